/*
 * Shows a client opening-date report as a searchable list, with a detail popup per row and PDF or
 * Excel export. On creation, a background thread parses a response already stored in
 * Constants.ServiceResp. parseList turns its "GT" JSON array into OpenDtGetSet rows and sends
 * message 1 to handler, which binds them to the list on the main thread. Refresh (swipe or popup
 * menu), PDF and Excel all go through ServiceCall, which builds an 11-parameter SOAP request and
 * sends it on a new thread; fileHandler then routes the reply to parsing, a download or an alert.
 * The fields pdfMode, excelMode and requestMode must be set before startServiceCall, because the
 * request and its reply handling read them.
 */
package com.Ralvefen.BranchMbos;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.Ralvefen.Common.AESUtils;
import com.Ralvefen.Common.AndroidUtils;
import com.Ralvefen.Common.Constants;
import com.Ralvefen.Common.DownloadDoc;
import com.Ralvefen.Common.Encryption;
import com.Ralvefen.CustomAdapter.CustAdaOpenDt;
import com.Ralvefen.CustomAdapter.OpenDtGetSet;
import com.victor.loading.rotate.RotateLoading;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Also acts as the list's item-click listener, so tapping a row opens the detail dialog built in
 * onItemClick.
 */
public class ClientOpeningReport extends AppCompatActivity implements
		AdapterView.OnItemClickListener
		{
	/**
	 * Rows from the last successful parse; parseList replaces the whole list before the handler
	 * builds a new adapter on it.
	 */
	public ArrayList<OpenDtGetSet> items = new ArrayList();
	public Handler handler = null;
	/**
	 * Set to "refresh" for every request started from this screen. ServiceCall then keeps the
	 * report visible, and the handler shows "Data Refreshed" and stops the swipe spinner.
	 */
	public String requestMode = "";
	/**
	 * pdfMode and excelMode choose the menu-name suffix sent to the service and make a "99~" reply
	 * start a download instead of a list reload.
	 */
	public boolean pdfMode = false;
	public LinearLayout reportLayout,totalLayout;
	public String serviceResponse = "";
	/**
	 * Set to "start" by ServiceCall and to "stop" by onBackPressed; a reply that arrives while it
	 * is "stop" is dropped without parsing or alerts.
	 */
	public String serviceState="";
	public ListView trailList;
	public EditText searchBox;
	public RotateLoading loader;
	public TextView totalNetDebit;
	public ImageView pdfButton,excelButton;
	public SwipeRefreshLayout swipeRefresh;
	public CustAdaOpenDt adapter;
	private DecimalFormat df2 = new DecimalFormat("0.00");
	public String MyPREFERENCES ="LoginPref";
	public Date openDate;
	private String datesend ="";
	public boolean excelMode=false;
	public Encryption encryption;
	/**
	 * Puts a marker into the saved state so that a recreated activity receives a non-null bundle,
	 * which onCreate uses to detect the recreation.
	 */
	@Override
	public final void onSaveInstanceState(Bundle outState) {

		super.onSaveInstanceState(outState);
		outState.putString("textValue", "App getting crashed");

	}
	/**
	 * Wires the views and listeners, creates the main-thread handler, then starts parsing the
	 * stored response. No network call is made here: the first data comes from
	 * Constants.ServiceResp.
	 */
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_client_opening_report);
		
		// A non-null bundle means the activity is being recreated. If the login id is empty, or
		// the front task belongs to another package, the app is relaunched through restartApp
		// instead of showing stale data.
		if(savedInstanceState != null) {

			if (Constants.LD_UID.isEmpty()) {

				restartApp(this);

			} else {

				ActivityManager mngr = (ActivityManager) getSystemService(ACTIVITY_SERVICE);

				// getRunningTasks(1) returns at most the single most recent task, so only the
				// front task's top activity is checked.
				List<android.app.ActivityManager.RunningTaskInfo> taskList = mngr.getRunningTasks(1);

				if (!taskList.isEmpty() && !taskList.get(0).topActivity.getPackageName().equals(this.getPackageName())) {

					restartApp(this);

				}

			}
		}

		try {
			
			reportLayout=(LinearLayout)findViewById(R.id.reportLayout);
			totalLayout=(LinearLayout)findViewById(R.id.totalview);

			trailList = (ListView) findViewById(R.id.lstTrailList);
			loader=(RotateLoading)findViewById(R.id.basic);
			searchBox=(EditText)findViewById(R.id.search);
			TextView   totalNetCredit=(TextView) findViewById(R.id.txttotalnetcr);
			totalNetDebit=(TextView) findViewById(R.id.txttotnetdr);

			pdfButton = (ImageView) findViewById(R.id.pdf);
			excelButton=(ImageView)findViewById(R.id.excel);
			
			designSettings();

			// The Excel button is hidden when the app package name contains this substring, and
			// again below when Excel is disabled in Constants; either condition alone hides it.
			if (Constants.appPackage.trim().contains("adityabirlabr")) {

				excelButton.setVisibility(View.GONE);

			}

			pdfButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Export is offered only when rows are loaded; with an empty list, the tap
					// does nothing.
					if(!items.isEmpty()) {
						// "refresh" keeps ServiceCall from hiding the report layout while the
						// export request runs.
						requestMode = "refresh";

						AlertDialog alert = new AlertDialog.Builder(ClientOpeningReport.this, R.style.MyAlertDialogTheme).create();
						alert.setTitle("Alert");

						alert.setCancelable(false);
						alert.setMessage("Do you want to Download and Share Pdf ?");

						alert.setButton("NO", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								
							}
						});
						// Only YES starts the request; NO just closes the dialog, leaving the
						// loader and modes untouched.
						alert.setButton2("YES", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								pdfMode = true;
								excelMode = false;
								loader.start();
								startServiceCall(ClientOpeningReport.this);

							}
						});
						alert.show();

					}
				}
			});

			if (!Constants.IsExcelEnabled) {

				excelButton.setVisibility(View.GONE);

			}
			
			excelButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
