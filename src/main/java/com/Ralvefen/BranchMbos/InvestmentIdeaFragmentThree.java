/*
 * Shows research ideas whose type contains "MEDIUM", built first from the cached reply in
 * Constants.ServiceResp and later from the getResearchdetails SOAP call on swipe-to-refresh, and
 * lets the user fetch a document for a tapped idea through getResearchdetdownload. Replies are
 * tilde-separated strings: a "99~" prefix means success, with the JSON list in the third field or
 * the file name in the second, and "01~" carries a server message. Network calls and parsing run
 * on background threads, and the view updates they make are posted to the main looper. The fields
 * serviceState, respText and requestMode are shared by both request paths and by the posted
 * runnables, which read them only when they run.
 */
package com.Ralvefen.BranchMbos;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.Ralvefen.Common.AESUtils;
import com.Ralvefen.Common.AndroidUtils;
import com.Ralvefen.Common.Constants;
import com.Ralvefen.Common.Encryption;
import com.Ralvefen.CustomAdapter.CustAdaInvevestIdea;
import com.Ralvefen.CustomAdapter.InvestGetset;
import com.victor.loading.rotate.RotateLoading;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Implements OnItemClickListener so that taps on list rows reach onItemClick, which offers the
 * document download for that row.
 */
public class InvestmentIdeaFragmentThree extends Fragment implements AdapterView.OnItemClickListener {
	public RotateLoading loadingIndicator;
	public View rootView;
	public ListView listView;
	public EditText searchInput;
	public Handler handler = null;
	/**
	 * Set to "refresh" by a swipe and read by parseList and ServiceCall; nothing here resets it,
	 * so once set it stays "refresh" for later parses in this instance.
	 */
	public String requestMode="";
	/**
	 * Holds the last raw reply; the posted dialogs read this field when they run, not when they
	 * are posted, so a later reply can replace the text they show.
	 */
	public String respText="";
	/**
	 * "start" while a call is pending and "stop" after detach; the reply handlers drop any reply
	 * that arrives while it is "stop".
	 */
	public String serviceState="";
	public ImageView excelIcon;
	public String MyPREFERENCES="LoginPref";
	public SwipeRefreshLayout swipeRefresh;
	/**
	 * Hidden during a first load by ServiceCall and shown again once a successful reply or parsed
	 * list arrives.
	 */
	public LinearLayout reportLayout;


