package com.Ralvefen.BranchMbos;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.Ralvefen.testsupport.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Refer a friend: the client search through getClientList, the client's referrals and a new referral. */
@RunWith(RobolectricTestRunner.class)
public class ReferFriendTest {

    @Test
    public void clientSearchThenReferralsThenANewOne() {
        StandIn.signIn();
        ReferFriend screen = Robolectric.buildActivity(ReferFriend.class).setup().get();
        StandIn.waitFor(() -> screen.spnInterestedIn.getAdapter() != null, 10000);
        assertEquals(4, screen.spnInterestedIn.getAdapter().getCount());

        // BR01USER sees the clients of branch BR01 whose code or name starts with the text
        screen.txtselClientDet.setText("vik");
        screen.btnAllClients.performClick();
        StandIn.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.list) != null, 10000);
        ListView clients = ShadowDialog.getLatestDialog().findViewById(R.id.list);
        assertEquals(1, clients.getAdapter().getCount());
        clients.performItemClick(clients.getAdapter().getView(0, null, clients), 0, 0);
        assertEquals("C1002", screen.txtselClientDet.getText().toString());

        screen.imgSubmit.performClick();
        StandIn.waitFor(() -> screen.lstNcsList.getAdapter() != null, 10000);
        assertEquals(2, screen.lstNcsList.getAdapter().getCount());

        screen.txtreferNAme.setText("Neha Joshi");
        screen.txtContactNo.setText("9820055566");
        AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
        screen.btnFinStatSbt.performClick();
        StandIn.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != list, 10000);
        AlertDialog saved = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Referral Saved successfully", shadowOf(saved).getMessage().toString());
        saved.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StandIn.waitFor(() -> screen.lstNcsList.getAdapter().getCount() == 3, 10000);
    }

    /** A referral without a mobile number, bound into the row of one with a number, shows no number. */
    @Test
    public void aReferralWithoutANumberShowsNoneInARecycledRow() {
        ReferFriend screen = referralsOfC1003();
        ListAdapter referrals = screen.lstNcsList.getAdapter();
        View row = referrals.getView(1, referrals.getView(0, null, screen.lstNcsList), screen.lstNcsList);
        assertEquals("", ((TextView) row.findViewById(R.id.txtmob)).getText().toString());
    }

    /** A lookup whose reply lists no referrals: the previous client's rows go, the spinner stops and the screen takes touches again. */
    @Test
    public void aReplyWithNoReferralsGivesTheScreenBack() {
        ReferFriend screen = referralsOfC1003();
        assertEquals(2, screen.lstNcsList.getAdapter().getCount());
        // the next lookup blocks touches as ServiceCall does, and its "99~0~" reply hands parseReferralJson an empty GT
        screen.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        screen.basicloarding.start();
        ReferFriend.parseReferralJson(screen, "{\"GT\":[]}");
        StandIn.waitFor(() -> (screen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) == 0, 2000);
        assertEquals(0, screen.lstNcsList.getAdapter().getCount());
    }

    /** A client with no referrals after one with referrals: the server's "01~No Record Found" leaves no rows of the first. */
    @Test
    public void aClientWithNoReferralsShowsNoneOfThePreviousOne() {
        ReferFriend screen = referralsOfC1003();
        assertEquals(2, screen.lstNcsList.getAdapter().getCount());
        screen.txtselClientDet.setText("C1001");
        screen.imgSubmit.performClick();
        StandIn.waitFor(() -> "01~No Record Found".equals(screen.lastResponse)
                && (screen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) == 0, 10000);
        assertEquals(null, screen.lstNcsList.getAdapter());
    }

    /** The screen after the lookup of C1003, who has two referrals. */
    private static ReferFriend referralsOfC1003() {
        StandIn.signIn();
        ReferFriend screen = Robolectric.buildActivity(ReferFriend.class).setup().get();
        StandIn.waitFor(() -> screen.spnInterestedIn.getAdapter() != null, 10000);
        screen.txtselClientDet.setText("C1003");
        screen.imgSubmit.performClick();
        StandIn.waitFor(() -> screen.lstNcsList.getAdapter() != null, 10000);
        return screen;
    }
}
