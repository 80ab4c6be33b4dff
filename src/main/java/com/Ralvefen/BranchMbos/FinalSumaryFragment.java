/*
 * Shows six summary totals taken straight from the shared Constants.ServiceResp string:
 * onCreateView splits it on ~ and writes fields 3 through 8, in order, into the six TextViews
 * found in fragment_final_sumary.
 */
package com.Ralvefen.BranchMbos;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.Ralvefen.Common.Constants;

import java.text.DecimalFormat;

public class FinalSumaryFragment extends Fragment {

    public TextView totalObligation;
    public TextView totalFutureMaturity;
    public TextView totalPremium;
    public TextView totalTurnover;
    public TextView returnTurnover;
    public TextView totalInstallmentTurnover;

    public FinalSumaryFragment() {
        new DecimalFormat("0.00");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_final_sumary, container, false);
        try
        {
            totalObligation = (TextView)view.findViewById(R.id.txttotalobg);
            totalFutureMaturity = (TextView)view.findViewById(R.id.txttotalfutmtm);
            totalPremium = (TextView)view.findViewById(R.id.txttotalPreum);
            totalTurnover = (TextView)view.findViewById(R.id.txttotalturn);
            returnTurnover = (TextView)view.findViewById(R.id.txttoretturn);
            totalInstallmentTurnover = (TextView)view.findViewById(R.id.txttotinstturn);

            // A limit of -1 keeps empty trailing fields, so positions stay fixed. If the response
            // has fewer than nine fields, the first missing index throws and the catch ends the
            // filling, so views from that point keep their layout text; with seven fields, for
            // example, only the first four views are set.
            String[] splServResp = Constants.ServiceResp.split("\\~",-1);

            totalObligation.setText(splServResp[3]);
            totalFutureMaturity.setText(splServResp[4]);
            totalPremium.setText(splServResp[5]);
            totalTurnover.setText(splServResp[6]);
            returnTurnover.setText(splServResp[7]);
            totalInstallmentTurnover.setText(splServResp[8]);

        }catch (Exception e) {
            String err = e.getMessage();
        }
        // The inflated view is returned even when filling failed, so the fragment still appears.
        return view;
    }


}
