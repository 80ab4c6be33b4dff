/*
 * Shows a net outstanding position report for a client, family or scrip in a tabbed screen, and
 * opens a detail dialog for each row. A submit, PDF or Excel tap, or a long press recorded by
 * another tab, leads to ServiceCall, which builds 33 SOAP parameters from Constants and the
 * pipe-separated UIdata string. initiateSerViceCall sends them on a worker thread and hands any
 * real reply to parseList on the UI thread. parseList builds gcnosList and the profit total, then
 * sends message 1 to handler, which binds the adapter. Tabs share state through static Constants
 * fields.
 */
package com.Ralvefen.BranchMbos;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.Ralvefen.Common.AESUtils;
import com.Ralvefen.Common.ClientService;
import com.Ralvefen.Common.Constants;
import com.Ralvefen.Common.Encryption;
import com.Ralvefen.CustomAdapter.CustAdaGCNOSDetails;
import com.Ralvefen.CustomAdapter.GCNOS;
import com.victor.loading.rotate.RotateLoading;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Acts as its own click listener for the submit image and the all-clients button, and as the row
 * click listener for the list. The PDF, Excel, search and long-press handlers are anonymous
 * classes wired in onCreateView.
 */
public class GCNOSDetailsFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {

	public View rootView;
	public EditText clientCodeInput;
	public EditText searchInput;

	public TextView labelBox1;
	public TextView clientNameLabel;
	public TextView profitLabel;
	public TextView infoBox1;
	public TextView headerLabel;
	public TextView infoBox2;
	public TextView infoBox3;
	public TextView infoBox4;
	public TextView longPressHint;

