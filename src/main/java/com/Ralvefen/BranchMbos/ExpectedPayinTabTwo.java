/*
 * Shows a bill list for a chosen exchange inside a tab. The user picks an exchange from a spinner
 * filled by bindData and taps submit, and ServiceCall packs credentials and session constants into
 * ten SOAP parameters for getRakshakClientBill. initiateSerViceCall runs the call on a worker
 * thread, and its fileHandler sorts the reply by prefix: "99~" data goes to parseList and
 * everything else to alert dialogs. parseList turns the JSON "GT" array into FinNNBillGetSet rows,
 * then on the main thread sets the column headers, the amount total and the list adapter. The
 * error dialogs' OK buttons and the failure handlers stop the loading indicator and swipe spinner
 * and re-enable the list and search field.
 */
package com.Ralvefen.BranchMbos;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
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
import com.Ralvefen.CustomAdapter.CustAdaExpPayBill;
import com.Ralvefen.CustomAdapter.FinNNBillGetSet;
import com.victor.loading.rotate.RotateLoading;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Handles its own submit clicks through onClick, so the submit button registers this fragment as
 * its listener.
 */
public class ExpectedPayinTabTwo extends Fragment implements View.OnClickListener {

    Spinner statusSpinner;

    RotateLoading loadingIndicator;
    // variables
    String lastAction = "";
    ImageView submitButton;

    ListView billListView;
    EditText searchEdit;
    TextView columnHeader1, columnHeader2, columnHeader3,columnHeader4, columnHeader5, priceHeader, totalAmountText;
    LinearLayout reportLayout, totalLayout, mainLayout;
    private TextView longPressHint;
    /**
     * Holds the raw service reply, which the delayed dialog runnables read later, so it must still
     * hold this reply when they run.
     */
    String responseMessage = "";
    View rootView;
    SwipeRefreshLayout swipeRefresh;
    /**
     * ServiceCall sets this to "start", and the worker ignores the reply entirely while it equals
     * "stop".
     */
    String requestState = "";
    /**
     * Raw list of FinNNBillGetSet rows; parseList replaces it with a new list on each non-empty
     * reply rather than clearing it.
     */
    ArrayList billList = new ArrayList();    // ArrayList for Bill Details


    /**
     * Formats every numeric field and the total to two decimals, e.g. 1500 becomes "1500.00" and
     * 0.5 becomes "0.50".
     */
    private final DecimalFormat df = new DecimalFormat("0.00");



    /**
     * Starts a bill request for exchange lsExchange; the caller starts the loading indicator, and
     * a failure while building the request only stops it again, with no message shown.
     */
    private void ServiceCall(String lsExchange) {
        try {

            responseMessage = "";
            requestState = "start";
            searchEdit.setText("");
            searchEdit.clearFocus();
            // hide keyboard
            try {
                // getCurrentFocus returns null when nothing has focus; the resulting exception is
                // swallowed, so a missing keyboard never stops the request.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            } catch (Exception e) {
                e.getMessage();
            }
            // A pull-to-refresh keeps the old report on screen while loading, and any other action
            // hides it; onClick sets lastAction to "service" just before calling, so a submit
            // always hides it.
            if(!lastAction.equals("refresh"))
                reportLayout.setVisibility(View.INVISIBLE);

            // User, password and client code go through AESUtils.et and are trimmed. The other
            // values are sent as held in Constants, with only the branch id trimmed.
            String encryptedUser = AESUtils.et(Constants.LD_UID).trim();
            String key2 = AESUtils.et(Constants.LD_PWD).trim();
            String clientCode = AESUtils.et(Constants.selClientCode).trim();

            // One named parameter per slot for getRakshakClientBill; each slot must be created
            // before setName, or a NullPointerException lands in the catch below.
            PropertyInfo finSM[] = new PropertyInfo[10];
            finSM[0] = new PropertyInfo();
            finSM[1] = new PropertyInfo();
            finSM[2] = new PropertyInfo();
            finSM[3] = new PropertyInfo();
            finSM[4] = new PropertyInfo();
            finSM[5] = new PropertyInfo();
            finSM[6] = new PropertyInfo();
            finSM[7] = new PropertyInfo();
            finSM[8] = new PropertyInfo();
            finSM[9] = new PropertyInfo();

            finSM[0].setName("lcUserName");
            finSM[0].setValue(encryptedUser);

            finSM[1].setName("lcPassword");
            finSM[1].setValue(key2);

            finSM[2].setName("lcDataString");
            finSM[2].setValue(Constants.LD_ConStr);

            finSM[3].setName("lcFirmNumber");
            finSM[3].setValue(Constants.ConLDFirmNum);

            finSM[4].setName("lcFinancialYear");
            finSM[4].setValue(Constants.ConLDFinYrs);

            finSM[5].setName("lcBranchId");
            finSM[5].setValue(Constants.ConBranchId.trim());

            finSM[6].setName("tcTrandate");
            finSM[6].setValue(Constants.ConTodayDate);

            finSM[7].setName("ClientCode");
            finSM[7].setValue(clientCode);

            finSM[8].setName("ExchangeCode");
            finSM[8].setValue(lsExchange);

            finSM[9].setName("tcDeviceinfo");
            finSM[9].setValue(Constants.ModelName);

            // Returns at once; the reply is handled on the worker thread started there.
            initiateSerViceCall("getRakshakClientBill", finSM);

        } catch (Exception e) {
            e.getMessage();
            loadingIndicator.stop();
        }
    }