	/**
	 * The framework re-creates fragments through a public no-argument constructor, so this one
	 * must stay.
	 */
	public InvestmentIdeaFragmentThree() {
		new DecimalFormat("0.00");
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {



		// attachToRoot is false because the fragment manager attaches the returned view to the
		// container itself.
		rootView = inflater.inflate(R.layout.fragment_investment_idea_three, container,
				false);

		try {
			reportLayout=(LinearLayout)rootView.findViewById(R.id.reportLayout);


			LinearLayout layout = (LinearLayout) rootView
					.findViewById(R.id.totalview);
			listView = (ListView) rootView.findViewById(R.id.lstTrailList);
			loadingIndicator = (RotateLoading) rootView.findViewById(R.id.basic);
			searchInput = rootView.findViewById(R.id.search);
			swipeRefresh = rootView.findViewById(R.id.swipeToRefresh);
			excelIcon=rootView.findViewById(R.id.excel);
			// Row taps go to this fragment's onItemClick, which indexes ideas by row position.
			listView.setOnItemClickListener(this);

			// The export icon is hidden when the configured package name contains this token; all
			// other packages keep it visible.
			if (Constants.appPackage.trim().contains("samplebrokerbr")){
				excelIcon.setVisibility(View.GONE);
			}

			// The first load reads the cached reply on a worker thread, so parsing stays off the
			// main thread; parseList posts its own view updates.
			new Thread() {
				public void run() {
					try {
						// An empty cached reply means there is nothing to show; the alert is built
						// on the main looper because dialogs must be created there, and
						// setCancelable(false) leaves OK as the only way to close it.
						if(Constants.ServiceResp.equals("")){
							new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
								@Override
								public void run() {
									AlertDialog.Builder builder=new AlertDialog.Builder( getContext(),R.style.MyAlertDialogTheme);
									builder=builder.setMessage("Something went wrong.Please Try Again Later");
									builder=builder.setTitle("Alert");
									builder=builder.setCancelable(false);
									AlertDialog alert=builder.create();

									alert.setButton("OK", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialogInterface, int i) {


										}
									});
									alert.show();
								}
							},500);

						}
						else {
							// The -1 limit keeps trailing empty fields, so "99~x~{...}" gives
							// parts {"99", "x", "{...}"} and "99~x~" still gives a third, empty
							// element.
							String[] parts = Constants.ServiceResp.split("\\~", -1);
							// A reply with fewer than three fields throws
							// ArrayIndexOutOfBoundsException here, which lands in the catch below.
							parseList(parts[2]);

						}
					} catch (Exception ex) {
						// On any failure of the first load, only the loading indicator is stopped;
						// no message is shown.
						ex.getMessage();
						new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
							@Override
							public void run() {
								loadingIndicator.stop();

							}
						}, 50);

					}

				}

			}.start();



			// The refresh spinner cycles through these four colours while it turns.
			swipeRefresh.setColorSchemeResources(
					android.R.color.holo_blue_bright,
					android.R.color.holo_green_light,
					android.R.color.holo_orange_light,
					android.R.color.holo_red_light);

			// Refresh the list when the user swipes down
			swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
				@Override
				public void onRefresh() {
					try {
						// requestMode must be set before ServiceCall so that the parse that
						// follows shows the "Data Refreshed" toast and keeps the report layout
						// visible.
						requestMode="refresh";

						   // Clearing the search box keeps the refreshed list from being shown
						   // under an old filter text.
						   searchInput.setText("");
						   searchInput.clearFocus();

							ServiceCall();
					}
					catch (Exception ex){
						ex.getMessage();
						// If starting the refresh throws, the controls are turned back on so the
						// screen stays usable.
						listView.setEnabled(true);
						searchInput.setEnabled(true);

					}
				}
			});

		} catch (Exception e) {
		}

		return rootView;
	}

	@Override
	public void onDetach() {
		// Marks pending replies as unwanted so their handlers do not touch views of a detached
		// fragment; a later ServiceCall sets it back to "start".
		serviceState = "stop";
		super.onDetach();
	}

	 @Override
	    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
		try {
			InvestGetset investGetset;
			// ideas is the same list given to the adapter, so row position n maps to element n; a
			// position past its end throws and is swallowed by the catch.
			investGetset = ideas.get(position);

				AlertDialog alert= new AlertDialog.Builder(getActivity(),R.style.MyAlertDialogTheme).create();

					alert.setTitle("Alert");
					alert.setIcon(R.drawable.tipofday);
					alert.setCancelable(false);
					alert.setMessage("Do you want to Download and Share Document ?");

					// NO only closes the dialog; no request is made.
					alert.setButton("NO", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialogInterface, int i) {
						}
					});

					alert.setButton2("YES", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int i) {
								// The indicator started here is stopped by the download reply
								// handlers, either when the file opens or when an alert's OK is
								// pressed.
								loadingIndicator.start();
								ServiceCallDownload(investGetset.get_ScripCode(),investGetset.get_ResearchId());
						}
					});
					alert.show();

		}
		catch (Exception ex){
			ex.getMessage();
		}
	 }

	/**
	 * Replaced by a new list on each parse that finds rows, and read by onItemClick for the tapped
	 * row.
	 */
	public ArrayList<InvestGetset> ideas = new ArrayList<InvestGetset>();

	//DRAW THE COMPLETE LIST
	private void parseList(String resp){
		// Parses the JSON payload into InvestGetset items and posts the adapter update; it is
		// called from worker threads, so it touches no views directly.
		try{

				// "0.00" gives exactly two decimals: 12.5 becomes "12.50" and 3.14159 becomes
				// "3.14".
				NumberFormat formatter = new DecimalFormat("0.00");



			JSONObject jsonObject=new JSONObject(resp);
			// A payload without a "GT" array throws here and goes to the catch, which shows the
			// error toast.
			JSONArray rows =jsonObject.getJSONArray("GT");
			// With an empty array, ideas and the adapter keep their previous contents and no
			// update is posted from this method.
			if (rows.length()!=0){
				// A fresh list is built so the new adapter gets its own object rather than the one
				// the old adapter holds.
				ideas=new ArrayList<>();
				for (int i=0;i<rows.length();i++){
					InvestGetset idea=new InvestGetset();
					JSONObject row=rows.getJSONObject(i);
					// Only rows whose type contains "MEDIUM" in any case are kept, so "Medium
					// Term" passes and "Short" is skipped; a row without CIDEATYPE makes getString
					// throw and ends the whole parse.
					if (row.getString("CIDEATYPE").trim().toUpperCase().contains("MEDIUM")){

						// Every field follows the same rule: a key that is missing, blank or the
						// literal text "null" is stored as "", otherwise the raw string is stored.
						if (row.has("CIDEATYPE") && !row.getString("CIDEATYPE").trim().equals("") && !row.getString("CIDEATYPE").equals("null")) {
							idea.set_IdeaType(row.getString("CIDEATYPE"));
						}
						else{
							idea.set_IdeaType("");
						}
						if (row.has("DIDEARECODATE") && !row.getString("DIDEARECODATE").trim().equals("") && !row.getString("DIDEARECODATE").equals("null")) {
							idea.set_IdeaRecordDate(row.getString("DIDEARECODATE"));
						}
						else{
							idea.set_IdeaRecordDate("");
						}
						if (row.has("DIDEAVALIDUPTO") && !row.getString("DIDEAVALIDUPTO").trim().equals("") && !row.getString("DIDEAVALIDUPTO").equals("null")) {
							idea.set_IdeaValidUptoDate(row.getString("DIDEAVALIDUPTO"));
						}
						else{
							idea.set_IdeaValidUptoDate("");
						}


						if (row.has("CSCRIPCODE") && !row.getString("CSCRIPCODE").trim().equals("") && !row.getString("CSCRIPCODE").equals("null")) {
							idea.set_ScripCode(row.getString("CSCRIPCODE"));
						}
						else{
							idea.set_ScripCode("");
						}
						if (row.has("CSCRIPNAME") && !row.getString("CSCRIPNAME").trim().equals("") && !row.getString("CSCRIPNAME").equals("null")) {
							idea.set_ScripName(row.getString("CSCRIPNAME"));
						}
						else{
							idea.set_ScripName("");
						}
						if (row.has("CBUYORSELL") && !row.getString("CBUYORSELL").trim().equals("") && !row.getString("CBUYORSELL").equals("null")) {
							idea.set_BuyOrSell(row.getString("CBUYORSELL"));
						}
						else{
							idea.set_BuyOrSell("");
						}
						if (row.has("NSTARTENTRYPRICE") && !row.getString("NSTARTENTRYPRICE").trim().equals("") && !row.getString("NSTARTENTRYPRICE").equals("null")) {
							// Prices are parsed and reformatted through the "0.00" formatter; a
							// non-numeric value throws NumberFormatException and aborts the whole
							// parse into the catch.
							idea.set_StartEntryPrice(formatter.format(Double.parseDouble(row.getString("NSTARTENTRYPRICE"))));
						}
						else{
							idea.set_StartEntryPrice("");
						}
						if (row.has("NENDENTRYPRICE") && !row.getString("NENDENTRYPRICE").trim().equals("") && !row.getString("NENDENTRYPRICE").equals("null")) {
							idea.set_EndEntryPrice(formatter.format(Double.parseDouble(row.getString("NENDENTRYPRICE"))));
						}
						else{
							idea.set_EndEntryPrice("");
						}
						if (row.has("NTARGETPRICE") && !row.getString("NTARGETPRICE").trim().equals("") && !row.getString("NTARGETPRICE").equals("null")) {
							idea.set_TragetPrice(formatter.format(Double.parseDouble(row.getString("NTARGETPRICE"))));
						}
						else{
							idea.set_TragetPrice("");
						}
						if (row.has("NRETURNSPERCENTAGE") && !row.getString("NRETURNSPERCENTAGE").trim().equals("") && !row.getString("NRETURNSPERCENTAGE").equals("null")) {
							// The return percentage is stored as sent, without the two-decimal
							// formatting given to prices.
							idea.set_ReturnPercentage(row.getString("NRETURNSPERCENTAGE"));
						}
						else{
							idea.set_ReturnPercentage("");
						}
						if (row.has("CRESEARCHFILETYPE") && !row.getString("CRESEARCHFILETYPE").trim().equals("") && !row.getString("CRESEARCHFILETYPE").equals("null")) {
							idea.set_ResearchFileType(row.getString("CRESEARCHFILETYPE"));

						}
						else{
							idea.set_ResearchFileType("");
						}
						if (row.has("CREMARKS") && !row.getString("CREMARKS").trim().equals("") && !row.getString("CREMARKS").equals("null")) {
							idea.set_Remark(row.getString("CREMARKS"));
						}
						else{
							idea.set_Remark("");
						}
						if (row.has("CRESEARCHID") && !row.getString("CRESEARCHID").trim().equals("") && !row.getString("CRESEARCHID").equals("null")) {
							idea.set_ResearchId(row.getString("CRESEARCHID"));
						}
						else{
							idea.set_ResearchId("");
						}
						if (row.has("DLASTUPDATEDATE") && !row.getString("DLASTUPDATEDATE").trim().equals("") && !row.getString("DLASTUPDATEDATE").equals("null")) {
							try{

								Encryption encryption=new Encryption();
								// FormatDate gets the trimmed value, the input pattern
								// "yyyy-MM-dd'T'HH:mm:ss" and the output pattern "dd/MM/yyyy
								// hh:mm:ss a", so a valid input is shown as day/month/year with a
								// 12-hour clock.
								idea.set_LastUpdateDate(encryption.FormatDate(row.getString("DLASTUPDATEDATE").trim(), "yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yyyy hh:mm:ss a"));
							}
							catch (Exception ex){
								// If the date cannot be converted, the field is not set at all,
								// and the row is still added.
								ex.getMessage();
							}
						}
						else{
							idea.set_LastUpdateDate("");
						}
						if (row.has("CUSER") && !row.getString("CUSER").trim().equals("") && !row.getString("CUSER").equals("null")) {
							idea.set_User(row.getString("CUSER"));
						}
						else{
							idea.set_User("");
						}
						if (row.has("NMARKETRATE") && !row.getString("NMARKETRATE").trim().equals("") && !row.getString("NMARKETRATE").equals("null")) {
							idea.set_MarketRate(formatter.format(Double.parseDouble(row.getString("NMARKETRATE"))));
						}
						else{
							idea.set_MarketRate("");
						}
						// Rows are added in the order the server sent them, and that order becomes
						// the list order.
						ideas.add(idea);

					}

				}


				// parseList runs on a worker thread, so all view changes are posted to the main
				// looper.
				new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
					@Override
					public void run() {
						// The fragment may have been detached during the 100 ms delay; without an
						// activity there is no window or context to update.
						if (getActivity() == null) {
							return;
						}
						reportLayout.setVisibility(View.VISIBLE);
						loadingIndicator.stop();
						// Removes the touch block that ServiceCall put on the window.
						getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
						// A new adapter is built each time, so the list always shows the latest
						// ideas object.
						CustAdaInvevestIdea adapter = new CustAdaInvevestIdea(getActivity(), ideas);
						listView.setAdapter(adapter);
						// Only a swipe-started load shows the toast and stops the refresh spinner
						// here.
						if (requestMode.equals("refresh")){
							Toast.makeText(getContext(), "Data Refreshed", Toast.LENGTH_SHORT).show();
							swipeRefresh.setRefreshing(false);
						}

					}
				}, 100);

			}

		}
		catch (Exception ex){
			// Any parse failure resets the spinner, refresh state and touch block and reports the
			// exception in a short toast.
			new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
				@Override
				public void run() {
					loadingIndicator.stop();
					swipeRefresh.setRefreshing(false);
					getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
					AppUtils.showErrorToast(ex,getContext(),Toast.LENGTH_SHORT);
				}
			},100);
		}
	}
	//DATA DOWNLOAD WEBSERVICE
	private void ServiceCallDownload(String scripCode,String researchId) {
		try {

			// Clears the previous reply and re-arms serviceState so that this reply is not dropped
			// after an earlier detach.
			respText="";
			serviceState="start";

			try {
				// getCurrentFocus can be null, which throws here; the inner catch keeps that from
				// stopping the request.
				InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);}
			catch (Exception ex){
				ex.getMessage();
			}

			String uid = "";
			String pwd = "";

			uid = Constants.LD_UID;
			pwd = Constants.LD_PWD;

			// The stored login values are passed through AESUtils.et and trimmed before they are
			// sent.
			String tcUserID =AESUtils.et(uid).trim();
			String tcPasWord = AESUtils.et(pwd).trim();

			PropertyInfo[] paramInfo;
			// The array size must match the eight slots filled below; an unfilled slot would stay
			// null.
			paramInfo = new PropertyInfo[8];

			PropertyInfo datestring = new PropertyInfo();
			PropertyInfo userid = new PropertyInfo();
			PropertyInfo password = new PropertyInfo();
			PropertyInfo firmid = new PropertyInfo();
			PropertyInfo finyr = new PropertyInfo();
			PropertyInfo branchId=new PropertyInfo();
			PropertyInfo lcScripCode=new PropertyInfo();
			PropertyInfo lcResearchId=new PropertyInfo();

			datestring.setName("lcDataString");
			datestring.setValue(Constants.LD_ConStr);
			paramInfo[0] = datestring;

			userid.setName("lcUserName");
			userid.setValue(tcUserID);
			paramInfo[1] = userid;

			password.setName("lcPassword");
			password.setValue(tcPasWord);
			paramInfo[2] = password;

			firmid.setName("lcFirmNumber");
			firmid.setValue(Constants.ConLDFirmNum);
			paramInfo[3] = firmid;

			finyr.setName("lcFinancialYear");
			finyr.setValue(Constants.ConLDFinYrs);
			paramInfo[4] = finyr;

			branchId.setName("lcBranchId");
			branchId.setValue(Constants.ConBranchId);
			paramInfo[5] = branchId;

			// The scrip code and research id taken from the tapped row select which document the
			// server returns.
			lcScripCode.setName("tcScripcode");
			lcScripCode.setValue(scripCode);
			paramInfo[6] = lcScripCode;

			lcResearchId.setName("tcResearchId");
			lcResearchId.setValue(researchId);
			paramInfo[7] = lcResearchId;

			// The reply is handled by the download handler, which opens the returned file rather
			// than redrawing the list.
			initiateSerViceCallDownload("getResearchdetdownload", paramInfo);

		}
		catch (Exception ex){
			ex.getMessage();
		}
	}

	//DATA WEBSERVICE
	private void ServiceCall() {
		try {

			// Resets the last reply and re-arms serviceState before a new list request.
			respText="";
			serviceState="start";

			searchInput.setText("");
			searchInput.clearFocus();

			try {
				// Touches are blocked first, inside the same try as the keyboard hiding, so the
				// block still holds if hiding the keyboard throws; the handlers in
				// initiateSerViceCall clear it again.
				getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
						WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
				InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);}
			catch (Exception ex){
				ex.getMessage();
			}


		// On a refresh the current list stays visible while waiting; on any other load the report
		// area is hidden until data arrives.
		if (!requestMode.equals("refresh")){
			reportLayout.setVisibility(View.INVISIBLE);
		}


			String uid = "";
			String pwd = "";


			uid = Constants.LD_UID;
			pwd =Constants.LD_PWD;

			String tcUserID = AESUtils.et(uid).trim();
			String tcPasWord = AESUtils.et(pwd).trim();

			PropertyInfo[] paramInfo;
			// Six parameters, the same first six as the download call but without scrip and
			// research ids.
			paramInfo = new PropertyInfo[6];

			PropertyInfo datestring = new PropertyInfo();
			PropertyInfo userid = new PropertyInfo();
			PropertyInfo password = new PropertyInfo();
			PropertyInfo firmid = new PropertyInfo();
			PropertyInfo finyr = new PropertyInfo();
			PropertyInfo branchId=new PropertyInfo();

			datestring.setName("lcDataString");
			datestring.setValue(Constants.LD_ConStr);
			paramInfo[0] = datestring;

			userid.setName("lcUserName");
			userid.setValue(tcUserID);
			paramInfo[1] = userid;

			password.setName("lcPassword");
			password.setValue(tcPasWord);
			paramInfo[2] = password;

			firmid.setName("lcFirmNumber");
			firmid.setValue(Constants.ConLDFirmNum);
			paramInfo[3] = firmid;

			finyr.setName("lcFinancialYear");
			finyr.setValue(Constants.ConLDFinYrs);
			paramInfo[4] = finyr;

			branchId.setName("lcBranchId");
			branchId.setValue(Constants.ConBranchId);
			paramInfo[5] = branchId;

			// The reply goes to the list handler, which parses the third field into the list.
			initiateSerViceCall("getResearchdetails", paramInfo);



		} catch (Exception ex) {
			ex.getMessage();
		}
	}
	private void initiateSerViceCall(String methodName,
									 PropertyInfo[] params) {
		// callWebService blocks until the server answers, so it runs on its own thread.
		Thread th = new Thread(new Runnable() {
			public void run() {
				try {
					String reply = AndroidUtils.callWebService(methodName, params);
					Message msg = new Message();
					msg.obj = reply;


					// A serviceState of "stop" discards the reply. It is set to "start" before a
					// call and to "stop" when the tab is detached.
					if (!serviceState.equals("stop")){
					// The session-expired reply also starts with "01~", so it has to be checked
					// before fileHandler, which would otherwise show it as an ordinary server
					// message.
					if(reply.startsWith("01~Session Expired, Please Re-login")){
						AndroidUtils.sessionAlert(getContext());}
					else{
						fileHandler(reply);}
				}
				} catch (Exception e) {
					e.getMessage();
					// A thrown call resets the spinner, controls, refresh state and touch block,
					// with no message to the user.
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							try {
								//WebService Not Apeared
								loadingIndicator.stop();
								listView.setEnabled(true);
								searchInput.setEnabled(true);
								swipeRefresh.setRefreshing(false);

								getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

							} catch (Exception ex) {
								ex.getMessage();
							}
						}
					});

				}
			}

			private void fileHandler(String serverResponse) {
				try {
					// Stored in the field because the dialogs posted below read respText when they
					// run.
					respText=serverResponse;
					// The transport layer returns failures as reply text, so a timeout, unresolved
					// host, empty reply or HTTP 500 text is sent to the "Server cannot be
					// connected" branch instead of being parsed.
					if (!serverResponse.equals("java.net.SocketTimeoutException") && !serverResponse.trim().contains("No address associated with hostname") && !serverResponse.trim().equals("") &&
							!serverResponse.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") && !serverResponse.trim().equals("") && !serverResponse.trim().equals("java.net.SocketTimeoutException") && !serverResponse.trim().contains("No address associated with hostname")){
						// "99~" marks success. The layout reset is posted at 100 ms, and
						// parseList posts its own list update as well.
						if (respText.trim().startsWith("99~")) {
							new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
								@Override
								public void run() {
									reportLayout.setVisibility(View.VISIBLE);
									loadingIndicator.stop();
									if (getActivity() != null) {
										getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
									}
									swipeRefresh.setRefreshing(false);
								}
							}, 100);
							// Same split as the first load: parts[2] holds the JSON list.
							String[] parts = respText.split("\\~", -1);
							try{
								// A short or malformed reply is swallowed here; the layout reset
								// posted above still runs.
								parseList(parts[2]);
							}
							catch (Exception ex){
								ex.getMessage();
							}

						}
						else if (respText.startsWith ("01~")) {
							new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
								@Override
								public void run() {
									final AlertDialog alert;
									AlertDialog.Builder builder = new AlertDialog.Builder(getContext(),R.style.MyAlertDialogTheme);
									alert = builder.create();
									alert.setTitle("Alert");
                               	    alert.setCancelable(false);
                               	    // The three-character prefix is dropped, so "01~No records"
                               	    // shows "No records".
                               	    alert.setMessage(respText.trim().substring(3));
                               	    alert.setIcon(R.drawable.spam);
                               	    alert.setButton("OK", new DialogInterface.OnClickListener() {
                           				 @Override
                           				 public void onClick(DialogInterface dialog, final int id) {
													 loadingIndicator.stop();
													 listView.setEnabled(true);
													 searchInput.setEnabled(true);
													 swipeRefresh.setRefreshing(false);

													 // The window stays untouchable until OK is pressed,
													 // because the dialog cannot be cancelled any other
													 // way.
													 getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                           				 }



                           			 });
                               	    alert.show();
								}
							},50);



						}
						else {
							// Any other reply that is not a known transport failure is shown to
							// the user in full.
							new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
								@Override
								public void run() {
									final AlertDialog alert;
									AlertDialog.Builder builder = new AlertDialog.Builder(getContext(),R.style.MyAlertDialogTheme);
									alert = builder.create();
									alert.setTitle("Alert");
									alert.setCancelable(false);
                               	    alert.setMessage(respText.trim());
                               	    alert.setIcon(R.drawable.spam);
                               	    alert.setButton("OK", new DialogInterface.OnClickListener() {
                           				 @Override
                           				 public void onClick(DialogInterface dialog, final int id) {

													 loadingIndicator.stop();
													 listView.setEnabled(true);
													 searchInput.setEnabled(true);
													 swipeRefresh.setRefreshing(false);

													 getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                           				 }

                           			 });
                               	    alert.show();

								}
							},50);


						}
					}
					else {
						// The connection-failure alert is posted after one second; if building it
						// throws, the fallback below still resets the screen.
						new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
							@Override
							public void run() {
								try {

									final AlertDialog alert;
									AlertDialog.Builder builder = new AlertDialog.Builder(getContext(),R.style.MyAlertDialogTheme);
									alert = builder.create();
									alert.setTitle("Alert");
									alert.setCancelable(false);
									alert.setMessage("Server cannot be connected\nPlease Try Later");
									alert.setButton("OK", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, final int id) {


												loadingIndicator.stop();
												listView.setEnabled(true);
												searchInput.setEnabled(true);
												swipeRefresh.setRefreshing(false);

												getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
										}

									});
									alert.show();
								}


								catch (Exception ex){
									// Fallback reset so a failed dialog does not leave the window
									// blocked and the spinner running.
									new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
										@Override
										public void run() {
											loadingIndicator.stop();
											listView.setEnabled(true);
											searchInput.setEnabled(true);
											swipeRefresh.setRefreshing(false);

											getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

										}
									}, 10);
								}
							}
						}, 1000);
					}
				} catch (Exception e) {
					e.getMessage();
					// Any error while handling the reply resets the screen after 10 ms.
					new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
						@Override
						public void run() {
							loadingIndicator.stop();
							listView.setEnabled(true);
							searchInput.setEnabled(true);
							swipeRefresh.setRefreshing(false);

							getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
						}
					}, 10);
				}
			}
		});

		th.start();
	}


	//DATA DOWNLOAD WEBSERVICE
	private void initiateSerViceCallDownload(String methodName, PropertyInfo[] params) {
		// The download request runs on its own thread because callWebService blocks.
		Thread th = new Thread(new Runnable() {
			public void run() {
				try {
					String reply = AndroidUtils.callWebService(methodName, params);
					Message msg = new Message();
					msg.obj = reply;


					// Uses the same serviceState as list requests, so detaching the fragment also
					// drops a pending download reply.
					if (!serviceState.equals("stop")){
					if(reply.startsWith("01~Session Expired, Please Re-login")){
						AndroidUtils.sessionAlert(getContext());}
					else{
						fileHandler(reply);}
				}
				} catch (Exception e) {
					e.getMessage();
					// The download path never blocks touches, so its handlers reset only the
					// spinner, controls and refresh state.
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							try {
								//WebService Not Apeared
								loadingIndicator.stop();
								listView.setEnabled(true);
								searchInput.setEnabled(true);
								swipeRefresh.setRefreshing(false);

							} catch (Exception ex) {
								ex.getMessage();
							}
						}
					});

				}
			}

			private void fileHandler(String serverResponse) {
				try {
					respText=serverResponse;
					if (!serverResponse.equals("java.net.SocketTimeoutException") && !serverResponse.trim().contains("No address associated with hostname") && !serverResponse.trim().equals("") &&
							!serverResponse.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") && !serverResponse.trim().equals("") && !serverResponse.trim().equals("java.net.SocketTimeoutException") && !serverResponse.trim().contains("No address associated with hostname")){
						if (respText.trim().startsWith("99~")) {
							// On success the second field is the file name, so "99~report.pdf"
							// gives parts[1] = "report.pdf".
							String[] parts = respText.split("\\~", -1);

							new Handler(Looper.getMainLooper()).postDelayed(
									new Runnable() {
										@Override
										public void run() {
											try {
												// Saved in Constants.Filename, which is shared, so
												// other code reading it sees the last downloaded
												// name.
												Constants.Filename = parts[1];

												loadingIndicator.stop();
												// The document address is Constants.PathName plus
												// "pdfReports/" plus the file name, so PathName must
												// end with a separator for the path to join.
												Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(Constants.PathName + "pdfReports/" + Constants.Filename));
												// ACTION_VIEW lets any installed app that handles
												// the address open it; if none does, startActivity
												// throws and the catch swallows it.
												startActivity(intent);
											} catch (Exception ex) {
												ex.getMessage();
											}

										}
									}, 1000);

						}
						else if (respText.startsWith ("01~")) {
							// Shows the server message without its three-character prefix; this
							// dialog is built from getActivity rather than getContext.
							new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
								@Override
								public void run() {
									final AlertDialog alert;
									AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),R.style.MyAlertDialogTheme);
									alert = builder.create();
									alert.setTitle("Alert");
									alert.setCancelable(false);
									alert.setMessage(respText.trim().substring(3));
									alert.setIcon(R.drawable.spam);
									alert.setButton("OK", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, final int id) {

												loadingIndicator.stop();
												listView.setEnabled(true);
												searchInput.setEnabled(true);
												swipeRefresh.setRefreshing(false);

										}



									});
									alert.show();
								}
							},50);



						}
						else {
							// Any other reply that is not a known transport failure is shown in
							// full.
							new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
								@Override
								public void run() {
									final AlertDialog alert;
									AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),R.style.MyAlertDialogTheme);
									alert = builder.create();
									alert.setTitle("Alert");
									alert.setCancelable(false);
									alert.setMessage(respText.trim());
									alert.setIcon(R.drawable.spam);
									alert.setButton("OK", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, final int id) {

												loadingIndicator.stop();
												listView.setEnabled(true);
												searchInput.setEnabled(true);
												swipeRefresh.setRefreshing(false);

										}

									});
									alert.show();

								}
							},50);


						}
					}
					else {
						// Connection failures are reported after one second, as on the list path.
						new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
							@Override
							public void run() {
								try {

									final AlertDialog alert;
									AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),R.style.MyAlertDialogTheme);
									alert = builder.create();
									alert.setTitle("Alert");
									alert.setCancelable(false);
									alert.setMessage("Server cannot be connected\nPlease Try Later");
									alert.setButton("OK", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, final int id) {


												loadingIndicator.stop();
												listView.setEnabled(true);
												searchInput.setEnabled(true);
												swipeRefresh.setRefreshing(false);


										}

									});
									alert.show();
								}


								catch (Exception ex){
									// Fallback reset for when the alert cannot be built or shown.
									new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
										@Override
										public void run() {
											loadingIndicator.stop();
											listView.setEnabled(true);
											searchInput.setEnabled(true);
											swipeRefresh.setRefreshing(false);


										}
									}, 10);
								}
							}
						}, 1000);
					}
				} catch (Exception e) {
					e.getMessage();
					// Any error while handling the download reply resets the spinner and controls
					// after 10 ms.
					new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
						@Override
						public void run() {
							loadingIndicator.stop();
							listView.setEnabled(true);
							searchInput.setEnabled(true);
							swipeRefresh.setRefreshing(false);
						}
					}, 10);
				}
			}


		});

		th.start();
	}

}
