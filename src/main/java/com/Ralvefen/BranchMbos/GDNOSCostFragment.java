/*
 * Shows a client's net outstanding derivative positions as a list, with a popup for each row and
 * PDF or Excel export. Submit, swipe-refresh and the two export icons all go through ServiceCall,
 * which builds a 33-parameter request from the pipe-separated Constants.UIdata and the login
 * values. initiateSerViceCall then runs the web method on a new thread, and fileHandler sorts the
 * reply by its prefix. For a list reply, parseList turns the JSON "GT" array into GDNOS rows and
 * sends message 1 to handler, which binds the adapter and shows the total on the main thread. The
 * fields requestMode, pdfRequested, excelRequested, requestState, errorcall and gdnosList carry
 * state between these steps. The window is made non-touchable while a request runs and is made
 * touchable again when results are bound or an alert is dismissed.
 */
package com.Ralvefen.BranchMbos;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.Ralvefen.Common.AESUtils;
import com.Ralvefen.Common.AndroidUtils;
import com.Ralvefen.Common.ClientService;
import com.Ralvefen.Common.Constants;
import com.Ralvefen.Common.DownloadDoc;
import com.Ralvefen.Common.Encryption;
import com.Ralvefen.CustomAdapter.CustAdaGDNOSCost;
import com.Ralvefen.CustomAdapter.GDNOS;
import com.victor.loading.rotate.RotateLoading;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * The fragment is its own click listener: onClick handles the submit image and the all-clients
 * button, and onItemClick opens the detail popup for a tapped row.
 */
public class GDNOSCostFragment extends Fragment implements View.OnClickListener,AdapterView.OnItemClickListener{

	/**
	 * Forced to upper case by an InputFilter; on submit its trimmed text is copied into
	 * Constants.selClientCode, which ServiceCall sends as lcClientCode.
	 */
	public EditText clientCodeInput;
	/**
	 * Reset to zero at the start of parseList and increased by each non-zero NPROFITLOSS; the
	 * total label is filled from the overall P&L sum in handler instead.
	 */
	public Double totalProfitLoss = 0.0;
	/**
	 * Built in onCreateView on the main thread, so messages sent to it from the worker thread run
	 * on the UI thread; only message 1 is acted on.
	 */
	public Handler handler = null;
	public String MyPREFERENCES = "LoginPref";
	public Button allClientsButton;
	public TextView scrCodeLabel;
	public ImageView submitImage;
	// Last service response
	public String errorcall = "";

	/**
	 * Always two decimals and no grouping, with US symbols so the decimal mark is '.' in every
	 * locale, which lets Double.parseDouble read the stored strings back later; for example 1234.5
	 * becomes "1234.50".
	 */
	public final DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
	/**
	 * Uses the default locale and drops the fraction, so "1520.0" is shown as "1520"; halves round
	 * to even, so 2.5 gives "2".
	 */
	public final DecimalFormat df1 = new DecimalFormat("#");

	// Header Title -------
	public String toolbarTitle;

	public SwipeRefreshLayout mySwipeRefreshLayout;
	public View rootView;
	public ListView scripList;
	public ImageView pdfImage;
	public ImageView excelImage;
	public TextView profitLabel;
	public EditText searchInput;


	public RotateLoading loadingView;
	public CustAdaGDNOSCost adapter;
	public LinearLayout reportLayout;
	public LinearLayout totalView;
	/**
	 * Raw list of GDNOS rows that backs the adapter; parseList replaces it with a new list instead
	 * of clearing it, and its emptiness decides whether the PDF and Excel icons do anything.
	 */
	public ArrayList gdnosList;
	/**
	 * Report name passed to ClientService when the client list is fetched; it is chosen from the
	 * toolbar name in onCreateView.
	 */
	public String reportName;
	/**
	 * Either "refresh" (swipe or export) or "service" (submit). In refresh mode the report stays
	 * visible during the request and handler shows a "Data Refreshed" toast and stops the swipe
	 * spinner.
	 */
	public String requestMode = "";
	/**
	 * At most one of pdfRequested and excelRequested is true. They add the ~PDF or ~XLS suffix to
	 * lcMenuName and make fileHandler treat a "99~" reply as a document, not a list.
	 */
	public boolean pdfRequested = false;
	/**
	 * Set to "start" by ServiceCall; the worker thread drops the reply without handling it when
	 * this equals "stop".
	 */
	public String requestState ="";
	public boolean excelRequested = false;
	public GDNOSCostFragment() {
		// Required empty public constructor
	}

