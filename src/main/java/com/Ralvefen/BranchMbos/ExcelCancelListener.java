/*
 * NO button of the Excel confirmation. Its handler is empty, so the dialog closes without a
 * request.
 */
package com.Ralvefen.BranchMbos;

import android.content.DialogInterface;

class ExcelCancelListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
    }
}
