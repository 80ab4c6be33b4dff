/*
 * Binds SpanMarginGetSet records to rows of the layout_spanmargin_breakup layout, showing an F&O
 * code and name with previous span, current span margin and their difference as plain text. The
 * adapter shares the caller's list and keeps a snapshot from construction. filter rebuilds the
 * shared list from that snapshot by F&O code or name and then calls notifyDataSetChanged. Unlike
 * setSelectedIndex, getView has no try block, so any binding exception reaches the list view that
 * called it.
 */
package com.Ralvefen.CustomAdapter;

import android.annotation.SuppressLint;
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

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CustAdaSpanMarginRep extends BaseAdapter {


    /**
     * The caller's list, which filter clears and refills.
     */
    public final List items;

    public final Activity activity;
    private int selectedIndex;

    private int selectedColor = Color.parseColor("#525050");
    private final int[] colors = new int[] { 0xAA000000, 0xAA2C2C2C};
    private ArrayList<SpanMarginGetSet> arraylist;

    public CustAdaSpanMarginRep(Activity activity, List<SpanMarginGetSet> items) {

        this.activity = activity;
        this.items = items;
        selectedIndex = -1;
        this.arraylist = new ArrayList<SpanMarginGetSet>();
        // The snapshot that filter rebuilds from; it is copied once here.
        this.arraylist.addAll(items);
    }

    @SuppressLint("DefaultLocale")
    public void filter(String charText) {
        // A null search text throws here, before items is cleared.
        charText = charText.toLowerCase(Locale.getDefault());
        items.clear();
        // Empty text restores every snapshot row in order. Otherwise only rows whose F&O code or
        // name matches are kept, each one once.
        if (charText.length() == 0) {
            items.addAll(arraylist);
        } else {
            for (SpanMarginGetSet item : arraylist) {
                if (AppUtils.lowerCaseContains(item.get_FoCode(), charText)
                        || AppUtils.lowerCaseContains(item.get_FoName(), charText)) {
                    items.add(item);
                }
            }
        }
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
        // List.indexOf returns the first equal element, so equal entries report the earlier
        // position.
        return items.indexOf(getItem(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = activity.getLayoutInflater();
        ViewHolder viewHolder;
        if (convertView == null) {
            // A null parent means the layout_ attributes on the row's root element are not
            // applied.
            convertView = inflater.inflate(R.layout.layout_spanmargin_breakup, null);
            viewHolder = new ViewHolder();
            viewHolder.foCode = (TextView) convertView.findViewById(R.id.txtfando);
            viewHolder.foName = (TextView) convertView.findViewById(R.id.txtfoName);
            viewHolder.prevSpan = (TextView) convertView.findViewById(R.id.txtprevSpan);
            viewHolder.spanMargin = (TextView) convertView.findViewById(R.id.txtspanMargin);
            viewHolder.spanDiff = (TextView) convertView.findViewById(R.id.txtspanDiff);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // In dark mode odd rows are #525050 and even rows are #000000. In light mode every row is
        // #FFFFFF.
        if (Constants.isDarkMOdeOn) {
            if (position % 2 == 1) {
                convertView.setBackgroundColor(Color.parseColor("#525050"));
            } else {
                convertView.setBackgroundColor(Color.parseColor("#000000"));
            }
        } else {
            if (position % 2 == 1) {
                convertView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            } else {
                convertView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            }
        }

        // All five values are shown as given, without number formatting. A failure here, such as a
        // position outside the list, is not caught.
        SpanMarginGetSet item = (SpanMarginGetSet) getItem(position);
        viewHolder.foCode.setText(item.get_FoCode());
        viewHolder.foName.setText(item.get_FoName());
        viewHolder.prevSpan.setText(item.get_prevSpan());
        viewHolder.spanMargin.setText(item.get_spanMargin());
        viewHolder.spanDiff.setText(item.get__spanDiff());
        return convertView;
    }


    public class ViewHolder {

        public TextView foCode;
        public TextView foName;
        public TextView prevSpan;
        public TextView spanMargin;
        public TextView spanDiff;

    }

    public void setSelectedIndex(int ind) {
        // Stores the index and asks the list to rebind. Any exception from that call is dropped.
        try {
            selectedIndex = ind;
            notifyDataSetChanged();
        } catch (Exception e) {
            e.getMessage();
        }
    }

}
