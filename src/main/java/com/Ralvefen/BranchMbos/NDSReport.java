/*
 * Fetches a per-client position report from a SOAP web service and shows its rows in a searchable
 * list with a summed profit/loss total, or asks the service for a PDF or spreadsheet copy and
 * hands the reply to DownloadLD. A tap on submit, pdf or excel, or a swipe refresh, sets the mode
 * flags and calls ServiceCall, which builds the request parameters and starts initiateSerViceCall
 * on a worker thread. The worker posts a Message to handler, whose `what` code picks the next
 * step: 0 for no data, 2 for a file reply, 3 for list data and 5 for no reply. Case 3 runs
 * parseList, which rebuilds ndsList and the totals and then posts code 1 to show them. The screen
 * is made untouchable when a call starts, and each handler path that ends a call clears that flag
 * again; handler is created in onCreate, so no call can run before it.
 */
package com.Ralvefen.BranchMbos;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.Ralvefen.Common.AESUtils;
import com.Ralvefen.Common.AndroidUtils;
import com.Ralvefen.Common.ClientService;
import com.Ralvefen.Common.Constants;
import com.Ralvefen.Common.NewAlert;
import com.Ralvefen.CustomAdapter.CustAdaNDS;
import com.Ralvefen.CustomAdapter.NDS;
import com.victor.loading.rotate.RotateLoading;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

public class NDSReport extends AppCompatActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {


	public Button btnClientDet;
	public TextView toolTitle, label;
	public ImageView imgSubmit, pdf, excel;
	public ListView lstNDSList;
	public TextView txtgrm;
	/**
	 * Replaced with a new list on every successful parse; the adapter built in handler case 1 and
	 * onItemClick both read rows from it by position.
	 */
	public ArrayList ndsList;
	public EditText txtselClientDet, searchView;
	public LinearLayout reportLayout, totalview;

	public CustAdaNDS adapter;
	public RotateLoading mLoadingView;
	public SwipeRefreshLayout swipeRefresh;


	/**
	 * Sum of every non-zero NPROLOSS in the last parsed reply; ServiceCall resets it to zero
	 * before each request so the totals don't carry over.
	 */
	public Double totalProfitLoss;
	/**
	 * The chained assignment starts both totals at 0.00; lastProLoss holds the most recent
	 * non-zero row value seen by parseList.
	 */
	public Double lastProLoss = totalProfitLoss = 0.00;
	/**
	 * "refresh" keeps the current report visible while a swipe refresh runs; every other request
	 * sets "service", which hides the report until new data arrives.
	 */
	public String serviceState = "";
	/**
	 * pdfMode and excelMode choose the suffix added to the menu name in ServiceCall; a plain
	 * submit sets both to false.
	 */
	public boolean pdfMode = false;
	/**
	 * serviceStatus is "start" while a request is pending and "stop" once a reply, or no reply,
	 * comes back; it is written from both the worker thread and the main thread.
	 */
	public String serviceMessage = "", serviceStatus = "";

	/**
	 * Two-decimal pattern for displayed amounts, e.g. 1234.5 becomes "1234.50" and -40 becomes
	 * "-40.00".
	 */
	public final DecimalFormat decimal = new DecimalFormat("0.00");
	public String MyPREFERENCES = "LoginPref";

	/**
	 * Stays null until onCreate builds it, so nothing may call ServiceCall before onCreate has
	 * run.
	 */
	public Handler handler = null;
	public boolean excelMode = false;


