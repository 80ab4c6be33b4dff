/*
 * Shows a delivery-shortage report for one selected client or scrip code, fetched from a web
 * service and listed in a searchable, swipe-refreshable list. A submit tap, a swipe, a PDF or
 * Excel confirmation, or becoming visible after a long press in UltimateTabOne sets the shared
 * flags requestMode, pdfMode and excelMode, then calls ServiceCall. ServiceCall builds twelve
 * ksoap2 PropertyInfo parameters and hands them to initiateSerViceCall, which calls the service on
 * a background thread and passes the string reply to fileHandler. fileHandler sorts the reply by
 * its prefix into an error dialog, a document download or share notice, or parseList, which turns
 * the JSON rows into items and posts a new adapter to the main thread. While a request runs the
 * activity window is made untouchable, and the result handlers post UI work to the main looper
 * that stops the loader, clears that flag and ends the swipe spinner.
 */
package com.Ralvefen.BranchMbos;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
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
import com.Ralvefen.CustomAdapter.Ult2TGetset;
import com.victor.loading.rotate.RotateLoading;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Serves as the click listener for the submit image and the all-clients button, and as the
 * item-click listener for the result list; the PDF, Excel, swipe and search views get anonymous
 * listeners in onCreateView.
 */
public class UltimateTabTwo extends Fragment implements View.OnClickListener,AdapterView.OnItemClickListener  {

