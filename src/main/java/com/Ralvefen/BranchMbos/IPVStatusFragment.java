/*
 * Shows a branch's IPV status list. On creation it parses a reply already held in
 * Constants.ServiceResp. A swipe-to-refresh, or becoming visible while
 * IPVActivityMain.IpvStatusSaved is set, sends a nine-parameter IPVStatus web-service call from a
 * worker thread. Replies are sorted by prefix: a data reply goes to parseList, which fills items
 * and sends handler message 1 so the CustAdaIPVStatus adapter is rebuilt on the UI thread, and
 * other replies become alert dialogs posted to the main looper. The search box filters through the
 * adapter, and a long press on a pending row hands its data to the next tab through static
 * Constants fields.
 */
package com.Ralvefen.BranchMbos;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.Ralvefen.Common.AESUtils;
import com.Ralvefen.Common.AndroidUtils;
import com.Ralvefen.Common.Constants;
import com.Ralvefen.Common.Encryption;
import com.Ralvefen.CustomAdapter.CustAdaIPVStatus;
import com.Ralvefen.CustomAdapter.IPVGetSet;
import com.victor.loading.rotate.RotateLoading;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * The fragment holds both the views found in onCreateView and the request state shared by the UI
 * thread, the worker threads and the posted runnables. Its fields are public and are read directly
 * from those anonymous classes.
 */
public class IPVStatusFragment extends Fragment {
    public ListView brokerList;
    public CustAdaIPVStatus adapter;
    public EditText searchField;
    /**
     * requestType is "refresh" for swipe and saved-status reloads; this keeps the report visible
     * during the call and triggers the "Data Refreshed" toast. serviceState is set to "start" for
     * each call, and a value of "stop" makes the worker discard its reply. responseText keeps the
     * last reply so that dialogs posted later can read it.
     */
    public String MyPREFERENCES,responseText,requestType,serviceState;
    public View rootView;
    public LinearLayout reportLayout;
    public RotateLoading loader;
    /**
     * Holds the rows of the current result. parseList replaces the whole list on a non-empty
     * reply, and the adapter and the long-press listener index into whichever list is current.
     */
    public ArrayList<IPVGetSet> items;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * Created in onCreateView. parseList sends it message 1 from worker threads so that adapter
     * construction runs on the thread that created it.
     */
    public Handler handler;
    /**
     * The strings start as empty rather than null, so the equals and startsWith checks in
     * ServiceCall and the worker never meet null before the first call.
     */
    public IPVStatusFragment() {
        items= new ArrayList<>();
        handler=null;
        requestType="";
        new DecimalFormat("0.00");
        responseText="";
        serviceState="";
        MyPREFERENCES = "LoginPref";
    }



