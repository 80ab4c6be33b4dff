/*
 * Adapter for a spinner whose first entry serves as a hint: row 0 cannot be selected and is drawn
 * gray in the drop-down, and every other row is drawn white.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

class EKycUploadDocFragment$1 extends ArrayAdapter<String>{
    public EKycUploadDocFragment$1(Context context, int resource, List objects) {
        super(context, resource, objects);
    }

    @Override
    public boolean isEnabled(int position){
        // Disable the first item from Spinner
        // First item will be uesd for hint
        return position != 0;
    }
    @Override
    public View getDropDownView(int position, View convertView,
                                ViewGroup parent) {
        View view = super.getDropDownView(position, convertView, parent);
        // The cast holds only if the row resource's root view is a TextView; both branches set a
        // color because recycled rows keep the last color set.
        TextView tv = (TextView) view;
        if (position == 0) {
            // Set the hint text color gray
            tv.setTextColor(Color.GRAY);
        } else {
            tv.setTextColor(Color.WHITE);
        }
        return view;
    }
}
