/*
 * Shows payment-request statuses for the selected client, filtered by a status picked in a
 * spinner, and lets the user download the same report as PDF or Excel. The submit button, the
 * swipe-to-refresh gesture and the YES choice of either download dialog all go through
 * ServiceCall. ServiceCall builds eight SOAP parameters and hands them to initiateSerViceCall,
 * which runs AndroidUtils.callWebService on a new thread. fileHandler routes the reply on that
 * thread: parseList turns a list reply into paymentStatuses and signals the main-thread handler, a
 * download reply goes to DownloadDoc, and errors become alert dialogs. The fields requestMode,
 * downloadPdf and downloadExcel are set before each call and read when the reply arrives, so they
 * decide what that reply does.
 */
package com.Ralvefen.BranchMbos;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.Ralvefen.Common.AESUtils;
import com.Ralvefen.Common.AndroidUtils;
import com.Ralvefen.Common.Constants;
import com.Ralvefen.Common.DownloadDoc;
import com.Ralvefen.Common.Encryption;
import com.Ralvefen.CustomAdapter.CustAdapPayStatus;
import com.Ralvefen.CustomAdapter.PaymentStatusGetSet;
import com.victor.loading.rotate.RotateLoading;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Its own onClick handles only the submit button; the PDF, Excel, refresh, spinner and list-item
 * actions use anonymous listeners set up in onCreateView.
 */