    /**
     * Builds the nine named SOAP parameters for the IPVStatus function and passes them to
     * initiateSerViceCall. Any exception while building, such as too few fields in
     * Constants.UIdata, is caught and no call is made.
     */
    private void ServiceCall() {
        try {
            responseText="";
            serviceState="start";
            // A refresh keeps the current report on screen under the spinner. A fresh request
            // hides the report until handler shows it again.
            if(!requestType.equals("refresh")) {
                reportLayout.setVisibility(View.INVISIBLE);
            }
            // Hiding the keyboard is best effort. getCurrentFocus returns null when no view has
            // focus, and the resulting exception is caught here so the request still goes out.
            try {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            }
            catch (Exception e){
                e.getMessage();
            }
            // The -1 limit keeps trailing empty fields, so "X|Y|" yields three entries with an
            // empty third one as the status. Fewer than three fields throws at UIdata[2], and the
            // outer catch drops the request.
            String [] UIdata=Constants.UIdata.split("\\|",-1);
            String UidataStDt   = UIdata[0];
            String UidataEnDt   = UIdata[1];
            String UidataCS     = UIdata[2];



            // The credentials are the trimmed results of AESUtils.et on the stored Constants
            // values. Together with the firm, connection string, financial year and branch from
            // Constants, they form the fixed part of every request.
            String  username=AESUtils.et(Constants.LD_UID).trim(),
                    pwd=AESUtils.et(Constants.LD_PWD).trim();
            String lcFirmNumber =Constants.ConLDFirmNum;
            String lcUserName   =username;
            String lcPassword   =pwd;
            String lcDataString =Constants.LD_ConStr;
            String lcFinancialYear=Constants.ConLDFinYrs;
            // Only the branch id is trimmed; the other Constants values are sent exactly as
            // stored.
            String lcBranchId   =Constants.ConBranchId.trim();
            String lcStartDate  =UidataStDt;
            String lcEndDate    =UidataEnDt;
            String cStatus      =UidataCS;
            // Each entry pairs a parameter name of the IPVStatus function with its string value,
            // and all nine are filled before the call.
            PropertyInfo[] pis = new PropertyInfo[9];
            pis[0] = new PropertyInfo();
            pis[1] = new PropertyInfo();
            pis[2] = new PropertyInfo();
            pis[3] = new PropertyInfo();
            pis[4] = new PropertyInfo();
            pis[5] = new PropertyInfo();
            pis[6] = new PropertyInfo();
            pis[7] = new PropertyInfo();
            pis[8] = new PropertyInfo();

            pis[0].setName("lcFirmNumber");
            pis[0].setValue(lcFirmNumber);

            pis[1].setName("lcUserName");
            pis[1].setValue(lcUserName);

            pis[2].setName("lcPassword");
            pis[2].setValue(lcPassword);

            pis[3].setName("lcDataString");
            pis[3].setValue(lcDataString);

            pis[4].setName("lcFinancialYear");
            pis[4].setValue(lcFinancialYear);

            pis[5].setName("lcBranchId");
            pis[5].setValue(lcBranchId);

            pis[6].setName("lcStartDate");
            pis[6].setValue(lcStartDate);

            pis[7].setName("lcEndDate");
            pis[7].setValue(lcEndDate);

            pis[8].setName("cStatus");
            pis[8].setValue(cStatus);

            String function_name="IPVStatus";

            initiateSerViceCall(function_name, pis);}
        catch (Exception e){
            e.getMessage();
        }
    }


