/*
 * Tests the e-mail step. The family relations arrive from the server and Send OTP checks the
 * address format. Save with the sent OTP stores the new e-mail, which RekycMethods.stored reads
 * back. A non-individual client's save stays disabled.
 */
package com.Ralvefen.BranchMbos.Rkyc;

import android.os.Looper;
import android.view.View;

import com.Ralvefen.BranchMbos.R;
import com.Ralvefen.testsupport.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import server.parts.RekycMethods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RKYCEmailFragTest {
    /** The new e-mail gets an OTP; with it the address is validated and saved through the service. */
    @Test
    public void changesTheEmailWithItsOtp() throws Exception {
        NewKycActivity a = RekycKit.open("C1002");
        RKYCEmailFrag f = RekycKit.step(a, R.id.llEmail, RKYCEmailFrag.class);
        StandIn.waitFor(() -> f.spFamily.getCount() == 4, 10000);
        f.etNewEmail.setText("vikram.m");
        // An address with no domain part is refused at Send OTP.
        assertEquals("Please Enter a Valid Email before requesting for OTP", StandIn.alert(() -> f.btnSOTP.performClick()));
        f.etNewEmail.setText("vikram.m@example.com");
        f.btnSOTP.performClick();
        StandIn.waitFor(() -> f.layEmailOtp.getVisibility() == View.VISIBLE, 10000);
        // RekycMethods keeps the OTP sent for each client and purpose, here "EMAIL", so the right
        // one can be typed.
        f.edtOTP.setText(RekycMethods.sentOtp("C1002", "EMAIL"));
        assertEquals("Your Email details have been validated and saved successfully", StandIn.alert(() -> f.btnSave.performClick()));
        assertEquals("vikram.m@example.com", RekycMethods.stored("email:C1002"));
    }

    /** A non-individual client's e-mail stays locked after the family relations have come. */
    @Test
    public void staysLockedForANonIndividualClient() throws Exception {
        NewKycActivity a = RekycKit.open("C1005");
        RKYCEmailFrag f = RekycKit.step(a, R.id.llEmail, RKYCEmailFrag.class);
        StandIn.waitFor(() -> f.spFamily.getCount() == 4, 10000);
        // Idling the main looper for 100 ms lets work posted after the relations arrived run, so
        // the button's state is not read too early.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertFalse(f.btnSave.isEnabled());
    }
}
