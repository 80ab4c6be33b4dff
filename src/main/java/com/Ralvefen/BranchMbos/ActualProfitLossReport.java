/*
 * Shows a per-client profit and loss report. It parses a JSON reply into a list of records, binds
 * them to a searchable list and opens a detail dialog when a row is tapped. The first load parses
 * the reply already held in Constants.ServiceResp. Swipe-to-refresh, the popup menu's refresh item
 * and the PDF and Excel buttons call ServiceCall, which builds SOAP parameters and passes them to
 * initiateSerViceCall on a worker thread. Worker threads fill records in parseList and then send
 * message 1 to handler, which runs on the main thread and builds the adapter. The shared flags
 * requestType, isPdf, isExcel and serviceState decide what each reply does.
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
import android.os.Message;
import android.os.Process;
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
import com.Ralvefen.CustomAdapter.ActualPrLssGetSet;
import com.Ralvefen.CustomAdapter.CustActualProLoss;
import com.victor.loading.rotate.RotateLoading;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * The activity is its own row-click listener. onItemClick reads records by the clicked position,
 * so records has to line up with the rows the list shows.
 */
public class ActualProfitLossReport extends AppCompatActivity implements AdapterView.OnItemClickListener {
	
	public ListView brokerListView;
	public EditText searchBox;
	public CustActualProLoss adapter;
	/**
	 * Stays null until onCreate creates it, which happens before loadThread starts. parseList
	 * sends message 1 through it, so parseList must not run before that point.
	 */
	public Handler handler = null;
	public RotateLoading loader;
	private DecimalFormat decimalFormatter=new DecimalFormat("0.00");
    /**
     * Holds ActualPrLssGetSet items in response order. Each parse that finds rows replaces it with
     * a new list. The PDF and Excel buttons ignore taps while it is empty.
     */
    public ArrayList records=new ArrayList();
    public LinearLayout reportLayout;
    /**
     * Every refresh and export path sets this to "refresh". With that value ServiceCall leaves the
     * report visible, and handler shows a "Data Refreshed" toast and stops the swipe spinner. On
     * the first load it is still empty, so neither happens.
     */
    public String requestType="";
    /**
     * Only the export buttons set one of these to true, and they always set the other to false.
     * Together they decide whether a "99~" reply is parsed into the list or passed to DownloadDoc,
     * and which export tag ServiceCall sends.
     */
    public boolean isPdf=false;
    public boolean isExcel=false;
    /**
     * Holds the last raw reply. fileHandler assigns it before branching and then splits and shows
     * this field rather than its argument.
     */
    public String responseText="";
    /**
     * ServiceCall sets this to "start" and onBackPressed sets it to "stop". A reply that arrives
     * after "stop" is dropped before any alert or parse.
     */
    public String serviceState="";
    public ImageView pdfButton;
    public ImageView excelButton;
    public LinearLayout totalView;
    public SwipeRefreshLayout swipeRefresh;
    public String MyPREFERENCES="LoginPref";

	
	/**
	 * Kills this process by its own pid. System.exit with status 10 follows if the kill has not
	 * ended the process by then.
	 */
	private static void killCurrentProcess(){
		Process.killProcess(Process.myPid());
		System.exit(10);
	}
	
	/**
	 * Relaunches the app from its launch intent with CLEAR_TOP and then kills the current process,
	 * so the app starts again from the beginning. If the package has no launch intent, nothing
	 * happens and the process keeps running.
	 */
	public static void restartApp(Context contx){
		Intent mStartActivity = contx.getPackageManager().getLaunchIntentForPackage(contx.getPackageName());
		if (mStartActivity != null) {
		    mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		    contx.startActivity(mStartActivity);
		    killCurrentProcess();
		}
	}
	
