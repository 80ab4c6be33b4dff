/*
 * Shows the rows of the static ClmDeliveryFragment.BrockArr in a list through CustAdaBrokCurrOpt.
 * It binds them once, when the view is created, and does no parsing or threading of its own.
 */
package com.Ralvefen.BranchMbos;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.Ralvefen.CustomAdapter.CustAdaBrokCurrOpt;
import com.victor.loading.rotate.RotateLoading;

public class ClmCurrOptFragment extends Fragment  {


    public ListView listView;

    public Handler handler =null;

    public RotateLoading loadingView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        final View rootView=inflater.inflate(R.layout.fragment_clm_curr_opt, container, false);

        // Any exception, such as a view id not found in the layout, is swallowed, and the inflated
        // view is still returned without an adapter.
        try{

            listView=(ListView)rootView.findViewById(R.id.lstCurrOpt);

            loadingView=(RotateLoading)rootView.findViewById(R.id.basic);
            loadingView.start();


            // Reads the shared static list as it stands at this moment; this fragment does not
            // fill that list itself.
            CustAdaBrokCurrOpt adapter=new CustAdaBrokCurrOpt(getActivity(), ClmDeliveryFragment.BrockArr);
            listView.setAdapter(adapter);

            loadingView.stop();


        }catch(Exception e){

            String err=e.getMessage();

        }

        return rootView;
    }
}
