/*
 * Base for the portfolio tabs. onCreateView inflates a shared list layout and wires the search box
 * to the subclass's filter. On a background thread it splits the stored portfolio reply on "~" and
 * parses the "GT" array of the field the subclass names. The rows are posted back to the main
 * thread, where an empty array or a failure shows the no-record label and anything else becomes
 * the subclass's adapter.
 */
package com.Ralvefen.BranchMbos;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.Ralvefen.Common.Constants;
import com.victor.loading.rotate.RotateLoading;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A portfolio tab that lists the "GT" rows of one field of the portfolio reply held in
 * Constants.ServiceResp, with a search box; an empty field shows "No Record Found".
 */
public abstract class PortfolioListFragment extends Fragment {

    public ListView listView;
    public EditText searchInput;
    public RotateLoading loadingView;
    public TextView marqueeLabel;

    /** The "~" field of the portfolio reply this tab lists. */
    protected abstract int field();

    /** Builds the tab's adapter over the rows. */
    protected abstract BaseAdapter adapter(JSONArray rows) throws Exception;

    /** Filters the tab's adapter by the search text. */
    protected abstract void filter(String text);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every portfolio tab inflates this layout, so each view id looked up below must exist in
        // it.
        View rootView = inflater.inflate(R.layout.fragment_sector_alloc, container, false);
        listView = rootView.findViewById(R.id.lstRakStockMrgn);
        searchInput = rootView.findViewById(R.id.search);
        loadingView = rootView.findViewById(R.id.basic);
        marqueeLabel = rootView.findViewById(R.id.lblmarquee);
        marqueeLabel.setText("No Record Found");
        // Hidden while the loader runs and shown only once the parse result is known.
        marqueeLabel.setVisibility(View.GONE);
        searchInput.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                try {
                    // Text typed before the adapter exists reaches a subclass whose adapter is
                    // still null; the catch keeps that from stopping the watcher.
                    filter(s.toString());
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        });
        loadingView.start();
        // Parsing runs off the main thread, and only the posted Runnable touches views.
        new Thread(new Runnable() {
            public void run() {
                // Starts empty, so a missing field, bad JSON or a missing "GT" key all end at the
                // no-record label.
                JSONArray rows = new JSONArray();
                try {
                    // Split with limit -1 so trailing empty fields keep their positions and
                    // field() indexes the same slots that storeResponse counted.
                    rows = new JSONObject(Constants.ServiceResp.split("\\~", -1)[field()]).getJSONArray("GT");
                } catch (Exception e) {
                    e.getMessage();
                }
                final JSONArray found = rows;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    public void run() {
                        loadingView.stop();
                        try {
                            if (found.length() == 0) {
                                marqueeLabel.setVisibility(View.VISIBLE);
                            } else {
                                // adapter(found) is built on the main thread; if it throws, the
                                // catch below shows the label instead of a list.
                                listView.setAdapter(adapter(found));
                            }
                        } catch (Exception e) {
                            marqueeLabel.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        }).start();
        return rootView;
    }
}