// Same flow as the PDF button, but YES sets excelMode, so the request carries the "~XLS" suffix.
if(!items.isEmpty()) {
	requestMode = "refresh";

	AlertDialog alert = new AlertDialog.Builder(ClientOpeningReport.this,R.style.MyAlertDialogTheme).create();
	alert.setTitle("Alert");
	alert.setIcon(R.drawable.excel);
	alert.setCancelable(false);
	alert.setMessage("Do you want to Download and Share Excel ?");

	alert.setButton("NO", new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
		}
	});

	alert.setButton2("YES", new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			pdfMode = false;
			excelMode = true;
			loader.start();
			startServiceCall(ClientOpeningReport.this);

		}
	});
	alert.show();
}
				}
			});


			trailList.setOnItemClickListener(this);
			loader.start();
			
			swipeRefresh=(SwipeRefreshLayout) findViewById(R.id.swipeToRefresh);
			swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_bright,android.R.color.holo_green_light,
					android.R.color.holo_orange_light,
					android.R.color.holo_red_light);
			// Pull-to-refresh clears both export modes, so the reply is parsed into the list
			// rather than downloaded.
			swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
				@Override
				public void onRefresh() {
					
					try {
						
						requestMode="refresh";
						pdfMode=false;
						excelMode=false;
						// Clearing the text fires the watcher's afterTextChanged, which filters
						// with an empty string; if no adapter exists yet, that throws inside the
						// watcher and is caught there.
						searchBox.setText("");
						searchBox.clearFocus();
						// The list and search box stay disabled until a reply, an alert's OK
						// button or an error path re-enables them.
						trailList.setEnabled(false);
						searchBox.setEnabled(false);
						startServiceCall(ClientOpeningReport.this);
						
					} catch (Exception e) {
						
						e.getMessage();
						
						trailList.setEnabled(true);
						
						searchBox.setEnabled(true);
						
					}
				}
			});
			searchBox.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count)
				{


				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after)
				{

				}

				@Override
				public void afterTextChanged(Editable s)
				{

					try {
						
						// The query is lower-cased with the default locale before
						// CustAdaOpenDt.filter runs, so the adapter receives lower-case text.
						String text = searchBox.getText().toString().toLowerCase(Locale.getDefault());
						adapter.filter(text);
						
					} catch (Exception e) {
						
						e.getMessage();
						
						trailList.setEnabled(true);
						
						searchBox.setEnabled(true);
						
					}
				}

			});
		
			// Parses the response stored in Constants.ServiceResp off the main thread; an empty
			// stored value shows an error alert instead.
			Thread parse = new Thread() {
				public void run() {
					try {

						// ServiceResp is emptied by onBackPressed, so an activity created after
						// backing out hits this branch unless the value is set again elsewhere.
						if(Constants.ServiceResp.equals(""))
						{
							// The dialog is built on the main looper after 500 ms because this
							// code runs on the background thread.
							new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
								@Override
								public void run() {
									AlertDialog alert = android.support.v4.media.AppHelpers.messageDialog(new AlertDialog.Builder(ClientOpeningReport.this,R.style.MyAlertDialogTheme), "Alert", false, "Something went wrong.Please Try Again Later");
									alert.setButton("OK", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {

											loader.stop();
										}
									});
									alert.show();
								}
							}, 500);
						}else {
							// The stored response is "~"-separated: field 1 goes to the net-debit
							// total and field 2 holds the JSON. For "99~1234.00~{...}", the total
							// shows "1234.00" and "{...}" is parsed. The -1 limit keeps empty
							// trailing fields, and fewer than three fields throws into the catch,
							// which only stops the loader.
							String[] string = Constants.ServiceResp.split("\\~",-1);
							String transactionResponse = string[2];
							totalNetDebit.setText(string[1]);
							parseReport(ClientOpeningReport.this, transactionResponse);
						}
					} catch (Exception e) {

						e.getMessage();
						loader.stop();
						
					}
				}
			};
			
			// Created in onCreate on the main thread, so messages sent from the parse or network
			// threads are handled on the UI thread. Only what == 1, sent by parseList after a
			// non-empty parse, is acted on.
			handler = new Handler() {
				public void handleMessage(android.os.Message msg) {
					if (msg.what == 1) {

						try {
							
							reportLayout.setVisibility(View.VISIBLE);
							totalLayout.setVisibility(View.VISIBLE);
							loader.stop();
							searchBox.setEnabled(true);
							trailList.setEnabled(true);

							// A new adapter is built on every reload, so a search filter from
							// before the reload is not carried over.
							adapter = new CustAdaOpenDt(ClientOpeningReport.this, items);
							trailList.setAdapter(adapter);
							
							// The toast and the swipe-spinner stop happen only for requests made
							// from this screen; the first load from the stored response leaves
							// requestMode empty.
							if(requestMode.equals("refresh")) {

								Toast.makeText(ClientOpeningReport.this, "Data Refreshed", Toast.LENGTH_SHORT).show();
								
								swipeRefresh.setRefreshing(false);
							}
							
						} catch (Exception e) {

							e.getMessage();
							
						}
					}
				};
			};
			// Started once the handler exists, so its message 1 always has a receiver.
			parse.start();
		} catch (Exception e) {

			e.getMessage();
			
		}
	}
	
	/**
	 * Paints the root layout with a three-colour gradient at angle 270, using the light or dark
	 * colour set according to Constants.isDarkMOdeOn.
	 */
	private void designSettings() {
		
		if (!Constants.isDarkMOdeOn)
		{
			AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout),
					Constants.lightthemeStartColor,
					Constants.lightthemeMiddleColor,
					Constants.lightthemeEndColor,270);
		}
		else
		{
			AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout),
					Constants.darkthemeStartColor,
					Constants.darkthemeMiddleColor,
					Constants.darkthemeEndColor,270);
		}
		
	}
	/**
	 * Builds the report request from the login, firm, branch and UI filter values in Constants,
	 * then hands it to initiateSerViceCall. It runs on the caller's thread and only starts the
	 * network thread, so it returns before any reply.
	 */
	private void ServiceCall() {
		
		try {
			
			serviceResponse = "";
			serviceState="start";

			try {

				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

				// getCurrentFocus may return null when nothing has focus; the resulting exception
				// is caught here so the request still proceeds.
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);

			} catch (Exception e) {

				e.getMessage();

			}

			// Only a non-refresh request hides the report area while loading; every caller on this
			// screen sets "refresh", so the list stays visible during reloads.
			if(!requestMode.equals("refresh")) {
				
				reportLayout.setVisibility(View.INVISIBLE);
				totalLayout.setVisibility(View.VISIBLE);
				
			}
			
			// The user id and password are passed through AESUtils.et and trimmed before being
			// sent.
			String usr = AESUtils.et(Constants.LD_UID).trim();
			String pwd = AESUtils.et(Constants.LD_PWD).trim();

			String fdate = "",tdate = "",sts = "",stat="";
			// UIdata must hold at least four "|"-separated values: start date, end date, status
			// and trade status, e.g. "a|b|c|d". With fewer, the indexing throws, the outer catch
			// swallows it, and no request is sent.
			String[] dateSetStatus = Constants.UIdata.split("\\|",-1);
			fdate = dateSetStatus[0];
			tdate = dateSetStatus[1];
			sts = dateSetStatus[2];
			stat = dateSetStatus[3];

			String menuname="Client Opening Date";
			

			PropertyInfo[] propertyInfo = new PropertyInfo[] { new PropertyInfo(), new PropertyInfo(),
					new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
					new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),new PropertyInfo() };

			propertyInfo[0].setName("lcDataString");
			propertyInfo[0].setValue(Constants.LD_ConStr);

			propertyInfo[1].setName("lcUserName");
			propertyInfo[1].setValue(usr);

			propertyInfo[2].setName("lcPassword");
			propertyInfo[2].setValue(pwd);

			propertyInfo[3].setName("lcFirmNumber");
			propertyInfo[3].setValue(Constants.ConLDFirmNum);

			propertyInfo[4].setName("lcFinancialYear");
			propertyInfo[4].setValue(Constants.ConLDFinYrs);

			propertyInfo[5].setName("lcBranchId");
			propertyInfo[5].setValue(Constants.ConBranchId.trim());

			propertyInfo[6].setName("lcStartDate");
			propertyInfo[6].setValue(fdate);

			propertyInfo[7].setName("lcEndDate");
			propertyInfo[7].setValue(tdate);

			propertyInfo[8].setName("tcStatus");
			propertyInfo[8].setValue(sts);

			propertyInfo[9].setName("lcMenuName");
			
			// PDF is checked first, so if both modes were set, the suffix would be "~PDF". With
			// neither set, the plain menu name asks for list data.
			if(pdfMode == true)
			{
				propertyInfo[9].setValue(menuname+"~PDF");
			}else if(excelMode == true)
			{
				propertyInfo[9].setValue(menuname+"~XLS"); 
			}else {
				
				propertyInfo[9].setValue(menuname);
			}

			propertyInfo[10].setName("tnTradestatus");
			propertyInfo[10].setValue(stat);
		
			// Clearing the search here again fires the text watcher, so any active filter is reset
			// before the reply arrives.
			searchBox.setText("");
			searchBox.clearFocus();
			String methodName = "Clientopening";
			initiateSerViceCall(methodName, propertyInfo);
			// Set right after the network thread starts, so it does not depend on the reply.
			Constants.call = "comp";
			
		} catch (Exception e) {

			e.getMessage();
			
		}
	}

	/**
	 * Static entry used by the listeners to run ServiceCall on the given activity.
	 */
	public static void startServiceCall(ClientOpeningReport context) {
		context.ServiceCall();
	}

	/**
	 * Static entry to parseList, called from both the first-load thread and the network thread, so
	 * parsing always runs off the main thread.
	 */
	public static void parseReport(ClientOpeningReport activity,final String array) {
		activity.parseList(array);
	}

	private static void killCurrentProcess() {
		android.support.v4.media.AppHelpers.exit(10);
	}
	/**
	 * Relaunches the app's launcher activity with CLEAR_TOP, then calls killCurrentProcess. When
	 * the package has no launch intent, neither step runs.
	 */
	public static void restartApp(Context context) {

		Intent mStartActivity = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());

		if (mStartActivity != null) {

			mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

			context.startActivity(mStartActivity);

			killCurrentProcess();

		}

	}
	/**
	 * Rebuilds items from the "GT" array of the JSON text and then signals the handler. An empty
	 * array shows "No Record Found" and hides the report instead. Any JSON error ends in a toast
	 * with the exception message after 100 ms.
	 */
	private void parseList(final String transformToJSONData) {
		
		try {

			DecimalFormat df2 = new DecimalFormat("0.00");
			encryption = new Encryption();
			JSONObject jobj = new JSONObject(transformToJSONData);
			// getJSONArray throws if "GT" is missing or not an array; that lands in the catch
			// below as a toast.
			JSONArray jsonArray = jobj.getJSONArray("GT");
			// An empty array leaves items as it was, and no message 1 is sent, so the previous
			// adapter stays bound.
			if (jsonArray.length() == 0) {

				new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
					@Override
					public void run() {

						AlertDialog alert = android.support.v4.media.AppHelpers.iconMessageDialog(new AlertDialog.Builder(ClientOpeningReport.this, R.style.MyAlertDialogTheme), "Alert", false, "No Record Found", R.drawable.spam);
						alert.setButton("OK", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {

								loader.stop();
								reportLayout.setVisibility(View.GONE);
								totalLayout.setVisibility(View.GONE);
								swipeRefresh.setRefreshing(false);

							}
						});
						alert.show();

					}
				}, 1000);

			} else {

				// A fresh list replaces the old one, so rows from an earlier load never mix with
				// the new ones.
				items = new ArrayList<>();
				for (int i = 0; i < jsonArray.length(); i++) {

					OpenDtGetSet item = new OpenDtGetSet();
					JSONObject json_obj1 = jsonArray.getJSONObject(i);

						// Each field follows the same rule: it is copied only if the key exists,
						// is not blank after trimming, and is not the literal text "null";
						// otherwise the empty string is stored.
						if (json_obj1.has("OOWNCODE") && !json_obj1.getString("OOWNCODE").trim().equals("") && !json_obj1.getString("OOWNCODE").equals("null")) {
							item.set_clientCode(json_obj1.getString("OOWNCODE"));
						} else {
							item.set_clientCode("");
						}

						if (json_obj1.has("FIBSACCT") && !json_obj1.getString("FIBSACCT").trim().equals("") && !json_obj1.getString("FIBSACCT").equals("null")) {
							item.set_clientName(json_obj1.getString("FIBSACCT"));
						} else {
							item.set_clientName("");
						}

						if (json_obj1.has("DOPENINGDATE") && !json_obj1.getString("DOPENINGDATE").trim().equals("") && !json_obj1.getString("DOPENINGDATE").equals("null")) {

							try {

								String date = json_obj1.getString("DOPENINGDATE").trim();
								// Converts "yyyy-MM-dd'T'HH:mm:ss" into "dd/MM/yyyy hh:mm:ss a",
								// so a time of 14:30:00 becomes 02:30:00 PM. If parsing fails,
								// set_openDt is not called for that row.
								SimpleDateFormat sourceFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
								openDate = sourceFormat.parse(date);
								// Both formatters use the default locale, so the AM/PM marker
								// follows the device language.
								SimpleDateFormat restartadt = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss a");
								datesend = restartadt.format(openDate);
								item.set_openDt(datesend);

							} catch (ParseException e) {
								e.getMessage();
							}
						} else {
							item.set_openDt("");
						}


						if (json_obj1.has("BRCODE") && !json_obj1.getString("BRCODE").trim().equals("") && !json_obj1.getString("BRCODE").equals("null")) {
							item.set_brCode(json_obj1.getString("BRCODE"));
						} else {
							item.set_brCode("");
						}


						if (json_obj1.has("ACTIVE") && !json_obj1.getString("ACTIVE").trim().equals("") && !json_obj1.getString("ACTIVE").equals("null")) {
							item.set_status(json_obj1.getString("ACTIVE"));
						} else {
							item.set_status("");
						}

					if (json_obj1.has("EMAIL") && !json_obj1.getString("EMAIL").trim().equals("") && !json_obj1.getString("EMAIL").equals("null")) {
						// When MaskedCheck is "Y", email, PAN and mobile are passed through the
						// matching Encryption method before storing; otherwise the raw value is
						// kept.
						if (Constants.MaskedCheck.equals("Y")) {
							item.set_email(encryption.Email(json_obj1.getString("EMAIL")));
						} else {
							item.set_email(json_obj1.getString("EMAIL"));
						}
					} else {
						item.set_email("");
					}

						if (json_obj1.has("CTERMCODE") && !json_obj1.getString("CTERMCODE").trim().equals("") && !json_obj1.getString("CTERMCODE").equals("null")) {
							item.set_termcode(json_obj1.getString("CTERMCODE"));
						} else {
							item.set_termcode("");
						}

					if (json_obj1.has("PANGIR") && !json_obj1.getString("PANGIR").trim().equals("")
							&& !json_obj1.getString("PANGIR").equals("null")) {
						if (Constants.MaskedCheck.equals("Y")) {
							item.set_pan(encryption.Pan(json_obj1.getString("PANGIR")));
						} else {
							item.set_pan(json_obj1.getString("PANGIR"));
						}
					} else {
						item.set_pan("");
					}

					if (json_obj1.has("DPCODE") && !json_obj1.getString("DPCODE").trim().equals("") && !json_obj1.getString("DPCODE").equals("null")) {
						item.set_DpCode(json_obj1.getString("DPCODE"));
					} else {
						item.set_DpCode("");
					}

					if (json_obj1.has("DPID") && !json_obj1.getString("DPID").trim().equals("") && !json_obj1.getString("DPID").equals("null") ) {
						item.set_Dpid(json_obj1.getString("DPID"));
					} else {
						item.set_Dpid("");
					}

					if (json_obj1.has("CMOBILE") && !json_obj1.getString("CMOBILE").trim().equals("") && !json_obj1.getString("CMOBILE").equals("null") ) {

						if (Constants.MaskedCheck.equals("Y")) {
							item.set_mobile(encryption.mobile(json_obj1.getString("CMOBILE").trim()));
						} else {
							item.set_mobile(json_obj1.getString("CMOBILE"));
						}
					} else {
						item.set_mobile("");
					}

					if (json_obj1.has("DDATEOFBIRTH") && !json_obj1.getString("DDATEOFBIRTH").trim().equals("") && !json_obj1.getString("DDATEOFBIRTH").equals("null")) {

						// Date of birth always goes through encryption.Date, whatever MaskedCheck
						// is, and the result is trimmed.
						item.set_DOB(encryption.Date(json_obj1.getString("DDATEOFBIRTH")).trim());

					} else {
						item.set_DOB("");
					}

						items.add(item);

				}
				// Sent from the parsing thread; the handler then builds the adapter on the UI
				// thread with the new items.
				handler.sendEmptyMessage(1);
			}
			

		} catch (Exception e) {
			// The loader and swipe spinner are stopped on the main thread, but the list and search
			// box are not re-enabled on this path.
			new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
				@Override
				public void run() {

					loader.stop();
					swipeRefresh.setRefreshing(false);
					Toast.makeText(ClientOpeningReport.this, e.getMessage(), Toast.LENGTH_SHORT).show();

				}
			}, 100);
		}
	}

	/**
	 * Runs the SOAP call on a new thread and, unless the user has backed out, routes the text
	 * reply through the session check and then fileHandler.
	 */
	private void initiateSerViceCall(final String methodName,final PropertyInfo[] info) {
		
		new Thread(new Runnable() {
			@Override
			public void run() {

				try {
					
					final String response = AndroidUtils
							.callWebService(methodName, info);
					android.os.Message rspns = new android.os.Message();
					rspns.obj = response;

					// onBackPressed sets "stop", so a reply that comes back after leaving the
					// screen is ignored.
					if (!serviceState.equals("stop")) {
						
						// The session-expired reply also starts with "01~", so it is checked first
						// and goes to sessionAlert instead of the generic "01~" dialog below.
						if (response
								.startsWith("01~Session Expired, Please Re-login")) {
							AndroidUtils.sessionAlert(ClientOpeningReport.this);
						} else {
							fileHandler(response);
						}
					}

				} catch (Exception e) {

					try {

						e.getMessage();

						// This catch runs on the network thread, so these view calls happen off
						// the main looper.
						loader.stop();
						trailList.setEnabled(true);
						searchBox.setEnabled(true);
						swipeRefresh.setRefreshing(false);

					} catch (Exception e1) {
						loader.stop();
						trailList.setEnabled(true);
						searchBox.setEnabled(true);
						swipeRefresh.setRefreshing(false);
					}

				}
			}

			// Stores the reply in serviceResponse and branches. Connection failure texts show
			// "Server cannot be connected". A "99~" reply is downloaded or parsed. Any other reply
			// is shown as an alert message.
			private void fileHandler(String response) {
				try {
					serviceResponse = response;
					// Timeout, unresolved host, HTTP 500 and empty replies are all treated as a
					// failed connection; some checks appear twice with and without trim, and
					// either form matches.
					if (!serviceResponse.equals("java.net.SocketTimeoutException")
							&& !(serviceResponse.trim().contains("No address associated with hostname"))
							&& !(serviceResponse.trim().equals(""))
							&& !(serviceResponse
									.trim()
									.equals("java.io.IOException: HTTP request failed, HTTP status: 500"))
							&& !(serviceResponse.trim().equals(""))
							&& !(serviceResponse
									.trim()
									.equals("java.net.SocketTimeoutException"))
							&& !(serviceResponse.trim().contains("No address associated with hostname"))) {
						// Only replies starting with "99~" are used as report data; everything
						// else ends in an alert.
						if (serviceResponse.trim().startsWith("99~")) {
							final String[] spliit_response = serviceResponse
									.split("\\~",-1);
							// In export mode, field 1 of the reply is given to DownloadDoc.DownPdf
							// on the main thread; this same call is used for both PDF and Excel.
							if (pdfMode == true || excelMode == true) {
								
								new Handler(Looper.getMainLooper()).post(new Runnable() {
									@Override
									public void run() {

										loader.stop();
										trailList.setEnabled(true);
										searchBox.setEnabled(true);
										swipeRefresh.setRefreshing(false);

										DownloadDoc dwnDoc = new DownloadDoc(ClientOpeningReport.this);
										dwnDoc.DownPdf(spliit_response[1]);

									}
								});
								
							} else {
								// In list mode, field 2 holds the JSON, parsed on this network
								// thread; a reply with fewer than three fields is caught silently,
								// and the loader keeps running.
								try {
									String totalResponse = spliit_response[2];
									parseReport(ClientOpeningReport.this, totalResponse);

								} catch (Exception e) {
									e.getMessage();
								}
							}
						} else {
							
							// An "01~" reply shows its text without the prefix, e.g. "01~No data"
							// becomes "No data"; OK then re-enables the screen.
							if (serviceResponse.startsWith("01~")) {

								new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
									@Override
									public void run() {
										
										AlertDialog alert = android.support.v4.media.AppHelpers.titleDialog(new AlertDialog.Builder(ClientOpeningReport.this, R.style.MyAlertDialogTheme), false, "Alert");
										alert.setMessage(serviceResponse.trim().substring(3));
										alert.setIcon(R.drawable.spam);
										alert.setButton("OK",
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(DialogInterface arg0,
																		int arg1) {
														
														loader.stop();
														trailList.setEnabled(true);
														searchBox.setEnabled(true);
														swipeRefresh.setRefreshing(false);
														
													}
												});
										alert.show();
										
									}
								}, 50);
								
							} else {
								// Any other reply is shown in full after trimming, with the same
								// OK handling.
								new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
									@Override
									public void run() {

										AlertDialog alert = android.support.v4.media.AppHelpers.titleDialog(new AlertDialog.Builder(ClientOpeningReport.this, R.style.MyAlertDialogTheme), false, "Alert");
										alert.setMessage(serviceResponse.trim());
										alert.setIcon(R.drawable.spam);
										alert.setButton("OK",
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(DialogInterface arg0,
																		int arg1) {
														
														loader.stop();
														trailList.setEnabled(true);
														searchBox.setEnabled(true);
														swipeRefresh.setRefreshing(false);
														
													}
												});
										alert.show();
										
									}
								}, 50);
								
							}

						}

					} else {
						
						// The failed-connection alert is not cancelable, so the screen is
						// re-enabled only through OK, or through the fallback in the catch if the
						// dialog cannot be shown.
						new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
							@Override
							public void run() {
							
							try {
								
								AlertDialog alert = new AlertDialog.Builder(ClientOpeningReport.this, R.style.MyAlertDialogTheme)
										.create();
								alert.setTitle("Alert");
								alert.setCancelable(false);
								alert.setMessage("Server cannot be connected"
										+ "\n"
										+ "Please Try Later");
								alert.setButton("OK",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface arg0,
													int arg1) {
												
												loader.stop();
												trailList.setEnabled(true);
												searchBox.setEnabled(true);
												swipeRefresh.setRefreshing(false);
												
											}
										});
								alert.show();
								
							} catch (Exception e) {
								
								new Handler(Looper.getMainLooper())
										.postDelayed(new Runnable() {
											@Override
											public void run() {
												
												loader.stop();
												trailList.setEnabled(true);
												searchBox.setEnabled(true);
												swipeRefresh.setRefreshing(false);
												
											}
										}, 10);
								
							}
							
						}

					}, 1000);

				}

			} catch (Exception e) {

				e.getMessage();
				
				new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
					@Override
					public void run() {

						loader.stop();
						trailList.setEnabled(true);
						searchBox.setEnabled(true);
						swipeRefresh.setRefreshing(false);

					}

				}, 10);

			}

		}
	}).
			start();

}

	/**
	 * After the normal back handling, it marks any pending request as stopped and clears the
	 * stored response, so that neither is used again after leaving this screen.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		serviceState = "stop";
		Constants.ServiceResp = "";
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return true;
	}

	/**
	 * Builds the overflow popup: refresh reloads the report, and the two menu items open
	 * MenusActivity or SearchMenus with CLEAR_TOP.
	 */
	public void showPopup(View v) {
		PopupMenu popup = new PopupMenu(this, v);
		
		popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

			@Override
			public boolean onMenuItemClick(MenuItem item) {
				
				if (item.getItemId() == R.id.refrr) {
					
					try {

						loader.start();
						pdfMode=false;
						excelMode=false;
						requestMode="refresh";
						// The request starts before the search box is cleared and disabled;
						// ServiceCall also clears it, so the later clear only fires the watcher
						// again.
						startServiceCall(ClientOpeningReport.this);
						searchBox.setText("");
						searchBox.clearFocus();
						trailList.setEnabled(false);
						searchBox.setEnabled(false);
					} catch (Exception e) {

						e.getMessage();
						
					}
				}else if (item.getItemId() == R.id.menus) {
					Intent intent = new Intent(ClientOpeningReport.this, MenusActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				} else if (item.getItemId() == R.id.submenus) { 
					Intent intent = new Intent(ClientOpeningReport.this, SearchMenus.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				}
				
				// Returning false for every item, including handled ones.
				return false;
				
			}
		});

		MenuInflater inflater = popup.getMenuInflater();
		inflater.inflate(R.menu.menu_main, popup.getMenu());
		prepareUserMenu(popup.getMenu());
		popup.show();
	}
	
	/**
	 * Replaces the menu's contents with a fresh menu_main and sets the welcome title from the
	 * login id; the popup's earlier inflate is therefore discarded.
	 */
	public boolean prepareUserMenu(Menu menu) {
		
		menu.clear();
		getMenuInflater().inflate(R.menu.menu_main, menu);
		
		MenuItem loginname = menu.findItem(R.id.loginName);
		android.support.v4.media.AppHelpers.setWelcomeTitle(new StringBuilder("Welcome "), Constants.LD_UID, loginname);
		
		return super.onPrepareOptionsMenu(menu);
	}
	
	@Override
	public void onDestroy() {

		super.onDestroy();

		finish();
		
	}
	
	/**
	 * Opens a cancelable detail dialog for the tapped row, with the client code, capitalized name
	 * and opening date as headers and nine labelled fields below.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		try {
			
			final Dialog dialog = new Dialog(ClientOpeningReport.this,
					R.style.Theme_Dialog);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setCancelable(true);
			dialog.setContentView(R.layout.popup_threecommon_detailview);
			
			TextView txtH1 = (TextView) dialog.findViewById(R.id.h1);
			TextView txtH2 = (TextView) dialog.findViewById(R.id.h2);
			TextView txtH3 = (TextView) dialog.findViewById(R.id.h3);
			
			TextView txtKey1 = (TextView) dialog.findViewById(R.id.lblc1);
			TextView txtKey2 = (TextView) dialog.findViewById(R.id.lblc2);
			TextView txtKey3 = (TextView) dialog.findViewById(R.id.lblc3);
			TextView txtKey4 = (TextView) dialog.findViewById(R.id.lblc4);
			TextView txtKey5 = (TextView) dialog.findViewById(R.id.lblc5);
			TextView txtKey6 = (TextView) dialog.findViewById(R.id.lblc6);
			TextView txtKey7 = (TextView) dialog.findViewById(R.id.lblc7);
			TextView txtKey8 = (TextView) dialog.findViewById(R.id.lblc8);
			TextView txtKey9 = (TextView) dialog.findViewById(R.id.lblc9);
			
			TextView txtValue1 = (TextView) dialog.findViewById(R.id.txtc1);
			TextView txtValue2 = (TextView) dialog.findViewById(R.id.txtc2);
			TextView txtValue3 = (TextView) dialog.findViewById(R.id.txtc3);
			TextView txtValue4 = (TextView) dialog.findViewById(R.id.txtc4);
			TextView txtValue5 = (TextView) dialog.findViewById(R.id.txtc5);
			TextView txtValue6 = (TextView) dialog.findViewById(R.id.txtc6);
			TextView txtValue7 = (TextView) dialog.findViewById(R.id.txtc7);
			TextView txtValue8 = (TextView) dialog.findViewById(R.id.txtc8);
			TextView txtValue9 = (TextView) dialog.findViewById(R.id.txtc9);
			
			// The click position indexes items directly and is also passed to the adapter as the
			// selected row.
			OpenDtGetSet client = items.get(position);
			adapter.setSelectedIndex(position);
			
			txtH1.setText(client.get_clientCode());
			txtH2.setText(AndroidUtils.capitalize(client.get_clientName()));
			txtH3.setText(client.get_openDt());
			
			txtKey1.setText("Br. Code");
			txtKey2.setText("Status");
			txtKey3.setText("Term Code");
			txtKey4.setText("PAN #");
			txtKey5.setText("DP Code");
			txtKey6.setText("DP ID");
			txtKey7.setText("Email");
			txtKey8.setText("Mobile");
			txtKey9.setText("D.O.B");
			
			// Each value is prefixed with ": " and shown as stored, so fields left empty during
			// parsing appear as a bare ": ".
			txtValue1.setText(": " + client.get_brCode());
			txtValue2.setText(": " + client.get_status());
			txtValue3.setText(": " +client.get_termcode());
			txtValue4.setText(": " + client.get_pan());
			txtValue5.setText(": " +client.get_DpCode());
			txtValue6.setText(": " +client.get_Dpid());
			txtValue7.setText(": " + client.get_email());
			txtValue8.setText(": " + client.get_mobile());
			txtValue9.setText(": " + client.get_DOB());
			
			dialog.show();
			
		} catch (Exception e) {

			e.getMessage();
			
		}
	}
	
}
