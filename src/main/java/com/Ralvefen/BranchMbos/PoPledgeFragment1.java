/*
 * Shows a searchable list of pledge rows parsed from a JSON string held in Constants.pledgePOA1,
 * and sends the rows back to a web service when the user confirms a save. onCreateView parses the
 * "GT" array on the main thread into PoPledgeTab1GetSet rows, copies each entered quantity into
 * the shared list Constants.poPledgeQuantity at the same index, then posts message 1 so uiHandler
 * attaches the adapter. The save button builds a "|"-separated, "~"-joined payload from the rows
 * and those shared quantities. serviceCall then packs it with login and firm values into 13 SOAP
 * parameters, and initiateSerViceCall sends them on a worker thread. The reply is turned into
 * alerts posted back to the main looper, and those alerts restore the blocked window and the
 * button.
 */
package com.Ralvefen.BranchMbos;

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
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.Ralvefen.Common.AESUtils;
import com.Ralvefen.Common.AndroidUtils;
import com.Ralvefen.Common.Constants;
import com.Ralvefen.Common.Encryption;
import com.Ralvefen.CustomAdapter.CustomPOPledgeTab1;
import com.Ralvefen.CustomAdapter.PoPledgeTab1GetSet;
import com.victor.loading.rotate.RotateLoading;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Fragment whose fields are shared between onCreateView, its listeners, the UI handler and the
 * worker thread started by initiateSerViceCall, so they are instance fields rather than locals.
 */
public class PoPledgeFragment1 extends Fragment {

    public View rootView;
    public ListView listView = null;
    public CustomPOPledgeTab1 adapter;
    /**
     * Raw list of PoPledgeTab1GetSet rows; entry i must line up with entry i of
     * Constants.poPledgeQuantity, because the save step pairs them by index. It stays null when
     * the input is empty or has no rows, and the save loop checks for that.
     */
    public ArrayList pledgeList;
    public ImageView downloadButton;
    public TextView noRecordText;
    /**
     * Created in onCreateView on the main thread, so its messages are handled there; only message
     * 1 is acted on.
     */
    public Handler uiHandler = null;
    public RotateLoading loader;
    private static Handler myHandler;
    public EditText searchEdit;
    /**
     * res holds the JSON copied from Constants.pledgePOA1; pledgeData collects the save payload
     * and is reset before each build and after every server reply.
     */
    public String res, pledgeData = "";

    public static final String TAG = "Download PDF";
    public static final String MyPW = "MyPref";

    /**
     * Four decimals with a point separator whatever the device locale, e.g. a market rate of 123.4
     * becomes "123.4000".
     */
    public final DecimalFormat fourDecimalFormat = new DecimalFormat("0.0000", DecimalFormatSymbols.getInstance(Locale.US));
    public final DecimalFormat threeDecimalFormat = new DecimalFormat("0.000", DecimalFormatSymbols.getInstance(Locale.US));
    /**
     * No fraction digits and default-locale symbols; DecimalFormat rounds half-even by default, so
     * 25.0 becomes "25", 2.6 becomes "3" and 10.5 becomes "10".
     */
    public final DecimalFormat zeroDecimalFormat = new DecimalFormat("0");

