/*
 * Lists the rows parsed by ClmDeliveryFragment through a CustAdaBrokOption adapter, reading that
 * class's static BrockArr directly; it does no parsing or background work.
 */
package com.Ralvefen.BranchMbos;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.Ralvefen.CustomAdapter.BrockGetset;
import com.Ralvefen.CustomAdapter.CustAdaBrokOption;
import com.victor.loading.rotate.RotateLoading;

import java.text.DecimalFormat;
import java.util.List;

public class ClmOptionFragment extends Fragment {
    public ListView listView;
    public Handler handler = null;
    public RotateLoading loader;
    public List<BrockGetset> OptArr;
    DecimalFormat decimalFormat = new DecimalFormat("0.00");


    public ClmOptionFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment

        View rootView = inflater.inflate(R.layout.fragment_clm_option, container, false);

        listView = rootView.findViewById(R.id.lstJobing);
        // start Cycle Loading
        loader = rootView.findViewById(R.id.basic);

        loader.start();

        // Uses whatever list BrockArr refers to when this view is built; a later parse in
        // ClmDeliveryFragment assigns a new list, which this adapter does not see.
        CustAdaBrokOption adapter = new CustAdaBrokOption(getActivity(), ClmDeliveryFragment.BrockArr);
        listView.setAdapter(adapter);
        // Started and stopped within the same call, so the spinner stops before the view is
        // returned.
        loader.stop();

        return rootView;
    }

}
