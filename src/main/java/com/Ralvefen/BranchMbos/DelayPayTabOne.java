/*
 * Shows a per-client list of delayed-payment interest taken from a tilde-separated service
 * response already held in Constants.ServiceResp. From that list the user can search, open one
 * record's monthly breakup, jump to a second tab, or ask for a PDF or Excel copy. onCreateView
 * wires the views and starts a background thread that takes the third tilde field as JSON, builds
 * DelayPayGetSet rows in parseList and posts the adapter back to the main thread. Export requests
 * go through ServiceCall, which blocks touches and builds the SOAP parameters; initiateSerViceCall
 * then runs the web call on a worker thread, and fileHandler routes the reply by its prefix to a
 * download, a stored response or an alert. The pdfRequested and excelRequested flags, set in the
 * YES handlers, decide both the request's menu name and what fileHandler does with a success
 * reply.
 */
package com.Ralvefen.BranchMbos;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.media.AppHelpers;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.Ralvefen.Common.AESUtils;
import com.Ralvefen.Common.AndroidUtils;
import com.Ralvefen.Common.Constants;
import com.Ralvefen.Common.DownloadDoc;
import com.Ralvefen.CustomAdapter.DelayPayGetSet;
import com.victor.loading.rotate.RotateLoading;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

/**
 * The fragment is its own item-click listener, so a short tap opens the detail popup while long
 * presses are handled by a separate listener set in onCreateView.
 */
public class DelayPayTabOne extends Fragment implements AdapterView.OnItemClickListener {

    /**
     * Bound to the adapter only once parseList finishes; positions from its listeners are used as
     * indexes straight into items.
     */
    public ListView listView;

    /**
     * Stays null until the runnable posted by parseList creates it from items.
     */
    public CustAdaDelayPay adapter;

    /**
     * Raw list of DelayPayGetSet rows. parseList replaces it with a fresh list only when the GT
     * array is non-empty, and both export buttons do nothing while it is empty.
     */
    public ArrayList items = new ArrayList();

    public Handler handler = null;

    public View rootView;
    public RotateLoading loadingView;
    public EditText searchField;
    public ImageView pdfButton, excelButton;
    public TextView marqueeText;

    /**
     * Holds the latest reply from the web call. ServiceCall clears it, and fileHandler sets it
     * before its prefix checks and before the posted alerts read it.
     */
    public String responseText = "";
    /**
     * Final and empty, so it never equals "stop" and the check in initiateSerViceCall lets every
     * reply through.
     */
    public final String status = "";
    /**
     * Export mode for the next request. Each YES handler sets one flag true and the other false,
     * and ServiceCall and fileHandler read them to pick the menu name and the success action.
     */
    public boolean pdfRequested = false, excelRequested = false;

