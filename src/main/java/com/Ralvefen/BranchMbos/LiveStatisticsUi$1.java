package com.Ralvefen.BranchMbos;

import android.view.View;
import android.widget.AdapterView;

import com.Ralvefen.Common.Constants;
import com.Ralvefen.CustomAdapter.ExchGetset;

/**
 * Keeps the selected firm code in a shared static so the submit step can read it.
 */
class LiveStatisticsUi$1 implements android.widget.AdapterView.OnItemSelectedListener {
   public final LiveStatisticsUi this$0;

   public LiveStatisticsUi$1(LiveStatisticsUi ui) {
      this.this$0 = ui;
   }

   @Override
   public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
      // The position indexes ExchList, which must be the same list the spinner adapter was built
      // from.
      Constants.selExchCode = ((ExchGetset)LiveStatisticsUi.getExchList(this.this$0).get(position)).get_Exch();
   }

   @Override
   public void onNothingSelected(AdapterView<?> parent) {
   }
}
