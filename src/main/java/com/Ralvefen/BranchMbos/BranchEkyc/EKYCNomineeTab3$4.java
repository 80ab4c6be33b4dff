/*
 * Focus listener on countryEdit: when the field gains focus holding non-empty trimmed text, it
 * shows the progress bar and starts a new thread that looks that text up; losing focus does
 * nothing.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import android.view.View;

import com.Ralvefen.BranchMbos.AppUtils;

class EKYCNomineeTab3$4
  implements View.OnFocusChangeListener
{
  public final EKYCNomineeTab3 fragment;
  
  public EKYCNomineeTab3$4(EKYCNomineeTab3 fragment)
  {
    this.fragment = fragment;
  }
  
  public void onFocusChange(View v, boolean hasFocus)
  {
    if (hasFocus)
    {
      String text = AppUtils.trimmedEditText(this.fragment.countryEdit);
      if (!text.equals(""))
      {
        this.fragment.progressBar.setVisibility(View.VISIBLE);
        Thread threading = new Thread(new EKYCNomineeTab3$4$1(this, text));
        threading.start();
      }
    }
  }
}