	/**
	 * Inflates the layout, finds the views, picks labels from the toolbar name and wires every
	 * listener. All of this sits in one try block, so an exception part-way leaves the later
	 * listeners unset, and rootView is still returned.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {


		rootView = inflater.inflate(R.layout.fragment_g_d_n_o_s_cost, container, false);

		try {

			scrCodeLabel = (TextView) rootView.findViewById(R.id.ScrCd);
			clientCodeInput = (EditText) rootView.findViewById(R.id.txtselClientDet);
			allClientsButton = (Button) rootView.findViewById(R.id.btnAllClients);
			submitImage = (ImageView) rootView.findViewById(R.id.imgSubmit);

			excelImage = (ImageView) rootView.findViewById(R.id.excel);
			pdfImage = (ImageView) rootView.findViewById(R.id.pdf);
			
			reportLayout = (LinearLayout) rootView.findViewById(R.id.reportLayout);
			scripList = (ListView) rootView.findViewById(R.id.lstGDCostList);
			loadingView = (RotateLoading) rootView.findViewById(R.id.basic);
			searchInput = (EditText) rootView.findViewById(R.id.search);
			totalView = (LinearLayout) rootView.findViewById(R.id.totalview);
			profitLabel = (TextView) rootView.findViewById(R.id.txtlblprof);
			// Needs allClientsButton, so it must run after the findViewById calls above.
			designSettings();

			// The Excel icon is hidden for one particular app package, and again further down when
			// Constants.IsExcelEnabled is false; either condition alone hides it.
			if(Constants.appPackage.trim().contains("samplebrokerbr")){
				excelImage.setVisibility(View.GONE);
			}
			
			clientCodeInput.setFilters(new InputFilter[]{new InputFilter.AllCaps()});

			// Branch order matters: a toolbar name containing both "Scrip" and "Family" takes the
			// first branch. Only the last branch uses a fixed title instead of
			// Constants.ToolbarName.
			if (Constants.ToolbarName.contains("Scrip")) {
				scrCodeLabel.setText("Client Code");
				toolbarTitle = Constants.ToolbarName;
				reportName= "Scrip Global Derivative Trade";
			} else if (Constants.ToolbarName.contains("Family")) {
				scrCodeLabel.setText("Scrip Code");
				toolbarTitle = Constants.ToolbarName;
				reportName= "RealFamilyclient";
			} else {
				scrCodeLabel.setText("Scrip Code");
				toolbarTitle = "LD Global Derivative Net OS";
				reportName= "Global Derivative Trade";
			}
			
			// Created empty here so the isEmpty checks on the export icons work before the first
			// load.
			gdnosList = new ArrayList();
			submitImage.setOnClickListener(this);
			scripList.setOnItemClickListener(this);
			allClientsButton.setOnClickListener(this);

			// Clears the shared client list in Constants each time this view is created.
			Constants.clientList.clear();
			
			clientCodeInput.addTextChangedListener(new TextWatcher() {

				public void onTextChanged(CharSequence s, int start, int before, int count) {

				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				// Any edit to the client code hides the report and total, so rows fetched for one
				// code are not shown next to another.
				@Override
				public void afterTextChanged(Editable s) {
					reportLayout.setVisibility(View.GONE);
					totalView.setVisibility(View.GONE);
				}
			});

			// Works only once rows are loaded. requestMode is set to "refresh" so ServiceCall
			// keeps the current report visible while the export request runs.
			pdfImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					if (!gdnosList.isEmpty()) {
						requestMode = "refresh";
						final AlertDialog alertDialog = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme).create();
						alertDialog.setTitle("Alert");
						alertDialog.setCancelable(false);
						alertDialog.setIcon(R.drawable.pdfimg);

						alertDialog.setMessage("Do you want to Download and Share Pdf ?");
						// The pre-level-3 setButton fills the positive slot and setButton2 the
						// negative slot, so NO sits in the positive position and YES in the
						// negative one.
						alertDialog.setButton("NO", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {


							}
						});
						alertDialog.setButton2("YES", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {

								// Setting both flags here makes ServiceCall send toolbarTitle +
								// "~PDF" and makes fileHandler download or show field 1 of a "99~"
								// reply.
								pdfRequested = true;
								excelRequested = false;
								// The loader is started here because ServiceCall does not start
								// it.
								loadingView.start();
								ServiceCall();

							}
						});
						alertDialog.show();
					}
				}
			});
			if(!Constants.IsExcelEnabled)
			{
				excelImage.setVisibility(View.GONE);
			}
			excelImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!gdnosList.isEmpty()) {
						// Same flow as the PDF icon, but the flags make ServiceCall send the
						// "~XLS" suffix.
						requestMode = "refresh";
						AlertDialog alertDialog = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme).create();
						alertDialog.setTitle("Alert");
						alertDialog.setIcon(R.drawable.excel);
						alertDialog.setCancelable(false);
						alertDialog.setMessage("Do you want to Download and Share Excel ?");
						alertDialog.setButton("NO", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {


							}
						});
						alertDialog.setButton2("YES", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {

								pdfRequested = false;
								excelRequested = true;
								loadingView.start();
								ServiceCall();

							}
						});
						alertDialog.show();
					}
					
				}
			});
			

			mySwipeRefreshLayout =(SwipeRefreshLayout) rootView.findViewById(R.id.swipeToRefresh);
			mySwipeRefreshLayout.setColorSchemeResources(
					android.R.color.holo_blue_bright,
					android.R.color.holo_green_light,
					android.R.color.holo_orange_light,
					android.R.color.holo_red_light);



			// A swipe reloads the same report as a plain list request. Both export flags are
			// cleared so a previous export choice does not turn the refresh into another download.
			mySwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
				@Override
				public void onRefresh() {

					try {

						requestMode = "refresh";

						pdfRequested = false;
						excelRequested = false;
						// Clearing the search text fires the search watcher with "", so the
						// current adapter shows all rows again.
						searchInput.setText("");
						searchInput.clearFocus();
						ServiceCall();
					}catch ( Exception e)
					{
						e.getMessage();
					}
				}
			});

			// Live filter: the search text is lowercased in the default locale and handed to the
			// adapter. Before the first load adapter is null, and the call ends in the catch
			// block.
			searchInput.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {

				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {

					try {
						String text = searchInput.getText().toString().toLowerCase(Locale.getDefault());
						adapter.filter(text);
					}
					catch ( Exception e)
					{
						e.getMessage();
					}
				}});


			// Runs on the main thread when parseList sends message 1 after filling gdnosList. It
			// shows the report, releases the touch block, binds a new adapter to the new list and
			// totals the rows.
			handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					if(msg.what==1){
						try {
							reportLayout.setVisibility(View.VISIBLE);
							totalView.setVisibility(View.VISIBLE);
							loadingView.stop();
							getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
							adapter = new CustAdaGDNOSCost(getActivity(), gdnosList);
							scripList.setAdapter(adapter);

							// Only refresh mode shows the toast and stops the swipe spinner; a
							// submit does not start the swipe spinner.
							if(requestMode.equals("refresh")){
								Toast.makeText(getActivity(), "Data Refreshed", Toast.LENGTH_SHORT).show();
								mySwipeRefreshLayout.setRefreshing(false);
							}
							// Sums the overall P&L strings that parseList formatted with df, so
							// each one parses; for example "120.50" and "-20.25" give 100.25,
							// shown as "100.25".
							double profit = 0;
							for (int ii = 0; ii < gdnosList.size(); ii++) {
								profit = profit + Double.parseDouble(((GDNOS) gdnosList.get(ii)).get_OverAllpLss());
							}
							profitLabel.setText(df.format(profit));
						}
						catch ( Exception e)
						{
							e.getMessage();
						}

					}

				}

			};
			
			
			// A long press hands the row to the next tab through Constants, then switches tabs.
			// Returning true consumes the press so onItemClick does not also open the popup.
			scripList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

				@Override
				public boolean onItemLongClick(AdapterView<?> parent, View v,
											   int position, long id) {
					try {

						adapter.setSelectedIndex(position);

						// The raw, untrimmed input text is stored here, while submit stores the
						// trimmed text.
						Constants.selClientCode = clientCodeInput.getText().toString();
						Constants.selScripCode = ((GDNOS) gdnosList.get(position)).getscrpCode().trim();
						// Packed as price|option type|expiry; for a call row this looks like
						// "18000.00|CO|" followed by the stored expiry text, and a non-option row
						// gives "0.00||" followed by its expiry.
						Constants.LongPressData  = ((GDNOS) gdnosList.get(position)).getPrice().trim() +"|" +
								((GDNOS) gdnosList.get(position)).getOt().trim()+ "|" +
								((GDNOS) gdnosList.get(position)).get_expiryDate().trim() ;

						// Clearing lastSelClient means the next all-clients tap searches with the
						// typed text and not with an empty filter.
						Constants.lastSelClient ="";
						Constants.longPressed = true;
						
						// Moves to the tab after the current one; on the last tab getTabAt returns
						// null and the select call throws into the catch.
						int selectedTab=GDNOSUtilTab.tabLayout.getSelectedTabPosition();
						GDNOSUtilTab.tabLayout.getTabAt(selectedTab+1).select();
					}

					catch ( Exception e)
					{
						e.getMessage();
					}
					return true;
				}
			});
			
		}

		catch(Exception e) {

			e.getMessage();
		}
		return rootView;

	}


	/**
	 * Builds the request for GlobalNetOutstandingPosition from UI state and Constants, then starts
	 * the call in the background and returns at once. Callers set requestMode and the export flags
	 * first, and start the loader themselves.
	 */
	private void ServiceCall() {
		try {


			errorcall = "";
			requestState = "start";


			try
			{
				// The keyboard is hidden in its own try block because getCurrentFocus can be null;
				// a failure there does not stop the request.
				InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
						Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
			}
			catch (Exception e)
			{
				e.getMessage();
			}
		
			// Blocks all touches on the activity window until a result path clears the flag again.
			getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
					WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
			// A submit hides the old report while loading: INVISIBLE keeps the list's space, while
			// the total row collapses with GONE. Refresh and export leave both in place.
			if(!requestMode.equals("refresh")){
				reportLayout.setVisibility(View.INVISIBLE);
				totalView.setVisibility(View.GONE);
			}

			// The limit of -1 keeps empty trailing fields, so "a|b|" splits into three parts, not
			// two. The code reads indices 0 to 12, so UIdata must hold at least 13 fields or the
			// method stops in the catch before sending.
			String uidata[] = Constants.UIdata.split("\\|", -1);

			String Entireexch=uidata[0];
			String lcExchangecode=uidata[1];
			String Entirebk=uidata[2];
			String tbktp=uidata[3];
			String EntrSt=uidata[4];
			String Entred=uidata[5];
			String startDate=uidata[6];
			String endDate=uidata[7];
			String Charge=uidata[8];
			String RepTyp=uidata[9];
			String chkbox5=uidata[10];
			String splfilter=uidata[11];
			String noofrecords=uidata[12];

			// The user name, password and client code are passed through AESUtils.et and trimmed;
			// the firm number and financial year are sent as stored.
			String mLCFirmnum = Constants.ConLDFirmNum;
			String mLCUserName = AESUtils.et(Constants.LD_UID).trim();
			String mLCPassword = AESUtils.et(Constants.LD_PWD).trim();
			String mLCYear = Constants.ConLDFinYrs;
			String mLCClient = AESUtils.et(Constants.selClientCode).trim();
			

			// Each PropertyInfo carries one named parameter of the web method; the names must
			// match what the service expects, and their order is fixed in the request array below.
			PropertyInfo pic1 = new PropertyInfo();
			pic1.setName("lcDataString");
			pic1.setValue(Constants.LD_ConStr);

			PropertyInfo pic2 = new PropertyInfo();
			pic2.setName("lcUserName");
			pic2.setValue(mLCUserName);

			PropertyInfo pic3 = new PropertyInfo();
			pic3.setName("lcPassword");
			pic3.setValue(mLCPassword);

			PropertyInfo pic4 = new PropertyInfo();
			pic4.setName("lcFirmNumber");
			pic4.setValue(mLCFirmnum);
			
			PropertyInfo pic5 = new PropertyInfo();
			pic5.setName("lcFinancialYear");
			pic5.setValue(mLCYear);

			PropertyInfo pic6 = new PropertyInfo();
			pic6.setName("lcBranchId");
			pic6.setValue(Constants.ConBranchId.trim());

			PropertyInfo pic7 = new PropertyInfo();
			pic7.setName("lcLoginDate");
			pic7.setValue(Constants.ConTodayDate);

			PropertyInfo pic8 = new PropertyInfo();
			pic8.setName("lcClientCode");
			pic8.setValue(mLCClient);

			PropertyInfo pic9 = new PropertyInfo();
			pic9.setName("lnEntireExch");
			pic9.setValue(Entireexch);

			PropertyInfo pic10 = new PropertyInfo();
			pic10.setName("lcExchangecode");
			pic10.setValue(lcExchangecode);

			PropertyInfo pic11 = new PropertyInfo();
			pic11.setName("lnEntireBookType");
			pic11.setValue(Entirebk);
	

			PropertyInfo pic12 = new PropertyInfo();
			pic12.setName("lcBookTypeCode");
			pic12.setValue(tbktp);

			PropertyInfo pic13 = new PropertyInfo();
			pic13.setName("lnStartSettlement");
			pic13.setValue(EntrSt);

			PropertyInfo pic14 = new PropertyInfo();
			pic14.setName("lnEndSettlement");
			pic14.setValue(Entred);

			PropertyInfo pic15 = new PropertyInfo();
			pic15.setName("lcStartDate");
			pic15.setValue(startDate);

			PropertyInfo pic16 = new PropertyInfo();
			pic16.setName("lcEndDate");
			pic16.setValue(endDate);

			// Parameters lcMainString through lnMarketHistory are fixed, and the two integer 0
			// values are sent as numbers, while lnShowPendingTrades further down is the string
			// "0".
			PropertyInfo pic17 = new PropertyInfo();
			pic17.setName("lcMainString");
			pic17.setValue("");

			PropertyInfo pic18 = new PropertyInfo();
			pic18.setName("lnIgnoreFirmnumber");
			pic18.setValue(0);

			PropertyInfo pic19 = new PropertyInfo();
			pic19.setName("lcHavingfilter");
			pic19.setValue("");

			PropertyInfo pic20 = new PropertyInfo();
			pic20.setName("lnMarketHistory");
			pic20.setValue(0);

			PropertyInfo pic21 = new PropertyInfo();
			pic21.setName("lcMarketDate");
			pic21.setValue(Constants.ConTodayDate);

			PropertyInfo pic22 = new PropertyInfo();
			pic22.setName("lcProductFilter");
			pic22.setValue(chkbox5);

			PropertyInfo pic23 = new PropertyInfo();
			pic23.setName("lnShowPendingTrades");
			pic23.setValue("0");

			PropertyInfo pic24 = new PropertyInfo();
			pic24.setName("lcMethodType");
			pic24.setValue(RepTyp);

			PropertyInfo pic25 = new PropertyInfo();
			pic25.setName("lcChargeSelection");
			pic25.setValue(Charge);

			PropertyInfo pic26 = new PropertyInfo();
			pic26.setName("lcMenuName");

			// Clearing the search here also fires the search watcher, so an existing adapter shows
			// all rows before the reply arrives.
			searchInput.setText("");
			searchInput.clearFocus();
			// The menu name tells the service which output to build: a bare title for a list, or
			// the title plus "~PDF" or "~XLS" for a document. Only the list case blanks the total
			// label, which handler fills again.
			if(pdfRequested)
			{
				pic26.setValue(toolbarTitle + "~PDF");
			}else if(excelRequested){

				pic26.setValue(toolbarTitle + "~XLS");
				

			}
			else
			{
				pic26.setValue(toolbarTitle);
				profitLabel.setText("");
			}

			
			PropertyInfo pic27 = new PropertyInfo();
			pic27.setName("lcScripFilter");
			pic27.setValue("");
			
			PropertyInfo pic28 = new PropertyInfo();
			pic28.setName("tcSortorder");
			// The last two UIdata fields go out as tcSortorder and tnAscdesc.
			pic28.setValue(splfilter);
			
			PropertyInfo pic29 = new PropertyInfo();
			pic29.setName("tnAscdesc");
			pic29.setValue(noofrecords);
			
			PropertyInfo pic30 = new PropertyInfo();
			pic30.setName("lnStrikePrice");
			pic30.setValue("0"); 
			


			PropertyInfo pic31 = new PropertyInfo();
			pic31.setName("lcOptiontype");
			pic31.setValue(""); 


			// The email and WhatsApp PDF options are read from Constants.
			PropertyInfo pic32 = new PropertyInfo();
			pic32.setName("lcEmailpdf");

				pic32.setValue(Constants.EmailPDF);



			PropertyInfo pic33 = new PropertyInfo();
			pic33.setName("lcWhatsappPDF");
			pic33.setValue(Constants.WhatsAppPDF);

			// Thirty-three parameters, in the order they were built above.
			PropertyInfo[] request = {pic1, pic2, pic3, pic4, pic5, pic6, pic7, pic8, pic9, pic10, pic11,
					pic12, pic13, pic14, pic15, pic16, pic17, pic18, pic19, pic20, pic21, pic22, pic23,
					pic24, pic25, pic26, pic27, pic28, pic29, pic30, pic31, pic32, pic33};
			
			// Runs on a separate thread, so this method returns before any reply and the result is
			// handled by fileHandler.
			initiateSerViceCall("GlobalNetOutstandingPosition", request);
			
		}
		catch (Exception e ){
			e.getMessage();
		}
	}