    public View rootView;
    public TextView shortagedeliverLotscap, shortagedeliverValueCap;
    public EditText clientCodeEdit;
    public ImageView submitImage;
    public Button allClientsButton;
    public LinearLayout reportLayout,totalLayout;
    public TextView reportNameCaption,longPressHint;
    public RotateLoading loadingView;
    public ListView resultList;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * Report rows for the current result, replaced by a new list on each successful parseList; the
     * PDF and Excel buttons act only when it is non-empty, and onItemClick reads it by the clicked
     * position.
     */
    public ArrayList<Ult2TGetset> items = new ArrayList<>();
    /**
     * Created only inside parseList's main-thread post, so it stays null until the first list
     * arrives; until then the search watcher's filter call ends in its catch block.
     */
    public CustAdaUltTabTwo adapter;
    public EditText searchEdit;
    public ImageView pdfImage,excelImage;
    /**
     * "service" for the submit and long-press paths, "refresh" for swipe, PDF and Excel; with
     * "refresh" ServiceCall leaves the current report on screen, and parseList shows a "Data
     * Refreshed" toast and stops the swipe spinner.
     */
    public String requestMode="";
    /**
     * Set together with excelMode before each ServiceCall, so at most one is true; either one
     * makes ServiceCall tag the menu name and makes fileHandler treat a "99~" reply as a document
     * rather than a list.
     */
    public boolean pdfMode =false;
    /**
     * Sent to the service as lcMenuName, with "~PDF" or "~XLS" appended when a document is
     * requested.
     */
    public String menuName ="";
    /**
     * Holds the raw reply last given to fileHandler; the posted dialogs in its "01~" and fallback
     * branches read it when they run, not when they are posted.
     */
    public String responseMessage ="";
    /**
     * ServiceCall sets it to "start"; the worker thread drops a reply without handling it whenever
     * this holds "stop".
     */
    public String serviceState ="";
    public boolean excelMode=false;
    public TextView grmValue,grmLabel;
    /**
     * Two-decimal pattern; for example 1234.5 formats as "1234.50".
     */
    DecimalFormat df = new DecimalFormat("0.00");
    /**
     * Whole-number pattern with no grouping; DecimalFormat rounds half-even by default, so 125.0
     * gives "125", 2.5 gives "2" and 3.5 gives "4".
     */
    public final DecimalFormat integerFormatter = new DecimalFormat("#");
    /**
     * Passed to ClientService when the client list is requested from the all-clients button.
     */
    public String reportName;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        rootView = inflater.inflate(R.layout.fragment_ultimate_tab_two, container, false);
        // All setup sits in one try block; if a lookup or listener step throws, the rest is
        // skipped and the partly wired view is still returned.
        try{
            clientCodeEdit = rootView.findViewById(R.id.txtselClientDet);
            allClientsButton = rootView.findViewById(R.id.btnAllClients);
            excelImage = rootView.findViewById(R.id.excel);
            reportNameCaption = rootView.findViewById(R.id.ScrCd);
            submitImage = rootView.findViewById(R.id.imgSubmit);
            pdfImage = rootView.findViewById(R.id.pdf);
            reportLayout= rootView.findViewById(R.id.reportLayout);
            totalLayout = rootView.findViewById(R.id.totalview);
            resultList = rootView.findViewById(R.id.lstFinStat);
            loadingView = rootView.findViewById(R.id.basic);

            grmValue = rootView.findViewById(R.id.txtgrm);
            grmLabel= rootView.findViewById(R.id.lblgrm);
            TextView labelYears = rootView.findViewById(R.id.lblyrs);

            searchEdit = rootView.findViewById(R.id.search);
            swipeRefresh= rootView.findViewById(R.id.swipeToRefresh);
            longPressHint = rootView.findViewById(R.id.txtLongPressHint);
            LinearLayout clientFormLayout = rootView.findViewById(R.id.clientLayout);
            LinearLayout clientDetailLayout = rootView.findViewById(R.id.clientDet);
            TextView leftHeader = rootView.findViewById(R.id.lblName);
            TextView rightHeader = rootView.findViewById(R.id.lblCode);
            // Excel export is hidden when the package name contains this marker; the
            // IsExcelEnabled check further down can hide it as well.
            if (Constants.appPackage.trim().contains("adityabirlabr")){
                excelImage.setVisibility(View.GONE);
            }

            // The toolbar caption picks the report's direction: a caption containing "Scrip" gives
            // the "Client Code" caption, keeps the toolbar text as the report name and sends
            // "Scrip Delivery Short Detail"; any other caption gives "Scrip Code", "Net Final
            // Delivery" and "Delivery Short Detail".
            if (Constants.ToolbarName.contains("Scrip")){
                reportNameCaption.setText("Client Code");
                reportName =Constants.ToolbarName;
                menuName = "Scrip Delivery Short Detail";
            }else{
                reportNameCaption.setText("Scrip Code");
                reportName ="Net Final Delivery";
                menuName = "Delivery Short Detail";
            }
            // makeserviceCall must follow the view lookups, because it writes into clientCodeEdit
            // and may start loadingView and a request straight away.
            designSettings();
            makeserviceCall();
            // The AllCaps filter upper-cases typed input, so "a100" is entered as "A100" and
            // matches the codes compared in onClick and makeserviceCall.
            InputFilter[] filters = new InputFilter[1];
            filters[0] = new InputFilter.AllCaps();
            clientCodeEdit.setFilters(filters);
            submitImage.setOnClickListener(this);
            allClientsButton.setOnClickListener(this);
            resultList.setOnItemClickListener(this);

                // The shared client list is emptied every time this view is built.
                Constants.clientList.clear();

            // The PDF request is offered only when a report is already loaded; NO just closes the
            // dialog, while YES switches to PDF mode and repeats the request with the current
            // client.
            pdfImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!items.isEmpty()) {
                        // This is set before the dialog is shown, so requestMode is "refresh" even
                        // when the user answers NO.
                        requestMode = "refresh";
                        AlertDialog alertDialog = android.support.v4.media.AppHelpers.messageDialog(new AlertDialog.Builder(getContext(), R.style.MyAlertDialogTheme), "Alert", false, "Do you want to Download and Share Pdf ?");
                        alertDialog.setButton("NO", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                            }
                        });
                        alertDialog.setButton2("YES", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // With pdfMode true ServiceCall sends the menu name with "~PDF",
                                // and fileHandler then downloads or reports the shared document
                                // instead of rebuilding the list.
                                pdfMode = true;
                                excelMode = false;
                                loadingView.start();
                                ServiceCall();
                            }
                        });
                        alertDialog.show();

                    }
                }
            });

            // The Excel button is removed whenever the shared setting disables Excel, whatever the
            // package check above decided.
            if (!Constants.IsExcelEnabled){
                excelImage.setVisibility(View.GONE);
            }
            excelImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Mirrors the PDF handler, differing only in the dialog icon and text and in
                    // setting excelMode, which makes ServiceCall send "~XLS".
                    if (!items.isEmpty()) {
                        requestMode = "refresh";
                        AlertDialog alertDialog = AppUtils.createDialog(new AlertDialog.Builder(getContext(), R.style.MyAlertDialogTheme), "Alert", R.drawable.excel, false, "Do you want to Download and Share Excel ?");
                        alertDialog.setButton("NO", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                            }
                        });
                        alertDialog.setButton2("YES", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                pdfMode = false;
                                excelMode = true;
                                loadingView.start();
                                ServiceCall();
                            }
                        });
                        alertDialog.show();
                    }
                }
            });

            //implement swipe to refresh and add colour to swipe to refresh
            swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_bright,
                    android.R.color.holo_green_light,
                    android.R.color.holo_orange_light,
                    android.R.color.holo_red_light);
            // A swipe reloads the report for the client already in Constants.selClientCode; it
            // does not start loadingView, since the swipe spinner shows progress, and parseList or
            // an error path stops that spinner.
            swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Clears both mode flags so a swipe after a PDF or Excel request fetches the
                    // list again rather than another document.
                    try{
                        requestMode = "refresh";
                        pdfMode = false;
                        excelMode = false;
                        grmValue.setText("");
                        grmLabel.setText("");
                        // Clears the old search text and focus so the fresh list is not shown
                        // through a stale filter.
                        searchEdit.setText("");
                        searchEdit.clearFocus();
                        ServiceCall();
                    }catch (Exception exe){
                        exe.getMessage();
                    }

                }
            });


            // Filters the list as the user types; only afterTextChanged does any work.
            searchEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    try{
                        // The text is lower-cased with the default locale before filtering;
                        // ServiceCall's setText("") also arrives here and filters with an empty
                        // string.
                        String text = searchEdit.getText().toString().toLowerCase(Locale.getDefault());
                        adapter.filter(text);
                    }catch (Exception exe){
                        exe.getMessage();
                    }
                }
            });



        }catch (Exception exe){
            exe.getMessage();
        }
        return rootView;
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the view id, because this one listener is registered on both the
        // all-clients button and the submit image.
        int vid= view.getId();
        if(vid == R.id.btnAllClients){
            try {
                // When the field still shows the last selected client, the list is requested with
                // an empty filter; otherwise the typed text is the filter. For example, with
                // lastSelClient "A100" a field of "A100" sends "" and a field of "A1" sends "A1".
                if (Constants.lastSelClient.equals(clientCodeEdit.getText().toString().trim())) {
                    // ClientService receives the code field and the loading view along with the
                    // context and activity.
                    ClientService objService = new ClientService(getContext(), getActivity(), clientCodeEdit, loadingView);
                    objService.ServiceGetClientList("", reportName, Constants.ConTodayDate, "", "");
                } else {
                    ClientService objService = new ClientService(getContext(), getActivity(), clientCodeEdit, loadingView);
                    objService.ServiceGetClientList(clientCodeEdit.getText().toString().trim(), reportName, Constants.ConTodayDate, "", "");
                }
            }catch (Exception e){
                e.getMessage();
            }
        }else if(vid == R.id.imgSubmit){
            // The submit path starts the loader, resets to a plain list request and reads the
            // typed code into the shared selClientCode before any check.
            try{
                loadingView.start();
                requestMode = "service";
                pdfMode = false;
                excelMode = false;
                // NewUIdata is sent as tcScripfilter, so clearing it here makes a submit request
                // carry no scrip filter.
                Constants.NewUIdata = "";
                Constants.selClientCode = clientCodeEdit.getText().toString().trim();
                // An empty field or the placeholder text counts as no selection; the loader
                // started above keeps running until the user taps OK.
                if(Constants.selClientCode.equals("") || Constants.selClientCode.equals("Please Select A/c Code")) {
                    AlertDialog alertDialog = new AlertDialog.Builder(getContext(), R.style.MyAlertDialogTheme).create();
                    alertDialog.setCancelable(false);
                    alertDialog.setTitle("Alert");
                    alertDialog.setMessage("Please Select A/c Code");
                    alertDialog.setIcon(R.drawable.spam);
                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            loadingView.stop();
                        }
                    });
                    alertDialog.show();
                }else {

                    // Clears the two labels so values from an earlier result do not stay on screen
                    // while the new request runs.
                    grmValue.setText("");
                    grmLabel.setText("");

                    ServiceCall();
                    // The long-press hint is hidden once a real request has been made.
                    longPressHint.setVisibility(View.GONE);
                }

            }catch (Exception exe){
                // On any failure while starting the request, the loader is stopped so the screen
                // does not stay in a loading state.
                exe.getMessage();
                loadingView.stop();
            }
        }
    }



    /**
     * Same steps as the submit path but without clearing Constants.NewUIdata, so a scrip filter
     * already stored there is sent with the request; makeserviceCall calls this after a long press
     * or a new client selection.
     */
    private void LongPressServiceCall(){
        try{
            loadingView.start();
            requestMode = "service";
            pdfMode = false;
            excelMode = false;
            Constants.selClientCode = clientCodeEdit.getText().toString().trim();
            // The same no-selection check as submit; the loader runs until OK is tapped.
            if(Constants.selClientCode.equals("") || Constants.selClientCode.equals("Please Select A/c Code")) {
                AlertDialog alertDialog = new AlertDialog.Builder(getContext(), R.style.MyAlertDialogTheme).create();
                alertDialog.setCancelable(false);
                alertDialog.setTitle("Alert");
                alertDialog.setMessage("Please Select A/c Code");
                alertDialog.setIcon(R.drawable.spam);
                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        loadingView.stop();
                    }
                });
                alertDialog.show();
            }else {

                grmValue.setText("");
                grmLabel.setText("");
                ServiceCall();
                longPressHint.setVisibility(View.GONE);
            }
        }catch (Exception exe){
            exe.getMessage();
            loadingView.stop();
        }
    }

    /**
     * Needs requestMode, pdfMode, excelMode and Constants.selClientCode to be set first; it
     * assembles the request and starts the worker thread, and the UI stays locked until a result
     * handler releases it.
     */
    private void ServiceCall(){
        try{
            // Resets the shared reply and marks the request as started so the worker will handle
            // its reply.
            responseMessage = "";
            serviceState="start";
            try{
                // Hiding the keyboard has its own try block because getCurrentFocus can return
                // null; a failure there must not stop the request.
                InputMethodManager inputManager = (InputMethodManager) getActivity()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            }catch (Exception e){
                e.getMessage();
            }

            // FLAG_NOT_TOUCHABLE blocks touches to the whole window while the call runs; the
            // result, error and dialog handlers clear it again.
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

            String SERVICE_NAME = "Shortagedeliveries";

            // For a new request the old report and totals are hidden while loading, keeping their
            // space in the layout; a refresh leaves the current rows visible.
            if(!requestMode.equals("refresh")) {
                reportLayout.setVisibility(View.INVISIBLE);
                totalLayout.setVisibility(View.INVISIBLE);
            }

            String encUid="",encPwd="",encCliCode="";

            // The user id, password and selected client code are sent encrypted.
            encUid = AESUtils.et(Constants.LD_UID).trim();
            encPwd = AESUtils.et(Constants.LD_PWD).trim();
            encCliCode = AESUtils.et(Constants.selClientCode).trim();


            // Twelve named parameters, filled below and passed in this order; the names are the
            // field names the service reads.
            PropertyInfo rep1 = new PropertyInfo();
            PropertyInfo rep2 = new PropertyInfo();
            PropertyInfo rep3 = new PropertyInfo();
            PropertyInfo rep4 = new PropertyInfo();
            PropertyInfo rep5 = new PropertyInfo();
            PropertyInfo rep6 = new PropertyInfo();
            PropertyInfo rep7 = new PropertyInfo();
            PropertyInfo rep8 = new PropertyInfo();
            PropertyInfo rep9 = new PropertyInfo();
            PropertyInfo rep10 = new PropertyInfo();
            PropertyInfo rep11 = new PropertyInfo();
            PropertyInfo rep12 = new PropertyInfo();

            rep1.setName("lcDataString");
            rep1.setValue(Constants.LD_ConStr);
            rep2.setName("lcUserName");
            rep2.setValue(encUid);
            rep3.setName("lcPassword");
            rep3.setValue(encPwd);
            rep4.setName("lcFirmNumber");
            rep4.setValue(Constants.ConLDFirmNum);
            rep5.setName("lcFinancialYear");
            rep5.setValue(Constants.ConLDFinYrs);
            rep6.setName("lcBranchId");
            rep6.setValue(Constants.ConBranchId.trim());
            rep7.setName("lcLoginDate");
            rep7.setValue(Constants.ConTodayDate);
            rep8.setName("lcClientCode");
            rep8.setValue(encCliCode);
            rep9.setName("tcScripfilter");
            rep9.setValue(Constants.NewUIdata);
            rep10.setName("lcMenuName");

            // Picks the menu name sent to the service, for example "Delivery Short Detail~PDF" or
            // "Delivery Short Detail~XLS", or the plain name for a list request.
            if (pdfMode){
                rep10.setValue(menuName+"~PDF");
            }else if (excelMode){
                rep10.setValue(menuName+"~XLS");
            }else{
                rep10.setValue(menuName);
            }

            rep11.setName("lcEmailpdf");
            rep11.setValue(Constants.EmailPDF);
            rep12.setName("lcWhatsappPDF");
            rep12.setValue(Constants.WhatsAppPDF);

            // Clears the search box so the list built from the new reply is not filtered by the
            // previous text.
            searchEdit.setText("");
            searchEdit.clearFocus();

            PropertyInfo[] propertyInfos = {
                    rep1, rep2, rep3, rep4, rep5, rep6, rep7, rep8, rep9, rep10, rep11, rep12
            };
            // Runs last, after all views and parameters are ready, because the worker can finish
            // and post results straight away.
            initiateSerViceCall(SERVICE_NAME,propertyInfos);
        }catch (Exception exe){
            exe.getMessage();
        }
    }

    /**
     * The web service call runs on a new thread, since Android forbids network access on the main
     * thread; fileHandler therefore also runs on this worker and posts its UI work to the main
     * looper.
     */
    private void initiateSerViceCall(final String serviceName,final PropertyInfo[] properties){
        Thread th1 = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String msgss = AndroidUtils.callWebService(serviceName, properties);
                            // The Message is only a holder for the reply string and is never sent
                            // to a handler.
                            Message msgs = new Message();
                            msgs.obj = msgss;
                            // A reply that arrives after serviceState has been set to "stop" is
                            // discarded.
                            if(!serviceState.equals("stop")) {
                                // A session-expired reply goes to AndroidUtils.sessionAlert
                                // instead of fileHandler.
                                if (msgs.obj.toString().startsWith("01~Session Expired, Please Re-login")) {
                                    AndroidUtils.sessionAlert(getContext());
                                }else{
                                    fileHandler(msgs.obj.toString());
                                }
                            }

                } catch (final Exception e) {
                        try {
                            new android.os.Handler(Looper.getMainLooper()).postDelayed(
                                    new Runnable() {
                                        public void run() {
                                            loadingView.stop();
                                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                            swipeRefresh.setRefreshing(false);
                                        }
                                    }, 10);
                        }catch (Exception exe){
                            new android.os.Handler(Looper.getMainLooper()).postDelayed(
                                    new Runnable() {
                                        public void run() {
                                            loadingView.stop();
                                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                            swipeRefresh.setRefreshing(false);
                                        }
                                    }, 10);


                        }
                }
            }
        });
        th1.start();
    }

    /**
     * Sorts the reply string into four cases: connection failure, "99~" success, "01~" message, or
     * anything else. Success with a document mode downloads the file or reports that it was
     * shared; success without one parses the list in field 2. The other cases show a dialog whose
     * OK button unlocks the UI.
     */
    private void fileHandler(final  String data) {
        try {
            responseMessage = data;
            // Treats a socket timeout, a host lookup failure, an empty reply or an HTTP 500 text
            // as "server cannot be connected".
            if (data.equals("java.net.SocketTimeoutException") || data.trim().contains("No address associated with hostname")||(data.trim().equals(""))||(data.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500")
                    || (data.trim().equals("")) ||(data.trim().equals("java.net.SocketTimeoutException") || data.trim().contains("No address associated with hostname")))) {
                // The connection alert is posted to the main thread after one second.
                new android.os.Handler(Looper.getMainLooper()).postDelayed(
                        new Runnable() {
                            public void run() {
                                try {

                                    AlertDialog alertDialog = new AlertDialog.Builder(getContext(),R.style.MyAlertDialogTheme).create();
                                    alertDialog.setTitle("Alert");
                                    alertDialog.setCancelable(false);
                                    alertDialog.setMessage("Server cannot be connected\nPlease Try Later");
                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            loadingView.stop();
                                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                            swipeRefresh.setRefreshing(false);
                                        }
                                    });
                                    alertDialog.show();

                                }catch (Exception exe){
                                    new android.os.Handler(Looper.getMainLooper()).postDelayed(
                                            new Runnable() {
                                                public void run() {
                                                    loadingView.stop();
                                                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                                    swipeRefresh.setRefreshing(false);
                                                }
                                            }, 10);
                                }
                            }
                        }, 1000);
            }
            else if(responseMessage.trim().startsWith("99~")) {
                // The limit of -1 keeps empty trailing fields; for example "99~msg~{...}" splits
                // into ["99", "msg", "{...}"] and "99~msg~" into ["99", "msg", ""].
                String[] StrPrompt = responseMessage.split("\\~",-1);
                if (pdfMode||excelMode) {
                    // An exact shared-report message is shown in a dialog with field 1 as its
                    // text; the loader is stopped first, and the window lock is cleared only when
                    // OK is tapped.
                    if (data.equals("99~Report has been shared to your registered contact details")) {
                        new android.os.Handler(Looper.getMainLooper()).postDelayed(
                                new Runnable() {
                                    public void run() {
                                        loadingView.stop();
                                        AlertDialog alertDialog = AppUtils.createTitleDialog(new AlertDialog.Builder(getContext(), R.style.MyAlertDialogTheme),"Alert",false);
                                        alertDialog.setMessage(StrPrompt[1]);
                                        alertDialog.setIcon(R.drawable.spam);
                                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                loadingView.stop();
                                                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                            }
                                        });
                                        alertDialog.show();
                                    }
                                }, 100);
                    } else {
                        // Any other success reply in document mode treats field 1 as the document
                        // reference and passes it to DownloadDoc.DownPdf, for both PDF and Excel,
                        // after unlocking the UI.
                        new android.os.Handler(Looper.getMainLooper()).post(
                                new Runnable() {
                                    public void run() {

                                        loadingView.stop();
                                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        swipeRefresh.setRefreshing(false);

                                        new DownloadDoc(getContext()).DownPdf(StrPrompt[1]);
                                    }
                                });

                    }

                } else {
                    // Field 2 carries the JSON report; parseList runs on the worker thread here
                    // and posts its UI changes itself.
                    parseList(StrPrompt[2]);
                }
            }
            else if (responseMessage.startsWith("01~")) {
                new android.os.Handler(Looper.getMainLooper()).postDelayed(
                        new Runnable() {
                            public void run() {
                                AlertDialog alertDialog = android.support.v4.media.AppHelpers.titleDialog(
                                        new AlertDialog.Builder(getContext(), R.style.MyAlertDialogTheme), false, "Alert");
                                alertDialog.setMessage(responseMessage.trim().substring(3));
                                alertDialog.setIcon(R.drawable.spam);
                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        loadingView.stop();
                                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        swipeRefresh.setRefreshing(false);
                                    }
                                });
                                alertDialog.show();
                            }
                        }, 50);
            } else {
                new android.os.Handler(Looper.getMainLooper()).postDelayed(
                        new Runnable() {
                            public void run() {
                                AlertDialog alertDialog = android.support.v4.media.AppHelpers.titleDialog(
                                        new AlertDialog.Builder(getContext(), R.style.MyAlertDialogTheme), false, "Alert");
                                alertDialog.setMessage(responseMessage.trim());
                                alertDialog.setIcon(R.drawable.spam);
                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        loadingView.stop();
                                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        swipeRefresh.setRefreshing(false);
                                    }
                                });
                                alertDialog.show();
                            }
                        }, 50);
            }
        }catch (Exception e){
            // If the handling itself throws, the UI is unlocked after 10 ms so the screen does not
            // stay frozen.
            e.getMessage();
            new android.os.Handler(Looper.getMainLooper()).postDelayed(
                    new Runnable() {
                        public void run() {
                            loadingView.stop();
                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            swipeRefresh.setRefreshing(false);
                        }
                    }, 10);
        }

    }

    /**
     * Loads the shared selected code into the field and starts a request only when that code is
     * non-blank and differs from lastSelClient, recording it first; for example selClientCode
     * "B200" with lastSelClient "A100" fetches, while "A100" with "A100" does nothing.
     */
    private void makeserviceCall(){
        clientCodeEdit.setText(Constants.selClientCode);
        String clientName = clientCodeEdit.getText().toString();
        // Only clientName is trimmed for the blank check; the equality test compares the untrimmed
        // field text with the trimmed last client.
        if (!clientName.trim().equals("") && !Constants.lastSelClient.trim().equals(clientName)) {
            Constants.selClientCode =clientName;
            Constants.lastSelClient =clientName;
            loadingView.start();
            LongPressServiceCall();
        }
    }
    /**
     * Applies the light or dark gradient colours from Constants to the all-clients button,
     * according to the dark-mode setting.
     */
    private void designSettings(){
        if(!Constants.isDarkMOdeOn) {
            AndroidUtils.makeButtonGradient(allClientsButton, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);
        }else{
            AndroidUtils.makeButtonGradient(allClientsButton, Constants.darkbuttonStartColor, Constants.darkbuttonMiddleColor, Constants.darkbuttonEndColor, Constants.darkbuttonColor);
        }


    }
    /**
     * Opens a popup with the details of the tapped row, using items at the clicked position, and
     * marks that position as selected in the adapter.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
   try{
       final Dialog dialog = new Dialog(getContext(), R.style.Theme_Dialog);
       // The title bar is removed before setContentView, because window features have to be
       // requested before content is set.
       dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
       dialog.setCancelable(true);
       dialog.setContentView(R.layout.popup_detailview);

       TextView lbl1 = (TextView) dialog.findViewById(R.id.lbl1);
       TextView lbl2 = (TextView) dialog.findViewById(R.id.lbl2);
       TextView lbl3 = (TextView) dialog.findViewById(R.id.lbl3);
       TextView lbl4 = (TextView) dialog.findViewById(R.id.lbl4);
       TextView lbldet1 = dialog.findViewById(R.id.lbldet1);
       TextView lbldet2 = dialog.findViewById(R.id.lbldet2);

       TextView lblD1 = dialog.findViewById(R.id.lblD1);
       TextView lblD2 = dialog.findViewById(R.id.lblD2);
       TextView lblD3 = dialog.findViewById(R.id.lblD3);
       TextView lblD4 = dialog.findViewById(R.id.lblD4);
       TextView lblD5 = dialog.findViewById(R.id.lblD5);
       TextView lblD6 = dialog.findViewById(R.id.lblD6);
       TextView lblD7 = dialog.findViewById(R.id.lblD7);
       TextView lblD8 = dialog.findViewById(R.id.lblD8);
       TextView lblD9 = dialog.findViewById(R.id.lblD9);
       TextView lblD10 = dialog.findViewById(R.id.lblD10);
       TextView lblD11 = dialog.findViewById(R.id.lblD11);
       TextView txtD1 = dialog.findViewById(R.id.txtD1);
       TextView txtD2 = dialog.findViewById(R.id.txtD2);
       TextView txtD3 = dialog.findViewById(R.id.txtD3);
       TextView txtD4 = dialog.findViewById(R.id.txtD4);
       TextView txtD5 = dialog.findViewById(R.id.txtD5);
       TextView txtD6 = dialog.findViewById(R.id.txtD6);
       TextView txtD7 = dialog.findViewById(R.id.txtD7);
       TextView txtD8 = dialog.findViewById(R.id.txtD8);
       TextView txtD9 = dialog.findViewById(R.id.txtD9);
       TextView txtD10 = dialog.findViewById(R.id.txtD10);
       TextView txtD11 = dialog.findViewById(R.id.txtD11);
       TextView txtD12 = dialog.findViewById(R.id.txtD12);
        final LinearLayout lay7 = dialog.findViewById(R.id.lay7);
        final LinearLayout lay8 = dialog.findViewById(R.id.lay8);
        final LinearLayout lay9 = dialog.findViewById(R.id.lay9);
        final LinearLayout lay10 = dialog.findViewById(R.id.lay10);
        final LinearLayout lay11 = dialog.findViewById(R.id.lay11);
        final LinearLayout lay12 = dialog.findViewById(R.id.lay12);
        final LinearLayout lay13 = dialog.findViewById(R.id.lay13);
        final LinearLayout lay14 = dialog.findViewById(R.id.lay14);
        final LinearLayout lay15 = dialog.findViewById(R.id.lay15);
        final LinearLayout lay16 = dialog.findViewById(R.id.lay16);
        // The popup layout is shared, so the detail rows this report does not use are hidden.
        lay7.setVisibility(View.GONE);
        lay8.setVisibility(View.GONE);
        lay9.setVisibility(View.GONE);
        lay10.setVisibility(View.GONE);
        lay11.setVisibility(View.GONE);
        lay12.setVisibility(View.GONE);
        lay13.setVisibility(View.GONE);
        lay14.setVisibility(View.GONE);
        lay15.setVisibility(View.GONE);
        lay16.setVisibility(View.GONE);

       // The keyboard is hidden using the list's window token, since the search box may have
       // focus.
       InputMethodManager inputManager = (InputMethodManager) getActivity()
               .getSystemService(Context.INPUT_METHOD_SERVICE);
       inputManager.hideSoftInputFromWindow(resultList.getWindowToken(), 0);

       searchEdit.clearFocus();
       Ult2TGetset g = items.get(i);
       adapter.setSelectedIndex(i);
       lbl1.setText(g.get_scripCode());
       lbl2.setText(g.get_tranDate());
       lbl3.setText(g.get_delQty());
       lbl4.setText(g.get_misMatch());
       lbldet1.setText(g.get_scripName());
       // Joins the trimmed book type and the settlement with five spaces; a row missing both shows
       // "BK : NA     NA".
       lbldet2.setText("BK : "+g.get_bookType().trim()+"     "+g.get_settlement());

            // Each label and value pair is filled in order; the values get a ": " prefix so they
            // line up after the labels.
            lblD1.setText("Exch");
            txtD1.setText(": "+ g.get_Exch());
            lblD2.setText("Prod Code");
            txtD2.setText(": "+ g.get_prodCode());
         lblD3.setText("Inward (P)");
         txtD3.setText(": "+ g.get_pInward());
         lblD4.setText("Outward (P)");
         txtD4.setText(": "+ g.get_pOutward());
         lblD5.setText("Inward (D)");
         txtD5.setText(": "+ g.get_dInward());
         lblD6.setText("Outward (D)");
         txtD6.setText(": "+ g.get_dOutward());
         lblD7.setText("Tot. Inward");
         txtD7.setText(": "+ g.get_TotalInward());
         lblD8.setText("Tot. Outward");
         txtD8.setText(": "+ g.get_TotalOutward());
         lblD9.setText("Act. Inward");
         txtD9.setText(": "+ g.get_ActInward());
         lblD10.setText("Act. Outward");
         txtD10.setText(": "+ g.get_ActOutWard());
         lblD11.setText("Del. Value");
         txtD11.setText(": "+ g.get_delValue());

       dialog.show();

   }catch (Exception exe){
       exe.getMessage();
   }




    }
    /**
     * Runs on the worker thread; it turns the JSON from the service into a new items list, then
     * posts the adapter swap and UI release to the main thread. A JSON error, a missing "GT" array
     * or a non-numeric number field ends in the catch block, which unlocks the UI and shows an
     * error toast.
     */
    private void parseList(String result) {

        try {
            // Every "null" text in the reply becomes "0" before parsing, for example
            // {"DELQTY":null} becomes {"DELQTY":0}.
            result = result.replace("null", "0");
            JSONObject jsonObject = new JSONObject(result);
            int itemCount;
            DecimalFormat df = new DecimalFormat("0.00");

            // The rows are read from the "GT" array; if that key is missing, getJSONArray throws
            // and the catch block handles it.
            JSONArray rows = jsonObject.getJSONArray("GT");


            // An empty array gives a "No Record Found" dialog; its OK button unlocks the UI and
            // hides both the report and the totals.
            if (rows.length() == 0) {
                new android.os.Handler(Looper.getMainLooper()).postDelayed(
                        new Runnable() {
                            public void run() {
                                try {

                                    AlertDialog alertDialog = new AlertDialog.Builder(getContext(),R.style.MyAlertDialogTheme).create();
                                    alertDialog.setTitle("Alert");
                                    alertDialog.setCancelable(false);
                                    alertDialog.setMessage("No Record Found");
                                    alertDialog.setIcon(R.drawable.spam);
                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            loadingView.stop();
                                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                            reportLayout.setVisibility(View.GONE);
                                            totalLayout.setVisibility(View.GONE);
                                            swipeRefresh.setRefreshing(false);
                                        }
                                    });
                                    alertDialog.show();

                                }catch (Exception exe){
                                    exe.getMessage();
                                }
                            }
                        }, 50);
            } else {
                itemCount = rows.length();
                // A fresh list is built here; the field is replaced before the adapter is swapped
                // on the main thread.
                items = new ArrayList<>();
                for (int i = 0; i < itemCount; i++) {
                    Ult2TGetset g = new Ult2TGetset();
                    JSONObject row = rows.getJSONObject(i);

                            // Each field follows the same rule: use the value when the key is
                            // present, not blank and not the text "null", otherwise use a default.
                            // Scrip code and name default to "", and exchange, book type,
                            // settlement, date and product code default to "NA".
                            if (row.has("CSCRIPCODE") && (!row.getString("CSCRIPCODE").trim().equals("")) && (!row.getString("CSCRIPCODE").equals("null"))) {
                                g.set_scripCode(row.getString("CSCRIPCODE"));
                            } else {
                                g.set_scripCode("");
                            }

                            if (row.has("CSCRIPNAME") && (!row.getString("CSCRIPNAME").trim().equals("")) && (!row.getString("CSCRIPNAME").equals("null"))) {
                                g.set_scripName(row.getString("CSCRIPNAME"));
                            } else {
                                g.set_scripName("");
                            }

                            if((row.has("CEXCHCODE")) && (!row.getString("CEXCHCODE").trim().equals("")) && (!row.getString("CEXCHCODE").equals("null"))){
                                g.set_Exch(row.getString("CEXCHCODE"));
                            }else{
                                g.set_Exch("NA");
                            }

                            if ((row.has("CBOOKTYPE")) && (!row.getString("CBOOKTYPE").trim().equals("")) && (!row.getString("CBOOKTYPE").equals("null"))) {
                                g.set_bookType(row.getString("CBOOKTYPE"));
                            } else {
                                g.set_bookType("NA");
                            }

                            if ((row.has("NSETTLEMENT")) && (!row.getString("NSETTLEMENT").trim().equals("")) && (!row.getString("NSETTLEMENT").equals("null"))) {
                                // Settlement is shown as a whole number; for example "12345.0"
                                // becomes "12345", and a non-numeric value throws, so the whole
                                // parse goes to the catch block.
                                g.set_settlement(integerFormatter.format(Double.parseDouble(row.getString("NSETTLEMENT"))));
                            } else {
                                g.set_settlement("NA");
                            }


                            if ((row.has("CTRANSACTIONDATE")) && (!row.getString("CTRANSACTIONDATE").trim().equals("")) && (!row.getString("CTRANSACTIONDATE").equals("null"))) {
                                g.set_tranDate(row.getString("CTRANSACTIONDATE"));
                            } else {
                                g.set_tranDate("NA");
                            }


                            if ((row.has("NPRODUCTCODE")) && (!row.getString("NPRODUCTCODE").trim().equals("")) && (!row.getString("NPRODUCTCODE").equals("null"))) {
                                g.set_prodCode(row.getString("NPRODUCTCODE"));
                            } else {
                                g.set_prodCode("NA");
                            }

                            if ((row.has("DELQTY")) && (!row.getString("DELQTY").trim().equals("")) && (!row.getString("DELQTY").equals("null"))) {
                                // Delivery quantity is rounded to a whole number in the same way,
                                // for example "250.0" becomes "250".
                                g.set_delQty(integerFormatter.format(Double.parseDouble(row.getString("DELQTY"))));
                            } else {
                                g.set_delQty("");
                            }

                            // This raw value is overwritten by the two-decimal form just below.
                            if ((row.has("DELVALUE")) && (!row.getString("DELVALUE").trim().equals("")) && (!row.getString("DELVALUE").equals("null"))) {
                                g.set_delValue(row.getString("DELVALUE"));
                            } else {
                                g.set_delValue("");
                            }

                             if ((row.has("DELVALUE")) && (!row.getString("DELVALUE").trim().equals("")) && (!row.getString("DELVALUE").equals("null"))) {
                                                       // The delivery value is formatted to two decimals,
                                                       // for example "1500" becomes "1500.00" and "12.345"
                                                       // becomes "12.34" under half-even rounding.
                                                       g.set_delValue(df.format(Double.parseDouble(row.getString("DELVALUE"))));
                                                    } else {
                                                        g.set_delValue("");
                                                    }

                            // The mismatch and the inward and outward counts are kept as the
                            // service sends them, with "" when missing.
                            if ((row.has("NMISMATCH")) && (!row.getString("NMISMATCH").trim().equals("")) && (!row.getString("NMISMATCH").equals("null"))) {
                                g.set_misMatch(row.getString("NMISMATCH"));
                            } else {
                                g.set_misMatch("");
                            }

                            if ((row.has("PINWARD")) && (!row.getString("PINWARD").trim().equals("")) && (!row.getString("PINWARD").equals("null"))) {
                                g.set_pInward(row.getString("PINWARD"));
                            } else {
                                g.set_pInward("");
                            }

                            if ((row.has("DINWARD")) && (!row.getString("DINWARD").trim().equals("")) && (!row.getString("DINWARD").equals("null"))) {

                                g.set_dInward(row.getString("DINWARD"));
                            } else {
                                g.set_dInward("");
                            }

                            if ((row.has("POUTWARD")) && (!row.getString("POUTWARD").trim().equals("")) && (!row.getString("POUTWARD").equals("null"))) {
                                g.set_pOutward(row.getString("POUTWARD"));
                            } else {
                                g.set_pOutward("");
                            }

                            if ((row.has("DOUTWARD")) && (!row.getString("DOUTWARD").trim().equals("")) && (!row.getString("DOUTWARD").equals("null"))) {
                                g.set_dOutward(row.getString("DOUTWARD"));
                            } else {
                                g.set_dOutward("");
                            }

                            if ((row.has("DOUTWARD")) && (!row.getString("DOUTWARD").trim().equals("")) && (!row.getString("DOUTWARD").equals("null"))) {
                                g.set_dOutward(row.getString("DOUTWARD"));
                            } else {
                                g.set_dOutward("");
                            }


                            if ((row.has("TOTALINWARD")) && (!row.getString("TOTALINWARD").trim().equals("")) && (!row.getString("TOTALINWARD").equals("null"))) {
                                g.set_TotalInward(row.getString("TOTALINWARD"));
                            } else {
                                g.set_TotalInward("");
                            }


                            if ((row.has("TOTALOUTWARD")) && (!row.getString("TOTALOUTWARD").trim().equals("")) && (!row.getString("TOTALOUTWARD").equals("null"))) {
                                g.set_TotalOutward(row.getString("TOTALOUTWARD"));
                            } else {
                                g.set_TotalOutward("");
                            }


                            if ((row.has("NACTINWARD")) && (!row.getString("NACTINWARD").trim().equals("")) && (!row.getString("NACTINWARD").equals("null"))) {
                                g.set_ActInward(row.getString("NACTINWARD"));
                            } else {
                                g.set_ActInward("");
                            }


                            if ((row.has("NACTOUTWARD")) && (!row.getString("NACTOUTWARD").trim().equals("")) && (!row.getString("NACTOUTWARD").equals("null"))) {
                                g.set_ActOutWard(row.getString("NACTOUTWARD"));
                            } else {
                                g.set_ActOutWard("");
                            }

                            if ((row.has("NACTOUTWARD")) && (!row.getString("NACTOUTWARD").trim().equals("")) && (!row.getString("NACTOUTWARD").equals("null"))) {
                                g.set_ActOutWard(row.getString("NACTOUTWARD"));
                            } else {
                                g.set_ActOutWard("");
                            }

                    // The row is added only after all its fields are set, so an exception in any
                    // field drops the entire parse.
                    items.add(g);
                }

                // Posted to the main thread after 100 ms: shows the report, keeps totals hidden,
                // unlocks the UI and binds a new adapter over the new items.
                new android.os.Handler(Looper.getMainLooper()).postDelayed(
                        new Runnable() {
                            public void run() {
                                try {
                                    reportLayout.setVisibility(View.VISIBLE);
                                    totalLayout.setVisibility(View.GONE);

                                    loadingView.stop();
                                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                                    adapter = new CustAdaUltTabTwo(getActivity(), items);
                                    resultList.setAdapter(adapter);
                                    // Only refresh-style requests announce the reload and stop the
                                    // swipe spinner here.
                                    if (requestMode.equals("refresh")) {
                                        Toast.makeText(getActivity(), "Data Refreshed", Toast.LENGTH_SHORT).show();
                                        swipeRefresh.setRefreshing(false);
                                    }
                                }catch (Exception ex){
                                    ex.getMessage();
                                }



                            }
                        }, 100);
            }
            }catch(final Exception ex){


            // On any parse failure the loader, window lock and spinner are reset, and the
            // exception is passed to AppUtils.showErrorToast.
            new android.os.Handler(Looper.getMainLooper()).postDelayed(
                    new Runnable() {
                        public void run() {
                            loadingView.stop();
                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            swipeRefresh.setRefreshing(false);
                            AppUtils.showErrorToast(ex, getContext(),0);
                        }
                    }, 100);
        }
    }
    /**
     * When this tab becomes visible after a long press flagged in UltimateTabOne, the flag is
     * cleared first so the load runs only once, then makeserviceCall fetches the report if the
     * selected client has changed.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (UltimateTabOne.IsLongPressed) {
                UltimateTabOne.IsLongPressed = false;
                makeserviceCall();
            }

        }
    }
}