    /**
     * Inflates the layout, wires the buttons and listeners, and starts parsing the stored
     * response. Any exception while wiring is caught, so the inflated view is still returned,
     * possibly with later listeners not attached.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_delay_pay_sum, container, false);

        try {

            listView = (ListView) rootView.findViewById(R.id.lstFinStat);

            // loader
            loadingView = (RotateLoading) rootView.findViewById(R.id.basic);

            searchField = (EditText) rootView.findViewById(R.id.search);
            pdfButton = (ImageView) rootView.findViewById(R.id.pdf);
            excelButton = (ImageView) rootView.findViewById(R.id.excel);

            marqueeText = (TextView) rootView.findViewById(R.id.lblmarquee);
            // The marquee label starts hidden; parseList shows it only when the GT array is empty.
            marqueeText.setVisibility(View.GONE);

            // Item Click
            listView.setOnItemClickListener(this);

            // Hide Excel for a specific app package
            if (Constants.appPackage.trim().contains("samplebrokerbr")) {
                // The test uses contains on the trimmed package name, so any package name holding
                // that substring hides the Excel button.
                excelButton.setVisibility(View.GONE);
            }

            // Pdf Click
            pdfButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // With no rows there is nothing to export, so the tap does nothing and no
                    // dialog appears.
                    if (!items.isEmpty()) {

                        // The confirmation comes from AppHelpers.messageDialog with an "Alert"
                        // title and is not cancelable; the export starts only from its YES button.
                        AlertDialog alertDialog = AppHelpers.messageDialog(new AlertDialog.Builder(getContext(), R.style.MyAlertDialogTheme), "Alert", false, "Do you want to Download and Share Pdf ?");

                        // setButton and setButton2 are the older AlertDialog button setters. NO
                        // only lets the dialog dismiss itself.
                        alertDialog.setButton("NO", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Do Nothing...
                            }
                        });

                        // Setting Positive "Yes" Button
                        alertDialog.setButton2("YES", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                // The flags are set before ServiceCall so that it appends the PDF
                                // suffix to the menu name and fileHandler treats a "99~" reply as
                                // a download.
                                pdfRequested = true;
                                excelRequested = false;

                                // The loader started here is stopped again by the result path that
                                // fileHandler or the error handlers take.
                                loadingView.start();
                                ServiceCall();

                            }
                        });


                        // Showing Alert Message
                        alertDialog.show();

                    }

                }

            });

            // Hide Excel if not enabled
            if (!Constants.IsExcelEnabled) {
                // This check runs after the package check, so either condition on its own hides
                // the Excel button.
                excelButton.setVisibility(View.GONE);
            }

            // Excel Click
            excelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (!items.isEmpty()) {

                        AlertDialog alertDialog = AppUtils.createDialog(new AlertDialog.Builder(getContext(), R.style.MyAlertDialogTheme), "Alert", R.drawable.excel, false, "Do you want to Download and Share Excel ?");

                        alertDialog.setButton("NO", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Do Nothing...
                            }
                        });

                        // Setting Positive "Yes" Button
                        alertDialog.setButton2("YES", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                // Mirrors the PDF handler with the flags reversed, so the request
                                // carries the XLS suffix.
                                pdfRequested = false;
                                excelRequested = true;

                                loadingView.start();
                                ServiceCall();

                            }
                        });


                        // Showing Alert Message
                        alertDialog.show();

                    }

                }

            });

            // Item Long Click
            listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                // Marks the row and switches to the second tab for that client. Returning true
                // consumes the gesture, so onItemClick does not also open the popup.
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

                    try {

                        // The row is highlighted first, and its client code is read from items at
                        // the same position.
                        adapter.setSelectedIndex(position);
                        DelayPayGetSet dat = (DelayPayGetSet) items.get(position);
                        String clientCode = dat.get_clientCode();

                        // The chosen client reaches the other tab through the shared static
                        // Constants fields, not through arguments, and lastSelClient is reset to
                        // an empty string.
                        Constants.selClientCode = clientCode;
                        Constants.lastSelClient = "";

                        // Shift to Second Tab
                        DelayUtilTab.tabLayout.getTabAt(1).select();

                    } catch (Exception ex) {
                        ex.getMessage();
                    }

                    return true;
                }
            });

            // Response Parsing
            Thread parseThread = new Thread(new Runnable() {
                // Parsing runs off the main thread; parseList sends its view changes back through
                // a main-looper Handler.
                public void run() {

                    // Limit -1 keeps trailing empty fields, and index 2 is the third tilde field.
                    // For a stored value shaped like "x~y~{"GT":[...]}" the split gives
                    // ["x","y","{"GT":[...]}"], and the JSON text goes to parseList. The stored
                    // response needs at least three fields for this index to exist.
                    String data = Constants.ServiceResp.split("\\~", -1)[2];
                    parseList(data);

                }
            });

            // Started right away; parseList waits 100 ms or 1 s before touching the views.
            parseThread.start();

            // Text Search
            searchField.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                    try {

                        // The query is lowercased with the default locale and handed to the
                        // adapter's filter on every edit, including when the field is cleared.
                        String text = searchField.getText().toString().toLowerCase(Locale.getDefault());
                        adapter.filter(text);

                    } catch (Exception ex) {
                        ex.getMessage();
                    }

                }
            });


        } catch (Exception ex) {

            ex.getMessage();

        }

        return rootView;

    }

    /**
     * Builds the nine SOAP arguments for the delayed-charges request and hands them to
     * initiateSerViceCall. It runs on the main thread from the YES handlers, after
     * loadingView.start().
     */
    private void ServiceCall() {

        try {

            // Cleared before the new request, so fileHandler starts from the new reply only.
            responseText = "";

            try {
                // getCurrentFocus returns null when no view has focus, which makes this throw.
                // That is why it has its own try block, and a failure here does not stop the
                // request.
                InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            } catch (Exception ex) {
                ex.getMessage();
            }

            // Disable touch events
            getActivity().getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE ,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            );

            // The window was just made untouchable with FLAG_NOT_TOUCHABLE, and it stays that way
            // until a result path clears the flag. The stored login id and password pass through
            // AESUtils.et and are trimmed before going into the argument list.
            String loginId = AESUtils.et(Constants.LD_UID).trim();
            String loginPass = AESUtils.et(Constants.LD_PWD).trim();

            // Prepare the property list for the method call
            PropertyInfo[] propertyList = new PropertyInfo[9];

            // Slots 0 to 8 each hold one named argument, so the array size has to grow if another
            // argument is added.
            propertyList[0] = new PropertyInfo();
            propertyList[0].setName("lcDataString");
            propertyList[0].setValue(Constants.LD_ConStr);

            propertyList[1] = new PropertyInfo();
            propertyList[1].setName("lcUserName");
            propertyList[1].setValue(loginId);

            propertyList[2] = new PropertyInfo();
            propertyList[2].setName("lcPassword");
            propertyList[2].setValue(loginPass);

            propertyList[3] = new PropertyInfo();
            propertyList[3].setName("lcFirmNumber");
            propertyList[3].setValue(Constants.ConLDFirmNum);

            propertyList[4] = new PropertyInfo();
            propertyList[4].setName("lcFinancialYear");
            propertyList[4].setValue(Constants.ConLDFinYrs);

            propertyList[5] = new PropertyInfo();
            propertyList[5].setName("lcBranchId");
            // Only the branch id is trimmed; the firm number, financial year and dates go in as
            // stored in Constants.
            propertyList[5].setValue(Constants.ConBranchId.trim());

            propertyList[6] = new PropertyInfo();
            propertyList[6].setName("tcStartdate");
            propertyList[6].setValue(Constants.RepStartDt);

            propertyList[7] = new PropertyInfo();
            propertyList[7].setName("tcEnddate");
            propertyList[7].setValue(Constants.RepEndDt);

            propertyList[8] = new PropertyInfo();
            propertyList[8].setName("lcMenuName");

            // The menu name carries the export choice: "~PDF" when pdfRequested, otherwise "~XLS"
            // when excelRequested, otherwise no suffix. PDF wins if both flags are true.
            if (pdfRequested) propertyList[8].setValue("Delayed Payment Charges~PDF");
            else if (excelRequested) propertyList[8].setValue("Delayed Payment Charges~XLS");
            else propertyList[8].setValue("Delayed Payment Charges");

            initiateSerViceCall("getdelayaedchargescrossmonth", propertyList);

        } catch (Exception ex) {
            ex.getMessage();
        }

    }
    /**
     * Runs the SOAP call on a new thread so the main thread is not blocked. The reply goes to
     * fileHandler on that same worker thread, and fileHandler posts any view work to the main
     * looper.
     */
    private void initiateSerViceCall(final String method,final PropertyInfo[] propertyList) {

        Thread tr = new Thread(new Runnable() {
            public void run() {

                try {

                    String resp = AndroidUtils.callWebService(method,
                            propertyList);
                    Message msg = new Message();
                    msg.obj = resp;

                    // A reply beginning with the session-expired text goes to
                    // AndroidUtils.sessionAlert instead of fileHandler.
                    if (!status.equals("stop")) {

                        // Check for Session Timeout
                        if (resp.startsWith("01~Session Expired, Please Re-login"))
                            AndroidUtils.sessionAlert(getContext());
                        else fileHandler(resp);

                    }

                } catch (Exception e) {

                    try {

                        // If the call or the reply handling throws, the loader and the touch block
                        // are undone on the main thread after 10 ms. The inner catch repeats the
                        // same release in case posting itself fails.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            public void run() {

                                loadingView.stop();
                                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                            }
                        }, 10);

                    } catch (Exception ex) {

                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            public void run() {

                                loadingView.stop();
                                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                            }
                        }, 10);

                    }

                }

            }
        });

        tr.start();

    }
    /**
     * Classifies the reply in order: known connection failures, a "99~" reply, an "01~" reply,
     * then anything else. Each branch posts its view work to the main looper because this method
     * runs on the worker thread.
     */
    private void fileHandler(String response) {

        try {

            // Kept in the field because the posted runnables read responseText later rather than
            // the parameter.
            responseText = response;

            // Matches a socket timeout, an unresolvable host, the HTTP 500 exception text, and an
            // empty or blank reply. Any of these shows a generic connection alert after 1 s
            // instead of the raw text.
            if (responseText.equals("java.net.SocketTimeoutException")
                    || responseText.trim().contains("No address associated with hostname")
                    || responseText.trim().equals("")
                    || responseText.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500")
                    || responseText.trim().equals("")
                    || responseText.trim().equals("java.net.SocketTimeoutException")
                    || responseText.trim().contains("No address associated with hostname")) {

                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    public void run() {
                        try {
                            AlertDialog alertDialog = new AlertDialog.Builder(
                                    getContext(), R.style.MyAlertDialogTheme).create();
                            alertDialog.setTitle("Alert");
                            alertDialog.setCancelable(false);
                            alertDialog.setMessage("Server cannot be connected\nPlease Try Later");

                            // The dialog is not cancelable, and only OK releases the loader and
                            // the touch block, so the user must press OK to use the screen again.
                            alertDialog.setButton("OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog,
                                                            int which) {

                                            loadingView.stop();
                                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                                        }
                                    });

                            alertDialog.show();

                        } catch (Exception e) {

                            // If the dialog cannot be built or shown, the loader and the touch
                            // block are released anyway after 10 ms.
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                public void run() {

                                    loadingView.stop();
                                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                                }
                            }, 10);

                        }
                    }
                }, 1000);

            } else if (responseText.trim().startsWith("99~")) {

                // Split with limit -1 so that field 1 exists even when it is empty; a reply of
                // "99~" gives ["99",""].
                final String[] resp = responseText.split("\\~", -1);

                // With neither export flag set, the full reply replaces Constants.ServiceResp, the
                // shared value the list parsing reads; nothing is re-parsed in this branch.
                if (!pdfRequested && !excelRequested) {

                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        public void run() {

                            loadingView.stop();
                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                        }
                    }, 10);

                    // Set Data in global var which will be used to retrieve data in different fragments
                    Constants.ServiceResp = responseText;

                } else {

                    // With either export flag set, field 1 goes to DownloadDoc.DownPdf on the main
                    // thread, so PDF and Excel requests end in the same download call.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        public void run() {

                            loadingView.stop();
                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                            // Download Pdf Call
                            DownloadDoc doc = new DownloadDoc(getContext());
                            doc.DownPdf(resp[1]);

                        }
                    });

                }


            } else if (response.startsWith("01~")) {

                // The prefix is tested on the untrimmed reply, but the message shown comes from
                // the trimmed text with its first three characters dropped: "01~No data" shows "No
                // data". It appears after 50 ms.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    public void run() {
                        AlertDialog alertDialog = AppHelpers.titleDialog(new AlertDialog.Builder(
                                getContext(), R.style.MyAlertDialogTheme), false, "Alert");

                        alertDialog.setMessage(responseText.trim().substring(3));
                        alertDialog.setIcon(R.drawable.spam);

                        alertDialog.setButton(
                                "OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int which) {

                                        loadingView.stop();
                                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                                    }
                                });
                        // Showing Alert Message
                        alertDialog.show();

                    }
                }, 50);

            } else {

                // Any other reply is shown whole after trimming, and OK releases the loader and
                // the touch block in the same way.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    public void run() {
                        AlertDialog alertDialog = AppHelpers.titleDialog(new AlertDialog.Builder(
                                getContext(), R.style.MyAlertDialogTheme), false, "Alert");

                        alertDialog.setMessage(responseText.trim());
                        alertDialog.setIcon(R.drawable.spam);

                        alertDialog.setButton(
                                "OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int which) {

                                        loadingView.stop();
                                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                                    }
                                });
                        // Showing Alert Message
                        alertDialog.show();

                    }
                }, 50);

            }

        } catch (Exception e) {

            // An exception anywhere in the classification still releases the loader and the touch
            // block after 10 ms.
            e.getMessage();

            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public void run() {

                    loadingView.stop();
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                }
            }, 10);

        }

    }

    /**
     * Opens a detail popup for the tapped row on a shared layout. The second main block, the two
     * lbldet labels and the lay7 to lay16 rows are hidden, leaving the header and twelve month
     * rows.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        try {

            final Dialog dialog = new Dialog(getContext(), R.style.Theme_Dialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.popup_detailview);

            LinearLayout main1 = (LinearLayout) dialog.findViewById(R.id.main1);
            LinearLayout main2 = (LinearLayout) dialog.findViewById(R.id.main2);
            main1.setVisibility(View.VISIBLE);
            main2.setVisibility(View.GONE);

            TextView lblmain1 = (TextView) dialog.findViewById(R.id.lblmain1);
            TextView lblmain2 = (TextView) dialog.findViewById(R.id.lblmain2);
            TextView lblmain3 = (TextView) dialog.findViewById(R.id.lblmain3);

            TextView lbl1 = (TextView) dialog.findViewById(R.id.lbldet1);
            TextView lbl2 = (TextView) dialog.findViewById(R.id.lbldet2);

            TextView lblD1 = (TextView) dialog.findViewById(R.id.lblD1);
            TextView lblD2 = (TextView) dialog.findViewById(R.id.lblD2);
            TextView lblD3 = (TextView) dialog.findViewById(R.id.lblD3);
            TextView lblD4 = (TextView) dialog.findViewById(R.id.lblD4);
            TextView lblD5 = (TextView) dialog.findViewById(R.id.lblD5);
            TextView lblD6 = (TextView) dialog.findViewById(R.id.lblD6);
            TextView lblD7 = (TextView) dialog.findViewById(R.id.lblD7);
            TextView lblD8 = (TextView) dialog.findViewById(R.id.lblD8);
            TextView lblD9 = (TextView) dialog.findViewById(R.id.lblD9);
            TextView lblD10 = (TextView) dialog.findViewById(R.id.lblD10);
            TextView lblD11 = (TextView) dialog.findViewById(R.id.lblD11);
            TextView lblD12 = (TextView) dialog.findViewById(R.id.lblD12);

            TextView txtD1 = (TextView) dialog.findViewById(R.id.txtD1);
            TextView txtD2 = (TextView) dialog.findViewById(R.id.txtD2);
            TextView txtD3 = (TextView) dialog.findViewById(R.id.txtD3);
            TextView txtD4 = (TextView) dialog.findViewById(R.id.txtD4);
            TextView txtD5 = (TextView) dialog.findViewById(R.id.txtD5);
            TextView txtD6 = (TextView) dialog.findViewById(R.id.txtD6);
            TextView txtD7 = (TextView) dialog.findViewById(R.id.txtD7);
            TextView txtD8 = (TextView) dialog.findViewById(R.id.txtD8);
            TextView txtD9 = (TextView) dialog.findViewById(R.id.txtD9);
            TextView txtD10 = (TextView) dialog.findViewById(R.id.txtD10);
            TextView txtD11 = (TextView) dialog.findViewById(R.id.txtD11);
            TextView txtD12 = (TextView) dialog.findViewById(R.id.txtD12);

            LinearLayout lay7 = (LinearLayout) dialog.findViewById(R.id.lay7);
            LinearLayout lay8 = (LinearLayout) dialog.findViewById(R.id.lay8);
            LinearLayout lay9 = (LinearLayout) dialog.findViewById(R.id.lay9);
            LinearLayout lay10 = (LinearLayout) dialog.findViewById(R.id.lay10);
            LinearLayout lay11 = (LinearLayout) dialog.findViewById(R.id.lay11);
            LinearLayout lay12 = (LinearLayout) dialog.findViewById(R.id.lay12);
            LinearLayout lay13 = (LinearLayout) dialog.findViewById(R.id.lay13);
            LinearLayout lay14 = (LinearLayout) dialog.findViewById(R.id.lay14);
            LinearLayout lay15 = (LinearLayout) dialog.findViewById(R.id.lay15);
            LinearLayout lay16 = (LinearLayout) dialog.findViewById(R.id.lay16);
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

            // The keyboard is hidden and the search field loses focus before the popup opens.
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(listView.getWindowToken(), 0);
            searchField.clearFocus();

            // position is used on items directly and also marks that row as selected in the
            // adapter.
            DelayPayGetSet dat = (DelayPayGetSet) items.get(position);
            adapter.setSelectedIndex(position);

            // Set Text
            lblmain1.setText(dat.get_clientCode());
            lblmain2.setText(AndroidUtils.capitalize(dat.get_ClientName()));
            // The header shows the client code, the capitalized name and the total interest, which
            // is either two-decimal text or "NA" from parseList.
            lblmain3.setText(dat.get_Interest());

            lbl1.setVisibility(View.GONE);
            lbl2.setVisibility(View.GONE);
            // Months run April through March, each value prefixed with ": ", so a month missing
            // from the JSON shows as ": " alone.
            lblD1.setText("April Int.");
            txtD1.setText(": " + dat.get_April());
            lblD2.setText("May Int.");
            txtD2.setText(": " + dat.get_May());
            lblD3.setText("June Int.");
            txtD3.setText(": " + dat.get_June());
            lblD4.setText("July Int.");
            txtD4.setText(": " + dat.get_July());
            lblD5.setText("Aug Int.");
            txtD5.setText(": " + dat.get_Aug());
            lblD6.setText("Sept Int.");
            txtD6.setText(": " + dat.get_Sept());
            lblD7.setText("Oct Int.");
            txtD7.setText(": " + dat.get_Oct());
            lblD8.setText("Nov Int.");
            txtD8.setText(": " + dat.get_Nov());
            lblD9.setText("Dec Int.");
            txtD9.setText(": " + dat.get_Dec());
            lblD10.setText("Jan Int.");
            txtD10.setText(": " + dat.get_Jan());
            lblD11.setText("Feb Int.");
            txtD11.setText(": " + dat.get_Feb());
            lblD12.setText("March Int.");
            txtD12.setText(": " + dat.get_March());

            // Cancelable, so the back button dismisses it.
            dialog.show();

        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Turns the JSON text into DelayPayGetSet rows from its "GT" array on the calling background
     * thread, then posts either the adapter setup or the empty-state message to the main thread.
     */
    private void parseList(String data) {

        // A main-looper handler, so the runnables posted below may touch views.
        Handler handler = new Handler(Looper.getMainLooper());

        try {

            // Always two decimals: 12.5 becomes "12.50" and 3 becomes "3.00".
            NumberFormat formatter = new DecimalFormat("0.00");

            JSONObject json = new JSONObject(data);

            // getJSONArray throws if GT is missing or is not an array, which sends control to the
            // catch that stops the loader.
            JSONArray jArray = json.getJSONArray("GT");

            // An empty GT array leaves the old items list in place and shows the marquee instead.
            if (jArray.length() != 0) {

                // The new list is built off the main thread and assigned to the field; the adapter
                // is created from it only afterwards, in the posted runnable.
                items = new ArrayList();

                for (int i = 0; i < jArray.length(); i++) {

                    DelayPayGetSet payment = new DelayPayGetSet();
                    // Each field falls back when its key is missing, blank after trimming, or the
                    // literal text "null" (checked untrimmed). The code, name and total interest
                    // fall back to "NA", and the twelve month values to an empty string. Month
                    // values stay raw strings, but NINTEREST is parsed as a double and formatted,
                    // so a non-numeric NINTEREST throws and aborts the whole parse into the catch.
                    JSONObject json_data = jArray.getJSONObject(i);

                    // CCLIENTCODE Check
                    if (!json_data.has("CCLIENTCODE") ||
                            json_data.getString("CCLIENTCODE").trim().equals("") ||
                            json_data.getString("CCLIENTCODE").equals("null"))
                        payment.set_clientCode("NA");
                    else payment.set_clientCode(json_data.getString("CCLIENTCODE").trim());

                    // CCLIENTNAME
                    if (!json_data.has("CCLIENTNAME") ||
                            json_data.getString("CCLIENTNAME").trim().equals("") ||
                            json_data.getString("CCLIENTNAME").equals("null"))
                        payment.set_ClientName("NA");
                    else payment.set_ClientName(json_data.getString("CCLIENTNAME").trim());

                    // NINTEREST
                    if (!json_data.has("NINTEREST") ||
                            json_data.getString("NINTEREST").trim().equals("") ||
                            json_data.getString("NINTEREST").equals("null"))
                        payment.set_Interest("NA");
                    else payment.set_Interest(formatter.format(Double.parseDouble(json_data.getString("NINTEREST"))));

                    // NJANINTERESTBROK
                    if (!json_data.has("NJANINTERESTBROK") ||
                            json_data.getString("NJANINTERESTBROK").trim().equals("") ||
                            json_data.getString("NJANINTERESTBROK").equals("null"))
                        payment.set_Jan("");
                    else payment.set_Jan(json_data.getString("NJANINTERESTBROK"));

                    // NFEBINTERESTBROK
                    if (!json_data.has("NFEBINTERESTBROK") ||
                            json_data.getString("NFEBINTERESTBROK").trim().equals("") ||
                            json_data.getString("NFEBINTERESTBROK").equals("null"))
                        payment.set_Feb("");
                    else payment.set_Feb(json_data.getString("NFEBINTERESTBROK"));

                    // NMARINTERESTBROK
                    if (!json_data.has("NMARINTERESTBROK") ||
                            json_data.getString("NMARINTERESTBROK").trim().equals("") ||
                            json_data.getString("NMARINTERESTBROK").equals("null"))
                        payment.set_March("");
                    else payment.set_March(json_data.getString("NMARINTERESTBROK"));

                    // NAPRINTBROK
                    if (!json_data.has("NAPRINTBROK") ||
                            json_data.getString("NAPRINTBROK").trim().equals("") ||
                            json_data.getString("NAPRINTBROK").equals("null"))
                        payment.set_April("");
                    else payment.set_April(json_data.getString("NAPRINTBROK"));

                    // NMAYINTERESTBROK
                    if (!json_data.has("NMAYINTERESTBROK") ||
                            json_data.getString("NMAYINTERESTBROK").trim().equals("") ||
                            json_data.getString("NMAYINTERESTBROK").equals("null"))
                        payment.set_May("");
                    else payment.set_May(json_data.getString("NMAYINTERESTBROK"));

                    // NJUNINTERESTBROK
                    if (!json_data.has("NJUNINTERESTBROK") ||
                            json_data.getString("NJUNINTERESTBROK").trim().equals("") ||
                            json_data.getString("NJUNINTERESTBROK").equals("null"))
                        payment.set_June("");
                    else payment.set_June(json_data.getString("NJUNINTERESTBROK"));

                    // NJULINTERESTBROK
                    if (!json_data.has("NJULINTERESTBROK") ||
                            json_data.getString("NJULINTERESTBROK").trim().equals("") ||
                            json_data.getString("NJULINTERESTBROK").equals("null"))
                        payment.set_July("");
                    else payment.set_July(json_data.getString("NJULINTERESTBROK"));

                    // NAUGINTERESTBROK
                    if (!json_data.has("NAUGINTERESTBROK") ||
                            json_data.getString("NAUGINTERESTBROK").trim().equals("") ||
                            json_data.getString("NAUGINTERESTBROK").equals("null"))
                        payment.set_Aug("");
                    else payment.set_Aug(json_data.getString("NAUGINTERESTBROK"));

                    // NSEPINTERESTBROK
                    if (!json_data.has("NSEPINTERESTBROK") ||
                            json_data.getString("NSEPINTERESTBROK").trim().equals("") ||
                            json_data.getString("NSEPINTERESTBROK").equals("null"))
                        payment.set_Sept("");
                    else payment.set_Sept(json_data.getString("NSEPINTERESTBROK"));

                    // NOCTINTERESTBROK
                    if (!json_data.has("NOCTINTERESTBROK") ||
                            json_data.getString("NOCTINTERESTBROK").trim().equals("") ||
                            json_data.getString("NOCTINTERESTBROK").equals("null"))
                        payment.set_Oct("");
                    else payment.set_Oct(json_data.getString("NOCTINTERESTBROK"));

                    // NNOVINTERESTBROK
                    if (!json_data.has("NNOVINTERESTBROK") ||
                            json_data.getString("NNOVINTERESTBROK").trim().equals("") ||
                            json_data.getString("NNOVINTERESTBROK").equals("null"))
                        payment.set_Nov("");
                    else payment.set_Nov(json_data.getString("NNOVINTERESTBROK"));

                    // NDECINTERESTBROK
                    if (!json_data.has("NDECINTERESTBROK") ||
                            json_data.getString("NDECINTERESTBROK").trim().equals("") ||
                            json_data.getString("NDECINTERESTBROK").equals("null"))
                        payment.set_Dec("");
                    else payment.set_Dec(json_data.getString("NDECINTERESTBROK"));

                    // Add to listview array
                    items.add(payment);

                }

                // After 100 ms on the main thread, the adapter is built from items and attached.
                // The long-press hint is keyed "longpressdelay" with singleUse, so the showcase
                // library shows it only once for that key.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        adapter = new CustAdaDelayPay(getActivity(),
                                items);
                        listView.setAdapter(adapter);

                        new MaterialShowcaseView.Builder(getActivity())
                                .setTarget(listView)
                                .setDismissText("GOT IT")
                                .setDismissOnTouch(true)
                                .setContentText("Long press on a record to check Breakup for selected A/c")
                                .singleUse("longpressdelay")
                                .setDelay(1000)
                                .show();

                    }
                }, 100);

            } else {

                // For an empty result, after 1 s the marquee is made visible and selected, since a
                // TextView marquee scrolls only while selected, and the loader stops.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        marqueeText.setSelected(true);
                        marqueeText.setVisibility(View.VISIBLE);
                        loadingView.stop();
                    }
                }, 1000);

            }

        } catch (Exception ex) {

            // Any parse failure, such as a bad number or a missing GT, only stops the loader after
            // 100 ms, and the list stays as it was.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    loadingView.stop();

                }
            }, 100);

        }

    }

}
