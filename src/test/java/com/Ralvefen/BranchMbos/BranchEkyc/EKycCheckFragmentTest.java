/*
 * Checks the KYC check step. fill starts a form, waits for the family lookups, and enters the PAN,
 * birth date, city, mobile, e-mail and all four consents, after which each test saves or is
 * refused. A mobile or e-mail already registered to another client must be tied to a named family
 * member before the save goes through.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import com.Ralvefen.Common.Constants;
import com.Ralvefen.testsupport.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class EKycCheckFragmentTest {
    private static EKycCheckFragment fill(String pan, String mobile) {
        // The form is always started with mobile 9800000041, while the mobile typed into the step
        // is the argument, which may differ.
        EkycKit.form("MEERA TEST", "9800000041");
        EKycCheckFragment c = EkycKit.steps().kycCheckFragment;
        // Nothing is typed until the family adapter and the e-mail family relation exist.
        EkycKit.waitFor(() -> c.familyAdapter != null && c.emailFamilyRelation != null);
        c.edtPanNumber.setText(pan);
        EKycCheckFragment.edtDob.setText("12/05/1990");
        c.edtCityBirth.setText("PUNE");
        c.edtMobileNo.setText(mobile);
        c.edtEmailId.setText("meera.test@example.com");
        c.chkTermsConditions.setChecked(true);
        c.chkAuthInterExchange.setChecked(true);
        c.chkEConfirmation.setChecked(true);
        c.chkFundService.setChecked(true);
        return c;
    }

    @Test
    public void savesThePanAndBirthDetailsAfterTheFamilyChecks() {
        EKycCheckFragment c = fill("ABCPM1234K", "9800000041");
        assertEquals("Your data has been saved successfully", StandIn.alert(() -> c.btnOpenAccount.performClick()));
        // The completion value starts with the birth date, city, PAN and mobile, tilde-joined.
        assertTrue(Constants.EkycCheckCompleted.startsWith("12/05/1990~PUNE~ABCPM1234K~9800000041"));
        assertTrue(EkycKit.call("getEkycData", "tcFormcode", Constants.eKycFormNumber, "tnoption", "0").contains("\"CPANNUMBER\":\"ABCPM1234K\""));
    }

    @Test
    public void refusesABadPanAndAMobileOfAnotherClientUntilItsFamilyMemberIsNamed() {
        EKycCheckFragment c = fill("ABC123", "9820011001");
        // ABC123 is too short for a PAN, so this refusal comes before any mobile check.
        assertEquals("Please enter valid PAN Number", EkycKit.toast(() -> c.btnOpenAccount.performClick()));
        c.edtPanNumber.setText("ABCPM1234K");
        assertTrue(StandIn.alert(() -> c.btnOpenAccount.performClick())
                .endsWith("Mobile number is registered with client C1001, please select the family relation"));
        c.chkFundService.setChecked(false);
        // With the mobile's family relation still unnamed, removing one consent gives the terms
        // toast instead, so the consents are checked ahead of the family relation.
        assertEquals("Please accept terms and conditions", EkycKit.toast(() -> c.btnOpenAccount.performClick()));
        c.chkFundService.setChecked(true);
        // The mobile's check sends the name given for the mobile (it sent the email's).
        name(c, c.spnFamilyMobile, c.edtNameMobileFamily, "ASHA RAO");
        assertEquals("Your data has been saved successfully", StandIn.alert(() -> c.btnOpenAccount.performClick()));
    }

    /** The email's check sends the email's family name whenever one is given (it looked at the mobile's field). */
    @Test
    public void savesWithAnEmailOfAnotherClientOnceItsFamilyMemberIsNamed() {
        EKycCheckFragment c = fill("ABCPM1234K", "9800000041");
        c.edtEmailId.setText("vikram.shah@example.com");
        name(c, c.spnFamilyEmail, c.edtNameEmailFamily, "VIKRAM SHAH");
        assertEquals("Your data has been saved successfully", StandIn.alert(() -> c.btnOpenAccount.performClick()));
    }

    /** Picks "Spouse" in the relation spinner and types the family member's name. */
    private static void name(EKycCheckFragment c, android.widget.Spinner relation, android.widget.EditText name, String who) {
        relation.setSelection(1);
        // Choosing a relation enables the name field, and the wait holds until then, since a
        // disabled field is not typed into.
        EkycKit.waitFor(() -> name.isEnabled());
        name.setText(who);
    }
}
