/*
 * Shows a list of limit requests in a fragment, with a search box and a detail popup for each row.
 * onCreateView binds the views and starts a background thread that reads the text after the first
 * "~" in Constants.ServiceResp2. That text goes through parseResponse into jsonParsing, which
 * turns each row of the "GT" array into a LimitTab2GetSet in items. Every change to a view is
 * posted to the main looper, since the parsing runs off the UI thread. Typing in the search box
 * filters the adapter, and tapping a row opens a dialog filled from the matching entry in items.
 */
package com.Ralvefen.BranchMbos;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.Ralvefen.Common.Constants;
import com.Ralvefen.CustomAdapter.CustAdaLimTabTwo;
import com.Ralvefen.CustomAdapter.LimitTab2GetSet;
import com.victor.loading.rotate.RotateLoading;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own list click listener, so onItemClick reads the same items list and adapter that
 * jsonParsing builds.
 */
public class LimitReqTabTwo extends Fragment implements AdapterView.OnItemClickListener {

    public View rootView;
    public CustAdaLimTabTwo adapter;
    public EditText searchInput;
    public ListView listView;
    /**
     * Raw list of LimitTab2GetSet entries. jsonParsing writes it on the worker thread, and the
     * adapter and onItemClick read it on the UI thread.
     */
    public ArrayList items = new ArrayList();
    public Handler handler = null;
    public TextView marqueeLabel;
    /**
     * Pattern "0.00" always gives two decimals, so "1500" becomes "1500.00" and "7.1" becomes
     * "7.10".
     */
    public final DecimalFormat decimalFormat = new DecimalFormat("0.00");
    public RotateLoading loadingView;
    public String checkbackpressed = "";
    public String MyPREFERENCES = "LoginPref";

    public LimitReqTabTwo() {
        new DecimalFormat("#");
    }

