package com.Ralvefen.BranchMbos.Rkyc;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;

import com.Ralvefen.BranchMbos.LoginActivity;
import com.Ralvefen.BranchMbos.R;
import com.Ralvefen.Common.Constants;
import com.Ralvefen.testsupport.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RKYCAddressFragTest {
    /** A new permanent address with its proof is uploaded, kept for E-sign, and the correspondence address re-validated. */
    @Test
    public void savesTheNewPermanentAddressWithItsProof() throws Exception {
        NewKycActivity a = RekycKit.open("C1002");
        RKYCAddressFrag f = RekycKit.step(a, R.id.llAddress, RKYCAddressFrag.class);
        assertTrue(f.fullAddressText.getText().toString().startsWith("FLAT 12 SHANTI NIWAS"));
        // The address proofs come from the server; the client's proof code 01 is shown as Aadhaar.
        StandIn.waitFor(() -> f.stateSpinerDialog != null, 10000);
        assertEquals("Aadhaar", f.proofField.getText().toString());
        f.editPermanentText.performClick();
        RKYCAddressFrag.edtAddLine1Field.setText("FLAT 14 SHANTI NIWAS");
        RekycKit.pick(a);
        assertEquals(1, Constants.addressDocuments.size());
        assertEquals("Your details have been validated sucessfully.Please proceed to Esign for confirmation.",
                StandIn.alert(() -> f.saveButton.performClick()));
        assertTrue(Constants.addressData.startsWith("FLAT 14 SHANTI NIWAS~NEAR CITY MALL~~PUNE~411001~MAHARASHTRA~INDIA~01~123412341234~01/01/2020~"));
        assertEquals("1", Constants.AddressFlag);
        assertTrue(Constants.AddressCompletedFlag);
        // The client's signature and photo are on file, so the change goes on to E-sign.
        assertTrue(StandIn.alert(() -> a.findViewById(R.id.llESign).performClick()).startsWith("Please select type of Authentication for E-sign."));
    }

    /** A new correspondence address of a client whose permanent address has no city: the permanent address is not complete. */
    @Test
    public void newCorrespondenceAddressLeavesAPermanentAddressWithoutCityIncomplete() throws Exception {
        NewKycActivity a = RekycKit.open("C1002");
        NewKycActivity.ArryList.get(0).setCPFRADDRESSCITY("");
        RKYCAddressFrag f = RekycKit.step(a, R.id.llAddress, RKYCAddressFrag.class);
        StandIn.waitFor(() -> f.stateSpinerDialog != null, 10000);
        f.editCorrespondenceText.performClick();
        RKYCAddressFrag.edtAddLine1Field.setText("FLAT 14 SHANTI NIWAS");
        RekycKit.pick(a);
        assertEquals("Validation successful for Corressponding Address. City cannot be empty in Permanent Address. Please validate Permanent Address to complete your Address Modification",
                StandIn.alert(() -> f.saveButton.performClick()));
        assertFalse(Constants.AddressCompletedFlag);
    }

    /** The country field tapped before the country list has come does nothing; the list opens once it is there. */
    @Test
    public void countryFieldWaitsForTheCountryList() throws Exception {
        NewKycActivity a = RekycKit.open("C1002");
        RKYCAddressFrag f = RekycKit.step(a, R.id.llAddress, RKYCAddressFrag.class);
        f.editPermanentText.performClick();
        RKYCAddressFrag.edtAddCountryField.performClick();
        StandIn.waitFor(() -> f.countrySpinerDialog != null, 10000);
        RKYCAddressFrag.edtAddCountryField.performClick();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    /** The client's Aadhaar is on file; a proof type without expiry then takes its own document number, letters and all. */
    @Test
    public void anotherProofTypeAfterAadhaarTakesItsDocumentNumber() throws Exception {
        NewKycActivity a = RekycKit.open("C1002");
        RKYCAddressFrag f = RekycKit.step(a, R.id.llAddress, RKYCAddressFrag.class);
        StandIn.waitFor(() -> f.stateSpinerDialog != null, 10000);
        f.editPermanentText.performClick();
        f.proofField.performClick();
        shadowOf((ListView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.list)).performItemClick(4);
        assertEquals("Ration Card", f.proofField.getText().toString());
        f.documentIdField.setText("RC1234567890123");
        assertEquals("RC1234567890123", f.documentIdField.getText().toString());
    }

    @Test
    public void refusesRepeatedAddressLines() throws Exception {
        NewKycActivity a = RekycKit.open("C1002");
        RKYCAddressFrag f = RekycKit.step(a, R.id.llAddress, RKYCAddressFrag.class);
        f.editPermanentText.performClick();
        RKYCAddressFrag.edtAddLine2Field.setText(RKYCAddressFrag.edtAddLine1Field.getText());
        f.saveButton.performClick();
        assertEquals("Address Line 1 and 2 cannot be same", ShadowToast.getTextOfLatestToast());
        RKYCAddressFrag.edtAddLine2Field.setText("NEAR CITY MALL");
        RKYCAddressFrag.edtAddPincode.setText("");
        f.saveButton.performClick();
        assertEquals("Pincode cannot be empty", ShadowToast.getTextOfLatestToast());
    }

    /** The state lookup after the session expired: the app's alert on this screen, and its OK goes to sign-in. */
    @Test
    public void stateLookupWithAnExpiredSessionGoesBackToSignIn() throws Exception {
        NewKycActivity a = RekycKit.open("C1002");
        RekycKit.step(a, R.id.llAddress, RKYCAddressFrag.class).editPermanentText.performClick();
        Constants.userToken = "expired";
        RKYCAddressFrag.edtAddStateField.requestFocus();
        AlertDialog[] session = new AlertDialog[1];
        StandIn.waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d instanceof AlertDialog && "Session Expired, Please Re-login".equals(String.valueOf(shadowOf((AlertDialog) d).getMessage()))) session[0] = (AlertDialog) d;
            }
            return session[0] != null;
        }, 10000);
        session[0].getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent[] next = new Intent[1];
        StandIn.waitFor(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null && next[0].getComponent().getClassName().equals(LoginActivity.class.getName()), 10000);
    }
}
