/*
 * Shows the peak margin shortfall rows for a trade date the user picks. onCreate wires the date
 * field to a date picker, the submit image to a service request and the search box to the
 * adapter's filter. onClick either opens the picker or clears the search and sends the date
 * through RiskServiceCall.start. The second "~" field of the reply goes to show, which builds a
 * new row list and a new adapter every time, so the search box does nothing until a first reply
 * has arrived.
 */
package com.Ralvefen.BranchMbos;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.Ralvefen.Common.Constants;
import com.Ralvefen.CustomAdapter.CustAdaPeakShortfall;
import com.Ralvefen.CustomAdapter.PeakMarginGetSet;
import com.victor.loading.rotate.RotateLoading;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Peak margin shortfall of the branch's clients on a trade date: getPeakMarginShortfall answers
 * "99~{"GT":[...]}", one row per client with its total shortfall; the list can be searched.
 */
public class PeakMarginShortFall extends AppCompatActivity implements View.OnClickListener {
    public EditText dateInput, searchBox;
    public ListView listView;
    public TextView noRecordText;
    public RotateLoading loader;
    public CustAdaPeakShortfall adapter;
    /**
     * Replaced by a new list on each show call, so a later reply never changes the list object an
     * earlier adapter was given.
     */
    public ArrayList<PeakMarginGetSet> rows = new ArrayList<>();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_peak_margin_short_fall);
        RiskServiceCall.theme(findViewById(R.id.parentLayout));
        dateInput = findViewById(R.id.txtTxnDt);
        searchBox = findViewById(R.id.search);
        listView = findViewById(R.id.lstBrokList);
        noRecordText = findViewById(R.id.lblmarquee);
        loader = findViewById(R.id.basic);
        // Starts with the session's date from Constants.ConTodayDate, so a submit without picking
        // a date still sends a value.
        dateInput.setText(Constants.ConTodayDate);
        dateInput.setOnClickListener(this);
        findViewById(R.id.imgSubmit).setOnClickListener(this);
        searchBox.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                // adapter is null until the first reply is shown, so typing before then is
                // ignored.
                if (adapter != null) adapter.filter(s.toString());
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the date field and the submit image get this listener, so any other id here is the
        // submit.
        if (v.getId() == R.id.txtTxnDt) {
            Calendar c = Calendar.getInstance();
            DatePickerDialog picker = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                public void onDateSet(DatePicker view, int year, int month, int day) {
                    // The picker reports months zero-based, so month index 2 is written as 03; day
                    // and month are zero-padded to two digits and the year to four, giving
                    // dd/MM/yyyy.
                    dateInput.setText(String.format("%02d/%02d/%04d", day, month + 1, year));
                }
            }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
            AppUtils.limitToToday(picker.getDatePicker());
            picker.show();
            return;
        }
        // Clearing the search fires afterTextChanged, which filters the current adapter with empty
        // text before a new one replaces it.
        searchBox.setText("");
        RiskServiceCall.start(this, loader, "getPeakMarginShortfall", RiskServiceCall.properties(
                "lcTransactionDate", dateInput.getText().toString().trim()), new RiskServiceCall.Callback() {
            public void onReply(String reply) {
                // The reply is expected as status "~" JSON, and index 1 is the JSON part; a reply
                // with no "~" has no index 1.
                show(reply.split("\\~", -1)[1]);
            }
        });
    }

    /**
     * Parses {"GT":[...]} into rows. A parse failure stops at the failing row and keeps the rows
     * read before it, and an adapter is still installed; an empty result shows the no-record label
     * instead of hiding it.
     */
    public void show(String json) {
        rows = new ArrayList<>();
        try {
            JSONArray array = new JSONObject(json).getJSONArray("GT");
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                PeakMarginGetSet p = new PeakMarginGetSet();
                // optString gives "" for a missing key, so trim never meets null and a missing
                // column becomes an empty value.
                p.set_clientcode(o.optString("CCLIENTCODE").trim());
                p.set_clientname(o.optString("CCLIENTNAME").trim());
                p.set_totalShortfall(o.optString("NTOTALSHORTFALL").trim());
                rows.add(p);
            }
        } catch (Exception e) {
            e.getMessage();
        }
        adapter = new CustAdaPeakShortfall(this, rows);
        listView.setAdapter(adapter);
        noRecordText.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
