/*
 * Binds a list of NCST trade records to rows of the nds_cashtrade_row layout and narrows that list
 * by a text query. The constructor copies the caller's list into arraylist. filter then rebuilds
 * the caller's list in place from that copy, and that same list object is what getCount, getItem
 * and getView read. getView reuses recycled rows through a ViewHolder kept as the view tag. It
 * colours price and order type by the order-type suffix, colours the amount by its sign and
 * shortens the expiry date to day and month.
 */
package com.Ralvefen.CustomAdapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.Ralvefen.BranchMbos.AppUtils;
import com.Ralvefen.BranchMbos.R;
import com.Ralvefen.Common.Constants;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CustAdaDerTrades extends BaseAdapter {

    private int selectedIndex;
    private int selectedColor = Color.parseColor("#525050");
    private final int[] colors = new int[] { 0xAA000000, 0xAA5F5F5F };
    public final Activity activity;
    public final List items;
    /**
     * Snapshot of the records taken at construction. filter always rebuilds items from it, so
     * records added to items afterwards are dropped by the next filter call.
     */
    private ArrayList<NCST> arraylist;

    public CustAdaDerTrades(Activity activity, List<NCST> items) {
        this.activity = activity;
        this.items = items;
        this.selectedIndex = -1;
        this.arraylist = new ArrayList<NCST>();
        this.arraylist.addAll(items);
    }

    // Filter Class
    public void filter(String charText) {
        // Lowercased with the default locale; a null query throws here, before items is touched.
        charText = charText.toLowerCase(Locale.getDefault());
        // items is the list object the caller passed in, so clearing it empties that list for
        // every holder of the reference.
        items.clear();
        // An empty query restores every record in snapshot order.
        if(charText.length() == 0)
        {
            items.addAll(arraylist);
        }
        else
        {
            for (NCST cashTrades : arraylist)
            {

                // Code is checked before name and else-if is used, so a record matching both is
                // added only once.
                if (AppUtils.lowerCaseContains(cashTrades.get_scrpCode(), charText))

                {
                    items.add(cashTrades);
                }
                else if(AppUtils.lowerCaseContains(cashTrades.get_scripName(), charText)){

                    items.add(cashTrades);
                }

            }
        }
        // Makes the attached list view re-read getCount and getView for the new contents.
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
        // indexOf returns the first equal element, so when an equal record sits earlier in items
        // the id is that earlier index rather than position.
        return items.indexOf(getItem(position));
    }

    public class ViewHolder {
        public TextView scripCode;
        public TextView scripName;
        public TextView orderNo;
        public TextView tradeNo;
        public TextView time;
        public TextView quantity;
        public TextView marketRate;
        public TextView netRate;
        public TextView amount;
        public TextView price;
        public TextView orderType;
        public TextView expiryDate;


    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        LayoutInflater inflater = activity.getLayoutInflater();
        // A null view means no recycled row is available, so one is inflated and its TextViews are
        // cached in a holder set as the tag. Otherwise the holder from an earlier inflation is
        // reused, which avoids repeated findViewById calls.
        if (view == null) {
            view = inflater.inflate(R.layout.nds_cashtrade_row, null);
            holder = new ViewHolder();
            holder.scripCode = (TextView) view.findViewById(R.id.lblscripcode);
            holder.scripName = (TextView) view.findViewById(R.id.lblscripName);
            holder.orderNo = (TextView) view.findViewById(R.id.lblorder);
            holder.tradeNo = (TextView) view.findViewById(R.id.lbltrades);
            holder.time = (TextView) view.findViewById(R.id.lbltime);
            holder.quantity = (TextView) view.findViewById(R.id.lblquantity);
            holder.marketRate = (TextView) view.findViewById(R.id.lblmarket);
            holder.netRate = (TextView) view.findViewById(R.id.lblnetrate);
            holder.amount=(TextView) view.findViewById(R.id.lblAmt);
            holder.price=(TextView) view.findViewById(R.id.lblprice);
            holder.orderType=(TextView) view.findViewById(R.id.lblot);
            holder.expiryDate=(TextView) view.findViewById(R.id.lblexpDt);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Any exception below, such as a null order type or an unparsable amount, is swallowed.
        // Fields already set keep their new text, and the rest keep what the recycled row showed
        // before.
        try {

            NCST item = (NCST) getItem(position);
            holder.scripCode.setText(item.get_scrpCode());

            holder.scripName.setText(item.get_scripName());
            holder.orderNo.setText(item.get_orderNo());
            holder.tradeNo.setText(item.get_tradeNo());
            holder.time.setText(item.get_time());
            holder.quantity.setText(item.get_Qty());
            holder.marketRate.setText(item.get_marketRate());
            holder.netRate.setText(item.get_netRate());
            holder.orderNo.setText(item.get_orderNo());
            holder.tradeNo.setText(item.get_tradeNo());
            holder.time.setText(item.get_time());
            // The CO suffix is checked after trimming but the PO suffix without trimming, so an
            // order type ending in PO followed by spaces falls through to the theme-colour
            // branches. Order types matching neither suffix take their colour from
            // Constants.isDarkMOdeOn.
            if (item.get_ot().trim().endsWith("CO"))
            {
                holder.price.setText(item.get_price());
                holder.orderType.setText(item.get_ot());
                holder.price.setTextColor(Color.parseColor("#FF00DF"));
                holder.orderType.setTextColor(Color.parseColor("#FF00DF"));
            }

            else if (item.get_ot().endsWith("PO"))
                {
                    holder.price.setText(item.get_price());
                    holder.orderType.setText(item.get_ot());
                    holder.price.setTextColor(Color.parseColor("#00B300"));
                    holder.orderType.setTextColor(Color.parseColor("#00B300"));
                }
               else if(Constants.isDarkMOdeOn) {

                    holder.price.setText(item.get_price());
                    holder.orderType.setText(item.get_ot());
                    holder.price.setTextColor(Color.parseColor("#FFFFFF"));
                    holder.orderType.setTextColor(Color.parseColor("#FFFFFF"));
                }
                else {
                    holder.price.setText(item.get_price());
                    holder.orderType.setText(item.get_ot());
                    holder.price.setTextColor(Color.parseColor("#000000"));
                    holder.orderType.setTextColor(Color.parseColor("#000000"));
                }



            // The amount text is parsed as a double. Negative values get the red drawable, while
            // zero and positive values get the green one; -0.0 counts as not negative. Text that
            // does not parse throws into the outer catch.
            if (Double.parseDouble(item.get_Amt()) < 0) {
                holder.amount.setText(item.get_Amt());
                holder.amount.setBackgroundResource(R.drawable.red);
                holder.amount.setPadding(5,5,5,5);
                holder.amount.setCompoundDrawablePadding(10);


            } else if (Double.parseDouble(item.get_Amt()) >= 0) {
                holder.amount.setText(item.get_Amt());
                holder.amount.setBackgroundResource(R.drawable.green);
                holder.amount.setPadding(5,5,5,5);
                holder.amount.setCompoundDrawablePadding(10);

            } else {
                // Reached only when the amount parses to NaN, where both comparisons are false; it
                // is shown like a non-negative amount.
                holder.amount.setText(item.get_Amt());
                holder.amount.setBackgroundResource(R.drawable.green);
                holder.amount.setPadding(5,5,5,5);
                holder.amount.setCompoundDrawablePadding(10);
            }
            // A null expiry throws on toString and lands in the outer catch, leaving the old
            // expiry text.
            String expiryText = (item.get_expDt().toString());
            DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

            Object[] values = {null};
            try
            {
                // parse reads a leading yyyy-MM-dd and can stop before trailing text such as a
                // time part. Text without that shape throws ParseException, which is swallowed and
                // leaves the previous expiry text.
                values[0] = formatter.parse(expiryText);
                // The date is printed as dd/mm/yyyy, and substring(0, 5) keeps only day and month;
                // for example, day 7 of month 3 becomes 07/03.
                String formated = String.format("%1$td/%1$tm/%1$tY", values[0]);
                holder.expiryDate.setText(formated.substring(0, 5));
            }
            catch(ParseException ex)
            {
                ex.getMessage();
            }

        }
        catch (Exception ex)
        {

            ex.getMessage();
        }
        return view;


    }

    /**
     * Stores the index and calls notifyDataSetChanged so attached views rebind.
     */
    public void setSelectedIndex(int ind) {
        selectedIndex = ind;
        notifyDataSetChanged();
    }
}
