/*
 * Backs a list view of circular records. The list passed in is the one shown, so filter rewrites
 * it in place for both the adapter and its caller, while the private copy keeps every row. After
 * filter, notifyDataSetChanged makes the view call getCount, getItem and getView again over the
 * new contents.
 */
package com.Ralvefen.CustomAdapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.Ralvefen.BranchMbos.AppUtils;
import com.Ralvefen.BranchMbos.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Rows of the circular list: date and description. filter() refills the caller's list from the
 * snapshot taken at construction, keeping rows whose description or date contains the text.
 */
public class CustAdaCircularDetails extends BaseAdapter {

    /**
     * Raw list that the caller also holds. getView casts each element to CircularGetSet, so only
     * those may be put in it.
     */
    public final List items;
    public final Activity activity;
    private final ArrayList<CircularGetSet> arraylist;

    public CustAdaCircularDetails(Activity activity, List<CircularGetSet> items) {
        this.activity = activity;
        this.items = items;
        // A separate copy is needed because filter clears items; if both fields named one list,
        // the first search would empty the full set as well.
        this.arraylist = new ArrayList<CircularGetSet>();
        this.arraylist.addAll(items);
    }

    public void filter(String query) {
        // Lowered once here so every row is compared with the same text. A null query throws at
        // this call before the list is touched.
        query = query.toLowerCase(Locale.getDefault());
        items.clear();
        if (query.length() == 0) {
            items.addAll(arraylist);
        } else {
            for (CircularGetSet circular : arraylist) {
                if (AppUtils.lowerCaseContains(circular.get_documentDescp(), query)
                        || AppUtils.lowerCaseContains(circular.get_date(), query)) {
                    items.add(circular);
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
        // Returns the index of the first element equal to this row, which is the position itself
        // unless an earlier element equals it.
        return items.indexOf(getItem(position));
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        LayoutInflater li = activity.getLayoutInflater();
        // A recycled row view already carries its holder as its tag, so only a freshly inflated
        // one has its labels looked up.
        if (view == null) {
            view = li.inflate(R.layout.circular_row, null);
            holder = new ViewHolder();
            holder.date = (TextView) view.findViewById(R.id.lblCircularDate);
            holder.description = (TextView) view.findViewById(R.id.lblCircularDescp);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        CircularGetSet circular = (CircularGetSet) getItem(position);
        holder.date.setText(circular.get_date());
        holder.description.setText(circular.get_documentDescp());
        return view;
    }

    public class ViewHolder {
        public TextView date, description;
    }
}