	/**
	 * Colors the all-clients button with the light or dark gradient set in Constants, according to
	 * Constants.isDarkMOdeOn.
	 */
	private void designSettings() {
		if (!Constants.isDarkMOdeOn) {
			AndroidUtils.makeButtonGradient(allClientsButton, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor,
					Constants.lightbuttonEndColor, Constants.lightbuttonColor);

		} else {
			AndroidUtils.makeButtonGradient(allClientsButton, Constants.darkbuttonStartColor, Constants.darkbuttonMiddleColor,
					Constants.darkbuttonEndColor, Constants.darkbuttonColor);
		}

	}

	/**
	 * Starts a new thread for each call, so overlapping requests each run their own thread. The
	 * blocking web call and the reply parsing run on that thread, and UI work is posted to the
	 * main looper.
	 */
	private void initiateSerViceCall( final String methodWS,final PropertyInfo[] request ) {

		new Thread(new Runnable() {
			public void run() {
				try  {
					final String result = AndroidUtils.callWebService( methodWS,request);
					final Message message = new Message();
					message.obj = result;

					// A reply is dropped when requestState is "stop". Session expiry is checked
					// before fileHandler so that prefix gets the session alert instead of the
					// generic "01~" alert.
					if(!requestState.equals("stop")) {
						if (result.startsWith("01~Session Expired, Please Re-login")) {
							AndroidUtils.sessionAlert(getContext());
						} else {
							fileHandler(result);
						}
					}
				}
				catch(Exception e) {
					try {

						e.getMessage();
						loadingView.stop();
						getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
						mySwipeRefreshLayout.setRefreshing(false);
					}
					catch ( Exception e1)
					{
						loadingView.stop();
						getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
						mySwipeRefreshLayout.setRefreshing(false);
					}
				}
			}

			// Sorts the raw reply into one of four outcomes: unreachable server, "99~" success,
			// "01~" server message, or any other text shown as is. The reply is kept in errorcall
			// for the runnables that run later.
			private void fileHandler(String reslt) {
				try {
					errorcall = reslt;
					// Connection failures are the exact timeout text, a reply containing the
					// host-lookup failure, a blank reply, or the HTTP 500 IOException text; these
					// skip the prefix handling and show the fixed server alert.
					if (!(reslt.equals("java.net.SocketTimeoutException") 		// If net Connection Prob then comeout of the function
							|| reslt.trim().contains("No address associated with hostname")
							|| reslt.trim().equals("")

							|| reslt.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500")
							|| reslt.trim().equals("")
							|| reslt.trim().equals("java.net.SocketTimeoutException") 		// If net Connection Prob then comeout of the function
							|| reslt.trim().contains("No address associated with hostname")
              		)) {

              		
						// A "99~" reply is split on '~'. For a PDF or Excel request, field 1 holds
						// the text to show or the document to download. For a normal request,
						// field 2 holds the JSON passed to parseList.
						if (reslt.trim().startsWith("99~")) {
							// The limit of -1 keeps empty fields, so a reply shaped
							// "99~msg~{json}" gives ["99", "msg", "{json}"].
							final String splitdata[] = errorcall.split("\\~", -1);

							if (pdfRequested || excelRequested) {

								// Only this exact confirmation text counts as shared. Its message
								// is field 1, shown after 100 ms, and touch is restored only when
								// OK is pressed.
								if (reslt.equals("99~Report has been shared to your registered contact details")) {
									new android.os.Handler(Looper.getMainLooper()).postDelayed(
											new Runnable() {
												public void run() {
													loadingView.stop();
													AlertDialog alertDialog = new AlertDialog.Builder(getContext(), R.style.MyAlertDialogTheme).create();
													alertDialog.setTitle("Alert");
													alertDialog.setCancelable(false);
													alertDialog.setMessage(splitdata[1]);
													alertDialog.setIcon(R.drawable.spam);
													alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
														public void onClick(DialogInterface dialog, int which) {
															loadingView.stop();
															getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
														}
													});
													alertDialog.show();
												}
											}, 100);
									return;
								} else {
									// Any other "99~" export reply treats field 1 as the document
									// reference for DownloadDoc.DownPdf, which is used for both
									// PDF and Excel; the UI is released before the download
									// starts.
									new Handler(Looper.getMainLooper()).post(new Runnable() {
										@Override
										public void run() {

											loadingView.stop();
											getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
											mySwipeRefreshLayout.setRefreshing(false);

											DownloadDoc download = new DownloadDoc(getActivity());
											download.DownPdf(splitdata[1]);
										}
									});
									return;
								}

							}else {
								// parseList runs on this worker thread too; it reaches the UI
								// only through the handler or posted runnables.
								parseList(splitdata[2]);
							}


						} else if (reslt.startsWith("01~")) {
							// The reply is trimmed and its first three characters are dropped, so
							// "01~Invalid code" is shown as "Invalid code".
							new android.os.Handler(Looper.getMainLooper()).postDelayed(
									new Runnable() {
										public void run() {
											AlertDialog alertDialog = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme).create();
											alertDialog.setTitle("Alert");
											alertDialog.setCancelable(false);
											alertDialog.setMessage(errorcall.trim().substring(3));
											alertDialog.setIcon(R.drawable.spam);
											alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
												public void onClick(DialogInterface dialog, int which) {

													loadingView.stop();
													getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
													mySwipeRefreshLayout.setRefreshing(false);
												}
											});
											alertDialog.show();
										}
									}, 50);
						} else {
							//failure
							new android.os.Handler(Looper.getMainLooper()).postDelayed(
									new Runnable() {
										public void run() {
											AlertDialog alertDialog = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme).create();
											alertDialog.setTitle("Alert");
											alertDialog.setCancelable(false);
											alertDialog.setMessage(errorcall.trim());
											alertDialog.setIcon(R.drawable.spam);
											alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
												public void onClick(DialogInterface dialog, int which) {

													loadingView.stop();
													getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
													mySwipeRefreshLayout.setRefreshing(false);
												}
											});
											alertDialog.show();
										}
									}, 50);
						}
	                   
					} else {
						// Shown after a one-second delay. If the dialog cannot be built, the inner
						// catch still releases the loader, touch block and spinner after 10 ms.
						new android.os.Handler(Looper.getMainLooper()).postDelayed(
								new Runnable() {
									public void run() {
										try {
											AlertDialog alertDialog = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme).create();
											alertDialog.setTitle("Alert");
											alertDialog.setCancelable(false);
											alertDialog.setMessage("Server cannot be connected\nPlease Try Later");
											alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
												public void onClick(DialogInterface dialog, int which) {

													loadingView.stop();
													getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
													mySwipeRefreshLayout.setRefreshing(false);
												}
											});
											alertDialog.show();
										}
										catch (Exception e)
										{
											new android.os.Handler(Looper.getMainLooper()).postDelayed(
													new Runnable() {
														public void run() {
															loadingView.stop();
															getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
															mySwipeRefreshLayout.setRefreshing(false);
														}
													}, 10);
										}

									}
								}, 1000);
					}
					}

				catch(Exception e)
				{
					e.getMessage();
					// Any exception while sorting the reply still releases the loader, the touch
					// block and the swipe spinner on the main thread.
					new android.os.Handler(Looper.getMainLooper()).postDelayed(
							new Runnable() {
								public void run() {
									loadingView.stop();
									getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
									mySwipeRefreshLayout.setRefreshing(false);
								}
							}, 10);
				}

			}
		}).start();
	}

	/**
	 * Runs on the worker thread. It turns the JSON text into GDNOS rows and hands them to handler.
	 * Bad JSON or a missing "GT" key throws JSONException and ends in the catch, which toasts the
	 * exception message.
	 */
	private void parseList(String result) {
		try {
			
			// Reset on every parse so totals from an earlier reply are not carried over.
			totalProfitLoss= 0.0;
			
			JSONObject reader = new JSONObject(result);
			JSONArray fieldsArray = reader.getJSONArray("GT");
            
			// An empty array shows "No Record Found" after one second and returns before gdnosList
			// is replaced. Pressing OK hides the report and total.
			if(fieldsArray.length()==0){

				new android.os.Handler(Looper.getMainLooper()).postDelayed(
						new Runnable() {
							public void run() {

								try {

									AlertDialog alertDialog = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme).create();
									alertDialog.setTitle("Alert");
									alertDialog.setCancelable(false);
									alertDialog.setMessage("No Record Found");
									alertDialog.setIcon(R.drawable.spam);
									alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int which) {
											loadingView.stop();
											mySwipeRefreshLayout.setRefreshing(false);
											getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
											reportLayout.setVisibility(View.GONE);
											totalView.setVisibility(View.GONE);

										}
									});
									alertDialog.show();
								}
								catch ( Exception e)
								{
									new android.os.Handler(Looper.getMainLooper()).postDelayed(
											new Runnable() {
												public void run() {
													loadingView.stop();
													mySwipeRefreshLayout.setRefreshing(false);
													// Only this fallback checks getActivity for null
													// before clearing the touch flag.
													if (getActivity() != null) {
														getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
													}
													reportLayout.setVisibility(View.GONE);
													totalView.setVisibility(View.GONE);
												}
											}, 100);
								}
							}
						}, 1000);
				return;
			}
			
			
			// Replaced, not cleared, before filling; handler binds a new adapter to this new list.
			gdnosList = new ArrayList();
			for (int i = 0; i < fieldsArray.length(); i++) 
	        {
				GDNOS gdnos = new GDNOS(); 
				 JSONObject c = fieldsArray.getJSONObject(i);
				 // CSCRIPCODE is read without a has() check, so a row without it throws and the
				 // whole parse stops in the catch with no rows shown.
				 gdnos.setscrpCode(c.getString("CSCRIPCODE"));

			      

				 String layoutType = "CSCRIPNAME";
				 // Constants.scripName is set to the literal key name on every row.
				 Constants.scripName=layoutType;
				// Optional fields follow one pattern: a missing key, or a value whose text is
				// "null" (what getString returns for a JSON null), gets a default. Numbers default
				// to "0.00"; dates, trade count and volume default to "".
				if(c.has("CSCRIPNAME"))
				{
					if(!c.getString("CSCRIPNAME").trim().equals("null"))
				{
				 gdnos.setCShortScript(c.getString("CSCRIPNAME"));
				}
				else
				{
					
					gdnos.setCShortScript("");
				}
				}
				 else
				 {
					 gdnos.setCShortScript("");
				
				 }
			      
				 // Only trimmed "CO" or "PO" keep a strike price, formatted to two decimals, and
				 // the untrimmed type; "18000" becomes "18000.00". Other types get price "0.00"
				 // and an empty type. NSTRIKEPRICE is read without a has() check, so an option row
				 // lacking it aborts the parse.
				 if(c.has("COPTIONTYPE"))
			     {
						
			        	if (c.getString("COPTIONTYPE").trim().equals("CO"))
			        	{
			        
			        		gdnos.setPrice(df.format(Double.parseDouble(c.getString("NSTRIKEPRICE"))));
			        		gdnos.setOt(c.getString("COPTIONTYPE"));
			        	} 
			        	else if (c.getString("COPTIONTYPE").trim().equals("PO"))
			        	{
			        		gdnos.setPrice(df.format(Double.parseDouble(c.getString("NSTRIKEPRICE"))));
			        		gdnos.setOt(c.getString("COPTIONTYPE"));
			        	} 
			        			
			        	else
			        	{	
                            gdnos.setPrice("0.00");
			        		gdnos.setOt("");
			        	}	
			      }
			       
			        else
			        {
			        	gdnos.setPrice("0.00");
			        	gdnos.setOt("");
			        } 
			      

				 // The quantity is stored as the server sent it, with no formatting.
				 if(c.has("NOSSTOCK"))
				{
					if(!c.getString("NOSSTOCK").trim().equals("null"))
					{
							
						gdnos.set_outQty( c.getString("NOSSTOCK"));
					}
					else
					{
						gdnos.set_outQty( "0.00");
					}
				}
				 else
				 {
					 gdnos.set_outQty( "0.00");
				 }
			      
				 // Both branches format the same way, so 2.5 becomes "2.50". A non-numeric value
				 // throws NumberFormatException and aborts the whole parse.
				 if(c.has("NOSSTOCKAVG"))
				{
					if(!c.getString("NOSSTOCKAVG").trim().equals("null"))
					{		
			        	
			        	if(Double.parseDouble(c.getString("NOSSTOCKAVG"))!= 0.0)
			        	{
			        		gdnos.set_outAvg(df.format(Double.parseDouble(c.getString("NOSSTOCKAVG"))));	
			        
			        	}
			        	else
			        	{
			        		gdnos.set_outAvg(df.format(Double.parseDouble(c.getString("NOSSTOCKAVG"))));	
			        	}
					}
					else
					{
						gdnos.set_outAvg("0.00");	
					}
				}
				 else
				 {
					 gdnos.set_outAvg("0.00");	
				 }
			
				 // Positive and negative values are added to totalProfitLoss and formatted, so
				 // -150.5 gives "-150.50". A zero, a null value or a missing key stores "0.00" and
				 // adds nothing.
				 if(c.has("NPROFITLOSS"))
					{
						if(!c.getString("NPROFITLOSS").trim().equals("null"))
						{
			        	
			        	if(Double.parseDouble(c.getString("NPROFITLOSS"))< 0.0)
			        	{
			        		double profitLoss = Double.parseDouble(c.getString("NPROFITLOSS"));
			        		
			        		totalProfitLoss = Double.parseDouble(c.getString("NPROFITLOSS")) + totalProfitLoss;
			        		
							gdnos.setProLoss(df.format(profitLoss));
			        		
			        	}
			        	else if(Double.parseDouble(c.getString("NPROFITLOSS"))> 0.0 )
			        	{
			        		double profitLoss = Double.parseDouble(c.getString("NPROFITLOSS"));
			        		
			        		totalProfitLoss = Double.parseDouble(c.getString("NPROFITLOSS")) + totalProfitLoss;
			        		
							gdnos.setProLoss(df.format(profitLoss));
			        	}
			        	else
			        	{
			        		totalProfitLoss = totalProfitLoss + 0.0 ;
			        		
			        		gdnos.setProLoss("0.00");	
			        	}
					}
					else
					{
						totalProfitLoss = totalProfitLoss + 0.0 ;
		        		
		        		gdnos.setProLoss("0.00");	
					}
					}
					else
					{
						totalProfitLoss = totalProfitLoss + 0.0 ;
		        		
		        		gdnos.setProLoss("0.00");	
					}
				 
					// The handler sums these formatted values for the total label, so each one
					// must parse as a number.
					if(c.has("NOVERALLPRLO"))
					{
						if(!c.getString("NOVERALLPRLO").trim().equals("null"))
						{
			        	gdnos.set_OverAllpLss(df.format(Double.parseDouble(c.getString("NOVERALLPRLO"))));
			        	
					}
					else
					{
						gdnos.set_OverAllpLss("0.00");
					}
					}
					else
					{
						gdnos.set_OverAllpLss("0.00");
					}
				
					// NUNREALPRLO is stored through set_RealpLss and formatted to two decimals.
					if(c.has("NUNREALPRLO"))
					{
						if(!c.getString("NUNREALPRLO").trim().equals("null"))
						{
			        	gdnos.set_RealpLss(df.format(Double.parseDouble(c.getString("NUNREALPRLO"))));
			        	}
						else
						{
							gdnos.set_RealpLss("0.00");
							
						}
						
					}
					else
					{
						gdnos.set_RealpLss("0.00");
						
					}
				
					// Purchase quantity is kept as the raw server text.
					if(c.has("NPURCHQTY"))
					{
						if(!c.getString("NPURCHQTY").trim().equals("null"))
						{
			        	
			        	gdnos.setPurQty(c.getString("NPURCHQTY"));
			        	
					}
					else
					{
						gdnos.setPurQty("0.00");
					}
					}
					else
					{
						gdnos.setPurQty("0.00");
					}
					
					// High and low prices are kept raw here and formatted to two decimals only in
					// the popup.
					if(c.has("NHIGHPRICE"))
					{
						if(!c.getString("NHIGHPRICE").trim().equals("null"))
						{
			        	gdnos.setHiPrice(c.getString("NHIGHPRICE"));
			        
					}
					else
					{
						gdnos.setHiPrice("0.00");
					}
					}
					else
					{
						gdnos.setHiPrice("0.00");
					}
					
					if(c.has("NLOWPRICE"))
					{
						if(!c.getString("NLOWPRICE").trim().equals("null"))
						{
			        	gdnos.setLwPrice(c.getString("NLOWPRICE"));
					}
					else
					{
						gdnos.setLwPrice("0.00");	
					}
					}
					else
					{
						gdnos.setLwPrice("0.00");	
					}
					
					// Any value equal to zero, including "-0", is stored as "0.00"; formatting
					// -0.0 with df would give "-0.00".
					if(c.has("NPURCHAVG"))
					{
						if(!c.getString("NPURCHAVG").trim().equals("null"))
						{
			        	
			        	if(Double.parseDouble(c.getString("NPURCHAVG"))!= 0.0)
			        	{ 	
			        		gdnos.setPurAvg(df.format(Double.parseDouble(c.getString("NPURCHAVG"))));
			        	}
			        	else
			        	{
			        		gdnos.setPurAvg("0.00");
			        	}
					}
					else
					{
						gdnos.setPurAvg("0.00");
					}
					}
					else
					{
						gdnos.setPurAvg("0.00");
					}
					
					// Formatted to two decimals, so "1500" becomes "1500.00".
					if(c.has("NPURCHVALUE"))
					{
						if(!c.getString("NPURCHVALUE").trim().equals("null"))
						{
			        	gdnos.setPurVal(df.format(Double.parseDouble(c.getString("NPURCHVALUE"))));
					}
					else
					{
						gdnos.setPurVal("0.00");
					}
					}
					else
					{
						gdnos.setPurVal("0.00");
					}
					
					// Sale quantity is kept as the raw server text, like purchase quantity.
					if(c.has("NSALESQTY"))
					{
						if(!c.getString("NSALESQTY").trim().equals("null"))
					{
			        	gdnos.setSaleQty(c.getString("NSALESQTY"));
					}
					else
					{
						gdnos.setSaleQty("0.00");
					}
					}
					else
					{
						gdnos.setSaleQty("0.00");
					}
					
					// Same zero handling as the purchase average.
					if(c.has("NSALESAVG"))
					{
						if(!c.getString("NSALESAVG").trim().equals("null"))
						{
			        	if(Double.parseDouble(c.getString("NSALESAVG"))!= 0.0)
			        	{
			        	gdnos.setSaleAvg(df.format(Double.parseDouble(c.getString("NSALESAVG"))));
			        	}
			        	else
			        	{
			        		gdnos.setSaleAvg("0.00");
			        	}
					}
					else
					{
						gdnos.setSaleAvg("0.00");
					}
					}
					else
					{
						gdnos.setSaleAvg("0.00");
					}
					
					// Formatted to two decimals like the purchase value.
					if(c.has("NSALESVALUE"))
					{
						if(!c.getString("NSALESVALUE").trim().equals("null"))
						{
			        	gdnos.setSaleVal(df.format(Double.parseDouble(c.getString("NSALESVALUE"))));
					}
					else
					{
						gdnos.setSaleVal("0.00");
					}
					}
					else
					{
						gdnos.setSaleVal("0.00");
					}
					
					// Zero, including "-0", is stored as "0.00"; other values are formatted to two
					// decimals.
					if(c.has("NOSSTOCKVALUE"))
					{
						if(!c.getString("NOSSTOCKVALUE").trim().equals("null"))
						{
			        if( Double.parseDouble(c.getString("NOSSTOCKVALUE"))!= 0.0 )
			        {
			        gdnos.set_outVal(df.format(Double.parseDouble(c.getString("NOSSTOCKVALUE"))));
			        }
			        else
			        {
			        	gdnos.set_outVal("0.00");
			        }
					}
					else
					{
						gdnos.set_outVal("0.00");
					}
					}
					else
					{
						gdnos.set_outVal("0.00");
					}
					
					// Kept raw; the popup formats it unless it is empty.
					if(c.has("NMARKETVALUE"))
					{
						if(!c.getString("NMARKETVALUE").trim().equals("null"))
					{
			        
			        	gdnos.setMktVal(c.getString("NMARKETVALUE"));
			        
					}
					else
					{
						gdnos.setMktVal("0.00");
					}
					}
					else
					{
						gdnos.setMktVal("0.00");
					}
					
					// The 52-week low, the 52-week high and the market rate are kept raw and
					// formatted in the popup.
					if(c.has("N52WEEKLOW"))
					{
						if(!c.getString("N52WEEKLOW").trim().equals("null"))
						{
			        
			        	gdnos.set52WL(c.getString("N52WEEKLOW"));
					}
					else
					{
						gdnos.set52WL("0.00");
					}
					}
					else
					{
						gdnos.set52WL("0.00");
					}
					
					if(c.has("N52WEEKHIGH"))
					{
						if(!c.getString("N52WEEKHIGH").trim().equals("null"))
						{
			        
			        	gdnos.set52WH(c.getString("N52WEEKHIGH"));
					}
					else
					{
						gdnos.set52WH("0.00");
					}
					}
					else
					{
						gdnos.set52WH("0.00");
					}
					
					if(c.has("NMARKETRATE"))
					{
						if(!c.getString("NMARKETRATE").trim().equals("null"))
						{
			        
			        	gdnos.set_mktRate(c.getString("NMARKETRATE"));
					}
					else
					{
						gdnos.set_mktRate("0.00");
					}
					}
					else
					{
						gdnos.set_mktRate("0.00");
					}
					
					// Passed through Encryption.Date before storing; the long-press handler sends
					// this text to the next tab.
					if(c.has("DEXPIRYDATE"))
					{
						if(!c.getString("DEXPIRYDATE").trim().equals("null")){
			        
			        	gdnos.set_expiryDate(new Encryption().Date(c.getString("DEXPIRYDATE")));
							}
					else
					{
						gdnos.set_expiryDate("");
					}
					}
					else
					{
						gdnos.set_expiryDate("");
					}
					
					// Converted the same way as the expiry date and shown unchanged in the popup.
					if(c.has("DLASTUPDATEDATE"))
					{
						if(!c.getString("DLASTUPDATEDATE").trim().equals("null"))
						{
			        
			        	gdnos.set_lastUpdateDate(new Encryption().Date(c.getString("DLASTUPDATEDATE")));
					}
					else
					{
						gdnos.set_lastUpdateDate("");
					}
					}
					else
					{
						gdnos.set_lastUpdateDate("");
					}
					
					// The defaults here are "", which the popup shows as "0".
					if(c.has("NNOOFTRADES"))
					{
						if(!c.getString("NNOOFTRADES").trim().equals("null"))
						{
			        
			        	gdnos.set_noOfTrades(c.getString("NNOOFTRADES"));
			        
					}
					else
					{
						gdnos.set_noOfTrades("");
					}
					}
					else
					{
						gdnos.set_noOfTrades("");
					}
					
					if(c.has("NVOLTRADEDTODAY"))
					{
						if(!c.getString("NVOLTRADEDTODAY").trim().equals("null"))
						{
			        
			        	gdnos.set_volTradedToday(c.getString("NVOLTRADEDTODAY"));
					}
					else
					{
						gdnos.set_volTradedToday("");
					}
					}
					else
					{
						gdnos.set_volTradedToday("");
					}

			    gdnosList.add(gdnos);
	        }
				
			// Must run after the loop so that handler reads the complete new list; it also moves
			// the binding to the main thread.
			handler.sendEmptyMessage(1);

		}
         catch (Exception e)
		{
			// Copied into a final local so the posted runnable can toast its message.
			final Exception error = e;
			new android.os.Handler(Looper.getMainLooper()).postDelayed(
					new Runnable() {
						public void run() {
							loadingView.stop();
							mySwipeRefreshLayout.setRefreshing(false);
							Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_SHORT).show();
							getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
						}
					}, 100);

		}
	}


	/**
	 * Submit first checks the client code. An empty code or the placeholder text shows an alert,
	 * and the loader stops on OK. Otherwise a plain list request is sent in "service" mode.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()){
		case R.id.imgSubmit:

			try {

				loadingView.start();
				requestMode ="service";
				
				pdfRequested = false;
				excelRequested = false;

				Constants.selClientCode = clientCodeInput.getText().toString().trim();
				if (Constants.selClientCode.equals("") || Constants.selClientCode.equals("Please Select A/c Code")) {

					final AlertDialog alertDialog = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme).create();
					alertDialog.setCancelable(false);
					alertDialog.setTitle("Alert");
					alertDialog.setMessage("Please Select A/c Code");
					alertDialog.setIcon(R.drawable.spam);
					alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							loadingView.stop();
						}
					});

					alertDialog.show();
				} else {
							ServiceCall();

				}
			} catch (Exception ex) {
				ex.getMessage();
				loadingView.stop();
			}
			break;
		// When the input still holds the last client picked, the list is fetched with an empty
		// filter; otherwise the typed text is sent as the filter. The input field and loader are
		// passed to ClientService.
		case R.id.btnAllClients:

			try {

				if (Constants.lastSelClient.equals(clientCodeInput.getText().toString().trim())) {
					new ClientService(getActivity(), getActivity(), clientCodeInput, loadingView).ServiceGetClientList("", reportName,
							Constants.ConTodayDate, "", "");
				} else
					new ClientService(getActivity(), getActivity(), clientCodeInput, loadingView).ServiceGetClientList(clientCodeInput.getText().toString().trim(), reportName,
							Constants.ConTodayDate, "", "");
			} catch (Exception ex) {
				ex.getMessage();
			}
		
			break;

		}
		
	}

	/**
	 * Fills a popup with every detail of the tapped row. Signed P&L values are colored red or
	 * green, option rows are colored by type, and amounts are formatted to two decimals.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		try {
			final Dialog dialog = new Dialog(getActivity(), R.style.Theme_Dialog);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setCancelable(true);
			dialog.setContentView(R.layout.popup_gdnocostsreport_detailview);
			
			//---Popup Layout Controls Design Codes Here --------
			
			final TextView lblGDScrCd = (TextView)dialog.findViewById(R.id.lblGDScrCd);
			final TextView lblGDPrice = (TextView)dialog.findViewById(R.id.lblGDPrice);
			final TextView lblGDQt = (TextView)dialog.findViewById(R.id.lblGDQt);
			final TextView lblGDOuttQty = (TextView)dialog.findViewById(R.id.lblGDOuttQty);
			final TextView lblGDOuttAvg = (TextView)dialog.findViewById(R.id.lblGDOuttAvg);
			final TextView txtGCOutVal = (TextView)dialog.findViewById(R.id.txtGCOutVal);
			final TextView DlblGDPLSSCO = (TextView)dialog.findViewById(R.id.DlblGDPLSSCO);
			final TextView DGDOpL = (TextView)dialog.findViewById(R.id.DGDOpL);
			final TextView DGDRPl = (TextView)dialog.findViewById(R.id.DGDRPl);
			final TextView GDDetail = (TextView)dialog.findViewById(R.id.GDDetail);
			final LinearLayout layDetailContentRow = (LinearLayout)dialog.findViewById(R.id.layDetailContentRow);
			final TextView txtGDHiPrice = (TextView)dialog.findViewById(R.id.txtGDHiPrice);
			final TextView txtGDLwPrice = (TextView)dialog.findViewById(R.id.txtGDLwPrice);
			final TextView txtGCPurQty = (TextView)dialog.findViewById(R.id.txtGCPurQty);
			final TextView txtGCPurAvg = (TextView)dialog.findViewById(R.id.txtGCPurAvg);
			final TextView txtGCPurVal = (TextView)dialog.findViewById(R.id.txtGCPurVal);
			final TextView txtGCSaleQty = (TextView)dialog.findViewById(R.id.txtGCSaleQty);
			final TextView txtGCSaleAvg = (TextView)dialog.findViewById(R.id.txtGCSaleAvg);
			final TextView txtGCSaleVal = (TextView)dialog.findViewById(R.id.txtGCSaleVal);
			final TextView txtGCMktVal = (TextView)dialog.findViewById(R.id.txtGCMktVal);
			final TextView txtGCWL = (TextView)dialog.findViewById(R.id.txtGCWL);
			final TextView txtGCWH = (TextView)dialog.findViewById(R.id.txtGCWH);
			final TextView txtnar = (TextView)dialog.findViewById(R.id.txtnar);

			layDetailContentRow.setVisibility(View.VISIBLE);
			final TextView txtMkt = (TextView)dialog.findViewById(R.id.txtMkt);
			final TextView noOfTrades = (TextView)dialog.findViewById(R.id.txtNoofTrades);
			final TextView volTrades = (TextView)dialog.findViewById(R.id.txtvolTrades);
			final TextView lastUpdateDate = (TextView)dialog.findViewById(R.id.txtLastUpdateDt);

			
			// Hides the keyboard and drops search focus so the popup is not covered.
			final android.content.Context context = getActivity();
			InputMethodManager imm = (InputMethodManager) context.getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(scripList.getWindowToken(), 0);
			searchInput.clearFocus();
			// The position is used as an index into gdnosList, and the adapter marks the same
			// index as selected.
			final GDNOS row = (GDNOS) gdnosList.get(position);
			adapter.setSelectedIndex(position);

			
			txtnar.setText(row.getCShortScript());
			lblGDScrCd.setText(row.getscrpCode());
			lblGDOuttQty.setText(row.get_outQty());
			lblGDOuttAvg.setText(row.get_outAvg());
			// A negative value is red and zero or positive is green; the same rule is used for the
			// overall and unrealised P&L below.
			if (Double.valueOf(Double.parseDouble(row.getProLoss())) < 0.0D) {
				DlblGDPLSSCO.setText(row.getProLoss());

				DlblGDPLSSCO.setTextColor(Color.parseColor("#FC3B49"));
			} else {
				DlblGDPLSSCO.setText(row.getProLoss());
				DlblGDPLSSCO.setTextColor(Color.parseColor("#128020"));

			}

			if (Double.valueOf(Double.parseDouble(row.get_OverAllpLss())) < 0.0D) {

				DGDOpL.setText(row.get_OverAllpLss());
				DGDOpL.setTextColor(Color.parseColor("#FC3B49"));
			} else {

				DGDOpL.setText(row.get_OverAllpLss());
				DGDOpL.setTextColor(Color.parseColor("#128020"));
			}

			if (Double.valueOf(Double.parseDouble(row.get_RealpLss())) < 0.0D) {
				DGDRPl.setText(row.get_RealpLss());
				DGDRPl.setTextColor(Color.parseColor("#FC3B49"));
			} else {

				DGDRPl.setText(row.get_RealpLss());
				DGDRPl.setTextColor(Color.parseColor("#128020"));
			}

			GDDetail.setText(row.getCShortScript());

			// Option type is "CO", "PO" or "" as parseList stored it. Calls and puts get their own
			// colors, and other rows use white or black to match the theme.
			if (row.getOt().trim().endsWith("CO")) {
				lblGDPrice.setText(row.getPrice());
				lblGDQt.setText(row.getOt());
				lblGDPrice.setTextColor(Color.parseColor("#FF00DF"));
				lblGDQt.setTextColor(Color.parseColor("#FF00DF"));
			} else {
				if (row.getOt().endsWith("PO")) {
					lblGDPrice.setText(row.getPrice());
					lblGDQt.setText(row.getOt());
					lblGDPrice.setTextColor(Color.parseColor("#00B300"));
					lblGDQt.setTextColor(Color.parseColor("#00B300"));
				} else {
					if(Constants.isDarkMOdeOn) {
						lblGDPrice.setText(row.getPrice());
						lblGDQt.setText(row.getOt());
						lblGDPrice.setTextColor(Color.parseColor("#FFFFFF"));
						lblGDQt.setTextColor(Color.parseColor("#FFFFFF"));
					}
					else
					{
						lblGDPrice.setText(row.getPrice());
						lblGDQt.setText(row.getOt());
						lblGDPrice.setTextColor(Color.parseColor("#000000"));
						lblGDQt.setTextColor(Color.parseColor("#000000"));
					}
				}
			}

			// An empty quantity is shown as " : 0.00"; any other text is shown unformatted after
			// the colon.
			if (row.getSaleQty().equals(""))
				txtGCSaleQty.setText(" : " + row.getSaleQty() + "0.00");
			else
				txtGCSaleQty.setText(" : " + row.getSaleQty());

			if (row.getPurQty().equals(""))
				txtGCPurQty.setText(" : " + row.getPurQty() + "0.00");
			else
				txtGCPurQty.setText(" : " + row.getPurQty());

			// Prices and values are re-formatted to two decimals, so "245.5" is shown as " :
			// 245.50".
			if (row.getHiPrice() != "")
				txtGDHiPrice.setText(" : " + df.format(Double.parseDouble(row.getHiPrice())));
			else
				txtGDHiPrice.setText(" : " + row.getHiPrice() + "0.00");

			if (row.getLwPrice() != "")
				txtGDLwPrice.setText(" : " + df.format(Double.parseDouble(row.getLwPrice())));
			else
				txtGDLwPrice.setText(" : " + row.getLwPrice() + "0.00");

			if (!row.getPurAvg().equals(""))
				txtGCPurAvg.setText(" : " + df.format(Double.parseDouble(row.getPurAvg())));
			else
				txtGCPurAvg.setText(" : " + row.getPurAvg() + "0.00");

			if (row.getPurVal() != "")
				txtGCPurVal.setText(" : " + df.format(Double.parseDouble(row.getPurVal())));
			else
				txtGCPurVal.setText(" : " + row.getPurVal() + "0.00");

			if (row.get_outVal() != "")
				txtGCOutVal.setText(" : " + df.format(Double.parseDouble(row.get_outVal())));
			else
				txtGCOutVal.setText(" : " + row.get_outVal() + "0.00");

			if (row.getSaleAvg() != "")
				txtGCSaleAvg.setText(" : " + df.format(Double.parseDouble(row.getSaleAvg())));
			else
				txtGCSaleAvg.setText(" : " + row.getSaleAvg() + "0.00");

			if (row.getSaleVal() != "")
				txtGCSaleVal.setText(" : " + df.format(Double.parseDouble(row.getSaleVal())));
			else
				txtGCSaleVal.setText(" : " + row.getSaleVal() + "0.00");

			if (row.getMktVal().equals(""))
				txtGCMktVal.setText(" : " + row.getMktVal() + "0.00");
			else
				txtGCMktVal.setText(" : " + df.format(Double.parseDouble(row.getMktVal())));

			if (row.get52WL() != "")
				txtGCWL.setText(" : " + df.format(Double.parseDouble(row.get52WL())));
			else
				txtGCWL.setText(" : " + row.get52WL() + "0.00");

			if (row.get52WH() != "")
				txtGCWH.setText(" : " + df.format(Double.parseDouble(row.get52WH())));
			else
				txtGCWH.setText(" : " + row.get52WH() + "0.00");

			if (row.get_mktRate() != "")
				txtMkt.setText(" : " + df.format(Double.parseDouble(row.get_mktRate())));
			else
				txtMkt.setText(" : " + row.get_mktRate() + "0.00");

			txtnar.setText(row.getCShortScript());
			// Counts are shown without decimals through df1, so "1520.0" is shown as " : 1520",
			// and an empty value is shown as " : 0".
			noOfTrades.setText(" : " + (row.get_noOfTrades().equals("") ? "0" : df1.format(Double.parseDouble(row.get_noOfTrades()))));
			volTrades.setText(" : " + (row.get_volTradedToday().equals("") ? "0" : df1.format(Double.parseDouble((row.get_volTradedToday())))));
			
			// The date is shown as stored by parseList, or empty.
			lastUpdateDate.setText(" : " + row.get_lastUpdateDate());
			
			dialog.show();

		} 
		catch ( Exception ex)
		{
			ex.getMessage();
		}
		
	}
	

}
