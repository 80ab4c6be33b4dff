/*
 * Shows a client's ledger for a chosen account code. The code comes from the edit box, or from
 * SearchCdslFinancialStatement through Constants.selClientCode. Submit, swipe-to-refresh and the
 * popup's refresh item all lead to ServiceCall, which builds the request parameters from the box
 * and shared Constants values and passes them to initiateSerViceCall. That method sends
 * GetClientWiseLedger on a worker thread, and parseList turns the reply's GT array into CDSLLedger
 * rows sorted by date, then sends message 1 to the main-looper handler, where the adapter is built
 * and the controls are unlocked. Failures and empty replies caught on the worker thread instead
 * post a delayed Runnable that resets the controls, and tapping a row opens a detail dialog for
 * it.
 */
package com.Ralvefen.BranchMbos;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.Ralvefen.Common.AESUtils;
import com.Ralvefen.Common.AndroidUtils;
import com.Ralvefen.Common.Constants;
import com.Ralvefen.CustomAdapter.CDSLLedger;
import com.Ralvefen.CustomAdapter.CustAdaFinStatCDSL;
import com.victor.loading.rotate.RotateLoading;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Activity that owns the screen's widgets, the fetched rows and the handler; it is also the
 * row-click listener that onCreate sets on ledgerListView.
 */
public class NSDLFinancialReport extends AppCompatActivity implements AdapterView.OnItemClickListener {

