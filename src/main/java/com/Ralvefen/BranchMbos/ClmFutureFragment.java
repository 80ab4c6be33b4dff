/*
 * Lists the rows parsed by ClmDeliveryFragment through a CustAdaBrokFutures adapter, reading that
 * class's static BrockArr directly and doing no parsing or background work of its own.
 */
package com.Ralvefen.BranchMbos;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.Ralvefen.CustomAdapter.CustAdaBrokFutures;
import com.victor.loading.rotate.RotateLoading;

public class ClmFutureFragment extends Fragment {
    public ListView listView;
    public Handler handler = null;
    public RotateLoading loader;

    public ClmFutureFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment

        View rootView = inflater.inflate(R.layout.fragment_clm_future, container, false);
        try {


            listView = rootView.findViewById(R.id.lstFutures);
            // start Cycle Loading
            loader = rootView.findViewById(R.id.basic);

            loader.start();

            // Takes whatever list BrockArr refers to at this moment; later parses in
            // ClmDeliveryFragment assign a new list, which this adapter does not see.
            CustAdaBrokFutures adapter = new CustAdaBrokFutures(getActivity(), ClmDeliveryFragment.BrockArr);
            listView.setAdapter(adapter);
            // Stopped in the same call that started it, so the spinner stops before the view is
            // even returned.
            loader.stop();


        } catch (Exception e) {
            e.getMessage();
        }

        return rootView;
    }


}