    /**
     * Builds one LimitTab2GetSet per object in the "GT" array and then posts the UI update. Any
     * parse failure falls through to the catch, and then only the loading spinner is stopped.
     */
    private void jsonParsing(String rcvd_data)
    {

        try
        {
            JSONObject jobj = new JSONObject(rcvd_data);
            // A missing "GT" key throws here, which skips straight to the fallback that only stops
            // the spinner, so the "no data" label stays hidden.
            JSONArray jarr = jobj.getJSONArray("GT");

            // An empty array shows the marquee label instead of building an adapter.
            if(jarr.length() != 0) {

                // Gives the list a fresh instance on each parse, so rows from an earlier response
                // are not kept.
                items = new ArrayList();
                for (int k = 0; k < jarr.length(); k++) {
                    LimitTab2GetSet getSet = new LimitTab2GetSet();
                    JSONObject row = jarr.getJSONObject(k);

                    // org.json returns the text "null" for a JSON null, so each field treats a
                    // missing key, blank text or "null" as an empty string. The same check is
                    // repeated for every key below.
                    if (row.has("CLIENTCODE") && !row.getString("CLIENTCODE").trim().equals("") && !row.getString("CLIENTCODE").equals("null")) {
                        getSet.set_clientCode(row.getString("CLIENTCODE").trim());
                    } else {
                        getSet.set_clientCode("");
                    }
                    if (row.has("CLIENTNAME") && !row.getString("CLIENTNAME").trim().equals("") && !row.getString("CLIENTNAME").equals("null")) {
                        getSet.set_clientName(row.getString("CLIENTNAME").trim());
                    } else {
                        getSet.set_clientName("");
                    }
                    if (row.has("LIMITTYPE") && !row.getString("LIMITTYPE").trim().equals("") && !row.getString("LIMITTYPE").equals("null")) {
                        getSet.set_limitType(row.getString("LIMITTYPE").trim());
                    } else {
                        getSet.set_limitType("");
                    }
                    if (row.has("LIMITREQUESTED") && !row.getString("LIMITREQUESTED").trim().equals("") && !row.getString("LIMITREQUESTED").equals("null")) {
                        // The three limit amounts are parsed as doubles and reformatted with
                        // decimalFormat. A value that is not numeric throws NumberFormatException,
                        // which abandons the whole parse and leaves the list without an adapter.
                        getSet.set_limitReq(decimalFormat.format(Double.parseDouble(row.getString("LIMITREQUESTED").trim())));
                    } else {
                        getSet.set_limitReq("");
                    }
                    if (row.has("PASSEDLIMIT") && !row.getString("PASSEDLIMIT").trim().equals("") && !row.getString("PASSEDLIMIT").equals("null")) {
                        getSet.set_passedLimit(decimalFormat.format(Double.parseDouble(row.getString("PASSEDLIMIT").trim())));
                    } else {
                        getSet.set_passedLimit("");
                    }
                    if (row.has("APPROVEDLIMIT") && !row.getString("APPROVEDLIMIT").trim().equals("") && !row.getString("APPROVEDLIMIT").equals("null")) {
                        getSet.set_approvLimit(decimalFormat.format(Double.parseDouble(row.getString("APPROVEDLIMIT").trim())));
                    } else {
                        getSet.set_approvLimit("");
                    }
                    if (row.has("BRANCHCODE") && !row.getString("BRANCHCODE").trim().equals("") && !row.getString("BRANCHCODE").equals("null")) {
                        getSet.set_branchCode(row.getString("BRANCHCODE").trim());
                    } else {
                        getSet.set_branchCode("");
                    }
                    if (row.has("LIMITNOTES") && !row.getString("LIMITNOTES").trim().equals("") && !row.getString("LIMITNOTES").equals("null")) {
                        getSet.set_limitNotes(row.getString("LIMITNOTES").trim());
                    } else {
                        getSet.set_limitNotes("");
                    }
                    if (row.has("TOKENNUMBER") && !row.getString("TOKENNUMBER").trim().equals("") && !row.getString("TOKENNUMBER").equals("null")) {
                        getSet.set_tokenNo(row.getString("TOKENNUMBER").trim());
                    } else {
                        getSet.set_tokenNo("");
                    }
                    if (row.has("REQUESTTIME") && !row.getString("REQUESTTIME").trim().equals("") && !row.getString("REQUESTTIME").equals("null")) {
                        getSet.set_reqTime(row.getString("REQUESTTIME").trim());
                    } else {
                        getSet.set_reqTime("");
                    }
                    if (row.has("REQUESTEDBY") && !row.getString("REQUESTEDBY").trim().equals("") && !row.getString("REQUESTEDBY").equals("null")) {
                        getSet.set_reqBy(row.getString("REQUESTEDBY").trim());
                    } else {
                        getSet.set_reqBy("");
                    }
                    if (row.has("PASSEDBY") && !row.getString("PASSEDBY").trim().equals("") && !row.getString("PASSEDBY").equals("null")) {
                        getSet.set_passedBy(row.getString("PASSEDBY").trim());
                    } else {
                        getSet.set_passedBy("");
                    }
                    if (row.has("APPROVEDBY") && !row.getString("APPROVEDBY").trim().equals("") && !row.getString("APPROVEDBY").equals("null")) {
                        getSet.set_approveBy(row.getString("APPROVEDBY").trim());
                    } else {
                        getSet.set_approveBy("");
                    }
                    if (row.has("CVIPGRADE") && !row.getString("CVIPGRADE").trim().equals("") && !row.getString("CVIPGRADE").equals("null")) {
                        getSet.set_vipGrade(row.getString("CVIPGRADE").trim());
                    } else {
                        getSet.set_vipGrade("");
                    }
                    if (row.has("CAGEINGT2T5") && !row.getString("CAGEINGT2T5").trim().equals("") && !row.getString("CAGEINGT2T5").equals("null")) {
                        getSet.set_aging(row.getString("CAGEINGT2T5").trim());
                    } else {
                        getSet.set_aging("");
                    }

                    // Rows are added in array order, so a list position maps directly to an index
                    // in items.
                    items.add(getSet);
                }

                // Views can only be touched on the main thread, so the spinner, label and adapter
                // updates are posted there after a short delay.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            loadingView.stop();

                            marqueeLabel.setVisibility(View.GONE);


                            // A new adapter is built over the freshly parsed items, replacing any
                            // earlier one.
                            adapter = new CustAdaLimTabTwo(getActivity(), items);
                            listView.setAdapter(adapter);

                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }
                }, 100 /*100 is time in miliseconds*/);
            }
            else
            {
                // Empty result: the spinner stops and the label is made visible.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            loadingView.stop();

                            marqueeLabel.setVisibility(View.VISIBLE);

                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }
                }, 50 /*50 is time in miliseconds*/);
            }
            // Returns here so that a successful parse skips the fallback spinner stop below.
            return;
        }
        catch(Exception e)
        {
            // parsing failed: only the loading indicator is stopped below
        }


        // Reached only when parsing threw. The spinner is still stopped on the main thread, so the
        // screen does not keep loading.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    loadingView.stop();
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        }, 100 /*100 is time in miliseconds*/);

    }

    /**
     * Inflates the layout, looks up the views into the fields, starts the background load and
     * attaches the search watcher. Errors while setting up are swallowed, and the inflated view is
     * still returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_limit_req_tab_two, container, false);

        try
        {

            ImageView pdfButton = rootView.findViewById(R.id.pdf);
            final LinearLayout layoutView = rootView.findViewById(R.id.reportLayout);
            listView = rootView.findViewById(R.id.lstFinStat);
            loadingView = rootView.findViewById(R.id.basic);
            searchInput = rootView.findViewById(R.id.search);
            marqueeLabel = rootView.findViewById(R.id.lblmarquee);

            listView.setOnItemClickListener(this);
            // The label starts hidden and only shows later when there is no data.
            marqueeLabel.setVisibility(View.GONE);
            // A TextView scrolls its marquee text only while it is selected.
            marqueeLabel.setSelected(true);

            // The response is split and parsed off the UI thread. Because of that, every UI change
            // in jsonParsing goes through a main-looper Handler.
            Thread getThread = new Thread(new Runnable() {

                public void run() {
                    try {
                        // A limit of -1 keeps trailing empty strings, so "abc~" gives "" at index
                        // 1 and takes the no-data branch. Text with no "~" throws
                        // ArrayIndexOutOfBoundsException, which is caught below with no further
                        // action.
                        String respData = Constants.ServiceResp2.split("\\~", -1)[1];

                        // No payload after the separator: after 500 ms the label is shown and the
                        // spinner stopped, without any parsing.
                        if(respData.equals(""))
                        {
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    // The label is shown.
                                    marqueeLabel.setVisibility(View.GONE);
                                    marqueeLabel.setVisibility(View.VISIBLE);
                                    loadingView.stop();
                                }
                            }, 500 /*500 is time in miliseconds*/);


                        }
                        else
                        {
                            // Passes this fragment so the static helper can call its private
                            // parser.
                            parseResponse(LimitReqTabTwo.this,respData);
                        }



                    } catch (Exception ex) {
                        String except = ex.getMessage();

                    }
                }

            });
            // Started once per view creation, so a recreated view parses the response again.
            getThread.start();


            // Only afterTextChanged does any work. The other two callbacks are required by
            // TextWatcher.
            searchInput.addTextChangedListener(new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    try {
                        // The query is lower-cased with the default locale before filtering.
                        // Before the data has loaded, adapter is still null, and the resulting
                        // exception is caught here.
                        String text = searchInput.getText().toString().toLowerCase(Locale.getDefault());
                        adapter.filter(text);
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
            });

        }
        catch(Exception e)
        {
            String ecep = e.getMessage();
        }


        return rootView;
    }


    /**
     * Static entry point that the worker thread uses to run the instance's jsonParsing.
     */
    public static void parseResponse(LimitReqTabTwo inst,String rcvdData)
    {
        inst.jsonParsing(rcvdData);
    }

    /**
     * Builds a title-less, cancelable dialog from popup_detailview and fills it with the tapped
     * entry. Any lookup or cast failure is caught and the dialog is not shown.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try
        {
            final Dialog detailDialog = new Dialog(getContext(), R.style.Theme_Dialog);
            // The window feature must be requested before setContentView, or Android throws.
            detailDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            detailDialog.setCancelable(true);
            detailDialog.setContentView(R.layout.popup_detailview);

            TextView lbl1,lbl2,lbl3,lbl4,lbldet1,lbldet2;
            lbl1 = detailDialog.findViewById(R.id.lbl1);
            lbl2 = detailDialog.findViewById(R.id.lbl2);
            lbl3 = detailDialog.findViewById(R.id.lbl3);
            lbl4 = detailDialog.findViewById(R.id.lbl4);
            lbldet1 = detailDialog.findViewById(R.id.lbldet1);
            lbldet2 = detailDialog.findViewById(R.id.lbldet2);

            TextView lblD1,lblD2,lblD3,lblD4,lblD5,lblD6,lblD7,lblD8,lblD9,lblD10,lblD11;
            TextView txtD1,txtD2,txtD3,txtD4,txtD5,txtD6,txtD7,txtD8,txtD9,txtD10,txtD11,txtD12;
            View lay6,lay7,lay8,lay9,lay10,lay11,lay12,lay13,lay14,lay15,lay16;

            lblD1 = detailDialog.findViewById(R.id.lblD1);
            lblD2 = detailDialog.findViewById(R.id.lblD2);
            lblD3 = detailDialog.findViewById(R.id.lblD3);
            lblD4 = detailDialog.findViewById(R.id.lblD4);
            lblD5 = detailDialog.findViewById(R.id.lblD5);
            lblD6 = detailDialog.findViewById(R.id.lblD6);
            lblD7 = detailDialog.findViewById(R.id.lblD7);
            lblD8 = detailDialog.findViewById(R.id.lblD8);
            lblD9 = detailDialog.findViewById(R.id.lblD9);
            lblD10 = detailDialog.findViewById(R.id.lblD10);
            lblD11 = detailDialog.findViewById(R.id.lblD11);

            txtD1 = detailDialog.findViewById(R.id.txtD1);
            txtD2 = detailDialog.findViewById(R.id.txtD2);
            txtD3 = detailDialog.findViewById(R.id.txtD3);
            txtD4 = detailDialog.findViewById(R.id.txtD4);
            txtD5 = detailDialog.findViewById(R.id.txtD5);
            txtD6 = detailDialog.findViewById(R.id.txtD6);
            txtD7 = detailDialog.findViewById(R.id.txtD7);
            txtD8 = detailDialog.findViewById(R.id.txtD8);
            txtD9 = detailDialog.findViewById(R.id.txtD9);
            txtD10 = detailDialog.findViewById(R.id.txtD10);
            txtD11 = detailDialog.findViewById(R.id.txtD11);
            txtD12 = detailDialog.findViewById(R.id.txtD12);


            // Each layout row is cast to LinearLayout. If a row of another type is found, a
            // ClassCastException ends the method before the dialog is shown.
            lay6 = (LinearLayout) detailDialog.findViewById(R.id.lay6);
            lay7 = (LinearLayout) detailDialog.findViewById(R.id.lay7);
            lay8 = (LinearLayout) detailDialog.findViewById(R.id.lay8);
            lay9 = (LinearLayout) detailDialog.findViewById(R.id.lay9);
            lay10 = (LinearLayout) detailDialog.findViewById(R.id.lay10);
            lay11 = (LinearLayout) detailDialog.findViewById(R.id.lay11);
            lay12 = (LinearLayout) detailDialog.findViewById(R.id.lay12);
            lay13 = (LinearLayout) detailDialog.findViewById(R.id.lay13);
            lay14 = (LinearLayout) detailDialog.findViewById(R.id.lay14);
            lay15 = (LinearLayout) detailDialog.findViewById(R.id.lay15);
            lay16 = (LinearLayout) detailDialog.findViewById(R.id.lay16);

            // HIDE ALL
            lay6.setVisibility(View.GONE);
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

            // Hides the keyboard and clears focus from the search box so the popup is not covered.
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(listView.getWindowToken(),0);
            searchInput.clearFocus();

            // Uses the tap position as an index into items. For example, tapping the third row
            // reads items.get(2).
            LimitTab2GetSet getSet = (LimitTab2GetSet)items.get(position);
            // Tells the adapter which row is selected, using the same position.
            adapter.setSelectedIndex(position);

            // The four header labels show the code, the type and two of the formatted amounts. The
            // second detail line is cleared.
            lbl1.setText(getSet.get_clientCode());
            lbl2.setText(getSet.get_limitType());
            lbl3.setText(getSet.get_limitReq());
            lbl4.setText(getSet.get_approvLimit());
            lbldet1.setText(getSet.get_clientName());
            lbldet2.setText("");

            lblD1.setText("Br Code");
            // Each value is prefixed with ": " to line up after its caption. An empty field
            // therefore shows as ": " alone.
            txtD1.setText(": "+getSet.get_branchCode());
            lblD2.setText("Token No.");
            txtD2.setText(": "+getSet.get_tokenNo());
            lblD3.setText("Request Time");
            txtD3.setText(": "+getSet.get_reqTime());
            lblD4.setText("Request By");
            txtD4.setText(": "+getSet.get_reqBy());
            lblD5.setText("Passed By");
            txtD5.setText(": "+getSet.get_passedBy());
            lblD6.setText("Approved By");
            txtD6.setText(": "+getSet.get_approveBy());
            lblD7.setText("Limit Notes");
            txtD7.setText(": "+getSet.get_limitNotes());

            lblD8.setText("Passing Limit");
            txtD8.setText(": "+getSet.get_passedLimit());
            lblD9.setText("Vip Grade");
            txtD9.setText(": "+getSet.get_vipGrade());
            lblD10.setText("Ageing T2/T5");
            txtD10.setText(": "+getSet.get_aging());



            // Shown only after every view was found and filled. An exception anywhere above skips
            // this call.
            detailDialog.show();

        }
        catch (Exception e)
        {
            // Errors are only read into a local variable and not reported, so a failed tap shows
            // nothing.
            String message = e.getMessage();
        }
    }
}