	// Service
	private void ServiceCall() {
		// Builds the request and starts it; the method returns before the reply arrives, and the
		// result comes back only through handler messages.
		try {
			// Start service
			serviceMessage = "";
			serviceStatus = "start";
			// Hide keyboard
			try {
				// getCurrentFocus() returns null when no view has focus; the inner catch swallows
				// that case so the request still goes ahead.
				InputMethodManager inputManager = (InputMethodManager)
						getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.hideSoftInputFromWindow(
						getCurrentFocus().getWindowToken(), 0);
			} catch (Exception e) {
				e.getMessage();
			}
			// Block touches while the service runs
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
					WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
			// Clean
			if (!serviceState.equals("refresh")) {
				// Hide report layout
				reportLayout.setVisibility(LinearLayout.INVISIBLE);
				// A swipe refresh leaves the old report on screen until the new rows replace it.
				totalview.setVisibility(LinearLayout.INVISIBLE);
			}

			String[] uiFields;
			String TranDate, Scripfilter, CashHavingFilder, FOHavingFilter, IncludeBalanceForward, OutputCriteria;
			String lcUserName, lcPassword, lcClientCode, EmailPDF, WhatsappPDF;

			// The limit of -1 keeps trailing empty fields, so "a|b|c|d|e|" still yields six
			// elements and index 5 is "". Note the order of the fields: index 3 is the output
			// criteria and index 4 is the FO filter.
			uiFields = Constants.UIdata.split("\\|", -1);
			TranDate = uiFields[0];
			Scripfilter = uiFields[1];
			CashHavingFilder = uiFields[2];
			FOHavingFilter = uiFields[4];
			OutputCriteria = uiFields[3];
			IncludeBalanceForward = uiFields[5];
			lcUserName = AESUtils.et(Constants.LD_UID).trim();
			lcPassword = AESUtils.et(Constants.LD_PWD).trim();
			lcClientCode = AESUtils.et(Constants.selClientCode).trim();
			EmailPDF = Constants.EmailPDF;
			WhatsappPDF = Constants.WhatsAppPDF;

			// Parameters
			String parameters[] = {"lcDataString", "lcUserName", "lcPassword", "lcFirmNumber", "lcFinancialYear",
					"lcBranchId", "lcLoginDate", "lcTranDate", "lcClientCode", "lcScripFilter", "lcCashHavingFilder",
					"lcFoHavingFilter", "lcCashTranType", "lcFoTranType", "lcCashSettFilter", "lcFoSettFilter",
					"lcHavingfilter", "lcNotionalFilter", "lbIncludebf", "lcOutputCriteria", "lcMenuName",
					"lcEmailpdf", "lcWhatsappPDF"};

			// parameters[i] names pro[i], and the values below are set by fixed index, so both
			// arrays must keep the same order and length (23).
			PropertyInfo pro[] = new PropertyInfo[parameters.length];

			for (int i = 0; i < parameters.length; i++) {
				pro[i] = new PropertyInfo();
				pro[i].setName(parameters[i]);
			}

			pro[0].setValue(Constants.LD_ConStr);
			pro[1].setValue(lcUserName);
			pro[2].setValue(lcPassword);
			pro[3].setValue(Constants.ConLDFirmNum);
			pro[4].setValue(Constants.ConLDFinYrs);
			pro[5].setValue(Constants.ConBranchId.trim());
			pro[6].setValue(Constants.ConTodayDate);
			pro[7].setValue(TranDate);
			pro[8].setValue(lcClientCode);
			// Indexes 9 through 17 are always sent as empty strings.
			pro[9].setValue("");
			pro[10].setValue("");
			pro[11].setValue("");
			pro[12].setValue("");
			pro[13].setValue("");
			pro[14].setValue("");
			pro[15].setValue("");
			pro[16].setValue("");
			pro[17].setValue("");
			pro[18].setValue(IncludeBalanceForward);
			pro[19].setValue(OutputCriteria);

			// pdfMode is checked first, so PDF wins if both flags are set. For example, reportName
			// "LD Notional Derivative Segment" with pdfMode becomes "LD Notional Derivative
			// Segment~PDF".
			if (pdfMode)
				pro[20].setValue(reportName + "~PDF");
			else if (excelMode)
				pro[20].setValue(reportName + "~XLS");
			else
				pro[20].setValue(reportName);

			pro[21].setValue(EmailPDF);
			pro[22].setValue(WhatsappPDF);

			// Clearing the search text fires the search watcher, which resets the adapter filter
			// to "" before the new data comes in.
			searchView.setText("");
			searchView.clearFocus();
			// The totals are reset before each call because parseList adds every row's profit or
			// loss onto totalProfitLoss.
			totalProfitLoss = 00.00;
			lastProLoss = 00.00;
			// The web method name is joined onto the SOAP action and the URL inside
			// initiateSerViceCall.
			initiateSerViceCall("Netoutstandingposition", pro);
		} catch (Exception e) {
			e.getMessage();
		}
	}