    /**
     * Runs the call on a new thread so the fragment's UI thread is not held while waiting for the
     * reply. The reply is then classified in fileHandler, and UI changes from there are posted to
     * the main looper or routed through handler.
     */
    private void initiateSerViceCall(final String function_name,
                                     final PropertyInfo[] param) {
        Runnable runnable = new Runnable() {

            public void run() {

                try {

                    // The returned string is matched by its text alone, so a transport failure
                    // reaches the server-error dialog only if it arrives in one of the forms that
                    // fileHandler lists.
                    String reply = AndroidUtils.callWebService(function_name, param);
                    Message msg = new Message();
                    msg.obj = reply;

                    // The session-expired text is checked before any other prefix because it also
                    // starts with "01~" and would otherwise show as an ordinary alert.
                    // sessionAlert receives the fragment's context.
                    if(!serviceState.equals("stop")) {
                        if(reply.startsWith("01~Session Expired, Please Re-login")){
                            AndroidUtils.sessionAlert(getContext());
                        }
                        else
                        fileHandler(reply);
                    }
                }
                catch (Exception te) {
                    // If the call or the classification throws, the loading state is reset so that
                    // the list, the search box and the spinner become usable again. The inner
                    // catch repeats the same reset if the first attempt throws partway through.
                    try {
                        te.getMessage();
                        loader.stop();
                        brokerList.setEnabled(true);
                        searchField.setEnabled(true);
                        swipeRefresh.setRefreshing(false);
                    }
                    catch (Exception e){
                        loader.stop();
                        brokerList.setEnabled(true);
                        searchField.setEnabled(true);
                        swipeRefresh.setRefreshing(false);
                    }
                }
            }
            // Sorts a reply into three outcomes. Connection-failure texts open a generic server
            // alert, a "99~" prefix carries data for parseList, and anything else is shown as an
            // alert, with a leading "01~" stripped first.
            private void fileHandler(String st) {
                try {

                    // Stored before any branch because the posted dialogs read responseText, not
                    // st, when they run later.
                    responseText=st;
                    // Matches the texts that signal no usable answer: a socket timeout, an
                    // unresolved host, a blank reply or an HTTP 500 failure.
                    if(st.equals("java.net.SocketTimeoutException") || st.trim().contains("No address associated with hostname")
                            ||st.trim().equals("")||st.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") ||
                            st.trim().equals("") || st.trim().equals("java.net.SocketTimeoutException")
                            || st.trim().contains("No address associated with hostname"))
                    {
                        // Posted to the main looper after one second, since this code runs on the
                        // worker thread and dialogs must be shown from the UI thread.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // The dialog is not cancelable, so only its OK button resets
                                    // the loader, the list, the search box and the refresh
                                    // spinner.
                                    AlertDialog alertDialog= (new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme)).create();
                                    alertDialog.setTitle("Alert");
                                    alertDialog.setCancelable(false);
                                    alertDialog.setMessage("Server cannot be connected\nPlease Try Later");
                                    alertDialog.setButton("OK",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(
                                                        DialogInterface dialog,
                                                        int which) {
                                                    loader.stop();
                                                    brokerList.setEnabled(true);
                                                    searchField.setEnabled(true);
                                                    swipeRefresh.setRefreshing(false);
                                                }
                                            });
                                    alertDialog.show();
                                }
                                catch (Exception ee){
                                    // If the dialog cannot be built or shown, the same reset is
                                    // still posted so the screen does not stay locked.
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            loader.stop();
                                            brokerList.setEnabled(true);
                                            searchField.setEnabled(true);
                                            swipeRefresh.setRefreshing(false);
                                        }
                                    },10);
                                }
                            }
                        }, 1000);

                    }else{


                        // Data replies have the form "99~text~json". Splitting on "~" with limit
                        // -1 and taking index 2 yields the JSON, so the payload itself must not
                        // contain "~".
                        if (st.trim().startsWith("99~"))
                        {
                            String reply=responseText.split("\\~",-1)[2];
                            parseList(reply);

                        }
                        else if (st.startsWith("01~"))
                        {
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    AlertDialog alertDialog = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme).create();
                                    alertDialog.setCancelable(false);
                                    alertDialog.setTitle("Alert");
                                    // substring(3) drops the "01~" prefix, so "01~No data" is
                                    // displayed as "No data".
                                    alertDialog.setMessage(responseText.trim().substring(3));
                                    alertDialog.setIcon(R.drawable.spam);
                                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    loader.stop();
                                                    brokerList.setEnabled(true);
                                                    searchField.setEnabled(true);
                                                    swipeRefresh.setRefreshing(false);

                                                }
                                            });
                                    alertDialog.show();
                                }
                            },50);
                        }else
                        {
                            // Any other reply is shown trimmed but otherwise verbatim, so
                            // unexpected server text still reaches the user.
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    AlertDialog alertDialog = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme).create();
                                    alertDialog.setCancelable(false);
                                    alertDialog.setTitle("Alert");
                                    alertDialog.setMessage(responseText.trim());
                                    alertDialog.setIcon(R.drawable.spam);
                                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    loader.stop();
                                                    brokerList.setEnabled(true);
                                                    searchField.setEnabled(true);
                                                    swipeRefresh.setRefreshing(false);

                                                }
                                            });
                                    alertDialog.show();
                                }
                            },50);
                        }
                    }
                }
                catch (Exception e) {
                    // Any failure while classifying, such as a "99~" reply with fewer than three
                    // fields, ends with the same reset posted to the UI thread.
                    e.getMessage();
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loader.stop();
                            brokerList.setEnabled(true);
                            searchField.setEnabled(true);
                            swipeRefresh.setRefreshing(false);
                        }
                    },10);
                }
            }
        };

        // A new thread is started for every request; nothing here joins it or cancels it.
        Thread mythread = new Thread(runnable);
        mythread.start();
    }



    /**
     * Turns the JSON array under the key "GT" into IPVGetSet rows, then signals handler to display
     * them. It runs on whichever worker thread delivered the reply, so it touches views only
     * through handler or posted runnables.
     */
    private void parseList(final String reply) {
        try{
            new DecimalFormat("0.00");
            JSONObject jsonRootObject = new JSONObject(reply);
            JSONArray jsonArray = jsonRootObject.getJSONArray("GT");

            int lenArray = jsonArray.length();
            // An empty array leaves items unchanged and shows "No Record Found" instead of
            // replacing the list.
            if(lenArray!=0) {
                // A new list is assigned to items, so the previous list object is left as it was.
                items = new ArrayList<IPVGetSet>();
                for (int jIndex = 0; jIndex < lenArray; jIndex++) {
                    IPVGetSet ipvRow=new IPVGetSet();
                    JSONObject jsonObject = jsonArray.getJSONObject(jIndex);

                    // Every field follows the same rule: a key that is absent, blank after
                    // trimming, or the literal text "null" becomes an empty string; otherwise the
                    // raw string is stored. For example, {"CCLIENTCODE":" "} gives an empty client
                    // code.
                    if(jsonObject.has("CCLIENTCODE")&&!jsonObject.getString("CCLIENTCODE").trim().equals("")&&
                            !jsonObject.getString("CCLIENTCODE").equals("null")) {
                        ipvRow.set_clientCode(jsonObject.getString("CCLIENTCODE"));
                    }
                    else{
                        ipvRow.set_clientCode("");
                    }
                    // FIBSACCT is stored as the row's client name.
                    if(jsonObject.has("FIBSACCT")&&!jsonObject.getString("FIBSACCT").trim().equals("")&&
                            !jsonObject.getString("FIBSACCT").equals("null")) {
                        ipvRow.set_clientName(jsonObject.getString("FIBSACCT"));
                    }
                    else{
                        ipvRow.set_clientName("");
                    }
                    if(jsonObject.has("CMOBILE")&&!jsonObject.getString("CMOBILE").trim().equals("")&&
                            !jsonObject.getString("CMOBILE").equals("null")) {
                        ipvRow.set_MobileNo(jsonObject.getString("CMOBILE"));
                    }
                    else{
                        ipvRow.set_MobileNo("");
                    }
                    if(jsonObject.has("CSTATUS")&&!jsonObject.getString("CSTATUS").trim().equals("")&&
                            !jsonObject.getString("CSTATUS").equals("null")) {
                        ipvRow.set_Status(jsonObject.getString("CSTATUS"));
                    }
                    else{
                        ipvRow.set_Status("");
                    }
                    if(jsonObject.has("CDOCUMENTTYPE")&&!jsonObject.getString("CDOCUMENTTYPE").trim().equals("")&&
                            !jsonObject.getString("CDOCUMENTTYPE").equals("null")) {
                        ipvRow.set_docType(jsonObject.getString("CDOCUMENTTYPE"));
                    }
                    else{
                        ipvRow.set_docType("");
                    }
                    if(jsonObject.has("DDATEOFRECEIPT")&&!jsonObject.getString("DDATEOFRECEIPT").trim().equals("")&&
                            !jsonObject.getString("DDATEOFRECEIPT").equals("null")) {
                        // Only the receipt date is transformed, through Encryption().Date, before
                        // it is stored; the other fields are stored as received.
                        ipvRow.set_RecieptDate(new Encryption().Date(jsonObject.getString("DDATEOFRECEIPT")));
                    }
                    else{
                        ipvRow.set_RecieptDate("");
                    }

                    if(jsonObject.has("CCHECKERREMARKS")&&!jsonObject.getString("CCHECKERREMARKS").trim().equals("")&&
                            !jsonObject.getString("CCHECKERREMARKS").equals("null")) {
                        ipvRow.set_checkerRemark(jsonObject.getString("CCHECKERREMARKS"));
                    }
                    else{
                        ipvRow.set_checkerRemark("");
                    }
                    if(jsonObject.has("CQUESTIONS")&&!jsonObject.getString("CQUESTIONS").trim().equals("")&&
                            !jsonObject.getString("CQUESTIONS").equals("null")) {
                        ipvRow.set_questions(jsonObject.getString("CQUESTIONS"));
                    }
                    else{
                        ipvRow.set_questions("");
                    }

                    items.add(ipvRow);
                }

                // Message 1 is the only code that handler acts on. It shows the report, builds the
                // adapter from items and, for refreshes, ends the swipe spinner.
                handler.sendEmptyMessage(1);
            }else
            {
                // Posted to the main looper with a one-second delay because this runs on a worker
                // thread. The OK button stops the loader and the spinner and removes the report
                // from the layout.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AlertDialog alertDialog = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme).create();
                        alertDialog.setTitle("Alert");
                        alertDialog.setCancelable(false);
                        alertDialog.setMessage("No Record Found");
                        alertDialog.setIcon(R.drawable.spam);
                        alertDialog.setButton("OK",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        loader.stop();
                                        reportLayout.setVisibility(View.GONE);
                                        swipeRefresh.setRefreshing(false);
                                    }
                                });
                        alertDialog.show();
                    }
                },1000);


            }
        }
        catch (Exception je){
            // JSON errors, such as a missing "GT" key, end in a toast with the exception message
            // after 100 ms, and the loader and the spinner are stopped.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    loader.stop();
                    swipeRefresh.setRefreshing(false);
                    Toast.makeText(getActivity(), je.getMessage(),
                            Toast.LENGTH_SHORT).show();
                }
            },100);

        }
    }



    /**
     * Inflates the layout and wires the refresh, search and long-press behaviour. It then creates
     * handler and starts loadThread to show the reply already held in Constants.ServiceResp.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView= inflater.inflate(R.layout.fragment_i_p_v_status, container, false);
        // The view is inflated outside this try, so rootView is still returned when setup fails.
        // Any listeners after the failing step are then left unset.
        try {
            reportLayout=(LinearLayout)rootView.findViewById(R.id.reportLayout);
            TextView grossLabel = (TextView)rootView.findViewById(R.id.txtgrm);
            TextView refundAmountLabel = (TextView)rootView.findViewById(R.id.txttotrefamt);
            TextView grossBrokerageLabel = (TextView)rootView.findViewById(R.id.txttotgrossBro);
            brokerList=(ListView)rootView.findViewById(R.id.lstBrokList);
            loader=(RotateLoading)rootView.findViewById(R.id.basic);
            searchField = (EditText)rootView.findViewById(R.id.search);

            swipeRefresh=rootView.findViewById(R.id.swipeToRefresh);
            swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_bright,android.R.color.holo_green_light,
                    android.R.color.holo_orange_light, android.R.color.holo_red_light);
            // Swipe-to-refresh repeats the IPVStatus call as a refresh. Clearing the search text
            // first also fires the watcher with an empty filter.
            swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener(){

                @Override
                public void onRefresh() {
                    try{
                        requestType="refresh";
                        searchField.setText("");
                        searchField.clearFocus();
                        // The list and the search box stay disabled until a result, a dialog's OK
                        // button or an error path re-enables them.
                        brokerList.setEnabled(false);
                        searchField.setEnabled(false);
                        ServiceCall();

                    }catch (Exception e){

                        e.getMessage();
                        brokerList.setEnabled(true);
                        searchField.setEnabled(true);
                    }
                }
            });

            // Only afterTextChanged acts: it passes the whole text, lower-cased in the default
            // locale, to adapter.filter. Before the first load adapter is null, and the resulting
            // exception is caught.
            searchField.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    try{
                        String text = searchField.getText().toString().toLowerCase(Locale.getDefault());
                        adapter.filter(text);
                    }catch (Exception e){
                        e.getMessage();
                        brokerList.setEnabled(true);
                        searchField.setEnabled(true);
                    }
                }
            });

            // Shows the reply already stored in Constants.ServiceResp without making a new call.
            // It expects at least three "~"-separated fields; fewer fields throw, and the catch
            // only stops the loader.
            Thread loadThread = new Thread() {
                public void run() {
                    try {
                        String [] s=Constants.ServiceResp.split("\\~", -1);
                        String reply=s[2];
                        // An empty payload produces a generic error dialog whose OK button only
                        // closes it.
                        if(reply.equals(""))
                        {
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    AlertDialog alertDialog = (new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme)).create();
                                    alertDialog.setTitle("Alert");
                                    alertDialog.setCancelable(false);
                                    alertDialog.setMessage("Something went wrong.Please Try Again Later");
                                    alertDialog.setButton("OK",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(
                                                        DialogInterface dialog,
                                                        int which) {
                                                }
                                            });
                                    alertDialog.show();
                                }
                            },500);



                        }else{
                            parseList(reply);

                        }
                    } catch (Exception e) {

                        e.getMessage();
                        loader.stop();
                    }
                }
            };

            // Created before loadThread.start so parseList never finds handler null. Built with
            // the no-argument constructor, it binds to the looper of the thread running
            // onCreateView, which is the UI thread.
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // Any other message code is ignored.
                    if (msg.what == 1) {
                        try {
                            reportLayout.setVisibility(View.VISIBLE);
                            loader.stop();
                            searchField.setEnabled(true);
                            brokerList.setEnabled(true);
                            // A fresh adapter is created over the current items on every
                            // successful load.
                            adapter = new CustAdaIPVStatus(
                                    getActivity(), items);
                            brokerList.setAdapter(adapter);

                            // Only refreshes end the swipe spinner and show the toast here; the
                            // first load from loadThread does neither.
                            if(requestType.equals("refresh")){
                                Toast.makeText(getActivity(), "Data Refreshed", Toast.LENGTH_SHORT).show();
                                swipeRefresh.setRefreshing(false);
                            }
                        }
                        catch (Exception e){
                            e.getMessage();
                        }
                    }
                }
            };
            // Started only after handler is assigned, because parseList on this thread depends on
            // it.
            loadThread.start();

            // A long press opens the next tab only for rows whose trimmed status equals "pending",
            // ignoring case. Other rows get an alert naming the client code and the status in
            // upper case.
            brokerList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, final View view,
                                               final int position, long id) {

                    try {
                        if(items.get(position).get_Status().trim().equalsIgnoreCase("pending")) {

                                // The row is passed to the next tab through static Constants
                                // fields. longPressed marks that data is waiting, and
                                // LongPressData joins the client code, the questions, the receipt
                                // date, the receipt date again and the status, in that order, with
                                // "~".
                                int previousSelected = IPVStatusUtil.tabLayout.getSelectedTabPosition();

                                Constants.longPressed=true;
                                Constants.LongPressData=items.get(position).get_clientCode().trim()+"~"+
                                        items.get(position).get_questions().trim()+"~"+
                                        items.get(position).get_RecieptDate().trim()+"~"+
                                        items.get(position).get_RecieptDate().trim()+"~"+
                                        items.get(position).get_Status().trim();
                                // Selects the tab after the current one. If no such tab exists,
                                // getTabAt returns null and the resulting exception is caught
                                // below.
                                IPVStatusUtil.tabLayout.getTabAt(previousSelected+1).select();




                        }
                        else{
                            AlertDialog alertDialog= (new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme)).create();
                            alertDialog.setTitle("Alert");
                            alertDialog.setCancelable(false);
                            alertDialog.setMessage("IPV request for Client Code"+" - "+items.get(position).get_clientCode().trim().toUpperCase()+" "+"is already"+" "+items.get(position).get_Status().trim().toUpperCase());
                            alertDialog.setButton("OK",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(
                                                DialogInterface dialog,
                                                int which) {
                                        }
                                    });
                            alertDialog.show();
                        }
                    }
                    catch (Exception ignored){
                        ignored.getMessage();
                    }
                    // Returning true consumes the long press, so no ordinary item click follows
                    // it.
                    return true;
                }
            });

        }
        catch (Exception e){
            e.getMessage();
        }
        return rootView;
    }

    /**
     * When the fragment becomes visible after IPVActivityMain.IpvStatusSaved was set, the list
     * reloads as a refresh. Clearing the flag first means each setting of it triggers only one
     * reload.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if(IPVActivityMain.IpvStatusSaved){
                IPVActivityMain.IpvStatusSaved=false;
                // Unlike a swipe refresh, this path starts the rotating loader itself, since no
                // swipe gesture is showing progress.
                loader.start();
                requestType="refresh";
                searchField.setText("");
                searchField.clearFocus();
                brokerList.setEnabled(false);
                searchField.setEnabled(false);
                ServiceCall();
            }
        }
    }



}
