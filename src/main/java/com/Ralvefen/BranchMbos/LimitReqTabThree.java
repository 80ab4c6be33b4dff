/*
 * Shows a searchable list of limit requests taken from a cached, tilde-separated service response,
 * with a detail popup for each row. onCreateView starts a background thread that takes field 18 of
 * that response and passes it to jsonParsing. jsonParsing turns the "GT" JSON array into
 * LimitTab2GetSet rows held in items. Because parsing runs off the main thread, each view change
 * after the thread starts is posted to the main looper with a short delay. The search box filters
 * through adapter, and a tap reads items by position, so both rely on a list having been built
 * first.
 */
package com.Ralvefen.BranchMbos;

import android.annotation.SuppressLint;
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
 * Fragment that is also the list's item click listener; onCreateView registers it as such.
 */
public class LimitReqTabThree extends Fragment implements AdapterView.OnItemClickListener {

    public View rootView;
    /**
     * Scrolling label shown when there are no requests; it starts hidden and only the two
     * empty-result paths make it visible.
     */
    public TextView marqueeLabel;
    /**
     * Spinner that every outcome of jsonParsing stops, as does the empty-field path in
     * onCreateView.
     */
    public RotateLoading rotateLoading;
    public ListView listView;
    public EditText searchBox;
    /**
     * Created only after a non-empty parse; until then it is null, so search text changes end in
     * their catch block.
     */
    public CustAdaLimTabTwo adapter;
    /**
     * Replaced as a whole by jsonParsing on the background thread, then read on the main thread by
     * the posted runnable and by onItemClick.
     */
    public ArrayList<LimitTab2GetSet> items = new ArrayList<>();
    public Handler handler = null;
    /**
     * Formats amounts with exactly two decimals and at least one integer digit, e.g. 1500 becomes
     * "1500.00" and 0.5 becomes "0.50".
     */
    public final DecimalFormat amountFormat = new DecimalFormat("0.00");
    public String checkbackpressed = "";
    // For preference
    public String MyPREFERENCES = "LoginPref";

    public LimitReqTabThree() {
        // Required empty public constructor
    }

    /**
     * Entry used by the loader thread in onCreateView; it runs on the caller's thread, so parsing
     * happens off the main thread.
     */
    public static void parseResponse (LimitReqTabThree mainTabLimit, String strRes) {
            mainTabLimit.jsonParsing(strRes);
    }