	// Design
	private void designSettings() {

		// Picks the light or dark gradient set from Constants.isDarkMOdeOn and applies it to both
		// the root layout and the client button.
		if (!Constants.isDarkMOdeOn)// Light Mode
		{
			AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout),
					Constants.lightthemeStartColor,
					Constants.lightthemeMiddleColor,
					Constants.lightthemeEndColor, 270);
			AndroidUtils.makeButtonGradient(btnClientDet,
					Constants.lightbuttonStartColor,
					Constants.lightbuttonMiddleColor,
					Constants.lightbuttonEndColor,
					Constants.lightbuttonColor);
		} else {
			AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout),
					Constants.darkthemeStartColor,
					Constants.darkthemeMiddleColor,
					Constants.darkthemeEndColor, 270);
			AndroidUtils.makeButtonGradient(btnClientDet,
					Constants.darkbuttonStartColor,
					Constants.darkbuttonMiddleColor,
					Constants.darkbuttonEndColor,
					Constants.darkbuttonColor);
		}
	}

	// Web service
	private void initiateSerViceCall(final String methodName, final PropertyInfo param[]) {
		// Each call starts a new thread with no cancellation, so a second tap during a pending
		// call starts a second request that also posts to handler.
		new Thread(new Runnable() {
			public void run() {
				SoapService callService = new SoapService();
				serviceMessage = callService.CallWebService(Constants.SOAP_ACTION + methodName,
						Constants.NAME_SPACE, Constants.URL + methodName + "+?Wsdl", param, methodName);
				// A null reply means the call produced nothing, and case 5 shows
				// Constants.WebServiceError.
				if (serviceMessage != null) {
					serviceStatus = "stop";
					try {
						// "ANYTYPE{}" is the empty SOAP value; both it and the no-record text go
						// to case 0 as an empty message, so that message has no "resultPDF" entry.
						if (serviceMessage.equals("ANYTYPE{}")
								|| serviceMessage.contains("No record found")) {
							handler.sendEmptyMessage(0);
						} else {
							Message msg;
							// PDF and XLS replies share code 2; the handler decides the file type
							// from excelMode, not from the reply text.
							if (serviceMessage.contains("PDF~")) {
								msg = handler.obtainMessage(2);
								msg.getData().putString("resultPDF", serviceMessage);
								handler.sendMessage(msg);
							} else if (serviceMessage.contains("XLS~")) {
								msg = handler.obtainMessage(2);
								msg.getData().putString("resultPDF", serviceMessage);
								handler.sendMessage(msg);
							} else {
								// Any other reply is treated as JSON list data and parsed in case
								// 3 on the main thread.
								msg = handler.obtainMessage(3);
								msg.getData().putString("resultPDF", serviceMessage);
								msg.getData().putString("resultTotal", serviceMessage);
								handler.sendMessage(msg);
							}
						}
					} catch (Exception e) {
						e.getMessage();
					}
				} else {
					handler.sendEmptyMessage(5);
				}
			}
		}).start();
	}

	/**
	 * Ends this app's own process. restartApp calls it only after the launch intent has been
	 * started, so the app comes back with its static state reset.
	 */
	private static void killCurrentProcess() {
		int pid = android.os.Process.myPid();
		android.os.Process.killProcess(pid);
		System.exit(10);
	}


	/**
	 * Expects a JSON object holding a "GT" array. Each row becomes one NDS, with fixed defaults
	 * filled in for missing fields; when every row is built, code 1 tells handler to show the
	 * list.
	 */
	private void parseList(String str) {
		try {
			// "#" has no fractional digits, so a product code such as "12.0" is shown as "12".
			DecimalFormat df = new DecimalFormat("#");

			if (str != null) {
				DecimalFormat decimalFormat1 = new DecimalFormat("0.00");

				JSONObject jsonRootObject = new JSONObject(str);
				JSONArray jsonArray = jsonRootObject.getJSONArray("GT");

				// The old list stays with the current adapter until case 1 builds a new adapter
				// from this one.
				ndsList = new ArrayList();
				for (int i = 0; i < jsonArray.length(); i++) {
					NDS nds = new NDS();
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					Constants.scripName = "CSCRIPNAME";

					// Set code
					if (jsonObject.has("CSCRIPCODE")
							&& !jsonObject.getString("CSCRIPCODE").equals("")
							&& !jsonObject.getString("CSCRIPCODE").equals("null")) {
						nds.setscrpCode(jsonObject.getString("CSCRIPCODE"));
					} else {
						nds.setscrpCode("NA");
					}
					if (jsonObject.has("CSCRIPNAME")
							&& !jsonObject.getString("CSCRIPNAME").equals("")
							&& !jsonObject.getString("CSCRIPNAME").equals("null")) {
						nds.setCShortScript(jsonObject.getString("CSCRIPNAME"));
					} else {
						nds.setCShortScript("NA");
					}
					// Set option type and OT
					if (jsonObject.has("COPTIONTYPE")
							&& jsonObject.has("NSTRIKEPRICE")
							&& !jsonObject.getString("COPTIONTYPE").equals("null")
							&& !jsonObject.getString("NSTRIKEPRICE").equals("null")) {
						if (jsonObject.getString("COPTIONTYPE").trim().endsWith("CO")) {
							nds.setPrice(decimalFormat1.format(Double.parseDouble(jsonObject.getString("NSTRIKEPRICE")) * 100 / 100));
							nds.setOt(jsonObject.getString("COPTIONTYPE"));
						} else if (jsonObject.getString("COPTIONTYPE").trim().endsWith("PO")) {
							nds.setPrice(decimalFormat1.format(Double.parseDouble(jsonObject.getString("NSTRIKEPRICE")) * 100 / 100));
							nds.setOt(jsonObject.getString("COPTIONTYPE"));
						} else {
							nds.setPrice("0");
							nds.setOt("");

						}
					} else {
						nds.setPrice("");
						nds.setOt("");
					}
					// Set Net Qty
					if (jsonObject.has("NNETQTY")
							&& !jsonObject.getString("NNETQTY").equals("")
							&& !jsonObject.getString("NNETQTY").equals("null")
							&& !(Double.parseDouble(jsonObject.getString("NNETQTY")) == 0)) {
						nds.setNetQty(jsonObject.getString("NNETQTY"));
					} else {
						nds.setNetQty("0.00");
					}
					// Set Avg
					if (jsonObject.has("NNETAVG")
							&& !jsonObject.getString("NNETAVG").equals("")
							&& !jsonObject.getString("NNETAVG").equals("null")) {

						// Zero becomes "0.00" without formatting; any other value is rounded to
						// two places.
						if (Double.parseDouble(jsonObject.getString("NNETAVG")) == 0) {
							nds.setAvg("0.00");
						} else {
							nds.setAvg(decimalFormat1.format(
									Double.parseDouble(jsonObject.getString("NNETAVG")) * 100 / 100));
						}
					} else {
						nds.setAvg("0.00");
					}
					// Set profit loss
					if (jsonObject.has("NPROLOSS")
							&& !jsonObject.getString("NPROLOSS").equals("")
							&& !jsonObject.getString("NPROLOSS").equals("null")) {
						if (!(Double.parseDouble(jsonObject.getString("NPROLOSS")) == 0)) {
							// To get the actual net
							String s = decimalFormat1.format(
									Double.parseDouble(jsonObject.getString("NPROLOSS")) * 100 / 100);
							// To calculate the total sum
							double currentProLoss = Double.parseDouble(
									jsonObject.getString("NPROLOSS"));
							lastProLoss = currentProLoss;
							totalProfitLoss = totalProfitLoss + currentProLoss;
							nds.setProLoss(s);
						} else {
							nds.setProLoss("0.00");
						}
					} else {
						nds.setProLoss("0.00");
					}
					// These fields check only for "null", so an empty string is stored as it is,
					// and onItemClick later runs parseDouble on several of them.
					if (jsonObject.has("NPURCHQTY")
							&& !jsonObject.getString("NPURCHQTY").equals("null")) {
						nds.setPurQty(jsonObject.getString("NPURCHQTY"));
					} else {
						nds.setPurQty("0.00");
					}
					if (jsonObject.has("NPURCHAVG")
							&& !jsonObject.getString("NPURCHAVG").equals("null")) {
						nds.setPurAvg(jsonObject.getString("NPURCHAVG"));
					} else {
						nds.setPurAvg("0.00");
					}
					if (jsonObject.has("NBFQTY")
							&& !jsonObject.getString("NBFQTY").equals("null")) {
						nds.setBFQty(jsonObject.getString("NBFQTY"));
					} else {
						nds.setBFQty("0.00");
					}
					if (jsonObject.has("NBFVALUE")
							&& !jsonObject.getString("NBFVALUE").equals("null")) {
						nds.setBFVal(jsonObject.getString("NBFVALUE"));
					} else {
						nds.setBFVal("0.00");
					}
					if (jsonObject.has("NPURCHVALUE")
							&& !jsonObject.getString("NPURCHVALUE").equals("null")) {
						// Purchase, sales and net values are formatted to two places here;
						// quantities, averages, market value and rate keep the server's text.
						nds.setPurVal(decimalFormat1.format(Double.parseDouble
								(jsonObject.getString("NPURCHVALUE")) * 100 / 100));
					} else {
						nds.setPurVal("0.00");
					}
					if (jsonObject.has("NSALESQTY")
							&& !jsonObject.getString("NSALESQTY").equals("null")) {
						nds.setSaleQty(jsonObject.getString("NSALESQTY"));
					} else {
						nds.setSaleQty("0.00");
					}
					if (jsonObject.has("NSALESAVG")
							&& !jsonObject.getString("NSALESAVG").equals("null")) {
						nds.setSaleAvg(jsonObject.getString("NSALESAVG"));
					} else {
						nds.setSaleAvg("0.00");
					}
					if (jsonObject.has("NSALESVALUE")
							&& !jsonObject.getString("NSALESVALUE").equals("null")) {
						nds.setSaleVal(decimalFormat1.format(Double.parseDouble(
								jsonObject.getString("NSALESVALUE")) * 100 / 100));
					} else {
						nds.setSaleVal("0.00");
					}
					if (jsonObject.has("NNETVALUE")
							&& !jsonObject.getString("NNETVALUE").equals("null")
							&& !(Double.parseDouble(jsonObject.getString("NNETVALUE")) == 0)) {
						nds.setNetVal(decimalFormat1.format(Double.parseDouble(
								jsonObject.getString("NNETVALUE")) * 100 / 100));
					} else {
						nds.setNetVal("0.00");
					}
					if (jsonObject.has("NMARKETVALUE")
							&& !jsonObject.getString("NMARKETVALUE").equals("null")) {
						nds.setMktVal(jsonObject.getString("NMARKETVALUE"));
					} else {
						nds.setMktVal("0.00");
					}
					if (jsonObject.has("NMARKETRATE")
							&& !jsonObject.getString("NMARKETRATE").equals("null")) {
						nds.setMarket(jsonObject.getString("NMARKETRATE"));
					} else {
						nds.setMarket("0.00");
					}
					if (jsonObject.has("CEXCHCODE")
							&& !jsonObject.getString("CEXCHCODE").equals("null")) {
						nds.set_Exch(jsonObject.getString("CEXCHCODE"));
					} else {
						nds.set_Exch("");
					}
					if (jsonObject.has("CBOOKTYPE")
							&& !jsonObject.getString("CBOOKTYPE").equals("null")) {
						nds.set_booktype(jsonObject.getString("CBOOKTYPE"));
					} else {
						nds.set_booktype("");
					}
					if (jsonObject.has("NVALLAN")
							&& !jsonObject.getString("NVALLAN").equals("null")) {
						nds.set_settlement(jsonObject.getString("NVALLAN"));
					} else {
						nds.set_settlement("");
					}
					if (jsonObject.has("NPRODUCTCODE")
							&& !jsonObject.getString("NPRODUCTCODE").equals("null")) {
						// Non-numeric text throws here, and, like any other parse failure, that
						// drops the whole reply into the outer catch.
						nds.set_productCode(df.format(Double.parseDouble(jsonObject.getString("NPRODUCTCODE"))));
					} else {
						nds.set_productCode("");
					}
					ndsList.add(nds);
				}
				// Posted to the field handler, so the list is shown after the current case 3
				// message finishes.
				handler.sendEmptyMessage(1);
			} else {
				// This local handler hides the field of the same name and only posts the toast one
				// second later on the main looper.
				Handler handler = new Handler(Looper.getMainLooper());
				handler.postDelayed(new Runnable() {
					public void run() {
						mLoadingView.stop();
						Toast toast = Toast.makeText(NDSReport.this, "Please try again", Toast.LENGTH_SHORT);
						toast.show();
					}
				}, 1000);
			}

		} catch (final Exception e) {
			// Any JSON or number error ends the parse: none of the rows are shown, and touch input
			// is given back after 100 ms.
			Handler handler = new Handler(Looper.getMainLooper());
			handler.postDelayed(new Runnable() {
				public void run() {
					getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
					mLoadingView.stop();
					swipeRefresh.setRefreshing(false);
					Toast.makeText(NDSReport.this, e.getMessage(), Toast.LENGTH_SHORT).show();
				}
			}, 100);
		}
	}

	@Override
	public void onBackPressed() {
		// Clears the chosen client and the cached client list, so the next visit starts with an
		// empty selection and fetches the list again.
		super.onBackPressed();
		Constants.selClientCode = "";
		serviceStatus = "stop";
		Constants.clientList.clear();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// The client list from the service is cached in Constants.clientList; once it is
			// filled, later taps show it through NewAlert without a new request.
			case R.id.btnAllClients:
				try {
					ClientService service = new ClientService(NDSReport.this, NDSReport.this,
							txtselClientDet, mLoadingView);
					if (Constants.clientList.isEmpty()) {
						String[] uiFields = Constants.UIdata.split("\\|", -1);
						// The first UIdata field, the transaction date, is also sent when the
						// client list is fetched.
						String date = uiFields[0];
						service.ServiceGetClientList(txtselClientDet.getText().toString().trim(),
								reportName, date, "", "");
					} else {
						NewAlert newAlert = new NewAlert(NDSReport.this, Constants.clientList,
								txtselClientDet, mLoadingView);
						newAlert.Alert();
					}
				} catch (Exception e) {
					e.getMessage();
				}
				break;
			case R.id.imgSubmit:
				try {
					mLoadingView.start();
					serviceState = "service";
					// A plain submit resets both mode flags, so it always asks for list data even
					// after a PDF or Excel request.
					pdfMode = false;
					excelMode = false;
					Constants.selClientCode = txtselClientDet.getText().toString().trim();
					// An empty field, or one still showing the placeholder text, counts as no
					// client; the spinner keeps running until OK is tapped.
					if (Constants.selClientCode.equals("")
							|| Constants.selClientCode.equals("Please Select A/c Code")) {
						AlertDialog alertDialog = new AlertDialog.Builder(
								NDSReport.this,
								R.style.MyAlertDialogTheme).create();
						alertDialog.setCancelable(false);
						alertDialog.setTitle("Alert");
						alertDialog.setMessage("Please Select A/c Code");
						alertDialog.setIcon(R.drawable.spam);
						alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								mLoadingView.stop();
							}
						});
						alertDialog.show();
					} else {
						// Clears the old total before the new request runs.
						txtgrm.setText("");
						ServiceCall();
					}
				} catch (Exception e) {
					e.getMessage();
					mLoadingView.stop();
				}
				break;
		}
	}


	public String reportName;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ndsreport);

		// savedInstanceState is non-null only when the activity is being restored. An empty LD_UID
		// then means the static login state is gone, so the app restarts.
		if (savedInstanceState != null) {  // Restored state: restart if the session is gone
			if (Constants.LD_UID.isEmpty()) {
				restartApp(NDSReport.this);
			} else {
				final ActivityManager mngr = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
				final List<ActivityManager.RunningTaskInfo> taskList = mngr.getRunningTasks(1);
				if (!taskList.isEmpty()) {
					final ActivityManager.RunningTaskInfo task = taskList.get(0);
					// A restore while another package's activity is on top of the task also
					// restarts the app.
					String packagename = task.topActivity.getPackageName();
					if (!packagename.equals(this.getPackageName())) {
						restartApp(NDSReport.this);
					}
				}
			}
		}

		try {
			toolTitle = (TextView) findViewById(R.id.toolTitlenew);
			label = (TextView) findViewById(R.id.lbl1);
			txtselClientDet = (EditText) findViewById(R.id.txtselClientDet);
			btnClientDet = (Button) findViewById(R.id.btnAllClients);
			imgSubmit = (ImageView) findViewById(R.id.imgSubmit);
			pdf = (ImageView) findViewById(R.id.pdf);
			excel = (ImageView) findViewById(R.id.excel);
			reportLayout = (LinearLayout) findViewById(R.id.reportLayout);
			totalview = (LinearLayout) findViewById(R.id.totalview);
			lstNDSList = (ListView) findViewById(R.id.lstNdsList);
			txtgrm = (TextView) findViewById(R.id.txtgrm);
			searchView = (EditText) findViewById(R.id.search);
			mLoadingView = (RotateLoading) findViewById(R.id.basic);
			swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeToRefresh);
			imgSubmit.setOnClickListener(this);
			lstNDSList.setOnItemClickListener(this);
			btnClientDet.setOnClickListener(this);

			swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_bright,
					android.R.color.holo_green_light,
					android.R.color.holo_orange_light,
					android.R.color.holo_red_light);

			// Cleared on each open so the client button fetches a fresh list for this report.
			Constants.clientList.clear();

			designSettings();

			if (Constants.appPackage.trim().contains("samplebroker")) {
				excel.setVisibility(View.GONE);
			}

			// A title containing "Scrip" reuses the title as the report name and asks for a client
			// code; otherwise a fixed report name is used and the label asks for a scrip code.
			// reportName goes out as lcMenuName and to the client list and download calls.
			if (Constants.ToolbarName.contains("Scrip")) {
				toolTitle.setText(Constants.ToolbarName);
				label.setText("Client Code");
				reportName = Constants.ToolbarName;
			} else {
				toolTitle.setText(Constants.ToolbarName);
				label.setText("Scrip Code");
				reportName = "LD Notional Derivative Segment";
			}

			txtselClientDet.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
			txtselClientDet.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {

				}

				@Override
				public void afterTextChanged(Editable s) {
					// Any change to the client field while a request is pending clears the touch
					// block and marks the call stopped.
					if (serviceStatus.equals("start")) {
						NDSReport.this.getWindow().clearFlags(
								WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
						serviceStatus = "stop";
					}
				}

			});
			// Handler
			handler = new Handler() {
				// Built on the main thread in onCreate, so every case below runs on the UI thread
				// even though the worker thread sends the messages.
				public void handleMessage(Message msg) {
					switch (msg.what) {
						case 0:
							// No data
							NDSReport.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
							mLoadingView.stop();
							NewAlert newAlert = new NewAlert(NDSReport.this);
							newAlert.showError(NDSReport.this, msg.getData().getString("resultPDF"));
							swipeRefresh.setRefreshing(false);
							break;
						case 1:
							// Show report list
							adapter = new CustAdaNDS(NDSReport.this, ndsList);
							lstNDSList.setAdapter(adapter);
							reportLayout.setVisibility(View.VISIBLE);
							totalview.setVisibility(View.VISIBLE);
							txtgrm.setText(decimal.format(totalProfitLoss));
							NDSReport.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
							mLoadingView.stop();
							swipeRefresh.setRefreshing(false);
							break;
						case 2:
							// Download PDF or Excel
							if (Constants.AppVersion
									.equals("com.sample.brokerapp")) {
								if (ContextCompat.checkSelfPermission(NDSReport.this,
										Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
									if (excelMode) {
										// Backslashes are removed from the reply before it is
										// passed to DownloadLD, the same cleanup case 3 does
										// before parsing.
										DownloadLD downloadLD = new DownloadLD(NDSReport.this,
												NDSReport.this, reportName,
												msg.getData().getString("resultPDF").trim().replace("\\", ""),
												"NDS", getWindow(), "xls");
										downloadLD.startDownload();

									} else {
										DownloadLD downloadLD = new DownloadLD(NDSReport.this,
												NDSReport.this, reportName,
												msg.getData().getString("resultPDF").trim().replace("\\", ""),
												"NDS", getWindow(), "pdf");
										downloadLD.startDownload();
									}
								} else {
									NDSReport.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
									Toast.makeText(getApplicationContext(),
											"Allow permission for storage access!", Toast
													.LENGTH_SHORT).show();
									ActivityCompat.requestPermissions(NDSReport.this, new String[]
															{
																	Manifest.permission.WRITE_EXTERNAL_STORAGE,
																	Manifest.permission.READ_EXTERNAL_STORAGE
															},
											Constants.REQUEST_CODE_ASK_PERMISSIONS);
								}
							} else {

								if (excelMode) {
									DownloadLD downloadLD = new DownloadLD(NDSReport.this,
											NDSReport.this, reportName,
											msg.getData().getString("resultPDF").trim().replace("\\", ""),
											"NDS", getWindow(), "xls");
									downloadLD.startDownload();

								} else {
									DownloadLD downloadLD = new DownloadLD(NDSReport.this,
											NDSReport.this, reportName,
											msg.getData().getString("resultPDF").trim().replace("\\", ""),
											"NDS", getWindow(), "pdf");
									downloadLD.startDownload();
								}
							}


							break;
						case 3:
							mLoadingView.stop();
							try {
								// The catch also covers a message with no "resultPDF" entry,
								// because calling replace on null throws.
								String str = msg.getData().getString("resultPDF").replace("\\",
										"");
								parseList(str);
							} catch (final Exception e) {
								Handler handler = new Handler(Looper.getMainLooper());
								handler.postDelayed(new Runnable() {
									public void run() {
										getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
										mLoadingView.stop();
										swipeRefresh.setRefreshing(false);
										Toast.makeText(NDSReport.this, e.getMessage(),
												Toast.LENGTH_SHORT).show();
									}
								}, 100);
							}
							mLoadingView.stop();
							break;
						// Case 5 handles a call that returned no reply.
						case 5:
							// Stop
							serviceStatus = "stop";
							// Tell error message
							NDSReport.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
							// Ends the refresh spinner as well, since a swipe refresh can also end
							// with no reply.
							swipeRefresh.setRefreshing(false);
							mLoadingView.stop();
							Toast.makeText(NDSReport.this, Constants.WebServiceError, Toast.LENGTH_SHORT).show();
							break;
					}
				}
			};

			// Swipe refresh action
			swipeRefresh.setOnRefreshListener(
					new SwipeRefreshLayout.OnRefreshListener() {
						@Override
						public void onRefresh() {
							try {
								mLoadingView.start();
								// serviceState is "refresh" only during the synchronous part of
								// ServiceCall, where the layout-hiding check runs. pdfMode and
								// excelMode keep their last values, so a refresh repeats the last
								// kind of request.
								serviceState = "refresh";
								ServiceCall();
								serviceState = "service";
							} catch (Exception e) {
								e.getMessage();
							}
						}
					}
			);

			searchView.addTextChangedListener(new TextWatcher() {
				public void afterTextChanged(Editable s) {
				}

				public void beforeTextChanged(CharSequence s, int start,
				                              int count, int after) {
				}

				public void onTextChanged(CharSequence s, int start, int before, int count) {
					// The adapter exists only after the first list reply; each change clears the
					// row highlight and filters on the trimmed text.
					if (adapter != null) {
						adapter.setSelectedIndex(-1);
						adapter.filter(s.toString().trim());
					}
				}
			});

			pdf.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					try {
						mLoadingView.start();
						serviceState = "service";
						// The reply to a PDF request carries "PDF~", which routes it to case 2
						// instead of the list.
						pdfMode = true;
						excelMode = false;
						ServiceCall();
					} catch (Exception e) {
						e.getMessage();
					}
				}
			});

			// Constants.IsExcelEnabled can hide the Excel button even where the package check
			// above left it visible.
			if (!Constants.IsExcelEnabled) {
				excel.setVisibility(View.GONE);
			}

			excel.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					mLoadingView.start();
					serviceState = "service";
					pdfMode = false;
					excelMode = true;
					ServiceCall();
				}
			});
		} catch (Exception e) {
			e.getMessage();
		}
	}

	// Menu
	@SuppressWarnings("deprecation")
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return true;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		finish();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Shows one row's full detail in a popup; the dialog is shown last, so any exception
		// before that point means no popup appears.
		Dialog v = new Dialog(NDSReport.this, R.style.Theme_Dialog);
		v.requestWindowFeature(Window.FEATURE_NO_TITLE);
		v.setCancelable(true);
		v.setContentView(R.layout.popup_ndsreport_detailview);
		try {

			TextView lblGridScripCodeView = (TextView) v.findViewById(R.id.lblGDScrCd);
			TextView lblGridPricetxt = (TextView) v.findViewById(R.id.lblGDPrice);
			TextView lblGridOptiontxt = (TextView) v.findViewById(R.id.lblGDQt); // QT
			TextView lblGridNetQtytxt = (TextView) v.findViewById(R.id.lblGDNetQty);
			TextView lblGridprotxt = (TextView) v.findViewById(R.id.lblGDAvg); // Avg
			Button lblGridProfitLosstxt = (Button) v.findViewById(R.id.lblGDPLSS);
			TextView lblGridDetailView = (TextView) v.findViewById(R.id.GDDetail);
			TextView txtBFQty = (TextView) v.findViewById(R.id.txtBFQty);
			TextView txtBFVal = (TextView) v.findViewById(R.id.txtBFVal);
			TextView txtGCPurQty = (TextView) v.findViewById(R.id.txtGCPurQty);
			TextView txtGCPurAvg = (TextView) v.findViewById(R.id.txtGCPurAvg);
			TextView txtGCPurVal = (TextView) v.findViewById(R.id.txtGCPurVal);
			TextView txtGCNetVal = (TextView) v.findViewById(R.id.txtGCNetVal);
			TextView txtGCSaleQty = (TextView) v.findViewById(R.id.txtGCSaleQty);
			TextView txtGCSaleAvg = (TextView) v.findViewById(R.id.txtGCSaleAvg);
			TextView txtGCSaleVal = (TextView) v.findViewById(R.id.txtGCSaleVal);
			TextView txtGCMktVal = (TextView) v.findViewById(R.id.txtGCMktVal);
			TextView txtnar = (TextView) v.findViewById(R.id.txtnar);
			TextView txtMkt = (TextView) v.findViewById(R.id.txtMkt);
			TextView txtExch = (TextView) v.findViewById(R.id.txtExch);
			TextView txtBook = (TextView) v.findViewById(R.id.txtBook);
			TextView txtSettlement = (TextView) v.findViewById(R.id.txtSettlement);
			TextView txtProd = (TextView) v.findViewById(R.id.txtProd);
			InputMethodManager imm = (InputMethodManager) getSystemService(this.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(lstNDSList.getWindowToken(),
					0);
			searchView.clearFocus();

			// The tapped position indexes ndsList directly and also marks that row as selected in
			// the adapter.
			NDS nds = (NDS) ndsList.get(position);
			adapter.setSelectedIndex(position);

			lblGridScripCodeView.setText(nds.getscrpCode()); // Scrip code
			String optionType = nds.getOt();
			// Types ending in "CO" are shown in magenta and "PO" in green; other rows use the
			// theme's plain text colour.
			if (optionType.trim().endsWith("CO")) {
				lblGridPricetxt.setText(nds.getPrice());
				lblGridOptiontxt.setText(nds.getOt());
				lblGridPricetxt.setTextColor(Color.parseColor("#FF00DF"));
				lblGridOptiontxt.setTextColor(Color.parseColor("#FF00DF"));
			} else if (optionType.endsWith("PO")) {
				lblGridPricetxt.setText(nds.getPrice());
				lblGridOptiontxt.setText(nds.getOt());
				lblGridPricetxt.setTextColor(Color.parseColor("#00B300"));
				lblGridOptiontxt.setTextColor(Color.parseColor("#00B300"));
			} else {
				if (Constants.isDarkMOdeOn) {
					lblGridPricetxt.setText(nds.getPrice());
					lblGridOptiontxt.setText(nds.getOt());
					lblGridPricetxt.setTextColor(Color.parseColor("#FFFFFF"));
					lblGridOptiontxt.setTextColor(Color.parseColor("#FFFFFF"));
				} else {
					lblGridPricetxt.setText(nds.getPrice());
					lblGridOptiontxt.setText(nds.getOt());
					lblGridPricetxt.setTextColor(Color.parseColor("#000000"));
					lblGridOptiontxt.setTextColor(Color.parseColor("#000000"));
				}
			}

			lblGridNetQtytxt.setText(nds.getNetQty());// Net Qty
			lblGridprotxt.setText(nds.getAvg());// Avg
			// Profit loss

			if (Double.parseDouble(nds.getProLoss()) < 0) {
				lblGridProfitLosstxt.setText(nds.getProLoss());
				lblGridProfitLosstxt.setBackgroundResource(R.drawable.red);
				lblGridProfitLosstxt.setPadding(5, 5, 5, 5);
				lblGridProfitLosstxt.setCompoundDrawablePadding(10);
			} else if (Double.parseDouble(nds.getProLoss()) >= 0) {
				lblGridProfitLosstxt.setText(nds.getProLoss());
				lblGridProfitLosstxt.setBackgroundResource(R.drawable.green);
				lblGridProfitLosstxt.setPadding(5, 5, 5, 5);
				lblGridProfitLosstxt.setCompoundDrawablePadding(10);
			} else {
				lblGridProfitLosstxt.setText(nds.getProLoss());
				lblGridProfitLosstxt.setBackgroundResource(R.drawable.green);
				lblGridProfitLosstxt.setPadding(5, 5, 5, 5);
				lblGridProfitLosstxt.setCompoundDrawablePadding(10);
			}
			// Script Nar
			lblGridDetailView.setText(nds.getCShortScript());
			// BF Qty
			if ("".equals(nds.getBFQty()))
				txtBFQty.setText(" : " + nds.getBFQty() + "0");
			else
				txtBFQty.setText(" : " + nds.getBFQty());

			if ("".equals(nds.getBFVal()))
				txtBFVal.setText(" : " + nds.getBFVal() + "0.00");
			else
				txtBFVal.setText(" : " + nds.getBFVal());

			txtGCPurQty.setText(" : " + nds.getPurQty());
			// These fields are parsed again and shown with two decimals; empty or non-numeric text
			// throws here, and the dialog is then never shown.
			txtGCPurAvg.setText(" : " + decimal.format(Double.parseDouble(nds.getPurAvg())));// Pur
			// Avg
			txtGCPurVal.setText(" : " + decimal.format(Double.parseDouble(nds.getPurVal())));// Pur
			// Value

			txtGCNetVal.setText(" : " + decimal.format(Double.parseDouble(nds.getNetVal())));// Net
			// Value

			txtGCSaleQty.setText(" : " + nds.getSaleQty());
			txtGCSaleAvg.setText(" : " + decimal.format(Double.parseDouble(nds.getSaleAvg())));// sale
			// Avg
			txtGCSaleVal.setText(" : " + decimal.format(Double.parseDouble(nds.getSaleVal())));// sale
			// Val

			txtGCMktVal.setText(" : " + decimal.format(Double.parseDouble(nds.getMktVal())));// Mkt
			// Val

			txtMkt.setText(" : " + decimal.format(Double.parseDouble(nds.getMarket())));// Mkt
			// Rate

			txtExch.setText(" : " + nds.get_Exch());// Exch

			txtBook.setText(" : " + nds.get_booktype()); // book

			txtSettlement.setText(" : " + nds.get_settlement());// Settlement

			txtProd.setText(" : " + nds.get_productCode());// Product Value

			txtnar.setText(nds.getCShortScript());// Script Nar

			v.show();

		} catch (Exception e) {
			e.getMessage();
		}
	}

	// On Prepare Option Menu
	public boolean prepareUserMenu(Menu menu) {
		// Clears and re-inflates the menu, then sets the welcome title from Constants.LD_UID
		// before delegating to onPrepareOptionsMenu.
		menu.clear();
		getMenuInflater().inflate(R.menu.menu_main, menu);
		MenuItem item = menu.findItem(R.id.loginName);
		item.setTitle("Welcome " + Constants.LD_UID);
		return super.onPrepareOptionsMenu(menu);
	}

	// Mark the saved state so a restored instance can be detected
	@Override
	public final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Adds one entry so a bundle exists on restore; onCreate checks only that the bundle is
		// there and never reads this entry.
		outState.putString("textValue", "App getting crashed");
	}

	public static void restartApp(Context context) {
		// When the package has no launch intent, nothing happens and the process keeps running.
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		if (intent != null) {
			// CLEAR_TOP is set on the launch intent before it starts; the process is then ended so
			// the new start runs with fresh static fields.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(intent);
			killCurrentProcess();
		}
	}

	// Side Menu (logout and more)
	public void showPopup(View v) {
		PopupMenu popup = new PopupMenu(this, v);
		popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
			public boolean onMenuItemClick(MenuItem item) {
				switch (item.getItemId()) {
					// Asks for confirmation before opening ChangeMPIN; Cancel only closes the
					// dialog.
					case R.id.one:
						new androidx.appcompat.app.AlertDialog.
								Builder(NDSReport.this, R.style.MyAlertDialogTheme).
								setMessage("Are you sure want to change MPIN?").
								setPositiveButton("Ok",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int which) {
												Intent gotoNextActivity = new Intent(NDSReport.this,
														ChangeMPIN.class);
												startActivity(gotoNextActivity);
												dialog.dismiss();
											}
										}).
								setNegativeButton("Cancel",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int which) {
												dialog.dismiss();
											}
										}).
								show();
						return true;
					case R.id.two:
						// Logging out clears the user id and chosen client, opens LoginScreen and
						// closes this screen.
						Constants.LD_UID = "";
						Constants.selClientCode = "";
						Intent gotoNextActivity = new Intent(NDSReport.this,
								LoginScreen.class);
						startActivity(gotoNextActivity);
						finish();
						return true;
					default:
						return false;
				}
			}
		});
		MenuInflater inflater = popup.getMenuInflater();
		inflater.inflate(R.menu.menu_main, popup.getMenu());
		// prepareUserMenu clears and re-inflates the popup menu, so the menu shown is the one it
		// builds, with the welcome title.
		prepareUserMenu(popup.getMenu());
		popup.show();
	}
}
