/*
 * Robolectric tests of the e-KYC Profile Creation step. They fill names and addresses, pick items
 * through the searchable list dialogs and save. They then check the alert or toast text, the
 * '~'-separated profile marker in Constants, and what a reopened application shows. The address
 * fields are static members of the fragment, so they are set through the class.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import com.Ralvefen.BranchMbos.R;
import com.Ralvefen.Common.Constants;
import com.Ralvefen.testsupport.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class EKycProfileCreationFragmentTest {
    /** Picks the item of that text in the searchable list the field opens. */
    private static void pick(View field, String item) {
        field.performClick();
        ListView list = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.list);
        // Every entry equal to item is clicked; an item with no match clicks nothing and leaves
        // the field unset.
        for (int i = 0; i < list.getCount(); i++) if (item.equals(list.getItemAtPosition(i))) list.performItemClick(null, i, i);
    }

    /** The client's names, as on the PAN, and the parents' (RAVI and SUNITA of that last name). */
    private static void names(EKycProfileCreationFragment p, String first, String last) {
        p.firstNameField.setText(first);
        p.lastNameField.setText(last);
        p.nameAsPerPanField.setText(first + " " + last);
        p.fatherSpouseNameField.setText("RAVI " + last);
        p.motherNameField.setText("SUNITA " + last);
    }

    /** A correspondence address in Pune with a passport as its proof, the permanent one the same. */
    private static void puneAddress(EKycProfileCreationFragment p) {
        EKycProfileCreationFragment.correspondenceLine1Field.setText("12 MG ROAD");
        pick(EKycProfileCreationFragment.correspondenceCountryField, "India");
        EKycProfileCreationFragment.correspondenceStateField.setText("Maharashtra");
        EKycProfileCreationFragment.correspondenceCityField.setText("Pune");
        EKycProfileCreationFragment.correspondencePincodeField.setText("411001");
        pick(EKycProfileCreationFragment.correspondenceProofField, "Passport");
        p.sameAddressCheck.setChecked(true);
    }

    /**
     * The KYC check is marked done before the steps open, and Profile Creation is then tapped by
     * its title.
     */
    private static EKycProfileCreationFragment open() {
        EkycKit.form("NEHA TEST", "9800000051");
        Constants.EkycCheckCompleted = "02/04/2024";
        NewMainClass m = EkycKit.steps();
        EkycKit.tap(m, "Profile Creation");
        return EkycKit.profile(m);
    }

    @Test
    public void savesTheProfileWithBothAddressesFromTheLookups() {
        EKycProfileCreationFragment p = open();
        names(p, "NEHA", "TEST");
        EKycProfileCreationFragment.correspondenceLine1Field.setText("12 MG ROAD");
        pick(EKycProfileCreationFragment.correspondenceCountryField, "India");
        // Picking India stores its code, 101, on the fragment, not just the shown text.
        assertEquals("101", p.correspondenceCountry);
        EKycProfileCreationFragment.correspondenceStateField.requestFocus();
        EkycKit.waitFor(() -> EKycProfileCreationFragment.correspondenceStateField.getAdapter() != null);
        // Focusing the state field starts the lookup. Its adapter appears when the lookup returns
        // and holds three entries here.
        assertEquals(3, EKycProfileCreationFragment.correspondenceStateField.getAdapter().getCount());
        EKycProfileCreationFragment.correspondenceStateField.setText("Maharashtra");
        EKycProfileCreationFragment.correspondenceCityField.requestFocus();
        EkycKit.waitFor(() -> EKycProfileCreationFragment.correspondenceCityField.getAdapter() != null);
        // Mumbai is the city lookup's first entry, yet Pune is typed and later saved, so a city
        // outside the list is accepted.
        assertEquals("Mumbai", EKycProfileCreationFragment.correspondenceCityField.getAdapter().getItem(0));
        EKycProfileCreationFragment.correspondenceCityField.setText("Pune");
        EKycProfileCreationFragment.correspondencePincodeField.setText("411001");
        pick(EKycProfileCreationFragment.correspondenceProofField, "Passport");
        // A passport as proof makes the document expiry field visible.
        assertEquals(View.VISIBLE, EKycProfileCreationFragment.edtDocumentExpiry.getVisibility());
        p.sameAddressCheck.setChecked(true);
        // Ticking same-address copies the correspondence country code to the permanent one at
        // once.
        assertEquals("101", p.permanentCountry);
        EKycProfileCreationFragment.permanentCityField.setText("Mumbai");
        assertEquals("Your details have been saved successfully", StandIn.alert(() -> p.saveButton.performClick()));
        // Splitting with -1 keeps trailing empty fields, so the indexes stay fixed: 5 is the first
        // name, 26 the permanent city typed as Mumbai, and 34 the correspondence city Pune.
        String[] saved = Constants.EkycProfileCompleted.split("~", -1);
        assertEquals("NEHA", saved[5]);
        assertEquals("Mumbai", saved[26]);
        assertEquals("Pune", saved[34]);
    }

    /** A saved application reopened from the menu with the same mobile: Profile Creation shows what was saved. */
    @Test
    public void aReopenedApplicationShowsTheSavedProfile() {
        NewMainClass first = EKycOpenAccountTest.steps("ANITA KULKARNI", "9800000052");
        EKycBankFragmentTest.check(first, "ABCPK1234K", "9800000052");
        EkycKit.tap(first, "Profile Creation");
        EKycProfileCreationFragment saved = EkycKit.profile(first);
        names(saved, "ANITA", "KULKARNI");
        puneAddress(saved);
        assertEquals("Your details have been saved successfully", StandIn.alert(() -> saved.saveButton.performClick()));
        // bank() and leave() save the bank step and exit with Back, so the whole application is
        // stored before it is reopened.
        EKycBankFragmentTest.bank(first, "50100012345678");
        EKycBankFragmentTest.leave(first);
        NewMainClass m = EKycOpenAccountTest.steps("ANITA KULKARNI", "9800000052");
        EkycKit.tap(m, "Profile Creation");
        EKycProfileCreationFragment p = EkycKit.profile(m);
        assertEquals("ANITA", p.firstNameField.getText().toString());
        assertEquals("KULKARNI", p.lastNameField.getText().toString());
        assertEquals("Pune", EKycProfileCreationFragment.correspondenceCityField.getText().toString());
        // Same as correspondence: the permanent address is not wiped by the copy the check makes.
        assertEquals("Pune", EKycProfileCreationFragment.permanentCityField.getText().toString());
        assertEquals("India", EKycProfileCreationFragment.permanentCountryField.getText().toString());
        assertEquals("Passport", EKycProfileCreationFragment.permanentProofField.getText().toString());
    }

    /** The Aadhaar proof from Digio cannot be read: the save says the upload failed and gives the screen back. */
    @Test
    public void saysSoWhenTheAddressProofCannotBeRead() {
        EKycProfileCreationFragment p = open();
        names(p, "NEHA", "TEST");
        puneAddress(p);
        // A content URI nothing serves, so reading the proof fails during the save.
        Constants.EkycDownloadProofURI = Uri.parse("content://com.Ralvefen.digio/proof/gone");
        try {
            assertEquals("Unable to upload Document", StandIn.alert(() -> p.saveButton.performClick()));
        } finally {
            // Constants is static, so the URI is cleared in finally; otherwise later tests would
            // carry the unreadable proof.
            Constants.EkycDownloadProofURI = null;
        }
        assertEquals(View.INVISIBLE, p.progressBar.getVisibility());
    }

    @Test
    public void asksForTheNameAndACompleteAddress() {
        EKycProfileCreationFragment p = open();
        // The name is checked before the address, so Save reports the incomplete address only
        // after names() fills the names.
        assertEquals("Please enter the client's name", EkycKit.toast(() -> p.saveButton.performClick()));
        names(p, "NEHA", "TEST");
        assertEquals("Please enter complete correspondence address", EkycKit.toast(() -> p.saveButton.performClick()));
    }
}