    /**
     * Android recreates fragments through a public no-argument constructor, so this must stay.
     */
    public PoPledgeFragment1() { }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_po_pledge_fragment1, container, false);
        listView = rootView.findViewById(R.id.lstUltDel);
        downloadButton = rootView.findViewById(R.id.downloadXls);
        noRecordText = rootView.findViewById(R.id.textNoRecord);
        new AlertDialog.Builder(getContext());
        loader = rootView.findViewById(R.id.pgBarUD);
        searchEdit = rootView.findViewById(R.id.search);

        // If the loader cannot start, its stop is posted to the main looper after 100 ms and a
        // generic toast is shown; setup continues either way.
        try {
            loader.start();
        } catch (Exception ex) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    loader.stop();
                }
            }, 100);
            Toast.makeText(getContext(), "Something went Wrong Please Try Later", Toast.LENGTH_SHORT).show();
        }

        // Re-filters the list on every edit; only afterTextChanged does any work.
        searchEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {
            }

            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2,
                                      int arg3) {
                // When user changed the Text
                if(cs.toString().equals("")){

                }
            }

            @Override
            public void afterTextChanged(Editable arg0) {
                try {
                    // The text is lower-cased with the device locale before it reaches the
                    // adapter. Until message 1 has created the adapter, adapter is null, and the
                    // call throws into the catch below, so typing early does nothing.
                    String text = searchEdit.getText().toString().toLowerCase(Locale.getDefault());
                    adapter.filter(text);
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        });

        uiHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Message 1 is sent once, at the end of a successful parse. Building the adapter
                // here, on the handler's turn, means pledgeList is complete before the list reads
                // it. setItemsCanFocus(true) lets focusable views inside a row take focus, and the
                // loader stops once the adapter is set.
                if (msg.what == 1) {
                    try {
                        listView.setEnabled(true);
                        searchEdit.setEnabled(true);
                        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                        listView.setItemsCanFocus(true);
                        adapter = new CustomPOPledgeTab1(PoPledgeFragment1.this.getActivity(), pledgeList);
                        listView.setAdapter(adapter);
                        loader.stop();
                    } catch (Exception ex) {
                        // If attaching the adapter fails, the loader is still stopped, posted 10
                        // ms later on the main looper.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loader.stop();
                            }
                        }, 10);
                    }
                }
            }
        };

        // Constants.pledgePOA1 must hold the response before this view is created. If it is null,
        // isEmpty throws, and the outer catch disables saving and shows a toast.
        res = Constants.pledgePOA1;
        try {

            int i;
            // An empty string means no data: the no-record text is shown and both saving and
            // searching are disabled.
            if (res.isEmpty()) {
                try {
                    noRecordText.setVisibility(View.VISIBLE);
                    downloadButton.setEnabled(false);
                    searchEdit.setEnabled(false);
                } catch (Exception e) {
                    e.getMessage();
                }
            } else {
                // The input must be a JSON object with a "GT" array. A missing key or malformed
                // text throws JSONException, which ends in the outer catch.
                JSONObject obj = new JSONObject(res);
                JSONArray data = obj.getJSONArray("GT");
                // An array with no rows shows a "No Record Found" alert after 50 ms. Its OK
                // re-enables the list and search, and no adapter is created.
                if (data.length() == 0) {
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                loader.stop();
                                AlertDialog alertDialog = new AlertDialog.Builder(
                                        getActivity(), R.style.MyAlertDialogTheme)
                                        .create();
                                alertDialog.setTitle("Alert");
                                alertDialog.setCancelable(false);
                                alertDialog.setMessage("No Record Found");
                                alertDialog.setIcon(R.drawable.spam);
                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, final int which) {
                                        loader.stop();
                                        listView.setEnabled(true);
                                        searchEdit.setEnabled(true);
                                    }
                                });
                                alertDialog.show();
                            } catch (Exception e) {
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        loader.stop();
                                    }
                                }, 10);
                            }


                        }
                    }, 50);

                } else {
                    // A fresh row list, and the shared quantity list is cleared so that its
                    // indices restart at 0 alongside this list's.
                    pledgeList = new ArrayList();
                    Constants.poPledgeQuantity.clear();
                    for (i = 0; i < data.length(); i++) {
                        PoPledgeTab1GetSet map = new PoPledgeTab1GetSet();
                        JSONObject c = data.getJSONObject(i);

                        // Each key below follows the same rule: it is read only if present, an
                        // empty value or the text "null" is stored as "", and anything else is
                        // stored trimmed. An absent key leaves that field of the row unset.
                        if (c.has("CCLIENTNAME")) {
                            if (c.getString("CCLIENTNAME").equals("") || c.getString("CCLIENTNAME").equals(null) || c.getString("CCLIENTNAME").equals("null")) {
                                map.set_CCLIENTNAME("");
                            } else {
                                map.set_CCLIENTNAME(c.getString("CCLIENTNAME").trim());
                            }
                        }

                        if (c.has("CSCRIPNAME")) {
                            if (c.getString("CSCRIPNAME").equals("") || c.getString("CSCRIPNAME").equals(null) || c.getString("CSCRIPNAME").equals("null")) {
                                map.set_CSCRIPNAME("");
                            } else {
                                map.set_CSCRIPNAME(c.getString("CSCRIPNAME").trim());
                            }
                        }

                        if (c.has("CBRANCHCODE")) {
                            if (c.getString("CBRANCHCODE").equals("") || c.getString("CBRANCHCODE").equals(null) || c.getString("CBRANCHCODE").equals("null")) {
                                map.set_CBRANCHCODE("");
                            } else {
                                map.set_CBRANCHCODE(c.getString("CBRANCHCODE").trim());
                            }
                        }

                        if (c.has("CCLIENTCODE")) {
                            if (c.getString("CCLIENTCODE").equals("") || c.getString("CCLIENTCODE").equals(null) || c.getString("CCLIENTCODE").equals("null")) {
                                map.set_CCLIENTCODE("");
                            } else {
                                map.set_CCLIENTCODE(c.getString("CCLIENTCODE").trim());
                            }
                        }

                        if (c.has("CISINCODE")) {
                            if (c.getString("CISINCODE").equals("") || c.getString("CISINCODE").equals(null) || c.getString("CISINCODE").equals("null")) {
                                map.set_CISINCODE("");
                            } else {
                                map.set_CISINCODE(c.getString("CISINCODE").trim());
                            }
                        }

                        if (c.has("CPOADPCODE")) {
                            if (c.getString("CPOADPCODE").equals("") || c.getString("CPOADPCODE").equals(null) || c.getString("CPOADPCODE").equals("null")) {
                                map.set_CPOADPCODE("");
                            } else {
                                map.set_CPOADPCODE(c.getString("CPOADPCODE").trim());
                            }
                        }

                        if (c.has("CPOADPID")) {
                            if (c.getString("CPOADPID").equals("") || c.getString("CPOADPID").equals(null) || c.getString("CPOADPID").equals("null")) {
                                map.set_CPOADPID("");
                            } else {
                                map.set_CPOADPID(c.getString("CPOADPID").trim());
                            }
                        }

                        if (c.has("CSCRIPCODE")) {
                            if (c.getString("CSCRIPCODE").equals("") || c.getString("CSCRIPCODE").equals(null) || c.getString("CSCRIPCODE").equals("null")) {
                                map.set_CSCRIPCODE("");
                            } else {
                                map.set_CSCRIPCODE(c.getString("CSCRIPCODE").trim());
                            }
                        }

                        if (c.has("CTERMINALCODE")) {
                            if (c.getString("CTERMINALCODE").equals("") || c.getString("CTERMINALCODE").equals(null) || c.getString("CTERMINALCODE").equals("null")) {
                                map.set_CTERMINALCODE("");
                            } else {
                                map.set_CTERMINALCODE(c.getString("CTERMINALCODE").trim());
                            }
                        }

                        // A non-blank transaction date is trimmed and converted by
                        // Encryption.NDate before storing; the converted string is what the row
                        // holds.
                        if (c.has("DTRANSACTIONDATE")) {
                            if (c.getString("DTRANSACTIONDATE").equals("") || c.getString("DTRANSACTIONDATE").equals(null) || c.getString("DTRANSACTIONDATE").equals("null")) {
                                map.set_DTRANSACTIONDATE("");
                            } else {
                                Encryption Ndate = new Encryption();
                                String date = Ndate.NDate(c.getString("DTRANSACTIONDATE").trim());
                                map.set_DTRANSACTIONDATE(date);
                            }
                        }
                        if (c.has("NALLOWABLE")) {
                            if (c.getString("NALLOWABLE").equals("") || c.getString("NALLOWABLE").equals(null) || c.getString("NALLOWABLE").equals("null")) {
                                map.set_NALLOWABLE("");
                            } else {
                                // For example, 5 becomes "5.000" and 12.3456 becomes "12.346".
                                // The decimal separator is a point whatever the device locale.
                                map.set_NALLOWABLE(threeDecimalFormat.format(Double.parseDouble(c.getString("NALLOWABLE").trim())));
                            }
                        }

                        if (c.has("NEARMARKQUANTITY")) {
                            if (c.getString("NEARMARKQUANTITY").equals("") || c.getString("NEARMARKQUANTITY").equals(null) || c.getString("NEARMARKQUANTITY").equals("null")) {
                                map.set_NEARMARKQUANTITY("");
                            } else {
                                map.set_NEARMARKQUANTITY(c.getString("NEARMARKQUANTITY").trim());
                            }
                        }

                        if (c.has("NEARMARKVALUE")) {
                            if (c.getString("NEARMARKVALUE").equals("") || c.getString("NEARMARKVALUE").equals(null) || c.getString("NEARMARKVALUE").equals("null")) {
                                map.set_NEARMARKVALUE("");
                            } else {
                                map.set_NEARMARKVALUE(c.getString("NEARMARKVALUE").trim());
                            }
                        }

                        // The entered quantity is stored twice: on the row and in
                        // Constants.poPledgeQuantity, which is what the save step actually sends.
                        // A value that is not a number makes parseDouble throw, and the outer
                        // catch then discards the whole parse.
                        if (c.has("NENTEREDQUANTITY")) {
                            if (c.getString("NENTEREDQUANTITY").equals("") || c.getString("NENTEREDQUANTITY").equals(null) || c.getString("NENTEREDQUANTITY").equals("null")) {
                                map.set_NENTEREDQUANTITY("");
                                // A blank quantity is kept as "" at position i; the save step
                                // later replaces it with "0".
                                Constants.poPledgeQuantity.add(i, "");
                            } else {
                                // Formatted as a whole number, e.g. "12.0" becomes "12" in both
                                // the row and the shared list.
                                map.set_NENTEREDQUANTITY(zeroDecimalFormat.format(Double.parseDouble(c.getString("NENTEREDQUANTITY").trim())));
                                Constants.poPledgeQuantity.add(zeroDecimalFormat.format(Double.parseDouble(c.getString("NENTEREDQUANTITY").trim())));
                            }
                        }

                        if (c.has("NFREEQUANTITY")) {
                            if (c.getString("NFREEQUANTITY").equals("") || c.getString("NFREEQUANTITY").equals(null) || c.getString("NFREEQUANTITY").equals("null")) {
                                map.set_NFREEQUANTITY("");
                            } else {
                                map.set_NFREEQUANTITY(c.getString("NFREEQUANTITY").trim());
                            }
                        }

                        // Market rate gets four decimals, e.g. "45.5" becomes "45.5000".
                        if (c.has("NMARKETRATE")) {
                            if (c.getString("NMARKETRATE").equals("") || c.getString("NMARKETRATE").equals(null) || c.getString("NMARKETRATE").equals("null")) {
                                map.set_NMARKETRATE("");
                            } else {
                                map.set_NMARKETRATE(fourDecimalFormat.format(Double.parseDouble(c.getString("NMARKETRATE").trim())));
                            }
                        }

                        if (c.has("NNEWENTEREDVALUE")) {
                            if (c.getString("NNEWENTEREDVALUE").equals("") || c.getString("NNEWENTEREDVALUE").equals(null) || c.getString("NNEWENTEREDVALUE").equals("null")) {
                                map.set_NNEWENTEREDVALUE("");
                            } else {
                                map.set_NNEWENTEREDVALUE(c.getString("NNEWENTEREDVALUE").trim());
                            }
                        }

                        if (c.has("NPOASTOCK")) {
                            if (c.getString("NPOASTOCK").equals("") || c.getString("NPOASTOCK").equals(null) || c.getString("NPOASTOCK").equals("null")) {
                                map.set_NPOASTOCK("");
                            } else {
                                map.set_NPOASTOCK(c.getString("NPOASTOCK").trim());
                            }
                        }


                        if (c.has("NPRODCTCODE")) {
                            if (c.getString("NPRODCTCODE").equals("") || c.getString("NPRODCTCODE").equals(null) || c.getString("NPRODCTCODE").equals("null")) {
                                map.set_NPRODCTCODE("");
                            } else {
                                map.set_NPRODCTCODE(c.getString("NPRODCTCODE").trim());
                            }
                        }

                        // The valuation factor also gets four decimals, e.g. "0.75" becomes
                        // "0.7500".
                        if (c.has("NVALFACTOR")) {
                            if (c.getString("NVALFACTOR").equals("") || c.getString("NVALFACTOR").equals(null) || c.getString("NVALFACTOR").equals("null")) {
                                map.set_NVALFACTOR("");
                            } else {
                                map.set_NVALFACTOR(fourDecimalFormat.format(Double.parseDouble(c.getString("NVALFACTOR").trim())));
                            }
                        }

                        // The row is added only after every field has been read, so a parse error
                        // leaves the row out.
                        pledgeList.add(map);
                    }
                    // This queues message 1 on the main looper rather than running it now, so the
                    // adapter is attached just after onCreateView returns.
                    uiHandler.sendEmptyMessage(1);
                }
            }
        } catch (Exception ex) {
            // Any parse failure stops the loader after 100 ms, disables saving and shows a toast.
            // Rows parsed before the failure stay in pledgeList, but message 1 is never sent, so
            // they are never shown.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    loader.stop();
                }
            }, 100);
            downloadButton.setEnabled(false);
            Toast.makeText(getContext(), "Something went Wrong Please Try Later", Toast.LENGTH_SHORT).show();

        }
        downloadButton.setOnClickListener(new View.OnClickListener() {
            // The save flow: it clears focus and search, then either warns or asks for
            // confirmation, and on OK builds the payload and calls serviceCall.
            public void onClick(View v) {
                try {
                    listView.clearFocus();
                    // Setting the text to empty runs the watcher's afterTextChanged, which passes
                    // "" to the adapter's filter before the rows are read.
                    searchEdit.setText("");
                    searchEdit.clearFocus();
                    pledgeData = "";
                    // When the shared flag Constants.pledgeStatus is false, nothing is sent and
                    // only the free-quantity warning is shown.
                    if (!Constants.pledgeStatus) {
                        AlertDialog alertDialog = new AlertDialog.Builder(
                                getActivity(), R.style.MyAlertDialogTheme)
                                .create();
                        alertDialog.setTitle("Alert");
                        alertDialog.setCancelable(false);
                        alertDialog.setMessage("Please enter quantity less than or equal to Free Quantity");
                        alertDialog.setIcon(R.drawable.spam);
                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int which) {
                            }
                        });
                        alertDialog.show();

                    } else {

                        AlertDialog alertDialog = new AlertDialog.Builder(
                                getActivity(), R.style.MyAlertDialogTheme)
                                .create();
                        alertDialog.setTitle("Alert");
                        alertDialog.setCancelable(false);
                        alertDialog.setMessage("Do you want to save data ?");
                        alertDialog.setIcon(R.drawable.spam);
                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int which) {
                                // The shared quantity list must hold an entry for every row index,
                                // since get(i) is called for each row. Blanks are written back as
                                // "0", so rows with nothing entered are still sent. Each row
                                // becomes client code, scrip code, ISIN, POA DP code, POA DP ID,
                                // trimmed transaction date, quantity, POA stock and scrip name
                                // joined by "~", and rows are joined by "|". For two rows:
                                // "C1~S1~I1~D1~P1~T~10~50~N1|C2~S2~I2~D2~P2~T~0~20~N2".
                                for (int i = 0; pledgeList != null && i < pledgeList.size(); i++) {
                                    if (Constants.poPledgeQuantity.get(i).isEmpty()) {
                                        Constants.poPledgeQuantity.set(i, "0");
                                    }
                                    PoPledgeTab1GetSet item = (PoPledgeTab1GetSet) pledgeList.get(i);
                                    // The first row starts the string without a separator; each
                                    // later row is prefixed with "|".
                                    if (pledgeData.isEmpty()) {
                                        pledgeData = item.get_CCLIENTCODE() + "~" + item.get_CSCRIPCODE() + "~" + item.get_CISINCODE() + "~" + item.get_CPOADPCODE() + "~" + item.get_CPOADPID() + "~" + Constants.POPledgeTranaactionDate.trim() + "~" + Constants.poPledgeQuantity.get(i) + "~" + item.get_NPOASTOCK() +"~" + item.get_CSCRIPNAME();
                                    } else {
                                        pledgeData = pledgeData + "|" + item.get_CCLIENTCODE() + "~" + item.get_CSCRIPCODE() + "~" + item.get_CISINCODE() + "~" + item.get_CPOADPCODE() + "~" + item.get_CPOADPID() + "~" + Constants.POPledgeTranaactionDate.trim() + "~" + Constants.poPledgeQuantity.get(i) + "~" + item.get_NPOASTOCK() +"~" + item.get_CSCRIPNAME();
                                    }
                                }
                                // A non-empty payload means at least one row existed; with no rows
                                // the OK does nothing further.
                                if (!pledgeData.isEmpty()) {
                                    loader.start();
                                    serviceCall();
                                }
                            }
                        });
                        alertDialog.setButton2("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int which) {
                            }
                        });
                        alertDialog.show();
                    }
                } catch (Exception e) {
                    // A failure while building the dialogs only stops the loader; nothing is sent.
                    e.getMessage();
                    loader.stop();
                }
            }
        });
        return rootView;
    }

    /**
     * Prepares and starts the save request. It hides the keyboard, which throws into the catch
     * when nothing has focus. It then blocks touches on the whole activity window with
     * FLAG_NOT_TOUCHABLE and disables the button. Every reply path in initiateSerViceCall clears
     * that flag, so the UI stays frozen until one of them runs.
     */
    public void serviceCall(){
        try {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            e.getMessage();
        }

        try{
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

            downloadButton.setEnabled(false);
        } catch (Exception e){
            e.getMessage();
            downloadButton.setEnabled(true);
        }

        loader.start();

        String encUserId = null, encPassword = null, ClientCode = null;
        try {
            // User id, password and client code are encrypted with AESUtils.et; if one fails, its
            // variable stays null and is sent as a null parameter value.
            encUserId = AESUtils.et(Constants.LD_UID).trim();
        } catch (Exception e) {
        }
        try {
            encPassword = AESUtils.et(Constants.LD_PWD).trim();
        } catch (Exception e) {
        }
        try {
            ClientCode = AESUtils.et(Constants.selClientCode).trim();
        } catch (Exception e) {
        }

        //Fill Property array Based upon web service parameter
        PropertyInfo[] PI = {new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo()};

        PI[0].setName("lcDataString");
        PI[0].setValue(Constants.LD_ConStr);
        PI[1].setName("lcUserName");
        PI[1].setValue(encUserId);
        PI[2].setName("lcPassword");
        PI[2].setValue(encPassword);
        PI[3].setName("lcFirmNumber");
        PI[3].setValue(Constants.ConLDFirmNum);
        PI[4].setName("lcFinancialYear");
        PI[4].setValue(Constants.ConLDFinYrs);
        PI[5].setName("lcBranchId");
        PI[5].setValue(Constants.ConBranchId);
        PI[6].setName("tcPledgeeDpcode");
        PI[6].setValue(Constants.poPledgeDPCODE);
        PI[7].setName("tcPledgeeDpid");
        PI[7].setValue(Constants.poPledgeDPID);
        PI[8].setName("tcMarginreqfile");
        // The "|"/"~" payload built by the save dialog.
        PI[8].setValue(pledgeData);
        PI[9].setName("tcMachinIP");
        // The machine IP is sent empty, and the entry source is always "Mobile".
        PI[9].setValue("");
        PI[10].setName("tcEntryDoneAt");
        PI[10].setValue("Mobile");
        PI[11].setName("tcClientcode");
        PI[11].setValue(ClientCode);
        PI[12].setName("tcTransactiondate");
        PI[12].setValue(Constants.POPledgeTranaactionDate);
        // The method name is passed as a string, so it must match the service operation exactly.
        initiateSerViceCall("UpdatePoatoMarginPledge", PI);

    }

    /**
     * Runs the web call on a new thread, because network work cannot run on the main thread.
     * Everything that touches views is posted back to the main looper. Both catch branches do the
     * same thing 100 ms later: stop the loader, re-enable the button and clear the touch block.
     */
    private void initiateSerViceCall(final String method, final PropertyInfo[] arr) {
        Thread th = new Thread() {
            public void run() {
                try {
                    String StringRslt = AndroidUtils.callWebService(method, arr);

                    // A reply starting with the session-expired text is handed to
                    // AndroidUtils.sessionAlert; fileHandler is not called for it.
                    if (StringRslt.startsWith("01~Session Expired, Please Re-login")) {
                        AndroidUtils.sessionAlert(getContext());
                    }else {
                        Message msg = new Message();
                        msg.obj = StringRslt;
                        // fileHandler still runs on the worker thread; it only classifies the text
                        // and posts dialogs to the main looper.
                        fileHandler(StringRslt);
                    }
                } catch (NullPointerException nullException) {
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loader.stop();
                            downloadButton.setEnabled(true);
                            try{
                                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            } catch (Exception e){
                                e.getMessage();
                            }
                        }
                    }, 100);
                } catch (Exception exception) {
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loader.stop();
                            downloadButton.setEnabled(true);
                            try{
                                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            } catch (Exception e){
                                e.getMessage();
                            }
                        }
                    }, 100);
                }
            }

            // Sorts the reply into three cases. Exact texts for an HTTP 500, an empty reply or a
            // socket timeout, or any text containing the host-lookup failure message, count as a
            // connection failure. Otherwise the first "~" field decides: "99" is success, and
            // anything else is shown to the user as the raw reply.
            private void fileHandler(String StringRslt) {
                try {
                    if (StringRslt.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") || StringRslt.trim().equals("") || StringRslt.trim().equals("java.net.SocketTimeoutException") || StringRslt.trim().contains("No address associated with hostname")) {
                        // The connection-failure alert appears after 1000 ms. Its OK stops the
                        // loader and restores the button and touch, leaving the user on this
                        // screen to retry.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AlertDialog alertDialog = new AlertDialog.Builder(
                                        getActivity(), R.style.MyAlertDialogTheme)
                                        .create();
                                alertDialog.setTitle("Alert");
                                alertDialog.setCancelable(false);
                                alertDialog.setMessage("Could not connect to server, Please try again");
                                alertDialog.setIcon(R.drawable.spam);
                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, final int which) {

                                        loader.stop();
                                        try{
                                            downloadButton.setEnabled(true);
                                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        } catch (Exception e){
                                            e.getMessage();
                                        }
                                    }
                                });
                                alertDialog.show();
                            }
                        }, 1000);
                    }
                    else {
                        String StrArray[];
                        // The limit of -1 keeps trailing empty fields; only index 0 is used, so
                        // "99~Saved" gives "99", and a reply with no "~" is compared as a whole.
                        StrArray = StringRslt.split("\\~", -1);

                        if (StrArray[0].equals("99")) {
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    AlertDialog alertDialog = new AlertDialog.Builder(
                                            getActivity(), R.style.MyAlertDialogTheme).create();
                                    alertDialog.setTitle("Alert");
                                    alertDialog.setCancelable(false);
                                    alertDialog.setMessage("Your request has been saved successfully");
                                    alertDialog.setIcon(R.drawable.spam);
                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        // On success the payload and the shared quantities are
                                        // cleared, Constants.firstCall is set to true and the user
                                        // is sent back. The window flag and the button are then
                                        // restored inside a try, since the activity may already be
                                        // leaving.
                                        public void onClick(final DialogInterface dialog, final int which) {
                                            pledgeData = "";
                                            Constants.poPledgeQuantity.clear();
                                            Constants.firstCall = true;
                                            loader.stop();
                                            getActivity().onBackPressed();
                                            try{
                                                downloadButton.setEnabled(true);
                                                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                            } catch (Exception e){
                                                e.getMessage();
                                            }

                                        }
                                    });
                                    alertDialog.show();
                                }
                            }, 100);

                        } else {

                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Any other reply shows the server's full text after 1000 ms.
                                    AlertDialog alertDialog = new AlertDialog.Builder(getActivity(),
                                            R.style.MyAlertDialogTheme).create();
                                    alertDialog.setTitle("Alert");
                                    alertDialog.setCancelable(false);
                                    alertDialog.setMessage(StringRslt);
                                    alertDialog.setIcon(R.drawable.spam);
                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(final DialogInterface dialog, final int which) {
                                            // Its OK does the same cleanup as success except for
                                            // Constants.firstCall, and it also navigates back.
                                            pledgeData = "";
                                            Constants.poPledgeQuantity.clear();
                                            loader.stop();
                                            getActivity().onBackPressed();
                                            try{
                                                downloadButton.setEnabled(true);
                                                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                            } catch (Exception e){
                                                e.getMessage();
                                            }
                                        }
                                    });
                                    alertDialog.show();
                                }
                            }, 1000);


                        }

                    }
                } catch (NullPointerException nullException) {
                    // If classification itself throws, the loader, button and touch block are
                    // restored after 100 ms, with no alert.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loader.stop();
                            try{
                                downloadButton.setEnabled(true);
                                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            } catch (Exception e){
                                e.getMessage();
                            }
                        }
                    }, 100);
                } catch (Exception ex) {
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loader.stop();
                            try{
                                downloadButton.setEnabled(true);
                                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            } catch (Exception e){
                                e.getMessage();
                            }
                        }
                    }, 100);

                }
            }
        };
        // The thread is not stored anywhere, so it cannot be cancelled; each confirmed save starts
        // its own.
        th.start();
    }

}
