/*
 * Backs a list of pledge rows. Each row shows a scrip with its free quantity, market rate,
 * valuation factor, an editable quantity, and the value quantity times rate times factor. The
 * constructor keeps the caller's list as the visible rows and takes a full copy, which filter
 * rebuilds the visible rows from. getView binds a recycled row and attaches two listeners: a tap
 * opens a detail dialog, and losing focus on the quantity field checks the typed amount against
 * the allowable quantity. The focus listener then writes a rebuilt row into both lists and into
 * Constants.poPledgeQuantity at the matching scrip index. Constants.pledgeStatus is set true when
 * an entry passes and false when it is rejected as too large or negative.
 */
package com.Ralvefen.CustomAdapter;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;

import com.Ralvefen.BranchMbos.R;
import com.Ralvefen.BranchMbos.AppUtils;
import com.Ralvefen.Common.Constants;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Items are raw List elements cast to PoPledgeTab1GetSet wherever they are read, so the list
 * handed to the constructor must hold only those.
 */
public class CustomPOPledgeTab1 extends BaseAdapter {

    /**
     * Rows currently shown. This is the very list passed to the constructor, so when filter clears
     * and refills it, the caller's list changes too.
     */
    public List items = null;
    public final Activity act;
    /**
     * Starts at -1 and is changed only by setSelectedIndex.
     */
    private int selectedIndex;
    /**
     * Full set of rows, copied at construction. filter rebuilds items from it, and the focus
     * handler writes edited rows back into it by scrip-code match.
     */
    private ArrayList<PoPledgeTab1GetSet> arraylist;
    private int selectedColor = Color.parseColor("#525050");
    private final int[] colors = new int[]{0xAA000000, 0xAA2C2C2C};
    /**
     * These three hold whatever the last bind, dialog tap or focus change parsed, not values for
     * any one row. Every path that uses them parses fresh values first.
     */
    public double enteredQuantity;
    public double marketRate;
    public double valFactor;
    /**
     * The pattern 0.0000 always prints exactly four decimals and at least one integer digit, for
     * example 2.5 as 2.5000. US symbols keep the separator a point on every device.
     */
    public final DecimalFormat decimalFormat = new DecimalFormat("0.0000", DecimalFormatSymbols.getInstance(Locale.US));

    /**
     * The list passed in becomes items itself, while arraylist gets its own shallow copy, so later
     * filtering can always restore every row.
     */
    public CustomPOPledgeTab1(Activity act, List<PoPledgeTab1GetSet> list) {

        super();

        this.act = act;
        items = list;
        selectedIndex = -1;
        arraylist = new ArrayList<>();
        arraylist.addAll(list);
    }

    // Unfiltered copy of all rows
    public static ArrayList getArraylist(CustomPOPledgeTab1 tab) {
        // Returns the adapter's own list, not a fresh copy, so set calls made through it change
        // what filter later restores.
        return tab.arraylist;
    }