    /**
     * Expects an object whose "GT" key holds an array of request objects. There are three outcomes
     * (empty array, built list or any exception), and each ends by posting one main-thread
     * runnable.
     */
    private void jsonParsing(String jsonRes) {

        try {
            JSONObject jObj = new JSONObject(jsonRes);
            JSONArray jsonArray = jObj.getJSONArray("GT");
            // An empty array stops the spinner and shows the no-data label, leaving items and the
            // adapter as they were.
            if(jsonArray.length() == 0){
                // Handler method to hide progressbar and show the Nodata Label or hide the Nodata label & show the ListView
                Handler handlerInfo = new Handler(Looper.getMainLooper());
                handlerInfo.postDelayed(new Runnable() {
                    @SuppressLint({"SetTextI18n", "ResourceType"})
                    public void run() {
                        try {
                            rotateLoading.stop();
                            marqueeLabel.setVisibility(View.VISIBLE);
                        }
                        catch (Exception e){
                            e.getMessage();
                        }
                    }
                }, 50);
                return;
            }
            // A new list is assigned rather than the old one cleared, so the runnable posted below
            // uses whatever items refers to when it runs.
            items = new ArrayList<LimitTab2GetSet>();
            for (int i = 0; i < jsonArray.length(); i++) {
                LimitTab2GetSet mainBodyGetSet = new LimitTab2GetSet();
                @SuppressLint({"NewApi", "LocalSuppress"}) JSONObject json = jsonArray.getJSONObject(i);

                // Every field follows the same rule: if it is absent, blank after trimming, or
                // exactly the text "null" (what getString returns for a JSON null), an empty
                // string is stored; otherwise the trimmed text is stored. For example "  AB12 "
                // becomes "AB12" and "   " becomes "".
                if(json.has("CLIENTCODE") && !json.getString("CLIENTCODE").trim().equals("") && !json.getString("CLIENTCODE").equals("null"))
                    mainBodyGetSet.set_clientCode(json.getString("CLIENTCODE").trim());
                else mainBodyGetSet.set_clientCode("");

                if(json.has("CLIENTNAME") && !json.getString("CLIENTNAME").trim().equals("") && !json.getString("CLIENTNAME").equals("null"))
                    mainBodyGetSet.set_clientName(json.getString("CLIENTNAME").trim());
                else mainBodyGetSet.set_clientName("");

                if(json.has("LIMITTYPE") && !json.getString("LIMITTYPE").trim().equals("") && !json.getString("LIMITTYPE").equals("null"))
                    mainBodyGetSet.set_limitType(json.getString("LIMITTYPE").trim());
                else mainBodyGetSet.set_limitType("");

                // Amounts are parsed as double and reformatted, e.g. "2500" becomes "2500.00". A
                // non-numeric value throws NumberFormatException, which abandons the whole parse
                // and falls through to the spinner-only runnable at the end.
                if(json.has("LIMITREQUESTED") && !json.getString("LIMITREQUESTED").trim().equals("") && !json.getString("LIMITREQUESTED").equals("null"))
                    mainBodyGetSet.set_limitReq(amountFormat.format(Double.parseDouble(json.getString("LIMITREQUESTED").trim())));
                else mainBodyGetSet.set_limitReq("");

                if(json.has("PASSEDLIMIT") && !json.getString("PASSEDLIMIT").trim().equals("") && !json.getString("PASSEDLIMIT").equals("null"))
                    mainBodyGetSet.set_passedLimit(amountFormat.format(Double.parseDouble(json.getString("PASSEDLIMIT").trim())));
                else mainBodyGetSet.set_passedLimit("");

                if(json.has("APPROVEDLIMIT") && !json.getString("APPROVEDLIMIT").trim().equals("") && !json.getString("APPROVEDLIMIT").equals("null"))
                    mainBodyGetSet.set_approvLimit(amountFormat.format(Double.parseDouble(json.getString("APPROVEDLIMIT").trim())));
                else mainBodyGetSet.set_approvLimit("");

                if(json.has("BRANCHCODE") && !json.getString("BRANCHCODE").trim().equals("") && !json.getString("BRANCHCODE").equals("null"))
                    mainBodyGetSet.set_branchCode(json.getString("BRANCHCODE").trim());
                else mainBodyGetSet.set_branchCode("");

                if(json.has("LIMITNOTES") && !json.getString("LIMITNOTES").trim().equals("") && !json.getString("LIMITNOTES").equals("null"))
                    mainBodyGetSet.set_limitNotes(json.getString("LIMITNOTES").trim());
                else mainBodyGetSet.set_limitNotes("");

                if(json.has("TOKENNUMBER") && !json.getString("TOKENNUMBER").trim().equals("") && !json.getString("TOKENNUMBER").equals("null"))
                    mainBodyGetSet.set_tokenNo(json.getString("TOKENNUMBER").trim());
                else mainBodyGetSet.set_tokenNo("");

                if(json.has("REQUESTTIME") && !json.getString("REQUESTTIME").trim().equals("") && !json.getString("REQUESTTIME").equals("null"))
                    mainBodyGetSet.set_reqTime(json.getString("REQUESTTIME").trim());
                else mainBodyGetSet.set_reqTime("");

                if(json.has("REQUESTEDBY") && !json.getString("REQUESTEDBY").trim().equals("") && !json.getString("REQUESTEDBY").equals("null"))
                    mainBodyGetSet.set_reqBy(json.getString("REQUESTEDBY").trim());
                else mainBodyGetSet.set_reqBy("");
                // For Passed By
                if(json.has("PASSEDBY") && !json.getString("PASSEDBY").trim().equals("") && !json.getString("PASSEDBY").equals("null"))
                    mainBodyGetSet.set_passedBy(json.getString("PASSEDBY").trim());
                else  mainBodyGetSet.set_passedBy("");
                // For Approved By
                if(json.has("APPROVEDBY") && !json.getString("APPROVEDBY").trim().equals("") && !json.getString("APPROVEDBY").equals("null"))
                    mainBodyGetSet.set_approveBy(json.getString("APPROVEDBY").trim());
                else  mainBodyGetSet.set_approveBy("");
                // For Vip Grade
                if(json.has("CVIPGRADE") && !json.getString("CVIPGRADE").trim().equals("") && !json.getString("CVIPGRADE").equals("null"))
                    mainBodyGetSet.set_vipGrade(json.getString("CVIPGRADE").trim());
                else  mainBodyGetSet.set_vipGrade("");
                // For Aging T2/T5
                if(json.has("CAGEINGT2T5") && !json.getString("CAGEINGT2T5").trim().equals("") && !json.getString("CAGEINGT2T5").equals("null"))
                    mainBodyGetSet.set_aging(json.getString("CAGEINGT2T5").trim());
                else  mainBodyGetSet.set_aging("");

                items.add(mainBodyGetSet);
            }

            // Handler method to hide progressbar and show the Nodata Label or hide the Nodata label & show the ListView
            Handler handlerInfo = new Handler(Looper.getMainLooper());
            // Runs on the main thread because views may only be touched there; it hides the
            // no-data label and attaches a new adapter over the freshly built items.
            handlerInfo.postDelayed(new Runnable() {
                @SuppressLint("SetTextI18n")
                public void run() {
                    try{
                        rotateLoading.stop();
                        marqueeLabel.setVisibility(View.GONE);
                        adapter = new CustAdaLimTabTwo(getActivity(), items);
                        listView.setAdapter(adapter);
                    }
                    catch (Exception e){
                        e.getMessage();
                    }
                }
            }, 100);
            // Returning here keeps the fallback runnable below from also being posted.
            return;
        }
        catch (Exception e) {
        }
        // Handler method to hide progressbar and show the Nodata Label or hide the Nodata label & show the ListView
        Handler handlerInfo = new Handler(Looper.getMainLooper());
        // Reached only when the try block threw, for example on malformed JSON, a missing "GT" key
        // or a bad amount. It stops the spinner but neither shows the no-data label nor replaces
        // the list.
        handlerInfo.postDelayed(new Runnable() {
            @SuppressLint({"SetTextI18n", "ResourceType"})
            public void run() {
                try {
                    rotateLoading.stop();
                }
                catch (Exception e){
                    e.getMessage();
                }
            }
        }, 100);
    }

