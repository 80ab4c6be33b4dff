/*
 * E-Sign button listener that copies fields 2 and 3 of the split reply into NewKycActivity's
 * static RekycDocRefNo and NSDLFileName. The caller shows this button only when field 3 exists.
 */
package com.Ralvefen.BranchMbos.Rkyc;

import android.content.DialogInterface;

class NewKycActivity$9$3$1 implements android.content.DialogInterface.OnClickListener {

    public final java.lang.String parts[];

    public NewKycActivity$9$3$1(java.lang.String as[]) {
        super();
        parts = as;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        NewKycActivity.RekycDocRefNo = parts[2];
        NewKycActivity.NSDLFileName = parts[3];
    }
}