	public Button allClientsButton;
	public ImageView pdfImage;
	public ImageView excelImage;
	public ImageView submitImage;
	public LinearLayout reportLayout;
	public LinearLayout totalViewLayout;
	public ListView gcnosListView;
	public RotateLoading loadingView;
	/**
	 * Created in onCreateView with the no-argument constructor, so it is bound to the looper of
	 * the thread that builds the view, the main thread. parseList sends it message 1 once the list
	 * is built, and any other message code is ignored.
	 */
	public Handler handler = null;
	public String toolbarName;
	public String reportName;
	/**
	 * Sum of every row's NPROLOSS, reset to 0 at the start of each parseList. Rows of -150.5 and
	 * 200 plus one row without the key end at 49.5, shown as "49.50".
	 */
	public Double totalProfitLoss = 0.0;
	/**
	 * The pattern "0.00" gives two decimals and at least one integer digit, so 1234.5 becomes
	 * "1234.50", -7 becomes "-7.00" and 0.5 becomes "0.50". Rounding uses the DecimalFormat
	 * default, half-even.
	 */
	public final DecimalFormat amountFormat = new DecimalFormat("0.00");
	public final DecimalFormat countFormat = new DecimalFormat("#");
	/**
	 * Holds "service", set by the submit, PDF and Excel taps, or "refresh", set only when the
	 * no-data alert is dismissed. With "refresh", the next ServiceCall keeps the report on screen
	 * and the success path shows a "Data Refreshed" toast.
	 */
	public String actionType = "";
	/**
	 * Together with xlsRequested, this picks the suffix of the lcMenuName parameter in
	 * ServiceCall. The PDF and Excel taps set one flag and clear the other, while submit,
	 * makeserviceCall and the no-data alert clear both.
	 */
	public boolean pdfRequested = false;
	public String statusText = "";
	public String statusState = "";
	/**
	 * Raw list of GCNOS rows. The long press and the row click read it by list position, and the
	 * adapter is built from it. parseList replaces it with a new list rather than clearing it.
	 */
	public ArrayList gcnosList = new ArrayList();
	public boolean xlsRequested = false;
	/**
	 * Null until the first successful reply reaches handler, so a search typed before then throws
	 * inside the watcher, where it is caught.
	 */
	public CustAdaGCNOSDetails adapter;
	public String MyPREFERENCES = "LoginPref";


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.fragment_g_c_n_o_s_details, container, false);

		// Any exception from here on stops the remaining setup at the failing step, and the partly
		// wired root view is still returned.
		try {
			headerLabel = (TextView) rootView.findViewById(R.id.ScrCd);
			clientCodeInput = (EditText) rootView.findViewById(R.id.txtselClientDet);
			submitImage = (ImageView) rootView.findViewById(R.id.imgSubmit);
			pdfImage = (ImageView) rootView.findViewById(R.id.pdf);
			excelImage = (ImageView) rootView.findViewById(R.id.excel);
			reportLayout = (LinearLayout) rootView.findViewById(R.id.reportLayout);
			totalViewLayout = (LinearLayout) rootView.findViewById(R.id.totalview);
			gcnosListView = (ListView) rootView.findViewById(R.id.lstGCNOSList);
			loadingView = (RotateLoading)rootView.findViewById(R.id.basic);
			profitLabel = (TextView)rootView.findViewById(R.id.txtlblprof);
			searchInput = (EditText)rootView.findViewById(R.id.search);
			allClientsButton = (Button)rootView.findViewById(R.id.btnAllClients);
			clientCodeInput.setFilters(new InputFilter[] {new InputFilter.AllCaps()}); // force upper-case client codes
			longPressHint = (TextView)rootView.findViewById(R.id.txtLongPressHint);

			infoBox1= rootView.findViewById(R.id.txtBox1);
			infoBox2= rootView.findViewById(R.id.txtBox2);
			infoBox3= rootView.findViewById(R.id.txtBox3);
			infoBox4= rootView.findViewById(R.id.txtBox4);
			labelBox1 = rootView.findViewById(R.id.lblBox1);
			TextView scripLabel = rootView.findViewById(R.id.lblBox2);
			clientNameLabel = rootView.findViewById(R.id.lblbox3);
			TextView netQtyLabel = rootView.findViewById(R.id.lblbox4);

			// Hides the Excel icon when the app package name contains a fixed marker. The
			// IsExcelEnabled check below can also hide it, and either one is enough.
			if(Constants.appPackage.trim().contains("adityabirlabr")){
				excelImage.setVisibility(View.GONE);
			}
			// "Scrip" is tested before "Family", so a toolbar name containing both takes the scrip
			// branch. toolbarName later forms the lcMenuName parameter, and reportName is sent
			// with the all-clients lookup, so each branch sets both.
			if (Constants.ToolbarName.contains("Scrip")) {

				headerLabel.setText("Txn Date");
				toolbarName = Constants.ToolbarName;
				reportName = "Scrip Global Cash Trade";


			} else {

				if(Constants.ToolbarName.contains("Family")){
					headerLabel.setText("Client Code");
					toolbarName = Constants.ToolbarName;
					reportName = "RealFamilyclient";

					labelBox1.setText("Family Code");
					clientNameLabel.setText("Family Name");

				} else {

					headerLabel.setText("Txn Date");
					// For a toolbar name containing neither word, toolbarName gets a fixed menu
					// title instead of a copy of Constants.ToolbarName.
					toolbarName = "LD Global Cash Net Outstanding";
					reportName = "Global Cash Trade";

				}

			}

			submitImage.setOnClickListener(this);

			gcnosListView.setOnItemClickListener(this);

			allClientsButton.setOnClickListener(this);

			Constants.clientList.clear();

			clientCodeInput.addTextChangedListener(new TextWatcher() {
				public void onTextChanged(CharSequence s, int start, int before, int count) {

				}

				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				public void afterTextChanged(Editable s) {
				}
			});

			// Asks for the report as a PDF: the flags set here make ServiceCall add "~PDF" to the
			// menu name. The spinner starts before ServiceCall, which then blocks touches until
			// the reply is handled.
			pdfImage.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					pdfRequested = true;
					xlsRequested = false;
					loadingView.start();
					actionType = "service";
					ServiceCall();

				}
			});

			if (!Constants.IsExcelEnabled){
				excelImage.setVisibility(View.GONE);
			}

			// Same as the PDF tap but with "~XLS". The listener is attached even when the icon was
			// hidden above, where it cannot be tapped.
			excelImage.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					pdfRequested = false;
					xlsRequested = true;
					loadingView.start();
					actionType = "service";
					ServiceCall();
				}
			});

			searchInput.addTextChangedListener(new TextWatcher() {
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

				// Filters the bound adapter by the search text, lowercased with the device locale.
				// ServiceCall empties this box before each request, which fires this watcher once
				// with an empty string.
				public void afterTextChanged(Editable s) {
					try {
						String text = searchInput.getText().toString().toLowerCase(Locale.getDefault());
						adapter.filter(text);
					} catch (Exception e) {
						String error = e.getMessage();
					}
				}
			});


			// Runs on the main thread after parseList finishes. Message 1 shows the report,
			// removes the touch block, binds a new adapter to the freshly built gcnosList and
			// writes the total. parseList sends the message only after adding at least one row, so
			// row 0 read below exists.
			handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					if (msg.what == 1) {
						try {

							reportLayout.setVisibility(View.VISIBLE);
							totalViewLayout.setVisibility(View.VISIBLE);

							loadingView.stop();
							getActivity().getWindow().clearFlags(
									WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
							adapter = new CustAdaGCNOSDetails(getActivity(), gcnosList);
							gcnosListView.setAdapter(adapter);
							if (actionType.equals("refresh")) {
								Toast.makeText(getActivity(), "Data Refreshed",
										Toast.LENGTH_SHORT).show();
							}

							String strTotalProfitLoss = amountFormat
									.format(totalProfitLoss);
							profitLabel.setText(strTotalProfitLoss);

							// The four header boxes describe the first row only: its client code,
							// scrip code, client name and short scrip name.
							infoBox1.setText(": " + ((GCNOS) gcnosList.get(0)).get_clientCode());
							infoBox2.setText(": " + ((GCNOS) gcnosList.get(0)).get_scrpCode());
							infoBox3.setText(": " + ((GCNOS) gcnosList.get(0)).get_clientName());
							infoBox4.setText(": " + ((GCNOS) gcnosList.get(0)).getGCCShortScript());

						} catch (Exception ex) {
							String strMessage = ex.getMessage();
						}
					}
				}
			};

			// A long press hands the row to the next tab. It stores the row's family client code
			// and scrip code in Constants and clears lastSelClient, so a makeserviceCall reached
			// through setUserVisibleHint does not skip the request as a repeat. It then sets
			// longPressed and selects the tab after the current one. Returning true consumes the
			// press, so onItemClick does not also open the detail dialog.
			gcnosListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

				@Override
				public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

					try {
						adapter.setSelectedIndex(position);
						Constants.strClientFilter2 = ((GCNOS) gcnosList.get(position)).get_FamilyClientCode().trim();
						Constants.strScripFilter2 = ((GCNOS) gcnosList.get(position)).get_scrpCode().trim();
						Constants.lastSelClient = "";
						Constants.longPressed = true;
						int currentPosition = GCNOSUtilTab.tabLayout.getSelectedTabPosition();
						GCNOSUtilTab.tabLayout.getTabAt(currentPosition + 1).select();

					} catch (Exception ex) {
						String strMessage = ex.getMessage();
					}

					return true;
				}
			});

		} catch (Exception ex) {
			String strMessage = ex.getMessage();
		}

			
		return  rootView;
	}


	/**
	 * Builds and sends one GlobalNetOutstandingPosition request. The search box is reset and the
	 * keyboard hidden before anything else. lcMenuName is written only after the tab check,
	 * because that check may replace toolbarName.
	 */
	private void ServiceCall() {
		try {
			statusText = "";
			statusState = "start";
			searchInput.setText("");
			searchInput.clearFocus();

			// Hiding the keyboard needs a focused view. When none has focus, getCurrentFocus
			// returns null, and this inner catch lets the request continue.
			try {
				InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
			}catch (Exception ex){
				String err=ex.getMessage();
			}

			// Blocks touches while the request runs so the user cannot send a second one. Every
			// outcome in initiateSerViceCall and parseList clears this flag.
			getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

			// A refresh keeps the current report visible while it reloads. Any other request hides
			// the report and total until handler shows them again.
			if (!actionType.equals("refresh")) {
				reportLayout.setVisibility(View.INVISIBLE);
				totalViewLayout.setVisibility(View.INVISIBLE);
			}

			// UIdata must hold at least 13 pipe-separated fields, read by position 0 to 12. The
			// limit -1 keeps trailing empty fields, so "a|b||" splits into four parts instead of
			// two. Fewer than 13 parts throws here, and no request is sent.
			String[] splitStrs = Constants.UIdata.split("\\|", -1);

			String EntireExch = splitStrs[0];
			String Exch = splitStrs[1];
			String EntireBT = splitStrs[2];
			String BT = splitStrs[3];
			String StartSettlementNum = splitStrs[4];
			String EndSettlementNum = splitStrs[5];
			String StartDate = splitStrs[6];
			String EndDate = splitStrs[7];
			String ChargeSelection = splitStrs[8];
			String Viewtype = splitStrs[9];
			String ClientFilter = splitStrs[10];
			String SortOrder = splitStrs[11];
			String AscDesending = splitStrs[12];

			String methodType = "";

			// A Viewtype containing "Include" asks for the charge-inclusive detail method; every
			// other value asks for plain details.
			if (Viewtype.trim().contains("Include")) {
				methodType = "Details Include Charges";
			} else {
				methodType = "Details";
			}

			// Only the user id, password and Constants.selClientCode pass through AESUtils.et
			// here. Every other value, including the third-tab overrides below, is sent as given.
			String Encrypted_userid = AESUtils.et(Constants.LD_UID)
					.trim();
			String Encrypted_Password = AESUtils.et(Constants.LD_PWD).trim();
			String Encrypted_Clientcode = AESUtils.et(
					Constants.selClientCode).trim();

			String MethodName = "GlobalNetOutstandingPosition";

			// Thirty-three slots, indices 0 to 32, each filled below with a parameter name and
			// value before the array goes to initiateSerViceCall.
			PropertyInfo[] propertyInfoArr = new PropertyInfo[] {
					new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
					new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
					new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
					new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
					new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
					new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
					new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
					new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
					new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
					new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
					new PropertyInfo(), new PropertyInfo(), new PropertyInfo() };

			// Slots 0 to 6 carry the connection string, the encrypted login, and the firm,
			// financial year, branch and login date from the session held in Constants.
			propertyInfoArr[0].setName("lcDataString");
			propertyInfoArr[0].setValue(Constants.LD_ConStr);
			propertyInfoArr[1].setName("lcUserName");
			propertyInfoArr[1].setValue(Encrypted_userid);
			propertyInfoArr[2].setName("lcPassword");
			propertyInfoArr[2].setValue(Encrypted_Password);
			propertyInfoArr[3].setName("lcFirmNumber");
			propertyInfoArr[3].setValue(Constants.ConLDFirmNum);
			propertyInfoArr[4].setName("lcFinancialYear");
			propertyInfoArr[4].setValue(Constants.ConLDFinYrs);
			propertyInfoArr[5].setName("lcBranchId");
			propertyInfoArr[5].setValue(Constants.ConBranchId.trim());
			propertyInfoArr[6].setName("lcLoginDate");
			propertyInfoArr[6].setValue(Constants.ConTodayDate);

			// Slots 7 to 15 carry the client, then the exchange, book type, settlement and date
			// range taken in order from UIdata fields 0 to 7.
			propertyInfoArr[7].setName("lcClientCode");
			propertyInfoArr[7].setValue(Encrypted_Clientcode);
			propertyInfoArr[8].setName("lnEntireExch");
			propertyInfoArr[8].setValue(EntireExch);
			propertyInfoArr[9].setName("lcExchangecode");
			propertyInfoArr[9].setValue(Exch);
			propertyInfoArr[10].setName("lnEntireBookType");
			propertyInfoArr[10].setValue(EntireBT);
			propertyInfoArr[11].setName("lcBookTypeCode");
			propertyInfoArr[11].setValue(BT);
			propertyInfoArr[12].setName("lnStartSettlement");
			propertyInfoArr[12].setValue(StartSettlementNum);
			propertyInfoArr[13].setName("lnEndSettlement");
			propertyInfoArr[13].setValue(EndSettlementNum);
			propertyInfoArr[14].setName("lcStartDate");
			propertyInfoArr[14].setValue(StartDate);
			propertyInfoArr[15].setName("lcEndDate");
			propertyInfoArr[15].setValue(EndDate);

			// Slots 16 to 22 are fixed defaults, except the market date, which reuses today's
			// date, and the product filter, which takes UIdata field 10.
			propertyInfoArr[16].setName("lcMainString");
			propertyInfoArr[16].setValue("");
			propertyInfoArr[17].setName("lnIgnoreFirmnumber");
			propertyInfoArr[17].setValue(0);
			propertyInfoArr[18].setName("lcHavingfilter");
			propertyInfoArr[18].setValue("");
			propertyInfoArr[19].setName("lnMarketHistory");
			propertyInfoArr[19].setValue(0);
			propertyInfoArr[20].setName("lcMarketDate");
			propertyInfoArr[20].setValue(Constants.ConTodayDate);
			propertyInfoArr[21].setName("lcProductFilter");
			propertyInfoArr[21].setValue(ClientFilter);
			propertyInfoArr[22].setName("lnShowPendingTrades");
			propertyInfoArr[22].setValue(0);
			propertyInfoArr[23].setName("lcMethodType");
			propertyInfoArr[23].setValue(methodType);
			propertyInfoArr[24].setName("lcChargeSelection");
			propertyInfoArr[24].setValue(ChargeSelection);
			// This menu name is a default that the branch below overwrites in every case.
			propertyInfoArr[25].setName("lcMenuName");
			propertyInfoArr[25].setValue("LD Global Cash Net Outstanding");

			// third tab: client-level labels, filtered by the long-pressed row
			int index = GCNOSUtilTab.tabLayout.getSelectedTabPosition();
			// Index 2 also changes the toolbarName field itself, so later requests from this
			// fragment keep the fixed menu title even after the user leaves that tab.
			if (index == 2) {

				toolbarName = "LD Global Cash Net Outstanding";
				labelBox1.setText("Client Code");
				clientNameLabel.setText("Client Name");
				headerLabel.setText("Txn Date");

			}
			// The suffix follows the requested output. With toolbarName T and Viewtype V, a PDF
			// tap sends "T V Zoom~PDF", an Excel tap sends "T V Zoom~XLS" and any other request
			// sends "T V Zoom".
			if (pdfRequested) {

				propertyInfoArr[25].setValue(toolbarName + " " + Viewtype
						+ " Zoom~PDF");

			} else if (xlsRequested){
				propertyInfoArr[25].setValue(toolbarName + " " + Viewtype
						+ " Zoom~XLS");
			}  else {
				propertyInfoArr[25].setValue(toolbarName + " " + Viewtype
						+ " Zoom");
			}

			// Slot 26 starts as the scrip chosen in Constants, slots 27 and 28 pass UIdata fields
			// 11 and 12, and slots 29 and 30 are fixed.
			propertyInfoArr[26].setName("lcScripFilter");
			propertyInfoArr[26].setValue(Constants.selScripCode);
			propertyInfoArr[27].setName("tcSortorder");
			propertyInfoArr[27].setValue(SortOrder);
			propertyInfoArr[28].setName("tnAscdesc");
			propertyInfoArr[28].setValue(AscDesending);
			propertyInfoArr[29].setName("lnStrikePrice");
			propertyInfoArr[29].setValue("0");
			propertyInfoArr[30].setName("lcOptiontype");
			propertyInfoArr[30].setValue("");

			// Slots 31 and 32 forward the email and WhatsApp PDF settings held in Constants.
			propertyInfoArr[31].setName("lcEmailpdf");
			propertyInfoArr[31].setValue(Constants.EmailPDF);
			propertyInfoArr[32].setName("lcWhatsappPDF");
			propertyInfoArr[32].setValue(Constants.WhatsAppPDF);

			// Runs after all slots are filled so the long-pressed client and scrip replace slots 7
			// and 26. Done earlier, the assignment to slot 26 above would overwrite the scrip.
			if (index == 2) {
				propertyInfoArr[7].setValue(Constants.strClientFilter2);
				propertyInfoArr[26].setValue(Constants.strScripFilter2);
			}

			initiateSerViceCall(MethodName, propertyInfoArr);

		} catch (Exception ex) {

			String strMessage = ex.getMessage();
			

		}
	}


	/**
	 * Posts the call on a background thread and handles the reply on the UI thread. The literal
	 * replies "Exception" and "" are treated as error and no-data. Any other reply goes to
	 * parseList, which therefore runs on the UI thread.
	 */
	private void initiateSerViceCall(final String methodName,
			final PropertyInfo[] propertyInfoArr) {

		// The namespace and URL are read on the calling thread and captured as finals for the
		// worker thread.
		final String strNameSpace = Constants.NameSpace;
		final String URL = Constants.URL_Service;

		new Thread(new Runnable() {
			@Override
			public void run() {
				// The blocking network call runs here, off the main thread.
				final String resultObj = CustomHttpClient2.executeHttpPost1(
						strNameSpace, URL, methodName, propertyInfoArr, getActivity());

				// getActivity() is read after the network call returns. If the fragment has been
				// detached by then, the result is dropped.
				final FragmentActivity activity = getActivity();
				if (activity == null) {
					return;
				}
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {

						try {

							// "Exception" marks a failed call. After 50 ms, this path removes the
							// touch block, stops the spinner and shows a cancelable error dialog
							// whose OK button only dismisses it. A null reply throws at this
							// equals and goes to the catch branch instead.
							if (resultObj.equals("Exception")) {

								new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
									@Override
									public void run() {

										if (actionType.equals("refresh")) {

											Toast.makeText(getActivity(),"Data Refreshed", Toast.LENGTH_SHORT).show();
										}
										getActivity().getWindow().clearFlags(
												WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
										loadingView.stop();


										AlertDialog alertDialog = new AlertDialog.Builder(
												getActivity(), R.style.MyAlertDialogTheme)
												.create();
										alertDialog.setCancelable(true);
										alertDialog.setTitle(getResources().getString(R.string.error));
										alertDialog.setIcon(R.drawable.error);
										alertDialog.setMessage("Something Went Wrong ");
										alertDialog.setButton(getResources().getString(R.string.ok),
												new DialogInterface.OnClickListener() {

													@Override
													public void onClick(DialogInterface dialog,
																			int which) {
														
													}
												});

										alertDialog.show();

									}
								}, 50);

							} else if (resultObj.equals("")) {


								new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
									@Override
									public void run() {

										if (actionType.equals("refresh")) {
											loadingView.stop();
											Toast.makeText(getActivity(), " No Records Found. ", Toast.LENGTH_LONG).show();
										} else {
											loadingView.stop();
											Toast.makeText(getActivity(), " No Records Found. ", Toast.LENGTH_LONG).show();
										}


										getActivity()
												.getWindow()
												.clearFlags(
														WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
										loadingView.stop();

									}
								}, 50);


							} else {
								// ServiceCall sends only GlobalNetOutstandingPosition, so every
								// reply from it that is neither empty nor "Exception" reaches
								// parseList here.
								if (methodName
										.equals("GlobalNetOutstandingPosition")) {
									parseList(resultObj);
								}
							}

						} catch (Exception ex) {

							// Exceptions raised while handling the reply, such as a null reply,
							// end here. After 100 ms, the touch block is removed, the spinner
							// stopped and the message shown as a toast.
							new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
								public void run() {

									getActivity()
											.getWindow()
											.clearFlags(
													WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
									loadingView.stop();

									Toast.makeText(getActivity(), ex.getMessage(), Toast.LENGTH_SHORT).show();

								}
							}, 100);


							String strMessage = ex.getMessage();
							
						}
					}
				});
			}
		}).start();

	}

	/**
	 * Reloads the report when this tab becomes visible after a long press. It copies
	 * Constants.selClientCode into the input box and reads it back. A request is sent only when
	 * the code is non-blank and differs from lastSelClient; because the long press clears
	 * lastSelClient, the visit right after it passes whenever a code is set.
	 */
	private void makeserviceCall() {
		clientCodeInput.setText(Constants.selClientCode);

		String clientCode = clientCodeInput.getText().toString();

		if (!clientCode.trim().equals("") && !Constants.lastSelClient.trim().equals(clientCode)) {

			Constants.selClientCode = clientCode;
			Constants.lastSelClient = clientCode;

			loadingView.start();
			pdfRequested = false;
			xlsRequested = false;
			ServiceCall();
			// The long-press hint is hidden once a request has been sent from here.
			longPressHint.setVisibility(View.GONE);
		}
	}

	/**
	 * Turns the JSON reply into GCNOS rows on the UI thread. For each object in "GT", every known
	 * key is mapped to a setter: absent amounts become "0.00", and absent trade counts, dates and
	 * text codes become "". A failure on any row stops parsing and nothing new is displayed;
	 * success ends with message 1 to handler.
	 */
	private void parseList(String response) {

		try {

			// Reset before parsing so the total reflects only this reply. On the empty-array path
			// it stays 0, but the label keeps its old text because handler is not reached.
			totalProfitLoss = 0.0;

			JSONObject jsonobject = new JSONObject(response);

			// A reply that is not a JSON object, or that lacks "GT", throws here and goes to the
			// outer catch, which shows the message as a toast.
			JSONArray jsonArray = jsonobject.getJSONArray("GT");

			// An empty array leaves the previous list and adapter in place. Only the alert's OK
			// button stops the spinner; the touch block set in ServiceCall is cleared when the
			// alert is shown.
			if (jsonArray.length() == 0) {

				new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
					@Override
					public void run() {

						getActivity().getWindow().clearFlags(
								WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
						AlertDialog alertDialog = new AlertDialog.Builder(
								getActivity(), R.style.MyAlertDialogTheme)
								.create();
						alertDialog.setCancelable(false);
						alertDialog.setTitle(getResources().getString(R.string.alert));
						alertDialog.setIcon(R.drawable.spam);
						alertDialog.setMessage(getResources().getString(R.string.specified_client_no_more_data_to_shown));
						alertDialog.setButton(getResources().getString(R.string.ok),
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										actionType = "refresh";
										pdfRequested = false;
										xlsRequested = false;
										loadingView.stop();
									}
								});

						alertDialog.show();
					}
				}, 50);

				return;
			}

			// A new list is created rather than clearing the old one, so the current adapter keeps
			// its old list until handler binds a new adapter.
			gcnosList = new ArrayList();

			for (int i = 0; i < jsonArray.length(); i++) {

				try {

					GCNOS gcnos = new GCNOS();
					Constants.scripName = "CSCRIPNAME";

					JSONObject jsonobjectItem = jsonArray.getJSONObject(i);

					// CSCRIPCODE and the scrip name key set just above are required: getString
					// throws when either is missing, and the row catch ends parsing. A JSON null
					// reads as the text "null" through getString, which is why each optional key
					// below is also checked against that text.
					gcnos.setGCscrpCode(jsonobjectItem.getString("CSCRIPCODE").trim());

					gcnos.setGCCShortScript(jsonobjectItem.getString(Constants.scripName).trim());

					// Nonzero net quantities are formatted to two places, so "15" becomes "15.00",
					// while zero is written directly as "0.00". Text that is not a number throws
					// NumberFormatException and ends parsing through the row catch.
					if (jsonobjectItem.has("NNETQTY")
							&& !jsonobjectItem.getString("NNETQTY").trim().equals("null")) {
						if (Double.parseDouble(jsonobjectItem
								.getString("NNETQTY")) != 0.0) {

							String formattedValue = amountFormat.format(
									Double.parseDouble(jsonobjectItem.getString("NNETQTY")));

							gcnos.setGCNetQty(formattedValue.toString());
						} else {
							gcnos.setGCNetQty("0.00");
						}
					} else {
						gcnos.setGCNetQty("0.00");
					}

					if (jsonobjectItem.has("NNETAVERAGE")
							&& !jsonobjectItem.getString("NNETAVERAGE").trim().equals("null")) {
						if (Double.parseDouble(jsonobjectItem
								.getString("NNETAVERAGE")) != 0.0) {

							// Multiplying by 100 and dividing by 100 does not round; two-decimal
							// rounding comes only from amountFormat, so 12.345678 is stored as
							// "12.35".
							Double fltCgl = ((Double.parseDouble(jsonobjectItem.getString("NNETAVERAGE"))) * 100) / 100;

							String formattedValue = amountFormat
									.format(fltCgl);

							gcnos.setGCAvg(formattedValue
									.toString()); // Avg
						} else {
							gcnos.setGCAvg(amountFormat.format(
									Double.parseDouble(jsonobjectItem
											.getString("NNETAVERAGE")))
									.toString()); // Avg
						}
					} else {
						gcnos.setGCAvg("0.00"); // Avg
					}

					if (jsonobjectItem.has("NMARKET")
							&& !jsonobjectItem.getString("NMARKET").trim().equals("null")) {
						if (Double.parseDouble(jsonobjectItem
								.getString("NMARKET")) != 0.0) {

							Double fltCgl = ((Double.parseDouble(jsonobjectItem.getString("NMARKET"))) * 100) / 100;
							gcnos.setGCMktRt(amountFormat.format(fltCgl)); // MktRt
						} else {

							gcnos.setGCMktRt("0.00"); // MktRt
						}
					} else {
						gcnos.setGCMktRt("0.00"); // MktRt
					}




					// Negative, positive and zero values all add themselves to totalProfitLoss, so
					// the total is the plain sum of every row's NPROLOSS, and a missing value adds
					// nothing. A row of -150.456 is stored as "-150.46" but adds the unrounded
					// -150.456 to the total.
					if (jsonobjectItem.has("NPROLOSS") // profit
							&& !jsonobjectItem.getString("NPROLOSS").trim().equals("null")) {
						if (Double.parseDouble(jsonobjectItem
								.getString("NPROLOSS")) < 0) {

							Double calBox = ((Double.parseDouble(jsonobjectItem.getString("NPROLOSS"))) * 100) / 100;
							String strValue = amountFormat.format(calBox)
									.toString();
							totalProfitLoss = totalProfitLoss
									+ (((Double.parseDouble(jsonobjectItem
											.getString("NPROLOSS"))) * 100) / 100);
							gcnos.setGCProLoss(strValue);

						} else if (Double.parseDouble(jsonobjectItem
								.getString("NPROLOSS")) > 0) {

							Double calBox = ((Double.parseDouble(jsonobjectItem.getString("NPROLOSS"))) * 100) / 100;
							totalProfitLoss = totalProfitLoss
									+ (((Double.parseDouble(jsonobjectItem
											.getString("NPROLOSS"))) * 100) / 100);
							gcnos.setGCProLoss(amountFormat.format(calBox).toString());

						} else {
							Double calBox = 0.0;
							totalProfitLoss = totalProfitLoss + calBox;
							gcnos.setGCProLoss("0.00");
						}
					} else {
						gcnos.setGCProLoss("0.00");// profit
					}

					// Purchase and sale quantities and values are formatted here. NPAVERAGE and
					// NSAVERAGE are stored as received and formatted only in onItemClick.
					if (jsonobjectItem.has("NPURCHQTY")
							&& !jsonobjectItem.getString("NPURCHQTY").trim().equals("null")) {
						gcnos.setGCPurQty(amountFormat
								.format(Double.parseDouble(jsonobjectItem
										.getString("NPURCHQTY"))));

					} else {
						gcnos.setGCPurQty("0.00");
					}


					if (jsonobjectItem.has("NPAVERAGE")
							&& !jsonobjectItem.getString("NPAVERAGE").trim().equals("null")) {
						gcnos.setGCPurAvg(jsonobjectItem.getString("NPAVERAGE"));

					} else {
						gcnos.setGCPurAvg("0.00");
					}


					if (jsonobjectItem.has("NPURCHVALUE")
							&& !jsonobjectItem.getString("NPURCHVALUE").trim().equals("null")) {
						Double calBox = ((Double.parseDouble(jsonobjectItem
								.getString("NPURCHVALUE"))) * 100) / 100;

						gcnos.setGCPurVal(amountFormat.format(calBox));
					} else {
						gcnos.setGCPurVal("0.00");
					}


					if (jsonobjectItem.has("NSALESQTY")
							&& !jsonobjectItem.getString("NSALESQTY").trim().equals("null")) {
						gcnos.setGCSaleQty(amountFormat.format(Double
								.parseDouble(jsonobjectItem
										.getString("NSALESQTY"))));
					} else {
						gcnos.setGCSaleQty("0.00");
					}


					if (jsonobjectItem.has("NSAVERAGE")
							&& !jsonobjectItem.getString("NSAVERAGE").trim().equals("null")) {
						gcnos.setGCSaleAvg(jsonobjectItem.getString("NSAVERAGE"));
					} else {
						gcnos.setGCSaleAvg("0.00");
					}


					if (jsonobjectItem.has("NSALESVALUE")
							&& !jsonobjectItem.getString("NSALESVALUE").trim().equals("null")) {
						Double calBox = ((Double.parseDouble(jsonobjectItem
								.getString("NSALESVALUE"))) * 100) / 100;

						gcnos.setGCSaleVal(amountFormat.format(calBox));
					} else {
						gcnos.setGCSaleVal("0.00");
					}

					if (jsonobjectItem.has("NNETVALUE")
							&& !jsonobjectItem.getString("NNETVALUE").trim().equals("null")) {
						if (Double.parseDouble(jsonobjectItem
								.getString("NNETVALUE")) != 0.0) {

							Double calBox = ((Double.parseDouble(jsonobjectItem.getString("NNETVALUE"))) * 100) / 100;
							gcnos.setGCNetVal(amountFormat.format(calBox));
						} else {
							gcnos.setGCNetVal("0.00");
						}
					} else {
						gcnos.setGCNetVal("0.00");
					}

					// Market value, the 52-week low and high, and today's profit or loss are also
					// stored unformatted; onItemClick parses and formats them when the dialog
					// opens.
					if (jsonobjectItem.has("NMARKVALUE")
							&& !jsonobjectItem.getString("NMARKVALUE").trim().equals("null")) {
						gcnos.setGCMktVal(jsonobjectItem.getString("NMARKVALUE"));
					} else {
						gcnos.setGCMktVal("0.00");
					}

					if (jsonobjectItem.has("N52WEEKLOW")
							&& !jsonobjectItem.getString("N52WEEKLOW").trim().equals("null")) {
						gcnos.setGC52WL(jsonobjectItem.getString("N52WEEKLOW"));
					} else {
						gcnos.setGC52WL("0.00");
					}

					if (jsonobjectItem.has("N52WEEKHIGH")
							&& !jsonobjectItem.getString("N52WEEKHIGH").trim().equals("null")) {
						gcnos.setGC52WH(jsonobjectItem.getString("N52WEEKHIGH"));
					} else {
						gcnos.setGC52WH("0.00");
					}

					if (jsonobjectItem.has("NTODAYPROLOSS")
							&& !jsonobjectItem.getString("NTODAYPROLOSS").trim().equals("null")) {
						gcnos.set_todayPrLoss(jsonobjectItem.getString("NTODAYPROLOSS"));
					} else {
						gcnos.set_todayPrLoss("0.00");
					}

					// Dates pass through Encryption.Date before storing. A missing date is stored
					// as "", which onItemClick checks for family reports.
					if (jsonobjectItem.has("DLASTUPDATEDATE")
							&& !jsonobjectItem.getString("DLASTUPDATEDATE").trim().equals("null")) {

						Encryption encDec = new Encryption();
						gcnos.set_lastUpdateDate(encDec.Date(jsonobjectItem.getString("DLASTUPDATEDATE")));

					} else {
						gcnos.set_lastUpdateDate("");
					}

					// Trade count and traded volume default to "" rather than "0.00", and
					// onItemClick shows that as a blank.
					if (jsonobjectItem.has("NNOOFTRADES")
							&& !jsonobjectItem.getString("NNOOFTRADES").trim().equals("null")) {
						gcnos.set_noOfTrades(jsonobjectItem.getString("NNOOFTRADES"));
					} else {
						gcnos.set_noOfTrades("");
					}

					if (jsonobjectItem.has("NVOLTRADEDTODAY")
							&& !jsonobjectItem.getString("NVOLTRADEDTODAY").trim().equals("null")) {
						gcnos.set_volTradedToday(jsonobjectItem.getString("NVOLTRADEDTODAY"));
					} else {
						gcnos.set_volTradedToday("");
					}

					if (jsonobjectItem.has("CEXCHCODE")
							&& !jsonobjectItem.getString("CEXCHCODE").trim().equals("null")) {
						gcnos.set_exch(jsonobjectItem.getString("CEXCHCODE"));
					} else {
						gcnos.set_exch("");
					}

					if (jsonobjectItem.has("CBOOKTYPE")
							&& !jsonobjectItem.getString("CBOOKTYPE").trim().equals("null")) {
						gcnos.set_booktype(jsonobjectItem.getString("CBOOKTYPE"));
					} else {
						gcnos.set_booktype("");
					}

					if (jsonobjectItem.has("NSETTLEMENT")
							&& !jsonobjectItem.getString("NSETTLEMENT").trim().equals("null")) {
						gcnos.set_settlement(jsonobjectItem.getString("NSETTLEMENT"));
					} else {
						gcnos.set_settlement("");
					}

					if (jsonobjectItem.has("DTRANSACTIONDATE")
							&& !jsonobjectItem.getString("DTRANSACTIONDATE").trim().equals("null")) {

						Encryption encDec = new Encryption();
						gcnos.set_tranDate(encDec.Date(jsonobjectItem.getString("DTRANSACTIONDATE")));

					} else {
						gcnos.set_tranDate("");
					}

					if (jsonobjectItem.has("FIBSACCT")
							&& !jsonobjectItem.getString("FIBSACCT").trim().equals("null")) {
						gcnos.set_clientName(jsonobjectItem.getString("FIBSACCT").trim());
					} else {
						gcnos.set_clientName("");
					}

					// CCLIENTCODE fills the client code shown in the header box.
					// CORIGINALCLIENTCODE is kept as the family client code that a long press
					// passes to the next tab.
					if (jsonobjectItem.has("CCLIENTCODE")
							&& !jsonobjectItem.getString("CCLIENTCODE").trim().equals("null")) {
						gcnos.set_clientCode(jsonobjectItem.getString("CCLIENTCODE").trim());
					} else {
						gcnos.set_clientCode("");
					}

					if (jsonobjectItem.has("CORIGINALCLIENTCODE")
							&& !jsonobjectItem.getString("CORIGINALCLIENTCODE").trim().equals("null")) {
						gcnos.set_FamilyClientCode(jsonobjectItem.getString("CORIGINALCLIENTCODE").trim());
					} else {
						gcnos.set_FamilyClientCode("");
					}

					if (jsonobjectItem.has("CORIGINALCLIENTNAME")
							&& !jsonobjectItem.getString("CORIGINALCLIENTNAME").trim().equals("null")) {
						gcnos.set_FamilyClientName(jsonobjectItem.getString("CORIGINALCLIENTNAME").trim());
					} else {
						gcnos.set_FamilyClientName("");
					}

					gcnosList.add(gcnos);

				} catch (Exception ex) {
					// A failing row discards the whole reply: the partly filled gcnosList is not
					// bound. After 100 ms, the touch block is removed, the spinner stopped and the
					// error shown as a toast.
					final Exception finalEx = ex;
					new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
						public void run() {

							getActivity()
									.getWindow()
									.clearFlags(
											WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
							loadingView.stop();

							Toast.makeText(getActivity(), finalEx.getMessage(), Toast.LENGTH_SHORT).show();

						}
					}, 100);
					return;

				}
			}

			// Reached only when every row parsed. The message is queued on the main looper, so
			// binding runs after this method and its caller return.
			handler.sendEmptyMessage(1);

		} catch (Exception ex) {

			final Exception finalEx = ex;

			new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
				public void run() {

					getActivity()
							.getWindow()
							.clearFlags(
									WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
					loadingView.stop();

					Toast.makeText(getActivity(), finalEx.getMessage(), Toast.LENGTH_SHORT).show();
				}
			}, 100);


			String strMessage = ex.getMessage();
			
		}
	}


	@Override
	public void onClick(View v) {


			switch (v.getId()) {

				case R.id.imgSubmit:
					try {
						// The spinner starts before validation; for a rejected code it keeps
						// running until the alert's OK is tapped.
						loadingView.start();
						actionType = "service";
						pdfRequested = false;
						xlsRequested = false;
						Constants.selClientCode = clientCodeInput.getText().toString().trim();
						// Rejects a blank code and the literal placeholder "Please Select A/c
						// Code". A valid code clears the old total and starts a plain request with
						// neither export flag set.
						if (!Constants.selClientCode.equals("") && !Constants.selClientCode.equals("Please Select A/c Code")) {
							profitLabel.setText("");
							ServiceCall();
						} else {
							AlertDialog alertDialog = new AlertDialog.Builder(
									getActivity(),R.style.MyAlertDialogTheme).create();
							alertDialog.setCancelable(false);
							alertDialog.setTitle("Alert");
							alertDialog.setMessage("Please Select A/c Code");
							alertDialog.setIcon(R.drawable.spam);
							alertDialog.setButton("OK",
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(DialogInterface dialog, int which) {
											loadingView.stop();
										}
									});
							alertDialog.show();
						}
					} catch (Exception ex) {
						String strMessage = ex.getMessage();
						loadingView.stop();
					}
					break;

				case R.id.btnAllClients:
					try {
						// When the box still holds the last selected client, the lookup is sent
						// with an empty filter; otherwise the typed text is sent as the filter.
						// Both calls pass reportName and today's date.
						if (Constants.lastSelClient.equals(clientCodeInput.getText().toString().trim())) {
							ClientService objClientService = new ClientService(getActivity(), getActivity(), clientCodeInput, loadingView);
							objClientService.ServiceGetClientList("", reportName, Constants.ConTodayDate, "", "");
						} else {
							ClientService objClientService = new ClientService(getActivity(), getActivity(), clientCodeInput, loadingView);
							objClientService.ServiceGetClientList(clientCodeInput.getText().toString().trim(), reportName, Constants.ConTodayDate, "", "");
						}
					} catch (Exception ex) {
						String strMessage = ex.getMessage();
					}
					break;

			}


	}


	/**
	 * Opens a detail dialog for the tapped row and marks the row selected in the adapter. Any
	 * exception while filling the dialog, such as a non-numeric stored value, skips the dialog
	 * and, after 100 ms, stops the spinner.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		try {

			final Dialog detailDialog = new Dialog(getActivity(), R.style.Theme_Dialog);
			detailDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			detailDialog.setCancelable(true);
			detailDialog.setContentView(R.layout.popup_gcnosreport_detailview);

			TextView scripCodeLabel = (TextView) detailDialog.findViewById(R.id.lblGCScrCd);
			TextView netQtyLabel = (TextView) detailDialog.findViewById(R.id.lblGCNetQty);
			TextView avgLabel = (TextView) detailDialog.findViewById(R.id.lblGCAvg);
			TextView mktRateLabel = (TextView) detailDialog.findViewById(R.id.lblGCMktRt);
			TextView proLossLabel = (TextView) detailDialog.findViewById(R.id.lblGCPLSS);
			TextView detailLabel = (TextView) detailDialog.findViewById(R.id.GCDetail);
			TextView purQtyLabel = (TextView) detailDialog.findViewById(R.id.txtGCPurQty);
			TextView purAvgLabel = (TextView) detailDialog.findViewById(R.id.txtGCPurAvg);
			TextView purValLabel = (TextView) detailDialog.findViewById(R.id.txtGCPurVal);

			TextView narLabel = (TextView) detailDialog.findViewById(R.id.txtnar);
			TextView todayPlLabel = (TextView) detailDialog.findViewById(R.id.txtTodayPL);
			TextView noOfTradesLabel = (TextView) detailDialog.findViewById(R.id.txtNoofTrades);
			TextView volTradesLabel = (TextView) detailDialog.findViewById(R.id.txtvolTrades);
			TextView lastUpdateLabel = (TextView) detailDialog.findViewById(R.id.txtLastUpdateDt);
			TextView exchLabel = (TextView) detailDialog.findViewById(R.id.txtExch);
			TextView bookTypeLabel = (TextView) detailDialog.findViewById(R.id.txtBooktype);
			TextView settlementLabel = (TextView) detailDialog.findViewById(R.id.txtSettlement);
			TextView tranDateLabel = (TextView) detailDialog.findViewById(R.id.txtTranDate);

			TextView saleQtyLabel = (TextView) detailDialog.findViewById(R.id.txtGCSaleQty);
			TextView saleAvgLabel = (TextView) detailDialog.findViewById(R.id.txtGCSaleAvg);
			TextView saleValLabel = (TextView) detailDialog.findViewById(R.id.txtGCSaleVal);
			TextView mktValLabel = (TextView) detailDialog.findViewById(R.id.txtGCMktVal);
			TextView wlLabel = (TextView) detailDialog.findViewById(R.id.txtGCWL);
			TextView whLabel = (TextView) detailDialog.findViewById(R.id.txtGCWH);
			TextView netValLabel = (TextView) detailDialog.findViewById(R.id.txtGCNetVal);

			LinearLayout layNew3 = (LinearLayout) detailDialog.findViewById(R.id.laynew3);
			LinearLayout layNew4 = (LinearLayout) detailDialog.findViewById(R.id.laynew4);

			layNew3.setVisibility(View.VISIBLE);
			layNew4.setVisibility(View.VISIBLE);

			GCNOS gcnosReportObj = (GCNOS) gcnosList.get(position);
			adapter.setSelectedIndex(position);

			narLabel.setText(gcnosReportObj.getGCCShortScript());
			// The first label shows the transaction date, matching the "Txn Date" header; the
			// family branch below may replace it.
			scripCodeLabel.setText(gcnosReportObj.get_tranDate());
			netQtyLabel.setText(gcnosReportObj.getGCNetQty());
			avgLabel.setText(gcnosReportObj.getGCAvg());
			mktRateLabel.setText(gcnosReportObj.getGCMktRt());

			// Red marks only a value below zero; zero and gains get green. A stored "-12.50"
			// parses to -12.5 and turns red.
			if (Double.valueOf(Double.parseDouble(gcnosReportObj
					.getGCProLoss())) < 0) {
				proLossLabel.setText(gcnosReportObj.getGCProLoss());
				proLossLabel.setBackgroundResource(R.drawable.red);
			} else {
				proLossLabel.setText(gcnosReportObj.getGCProLoss());
				proLossLabel.setBackgroundResource(R.drawable.green);
			}

			detailLabel.setText(gcnosReportObj.getGCCShortScript());
			// Stored values are never empty after parseList, which defaults them to "0.00". These
			// branches only matter for rows built elsewhere.
			if (gcnosReportObj.getGCPurQty().equals("")) {
				purQtyLabel.setText(" : "
						+ gcnosReportObj.getGCPurQty() + "0");
			} else {
				purQtyLabel.setText(" : "
						+ gcnosReportObj.getGCPurQty());
			}

			if (gcnosReportObj.getGCPurAvg().equals("")) {
				purAvgLabel.setText(" : "
						+ gcnosReportObj.getGCPurAvg() + "0.00");
			} else {
				// A non-empty purchase average is reformatted to two places, so a received "12.5"
				// is shown as " : 12.50".
				purAvgLabel.setText(" : "
						+ amountFormat.format(Double.parseDouble(gcnosReportObj
								.getGCPurAvg())));
			}

			if (gcnosReportObj.getGCPurVal().equals("")) {
				purValLabel.setText(" : "
						+ gcnosReportObj.getGCPurVal() + "0.00");
			} else {
				purValLabel.setText(" : "
						+ amountFormat.format(Double.parseDouble(gcnosReportObj
								.getGCPurVal())));
			}

			if (gcnosReportObj.getGCNetVal().equals("")) {
				netValLabel.setText(" : "
						+ gcnosReportObj.getGCNetVal() + "0.00");
			} else {
				netValLabel.setText(" : "
						+ amountFormat.format(Double.parseDouble(gcnosReportObj
								.getGCNetVal())));
			}

			// Quantities were already formatted by parseList and are shown as stored.
			if (gcnosReportObj.getGCSaleQty().equals("")) {
				saleQtyLabel.setText(" : "
						+ gcnosReportObj.getGCSaleQty() + "0");
			} else {
				saleQtyLabel.setText(" : "
						+ gcnosReportObj.getGCSaleQty());
			}

			if (gcnosReportObj.getGCSaleAvg().equals("")) {
				saleAvgLabel.setText(" : "
						+ gcnosReportObj.getGCSaleAvg() + "0.00");
			} else {
				saleAvgLabel.setText(" : "
						+ amountFormat.format(Double.parseDouble(gcnosReportObj
								.getGCSaleAvg())));
			}

			if (gcnosReportObj.getGCSaleVal().equals("")) {
				saleValLabel.setText(" : "
						+ gcnosReportObj.getGCSaleVal() + "0.00");
			} else {
				saleValLabel.setText(" : "
						+ amountFormat.format(Double.parseDouble(gcnosReportObj
								.getGCSaleVal())));
			}

			if (gcnosReportObj.getGCMktVal().equals("")) {
				mktValLabel.setText(" : "
						+ gcnosReportObj.getGCMktVal() + "0.00");
			} else {
				mktValLabel.setText(" : "
						+ amountFormat.format(Double.parseDouble(gcnosReportObj
								.getGCMktVal())));
			}

			if (gcnosReportObj.getGC52WL().equals("")) {
				wlLabel.setText(" : "
						+ gcnosReportObj.getGC52WL() + "0.00");
			} else {
				wlLabel.setText(" : "
						+ amountFormat.format(Double.parseDouble(gcnosReportObj
								.getGC52WL())));
			}

			if (gcnosReportObj.getGC52WH().equals("")) {
				whLabel.setText(" : "
						+ gcnosReportObj.getGC52WH() + "0.00");
			} else {
				whLabel.setText(" : "
						+ amountFormat.format(Double.parseDouble(gcnosReportObj
								.getGC52WH())));
			}


			// Today's profit or loss has no empty check; parseList's "0.00" default keeps the
			// parse from failing when the key was absent.
			todayPlLabel.setText(" : " + amountFormat.format(Double.parseDouble(gcnosReportObj.get_todayPrLoss())));
			// countFormat drops the decimals, so "12.0" is shown as "12". A missing value, stored
			// by parseList as "", is shown blank.
			noOfTradesLabel.setText(" : " + (gcnosReportObj.get_noOfTrades().isEmpty() ? "" : countFormat.format(Double.parseDouble(gcnosReportObj.get_noOfTrades()))));
			volTradesLabel.setText(" : " + (gcnosReportObj.get_volTradedToday().isEmpty() ? "" : countFormat.format(Double.parseDouble(gcnosReportObj.get_volTradedToday()))));
			lastUpdateLabel.setText(" : " + gcnosReportObj.get_lastUpdateDate());
			exchLabel.setText(" : " + gcnosReportObj.get_exch());
			bookTypeLabel.setText(" : " + gcnosReportObj.get_booktype());
			settlementLabel.setText(" : " + gcnosReportObj.get_settlement());
			tranDateLabel.setText(" : " + gcnosReportObj.get_tranDate());

			// family rows without a transaction date show the family client instead
			if (Constants.ToolbarName.contains("Family")){

				if (gcnosReportObj.get_tranDate().isEmpty()){

					scripCodeLabel.setText(gcnosReportObj.get_FamilyClientCode().trim());
					narLabel.setText(gcnosReportObj.get_FamilyClientName().trim());

					// The dialog is rebuilt on every tap, so hiding these sections here undoes the
					// VISIBLE set earlier only for this row.
					layNew3.setVisibility(View.GONE);
					layNew4.setVisibility(View.GONE);

				}
			}


			detailDialog.show();

		} catch (Exception ex) {
			new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
				public void run() {

					loadingView.stop();

				}
			}, 100);

		}

	}


	/**
	 * When this fragment becomes visible with longPressed set, the flag is cleared first, so the
	 * reload runs once per long press even if the hint is delivered again. makeserviceCall then
	 * decides whether a request is sent.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser && Constants.longPressed) {
			Constants.longPressed = false;
			makeserviceCall();

		}

	}






}