public class PaymentStatusFragment extends Fragment implements View.OnClickListener{
    public View rootView;
    public CustAdapPayStatus adapter;
    public RotateLoading loadingIndicator;
    public ImageView submitButton, pdfButton, excelButton;
    public LinearLayout resultLayout;
    /**
     * Created in onCreateView, which runs on the main thread, so messages sent to it from the
     * worker thread are handled on the main thread.
     */
    public Handler handler = null;
    public ListView listView;
    /**
     * Rows behind the list. parseList replaces this with a new list on each non-empty reply. The
     * PDF and Excel buttons do nothing while it is empty, so downloads are offered only after a
     * list has loaded.
     */
    public ArrayList<PaymentStatusGetSet> paymentStatuses = new ArrayList<>();
    public Spinner statusSpinner;
    /**
     * requestMode is "service" for the submit button and "refresh" for swipe and downloads.
     * lastResponse keeps the raw reply for the alert dialogs. A reply is dropped when serviceState
     * equals "stop".
     */
    public String requestMode = "", lastResponse = "",serviceState = "";
    public String MyPREFERENCES = "LoginPref";
    public EditText searchBox;
    public SwipeRefreshLayout swipeRefreshLayout;
    /**
     * When either flag is true, a successful reply is passed to DownloadDoc instead of being
     * parsed into the list; submit and refresh clear both.
     */
    public boolean downloadPdf = false,downloadExcel = false;
    /**
     * Spinner entries; the selected text is sent unchanged as the tcPaymentstatus parameter.
     */
    public final String[] itemsClient = { "ALL","ACCEPTED","IN PROCESS","PENDING","PENDING-IN PROCESS","REJECTED",
            "REVERSED"};

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_payment_status, container, false);
        try {
            TextView title = rootView.findViewById(R.id.toolTitlenew), dateTxt = rootView.findViewById(R.id.lbl1);
            loadingIndicator = rootView.findViewById(R.id.basic);
            submitButton = rootView.findViewById(R.id.imgSubmit);
            excelButton = rootView.findViewById(R.id.excel);
            pdfButton = rootView.findViewById(R.id.pdf);
            resultLayout = rootView.findViewById(R.id.reportLayout);
            searchBox = rootView.findViewById(R.id.search);
            listView = rootView.findViewById(R.id.lstGDList);
            statusSpinner = rootView.findViewById(R.id.edtPaymentStatus);
            String package_name = Constants.appPackage.trim();
            // The Excel button is hidden when the app package name contains this substring, and
            // again further down when Constants.IsExcelEnabled is false; either condition alone
            // hides it.
            if(package_name.trim().contains("adityabirlabr")){
                excelButton.setVisibility(View.GONE);
            }
            ArrayAdapter<String> customAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, itemsClient);
            statusSpinner.setAdapter(customAdapter);
            statusSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // Picking a new status hides the results, so a list loaded for the old filter
                    // is never shown under the new selection until the user submits again.
                    resultLayout.setVisibility(View.GONE);
                }
                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
            submitButton.setOnClickListener(this);
            pdfButton.setOnClickListener(new View.OnClickListener() {
            @Override
                public void onClick(View view) {
                    // With no rows loaded there is nothing to export, so the tap is ignored.
                    if (!paymentStatuses.isEmpty()) {
                        // Setting "refresh" stops ServiceCall from hiding the result layout, so
                        // the current list stays visible while the file is fetched.
                        requestMode = "refresh";
                        final android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme).create();
                        alertDialog.setTitle("Alert");
                        alertDialog.setCancelable(false);
                        alertDialog.setIcon(R.drawable.pdfimg);
                        alertDialog.setMessage("Do you want to Download and Share Pdf ?");
                        // NO only closes the dialog; because the dialog is not cancelable, these
                        // two buttons are the only way out.
                        alertDialog.setButton("NO", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        alertDialog.setButton2("YES", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Only downloadPdf is set, so fileHandler sends the reply to
                                // DownloadDoc and leaves paymentStatuses as it is.
                                downloadPdf = true;
                                downloadExcel = false;
                                loadingIndicator.start();
                                // Sends the spinner value that is selected now, which matches the
                                // loaded list because changing the spinner hides it.
                                ServiceCall(statusSpinner.getSelectedItem().toString());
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
                public void onClick(View view) {
                    if (!paymentStatuses.isEmpty()) {
                        requestMode = "refresh";
                        final android.app.AlertDialog alertDialog = com.Ralvefen.BranchMbos.AppUtils.createDialog(new android.app.AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme),"Alert",R.drawable.excel, false,"Do you want to Download and Share Excel ?");
                        alertDialog.setButton("NO", new DialogInterface.OnClickListener() {
                        @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        alertDialog.setButton2("YES", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // fileHandler handles this the same way as the PDF case, passing
                                // results[1] of the reply to DownloadDoc.DownPdf.
                                downloadPdf = false;
                                downloadExcel = true;
                                loadingIndicator.start();
                                ServiceCall(statusSpinner.getSelectedItem().toString());
                            }
                        });
                        alertDialog.show();
                    }
                }
            });
            swipeRefreshLayout = rootView.findViewById( R.id.swipeToRefresh);
            swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                    android.R.color.holo_green_light,
                    android.R.color.holo_orange_light,
                    android.R.color.holo_red_light);
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    try {
                        // A refresh clears both download flags so the reply rebuilds the list, and
                        // marks the mode so the handler shows a toast and stops the swipe spinner.
                        requestMode = "refresh";
                        downloadPdf = false;
                        downloadExcel = false;
                        searchBox.setText("");
                        searchBox.clearFocus();
                        // The list and search box stay disabled until a reply path re-enables
                        // them, so rows can't be tapped or filtered while the request is pending.
                        listView.setEnabled(false);
                        searchBox.setEnabled(false);
                        String type = statusSpinner.getSelectedItem().toString();
                        ServiceCall(type);
                    } catch (Exception e) {
                        e.getMessage();
                        listView.setEnabled(true);
                        searchBox.setEnabled(true);
                    }
                }
            });
            //get Handler values through handler
            handler = new Handler() {
                public void handleMessage(Message msg) {
                    // Only what == 1 is handled; parseList sends it after filling paymentStatuses
                    // on the worker thread.
                    if (msg.what == 1) {
                        try {
                            resultLayout.setVisibility(View.VISIBLE);
                            loadingIndicator.stop();
                            submitButton.setEnabled(true);
                            listView.setEnabled(true);
                            searchBox.setEnabled(true);
                            // A new adapter is built each time because parseList replaces
                            // paymentStatuses with a new list object rather than refilling the old
                            // one.
                            adapter = new CustAdapPayStatus(getActivity(), paymentStatuses);
                            listView.setAdapter(adapter);
                            // Only a refresh stops the swipe spinner and shows the toast; a submit
                            // reply just reveals the list.
                            if (requestMode.equals("refresh")) {
                                Toast.makeText(getActivity(), "Data Refreshed", Toast.LENGTH_SHORT).show();
                                swipeRefreshLayout.setRefreshing(false);
                            }
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }
                }
            };
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // A tap opens a cancelable popup that shows every field of the tapped row,
                    // including those the list row itself does not show.
                    Dialog dialog = new Dialog(getContext(), R.style.Theme_Dialog);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setCancelable(true);
                    dialog.setContentView(R.layout.popup_pay_status);
                    TextView refno = dialog.findViewById(R.id.lblRefNo), mode = dialog.findViewById(R.id.lblModePayment), reqamnt = dialog.findViewById(R.id.lblReqamnt),
                            acptamnt = dialog.findViewById(R.id.lblAccptamnt), status = dialog.findViewById(R.id.lblStatus), bnkname = dialog.findViewById(R.id.lblbankName),
                            bnkcod = dialog.findViewById(R.id.lblbankCode), reqdate = dialog.findViewById(R.id.lblReqDate), acptdate = dialog.findViewById(R.id.lblAcceptedDate),
                            requested = dialog.findViewById(R.id.txtRequestBy), acptedMDode = dialog.findViewById(R.id.txtAcceptedMode),
                            voucherNo = dialog.findViewById(R.id.txtVoucherNo),realizationStatus = dialog.findViewById(R.id.txtRealzStatus),
                                    ifscCode = dialog.findViewById(R.id.txtIfscCode),source = dialog.findViewById(R.id.txtReqVia),bankAccNo = dialog.findViewById(R.id.txtAccNo),
                                    approvedBy = dialog.findViewById(R.id.txtApprovedBy),notes = dialog.findViewById(R.id.txtScripCode1);
                    // position indexes paymentStatuses, which is the same list the current adapter
                    // was built from in the handler.
                    PaymentStatusGetSet p = paymentStatuses.get(position);
                    // Marks the tapped row in the adapter so it can be drawn as selected.
                    adapter.setSelectedIndex(position);
                    refno.setText(p.get_tokenNo());
                    mode.setText(p.get_modeTransfer());
                    reqamnt.setText(p.get_amountRequested());
                    acptamnt.setText(p.get_approvedCredit());
                    status.setText(p.get_Status());
                    bnkname.setText(p.get_bankName());
                    // Bank code and the fields below get a fixed label or " : " prefix, so an
                    // empty value still shows the prefix.
                    bnkcod.setText("Bank Code : " + p.get_bankCode());
                    requested.setText(" : " + p.get_requestedBy());
                    reqdate.setText(p.get_requestDate());
                    acptdate.setText(p.get_approvedDate());
                    acptedMDode.setText(" : " + p.get_acceptedMode());
                    voucherNo.setText(" : " + p.get_voucherNo());
                    realizationStatus.setText(" : " + p.get_realizationStatus());
                    ifscCode.setText(" : " + p.get_ifscCode());
                    source.setText(" : " + p.get_source());
                    bankAccNo.setText(" : " + p.get_bankAccNo());
                    approvedBy.setText(" : " + p.get_approvedBy());
                    notes.setText(" : " + p.get_userNotes());
                    dialog.show();
                }
            });
        } catch (Exception e) {
            e.getMessage();
        }
        return rootView;
    }

    //Get Payment Status ServiceCall
    private void ServiceCall(String type) {
        try {
            // The previous reply is cleared and serviceState is set to "start", so the worker
            // thread will pass this reply on.
            lastResponse = "";
            serviceState = "start";
            try {
                // Hiding the keyboard has its own try because getCurrentFocus can return null when
                // no view has focus; the request still goes ahead if this fails.
                InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),0);

            } catch (Exception e) {
                e.getMessage();
            }
            // A submit hides the old results while the request runs. Refresh and download requests
            // keep them visible.
            if (!requestMode.equals("refresh")) {
                resultLayout.setVisibility(View.INVISIBLE);
            }
            //GetUser name,password,ClientCode
            String UserName = AESUtils.et(Constants.LD_UID).trim();
            String Password = AESUtils.et(Constants.LD_PWD).trim();
            String ClientCode = AESUtils.et(Constants.selClientCode).trim();
            // A new PropertyInfo[8] holds only nulls, so the loop fills every slot before names
            // and values are set.
            PropertyInfo[] arr = new PropertyInfo[8];
            for (int i = 0; i < arr.length; i++)
                arr[i] = new PropertyInfo();
            // Each name must match a parameter of the getPaymentRequeststatus SOAP method; the
            // last slot carries the status filter from the spinner.
            arr[0].setName("lcDataString");
            arr[0].setValue(Constants.LD_ConStr);
            arr[1].setName("lcUserName");
            arr[1].setValue(UserName);
            arr[2].setName("lcPassword");
            arr[2].setValue(Password);
            arr[3].setName("lcFirmNumber");
            arr[3].setValue(Constants.ConLDFirmNum);
            arr[4].setName("lcFinancialYear");
            arr[4].setValue(Constants.ConLDFinYrs);
            arr[5].setName("lcBranchId");
            arr[5].setValue(Constants.ConBranchId.trim());
            arr[6].setName("tcClientcode");
            arr[6].setValue(ClientCode);
            arr[7].setName("tcPaymentstatus");
            arr[7].setValue(type);
            // The search box is cleared so the new list is not shown pre-filtered by text from the
            // old one.
            searchBox.setText("");
            searchBox.clearFocus();
            //Service call
            initiateSerViceCall("getPaymentRequeststatus", arr);
        } catch (Exception e) {
            // Only the loading indicator is stopped here; the swipe spinner and disabled controls
            // are left as they were.
            e.getMessage();
            loadingIndicator.stop();
        }
    }

    /**************************************************************initiate WebServiceCall************************************************************************
     * Function:- Click Process call webservice method.
     **************************************************************************************************************************************************/
    private void initiateSerViceCall(final String methodName, final PropertyInfo[] arr) {
        // Runs the web service call on a background thread
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String result = "";
                    result = AndroidUtils.callWebService(methodName, arr);
                    //set up message
                    Message msg = new Message();
                    //store the result result
                    msg.obj = result;
                    // handle web service result by file handler
                    if (!serviceState.equals("stop")) {
                        // A session-expired reply is sent to AndroidUtils.sessionAlert and never
                        // reaches fileHandler, so none of the reset steps below run for it.
                        if (result.startsWith("01~Session Expired, Please Re-login")) {
                            AndroidUtils.sessionAlert(getContext());
                        } else {
                            fileHandler(result);
                        }
                    }

                } catch (Exception er) {
                    try {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loadingIndicator.stop();
                                swipeRefreshLayout.setRefreshing(false);
                                submitButton.setEnabled(true);
                                listView.setEnabled(true);
                                searchBox.setEnabled(true);
                            }
                        }, 10);
                    } catch (Exception e) {
                        // If posting the first reset throws, the same reset is posted once more.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loadingIndicator.stop();
                                swipeRefreshLayout.setRefreshing(false);
                                submitButton.setEnabled(true);
                                listView.setEnabled(true);
                                searchBox.setEnabled(true);
                            }
                        }, 10);
                    }
                }
            }
        });
        thread.start();
    }

    /**
     * Runs on the worker thread. It sorts the reply into connection failure, success ("99~"),
     * server message ("01~") or other text, and posts the UI work to the main looper.
     */
    private void fileHandler(String result) {
        try {
            lastResponse = result;
            // These checks catch a timeout, a failed host lookup, an empty reply and an HTTP 500
            // text; any of them leads to the generic "Server cannot be connected" dialog.
            if (!result.equals("java.net.SocketTimeoutException") && !result.trim().contains("No address associated with hostname")
                    && !(result.trim().equals("")) && !(result.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500"))
                    && !(result.trim().equals("")) && !(result.trim().equals("java.net.SocketTimeoutException")) && !(result.trim().contains("No address associated with hostname"))) {
                if (result.trim().startsWith("99~")) {
                    // A limit of -1 keeps trailing empty fields. For a reply "99~A~{...}",
                    // results[1] is "A" and results[2] is the JSON text passed to parseList.
                    String[] results = lastResponse.split("\\~", -1);
                    // A plain list request parses the JSON at index 2; a download request ignores
                    // the list and hands index 1 to DownloadDoc on the main thread.
                    if (!downloadPdf && !downloadExcel) {
                        parseList(results[2]);
                    }else{
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                loadingIndicator.stop();
                                submitButton.setEnabled(true);
                                listView.setEnabled(true);
                                searchBox.setEnabled(true);
                                swipeRefreshLayout.setRefreshing(false);
                                // The UI is reset before the download starts, so the controls are
                                // usable while DownloadDoc works.
                                DownloadDoc downloadPdf = new DownloadDoc(getActivity());
                                downloadPdf.DownPdf(results[1]);
                            }
                        });
                    }
                }else if(result.startsWith("01~")){
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            android.app.AlertDialog alertMsg = android.support.v4.media.AppHelpers.titleDialog(new android.app.AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme), false, "Alert");
                            alertMsg.setMessage(lastResponse.trim().substring(3));
                            alertMsg.setIcon(R.drawable.spam);
                            // The loading indicator stops and the controls are enabled only when
                            // OK is pressed, which keeps the screen locked while the message is
                            // shown.
                            alertMsg.setButton( "OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    loadingIndicator.stop();
                                    submitButton.setEnabled(true);
                                    listView.setEnabled(true);
                                    searchBox.setEnabled(true);
                                    swipeRefreshLayout.setRefreshing(false);
                                }
                            });
                            alertMsg.show();
                        }
                    }, 50);
                }else{
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            android.app.AlertDialog alertMsg = android.support.v4.media.AppHelpers.titleDialog(new android.app.AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme), false, "Alert");
                            alertMsg.setMessage(lastResponse.trim());
                            alertMsg.setIcon(R.drawable.spam);
                            alertMsg.setButton( "OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    loadingIndicator.stop();
                                    submitButton.setEnabled(true);
                                    listView.setEnabled(true);
                                    searchBox.setEnabled(true);
                                    swipeRefreshLayout.setRefreshing(false);
                                }
                            });
                            alertMsg.show();
                        }
                    }, 50);
                }
            } else {
                // The connection-failure dialog appears after 1000 ms.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    public void run() {
                        try {
                            // Not cancelable, so pressing OK is how the indicators stop and the
                            // controls come back.
                            final AlertDialog alertMsg = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme).create();
                            alertMsg.setTitle("Alert");
                            alertMsg.setCancelable(false);
                            alertMsg.setMessage("Server cannot be connected\nPlease Try Later");
                            alertMsg.setButton( "OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    loadingIndicator.stop();
                                    submitButton.setEnabled(true);
                                    listView.setEnabled(true);
                                    searchBox.setEnabled(true);
                                    swipeRefreshLayout.setRefreshing(false);
                                }
                            });
                            alertMsg.show();
                        } catch (Exception e) {
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                public void run() {
                                    loadingIndicator.stop();
                                    swipeRefreshLayout.setRefreshing(false);
                                    submitButton.setEnabled(true);
                                    listView.setEnabled(true);
                                    searchBox.setEnabled(true);
                                }
                            }, 10);
                        }
                    }
                }, 1000);
            }
        } catch (Exception er) {
            // An exception while routing the reply, such as a "99~" reply with fewer than three
            // fields, lands here and resets the UI after 10 ms.
            er.getMessage();
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadingIndicator.stop();
                    submitButton.setEnabled(true);
                    listView.setEnabled(true);
                    searchBox.setEnabled(true);
                    swipeRefreshLayout.setRefreshing(false);
                }
            }, 10);
        }
    }

    /**
     * Turns the JSON object's "GT" array into PaymentStatusGetSet rows on the worker thread, then
     * signals the handler. Any exception ends in the outer catch, which stops the indicators
     * without showing a list.
     */
    private void parseList(String results) {
        try {
            JSONObject getDetails = new JSONObject(results);
            JSONArray getResults = getDetails.getJSONArray("GT");
            // "0.00" always gives two decimals, so "1500" becomes "1500.00" and "2.5" becomes
            // "2.50".
            DecimalFormat decimalAmountFormat = new DecimalFormat("0.00");
            String amount = "";
            // An empty "GT" array keeps the previous paymentStatuses and shows "No Record Found"
            // instead of rebuilding the list.
            if (getResults.length() != 0) {
                // A new list is built here instead of clearing the old one; the handler then
                // builds a matching adapter for it.
                paymentStatuses = new ArrayList<>();
                for (int i = 0; i < getResults.length(); i++) {
                    PaymentStatusGetSet p = new PaymentStatusGetSet();
                    JSONObject row = getResults.getJSONObject(i);
                    // The token is read with getString and no has() check, so a row without this
                    // key throws and the whole parse goes to the outer catch.
                    String gdNo = AESUtils.dt(row.getString("NTOKENNUMBER").trim());
                    if (gdNo == null || gdNo.trim().isEmpty() || gdNo.equals("null")) {
                        gdNo = "";
                    }
                    p.set_tokenNo(gdNo);
                    // Optional text fields follow one rule: a missing key, a blank value or the
                    // literal text "null" is stored as "".
                    if (!row.has("DREQUESTDATE") || row.getString("DREQUESTDATE").trim().equals("") || row.getString("DREQUESTDATE").equals("null")) {
                        p.set_requestDate("");
                    }
                    else {
                        // The raw date is stored first, so if FormatDate throws, the row keeps the
                        // unformatted text.
                        p.set_requestDate(row.getString("DREQUESTDATE"));
                        try {
                            String format=row.getString("DREQUESTDATE").trim();
                            // The date is converted from the pattern yyyy-MM-dd'T'HH:mm:ss to
                            // dd/MM/yyyy HH:mm through Encryption.FormatDate.
                            p.set_requestDate(new Encryption().FormatDate(format, "yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yyyy HH:mm"));
                        }catch (Exception er){
                            er.getMessage();
                        }
                    }
                    // The requested amount is read with no has() check and passed through
                    // AESUtils.dt. An empty result or the text "null" gives "".
                    amount = AESUtils.dt(row.getString("NAMOUNTREQUESTED"));
                    if (amount == null || amount.isEmpty() || amount.equals("null")) {
                        amount = "";
                    } else {
                        // Text that is not a number throws NumberFormatException here, which sends
                        // the whole parse to the outer catch.
                        double d_amount = Double.parseDouble(amount); // amount to double
                        amount = decimalAmountFormat.format(d_amount); // convert to two decimal place
                    }
                    p.set_amountRequested(amount);
                    if (!row.has("CREQUESTEDBY")||row.getString("CREQUESTEDBY").trim().equals("") || row.getString("CREQUESTEDBY").equals("null")) {
                        p.set_requestedBy("");
                    } else {
                        p.set_requestedBy(row.getString("CREQUESTEDBY"));
                    }
                    if (!row.has("CUSERNOTES")||row.getString("CUSERNOTES").trim().equals("") || row.getString("CUSERNOTES").equals("null")) {
                        p.set_userNotes("");
                    } else {
                        p.set_userNotes(row.getString("CUSERNOTES"));
                    }
                    if (!row.has("CSTATUS") || row.getString("CSTATUS").trim().equals("") || row.getString("CSTATUS").equals("null")) {
                        p.set_Status("");
                    } else {
                        p.set_Status(row.getString("CSTATUS"));
                    }
                    // Bank code and bank account number are read the same way as the token: no
                    // has() check, passed through AESUtils.dt, and null, empty or "null" becomes
                    // "".
                    String bankCode = AESUtils.dt(row.getString("CBANKCODE").trim());
                    if (bankCode == null || bankCode.equals("") || bankCode.equals("null")) {
                        bankCode = "";
                    }
                    p.set_bankCode(bankCode);
                    if (!row.has("BANKNAME")||row.getString("BANKNAME").trim().equals("") || row.getString("BANKNAME").equals("null")) {
                        p.set_bankName("");
                    } else {
                        p.set_bankName(row.getString("BANKNAME"));
                    }
                    if (!row.has("CBANKMODEOFTRANSFER")||row.getString("CBANKMODEOFTRANSFER").trim().equals("") || row.getString("CBANKMODEOFTRANSFER").equals("null")) {
                        p.set_modeTransfer("");
                    } else {
                        p.set_modeTransfer(row.getString("CBANKMODEOFTRANSFER"));
                    }
                    if (!row.has("CACCEPTEDMODE")||row.getString("CACCEPTEDMODE").trim().equals("") || row.getString("CACCEPTEDMODE").equals("null")) {
                        p.set_acceptedMode("");
                    } else {
                        p.set_acceptedMode(row.getString("CACCEPTEDMODE"));
                    }
                    String bankAccNo = AESUtils.dt(row.getString("CBANKACCOUNTNUMBER").trim());
                    if (bankAccNo == null || bankAccNo.equals("") || bankAccNo.equals("null")) {
                        bankAccNo = "";
                    }
                    p.set_bankAccNo(bankAccNo);
                    if (!row.has("CIFSCCODE")||row.getString("CIFSCCODE").trim().equals("") || row.getString("CIFSCCODE").equals("null")) {
                        p.set_ifscCode("");
                    } else {
                        p.set_ifscCode(row.getString("CIFSCCODE"));
                    }
                    if (!row.has("CVOUCHERNUMBER")||row.getString("CVOUCHERNUMBER").trim().equals("") || row.getString("CVOUCHERNUMBER").equals("null")) {
                        p.set_voucherNo("");
                    } else {
                        p.set_voucherNo(row.getString("CVOUCHERNUMBER"));
                    }
                    if (!row.has("CREALIZATIONSTATUS")||row.getString("CREALIZATIONSTATUS").trim().equals("") || row.getString("CREALIZATIONSTATUS").equals("null")) {
                        p.set_realizationStatus("");
                    } else {
                        p.set_realizationStatus(row.getString("CREALIZATIONSTATUS"));
                    }
                    if (!row.has("CENTRYDONEAT")||row.getString("CENTRYDONEAT").trim().equals("") || row.getString("CENTRYDONEAT").equals("null")) {
                        p.set_entryDoneAt("");
                    } else {
                        p.set_entryDoneAt(row.getString("CENTRYDONEAT"));
                    }
                    if (!row.has("NAPPROVEDCREDIT")||row.getString("NAPPROVEDCREDIT").trim().equals("") || row.getString("NAPPROVEDCREDIT").equals("null")) {
                        p.set_approvedCredit("");
                    } else {
                        // Approved credit is formatted to two decimals like the requested amount,
                        // but it is read straight from the row without AESUtils.dt.
                        double d_cradit = Double.parseDouble(row.getString("NAPPROVEDCREDIT")); // amount to double
                        String s_cradit = decimalAmountFormat.format(d_cradit); // convert to two decimal place
                        p.set_approvedCredit(s_cradit);
                    }
                    if (!row.has("CAPPROVEDBY")||row.getString("CAPPROVEDBY").trim().equals("") || row.getString("CAPPROVEDBY").equals("null")) {
                        p.set_approvedBy("");
                    } else {
                        p.set_approvedBy(row.getString("CAPPROVEDBY"));
                    }
                    if (!row.has("DAPPROVEDDATE")||row.getString("DAPPROVEDDATE").trim().equals("") || row.getString("DAPPROVEDDATE").equals("null")) {
                        p.set_approvedDate("");
                    } else {
                        // Same rule as the request date: the raw text is stored first and kept if
                        // formatting fails.
                        p.set_approvedDate(row.getString("DAPPROVEDDATE"));
                        try {
                            String format=row.getString("DAPPROVEDDATE").trim();
                            p.set_approvedDate(new Encryption().FormatDate(format, "yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yyyy HH:mm"));
                        }catch (Exception er){
                            er.getMessage();
                        }
                    }
                    if (!row.has("CSOURCE")||row.getString("CSOURCE").trim().equals("") || row.getString("CSOURCE").equals("null")) {
                        p.set_source("");
                    } else {
                        p.set_source(row.getString("CSOURCE"));
                    }
                    paymentStatuses.add(p);
                }
                // Sent only after every row has been added, so the handler binds a complete list.
                handler.sendEmptyMessage(1);
            } else {
                // The "No Record Found" dialog is posted after 50 ms and is not cancelable, so its
                // OK button is what stops the indicators.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    public void run() {
                        try {
                            final AlertDialog alertMsg = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme).create();
                            alertMsg.setTitle("Alert");
                            alertMsg.setCancelable(false);
                            alertMsg.setMessage("No Record Found");
                            alertMsg.setIcon(R.drawable.spam);
                            alertMsg.setButton( "OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    loadingIndicator.stop();
                                    submitButton.setEnabled(true);
                                    listView.setEnabled(true);
                                    searchBox.setEnabled(true);
                                    swipeRefreshLayout.setRefreshing(false);
                                }
                            });
                            alertMsg.show();
                        } catch (Exception e) {
                            // Fallback if the dialog can't be shown: only the two indicators are
                            // stopped, and the controls stay as they were.
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                public void run() {
                                    loadingIndicator.stop();
                                    swipeRefreshLayout.setRefreshing(false);
                                }
                            }, 100);
                        }
                    }
                }, 50);
            }
        } catch (Exception e) {
        // A JSON or number error ends here: after 100 ms the indicators stop and submit is
        // enabled, while the list and search box keep their current state.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            public void run() {
                {
                    loadingIndicator.stop();
                    swipeRefreshLayout.setRefreshing(false);
                    submitButton.setEnabled(true);
                }
            }
        }, 100);
    }
    }

    @Override
    public void onClick(View v) {
        // Only imgSubmit is handled; any other view id registered here would do nothing.
        switch ( v.getId() ) {
            case R.id.imgSubmit:
            try {
                loadingIndicator.start();
                // "service" makes ServiceCall hide the old results and stops the handler from
                // showing the refresh toast.
                requestMode = "service";
                downloadPdf = false;
                downloadExcel = false;
                // The selected spinner text becomes the tcPaymentstatus value, for example "ALL"
                // or "PENDING".
                String type = statusSpinner.getSelectedItem().toString();
                ServiceCall(type);
            } catch (Exception e) {
            e.getMessage();
            loadingIndicator.stop();
        }
        break;
    }
  }
}
