/*
 * Supplies LookupGetSet entries to a dropdown list, showing each entry's name in the TextView with
 * id item. It keeps two lists: items, which is the same list handed to ArrayAdapter through super,
 * and tempItems, a full copy made at construction. The filter searches the copy by name prefix.
 * publishResults then empties and refills the shared list through clear and add, so items shrinks
 * to the matches while tempItems keeps every entry.
 */
package com.Ralvefen.CustomAdapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.Ralvefen.BranchMbos.R;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class CustAdaLookUpAdapter extends ArrayAdapter<LookupGetSet> {

    private List<LookupGetSet> items, tempItems;
    private Context context;
    private int resourceId;

    public CustAdaLookUpAdapter(@NonNull Context context, int resource, List<LookupGetSet> items) {
        super(context, resource, items);

        this.items = items;
        this.context = context;
        this.resourceId = resource;
        // Matches must come from this copy because publishResults clears the shared list; after
        // typing "ab" and then backspacing to "a", an entry "ac" is still found.
        this.tempItems = new ArrayList<>(items);
    }

    public int getCount() {
        return items.size();
    }

    /**
     * The id is the position, so ids shift whenever filtering changes the list.
     */
    public long getItemId(int position) {
        return position;
    }

    @Override
    @NonNull
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        try {
            if (convertView == null) {
                // Inflation casts the context to Activity, so this path depends on an Activity
                // being passed in.
                convertView = ((Activity) this.context).getLayoutInflater().inflate(this.resourceId, parent, false);
            }

            LookupGetSet lookupGetSet = getItem(position);
            TextView item = convertView.findViewById(R.id.item);

            item.setText(lookupGetSet.getName());
        }catch (Exception e){}
        return convertView;
    }

    @Override
    @Nullable
    public LookupGetSet getItem(int position) {
        return items.get(position);
    }

    @Override
    @NonNull
    public Filter getFilter() {
        return lookupFilter;

    }

    private Filter lookupFilter = new Filter() {
        @Override
        public CharSequence convertResultToString(Object resultValue) {
            LookupGetSet lookupGetSet = (LookupGetSet) resultValue;
            return lookupGetSet.getName();
        }

        @Override
        public final FilterResults performFiltering(@Nullable CharSequence constraint) {

            // A null constraint yields empty FilterResults with count 0.
            if (constraint != null) {
                List<LookupGetSet> suggestions = new ArrayList<>();

                for ( LookupGetSet lookup : tempItems) {
                    // Both sides are lower-cased before the prefix test, so "Ban" matches "bank"
                    // but not "axis bank".
                    if (lookup.getName().toLowerCase().startsWith(constraint.toString().toLowerCase())) {
                        suggestions.add(lookup);
                    }
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = suggestions;
                filterResults.count = suggestions.size();
                return filterResults;
            } else {
                return new FilterResults();
            }
        }

        @Override
        public final void publishResults(@Nullable CharSequence constraint, FilterResults results) {
            ArrayList filterList = (ArrayList) results.values;

            // A count of 0, including the null-constraint case, empties the list instead of
            // restoring all entries.
            if (results.count > 0) {
                clear();

                for (Object lookup : filterList) {
                    add((LookupGetSet) lookup);
                }
                notifyDataSetChanged();
            } else {
                clear();
                notifyDataSetChanged();
            }
        }
    };
}
