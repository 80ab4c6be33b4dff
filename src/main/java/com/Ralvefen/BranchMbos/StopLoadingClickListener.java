/*
 * Dialog button listener that stops the activity's loader; onCreate attaches it to the alert shown
 * when no DP details are stored.
 */
package com.Ralvefen.BranchMbos;

import android.content.DialogInterface;

class StopLoadingClickListener implements DialogInterface.OnClickListener {

  public final ClientMasterDpDetails activity;

  public StopLoadingClickListener(ClientMasterDpDetails activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    this.activity.loader.stop();
  }
}
