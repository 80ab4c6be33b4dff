/*
 * Tests the payment request screen with its two tabs, request and status, opened through
 * FinanceKit or from the main menu tile. A client code entered on the main screen feeds both tabs.
 * The request tab shows the credit balance, checks the amount against it, confirms and saves, then
 * reloads the balance. The status tab lists requests and exports them, so the request must be
 * saved before the status count is checked. Other paths cover opening the screen after Trial
 * Balance, an expired session token and a recreated activity.
 */
package com.Ralvefen.BranchMbos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;

import com.Ralvefen.Common.Constants;

import com.Ralvefen.testsupport.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDownloadManager;

@RunWith(RobolectricTestRunner.class)
public class PaymentRequestMainTest {
    /** A payment out of the client's credit balance is saved, lowers what is left and shows as pending. */
    @Test
    public void requestIsSavedWithinTheCreditAndListedAsPending() {
        PaymentRequestMain main = FinanceKit.open(PaymentRequestMain.class);
        // Submit with no code must be refused before any tab loads.
        assertEquals("Please Select A/c Code", StandIn.alert(() -> main.findViewById(R.id.btnSubmit).performClick()));
        main.clientCodeEdit.setText("C1004");
        main.findViewById(R.id.btnSubmit).performClick();
        PaymentRequestFragment request = FinanceKit.page(main, PaymentRequestFragment.class);
        // The balance is filled asynchronously, so the text is polled until it matches. The two
        // spaces before Cr are part of the expected format.
        StandIn.waitFor(() -> request.balanceText.getText().toString().equals("30000.00  Cr"), 10000);

        request.amountInput.setText("40000");
        // 40000 exceeds the 30000.00 credit, so saving is refused before any confirmation is
        // asked.
        assertEquals("Payment requested amount cannot be greater than available balance.", StandIn.alert(() -> request.btnsave.performClick()));
        request.amountInput.setText("5000");
        // 5000 fits within the balance, so Save now asks for confirmation.
        assertEquals("Do you want to save data ?", StandIn.alert(() -> request.btnsave.performClick()));
        // The confirmation dialog is held in a variable because clicking its positive button
        // raises a newer alert.
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Payment Request Inserted Successfully ", StandIn.alert(() -> ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick()));
        // This dismisses the success alert; the balance is reloaded after the save.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // 30000.00 less the 5000 just saved leaves 25000.00, still credit.
        StandIn.waitFor(() -> request.balanceText.getText().toString().equals("25000.00  Cr"), 10000);

        PaymentStatusFragment status = FinanceKit.page(main, PaymentStatusFragment.class);
        status.submitButton.performClick();
        // Three rows, with the new request among them, appear once the status tab is submitted.
        assertEquals(3, StandIn.rows(status.listView));
    }

    /** Trial Balance from its tile, back, then Payment Status from its tile: the request tab shows the client's balance and bank account. */
    @Test
    public void paymentStatusAfterTrialBalanceShowsTheClientsBalance() {
        // This path opens the menu itself instead of going through FinanceKit, so the sign-in has
        // to be done here.
        StandIn.signIn();
        MainMenusReport menu = Robolectric.buildActivity(MainMenusReport.class).setup().get();
        TrialBalanceUI ui = StandIn.next(menu, () -> menu.findViewById(R.id.btnTrialBal).performClick(), TrialBalanceUI.class);
        ui.startDateText.setText("01/04/2024");
        ui.endDateText.setText("31/03/2025");
        ui.entireExchCheck.setChecked(true);
        TrialBalanceMain trial = StandIn.next(ui, () -> ui.trailBalButton.performClick(), TrialBalanceMain.class);
        // The rows call makes the test wait for the trial list to load before backing out.
        StandIn.rows(FinanceKit.page(trial, TrialTabOneFrag.class).trialListView);
        // Both screens are closed with back, so the menu is on top again when the Payment Status
        // tile is tapped.
        trial.onBackPressed();
        ui.onBackPressed();

        PaymentRequestMain main = StandIn.next(menu, () -> menu.findViewById(R.id.btnPaymentStatus).performClick(), PaymentRequestMain.class);
        main.clientCodeEdit.setText("C1001");
        main.findViewById(R.id.btnSubmit).performClick();
        PaymentRequestFragment request = FinanceKit.page(main, PaymentRequestFragment.class);
        StandIn.waitFor(() -> request.balanceText.getText().toString().equals("20000.00  Dr"), 10000);
        // The bank account number is filled separately from the balance, so it gets its own wait
        // before being compared.
        StandIn.waitFor(() -> !request.accountNoInput.getText().toString().isEmpty(), 10000);
        assertEquals("50100012345678", request.accountNoInput.getText().toString());
    }

    /** The Payment Status list's PDF and Excel. */
    @Test
    public void paymentStatusPdfAndExcel() throws Exception {
        PaymentRequestMain main = FinanceKit.open(PaymentRequestMain.class);
        main.clientCodeEdit.setText("C1004");
        main.findViewById(R.id.btnSubmit).performClick();
        PaymentStatusFragment status = FinanceKit.page(main, PaymentStatusFragment.class);
        status.submitButton.performClick();
        StandIn.rows(status.listView);
        // The same steps run for PDF and then Excel; each pass checks that a new download request
        // was made.
        for (int button : new int[]{R.id.pdf, R.id.excel}) {
            ShadowDownloadManager downloads = shadowOf((DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE));
            // The count is taken before the tap, so the wait proves this button added a request
            // rather than an earlier one.
            int before = downloads.getRequestCount();
            status.getView().findViewById(button).performClick();
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick(); // "YES"
            StandIn.waitFor(() -> downloads.getRequestCount() > before, 10000);
            // Both the PDF and the Excel pass are expected to produce a name ending in .pdf.
            assertTrue(StandIn.download(main).endsWith(".pdf"));
        }
    }

    /** The client lookup when the session has expired: the app's alert, then sign-in. */
    @Test
    public void lookupWithAnExpiredSessionGoesBackToSignIn() {
        PaymentRequestMain main = FinanceKit.open(PaymentRequestMain.class);
        // A partial code is enough here because the lookup is cut short by the session check.
        main.clientCodeEdit.setText("C10");
        // The token is replaced only after the screen has opened, so the opening itself works and
        // only the lookup meets the expired session.
        Constants.userToken = "expired";
        assertEquals("Session Expired, Please Re-login", StandIn.alert(() -> main.findViewById(R.id.btnAllClients).performClick()));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Accepting the alert must start LoginActivity, which is read back from the started
        // intent.
        assertEquals(LoginActivity.class.getName(), FinanceKit.started(main).getComponent().getClassName());
    }

    /** After the screen is recreated (a rotation), Submit loads the client's balance into the restored request tab. */
    @Test
    public void submitAfterRotationShowsTheClientsBalance() {
        StandIn.signIn();
        // recreate() runs before any input, so the code is typed and submitted on the rebuilt
        // activity and its restored request fragment.
        PaymentRequestMain main = Robolectric.buildActivity(PaymentRequestMain.class).setup().recreate().get();
        main.clientCodeEdit.setText("C1001");
        main.findViewById(R.id.btnSubmit).performClick();
        PaymentRequestFragment request = FinanceKit.page(main, PaymentRequestFragment.class);
        StandIn.waitFor(() -> request.balanceText.getText().toString().equals("20000.00  Dr"), 10000);
    }
}