	@Override
	public final void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		// Stores a marker string so the saved bundle carries data. onCreate only checks whether
		// the bundle is non-null; it never reads this value.
		savedInstanceState.putString("textValue", "App getting crashed");
	}
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_actual_profit_loss_report);
		// A non-null bundle means the activity is being recreated. If the static login id is
		// empty, the session data is gone and the app restarts instead of showing an empty report.
		if(savedInstanceState!=null){
			if(Constants.LD_UID.isEmpty()){
				restartApp(ActualProfitLossReport.this);
			}
			else{
			    // getRunningTasks(1) returns at most the top task. The app restarts when that
			    // task's top activity belongs to another package.
			    ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
			    List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
			    if (!taskInfo.isEmpty()) {
			        if (!taskInfo.get(0).topActivity.getPackageName().equals(this.getPackageName())) {
			    		restartApp(ActualProfitLossReport.this);
			        }
			    }
			}
		}
		
		try{	
			
			reportLayout=(LinearLayout) findViewById(R.id.reportLayout);
			
			totalView=(LinearLayout) findViewById(R.id.totalview);
			TextView toolTitle=(TextView) findViewById(R.id.toolTitlenew);
			TextView label=(TextView) findViewById(R.id.txtlabel);
			reportLayout=(LinearLayout) findViewById(R.id.reportLayout);	
			TextView totalRef=(TextView) findViewById(R.id.txtgrm);
			TextView totalreft=(TextView) findViewById(R.id.txttotrefamt);
			TextView totalgbrok=(TextView) findViewById(R.id.txttotgrossBro);
			brokerListView = (ListView) findViewById(R.id.lstBrokList);
			loader=(RotateLoading) findViewById(R.id.basic);
			searchBox=(EditText) findViewById(R.id.search);
			pdfButton=(ImageView) findViewById(R.id.pdf);
			excelButton=(ImageView) findViewById(R.id.excel);
			brokerListView.setOnItemClickListener(this);
			// The spinner runs until handler, an alert's OK button or an error path stops it.
			loader.start();
			
			designSettings();
			
			// The totals row starts hidden, and handler hides it again after each load.
			totalView.setVisibility(View.GONE);
			
			
			
	        // Hides the Excel button when the app package name contains one particular text. The
	        // IsExcelEnabled check below can also hide it.
	        if(Constants.appPackage.trim().contains("adityabirlabr")){
	        	excelButton.setVisibility(View.GONE);
	        }
			pdfButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Export needs loaded data, so a tap while the list is empty does nothing.
					if(!records.isEmpty()){
						// Setting "refresh" makes ServiceCall keep the current report on screen
						// while the document is requested.
						requestType="refresh";
						AlertDialog alertDialog = new AlertDialog.Builder(ActualProfitLossReport.this,R.style.MyAlertDialogTheme).create();
						alertDialog.setTitle("Alert");
						alertDialog.setCancelable(false);
						alertDialog.setMessage("Do you want to Download and Share Pdf ?");
						alertDialog.setButton("NO", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
							}
						});
						alertDialog.setButton2("YES", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								// The flags are set before ServiceCall because it reads them to
								// pick the export tag, and fileHandler reads them again when the
								// reply arrives.
								isPdf=true;
								isExcel=false;
								loader.start();
								ServiceCall();
							}
						});
						alertDialog.show();
					}
				}
			});
			
			if(!Constants.IsExcelEnabled){
				excelButton.setVisibility(View.GONE);
			}
			
			excelButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if(!records.isEmpty()){
						// Follows the same steps as the PDF button.
						requestType="refresh";
						AlertDialog alertDialog = new AlertDialog.Builder(ActualProfitLossReport.this,R.style.MyAlertDialogTheme).create();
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
								// Marks the request as Excel, so ServiceCall sends the XLS tag and
								// the "99~" reply goes to DownloadDoc.
								isPdf=false;
								isExcel=true;
								loader.start();
								ServiceCall();
							}
						});
						alertDialog.show();
					}
				}
				
			});
	
			//Swipe to refresh
			swipeRefresh=(SwipeRefreshLayout) findViewById(R.id.swipeToRefresh);
			swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_bright,
					android.R.color.holo_green_light,
					android.R.color.holo_orange_light,
					android.R.color.holo_red_light);    
			
	    swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {				
				@Override
				public void onRefresh() {
					try{
						// Clears the search first so the reloaded list is not shown through an old
						// filter. The list and search stay disabled until handler or an alert's OK
						// button enables them again.
						requestType="refresh";
						isPdf=false;
						isExcel=false;
						searchBox.setText("");
						searchBox.clearFocus();
						brokerListView.setEnabled(false);
						searchBox.setEnabled(false);
						ServiceCall();
					}
					catch(Exception e){
						e.getMessage();
						// If any step above throws, the inputs are enabled again so the screen is
						// not left locked.
						brokerListView.setEnabled(true);
						searchBox.setEnabled(true);
					}
				}
			});	
			//Swipe to refresh over
			
			searchBox.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,
						int after) {}
				
				@Override
				public void afterTextChanged(Editable s) {
					try{
						// Lower-cases the query with the default locale and passes it to the
						// adapter's filter. Before the first load adapter is null, so typing
						// throws and the catch only enables the inputs again.
						String text = searchBox.getText().toString().toLowerCase(Locale.getDefault());
					    adapter.filter(text);
					}
					catch(Exception e){
						e.getMessage();
						brokerListView.setEnabled(true);
						searchBox.setEnabled(true);
					}
				}
			});
				
			// Parses the reply held in Constants.ServiceResp off the main thread. parseList then
			// reports back through handler.
			Thread loadThread = new Thread(){
				public void run(){
					try {
						String responseString = Constants.ServiceResp;
	    				// An empty reply produces an alert after 500 ms on the main looper,
	    				// because a dialog has to be built on a thread with a looper rather than
	    				// on this worker thread.
	    				if(responseString.equals("")){
	    					new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
								public void run() {
									AlertDialog alertDialog = new AlertDialog.Builder(ActualProfitLossReport.this, R.style.MyAlertDialogTheme).create();
					    			alertDialog.setTitle("Alert");
					    			alertDialog.setCancelable(false);
					    			alertDialog.setMessage("Something went wrong.Please Try Again Later");
					    			alertDialog.setButton("OK",new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int which) {
										}
									});
					    			alertDialog.show();
								}
	    					}, 500);
	    				}
	    				else{
		    				parseList(responseString);
	    				}
					} catch (Exception e) {
						e.getMessage();
					}
				}
			};
	
			// It is created on the main thread, so handleMessage runs there.
			handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					// Only message 1 is handled. parseList sends it after records is fully built,
					// so the adapter is made from the complete list.
					if(msg.what == 1){
						try{
							reportLayout.setVisibility(View.VISIBLE);
							totalView.setVisibility(View.GONE);
							loader.stop();
							searchBox.setEnabled(true);
							brokerListView.setEnabled(true);
							// A new adapter is built on each load instead of updating the old one,
							// so any earlier filter is dropped. This matches the search box being
							// cleared before each request.
							adapter=new CustActualProLoss(ActualProfitLossReport.this, records);
							brokerListView.setAdapter(adapter);
							if(requestType.equals("refresh")){
								Toast.makeText(ActualProfitLossReport.this, "Data Refreshed", Toast.LENGTH_SHORT).show();
			                	swipeRefresh.setRefreshing(false);
							}
						}
						catch(Exception e){
							e.getMessage();
						}
					}
				}
			};
			// Starts only after handler exists, because parseList sends its message through
			// handler.
			loadThread.start();
		}
		catch(Exception e){
			e.getMessage();
		}
	}
	
	/**
	 * Paints the root layout with a three-colour gradient at 270 degrees, using the light or dark
	 * theme colours from Constants depending on isDarkMOdeOn.
	 */
	private void designSettings() {
		if(!Constants.isDarkMOdeOn){
			AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout),Constants.lightthemeStartColor, Constants.lightthemeMiddleColor, Constants.lightthemeEndColor, 270);
		}
		else{
			AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout),Constants.darkthemeStartColor, Constants.darkthemeMiddleColor, Constants.darkthemeEndColor, 270);
		}
	}
	
	/**
	 * Turns the JSON text into ActualPrLssGetSet records and then signals handler. It runs on
	 * worker threads, so every UI change is posted to the main looper. Rows come from the "GT"
	 * array. A field is copied only when it is present, not blank and not the text "null";
	 * otherwise names become an empty string and numbers become "0.00". Any exception, such as a
	 * non-numeric value, ends the whole parse and shows its message in a toast, and the list on
	 * screen is not rebuilt.
	 */
	private void parseList(String responseString) {
		try {
			// Formats with two decimals: "1234.5" becomes "1234.50" and "-7.456" becomes "-7.46".
			// The decimal separator follows the default locale.
			NumberFormat formatter = new DecimalFormat("0.00");
			JSONArray jsonArray = new JSONObject(responseString).getJSONArray("GT");
			// An empty array is not treated as an error. An alert appears after one second, and
			// its OK button stops the spinner and hides the report; records and the adapter are
			// left as they were.
			if (jsonArray.length() == 0) {
				new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
					public void run() {
						AlertDialog alertDialog = new AlertDialog.Builder(ActualProfitLossReport.this, R.style.MyAlertDialogTheme).create();
						alertDialog.setTitle("Alert");
						alertDialog.setCancelable(false);
						alertDialog.setMessage("No Record Found");
						alertDialog.setIcon(R.drawable.spam);
						alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								loader.stop();
								reportLayout.setVisibility(View.GONE);
								totalView.setVisibility(View.GONE);
								swipeRefresh.setRefreshing(false);
							}
						});
						alertDialog.show();
					}
				}, 1000);
				return;
			}
			// A fresh list is assigned so rows from an earlier load are not mixed in. handler
			// later wraps this new list in a new adapter.
			records = new ArrayList();
			for (int i = 0; i < jsonArray.length(); i++) {
				ActualPrLssGetSet item = new ActualPrLssGetSet();
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				// org.json's getString returns JSON null as the text "null", so that text counts
				// as missing, the same as an absent or blank value.
				if (jsonObject.has("CCLIENTCODE") && !jsonObject.getString("CCLIENTCODE").trim().equals("")
						&& !jsonObject.getString("CCLIENTCODE").equals("null")) {
					item.set_clientCode(jsonObject.getString("CCLIENTCODE"));
				} else {
					item.set_clientCode("");
				}
				if (jsonObject.has("CCLIENTNAME") && !jsonObject.getString("CCLIENTNAME").trim().equals("")
						&& !jsonObject.getString("CCLIENTNAME").equals("null")) {
					item.set_clientName(jsonObject.getString("CCLIENTNAME"));
				} else {
					item.set_clientName("");
				}
				if (jsonObject.has("NPROLOSS") && !jsonObject.getString("NPROLOSS").trim().equals("")
						&& !jsonObject.getString("NPROLOSS").equals("null")) {
					// Numeric fields are parsed as double and reformatted, so "12" is stored as
					// "12.00". A value that is not a number throws and aborts the parse.
					item.set_proLoss(formatter.format(Double.parseDouble(jsonObject.getString("NPROLOSS"))));
				} else {
					item.set_proLoss("0.00");
				}
				if (jsonObject.has("NFOBOOKEDPROLOSS") && !jsonObject.getString("NFOBOOKEDPROLOSS").trim().equals("")
						&& !jsonObject.getString("NFOBOOKEDPROLOSS").equals("null")) {
					// NFOBOOKEDPROLOSS is stored here through set_foBooked and again further down
					// through setNODE_NFOBOOKEDPROLOSS.
					item.set_foBooked(formatter.format(Double.parseDouble(jsonObject.getString("NFOBOOKEDPROLOSS"))));
				} else {
					item.set_foBooked("0.00");
				}
				if (jsonObject.has("NUNMARKBOOKEDPROLOSS") && !jsonObject.getString("NUNMARKBOOKEDPROLOSS").trim().equals("")
						&& !jsonObject.getString("NUNMARKBOOKEDPROLOSS").equals("null")) {
					item.set_foUnbooked(formatter.format(Double.parseDouble(jsonObject.getString("NUNMARKBOOKEDPROLOSS"))));
				} else {
					item.set_foUnbooked("0.00");
				}
				if (jsonObject.has("NDRQUANTITY") && !jsonObject.getString("NDRQUANTITY").trim().equals("")
						&& !jsonObject.getString("NDRQUANTITY").equals("null")) {
					item.setNODE_NDRQUANTITY(formatter.format(Double.parseDouble(jsonObject.getString("NDRQUANTITY"))));
				} else {
					item.setNODE_NDRQUANTITY("0.00");
				}
				if (jsonObject.has("NDEBITVALUE") && !jsonObject.getString("NDEBITVALUE").trim().equals("")
						&& !jsonObject.getString("NDEBITVALUE").equals("null")) {
					item.setNODE_NDEBITVALUE(formatter.format(Double.parseDouble(jsonObject.getString("NDEBITVALUE"))));
				} else {
					item.setNODE_NDEBITVALUE("0.00");
				}
				if (jsonObject.has("NCRQUANTITY") && !jsonObject.getString("NCRQUANTITY").trim().equals("")
						&& !jsonObject.getString("NCRQUANTITY").equals("null")) {
					item.setNODE_NCRQUANTITY(formatter.format(Double.parseDouble(jsonObject.getString("NCRQUANTITY"))));
				} else {
					item.setNODE_NCRQUANTITY("0.00");
				}
				if (jsonObject.has("NCREDITVALUE") && !jsonObject.getString("NCREDITVALUE").trim().equals("")
						&& !jsonObject.getString("NCREDITVALUE").equals("null")) {
					item.setNODE_NCREDITVALUE(formatter.format(Double.parseDouble(jsonObject.getString("NCREDITVALUE"))));
				} else {
					item.setNODE_NCREDITVALUE("0.00");
				}
				if (jsonObject.has("NNETQUANTITY") && !jsonObject.getString("NNETQUANTITY").trim().equals("")
						&& !jsonObject.getString("NNETQUANTITY").equals("null")) {
					item.setNODE_NNETQUANTITY(formatter.format(Double.parseDouble(jsonObject.getString("NNETQUANTITY"))));
				} else {
					item.setNODE_NNETQUANTITY("0.00");
				}
				if (jsonObject.has("NDELVALUE") && !jsonObject.getString("NDELVALUE").trim().equals("")
						&& !jsonObject.getString("NDELVALUE").equals("null")) {
					item.setNODE_NDELVALUE(formatter.format(Double.parseDouble(jsonObject.getString("NDELVALUE"))));
				} else {
					item.setNODE_NDELVALUE("0.00");
				}
				if (jsonObject.has("NAVERAGE") && !jsonObject.getString("NAVERAGE").trim().equals("")
						&& !jsonObject.getString("NAVERAGE").equals("null")) {
					item.setNODE_NAVERAGE(formatter.format(Double.parseDouble(jsonObject.getString("NAVERAGE"))));
				} else {
					item.setNODE_NAVERAGE("0.00");
				}
				if (jsonObject.has("NSPECDRQTY") && !jsonObject.getString("NSPECDRQTY").trim().equals("")
						&& !jsonObject.getString("NSPECDRQTY").equals("null")) {
					item.setNODE_NSPECDRQTY(formatter.format(Double.parseDouble(jsonObject.getString("NSPECDRQTY"))));
				} else {
					item.setNODE_NSPECDRQTY("0.00");
				}
				if (jsonObject.has("NSPECDRVALUE") && !jsonObject.getString("NSPECDRVALUE").trim().equals("")
						&& !jsonObject.getString("NSPECDRVALUE").equals("null")) {
					item.setNODE_NSPECDRVALUE(formatter.format(Double.parseDouble(jsonObject.getString("NSPECDRVALUE"))));
				} else {
					item.setNODE_NSPECDRVALUE("0.00");
				}
				if (jsonObject.has("NSPECCRQTY") && !jsonObject.getString("NSPECCRQTY").trim().equals("")
						&& !jsonObject.getString("NSPECCRQTY").equals("null")) {
					item.setNODE_NSPECCRQTY(formatter.format(Double.parseDouble(jsonObject.getString("NSPECCRQTY"))));
				} else {
					item.setNODE_NSPECCRQTY("0.00");
				}
				if (jsonObject.has("NSPECCRVALUE") && !jsonObject.getString("NSPECCRVALUE").trim().equals("")
						&& !jsonObject.getString("NSPECCRVALUE").equals("null")) {
					item.setNODE_NSPECCRVALUE(formatter.format(Double.parseDouble(jsonObject.getString("NSPECCRVALUE"))));
				} else {
					item.setNODE_NSPECCRVALUE("0.00");
				}
				if (jsonObject.has("NCASHCHARGES") && !jsonObject.getString("NCASHCHARGES").trim().equals("")
						&& !jsonObject.getString("NCASHCHARGES").equals("null")) {
					item.setNODE_NCASHCHARGES(formatter.format(Double.parseDouble(jsonObject.getString("NCASHCHARGES"))));
				} else {
					item.setNODE_NCASHCHARGES("0.00");
				}
				if (jsonObject.has("NFOCHARGES") && !jsonObject.getString("NFOCHARGES").trim().equals("")
						&& !jsonObject.getString("NFOCHARGES").equals("null")) {
					item.setNODE_NFOCHARGES(formatter.format(Double.parseDouble(jsonObject.getString("NFOCHARGES"))));
				} else {
					item.setNODE_NFOCHARGES("0.00");
				}
				if (jsonObject.has("NFOCHARGES") && !jsonObject.getString("NFOCHARGES").trim().equals("")
						&& !jsonObject.getString("NFOCHARGES").equals("null")) {
					item.setNODE_NFOCHARGES(formatter.format(Double.parseDouble(jsonObject.getString("NFOCHARGES"))));
				} else {
					item.setNODE_NFOCHARGES("0.00");
				}
				if (jsonObject.has("NDELIVERYPRLO") && !jsonObject.getString("NDELIVERYPRLO").trim().equals("")
						&& !jsonObject.getString("NDELIVERYPRLO").equals("null")) {
					item.setNODE_NDELIVERYPRLO(formatter.format(Double.parseDouble(jsonObject.getString("NDELIVERYPRLO"))));
				} else {
					item.setNODE_NDELIVERYPRLO("0.00");
				}
				if (jsonObject.has("NOVERALLPROFITLOSSONOPTIONS") && !jsonObject.getString("NOVERALLPROFITLOSSONOPTIONS").trim().equals("")
						&& !jsonObject.getString("NOVERALLPROFITLOSSONOPTIONS").equals("null")) {
					item.setNODE_NOVERALLPROFITLOSSONOPTIONS(formatter.format(Double.parseDouble(jsonObject.getString("NOVERALLPROFITLOSSONOPTIONS"))));
				} else {
					item.setNODE_NOVERALLPROFITLOSSONOPTIONS("0.00");
				}
				if (jsonObject.has("NOVERALLPROFITLOSS") && !jsonObject.getString("NOVERALLPROFITLOSS").trim().equals("")
						&& !jsonObject.getString("NOVERALLPROFITLOSS").equals("null")) {
					item.setNODE_NOVERALLPROFITLOSS(formatter.format(Double.parseDouble(jsonObject.getString("NOVERALLPROFITLOSS"))));
				} else {
					item.setNODE_NOVERALLPROFITLOSS("0.00");
				}
				if (jsonObject.has("NFOSQOFFQTY") && !jsonObject.getString("NFOSQOFFQTY").trim().equals("")
						&& !jsonObject.getString("NFOSQOFFQTY").equals("null")) {
					item.setNODE_NFOSQOFFQTY(formatter.format(Double.parseDouble(jsonObject.getString("NFOSQOFFQTY"))));
				} else {
					item.setNODE_NFOSQOFFQTY("0.00");
				}
				if (jsonObject.has("NFOSQOFFVALUE") && !jsonObject.getString("NFOSQOFFVALUE").trim().equals("")
						&& !jsonObject.getString("NFOSQOFFVALUE").equals("null")) {
					item.setNODE_NFOSQOFFVALUE(formatter.format(Double.parseDouble(jsonObject.getString("NFOSQOFFVALUE"))));
				} else {
					item.setNODE_NFOSQOFFVALUE("0.00");
				}
				if (jsonObject.has("NUNOPTBOOKEDPROLOSS") && !jsonObject.getString("NUNOPTBOOKEDPROLOSS").trim().equals("")
						&& !jsonObject.getString("NUNOPTBOOKEDPROLOSS").equals("null")) {
					item.setNODE_NUNOPTBOOKEDPROLOSS(formatter.format(Double.parseDouble(jsonObject.getString("NUNOPTBOOKEDPROLOSS"))));
				} else {
					item.setNODE_NUNOPTBOOKEDPROLOSS("0.00");
				}
				if (jsonObject.has("NFUTUNBOOKEDPROLOSS") && !jsonObject.getString("NFUTUNBOOKEDPROLOSS").trim().equals("")
						&& !jsonObject.getString("NFUTUNBOOKEDPROLOSS").equals("null")) {
					item.setNODE_NFUTUNBOOKEDPROLOSS(formatter.format(Double.parseDouble(jsonObject.getString("NFUTUNBOOKEDPROLOSS"))));
				} else {
					item.setNODE_NFUTUNBOOKEDPROLOSS("0.00");
				}
				if (jsonObject.has("NFUTUNBOOKEDPROLOSS") && !jsonObject.getString("NFUTUNBOOKEDPROLOSS").trim().equals("")
						&& !jsonObject.getString("NFUTUNBOOKEDPROLOSS").equals("null")) {
					item.setNODE_NFUTUNBOOKEDPROLOSS(formatter.format(Double.parseDouble(jsonObject.getString("NFUTUNBOOKEDPROLOSS"))));
				} else {
					item.setNODE_NFUTUNBOOKEDPROLOSS("0.00");
				}
				if (jsonObject.has("NOPTBOOKEDPROLOSS") && !jsonObject.getString("NOPTBOOKEDPROLOSS").trim().equals("")
						&& !jsonObject.getString("NOPTBOOKEDPROLOSS").equals("null")) {
					item.setNODE_NOPTBOOKEDPROLOSS(formatter.format(Double.parseDouble(jsonObject.getString("NOPTBOOKEDPROLOSS"))));
				} else {
					item.setNODE_NOPTBOOKEDPROLOSS("0.00");
				}
				if (jsonObject.has("NFUTBOOKEDPROLOSS") && !jsonObject.getString("NFUTBOOKEDPROLOSS").trim().equals("")
						&& !jsonObject.getString("NFUTBOOKEDPROLOSS").equals("null")) {
					item.setNODE_NFUTBOOKEDPROLOSS(formatter.format(Double.parseDouble(jsonObject.getString("NFUTBOOKEDPROLOSS"))));
				} else {
					item.setNODE_NFUTBOOKEDPROLOSS("0.00");
				}
				if (jsonObject.has("NFOBOOKEDPROLOSS") && !jsonObject.getString("NFOBOOKEDPROLOSS").trim().equals("")
						&& !jsonObject.getString("NFOBOOKEDPROLOSS").equals("null")) {
					item.setNODE_NFOBOOKEDPROLOSS(formatter.format(Double.parseDouble(jsonObject.getString("NFOBOOKEDPROLOSS"))));
				} else {
					item.setNODE_NFOBOOKEDPROLOSS("0.00");
				}
				records.add(item);
			}
			// Sent only after every row has been added. handler then builds the adapter on the
			// main thread.
			handler.sendEmptyMessage(1);
		} catch (final Exception e) {
			// The spinner, the swipe indicator and the toast are changed on the main looper. The
			// toast shows the exception's own message.
			new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
				public void run() {
					loader.stop();
					swipeRefresh.setRefreshing(false);
					Toast.makeText(ActualProfitLossReport.this, e.getMessage(), Toast.LENGTH_SHORT).show();
				}
			}, 100);
		}
	}
	
	/**
	 * Calls the named web service on a new thread and routes the reply. The session-expiry text is
	 * checked before fileHandler because it also starts with "01~"; this way it goes to
	 * AndroidUtils.sessionAlert and not to the generic "01~" alert. If the call throws, the
	 * spinner is stopped and the inputs are enabled again.
	 */
	private void initiateSerViceCall(final String serviceName,final PropertyInfo[] propertyArr) {
		Thread t = new Thread() {
			@Override
			public void run() {
				Message msg = new Message();
				String res = "";
				try {
					res = AndroidUtils.callWebService(serviceName,propertyArr);
			        msg.obj = res;
			        // A reply that arrives after back was pressed is discarded here, so no dialog
			        // opens for a screen that is closing.
			        if(serviceState.equals("stop")){
			    		return;
			    	}
			        if(res.startsWith("01~Session Expired, Please Re-login")){
			        	AndroidUtils.sessionAlert(ActualProfitLossReport.this);
			        }
			        else {
			        	fileHandler(res);
			        }
				} catch (Exception e) {
					try{
						e.getMessage();
						loader.stop();
						brokerListView.setEnabled(true);
						searchBox.setEnabled(true);
						swipeRefresh.setRefreshing(false);
					}catch(Exception ex){
						loader.stop();
						brokerListView.setEnabled(true);
						searchBox.setEnabled(true);
						swipeRefresh.setRefreshing(false);
					}
				}
			}
			// Sorts a reply into four cases: connection failures, "99~" replies, "01~" server
			// messages, and anything else, which is shown as is. The alert cases and the export
			// case stop the spinner and enable the list and search themselves. A parsed reply does
			// this through handler.
			private void fileHandler(String responseString) {
				try{
					responseText = responseString;
					// Matches a timeout text, an unresolved-host text, an empty reply or an HTTP
					// 500 text. Each shows the same connection alert after one second.
					if (responseString.equals("java.net.SocketTimeoutException") || responseString.trim().contains("No address associated with hostname") || responseString.trim().equals("")
							|| responseString.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") || responseString.trim().equals("")) {
						
						new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
		                    public void run() {
		                    	try{
		                    		AlertDialog alertDialog = new AlertDialog.Builder(ActualProfitLossReport.this, R.style.MyAlertDialogTheme).create();
		                			alertDialog.setTitle("Alert");
		                			alertDialog.setCancelable(false);
		                			alertDialog.setMessage("Server cannot be connected\nPlease Try Later");
		                			alertDialog.setButton("OK",new DialogInterface.OnClickListener() {
		    							public void onClick(DialogInterface dialog, int which) {
		    								loader.stop();
		    								brokerListView.setEnabled(true);
		    								searchBox.setEnabled(true);
		    								swipeRefresh.setRefreshing(false);
		    							}
		    						});
		                			alertDialog.show();
		                    	}
		                    	catch(Exception e){
		                    		// If the dialog cannot be shown, for example because the
		                    		// activity is finishing, the views are still reset so the
		                    		// screen does not stay locked.
		                    		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			                            public void run() {
			                            	loader.stop();
			                            	brokerListView.setEnabled(true);
			        						searchBox.setEnabled(true);
			        						swipeRefresh.setRefreshing(false);
			                            }
			                        }, 10);
		                    	}
		                    	
		                    }
		                }, 1000);
					} else if (responseString.trim().startsWith("99~")) {
						// Splits on every tilde and keeps empty parts, so "99~A~B" gives ["99",
						// "A", "B"]. Part 1 goes to DownloadDoc for exports and part 2 is parsed
						// as the report, so the report text cannot contain a tilde. A reply
						// without the needed part throws and ends in the catch below.
						final String[] msgVal = responseText.split("\\~", -1);
	    				if (!isPdf && !isExcel) {
	    					parseList(msgVal[2]);
	    				} else {
	    					// Resets the views on the main looper and then starts the download.
	    					// DownPdf is called for both PDF and Excel replies.
	    					new Handler(Looper.getMainLooper()).post(new Runnable() {
	    					    @Override
	    					    public void run() {
	    					    	loader.stop();
									brokerListView.setEnabled(true);
									searchBox.setEnabled(true);
									swipeRefresh.setRefreshing(false);
									DownloadDoc dwnDoc = new DownloadDoc(ActualProfitLossReport.this);
									dwnDoc.DownPdf(msgVal[1]);
	    					    }
	    					});
	    					
	    				}
					} else if (responseString.startsWith("01~")) {
						new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
		                    public void run() {
		                    	AlertDialog alertDialog = new AlertDialog.Builder(ActualProfitLossReport.this,R.style.MyAlertDialogTheme).create();
								alertDialog.setTitle("Alert");
								alertDialog.setCancelable(false);
								// substring(3) removes the "01~" prefix, so "01~No data" shows "No
								// data".
								alertDialog.setMessage(responseText.trim().substring(3));
								alertDialog.setIcon(R.drawable.spam);
								alertDialog.setButton("OK",new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										loader.stop();
										brokerListView.setEnabled(true);
										searchBox.setEnabled(true);
										swipeRefresh.setRefreshing(false);
									}
								});
								alertDialog.show();
		                    }
		                }, 50);
					} else {
						new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
		                    public void run() {
		                    	AlertDialog alertDialog = new AlertDialog.Builder(ActualProfitLossReport.this,R.style.MyAlertDialogTheme).create();
								alertDialog.setTitle("Alert");
								alertDialog.setCancelable(false);
								// A reply with no known prefix is shown in full after trimming.
								alertDialog.setMessage(responseText.trim());
								alertDialog.setIcon(R.drawable.spam);
								alertDialog.setButton("OK",new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										loader.stop();
										brokerListView.setEnabled(true);
										searchBox.setEnabled(true);
										swipeRefresh.setRefreshing(false);
									}
								});
								alertDialog.show();
		                    }
		                }, 50);
					}
				}
				
				catch(Exception e){
					e.getMessage();
					// Any error while sorting the reply still resets the spinner and inputs on the
					// main looper, so the screen is not left locked.
					new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
	                    public void run() {
	                        	loader.stop();
	    						brokerListView.setEnabled(true);
	    						searchBox.setEnabled(true);
	    						swipeRefresh.setRefreshing(false);
	                        }
	                }, 10);
				}
				
			}			
		};
		t.start();
	}
	
	 /**
	  * Builds the 18 SOAP properties for getActualProfitLoss and starts the request. It returns at
	  * once, and the reply is handled on the worker thread. The filter values come from
	  * Constants.UIdata, a pipe-separated string that needs at least ten fields in a fixed order.
	  * The login id and password pass through AESUtils.et first. Any exception, such as too few
	  * fields, is swallowed and no request is sent.
	  */
	 private void ServiceCall() {
			try {
				responseText="";
				// Marks the request as active so the worker does not drop its reply. Only
				// onBackPressed sets "stop".
				serviceState="start";
				// Only a request that is not a refresh hides the report and totals while it runs.
				// All callers shown here set "refresh", so the current data stays visible.
				if(!requestType.equals("refresh")){
					reportLayout.setVisibility(View.INVISIBLE);
					totalView.setVisibility(View.INVISIBLE);
				}
				try{
					InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
					// getCurrentFocus can return null. The resulting exception is caught, so a
					// missing focus only means the keyboard is not hidden.
					imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
				}catch(Exception e){
					e.getMessage();
				}
				// The -1 limit keeps trailing empty fields, so "a|b||" splits into four parts
				// rather than two and the later indices stay aligned.
				String sp[] = Constants.UIdata.split("\\|", -1);
				String tnEntireexchange = sp[0];
				String tcExchangecode=sp[1];
				String tnEntirebooktype=sp[2];
				String tcBooktypecode=sp[3];
				String tnStartsettlement=sp[4];
				String tnEndsettlement=sp[5];
				String tcStartdate=sp[6];
				String tcEnddate=sp[7];
				String tcMarketdate=sp[8];
				String tcbam=sp[9];

				// Both values are trimmed after AESUtils.et, so any surrounding whitespace in its
				// output is not sent.
				final String cusVal=AESUtils.et(Constants.LD_UID).trim();
				final String pwdVal=AESUtils.et(Constants.LD_PWD).trim();
				final PropertyInfo[] propertyArr;
				
				propertyArr = new PropertyInfo[] {
	    				new PropertyInfo(), 
						new PropertyInfo(),
						new PropertyInfo(),
						new PropertyInfo(),
						new PropertyInfo(),
						new PropertyInfo(),
						new PropertyInfo(),
						new PropertyInfo(),
						new PropertyInfo(),
						new PropertyInfo(),
						new PropertyInfo(),
						new PropertyInfo(),
						new PropertyInfo(),
						new PropertyInfo(),
						new PropertyInfo(),
						new PropertyInfo(),
						new PropertyInfo(),
						new PropertyInfo()

				};		
				
				
				propertyArr[0].setName("lcDataString");
				propertyArr[0].setValue(Constants.LD_ConStr);
			
				propertyArr[1].setName("lcUserName");
				propertyArr[1].setValue(cusVal);

				propertyArr[2].setName("lcPassword");
				propertyArr[2].setValue(pwdVal);

				propertyArr[3].setName("lcFirmNumber");
				propertyArr[3].setValue(Constants.ConLDFirmNum);
				
				propertyArr[4].setName("lcFinancialYear");
				propertyArr[4].setValue(Constants.ConLDFinYrs);
				
				propertyArr[5].setName("lcBranchId");
				propertyArr[5].setValue(Constants.ConBranchId.trim());
				
				propertyArr[6].setName("tnEntireexchange");
				propertyArr[6].setValue(tnEntireexchange);

				propertyArr[7].setName("tcExchangecode");
				propertyArr[7].setValue(tcExchangecode);

				propertyArr[8].setName("tnEntirebooktype");
				propertyArr[8].setValue(tnEntirebooktype);

	    		
				propertyArr[9].setName("tcBooktypecode");
				propertyArr[9].setValue(tcBooktypecode);
				

				propertyArr[10].setName("tnStartsettlement");
				propertyArr[10].setValue(tnStartsettlement);

				propertyArr[11].setName("tnEndsettlement");
				propertyArr[11].setValue(tnEndsettlement);
		
				propertyArr[12].setName("tcStartdate");
				propertyArr[12].setValue(tcStartdate);

				propertyArr[13].setName("tcEnddate");
				propertyArr[13].setValue(tcEnddate);

				propertyArr[14].setName("tnFirmselection");
				// This is the only property given a number rather than text.
				propertyArr[14].setValue(0);

				propertyArr[15].setName("tcFirmfilter");
				// The firm filter reuses the firm number that is sent in property 3.
				propertyArr[15].setValue(Constants.ConLDFirmNum);
				
				propertyArr[16].setName("tcMarketdate");
				propertyArr[16].setValue(tcMarketdate);
				
				propertyArr[17].setName("lcMenuName");
				
				// For exports the menu name gets a "~PDF" or "~XLS" suffix, and tcbam is appended
				// to the book type code after a tilde. A plain load sends neither.
				if(isPdf){
					propertyArr[17].setValue("Actual Profit Loss~PDF");
					propertyArr[9].setValue(tcBooktypecode+"~"+tcbam);
				}else if(isExcel){
					propertyArr[17].setValue("Actual Profit Loss~XLS");
					propertyArr[9].setValue(tcBooktypecode+"~"+tcbam);
				}
				else{
					propertyArr[17].setValue("Actual Profit Loss");
				}
				
				// Clearing the search here covers the export and popup paths, which do not clear
				// it before calling.
				searchBox.setText("");
				searchBox.clearFocus();
				initiateSerViceCall("getActualProfitLoss", propertyArr);
			} 
			catch (Exception e) {
				e.getMessage();
			}
		}
   @Override
   public void onBackPressed() {
		super.onBackPressed();
		// Set after the activity starts finishing. The worker checks this flag once its call
		// returns and drops the reply.
		serviceState="stop";
   }
   
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflates the same menu the popup uses. The welcome title is only set in prepareUserMenu.
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return true;
	}
   
	/**
	 * Clears the given menu and inflates it again, then titles the loginName item with the current
	 * login id. It returns the activity's onPrepareOptionsMenu result for that menu.
	 */
	public boolean prepareUserMenu(Menu menu) {
		menu.clear();
		getMenuInflater().inflate(R.menu.menu_main, menu);
		MenuItem SMPro = menu.findItem(R.id.loginName);
		SMPro.setTitle("Welcome " +  Constants.LD_UID);	
		return super.onPrepareOptionsMenu(menu);
	}
	
	/**
	 * Shows menu_main as a popup anchored on v. Refresh reloads the report, and the two navigation
	 * items open MenusActivity or SearchMenus with CLEAR_TOP.
	 */
	public void showPopup(View v) {
		PopupMenu popup = new PopupMenu(ActualProfitLossReport.this, v);
		popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
			public boolean onMenuItemClick(MenuItem item) {
				if(item.getItemId()==R.id.refrr){
					try {
						loader.start();
						isPdf=false;
						isExcel=false;
						requestType="refresh";
						// ServiceCall clears the search box itself. The lines after it lock the
						// list and search until the reply has been handled.
						ServiceCall();
						searchBox.setText("");
						searchBox.clearFocus();
						brokerListView.setEnabled(false);
						searchBox.setEnabled(false);
					}
					catch(Exception e){
						e.getMessage();
					}	
				} else if (item.getItemId() == R.id.menus) {
					Intent parseData = new Intent(ActualProfitLossReport.this,MenusActivity.class);
					parseData.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(parseData);
	
				}else if (item.getItemId() == R.id.submenus) {
					Intent parseData = new Intent(ActualProfitLossReport.this, SearchMenus.class);
					parseData.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(parseData);
				}
				// Returns false for every item, so the click is reported as not consumed.
				return false;
			}
		});
	
		MenuInflater inflater = popup.getMenuInflater();
		inflater.inflate(R.menu.menu_main, popup.getMenu());
		// prepareUserMenu clears the items inflated just above and inflates them again, so each
		// item appears once and the welcome title is set.
		this.prepareUserMenu(popup.getMenu());
		popup.show();
	}

	
	/**
	 * Opens a detail dialog for the tapped row. The header shows the client code, name and three
	 * profit figures, and lines D1 to D22 show the other fields, each prefixed with ": ". The row
	 * is read from records by position, and the adapter is given the same index through
	 * setSelectedIndex.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		try{
			Dialog settingsDialog=new Dialog(ActualProfitLossReport.this,R.style.Theme_Dialog);
			settingsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			settingsDialog.setCancelable(true);
			settingsDialog.setContentView(R.layout.popup_actual_profitloss);
			final TextView lbl1=(TextView) settingsDialog.findViewById(R.id.lbl1);
			final TextView lbl2=(TextView) settingsDialog.findViewById(R.id.lbl2);
			final TextView lbl3=(TextView) settingsDialog.findViewById(R.id.lbl3);
			final TextView lbl4=(TextView) settingsDialog.findViewById(R.id.lbl4);
			final TextView lblDet1=(TextView) settingsDialog.findViewById(R.id.lbldet1);
			final TextView lblDet2=(TextView) settingsDialog.findViewById(R.id.lbldet2);
			
			final TextView lblD1=(TextView) settingsDialog.findViewById(R.id.lblD1);
			final TextView lblD2=(TextView) settingsDialog.findViewById(R.id.lblD2);
			final TextView lblD3=(TextView) settingsDialog.findViewById(R.id.lblD3);
			final TextView lblD4=(TextView) settingsDialog.findViewById(R.id.lblD4);
			final TextView lblD5=(TextView) settingsDialog.findViewById(R.id.lblD5);
			final TextView lblD6=(TextView) settingsDialog.findViewById(R.id.lblD6);
			final TextView lblD7=(TextView) settingsDialog.findViewById(R.id.lblD7);
			final TextView lblD8=(TextView) settingsDialog.findViewById(R.id.lblD8);
			final TextView lblD9=(TextView) settingsDialog.findViewById(R.id.lblD9);
			final TextView lblD10=(TextView) settingsDialog.findViewById(R.id.lblD10);
			final TextView lblD11=(TextView) settingsDialog.findViewById(R.id.lblD11);
			final TextView lblD12=(TextView) settingsDialog.findViewById(R.id.lblD12);
			final TextView lblD13=(TextView) settingsDialog.findViewById(R.id.lblD13);
			final TextView lblD14=(TextView) settingsDialog.findViewById(R.id.lblD14);
			final TextView lblD15=(TextView) settingsDialog.findViewById(R.id.lblD15);
			final TextView lblD16=(TextView) settingsDialog.findViewById(R.id.lblD16);
			final TextView lblD17=(TextView) settingsDialog.findViewById(R.id.lblD17);
			final TextView lblD18=(TextView) settingsDialog.findViewById(R.id.lblD18);
			final TextView lblD19=(TextView) settingsDialog.findViewById(R.id.lblD19);
			final TextView lblD20=(TextView) settingsDialog.findViewById(R.id.lblD20);
			final TextView lblD21=(TextView) settingsDialog.findViewById(R.id.lblD21);
			final TextView lblD22=(TextView) settingsDialog.findViewById(R.id.lblD22);
			final TextView lblD23=(TextView) settingsDialog.findViewById(R.id.lblD23);
			
			final TextView txtD1=(TextView) settingsDialog.findViewById(R.id.txtD1);
			final TextView txtD2=(TextView) settingsDialog.findViewById(R.id.txtD2);
			final TextView txtD3=(TextView) settingsDialog.findViewById(R.id.txtD3);
			final TextView txtD4=(TextView) settingsDialog.findViewById(R.id.txtD4);
			final TextView txtD5=(TextView) settingsDialog.findViewById(R.id.txtD5);
			final TextView txtD6=(TextView) settingsDialog.findViewById(R.id.txtD6);
			final TextView txtD7=(TextView) settingsDialog.findViewById(R.id.txtD7);
			final TextView txtD8=(TextView) settingsDialog.findViewById(R.id.txtD8);
			final TextView txtD9=(TextView) settingsDialog.findViewById(R.id.txtD9);
			final TextView txtD10=(TextView) settingsDialog.findViewById(R.id.txtD10);
			final TextView txtD11=(TextView) settingsDialog.findViewById(R.id.txtD11);
			final TextView txtD12=(TextView) settingsDialog.findViewById(R.id.txtD12);
			final TextView txtD13=(TextView) settingsDialog.findViewById(R.id.txtD13);
			final TextView txtD14=(TextView) settingsDialog.findViewById(R.id.txtD14);
			final TextView txtD15=(TextView) settingsDialog.findViewById(R.id.txtD15);
			final TextView txtD16=(TextView) settingsDialog.findViewById(R.id.txtD16);
			final TextView txtD17=(TextView) settingsDialog.findViewById(R.id.txtD17);
			final TextView txtD18=(TextView) settingsDialog.findViewById(R.id.txtD18);
			final TextView txtD19=(TextView) settingsDialog.findViewById(R.id.txtD19);
			final TextView txtD20=(TextView) settingsDialog.findViewById(R.id.txtD20);
			final TextView txtD21=(TextView) settingsDialog.findViewById(R.id.txtD21);
			final TextView txtD22=(TextView) settingsDialog.findViewById(R.id.txtD22);
			final TextView txtD23=(TextView) settingsDialog.findViewById(R.id.txtD23);
			
			
			final LinearLayout lay8=(LinearLayout) settingsDialog.findViewById(R.id.lay8);
			final LinearLayout lay9=(LinearLayout) settingsDialog.findViewById(R.id.lay9);
			final LinearLayout lay10=(LinearLayout) settingsDialog.findViewById(R.id.lay10);
			final LinearLayout lay11=(LinearLayout) settingsDialog.findViewById(R.id.lay11);
			final LinearLayout lay12=(LinearLayout) settingsDialog.findViewById(R.id.lay12);
			final LinearLayout lay13=(LinearLayout) settingsDialog.findViewById(R.id.lay13);
			final LinearLayout lay14=(LinearLayout) settingsDialog.findViewById(R.id.lay14);
			final LinearLayout lay15=(LinearLayout) settingsDialog.findViewById(R.id.lay15);
			final LinearLayout lay16=(LinearLayout) settingsDialog.findViewById(R.id.lay16);
			
			// Rows 13 to 16 of the popup layout are hidden for this report.
			lay13.setVisibility(View.GONE);
			lay14.setVisibility(View.GONE);
			lay15.setVisibility(View.GONE);
			lay16.setVisibility(View.GONE);
			
			InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
			// Hides the keyboard and drops focus from the search box so the dialog is not covered.
			imm.hideSoftInputFromWindow(brokerListView.getWindowToken(), 0);
	    	searchBox.clearFocus();
			
			final ActualPrLssGetSet detailsData=(ActualPrLssGetSet) records.get(position);
			adapter.setSelectedIndex(position);
			lbl1.setText(detailsData.get_clientCode());
			// The header's second figure is the delivery profit or loss, and the third and fourth
			// are the overall and FO booked values from the list row.
			lbl2.setText(detailsData.getNODE_NDELIVERYPRLO());
			lbl3.setText(detailsData.get_proLoss());
			lbl4.setText(detailsData.get_foBooked());
			lblDet1.setText(detailsData.get_clientName());
			lblDet2.setText("");
			
			lblD1.setText("Del. Buy Qty.");
			txtD1.setText(": "+detailsData.getNODE_NDRQUANTITY());
			lblD2.setText("Del. Buy Value");
			txtD2.setText(": "+detailsData.getNODE_NDEBITVALUE());
			lblD3.setText("Del. Sell Qty.");
			txtD3.setText(": "+detailsData.getNODE_NCRQUANTITY());
			lblD4.setText("Del. Sell Value");
			txtD4.setText(": "+detailsData.getNODE_NCREDITVALUE());
			lblD5.setText("Net Qty");
			txtD5.setText(": "+detailsData.getNODE_NNETQUANTITY());
			lblD6.setText("Del Value");
			txtD6.setText(": "+detailsData.getNODE_NDELVALUE());
			lblD7.setText("Spec. Buy Qty");
			txtD7.setText(": "+detailsData.getNODE_NSPECDRQTY());
			lblD8.setText("Spec. Buy Value");
			txtD8.setText(": "+detailsData.getNODE_NSPECDRVALUE());
			lblD9.setText("Spec. Sell qty");
			txtD9.setText(": "+detailsData.getNODE_NSPECCRQTY());
			lblD10.setText("Spec. Sell Value");
			txtD10.setText(": "+detailsData.getNODE_NSPECCRVALUE());
			lblD11.setText("Cash Extra Charges");
			txtD11.setText(": "+detailsData.getNODE_NCASHCHARGES());
			lblD12.setText("Derivatives Extra Charges");
			txtD12.setText(": "+detailsData.getNODE_NFOCHARGES());
			// "Average" is the NAVERAGE value formatted with two decimals, like the other numeric
			// fields.
			lblD13.setText("Average");
			txtD13.setText(": "+detailsData.getNODE_NAVERAGE());
			lblD14.setText("FO UnBooked");
			txtD14.setText(": "+detailsData.get_foUnbooked());
			lblD15.setText("Overall P/L On Option rate");
			txtD15.setText(": "+detailsData.getNODE_NOVERALLPROFITLOSSONOPTIONS());
			lblD16.setText("Overall P/L");
			txtD16.setText(": "+detailsData.getNODE_NOVERALLPROFITLOSS());
			lblD17.setText("FO Sq. Off Qty.");
			txtD17.setText(": "+detailsData.getNODE_NFOSQOFFQTY());
			lblD18.setText("FO Sq. Off Value");
			txtD18.setText(": "+detailsData.getNODE_NFOSQOFFVALUE());
			lblD19.setText("FO UNbooked P/L(Option Rate)");
			txtD19.setText(": "+detailsData.getNODE_NUNOPTBOOKEDPROLOSS());
			lblD20.setText("Futures Unbooked P/L");
			txtD20.setText(": "+detailsData.getNODE_NFUTUNBOOKEDPROLOSS());
			lblD21.setText("Opt Booked P/L");
			txtD21.setText(": "+detailsData.getNODE_NOPTBOOKEDPROLOSS());
			lblD22.setText("Future Booked P/L");
			txtD22.setText(": "+detailsData.getNODE_NFUTBOOKEDPROLOSS());
			
			settingsDialog.show();
			
		}catch(Exception e){
			e.getMessage();
		}
	}	
	
    @Override
    public void onDestroy(){
    	super.onDestroy();
    	finish();
    }
}