    public static final String MyPW = "MyPref";
    public EditText searchEdit;
    public ImageView submitImage;
    public TextView dateView,voucherView,drCrView,balanceView,narrationView;
    public LinearLayout reportLayout,overlayLayout;
    public Button allClientsButton;
    public TextView grmLabel,grmText,yearsLabel;
    public ImageView userProfileImage;
    /**
     * Set only in parseList from the last row in reply order, together with closingBalance:
     * NBALANCE is rounded to a whole number first, so 1234.56 gives closingBalance 1235.0 and
     * strGAmt "1235.00".
     */
    public String strGAmt;
    public Double closingBalance;
    public RotateLoading loadingView;
    /**
     * Raw list of CDSLLedger rows; parseList replaces it on the worker thread before sending
     * message 1, and onItemClick and ItemView index into it by position.
     */
    public ArrayList ledgerList;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * Null until message 1 first builds it, and set back to null after an empty reply, when the
     * list view's adapter is cleared too so no row can be tapped.
     */
    public CustAdaFinStatCDSL ledgerAdapter;
    /**
     * Main-looper handler created at the end of onCreate; parseList sends it message 1 from the
     * worker thread so the adapter is built and attached on the UI thread.
     */
    public Handler handler = null;
    public ListView ledgerListView = null;
    public EditText clientCodeEdit;
    public String MyPREFERENCES = "LoginPref";
    /**
     * Starts empty and is set to "refresh" by swipe and popup refresh, never back to empty in this
     * class; initiateSerViceCall treats a reply of at most one character as no data only while it
     * is still empty.
     */
    public String requestType = "";
    /**
     * Raw reply text, written by the worker thread in initiateSerViceCall and passed on to
     * parseList.
     */
    public String res;
    /**
     * Relaunches the app from its launch intent with FLAG_ACTIVITY_CLEAR_TOP and then ends this
     * process; if the package has no launch intent, nothing happens and the caller carries on.
     */
    public static void restartApp(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
            killCurrentProcess();
        }
    }

    /**
     * Kills the process by its own pid, then calls System.exit with status 10.
     */
    private static void killCurrentProcess() {
        Process.killProcess(Process.myPid());
        System.exit(10);
    }
    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putString("textValue", "App getting crashed");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nsdlfinancial_report);

        // A non-null bundle means the activity is being recreated from saved state, possibly in a
        // new process where static fields such as Constants.LD_UID start over.
        if (savedInstanceState != null) {
            // Restored state: restart the app if the login is gone or another app's task is on top
            if (Constants.LD_UID.isEmpty()) {
                restartApp(this);
            } else {
                ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                List<ActivityManager.RunningTaskInfo> taskInfoList = activityManager.getRunningTasks(1);
                if (!taskInfoList.isEmpty()) {
                    ComponentName topActivity = taskInfoList.get(0).topActivity;
                    if (!topActivity.getPackageName().equals(getPackageName())) {
                        restartApp(this);
                    }
                }
            }
        }
        try {
            Toolbar toolbar = findViewById(R.id.toolbar);
            grmLabel = findViewById(R.id.lblgrm);
            grmText = findViewById(R.id.txtgrm);
            yearsLabel = findViewById(R.id.lblyrs);
            ledgerListView = findViewById(R.id.lstCDSLFinStat);
            clientCodeEdit = findViewById(R.id.txtselClientDet);
            allClientsButton = findViewById(R.id.btnAllClients);
            submitImage = findViewById(R.id.imgSubmit);
            reportLayout = findViewById(R.id.layoutReport);
            overlayLayout = findViewById(R.id.grunlayer);

            // designSettings styles allClientsButton, so it has to run after the findViewById
            // calls above.
            designSettings();
            // The AllCaps filter upper-cases typed or pasted account codes before they reach the
            // box and, through ServiceCall, the request.
            clientCodeEdit.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
            loadingView = findViewById(R.id.basic);
            searchEdit = findViewById(R.id.search);
            ledgerListView.setOnItemClickListener(this);
            userProfileImage = findViewById(R.id.userPro);
            swipeRefresh = findViewById(R.id.swipeToRefresh);

            // Set a color scheme for widget which is displayed at the top
            swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);

            // To interact with the swipe to refresh action
            swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {

                    try{
                        // Swipe refresh marks requestType and calls ServiceCall without the
                        // empty-code check that submit and the popup make; a NullPointerException
                        // only stops the spinners, while any other exception also re-enables
                        // search, list and profile image after 100 ms.
                        requestType = "refresh";
                        swipeRefresh.setRefreshing(true);
                        ServiceCall();
                    }catch (NullPointerException e){
                        swipeRefresh.setRefreshing(false);
                        loadingView.stop();
                    }catch (Exception e){

                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                searchEdit.setEnabled(true);
                                ledgerListView.setEnabled(true);
                                userProfileImage.setEnabled(true);
                                loadingView.stop();
                                swipeRefresh.setRefreshing(false);

                            }
                        }, 100);
                    }

                }
            });
            clientCodeEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {

                    // Any change to the account code, including the setText done by onResume,
                    // re-enables submit and the box and stops both loading indicators.
                    submitImage.setEnabled(true);
                    clientCodeEdit.setEnabled(true);

                    loadingView.stop();
                    submitImage.setEnabled(true);
                    swipeRefresh.setRefreshing(false);
                }
            });

            allClientsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The "allC" marker tells onResume, when this activity returns to the front,
                    // to copy the account picked on the search screen into the box.
                    Constants.reportType = "allC";
                    startActivity(new Intent(getApplicationContext(), SearchCdslFinancialStatement.class));

                }
            });

            submitImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The check reads Constants.selClientCode, not the box, while ServiceCall
                    // sends the box's text; onResume copies selClientCode into the box, and the
                    // popup refresh copies the box into selClientCode before its own check.
                    if(Constants.selClientCode.equals("")||Constants.selClientCode.equals("Please Select A/c Code")){
                        AlertDialog alertDialog = new AlertDialog.Builder(NSDLFinancialReport.this, R.style.MyAlertDialogTheme).create();
                        alertDialog.setCancelable(false);
                        // Setting Dialog Title
                        alertDialog.setTitle("Alert");
                        // Setting Dialog Message
                        alertDialog.setMessage("Please Select A/c Code");
                        // Setting Icon to Dialog
                        alertDialog.setIcon(R.drawable.spam);
                        // Setting OK Button
                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                loadingView.stop();
                                submitImage.setEnabled(true);
                                clientCodeEdit.setEnabled(true);
                                swipeRefresh.setRefreshing(false);
                            }
                        });
                        alertDialog.show();

                    }else {

                        // Submit and the code box stay locked until a later step unlocks them:
                        // message 1 and the reset Runnables re-enable submit, but the code box is
                        // re-enabled only by the alert buttons, the generic parse failure or a
                        // text change.
                        loadingView.start();
                        submitImage.setEnabled(false);
                        clientCodeEdit.setEnabled(false);
                        ServiceCall();

                    }
                }
            });

            searchEdit.addTextChangedListener(new TextWatcher() {

                @Override
                public void afterTextChanged(Editable arg0) {
                    // The query is lower-cased with the default locale before it is handed to the
                    // adapter's filter.
                    String text = searchEdit.getText().toString().toLowerCase(Locale.getDefault());
                    // ledgerAdapter is null until the first result arrives; filtering before then
                    // is ignored, as on the CDSL statement.
                    try {
                        ledgerAdapter.filter(text);
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence arg0, int arg1,
                                              int arg2, int arg3) {
                }

                @Override
                public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {
                }
            });


            // Only message 1 is handled: it wraps ledgerList in a new adapter, selects row 0
            // through ItemView, and re-enables search, list, profile image and submit, but not the
            // code box.
            handler = new Handler (Looper.getMainLooper()){

                public void handleMessage(Message msg) {
                    if(msg.what == 1){
                        ledgerAdapter = new CustAdaFinStatCDSL(NSDLFinancialReport.this,ledgerList,1);
                        ledgerListView.setAdapter(ledgerAdapter);
                        ItemView();
                        searchEdit.setEnabled(true);
                        ledgerListView.setEnabled(true);
                        userProfileImage.setEnabled(true);
                        loadingView.stop();
                        submitImage.setEnabled(true);
                        swipeRefresh.setRefreshing(false);

                    }
                }};
        }
        catch (Exception ex){
            ex.getMessage();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // The account code picked on SearchCdslFinancialStatement comes back in Constants.selClientCode.
        if (Constants.reportType.equals("allC")) {
            Constants.reportType = "";
            clientCodeEdit.setText(Constants.selClientCode);
        }
    }

    /**
     * Picks the light or dark colour set from Constants.isDarkMOdeOn and applies its gradient to
     * the root layout and to the all-clients button.
     */
    private void designSettings() {

        if (!Constants.isDarkMOdeOn) {

            //Gradient Background
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), Constants.lightthemeStartColor, Constants.lightthemeMiddleColor, Constants.lightthemeEndColor, 270);
            //Buttons Adjustments
            AndroidUtils.makeButtonGradient(allClientsButton, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);


        } else {

            //Gradient Background
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), Constants.darkthemeStartColor, Constants.darkthemeMiddleColor, Constants.darkthemeEndColor, 270);
            //Buttons Adjustments
            AndroidUtils.makeButtonGradient(allClientsButton, Constants.darkbuttonStartColor, Constants.darkbuttonMiddleColor, Constants.darkbuttonEndColor, Constants.darkbuttonColor);
        }
    }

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

    /**
     * Clears the menu before inflating menu_main, so calling this on an already inflated menu does
     * not duplicate items, then titles the loginName item with a welcome for Constants.LD_UID.
     */
    public boolean prepareUserMenu(Menu menu)
    {
        menu.clear();
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_main, menu);
        MenuItem menuitem = menu.findItem(R.id.loginName);
        menuitem.setTitle("Welcome "+Constants.LD_UID);
        return super.onPrepareOptionsMenu(menu);
    }
    /**
     * The popup is inflated from menu_main and then cleared and re-inflated by prepareUserMenu,
     * which leaves a single set of items; the listener returns false in every case, so each click
     * is reported as not handled.
     */
    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(NSDLFinancialReport.this, v);
        popup.setOnMenuItemClickListener(

                new PopupMenu.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem item) {
                        if (item.getItemId() == R.id.refrr) {

                            try {

                                // The box text is copied into Constants.selClientCode first, so
                                // the empty and placeholder check that submit uses applies to what
                                // is typed now.
                                Constants.selClientCode = clientCodeEdit.getText().toString();

                                if(Constants.selClientCode.equals("")||Constants.selClientCode.equals("Please Select A/c Code")){
                                    AlertDialog alertDialog = new AlertDialog.Builder(NSDLFinancialReport.this, R.style.MyAlertDialogTheme).create();
                                    alertDialog.setCancelable(false);
                                    // Setting Dialog Title
                                    alertDialog.setTitle("Alert");
                                    // Setting Dialog Message
                                    alertDialog.setMessage("Please Select A/c Code");
                                    // Setting Icon to Dialog
                                    alertDialog.setIcon(R.drawable.spam);
                                    // Setting OK Button
                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            loadingView.stop();
                                            submitImage.setEnabled(true);
                                            clientCodeEdit.setEnabled(true);
                                            swipeRefresh.setRefreshing(false);
                                        }
                                    });

                                    alertDialog.show();

                                }else {
                                    loadingView.start();
                                    requestType = "refresh";
                                    // ServiceCall returns as soon as its worker thread starts, so
                                    // the layers hidden here and the search box and list cleared
                                    // and locked just below stay that way while the reply is
                                    // pending, until message 1 or a reset Runnable unlocks them.
                                    reportLayout.setVisibility(View.INVISIBLE);
                                    overlayLayout.setVisibility(View.INVISIBLE);
                                    ServiceCall();

                                    searchEdit.setText("");
                                    searchEdit.clearFocus();
                                    ledgerListView.setEnabled(false);
                                    searchEdit.setEnabled(false);
                                }
                            }catch (Exception ex){
                                ex.getMessage();
                            }
                        }
                        else if (item.getItemId() == R.id.menus) {
                            // Both navigation items use FLAG_ACTIVITY_CLEAR_TOP, so an existing
                            // instance of the target in the back stack is brought forward and the
                            // activities above it are finished.
                            Intent intent = new Intent(NSDLFinancialReport.this, MenusActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);

                        }else if (item.getItemId() == R.id.submenus) {

                            Intent intent = new Intent(NSDLFinancialReport.this, SearchMenus.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);

                        }
                        return false;
                    }
                });

        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_main, popup.getMenu());
        prepareUserMenu(popup.getMenu());
        popup.show();
    }

    /**
     * Fills the detail dialog for the tapped row and marks that row as selected in the adapter;
     * the dialog's labels are stored in activity fields and replaced on each tap.
     */
    public void onItemClick(AdapterView<?> arg0, View view, int pos,
                            long id) {
        final Dialog dialog = new Dialog(this, R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.popup_cdsl_nsdl_financial_detailview);

        DecimalFormat df = new DecimalFormat("0.00");

        TextView cheque = (TextView) dialog.findViewById(R.id.txtCDSLFChequeNo);
        TextView bankCode = (TextView) dialog.findViewById(R.id.txtCDSLBankCd);
        TextView narration = (TextView) dialog.findViewById(R.id.txtCDSLNarration);
        dateView = (TextView) dialog.findViewById(R.id.lblCDDate);
        voucherView = (TextView) dialog.findViewById(R.id.lblCDVoucher);
        drCrView = (TextView) dialog.findViewById(R.id.lblCDDrCrBal);
        balanceView = (TextView) dialog.findViewById(R.id.lblCDBalance);
        narrationView = (TextView) dialog.findViewById(R.id.CDNarr);

        // Hides the keyboard from the list's window and drops search focus before the dialog is
        // shown.
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(ledgerListView.getWindowToken(), 0);
        searchEdit.clearFocus();

        CDSLLedger ledger = (CDSLLedger) ledgerList.get(pos);
        ledgerAdapter.setSelectedIndex(pos);
        // The row date must be at least ten characters starting with yyyy-MM-dd, since shorter
        // text throws before the try; the format prints the two-digit day, a comma, the locale's
        // short month name and the four-digit year, and a parse failure leaves dateView as laid
        // out.
        String data = ledger.getDate().substring(0, 10);
        DateFormat formatter;
        formatter = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date openDate = formatter.parse(data);
            data = String.format("%1$td,%1$tb %1$tY", openDate);
            dateView.setText(data);
        }catch (Exception ex){
            ex.getMessage();
        }
        voucherView.setText(ledger.getVoucher());
        // A non-zero credit is shown in light blue; otherwise the debit is shown in red, so a row
        // with both amounts shows only the credit. The values parse because parseList stores
        // "0.00" or a two-decimal string.
        if (Double.parseDouble(ledger.getCrBal())!=0) {
            drCrView.setText(ledger.getCrBal());
            drCrView.setTextColor(Color.parseColor("#B0C4FF"));
        }else{
            drCrView.setText(ledger.getDrBal());
            drCrView.setTextColor(Color.parseColor("#FD3131"));

        }
        // A positive balance is shown as its absolute value on the red drawable, a negative one
        // keeps its minus sign on the green drawable, and zero shows "0.00" with no background;
        // "125.5" gives "125.50" in red and "-40" gives "-40.00" in green.
        if (Double.parseDouble(ledger.getBalance())>0) {
            balanceView.setText(String.valueOf(df.format(Math.abs(Double.parseDouble(ledger.getBalance())*100/100))));
            balanceView.setBackgroundResource(R.drawable.red);
            balanceView.setCompoundDrawablePadding(10);
        }else if (Double.parseDouble(ledger.getBalance())<0) {
            balanceView.setText(String.valueOf(df.format(Double.parseDouble(ledger.getBalance())*100/100)));
            balanceView.setBackgroundResource(R.drawable.green);
            balanceView.setCompoundDrawablePadding(10);
        }else {
            balanceView.setText("0.00");
            balanceView.setBackgroundColor(Color.TRANSPARENT);
            balanceView.setCompoundDrawablePadding(10);
        }
        narration.setText(" : "+ledger.getNarr());
        cheque.setText(" : "+ledger.getExch());
        bankCode.setText(" : "+ledger.getBankCode());

        // Only the first 30 characters go into the short narration label, while the full text
        // follows " : " in the narration field; a 45-character narration shows its first 30
        // characters here.
        if(Integer.valueOf(ledger.getNarr().length())>30){

            narrationView.setText(ledger.getNarr().substring(0,30));
        }else {
            narrationView.setText(ledger.getNarr());
        }

        dialog.show();
    }



    /**
     * Gathers the request parameters on the calling thread and returns once initiateSerViceCall
     * has started the worker; exceptions raised while building them are swallowed here.
     */
    private void ServiceCall() {
        try {

            try {
                // getCurrentFocus returns null when no view has focus, and the resulting exception
                // is caught so the request still goes out.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }catch (Exception ex){
                ex.getMessage();
            }

            if(requestType.equals("refresh")){

            }

            String lcOR;

            // The login id and the trimmed account code both go through AESUtils.et before they
            // are sent, and the login id's result is trimmed again.
            String clientCode = clientCodeEdit.getText().toString().trim();
            lcOR = AESUtils.et(Constants.LD_UID).trim();
            clientCode = AESUtils.et(clientCode);

            // Eight named parameters, in this order: operator, from date, to date, branch, client
            // code, firm number, financial year and menu name; these are the names the
            // GetClientWiseLedger call receives.
            PropertyInfo[] propertyInfo = new PropertyInfo[8];
            propertyInfo[0] = new PropertyInfo();
            propertyInfo[1] = new PropertyInfo();
            propertyInfo[2] = new PropertyInfo();
            propertyInfo[3] = new PropertyInfo();
            propertyInfo[4] = new PropertyInfo();
            propertyInfo[5] = new PropertyInfo();
            propertyInfo[6] = new PropertyInfo();
            propertyInfo[7] = new PropertyInfo();

            propertyInfo[0].setName("lcOperator");
            propertyInfo[0].setValue(lcOR);

            propertyInfo[1].setName("lcFromTransactionDate");
            // The date range, branch, firm and financial year come from shared Constants, not from
            // this screen's inputs.
            propertyInfo[1].setValue(Constants.cHoldingDate);
            propertyInfo[2].setName("lcToTransactionDate");
            propertyInfo[2].setValue(Constants.cClosingDate);
            propertyInfo[3].setName("lcBranchCode");
            propertyInfo[3].setValue(Constants.DpBranchID.trim());

            propertyInfo[4].setName("lcFromClientCode");
            propertyInfo[4].setValue(clientCode);

            propertyInfo[5].setName("lnFirmNumber");
            propertyInfo[5].setValue(Constants.cFirmNumber);

            propertyInfo[6].setName("lcFinYear");
            propertyInfo[6].setValue(Constants.cFinancialYear);
            propertyInfo[7].setName("lcMenuName");
            // setText("") fires the search watcher, which clears any filter before the request.
            searchEdit.setText("");
            searchEdit.clearFocus();
            propertyInfo[7].setValue("NSDL Financial Report");
            initiateSerViceCall("GetClientWiseLedger", propertyInfo);
        }catch (Exception ex){
            ex.getMessage();
        }

    }
    /**
     * Starts a new thread for each call and stores the reply in res; parseList then runs on that
     * same worker thread, and views are touched only from the Runnables and the message it posts
     * to the main looper.
     */
    private void initiateSerViceCall(final String actionType, final PropertyInfo[] properties){

        final Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try{
                    SoapService service = new SoapService();
                    res = service.sendRequest1(actionType, properties);
                    // When the reply has at most one character and no refresh has happened yet, it
                    // is treated as empty and only the controls are reset; otherwise the reply
                    // goes to parseList, whose own catches deal with text that is not JSON with a
                    // GT array.
                    if(res.length()<=1 && requestType.equals("")) {

                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                searchEdit.setEnabled(true);
                                ledgerListView.setEnabled(true);
                                userProfileImage.setEnabled(true);
                                loadingView.stop();
                                submitImage.setEnabled(true);
                                swipeRefresh.setRefreshing(false);

                            }
                        }, 100);

                    }else {
                        parseList(res);
                    }
                }catch (Exception ex){
                    // A failed request or a null reply lands here; after 100 ms search, list,
                    // profile image and submit are re-enabled, and the code box is left as it was.
                    ex.getMessage();
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            searchEdit.setEnabled(true);
                            ledgerListView.setEnabled(true);
                            userProfileImage.setEnabled(true);
                            loadingView.stop();
                            submitImage.setEnabled(true);
                            swipeRefresh.setRefreshing(false);
                        }
                    }, 100);
                }
            }
        });
        thread.start();
    }

    /**
     * Parses the GT array into ledger rows on the worker thread, then signals the main thread; a
     * null pointer error only stops the spinner, while any other parse error also unlocks the inputs.
     */
    public final void parseList(String result) {
        try {

            JSONObject jsonObject = new JSONObject(result);
            // getJSONArray throws if GT is missing, which ends in the generic catch at the bottom
            // of this method.
            JSONArray jsonArray = jsonObject.getJSONArray("GT");
            // An empty GT array clears the displayed list and shows the "No Records" alert after one
            // second instead of the usual 100 ms.
            if (jsonArray.length() != 0) {
                ledgerList = new ArrayList ();
                DecimalFormat df = new DecimalFormat("0.00");
                CDSLLedger cdslLedger;

                Constants.scripName = "LNARRATION";
                for (int i = 0; i < jsonArray.length(); i++) {

                    cdslLedger = new CDSLLedger();

                    JSONObject json_data = jsonArray.getJSONObject(i);

                    // The closing figures are read before sorting, so they come from the row the
                    // server sent last, whatever its date.
                    if (i == jsonArray.length()-1)
                    {
                        strGAmt = df.format(Math.round(Double.parseDouble(json_data.getString("NBALANCE")))).toString();
                        closingBalance = (double) Math.round(Double.parseDouble(json_data.getString("NBALANCE")));
                    }

                    cdslLedger.setDate(json_data.getString("LDATE"));
                    cdslLedger.setVoucher(json_data.getString("LVOUCHERNUMBER"));
                    // Zero amounts are stored as "0.00" and others with two decimals, so a CREDIT
                    // of 1500 becomes "1500.00"; onItemClick relies on these strings parsing back
                    // to numbers.
                    if (Double.parseDouble(json_data.getString("CREDIT")) == 0)
                        cdslLedger.setCrBal("0.00");
                    else {
                        cdslLedger.setCrBal(df.format(Double.parseDouble(json_data.getString("CREDIT"))));
                    }

                    if (Double.parseDouble(json_data.getString("DEBIT")) == 0)
                        cdslLedger.setDrBal("0.00");
                    else {
                        cdslLedger.setDrBal(df.format(Double.parseDouble(json_data.getString("DEBIT"))));
                    }
                    // The balance keeps its sign and decimals and is shown with two decimals (for
                    // example -12.6 becomes "-12.60").
                    if (Double.parseDouble(json_data.getString("NBALANCE")) < 0)
                        cdslLedger.setBalance(df.format(Double.parseDouble(json_data.getString("NBALANCE"))));
                    else
                        cdslLedger.setBalance(df.format(Double.parseDouble(json_data.getString("NBALANCE"))));
                    cdslLedger.setNarr(json_data.getString("LNARRATION"));
                    // Cheque and bank code fall back to "NA" when blank or the text "null"; the
                    // cheque test compares the untrimmed value with "null", while the bank code
                    // test trims it first.
                    if (json_data.getString("BCHEQUENO").trim().length()!=0 && !json_data.getString("BCHEQUENO").equals("null")){
                        cdslLedger.setExch(json_data.getString("BCHEQUENO"));
                    }else{
                        cdslLedger.setExch("NA");
                    }
                    if(json_data.getString("BCODE").trim().length()!=0&&!json_data.getString("BCODE").trim().equals("null")){
                        cdslLedger.setBankCode(json_data.getString("BCODE"));
                    }else{
                        cdslLedger.setBankCode("NA");
                    }
                    ledgerList.add(cdslLedger);
                }
                if(ledgerList.size()>0){
                    // Dates are compared as strings, which gives date order for values that begin
                    // yyyy-MM-dd as onItemClick expects; rows with the same date keep their reply
                    // order because Collections.sort is stable.
                    Collections.sort(ledgerList, new Comparator<CDSLLedger>() {
                        public int compare(CDSLLedger ledger1, CDSLLedger ledger2) {
                            return ledger1.getDate().compareTo(ledger2.getDate());

                        }
                    });
                }

                // ledgerList is fully built and sorted before the message is sent, so the handler
                // works with the finished list.
                handler.sendEmptyMessage(1);

            }else {
                try{

                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            searchEdit.setEnabled(true);
                            ledgerListView.setEnabled(true);
                            userProfileImage.setEnabled(true);
                            loadingView.stop();
                            submitImage.setEnabled(true);
                            swipeRefresh.setRefreshing(false);
                            // Clearing ledgerList and both adapter references removes the old rows
                            // from view, and any later search filtering fails quietly inside its
                            // try.
                            ledgerList = new ArrayList();
                            ledgerAdapter = null;
                            ledgerListView.setAdapter(null);
                            AlertDialog alertDialog = new AlertDialog.Builder(NSDLFinancialReport.this, R.style.MyAlertDialogTheme).create();
                            alertDialog.setCancelable(false);
                            // Setting Dialog Title
                            alertDialog.setTitle("Alert");
                            // Setting Dialog Message
                            alertDialog.setMessage("No Records Found for selected A/c Code");
                            // Setting Icon to Dialog
                            alertDialog.setIcon(R.drawable.spam);
                            // Setting OK Button
                            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // This OK button only stops the spinners and re-enables
                                    // submit, because the Runnable has already re-enabled the
                                    // other controls.
                                    loadingView.stop();
                                    submitImage.setEnabled(true);
                                    swipeRefresh.setRefreshing(false);
                                }
                            });
                            alertDialog.show();
                        }
                    }, 1000);


                }catch (NullPointerException ex){
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            searchEdit.setEnabled(true);
                            ledgerListView.setEnabled(true);
                            userProfileImage.setEnabled(true);
                            loadingView.stop();
                            submitImage.setEnabled(true);
                            swipeRefresh.setRefreshing(false);

                        }
                    }, 100);

                }catch (Exception ex){
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            loadingView.stop();
                            swipeRefresh.setRefreshing(false);

                        }
                    }, 100);

                }

            }
        } catch (NullPointerException e) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    loadingView.stop();
                    swipeRefresh.setRefreshing(false);

                }
            }, 100);
        } catch (Exception e) {
            // Malformed JSON, a missing field or an unparseable number ends up here; besides the
            // usual controls, this path also re-enables the code box.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {


                    searchEdit.setEnabled(true);
                    ledgerListView.setEnabled(true);
                    userProfileImage.setEnabled(true);
                    submitImage.setEnabled(true);
                    clientCodeEdit.setEnabled(true);
                    loadingView.stop();
                    swipeRefresh.setRefreshing(false);

                }
            }, 100);
        }
    }


    /**
     * Called from message 1 to hide the keyboard, drop search focus and mark row 0 as selected;
     * the try absorbs an empty list or a missing adapter.
     */
    public void ItemView() {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(ledgerListView.getWindowToken(), 0);
            searchEdit.clearFocus();

            CDSLLedger ledger = (CDSLLedger) ledgerList.get(0);
            ledgerAdapter.setSelectedIndex(0);
        } catch (Exception ex) {
            ex.getMessage();
        }

    }

}
