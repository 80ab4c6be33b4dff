/*
 * Shows a searchable list of settlement rows taken from the cached Constants.ServiceResp string. A
 * worker thread splits that string on "~" and passes section 8 to jsonParsing. jsonParsing turns
 * its "GT" array into SettleGetSet rows in settleList, then posts a main-thread runnable that
 * shows reportLayout, stops the spinner and attaches a CustAdaSettleFrag adapter. An empty section
 * raises a non-cancelable alert, and a parse failure only reveals the layout and stops the
 * spinner. The search box filters the adapter once it exists.
 */
package com.Ralvefen.BranchMbos;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.Ralvefen.Common.Constants;
import com.Ralvefen.CustomAdapter.CustAdaSettleFrag;
import com.victor.loading.rotate.RotateLoading;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class SettlementFragment extends Fragment {

    public String MyPREFERENCES = "LoginPref";
    public final String refreshMode = "";
    public View rootView;
    private String strSebiAgeingDate;
    private String datesend = "";
    public LinearLayout reportLayout;
    public EditText searchInput;
    public ListView listView;
    /**
     * Replaced by a fresh list in jsonParsing and handed to the adapter only in the posted
     * main-thread runnable, after every row has been added.
     */
    public ArrayList settleList = new ArrayList();
    public CustAdaSettleFrag adapter;
    public RotateLoading loadingView;
    public Handler handler = null;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_settlement, container, false);

        // Any exception while finding views or wiring listeners is swallowed, and the inflated
        // view is still returned.
        try {
            reportLayout = rootView.findViewById(R.id.reportLayout);

            listView = rootView.findViewById(R.id.lstFurtList);
            loadingView = rootView.findViewById(R.id.basic);
            searchInput = rootView.findViewById(R.id.search);

            TextView lblt7 = (TextView) rootView.findViewById(R.id.lblt7);
            TextView lblt15 = (TextView) rootView.findViewById(R.id.lblt15);
            TextView marqueeLabel = (TextView) rootView.findViewById(R.id.lblmarquee);
            marqueeLabel.setVisibility(View.GONE);

            loadingView.start();

            // The split and the JSON parsing run off the main thread; jsonParsing posts every view
            // change to a main-looper Handler.
            Thread t3 = new Thread(new Runnable() {
                @Override
                public void run() {
                    String respsettle = Constants.ServiceResp;
                    // A limit of -1 keeps trailing empty sections, so index 8 exists whenever the
                    // response has at least eight "~" separators; with fewer, the spinner is only
                    // stopped.
                    String[] resparrsettle = respsettle.split("\\~", -1);
                    if (resparrsettle.length < 9) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            public void run() {
                                loadingView.stop();
                            }
                        });
                        return;
                    }
                    // For example "a~b~c~d~e~f~g~h~{...}" yields the JSON text as section 8; an
                    // empty section 8 leads to the alert branch in jsonParsing.
                    String result = resparrsettle[8];
                    jsonParsing(result);
                }
            });
            t3.start();

            searchInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    try {
                        // A null adapter before data arrives throws here; the catch then
                        // re-enables the list and the search box.
                        String text = searchInput.getText().toString().toLowerCase(Locale.getDefault());
                        adapter.filter(text);
                    } catch (Exception e) {
                        e.getMessage();
                        listView.setEnabled(true);
                        searchInput.setEnabled(true);
                    }
                }
            });
        } catch (Exception e) {
            e.getMessage();
        }
        return rootView;
    }

    /**
     * Pattern "#" keeps no decimals and rounds half-even: "42.0" gives "42", "42.6" gives "43" and
     * "42.5" gives "42".
     */
    public final DecimalFormat recnoFormat = new DecimalFormat("#");

    private void jsonParsing(String result) {

        JSONObject jobj;
        JSONArray jarray;
        JSONObject objJson;
        // An empty section goes to the alert branch at the end instead of the parser.
        if (!result.equals("")) {
            try {
                jobj = new JSONObject(result);
                // A missing or non-array "GT" throws into the catch below, which reveals the
                // layout and stops the spinner without setting an adapter.
                jarray = jobj.getJSONArray("GT");
                if (jarray.length() == 0) {
                    android.os.Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        public void run() {
                        }
                    }, 1000);
                } else {
                    settleList = new ArrayList();
                    for (int i = 0; i < jarray.length(); i++) {
                        SettleGetSet settle = new SettleGetSet();
                        objJson = jarray.getJSONObject(i);
                        // A value that is missing, blank after trimming or the literal "null"
                        // gives "NA"; a kept value is stored trimmed.
                        if (objJson.has("OP_DATEONLY") && !objJson.getString("OP_DATEONLY").trim().equals("") && !objJson.getString("OP_DATEONLY").equals("null")) {
                            settle.set_date(objJson.getString("OP_DATEONLY").trim());
                        } else {
                            settle.set_date("NA");
                        }
                        if (objJson.has("NCLEARVALLAN") && !objJson.getString("NCLEARVALLAN").trim().equals("") && !objJson.getString("NCLEARVALLAN").equals("null")) {
                            settle.set_vallan(objJson.getString("NCLEARVALLAN").trim());
                        } else {
                            settle.set_vallan(("NA"));
                        }
                        // NRECNO is read without a has() check, so a row lacking it throws and the
                        // whole parse goes to the catch; "", "null" and "0" all show as "0.00".
                        if (objJson.getString("NRECNO").equals("") || objJson.getString("NRECNO").equals("null") || objJson.getString("NRECNO").equals("0")) {
                            settle.set_recno("0.00");
                        } else {
                            // parseDouble throws on non-numeric text, which also ends the loop in
                            // the catch.
                            String recNo = recnoFormat.format(Double.parseDouble(objJson.getString("NRECNO")));
                            settle.set_recno(recNo);
                        }
                        settleList.add(settle);
                    }
                    // The 100 ms post moves the view updates to the main thread once the list is
                    // complete.
                    android.os.Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            reportLayout.setVisibility(View.VISIBLE);
                            loadingView.stop();
                            listView.setEnabled(true);
                            searchInput.setEnabled(true);
                            if (refreshMode.equals("refresh")) {
                                Toast.makeText(getContext(), "Data Refreshed", Toast.LENGTH_SHORT).show();
                            }
                            // The fragment may be detached by the time this runs; without an
                            // activity the window flag and adapter steps are skipped, though the
                            // views above were already updated.
                            if (getActivity() == null) {
                                return;
                            }
                            // Clears the window's not-touchable flag so touches reach the activity
                            // again.
                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            adapter = new CustAdaSettleFrag(getActivity(), settleList);
                            listView.setAdapter(adapter);
                        }
                    }, 100);
                }
            }
            catch (Exception e) {
                // On failure the layout is still revealed and the spinner stopped, so the screen
                // is not left in its loading state.
                android.os.Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    public void run() {
                        reportLayout.setVisibility(View.VISIBLE);
                        loadingView.stop();
                        if (getActivity() == null) {
                            return;
                        }
                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                }, 100);
                e.getMessage();
            }
        } else {
            android.os.Handler handler = new Handler(Looper.getMainLooper());
            // After 1 s a non-cancelable alert is shown; only its OK button reveals the layout,
            // stops the spinner and clears the touch flag.
            handler.postDelayed(new Runnable() {
                public void run() {
                    if (getActivity() == null) {
                        return;
                    }
                    AlertDialog alert = new AlertDialog.Builder(getContext(), R.style.MyAlertDialogTheme).create();
                    alert.setTitle("Alert");
                    alert.setCancelable(false);
                    alert.setMessage("Something went wrong.Please try again Later.");
                    alert.setIcon(R.drawable.spam);
                    alert.setButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            reportLayout.setVisibility(View.VISIBLE);
                            loadingView.stop();
                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }
                    });
                    alert.show();
                }
            }, 1000);
        }
    }
}
