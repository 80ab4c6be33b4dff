/*
 * Binds a list of ShortLongGetSet records to rows of the ld_shortlongterm_report_row layout and
 * shows each record's short-term, long-term and speculative profit or loss with a red, green or
 * empty background chosen by sign. The adapter reads from the list the caller passed in and keeps
 * its own copy taken at construction. filter clears that shared list, refills it from the copy,
 * and calls notifyDataSetChanged so the list view asks getCount, getItem and getView again.
 * getView reuses row views through a ViewHolder stored as the view tag, blanks every field with
 * clearRow, and then binds the row inside one try block. Row colors and the cut-off rate's
 * visibility depend on the shared Constants.isDarkMOdeOn flag and the Constants.UIdata string.
 */
package com.Ralvefen.CustomAdapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Ralvefen.BranchMbos.AppUtils;
import com.Ralvefen.BranchMbos.R;
import com.Ralvefen.Common.Constants;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CustAdaShortLongTerm extends BaseAdapter {

    /**
     * This is the caller's own list, and filter changes it in place, so the caller sees the
     * filtered contents as well.
     */
    public final List items;
    public final Activity activity;
    /**
     * Starts at -1 and changes only through setSelectedIndex.
     */
    private int selectedIndex;

    private int selectedColor = Color.parseColor("#525050");
    private int yelowColor=Color.parseColor("#A28105");
    private final int[] colors = new int[] { 0xAA000000, 0xAA5F5F5F};
    private ArrayList<ShortLongGetSet> arraylist;
    /**
     * The pattern "#.00" writes exactly two decimals and drops a zero integer part, so 0.5 becomes
     * ".50" and 12 becomes "12.00".
     */
    DecimalFormat df=new DecimalFormat("#.00");



    public CustAdaShortLongTerm(Activity activity, List<ShortLongGetSet> items) {
        this.activity = activity;
        this.items = items;
        selectedIndex = -1;
        // This snapshot of the rows at construction time is what filter rebuilds from. An earlier
        // filter that removed rows from items therefore never loses them for good.
        this.arraylist = new ArrayList<ShortLongGetSet>();
        this.arraylist.addAll(items);
    }

    /**
     * Filter the Listview by scrip code
     * @param charText search text
     */
    @SuppressLint("DefaultLocale")
    public void filter(String charText) {

        // A null search text throws NullPointerException here, before items is cleared.
        charText = charText.toLowerCase(Locale.getDefault());
        items.clear();
        // Empty text restores every snapshot row in its original order. Any other text keeps, in
        // snapshot order, only the rows whose scrip code matches; for example, typing "in" and
        // then clearing the box brings all rows back.
        if (charText.length() == 0) {
            items.addAll(arraylist);
        } else {
            for (ShortLongGetSet item : arraylist) {
                if (AppUtils.lowerCaseContains(item.getscripcode(), charText)
                        || AppUtils.lowerCaseContains(item.getscripcode(), charText)
                ) {
                    items.add(item);
                }
            }
        }
        // Without this call the list would keep drawing the old rows while getCount already
        // reports the new size.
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
        // List.indexOf returns the first equal element, so two equal entries both get the id of
        // the earlier one.
        return items.indexOf(getItem(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = activity.getLayoutInflater();

        View rowView = convertView;

        ViewHolder viewHolder;


        if (convertView == null) {
            // Inflating with a null parent means the layout_ attributes on the row's root element
            // are not applied.
            rowView = inflater.inflate(R.layout.ld_shortlongterm_report_row, null);
            viewHolder = new ViewHolder();

            viewHolder.scripCode=			(TextView)rowView.findViewById(R.id.lblGDScrCd);
            viewHolder.shortTerm=			(TextView)rowView.findViewById(R.id.lblshorTerm);
            viewHolder.longTerm=			(TextView)rowView.findViewById(R.id.lbllongTerm);
            viewHolder.cutOffRate=			(TextView)rowView.findViewById(R.id.lblcutOffRate);
            viewHolder.specProLoss=			(TextView)rowView.findViewById(R.id.lblspecProLoss);
            viewHolder.scripName=(TextView)rowView.findViewById(R.id.lblscripName);
            viewHolder.longTermTax=         (TextView)rowView.findViewById(R.id.lbllongtermtax);
            LinearLayout inrLayout=(LinearLayout)rowView.findViewById(R.id.inr);
            // Storing the holder as the tag lets a recycled convertView skip all the findViewById
            // calls.
            rowView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Any exception below ends binding for this row only. Fields not yet set stay blank.
        clearRow(viewHolder);
        try {
            // row background depends on dark mode and row position

            if(Constants.isDarkMOdeOn){
                // In dark mode, odd positions such as 3 get #525050 and even positions get
                // #000000. In light mode both branches set #FFFFFF, so every row is white.
                if (position % 2 == 1) {
                    rowView.setBackgroundColor(Color.parseColor("#525050"));

                } else {
                    rowView.setBackgroundColor(Color.parseColor("#000000"));

                }
            }else{
                if (position % 2 == 1) {
                    rowView.setBackgroundColor(Color.parseColor("#FFFFFF"));

                } else {
                    rowView.setBackgroundColor(Color.parseColor("#FFFFFF"));

                }

            }

            ShortLongGetSet item = (ShortLongGetSet) getItem(position);
            viewHolder.scripCode.setText(item.getscripcode());

            // The text "null" and the empty string both go to the 0.00 branch. Any other
            // non-numeric text makes Double.valueOf throw, which ends binding for this row. For
            // example, "-12.5" is shown as is on red, "0" or "0.000" is shown as "0.00" with no
            // background, and "8" is shown on green.
            if (!item.getshortproLoss().equals("null") && !item.getshortproLoss().equals("")
                    && !item.getshortproLoss().equals(null)) {
                Double shortProfitLoss = Double.valueOf(item.getshortproLoss());

                if (shortProfitLoss < 0) {
                    viewHolder.shortTerm.setText(item.getshortproLoss());
                    viewHolder.shortTerm.setBackgroundResource(R.color.red);
                } else {
                    if (shortProfitLoss == 0) {
                        viewHolder.shortTerm.setText("0.00");
                        viewHolder.shortTerm.setTextColor(activity.getResources()
                                .getColor(R.color.white));
                        viewHolder.shortTerm.setBackgroundResource(0);
                    } else {
                        viewHolder.shortTerm.setText(item.getshortproLoss());
                        viewHolder.shortTerm.setBackgroundResource(R.color.green);
                    }
                }
            } else {
                viewHolder.shortTerm.setText("0.00");
                viewHolder.shortTerm.setTextColor(activity.getResources()
                        .getColor(R.color.white));
                viewHolder.shortTerm.setBackgroundResource(0);
            }

            // The sign and color come from getlongproLoss, but the text shown is getlongTerm. Only
            // the zero case writes the fixed "0.00".
            if (!item.getlongproLoss().equals("null") && !item.getlongproLoss().equals("")) {
                Double longProfitLoss = Double.valueOf(item.getlongproLoss());
                if (longProfitLoss < 0) {
                    viewHolder.longTerm.setText(item.getlongTerm());
                    viewHolder.longTerm.setBackgroundResource(R.color.red);
                } else {

                    if (longProfitLoss == 0) {
                        viewHolder.longTerm.setTextColor(activity.getResources()
                                .getColor(R.color.white));
                        viewHolder.longTerm.setText("0.00");
                        viewHolder.longTerm.setBackgroundResource(0);
                    } else {
                        viewHolder.longTerm.setText(item.getlongTerm());
                        viewHolder.longTerm.setBackgroundResource(R.color.green);
                    }

                }
            } else {
                viewHolder.longTerm.setText("0.00");
                viewHolder.longTerm.setBackgroundResource(0);
            }
            // There is no "null" or empty check here. Such a value throws, and cut-off rate, tax
            // and scrip name stay blank.
            if (Double.parseDouble(item.getspecproLoss()) < 0) {

                viewHolder.specProLoss.setText(item.getspecproLoss());
                viewHolder.specProLoss.setBackgroundResource(R.color.red);

            } else if (Double.parseDouble(item.getspecproLoss()) > 0) {
                viewHolder.specProLoss.setText(item.getspecproLoss());
                viewHolder.specProLoss.setBackgroundResource(R.color.green);
            } else {
                // A value equal to zero, such as "0" or "-0.0", fails both comparisons above. It
                // is shown exactly as given, not rewritten as "0.00", and gets no background.
                viewHolder.specProLoss.setText(item.getspecproLoss());
                viewHolder.specProLoss.setBackgroundResource(0);
            }
            if(!item.getcuttOffRate().equals("null")&& !item.getcuttOffRate().equals("")) {
                viewHolder.cutOffRate.setText("Cut Off Rt : "+item.getcuttOffRate());
            }else{
                viewHolder.cutOffRate.setText("Cut Off Rt : 0.00");
            }

            // UIdata is split on "|" with limit -1 so trailing empty fields are kept, and field
            // index 4 selects the mode, compared without regard to case. For "a|b|c|d|Detailed"
            // the cut-off rate is visible. With fewer than five fields the index throws, and tax
            // and scrip name stay blank. INVISIBLE keeps the label's space in the row.
            if (Constants.UIdata.split("\\|",-1)[4].trim().equalsIgnoreCase("Detailed")) {
                viewHolder.cutOffRate.setVisibility(View.VISIBLE);
            } else {
                viewHolder.cutOffRate.setVisibility(View.INVISIBLE);
            }
            if(!item.getcutoffLongProLoss().equals("null")&& !item.getcutoffLongProLoss().equals("")) {
                viewHolder.longTermTax.setText(item.getcutoffLongProLoss());
            }else{
                viewHolder.longTermTax.setText("0.00");
            }

            // An empty or "null" name is shown as a single space.
            if(!item.getscripname().equals("")&& !item.getscripname().equals("null")) {
                viewHolder.scripName.setText(item.getscripname());
            }else{
                viewHolder.scripName.setText(" ");
            }

        } catch (Exception e) {
            e.getMessage();
        }

        return rowView;
    }

    /**
     * Resets the text of all seven fields, and the backgrounds of the three colored ones, so a
     * recycled view never shows the previous row's values. It leaves text color and visibility as
     * they were.
     */
    private void clearRow(ViewHolder holder) {
        holder.scripCode.setText("");
        holder.shortTerm.setText("");
        holder.shortTerm.setBackgroundResource(0);
        holder.longTerm.setText("");
        holder.longTerm.setBackgroundResource(0);
        holder.specProLoss.setText("");
        holder.specProLoss.setBackgroundResource(0);
        holder.cutOffRate.setText("");
        holder.longTermTax.setText("");
        holder.scripName.setText("");
    }

    /**
     * One holder exists per inflated row and caches that row's seven TextViews.
     */
    public class ViewHolder {
        public TextView scripCode;
        public TextView shortTerm;
        public TextView longTerm;
        public TextView cutOffRate;
        public TextView specProLoss;
        public TextView scripName;
        public TextView longTermTax;
    }

    /**
     * Stores the index and makes the list rebind its visible rows.
     */
    public void setSelectedIndex(int ind) {
        selectedIndex = ind;
        notifyDataSetChanged();
    }

}