    /**
     * Rebuilds the visible rows from the full copy. An empty query restores every row. Otherwise a
     * row stays when its scrip code or scrip name matches the lowercased query through
     * AppUtils.lowerCaseContains. A null query throws at toLowerCase before items is touched.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        items.clear();
        if (charText.length() == 0) {
            items.addAll(arraylist);
        } else {
            // Matches keep the full list's order, and rows the focus handler rewrote come back in
            // their rewritten form.
            for (PoPledgeTab1GetSet row : arraylist) {
                if (AppUtils.lowerCaseContains(row.get_CSCRIPCODE(), charText) || AppUtils.lowerCaseContains(row.get_CSCRIPNAME(), charText)) {
                    items.add(row);
                }
            }
        }
        // Without this notification the ListView would keep drawing the old row count and
        // contents.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // indexOf searches items with equals. The id is therefore position, unless an earlier
        // element equals this one, in which case it is that earlier index.
        return items.indexOf(getItem(position));
    }

    /**
     * Binds one row: reuses the recycled view's ViewHolder or inflates and caches one, colours the
     * background, fills the fields, computes the displayed value and registers the click and focus
     * listeners. Listeners are replaced on every successful bind, so they act on the row most
     * recently bound into this view, captured through position, the row object and finalHolder.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.N)
    public View getView(final int position, View view, ViewGroup parent) {
        LayoutInflater inflater = act.getLayoutInflater();
        ViewHolder holder = null;
        // Only a fresh inflation looks views up by id. A recycled view carries its ViewHolder in
        // its tag, which saves findViewById calls while scrolling.
        if (view == null) {
            // Inflating with a null parent means the ListView does not supply the root layout
            // parameters here.
            view = inflater.inflate(R.layout.layout_popledge_tab1, null);
            holder = new ViewHolder();
            holder.scripCodeView = (TextView) view.findViewById(R.id.lblScrCd);
            holder.totalView = (TextView) view.findViewById(R.id.Total);
            holder.freeQtyView = (TextView) view.findViewById(R.id.lblFreeQty);
            holder.detailView = (TextView) view.findViewById(R.id.Detail);
            holder.qtyPledgeEdit = (EditText) view.findViewById(R.id.edtQtyPledge);
            holder.marketView = (TextView) view.findViewById(R.id.lblMarket);
            holder.valFactorView = (TextView) view.findViewById(R.id.lblvalFactor);
            holder.mainLayout = (RelativeLayout) view.findViewById(R.id.mainLayout);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();


        }
        AnimationUtils.loadAnimation(act, R.anim.wave_scale);
        // In dark mode odd positions get grey and even positions black, so position 3 is grey and
        // position 4 black. In light mode both branches set white.
        if (com.Ralvefen.Common.Constants.isDarkMOdeOn) {
            if (position % 2 == 1)
                view.setBackgroundColor(Color.parseColor("#525050"));
            else
                view.setBackgroundColor(Color.parseColor("#000000"));
        } else {
            if (position % 2 == 1)
                view.setBackgroundColor(Color.parseColor("#FFFFFF"));
            else
                view.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }

        // This row is captured for both listeners. It stays the object bound now even after the
        // focus handler swaps a new object into items at position.
        final PoPledgeTab1GetSet customPoFundstabGetSetContent = (PoPledgeTab1GetSet) getItem(position);

        // Any failure in this block, such as a quantity, rate or factor string that
        // Double.parseDouble rejects, ends binding silently. Later fields then keep what the
        // recycled view last showed, and the listeners below are not set for this bind.
        try {
            // An effectively final alias, so the anonymous listeners can reach this row's views.
            ViewHolder finalHolder = holder;
            holder.scripCodeView.setText(customPoFundstabGetSetContent.get_CSCRIPCODE());
            holder.freeQtyView.setText(customPoFundstabGetSetContent.get_NALLOWABLE());
            holder.qtyPledgeEdit.setText(customPoFundstabGetSetContent.get_NENTEREDQUANTITY());
            // The shown value is quantity times market rate times valuation factor. For example,
            // 3, 33.333 and 1 give about 99.999, which formats as 99.9990 and displays as 99.999.
            enteredQuantity = Double.parseDouble(customPoFundstabGetSetContent.get_NENTEREDQUANTITY());
            marketRate = Double.parseDouble(customPoFundstabGetSetContent.get_NMARKETRATE());
            valFactor = Double.parseDouble(customPoFundstabGetSetContent.get_NVALFACTOR());
            double total = enteredQuantity * marketRate * valFactor;
            // Formatting to four decimals and parsing back rounds the product, and String.valueOf
            // may then print fewer digits, for example 1004.0 rather than 1004.0000. The
            // DecimalFormat always writes a point, whatever the device locale, so the parse holds.
            double totalTrim = Double.parseDouble(decimalFormat.format(total));
            holder.totalView.setText(String.valueOf(totalTrim));
            holder.detailView.setText(customPoFundstabGetSetContent.get_CSCRIPNAME());
            holder.marketView.setText(customPoFundstabGetSetContent.get_NMARKETRATE());
            holder.valFactorView.setText(customPoFundstabGetSetContent.get_NVALFACTOR());
            // Only the quantity field stays focusable, so focus inside a row can land only on it,
            // and that focus is what drives the listener below.
            holder.totalView.setFocusable(false);
            holder.totalView.setFocusableInTouchMode(false);
            holder.detailView.setFocusable(false);
            holder.detailView.setFocusableInTouchMode(false);
            holder.scripCodeView.setFocusable(false);
            holder.scripCodeView.setFocusableInTouchMode(false);
            holder.freeQtyView.setFocusable(false);
            holder.freeQtyView.setFocusableInTouchMode(false);
            holder.marketView.setFocusable(false);
            holder.marketView.setFocusableInTouchMode(false);
            holder.valFactorView.setFocusable(false);
            holder.valFactorView.setFocusableInTouchMode(false);
            holder.qtyPledgeEdit.setFocusable(true);
            holder.qtyPledgeEdit.setFocusableInTouchMode(true);
            // Tapping the row opens a dialog that repeats the row's fields next to the row's
            // further detail fields.
            holder.mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A new cancelable dialog is built on each tap.
                    final Dialog dialog = new Dialog(act, com.Ralvefen.BranchMbos.R.style.Theme_Dialog);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setCancelable(true);
                    dialog.setContentView(R.layout.pop_popledge_tab1_fragment_detailview);
                    TextView txtDisinCodeView = dialog.findViewById(R.id.txtDisinCode);
                    TextView txtScripCodeView = dialog.findViewById(R.id.txtScripCode);
                    TextView txtClientIdView = dialog.findViewById(R.id.txtClientId);
                    TextView txtClientAccNoView = dialog.findViewById(R.id.txtClientAccNo);
                    TextView txtQtyMarkedView = dialog.findViewById(R.id.txtQtyMarked);
                    TextView txtValueMarkedView = dialog.findViewById(R.id.txtValueMarked);
                    TextView txtPOAQtyView = dialog.findViewById(R.id.txtPOAQty);
                    TextView scripCodeView = dialog.findViewById(R.id.lblScrCd);
                    TextView freeQtyView = dialog.findViewById(R.id.lblFreeQty);
                    TextView detailView = dialog.findViewById(R.id.Detail);
                    TextView totalView = dialog.findViewById(R.id.Total);
                    EditText qtyPledgeView = dialog.findViewById(R.id.edtQtyPledge);
                    TextView marketView = dialog.findViewById(R.id.lblMarket);
                    TextView valFactorView = dialog.findViewById(R.id.lblvalFactor);
                    try {
                        txtDisinCodeView.setText(": " + customPoFundstabGetSetContent.get_CISINCODE());
                        txtScripCodeView.setText(": " + customPoFundstabGetSetContent.get_CSCRIPCODE());
                        scripCodeView.setText(customPoFundstabGetSetContent.get_CSCRIPCODE());
                        txtClientIdView.setText(": " + customPoFundstabGetSetContent.get_CPOADPID());
                        txtClientAccNoView.setText(": " + customPoFundstabGetSetContent.get_CPOADPCODE());
                        txtQtyMarkedView.setText(": " + customPoFundstabGetSetContent.get_NEARMARKQUANTITY());
                        txtValueMarkedView.setText(": " + customPoFundstabGetSetContent.get_NEARMARKVALUE());
                        freeQtyView.setText(customPoFundstabGetSetContent.get_NALLOWABLE());
                        detailView.setText(customPoFundstabGetSetContent.get_CSCRIPNAME());
                        marketView.setText(customPoFundstabGetSetContent.get_NMARKETRATE());
                        valFactorView.setText(customPoFundstabGetSetContent.get_NVALFACTOR());
                        txtPOAQtyView.setText(": " + customPoFundstabGetSetContent.get_NFREEQUANTITY());
                        // These parses refill the shared scratch fields. A bad string throws here,
                        // which skips dialog.show and lands in the catch.
                        enteredQuantity = Double.parseDouble(customPoFundstabGetSetContent.get_NENTEREDQUANTITY());
                        marketRate = Double.parseDouble(customPoFundstabGetSetContent.get_NMARKETRATE());
                        valFactor = Double.parseDouble(customPoFundstabGetSetContent.get_NVALFACTOR());
                        double total = enteredQuantity * marketRate * valFactor;
                        double totalTrim = Double.parseDouble(decimalFormat.format(total));
                        // Total and quantity are copied from the row's on-screen text, not
                        // recomputed. The dialog therefore matches what the row currently
                        // displays, including typed text the focus handler has not yet processed.
                        totalView.setText(finalHolder.totalView.getText().toString());
                        qtyPledgeView.setText(finalHolder.qtyPledgeEdit.getText().toString());
                        // show is the last step, so any exception above leaves the dialog unshown.
                        dialog.show();

                    } catch (Exception e) {
                        act.getWindow().getDecorView().getRootView().setDrawingCacheEnabled(true);
                        // The exception text is kept in Constants.Errormsg, and the user sees only
                        // a short generic toast.
                        Constants.Errormsg = e.toString();
                        Toast.makeText(act, "Something went Wrong Please Try Later", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            // The work happens when the quantity field loses focus. Gaining focus only clears a
            // lone 0.
            holder.qtyPledgeEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        try {

                            // Empty text goes to the else branch, which resets the row to zero.
                            // Non-empty text is parsed and checked against the allowable quantity.
                            if (!finalHolder.qtyPledgeEdit.getText().toString().isEmpty()) {

                                if (!finalHolder.qtyPledgeEdit.getText().toString().isEmpty()) {

                                    try {
                                        int id = v.getId();
                                        String quantity;
                                        EditText t = (EditText) v;

                                        quantity = finalHolder.qtyPledgeEdit.getText().toString();
                                        // Text that Double.parseDouble rejects, such as a lone
                                        // minus sign or point, falls to the inner catch and leaves
                                        // rows, total and status unchanged.
                                        enteredQuantity = Double.parseDouble(quantity);
                                        marketRate = Double.parseDouble(customPoFundstabGetSetContent.get_NMARKETRATE());
                                        valFactor = Double.parseDouble(customPoFundstabGetSetContent.get_NVALFACTOR());
                                        // The upper bound is the allowable quantity, the same
                                        // value the row shows as its free quantity. It is not the
                                        // NFREEQUANTITY field the dialog shows.
                                        double freeQuantity = Double.parseDouble(customPoFundstabGetSetContent.get_NALLOWABLE());

                                        // Quantity must lie between 0 and the free quantity
                                        if (enteredQuantity >= 0) {
                                            // Both ends are inclusive: with an allowable quantity
                                            // of 50, entries 0 and 50 pass and 50.5 is rejected.
                                            if (enteredQuantity <= freeQuantity) {

                                                double totalValue = enteredQuantity * marketRate * valFactor;
                                                // Here the total is the formatted string itself. So
                                                // 4 at rate 12.5 and factor 0.5 shows 25.0000,
                                                // whereas a later rebind of the same row shows 25.0.
                                                finalHolder.totalView.setText(decimalFormat.format(totalValue));
                                                // The fresh row copies the current row's fields and
                                                // carries the typed quantity text unchanged, so
                                                // 10.50 is stored as 10.50, not 10.5.
                                                PoPledgeTab1GetSet setFundsGetSet = new PoPledgeTab1GetSet();
                                                setFundsGetSet.set_NNEWENTEREDVALUE(((PoPledgeTab1GetSet) items.get(position)).get_NNEWENTEREDVALUE());

                                                setFundsGetSet.set_CCLIENTCODE(((PoPledgeTab1GetSet) items.get(position)).get_CCLIENTCODE());
                                                setFundsGetSet.set_CBRANCHCODE(((PoPledgeTab1GetSet) items.get(position)).get_CBRANCHCODE());
                                                setFundsGetSet.set_CTERMINALCODE(((PoPledgeTab1GetSet) items.get(position)).get_CTERMINALCODE());
                                                setFundsGetSet.set_CTERMINALCODE(((PoPledgeTab1GetSet) items.get(position)).get_CTERMINALCODE());
                                                setFundsGetSet.set_CCLIENTNAME(((PoPledgeTab1GetSet) items.get(position)).get_CCLIENTNAME());
                                                setFundsGetSet.set_CSCRIPCODE(((PoPledgeTab1GetSet) items.get(position)).get_CSCRIPCODE());
                                                setFundsGetSet.set_CISINCODE(((PoPledgeTab1GetSet) items.get(position)).get_CISINCODE());
                                                setFundsGetSet.set_CSCRIPNAME(((PoPledgeTab1GetSet) items.get(position)).get_CSCRIPNAME());
                                                setFundsGetSet.set_CPOADPCODE(((PoPledgeTab1GetSet) items.get(position)).get_CPOADPCODE());
                                                setFundsGetSet.set_CPOADPID(((PoPledgeTab1GetSet) items.get(position)).get_CPOADPID());
                                                setFundsGetSet.set_CPOADPID(((PoPledgeTab1GetSet) items.get(position)).get_CPOADPID());
                                                setFundsGetSet.set_DTRANSACTIONDATE(((PoPledgeTab1GetSet) items.get(position)).get_DTRANSACTIONDATE());
                                                setFundsGetSet.set_NFREEQUANTITY(((PoPledgeTab1GetSet) items.get(position)).get_NFREEQUANTITY());
                                                setFundsGetSet.set_NPRODCTCODE(((PoPledgeTab1GetSet) items.get(position)).get_NPRODCTCODE());
                                                setFundsGetSet.set_NEARMARKQUANTITY(((PoPledgeTab1GetSet) items.get(position)).get_NEARMARKQUANTITY());
                                                setFundsGetSet.set_NALLOWABLE(((PoPledgeTab1GetSet) items.get(position)).get_NALLOWABLE());
                                                setFundsGetSet.set_NVALFACTOR(((PoPledgeTab1GetSet) items.get(position)).get_NVALFACTOR());
                                                setFundsGetSet.set_NMARKETRATE(((PoPledgeTab1GetSet) items.get(position)).get_NMARKETRATE());
                                                setFundsGetSet.set_NEARMARKVALUE(((PoPledgeTab1GetSet) items.get(position)).get_NEARMARKVALUE());
                                                setFundsGetSet.set_NPOASTOCK(((PoPledgeTab1GetSet) items.get(position)).get_NPOASTOCK());
                                                setFundsGetSet.set_NENTEREDQUANTITY(quantity);
                                                String scripCode = ((PoPledgeTab1GetSet) items.get(position)).get_CSCRIPCODE();
                                                for (int i = 0; i < getArraylist(CustomPOPledgeTab1.this).size(); i++) {
                                                    // Rows are matched by trimmed scrip code across the
                                                    // full unfiltered list, and the match index i is
                                                    // then used for that list and for
                                                    // Constants.poPledgeQuantity. In items, which may
                                                    // be filtered, the edited row is the one at position.
                                                    if (scripCode.trim().equals(((PoPledgeTab1GetSet) getArraylist(CustomPOPledgeTab1.this).get(i)).get_CSCRIPCODE().trim())) {
                                                        // The loop does not stop at the first match, so
                                                        // every full-list row with the same trimmed scrip
                                                        // code receives this same new object.
                                                        getArraylist(CustomPOPledgeTab1.this).set(i, setFundsGetSet);
                                                        // Constants.poPledgeQuantity is indexed in parallel
                                                        // with the full list and must reach every matching
                                                        // index. A shorter list throws into the inner catch
                                                        // after the full-list entry was already replaced.
                                                        Constants.poPledgeQuantity.set(i, quantity);
                                                        // Set true on each accepted entry, so it reflects
                                                        // the most recent validation.
                                                        Constants.pledgeStatus = true;
                                                        com.Ralvefen.CustomAdapter.CustomPOPledgeTab1.this.items.set(position, setFundsGetSet);

                                                    }

                                                }
                                            } else {
                                                // An entry above the allowable quantity is stored as
                                                // 0 in both lists and in Constants.poPledgeQuantity.
                                                // The field is then reset and a toast states the
                                                // limit.
                                                PoPledgeTab1GetSet setFundsGetSet = new PoPledgeTab1GetSet();
                                                setFundsGetSet.set_NNEWENTEREDVALUE(((PoPledgeTab1GetSet) items.get(position)).get_NNEWENTEREDVALUE());
                                                setFundsGetSet.set_CCLIENTCODE(((PoPledgeTab1GetSet) items.get(position)).get_CCLIENTCODE());
                                                setFundsGetSet.set_CBRANCHCODE(((PoPledgeTab1GetSet) items.get(position)).get_CBRANCHCODE());
                                                setFundsGetSet.set_CTERMINALCODE(((PoPledgeTab1GetSet) items.get(position)).get_CTERMINALCODE());
                                                setFundsGetSet.set_CCLIENTNAME(((PoPledgeTab1GetSet) items.get(position)).get_CCLIENTNAME());
                                                setFundsGetSet.set_CSCRIPCODE(((PoPledgeTab1GetSet) items.get(position)).get_CSCRIPCODE());
                                                setFundsGetSet.set_CISINCODE(((PoPledgeTab1GetSet) items.get(position)).get_CISINCODE());
                                                setFundsGetSet.set_CSCRIPNAME(((PoPledgeTab1GetSet) items.get(position)).get_CSCRIPNAME());
                                                setFundsGetSet.set_CPOADPCODE(((PoPledgeTab1GetSet) items.get(position)).get_CPOADPCODE());
                                                setFundsGetSet.set_CPOADPID(((PoPledgeTab1GetSet) items.get(position)).get_CPOADPID());
                                                setFundsGetSet.set_DTRANSACTIONDATE(((PoPledgeTab1GetSet) items.get(position)).get_DTRANSACTIONDATE());
                                                setFundsGetSet.set_NFREEQUANTITY(((PoPledgeTab1GetSet) items.get(position)).get_NFREEQUANTITY());
                                                setFundsGetSet.set_NPRODCTCODE(((PoPledgeTab1GetSet) items.get(position)).get_NPRODCTCODE());
                                                setFundsGetSet.set_NEARMARKQUANTITY(((PoPledgeTab1GetSet) items.get(position)).get_NEARMARKQUANTITY());
                                                setFundsGetSet.set_NALLOWABLE(((PoPledgeTab1GetSet) items.get(position)).get_NALLOWABLE());
                                                setFundsGetSet.set_NVALFACTOR(((PoPledgeTab1GetSet) items.get(position)).get_NVALFACTOR());
                                                setFundsGetSet.set_NMARKETRATE(((PoPledgeTab1GetSet) items.get(position)).get_NMARKETRATE());
                                                setFundsGetSet.set_NEARMARKVALUE(((PoPledgeTab1GetSet) items.get(position)).get_NEARMARKVALUE());
                                                setFundsGetSet.set_NPOASTOCK(((PoPledgeTab1GetSet) items.get(position)).get_NPOASTOCK());
                                                setFundsGetSet.set_NENTEREDQUANTITY("0");
                                                String scripCode = ((PoPledgeTab1GetSet) items.get(position)).get_CSCRIPCODE();
                                                for (int i = 0; i < getArraylist(CustomPOPledgeTab1.this).size(); i++) {
                                                    if (scripCode.trim().equals(((PoPledgeTab1GetSet) getArraylist(CustomPOPledgeTab1.this).get(i)).get_CSCRIPCODE().trim())) {
                                                        getArraylist(CustomPOPledgeTab1.this).set(i, setFundsGetSet);
                                                        Constants.poPledgeQuantity.set(i, "0");
                                                        items.set(position, setFundsGetSet);

                                                    }
                                                }
                                                Toast.makeText(act, "Please enter quantity less than or equal to Free Quantity", Toast.LENGTH_SHORT).show();
                                                // Setting the text to 0 does not recompute the
                                                // total, which keeps its earlier text.
                                                finalHolder.qtyPledgeEdit.setText("0");
                                                Constants.pledgeStatus = false;
                                            }
                                        } else {
                                            // A negative entry stores nothing. The field returns
                                            // to the quantity the row had when this view was
                                            // bound, and only the status flag changes.
                                            Toast.makeText(act, "Please enter quantity greater or equal to 0", Toast.LENGTH_SHORT).show();
                                            finalHolder.qtyPledgeEdit.setText(customPoFundstabGetSetContent.get_NENTEREDQUANTITY());
                                            Constants.pledgeStatus = false;
                                        }
                                    } catch (Exception e) {
                                        e.getMessage();
                                    }
                                }
                            } else {
                                // Clearing the field counts as zero: the total shows 0.0000 and
                                // the row is stored with quantity 0, but Constants.pledgeStatus
                                // keeps its earlier value.
                                finalHolder.totalView.setText("0.0000");
                                PoPledgeTab1GetSet setFundsGetSet = new PoPledgeTab1GetSet();
                                setFundsGetSet.set_NNEWENTEREDVALUE(((PoPledgeTab1GetSet) items.get(position)).get_NNEWENTEREDVALUE());
                                setFundsGetSet.set_CCLIENTCODE(((PoPledgeTab1GetSet) items.get(position)).get_CCLIENTCODE());
                                setFundsGetSet.set_CBRANCHCODE(((PoPledgeTab1GetSet) items.get(position)).get_CBRANCHCODE());
                                setFundsGetSet.set_CTERMINALCODE(((PoPledgeTab1GetSet) items.get(position)).get_CTERMINALCODE());
                                setFundsGetSet.set_CCLIENTNAME(((PoPledgeTab1GetSet) items.get(position)).get_CCLIENTNAME());
                                setFundsGetSet.set_CSCRIPCODE(((PoPledgeTab1GetSet) items.get(position)).get_CSCRIPCODE());
                                setFundsGetSet.set_CISINCODE(((PoPledgeTab1GetSet) items.get(position)).get_CISINCODE());
                                setFundsGetSet.set_CSCRIPNAME(((PoPledgeTab1GetSet) items.get(position)).get_CSCRIPNAME());
                                setFundsGetSet.set_CPOADPCODE(((PoPledgeTab1GetSet) items.get(position)).get_CPOADPCODE());
                                setFundsGetSet.set_CPOADPID(((PoPledgeTab1GetSet) items.get(position)).get_CPOADPID());
                                setFundsGetSet.set_DTRANSACTIONDATE(((PoPledgeTab1GetSet) items.get(position)).get_DTRANSACTIONDATE());
                                setFundsGetSet.set_NFREEQUANTITY(((PoPledgeTab1GetSet) items.get(position)).get_NFREEQUANTITY());
                                setFundsGetSet.set_NPRODCTCODE(((PoPledgeTab1GetSet) items.get(position)).get_NPRODCTCODE());
                                setFundsGetSet.set_NEARMARKQUANTITY(((PoPledgeTab1GetSet) items.get(position)).get_NEARMARKQUANTITY());
                                setFundsGetSet.set_NALLOWABLE(((PoPledgeTab1GetSet) items.get(position)).get_NALLOWABLE());
                                setFundsGetSet.set_NVALFACTOR(((PoPledgeTab1GetSet) items.get(position)).get_NVALFACTOR());
                                setFundsGetSet.set_NMARKETRATE(((PoPledgeTab1GetSet) items.get(position)).get_NMARKETRATE());
                                setFundsGetSet.set_NEARMARKVALUE(((PoPledgeTab1GetSet) items.get(position)).get_NEARMARKVALUE());
                                setFundsGetSet.set_NPOASTOCK(((PoPledgeTab1GetSet) items.get(position)).get_NPOASTOCK());
                                setFundsGetSet.set_NENTEREDQUANTITY("0");
                                String scripCode = ((PoPledgeTab1GetSet) items.get(position)).get_CSCRIPCODE();
                                for (int i = 0; i < getArraylist(CustomPOPledgeTab1.this).size(); i++) {
                                    if (scripCode.trim().equals(((PoPledgeTab1GetSet) getArraylist(CustomPOPledgeTab1.this).get(i)).get_CSCRIPCODE().trim())) {
                                        getArraylist(CustomPOPledgeTab1.this).set(i, setFundsGetSet);
                                        Constants.poPledgeQuantity.set(i, "0");
                                        items.set(position, setFundsGetSet);

                                    }

                                }
                            }
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    } else {
                        // On gaining focus, a field showing exactly 0 is emptied so typing does
                        // not append to it. Text such as 0.0 or 00 is left as it is.
                        if(finalHolder.qtyPledgeEdit.getText().toString().equalsIgnoreCase("0")){
                            finalHolder.qtyPledgeEdit.setText("");
                        }
                    }
                }
            });

        } catch (Exception e) {
            e.getMessage();
        }

        return view;
    }

    /**
     * Caches a row's child views. It is stored as the row view's tag, so rebinding skips view
     * lookups.
     */
    public class ViewHolder {
        public TextView scripCodeView;
        public TextView totalView;
        public TextView freeQtyView;
        public TextView detailView;
        public EditText qtyPledgeEdit;
        public TextView marketView;
        public TextView valFactorView;
        public RelativeLayout mainLayout;
    }

    /**
     * Stores the index and asks the list to rebind its rows.
     */
    public void setSelectedIndex(int ind) {
        selectedIndex = ind;
        notifyDataSetChanged();
    }


}