    // to call the service
    private void initiateSerViceCall(final String web_method, final PropertyInfo finSM[]) {
        // The network call runs off the main thread, and every view change caused by the reply is
        // posted back to the main looper through a Handler.
        Thread worker = new Thread(new Runnable() {
            public void run() {
                try {
                    String result = AndroidUtils.callWebService(web_method, finSM);
                    Message msg = new Message();

                    msg.obj = result;
                    // A session-expired reply goes to AndroidUtils.sessionAlert instead of
                    // fileHandler, so none of this fragment's dialogs or reset steps run for it.
                    if (!requestState.equals("stop") && result.startsWith("01~Session Expired, Please Re-login"))
                        AndroidUtils.sessionAlert(getContext());
                    else if (!requestState.equals("stop"))
                        fileHandler(result);
                } catch (Exception e) {
                    // If the call itself throws, the indicator, list, search field and swipe
                    // spinner are reset; the inner catch repeats the same steps.
                    try {
                        e.getMessage();
                        loadingIndicator.stop();
                        billListView.setEnabled(true);
                        searchEdit.setEnabled(true);
                        swipeRefresh.setRefreshing(false);
                    } catch (Exception ex) {
                        loadingIndicator.stop();
                        billListView.setEnabled(true);
                        searchEdit.setEnabled(true);
                        swipeRefresh.setRefreshing(false);
                    }
                }
            }

            // handles the service response
            private void fileHandler(String finalResult) {

                try {
                    responseMessage = finalResult;

                    // A timeout, a failed host lookup, an empty reply or HTTP status 500 all get
                    // the same server message after one second.
                    if (finalResult.equals("java.net.SocketTimeoutException") || finalResult.trim().contains("No address associated with hostname") || finalResult.trim().equals("") || finalResult.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") || finalResult.trim().equals("") || finalResult.trim().equals("java.net.SocketTimeoutException") || finalResult.trim().contains("No address associated with hostname")) {
                        // fileHandler runs on the worker thread, so the dialog is posted to the
                        // main looper, where dialogs must be created.
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    AlertDialog alertbox = new AlertDialog.Builder(getContext(), R.style.MyAlertDialogTheme).create();
                                    // The dialog can't be cancelled, so OK is the only way out and
                                    // the only place the UI is re-enabled on this path.
                                    alertbox.setCancelable(false);
                                    alertbox.setTitle("Alert");
                                    alertbox.setMessage("Server cannot be connected\nPlease Try Later");
                                    alertbox.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface arg0, int arg1) {
                                            loadingIndicator.stop();
                                            billListView.setEnabled(true);
                                            searchEdit.setEnabled(true);
                                            swipeRefresh.setRefreshing(false);
                                        }
                                    });
                                    alertbox.show();
                                } catch (Exception e) {
                                    // If building or showing the dialog throws, the UI is still
                                    // reset 10 ms later.
                                    final Handler handler = new Handler(Looper.getMainLooper());
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            loadingIndicator.stop();
                                            billListView.setEnabled(true);
                                            searchEdit.setEnabled(true);
                                            swipeRefresh.setRefreshing(false);
                                        }
                                    }, 10);
                                }
                            }
                        }, 1000);
                    } else if (finalResult.trim().startsWith("99~")) {
                        // The -1 limit keeps trailing empty fields: "99~a~{json}~" splits into
                        // four parts with an empty last one, so moreinfo[3] is "" rather than out
                        // of range.
                        String[] moreinfo = responseMessage.split("\\~", -1);
                        try {

                            parseList(moreinfo[2]);
                            // This runs only if parseList returns without throwing; if the reply
                            // has fewer than four parts, the out-of-range index leaves
                            // LongPressData at its earlier value.
                            Constants.LongPressData = moreinfo[3];
                        } catch (Exception er) {
                            er.getMessage();
                        }

                    } else if (finalResult.startsWith("01~")) {
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AlertDialog myAlertDialog = new AlertDialog.Builder(getContext(), R.style.MyAlertDialogTheme).create();
                                myAlertDialog.setCancelable(false);
                                myAlertDialog.setTitle("Alert");
                                myAlertDialog.setMessage(responseMessage.trim().substring(3));
                                myAlertDialog.setIcon(R.drawable.spam);
                                myAlertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int i) {
                                        loadingIndicator.stop();
                                        billListView.setEnabled(true);
                                        searchEdit.setEnabled(true);
                                        swipeRefresh.setRefreshing(false);
                                    }
                                });
                                myAlertDialog.show();
                            }
                        }, 50);
                    } else {
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AlertDialog myAlertDialog = new AlertDialog.Builder(getContext(), R.style.MyAlertDialogTheme).create();
                                myAlertDialog.setCancelable(false);
                                myAlertDialog.setTitle("Alert");
                                myAlertDialog.setMessage(responseMessage.trim());
                                myAlertDialog.setIcon(R.drawable.spam);
                                myAlertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int i) {
                                        loadingIndicator.stop();
                                        billListView.setEnabled(true);
                                        searchEdit.setEnabled(true);
                                        swipeRefresh.setRefreshing(false);
                                    }
                                });
                                myAlertDialog.show();
                            }
                        }, 50);

                    }
                } catch (Exception e) {
                    e.getMessage();
                    final Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadingIndicator.stop();
                            billListView.setEnabled(true);
                            searchEdit.setEnabled(true);
                            swipeRefresh.setRefreshing(false);
                        }
                    }, 10);
                }

            }


        });
        worker.start();
    }

    /**
     * Runs on the worker thread: it builds rows from the JSON off the main thread, then posts all
     * view updates. It catches every exception itself, so a bad reply resets the UI and shows an
     * error toast instead of reaching the caller.
     */
    private void parseList(String uncompressData) {
        try {
            JSONObject jsonRootObject = new JSONObject(uncompressData);
            // Rows come from the "GT" array of the root object; invalid JSON or a missing key
            // throws JSONException into the catch below.
            JSONArray jsonArray = jsonRootObject.getJSONArray("GT");
            // An empty array shows "No Record Found". Its OK hides the report and total but leaves
            // billList and the adapter from any earlier search in place.
            if (jsonArray.length() == 0) {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AlertDialog myAlertDialog = new AlertDialog.Builder(getContext(), R.style.MyAlertDialogTheme).create();
                        myAlertDialog.setTitle("Alert");
                        myAlertDialog.setCancelable(false);
                        myAlertDialog.setMessage("No Record Found");
                        myAlertDialog.setIcon(R.drawable.spam);
                        myAlertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int i) {
                                loadingIndicator.stop();
                                reportLayout.setVisibility(View.GONE);
                                totalLayout.setVisibility(View.GONE);
                                swipeRefresh.setRefreshing(false);
                            }
                        });
                        myAlertDialog.show();
                    }
                }, 1000);
            } else {
                // A fresh list, so the adapter built below for this reply shares no list with an
                // earlier adapter.
                billList = new ArrayList();    // ArrayList for Bill Details

                for (int i = 0; i < jsonArray.length(); i++) {
                    FinNNBillGetSet finNNBill = new FinNNBillGetSet();
                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    // Every field follows the same rule: missing, blank or the literal text "null"
                    // becomes an empty string.
                    if (jsonObject.has("cScripCode") && !jsonObject.getString("cScripCode").trim().equals("") && !jsonObject.getString("cScripCode").equals("null")) {
                        finNNBill.set_scripCode(jsonObject.getString("cScripCode"));
                    } else {
                        finNNBill.set_scripCode("");
                    }

                    if (jsonObject.has("cScripName") && !jsonObject.getString("cScripName").trim().equals("") && !jsonObject.getString("cScripName").equals("null")) {
                        finNNBill.set_scripName(jsonObject.getString("cScripName"));
                    } else {
                        finNNBill.set_scripName("");
                    }

                    if (jsonObject.has("cOptionType") && !jsonObject.getString("cOptionType").trim().equals("") && !jsonObject.getString("cOptionType").equals("null")) {
                        finNNBill.set_ot(jsonObject.getString("cOptionType"));
                    } else {
                        finNNBill.set_ot("");
                    }

                    if (jsonObject.has("nStrikePrice") && !jsonObject.getString("nStrikePrice").trim().equals("") && !jsonObject.getString("nStrikePrice").equals("null")) {
                        // Numeric fields are parsed and reformatted to two decimals, e.g. "25"
                        // becomes "25.00". A non-numeric value throws NumberFormatException, which
                        // abandons the whole reply and shows the error toast.
                        finNNBill.set_price(df.format(Double.parseDouble(jsonObject.getString("nStrikePrice"))));
                    } else {
                        finNNBill.set_price("");
                    }

                    if (jsonObject.has("cExpidyDate") && !jsonObject.getString("cExpidyDate").trim().equals("") && !jsonObject.getString("cExpidyDate").equals("null")) {
                        finNNBill.set_expiryDate(jsonObject.getString("cExpidyDate"));
                    } else {
                        finNNBill.set_expiryDate("");
                    }

                    if (jsonObject.has("nRate") && !jsonObject.getString("nRate").trim().equals("") && !jsonObject.getString("nRate").equals("null")) {
                        finNNBill.set_drCrRate(df.format(Double.parseDouble(jsonObject.getString("nRate"))));
                    } else {
                        finNNBill.set_drCrRate("");
                    }

                    if (jsonObject.has("nQuantity") && !jsonObject.getString("nQuantity").trim().equals("") && !jsonObject.getString("nQuantity").equals("null")) {
                        finNNBill.set_drCrQty(df.format(Double.parseDouble(jsonObject.getString("nQuantity"))));
                    } else {
                        finNNBill.set_drCrQty("");
                    }

                    if (jsonObject.has("nAmount") && !jsonObject.getString("nAmount").trim().equals("") && !jsonObject.getString("nAmount").equals("null")) {
                        finNNBill.set_drCrAmt(df.format(Double.parseDouble(jsonObject.getString("nAmount"))));
                    } else {
                        finNNBill.set_drCrAmt("");
                    }
                    billList.add(finNNBill);
                }

                // Headers, total and adapter are set on the main thread after the rows are built.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadingIndicator.stop();
                        swipeRefresh.setRefreshing(false);
                        reportLayout.setVisibility(View.VISIBLE);
                        totalLayout.setVisibility(View.VISIBLE);

                        String privateView = "";
                        // Constants.LongPressData comes from the fourth reply field, and any "1"
                        // in it selects the wider layout with option-type and price headers: "1"
                        // or "10" does, while "" or "0" does not.
                        privateView = Constants.LongPressData.contains("1") ? "FU" : "";

                        if (privateView.trim().contains("FU")){
                            columnHeader1.setText("Scrip Code");
                            columnHeader2.setText("OT");
                            priceHeader.setText("/Price");
                            columnHeader3.setText("Qty");
                            columnHeader4.setText("Rate");
                            columnHeader5.setText("Amount");

                            columnHeader1.setVisibility(View.VISIBLE);
                            columnHeader2.setVisibility(View.VISIBLE);
                            priceHeader.setVisibility(View.VISIBLE);
                            columnHeader3.setVisibility(View.VISIBLE);
                            columnHeader4.setVisibility(View.VISIBLE);
                            columnHeader5.setVisibility(View.VISIBLE);

                        } else {
                            // The narrow layout hides the OT and price headers and leaves their
                            // text as it was.
                            columnHeader1.setText("Scrip Code");
                            columnHeader3.setText("Qty");
                            columnHeader4.setText("Rate");
                            columnHeader5.setText("Amount");

                            columnHeader1.setVisibility(View.VISIBLE);
                            columnHeader2.setVisibility(View.GONE);
                            columnHeader3.setVisibility(View.VISIBLE);
                            columnHeader4.setVisibility(View.VISIBLE);
                            columnHeader5.setVisibility(View.VISIBLE);

                            priceHeader.setVisibility(View.GONE);
                        }

                        // Sums every row's amount string, e.g. "100.00" and "-25.50" give "74.50".
                        // An empty amount makes parseDouble throw, so the total keeps its old
                        // text, while the list is still shown.
                        try {
                            double drcramt = 0.00;

                            for (int i = 0; i < billList.size(); i++) {
                                drcramt = drcramt + Double.parseDouble(((FinNNBillGetSet) billList.get(i)).get_drCrAmt());
                            }

                            totalAmountText.setText(df.format(drcramt));
                        } catch (Exception e) {
                            e.getMessage();
                        }

                        // A new adapter on each reply replaces the previous rows in the list view.
                        CustAdaExpPayBill billAdapter = new CustAdaExpPayBill(getActivity(), billList);
                        billListView.setAdapter(billAdapter);
                    }
                }, 100);
            }
        } catch (final Exception er) {
            // The exception reaches AppUtils.showErrorToast only after the indicator, list, search
            // field and swipe spinner are reset.
            er.getMessage();
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadingIndicator.stop();
                    billListView.setEnabled(true);
                    searchEdit.setEnabled(true);
                    swipeRefresh.setRefreshing(false);
                    AppUtils.showErrorToast(er, getContext(), Toast.LENGTH_SHORT);
                }
            }, 100);
        }
    }

    /**
     * Prepares the tab for a new query by hiding the report and total and filling the spinner from
     * ExpectedPayinPayoutMain.exchList. The text of the selected entry later becomes the
     * ExchangeCode parameter.
     */
    private void bindData() {

        reportLayout.setVisibility(View.GONE);
        totalLayout.setVisibility(View.GONE);

        ArrayAdapter<String> UserAdapter = new ArrayAdapter<String>(getActivity(),android.R.layout.simple_spinner_dropdown_item, ExpectedPayinPayoutMain.exchList);
        statusSpinner.setAdapter(UserAdapter);
    }



    @Override
    public void onClick(View v) {
        // Only the submit image is handled; other ids do nothing.
        switch (v.getId()) {
            case R.id.imgSubmit:
                try {
                    // lastAction "service" makes ServiceCall hide the report while loading. With
                    // nothing selected, getSelectedItem returns null, and the resulting exception
                    // only stops the indicator.
                    loadingIndicator.start();
                    lastAction = "service";
                    ServiceCall(statusSpinner.getSelectedItem().toString());
                }
                catch (Exception e) {
                    e.getMessage();
                    loadingIndicator.stop();
                }
                break;


        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds all views once; the later callbacks and posted runnables assume these fields are
        // set.
        rootView = inflater.inflate(R.layout.fragment_expected_payin_tab_two, container, false);

        loadingIndicator=rootView.findViewById(R.id.basic);
        statusSpinner = rootView.findViewById(R.id.edtPaymentStatus);
        submitButton = rootView.findViewById(R.id.imgSubmit);
        reportLayout = rootView.findViewById(R.id.reportLayout);
        totalLayout = rootView.findViewById(R.id.totalview);
        mainLayout = rootView.findViewById(R.id.mainlayout);
        // LIST
        billListView = rootView.findViewById(R.id.lstFinStat);
        searchEdit = rootView.findViewById(R.id.search);
        totalAmountText = rootView.findViewById(R.id.txtgrm2);
        TextView txtgrm = rootView.findViewById(R.id.txtgrm);
        columnHeader1 = rootView.findViewById(R.id.txt1);
        columnHeader2 = rootView.findViewById(R.id.txt2);
        columnHeader3 = rootView.findViewById(R.id.txt3);
        columnHeader4 = rootView.findViewById(R.id.txt4);
        columnHeader5 = rootView.findViewById(R.id.txt5);
        priceHeader = rootView.findViewById(R.id.txtP);
        longPressHint = rootView.findViewById(R.id.txtLongPressHint);

        submitButton.setOnClickListener(this);
        swipeRefresh = rootView.findViewById(R.id.swipeToRefresh);
        // Pull-to-refresh is off for the user, yet the reset paths still call setRefreshing(false)
        // on it.
        swipeRefresh.setEnabled(false);
        // When the package-name constant contains the given text, throw null raises a
        // NullPointerException and no view is returned.
        if (Constants.appPackage.trim().contains("adityabirlabr")) {
            throw null;
        }
        return rootView;
    }

    /**
     * Runs when the tab is shown or hidden. The spinner is filled only on a visible call with
     * Constants.longPressed set, and clearing the flag first makes that happen once per setting.
     * It uses views bound in onCreateView, so those must exist by then.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser)
        {
            if(Constants.longPressed)
            {
                Constants.longPressed=false;
                bindData();
                mainLayout.setVisibility(View.VISIBLE);
                longPressHint.setVisibility(View.GONE);
            }
        }
    }
}
