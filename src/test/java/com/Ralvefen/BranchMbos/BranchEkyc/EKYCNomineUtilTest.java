/*
 * Exercises the nominee step of the e-KYC steps screen. Each test starts a new form with the four
 * earlier steps marked done and opts in to nominees. It then waits for a nominee page to load its
 * relations, fills that page, and drives either a gallery pick through onActivityResult or the
 * save button. Results are read both from the page's own fields and from the shared Constants that
 * a save writes, such as each nominee's share and completed flag.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.Ralvefen.BranchMbos.R;
import com.Ralvefen.Common.Constants;
import com.Ralvefen.testsupport.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EKYCNomineUtilTest {
    private static NewMainClass open(String mobile) {
        EkycKit.form("SAMEER TEST", mobile);
        // Any non-empty completion value counts as done for the earlier steps, so the Nominee
        // Details tile opens without those steps being filled in.
        Constants.EkycCheckCompleted = Constants.EkycProfileCompleted = Constants.EkycBankIncomeCompleted = Constants.EkycTradingCompleted = "02/04/2024";
        NewMainClass m = EkycKit.steps();
        EkycKit.tap(m, "Nominee Details");
        // chkOptIn is static on EKYCNomineUtil, and after it is ticked the first test expects
        // Constants.NomineeOptIn to read Y.
        EKYCNomineUtil.chkOptIn.setChecked(true);
        return m;
    }

    /** The page of that nominee, once its relations are loaded. */
    private static <T> T page(NewMainClass m, Class<T> tab) {
        // A one-element array holds the match because the lambda cannot assign a local. If several
        // child fragments match the class, the last one in the list wins.
        Object[] found = new Object[1];
        EkycKit.waitFor(() -> {
            for (Object f : m.nomineeUtil.getChildFragmentManager().getFragments()) if (tab.isInstance(f)) found[0] = f;
            android.view.View v = found[0] == null ? null : ((androidx.fragment.app.Fragment) found[0]).getView();
            // A count of seven entries in the relation spinner is taken as the sign that the
            // relations have loaded. The wait also fails while the fragment has no view yet.
            return v != null && ((android.widget.Spinner) v.findViewById(R.id.spnRelationship)).getCount() == 7;
        });
        return tab.cast(found[0]);
    }

    private static void fill(EKYCNomineeTab1 t, String share, String dob) {
        t.nomineeName.setText("ZARA TEST");
        t.relationSpinner.setSelection(2);
        t.sharePercent.setText(share);
        t.nomineeDob.setText(dob);
        t.nomineeAddress.setText("12 MG ROAD");
        t.nomineePincode.setText("411001");
    }

    @Test
    public void uploadsTheNomineeProofAndSavesTheNominee() {
        NewMainClass m = open("9800000081");
        assertEquals("Y", Constants.NomineeOptIn);
        EKYCNomineeTab1 t = page(m, EKYCNomineeTab1.class);
        fill(t, "60", "01/01/1990");
        // The gallery hands back a picture the test made.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // An 8x8 ARGB bitmap compressed to PNG gives a real image stream. It is registered under a
        // content URI so that the page's content resolver can open it as if it had been picked
        // from the gallery.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri photo = Uri.parse("content://com.Ralvefen.gallery/picked/7");
        shadowOf(t.getContext().getContentResolver()).registerInputStreamSupplier(photo, () -> new ByteArrayInputStream(png.toByteArray()));
        // Request code 1, RESULT_OK and the URI as data form the result that the page treats as a
        // picked proof.
        t.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(photo));
        // The wait ends only when the upload dialog is showing and already has document names to
        // offer.
        EkycKit.waitFor(() -> t.loadingDialog.isShowing() && !t.documentNames.isEmpty());
        t.loadingDialog.findViewById(R.id.btnUpload).performClick();
        // The pending document items are emptied once the upload goes through, so an empty list
        // marks its end.
        EkycKit.waitFor(() -> t.docItems.isEmpty());
        assertEquals("Your data has been saved successfully", StandIn.alert(() -> t.saveButton.performClick()));
        assertEquals(1, t.docList.size());
        // The recorded proof for the first nominee carries document id 10, while the third
        // nominee's proof carries 12.
        assertEquals("10", t.docList.get(0).getNDOCUMENTID());
        assertEquals(1, Constants.EkycNominee1arrayDocsList.size());
        assertEquals("60", Constants.NomSharePer1);
        assertEquals("Y", Constants.EkycNominee1Completed);
    }

    /** The third nominee's proof: once its documents are recorded the nominee is saved and the list reloaded (EKYCNomineeTab3$42$3). */
    @Test
    public void savesTheThirdNomineeWithItsRecordedProof() {
        NewMainClass m = open("9800000083");
        // Index 2 is the third page, since the pager counts from zero.
        EKYCNomineUtil.viewPager.setCurrentItem(2);
        EKYCNomineeTab3 t = page(m, EKYCNomineeTab3.class);
        t.nomineeName.setText("VEER TEST");
        t.relationSpinner.setSelection(2);
        t.sharePercent.setText("40");
        t.nomineeDob.setText("01/01/1990");
        t.nomineeAddress.setText("7 JM ROAD");
        t.nomineePincode.setText("411005");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri photo = Uri.parse("content://com.Ralvefen.gallery/picked/9");
        shadowOf(t.getContext().getContentResolver()).registerInputStreamSupplier(photo, () -> new ByteArrayInputStream(png.toByteArray()));
        t.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(photo));
        EkycKit.waitFor(() -> t.dialog.isShowing() && !t.documentNames.isEmpty());
        // On the third page, the dialog's upload button is what ends in the save alert. No
        // separate save click is made.
        assertEquals("Your data has been saved successfully", StandIn.alert(() -> t.dialog.findViewById(R.id.btnUpload).performClick()));
        EkycKit.waitFor(() -> Constants.EkycNominee3arrayDocsList.size() == 1);
        assertEquals("12", Constants.EkycNominee3arrayDocsList.get(0).getNDOCUMENTID());
        assertEquals("40", Constants.NomSharePer3);
        assertEquals("Y", Constants.EkycNominee3Completed);
    }

    @Test
    public void checksTheShareTheGuardianAndTheTotalOfAllNominees() {
        NewMainClass m = open("9800000082");
        EKYCNomineeTab1 t = page(m, EKYCNomineeTab1.class);
        // A share of 120 is outside 1 to 100, so the share toast comes before any other check.
        fill(t, "120", "01/01/1990");
        assertEquals("Please enter share % between 1 and 100", EkycKit.toast(() -> t.saveButton.performClick()));
        // A 2015 birth date makes the nominee a minor. With no guardian filled in, the guardian
        // toast follows.
        fill(t, "60", "01/01/2015");
        assertEquals("Please enter guardian details for a minor nominee", EkycKit.toast(() -> t.saveButton.performClick()));
        fill(t, "60", "01/01/1990");
        assertEquals("Your data has been saved successfully", StandIn.alert(() -> t.saveButton.performClick()));
        EKYCNomineUtil.viewPager.setCurrentItem(1);
        EKYCNomineeTab2 t2 = page(m, EKYCNomineeTab2.class);
        t2.nomineeName.setText("IRA TEST");
        t2.sharePercent.setText("50");
        t2.nomineeAddress.setText("4 FC ROAD");
        t2.nomineePincode.setText("411004");
        // The first nominee already holds 60, so adding 50 would make 110. The message gives 100 -
        // 60 = 40 as what is left.
        assertTrue(StandIn.alert(() -> t2.saveButton.performClick()).endsWith("can not be more than 100, 40% is left"));
    }
}
