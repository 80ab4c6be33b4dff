/*
 * Fragment that only inflates fragment_family_wise_grp_util and holds no state or logic of its
 * own.
 */
package com.Ralvefen.BranchMbos;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class FamilyWiseGrpUTil extends Fragment {

    public FamilyWiseGrpUTil() {
        // Required empty public constructor
    }

    /**
     * attachToRoot is false because the fragment manager attaches the returned view to the
     * container itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_family_wise_grp_util, container, false);

        return view;
    }


}
