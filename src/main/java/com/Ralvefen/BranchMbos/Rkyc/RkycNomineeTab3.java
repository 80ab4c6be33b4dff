/*
 * Page fragment for the third nominee tab. It inflates the shared fragment_rkyc_nominee layout and
 * holds no fields of its own.
 */
package com.Ralvefen.BranchMbos.Rkyc;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.Ralvefen.BranchMbos.R;

public class RkycNomineeTab3 extends Fragment{

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        // The view is not attached here, because the pager places each returned page view into the
        // container.
        View x =  inflater.inflate(R.layout.fragment_rkyc_nominee,container,false);

        return x;
    }
}
