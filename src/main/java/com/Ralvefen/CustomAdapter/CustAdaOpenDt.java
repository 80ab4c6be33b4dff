/*
 * Lists client records of type OpenDtGetSet with code, name and open date, and filters them by
 * client code or client name. filter refills the caller's list from a snapshot copied in the
 * constructor, then calls notifyDataSetChanged. getView reuses rows through a ViewHolder tag,
 * shades them by position parity under the dark theme, and passes the name through
 * AndroidUtils.capitalize before display.
 */
package com.Ralvefen.CustomAdapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.Ralvefen.BranchMbos.R;
import com.Ralvefen.BranchMbos.AppUtils;
import com.Ralvefen.Common.AndroidUtils;
import com.Ralvefen.Common.Constants;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CustAdaOpenDt extends BaseAdapter {

    /**
     * Shared with the caller and changed in place by filter, so the caller's list reflects the
     * current search.
     */
    public final List items;
    public final Activity activity;

    private int selectedColor = Color.parseColor("#525050");
    private int selectedIndex;
    /**
     * Full client list captured once in the constructor; filter rebuilds items only from this
     * copy.
     */
    private ArrayList<OpenDtGetSet> arraylist;
    private final int[] colors = new int[]{
            0xAA000000, 0xAA5F5F5F
    };


    public CustAdaOpenDt(Activity activity, List<OpenDtGetSet> items) {
        this.activity = activity;
        this.items = items;
        this.selectedIndex = -1;
        arraylist = new ArrayList<OpenDtGetSet>();
        arraylist.addAll(items);


    }

    /**
     * For query "ab", a client is kept if its code or else its name passes
     * AppUtils.lowerCaseContains, so a client matching both appears once. An empty query restores
     * all clients in their original order.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        items.clear();
        if (charText.length() == 0) {
            items.addAll(arraylist);
        } else {
            for (OpenDtGetSet item : arraylist) {
                if (AppUtils.lowerCaseContains(item.get_clientCode(), charText)) {
                    items.add(item);

                } else if (AppUtils.lowerCaseContains(item.get_clientName(), charText)) {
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
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int position) {
        // With distinct clients the id equals the position; equal entries get the first one's
        // index.
        return items.indexOf(getItem(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        LayoutInflater layoutInflater = this.activity.getLayoutInflater();

        // Any exception while inflating or binding is caught, and convertView is returned as bound
        // so far.
        try {
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.layout_clientopendt_row, null);

                holder = new ViewHolder();
                holder.clientCode = convertView.findViewById(R.id.lblclientCode);
                holder.clientName = convertView.findViewById(R.id.lblclientName);
                holder.openDate = convertView.findViewById(R.id.lblopenDt);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The background is set on each bind because recycled rows keep the shade of their
            // last position, for example odd position 5 versus even position 4.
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

            OpenDtGetSet item = (OpenDtGetSet) getItem(position);
            holder.clientCode.setText(item.get_clientCode());
            // Only the name is transformed; the code and open date are shown as stored.
            holder.clientName.setText(AndroidUtils.capitalize(item.get_clientName()));
            holder.openDate.setText(item.get_openDt());
        }
        catch(Exception e)
        {
            e.getMessage();
        }
        return convertView;
    }


    public class ViewHolder {

        public TextView clientCode;
        public TextView clientName;
        public TextView openDate;

    }

    /**
     * Stores the index and asks the list to rebind its rows via notifyDataSetChanged.
     */
    public void setSelectedIndex(int ind) {
        selectedIndex = ind;
        notifyDataSetChanged();
    }

}