    /**
     * Binds the views, then starts the loader thread and the search watcher; it returns the view
     * before any data has been parsed.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView=inflater.inflate(R.layout.fragment_limit_req_tab_three, container, false);
        try{
            ImageView iVpdf =(ImageView) rootView.findViewById(R.id.pdf);
            LinearLayout rptLay =(LinearLayout) rootView.findViewById(R.id.reportLayout);
            listView = (ListView) rootView.findViewById(R.id.lstFinStat);
            rotateLoading = rootView.findViewById(R.id.basic);
            searchBox = rootView.findViewById(R.id.search);
            marqueeLabel = rootView.findViewById(R.id.lblmarquee);
            // Registers this fragment so taps on rows reach onItemClick.
            listView.setOnItemClickListener(this);
            // The label starts hidden; selecting it is what lets a marquee-ellipsized TextView
            // scroll once shown.
            marqueeLabel.setVisibility(View.GONE);
            marqueeLabel.setSelected(true);
            // Background task to load the limit requests from the cached service response
            Thread background = new Thread(new Runnable() {
                String servRes = "";
                @SuppressLint("SetTextI18n")
                public void run() {
                    try {
                        // The cached response holds several tilde-separated fields, and this tab
                        // reads field 18.
                        servRes = Constants.ServiceResp2;
                        // The limit -1 keeps trailing empty fields: "a~b~" gives ["a","b",""]
                        // instead of ["a","b"], so an empty last field still exists and reaches
                        // the empty check. With fewer than 19 fields the index throws, the catch
                        // below swallows it and nothing is posted, so the spinner is not stopped.
                        String[] tabRes = servRes.split("\\~", -1);
                        String jRes = tabRes[18];
                        // An empty field means there are no requests. The spinner is stopped and
                        // the label is shown.
                        if(jRes.equals("")) {
                            // Handler method to hide progressbar and show the Nodata Label or hide the Nodata label & show the ListView
                            Handler handlerInfo = new Handler(Looper.getMainLooper());
                            // Setting GONE and then VISIBLE leaves the label visible; the spinner
                            // is stopped once the half-second delay has passed.
                            handlerInfo.postDelayed(new Runnable() {
                                public void run() {
                                    marqueeLabel.setVisibility(View.GONE);
                                    marqueeLabel.setVisibility(View.VISIBLE);
                                    rotateLoading.stop();
                                }
                            }, 500);
                        }
                        else parseResponse(LimitReqTabThree.this, jRes);
                    }
                    catch (Exception e){
                        e.getMessage();
                    }
                }
            });
            // Starting the thread lets onCreateView return at once; all results arrive later
            // through main-looper posts.
            background.start();

            // Method to show search item
            searchBox.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    try{
                        // Lower-cases the whole current text with the device locale before
                        // filtering, e.g. "ABc" becomes "abc". Until adapter exists, the call
                        // throws and the exception is ignored.
                        String text = searchBox.getText().toString().toLowerCase(Locale.getDefault());
                        adapter.filter(text);
                    }
                    catch (Exception e){
                        e.getMessage();
                    }
                }
            });
         }
        catch (Exception e) {
            e.getMessage();
        }
        return rootView;
    }

    /**
     * Builds a fresh popup on each tap and fills it from the tapped row's fields.
     */
    @SuppressLint("InflateParams")
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
        try {
            // Show the request details in a popup
            Dialog detailDialog = new Dialog(getContext(), R.style.Theme_Dialog);
            // The dialog has no title bar and can be dismissed with the back key.
            detailDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            detailDialog.setCancelable(true);
            detailDialog.setContentView(R.layout.popup_detailview);
            TextView lbl1 = detailDialog.findViewById(R.id.lbl1);
            TextView lbl2 = detailDialog.findViewById(R.id.lbl2);
            TextView lbl3 = detailDialog.findViewById(R.id.lbl3);
            TextView lbl4 = detailDialog.findViewById(R.id.lbl4);
            TextView lblD11 = detailDialog.findViewById(R.id.lbldet1);
            TextView lblD12 = detailDialog.findViewById(R.id.lbldet2);

            TextView lblD1 = detailDialog.findViewById(R.id.lblD1);
            TextView lblD2 = detailDialog.findViewById(R.id.lblD2);
            TextView lblD3 = detailDialog.findViewById(R.id.lblD3);
            TextView lblD4 = detailDialog.findViewById(R.id.lblD4);
            TextView lblD5 = detailDialog.findViewById(R.id.lblD5);
            TextView lblD6 = detailDialog.findViewById(R.id.lblD6);
            TextView lblD7 = detailDialog.findViewById(R.id.lblD7);
            TextView lblD8 = detailDialog.findViewById(R.id.lblD8);
            TextView lblD9 = detailDialog.findViewById(R.id.lblD9);
            TextView lblD10 = detailDialog.findViewById(R.id.lblD10);
            TextView lblD11Bot = detailDialog.findViewById(R.id.lblD11);
            TextView txtD1 = detailDialog.findViewById(R.id.txtD1);
            TextView txtD2 = detailDialog.findViewById(R.id.txtD2);
            TextView txtD3 = detailDialog.findViewById(R.id.txtD3);
            TextView txtD4 = detailDialog.findViewById(R.id.txtD4);
            TextView txtD5 = detailDialog.findViewById(R.id.txtD5);
            TextView txtD6 = detailDialog.findViewById(R.id.txtD6);
            TextView txtD7 = detailDialog.findViewById(R.id.txtD7);
            TextView txtD8 = detailDialog.findViewById(R.id.txtD8);
            TextView txtD9 = detailDialog.findViewById(R.id.txtD9);
            TextView txtD10 = detailDialog.findViewById(R.id.txtD10);
            TextView txtD11 = detailDialog.findViewById(R.id.txtD11);
            TextView txtD12 = detailDialog.findViewById(R.id.txtD12);
            LinearLayout l1 = detailDialog.findViewById(R.id.lay6);
            LinearLayout l2 = detailDialog.findViewById(R.id.lay7);
            LinearLayout l3 = detailDialog.findViewById(R.id.lay8);
            LinearLayout l4 = detailDialog.findViewById(R.id.lay9);
            LinearLayout l5 = detailDialog.findViewById(R.id.lay10);
            LinearLayout l6 = detailDialog.findViewById(R.id.lay11);
            LinearLayout l7 = detailDialog.findViewById(R.id.lay12);
            LinearLayout l8 = detailDialog.findViewById(R.id.lay13);
            LinearLayout l9 = detailDialog.findViewById(R.id.lay14);
            LinearLayout l10 = detailDialog.findViewById(R.id.lay15);
            LinearLayout l11 = detailDialog.findViewById(R.id.lay16);
            // Rows lay6 through lay16 of the popup layout are hidden for this tab.
            l1.setVisibility(View.GONE);
            l2.setVisibility(View.GONE);
            l3.setVisibility(View.GONE);
            l4.setVisibility(View.GONE);
            l5.setVisibility(View.GONE);
            l6.setVisibility(View.GONE);
            l7.setVisibility(View.GONE);
            l8.setVisibility(View.GONE);
            l9.setVisibility(View.GONE);
            l10.setVisibility(View.GONE);
            l11.setVisibility(View.GONE);
            // Hide keybord
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Closes the soft keyboard and takes focus off the search box before the popup opens.
            imm.hideSoftInputFromWindow(listView.getWindowToken(), 0);
            searchBox.clearFocus();
            // The tapped position is looked up in items, the list built by jsonParsing.
            LimitTab2GetSet item =  items.get(position);
            // Marks the row as selected in the adapter.
            adapter.setSelectedIndex(position);
            // The four header labels take code, limit type, requested amount and approved amount;
            // the client name goes to lblD11 (view lbldet1), and lblD12 is cleared.
            lbl1.setText(item.get_clientCode());
            lbl2.setText(item.get_limitType());
            lbl3.setText(item.get_limitReq());
            lbl4.setText(item.get_approvLimit());
            lblD11.setText(item.get_clientName());
            lblD12.setText("");
            // Each detail row pairs a caption with a value prefixed by ": ", so a field stored as
            // empty shows just ": ".
            lblD1.setText("Br Code");
            txtD1.setText(": " + item.get_branchCode());
            lblD2.setText("Token No.");
            txtD2.setText(": " + item.get_tokenNo());
            lblD3.setText("Request Time");
            txtD3.setText(": " + item.get_reqTime());
            lblD4.setText("Request By");
            txtD4.setText(": " + item.get_reqBy());
            lblD5.setText("Passed By");
            txtD5.setText(": " + item.get_passedBy());
            lblD6.setText("Approved By");
            txtD6.setText(": " + item.get_approveBy());
            lblD7.setText("Limit Notes");
            txtD7.setText(": " + item.get_limitNotes());
            lblD8.setText("Passing Limit");
            txtD8.setText(": " + item.get_passedLimit());
            lblD9.setText("Vip Grade");
            txtD9.setText(": " + item.get_vipGrade());
            lblD10.setText("Ageing T2/T5");
            txtD10.setText(": " + item.get_aging());
            detailDialog.show();
        }
        catch (Exception e) {
            e.getMessage();
        }

    }
};
