package com.Ralvefen.BranchMbos.BranchEkyc;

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
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class EKycProfileCreationFragmentTest {
    /** Picks the item of that text in the searchable list the field opens. */
    private static void pick(View field, String item) {
        field.performClick();
        ListView list = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.list);
        for (int i = 0; i < list.getCount(); i++) if (item.equals(list.getItemAtPosition(i))) list.performItemClick(null, i, i);
    }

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
        p.firstNameField.setText("NEHA");
        p.lastNameField.setText("TEST");
        p.nameAsPerPanField.setText("NEHA TEST");
        p.fatherSpouseNameField.setText("RAVI TEST");
        p.motherNameField.setText("SUNITA TEST");
        EKycProfileCreationFragment.correspondenceLine1Field.setText("12 MG ROAD");
        pick(EKycProfileCreationFragment.correspondenceCountryField, "India");
        assertEquals("101", p.correspondenceCountry);
        EKycProfileCreationFragment.correspondenceStateField.requestFocus();
        EkycKit.waitFor(() -> EKycProfileCreationFragment.correspondenceStateField.getAdapter() != null);
        assertEquals(3, EKycProfileCreationFragment.correspondenceStateField.getAdapter().getCount());
        EKycProfileCreationFragment.correspondenceStateField.setText("Maharashtra");
        EKycProfileCreationFragment.correspondenceCityField.requestFocus();
        EkycKit.waitFor(() -> EKycProfileCreationFragment.correspondenceCityField.getAdapter() != null);
        assertEquals("Mumbai", EKycProfileCreationFragment.correspondenceCityField.getAdapter().getItem(0));
        EKycProfileCreationFragment.correspondenceCityField.setText("Pune");
        EKycProfileCreationFragment.correspondencePincodeField.setText("411001");
        pick(EKycProfileCreationFragment.correspondenceProofField, "Passport");
        assertEquals(View.VISIBLE, EKycProfileCreationFragment.edtDocumentExpiry.getVisibility());
        p.sameAddressCheck.setChecked(true);
        assertEquals("101", p.permanentCountry);
        assertEquals("Your details have been saved successfully", StandIn.alert(() -> p.saveButton.performClick()));
        String[] saved = Constants.EkycProfileCompleted.split("~", -1);
        assertEquals("NEHA", saved[5]);
        assertEquals("Pune", saved[26]);
        assertTrue(EkycKit.call("getEkycData", "tcFormcode", Constants.eKycFormNumber, "tnoption", "0").contains("\"tcCorrAddCity\":\"Pune\""));
    }

    @Test
    public void asksForTheNameAndACompleteAddress() {
        EKycProfileCreationFragment p = open();
        assertEquals("Please enter the client's name", EkycKit.toast(() -> p.saveButton.performClick()));
        p.firstNameField.setText("NEHA");
        p.lastNameField.setText("TEST");
        p.nameAsPerPanField.setText("NEHA TEST");
        p.fatherSpouseNameField.setText("RAVI TEST");
        p.motherNameField.setText("SUNITA TEST");
        assertEquals("Please enter complete correspondence address", EkycKit.toast(() -> p.saveButton.performClick()));
    }
}
