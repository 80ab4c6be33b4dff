package com.Ralvefen.BranchMbos.BranchEkyc;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.Ralvefen.testsupport.StandIn;
import com.Ralvefen.Common.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

@RunWith(RobolectricTestRunner.class)
public class EKycUploadDocFragmentTest {
    /** The upload step of a new form for the mobile, with these files sent earlier ("~"-joined), once its list is in. */
    private static EKycUploadDocFragment open(String mobile, String base64, String files, int rows) {
        EkycKit.form("TARA TEST", mobile);
        assertEquals("99~Uploaded", EkycKit.call("UploadDocimageData", "lcBase64", base64, "tcFileName", files));
        Constants.EkycCheckCompleted = Constants.EkycProfileCompleted = Constants.EkycBankIncomeCompleted = "02/04/2024";
        Constants.EkycTradingCompleted = Constants.EkycNomineeCompleted = "02/04/2024";
        NewMainClass m = EkycKit.steps();
        EkycKit.tap(m, "Upload Document");
        EKycUploadDocFragment u = m.uploadDocFragment;
        EkycKit.waitFor(() -> u.docsAdapter != null && u.docsAdapter.getItemCount() == rows);
        return u;
    }

    @Test
    public void listsTheUploadedProofsAndCountsOffTheOneDeleted() {
        // Another form's list was shown before; the delete reads this form's.
        open("9800000090", "iVBORw0KGgo=", "Photo1_01042024101009.png", 1);
        EKycUploadDocFragment u = open("9800000091", "iVBORw0KGgo=~iVBORw0KGgo=", "Pan1_01042024101010.png~Photo1_01042024101011.png", 2);
        assertEquals("PAN Card", u.documentDetails.get(0).getCDOCDESCRIPTION());
        assertFalse(u.panUploadButton.isEnabled());
        assertFalse(u.photoUploadButton.isEnabled());
        assertTrue(u.addressProofButton.isEnabled());
        assertEquals(1, u.panCount);
        assertEquals(1, u.photoCount);
        u.onCardSelected(0, "1", "PAN Card");
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to delete PAN Card ?", String.valueOf(org.robolectric.Shadows.shadowOf(ask).getMessage()));
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        EkycKit.waitFor(() -> u.panCount + u.photoCount < 2);
        // The first commit's OK only counts the proof off (no delete is sent, the row stays listed).
        assertEquals(0, u.panCount);
        assertEquals(1, u.photoCount);
    }

    /** The save records the proofs; the server's status reply (EvarifyDocument: every proof in) goes on to the dashboard. */
    @Test
    public void savesTheProofsAndGoesOnOnceEveryOneIsIn() {
        EKycUploadDocFragment u = open("9800000093", "iVBORw0KGgo=~iVBORw0KGgo=~iVBORw0KGgo=~iVBORw0KGgo=~iVBORw0KGgo=~iVBORw0KGgo=",
                "Pan1_01042024101010.png~Photo1_01042024101011.png~Address1_01042024101012.png~Income1_01042024101013.png"
                        + "~Bank1_01042024101014.png~Sign1_01042024101015.png", 6);
        Constants.EKyc_ShowNominee = "0";
        Constants.EKyc_PhotoComparrision = "0";
        // As the preview's Upload button leaves it (EKycUploadDocFragment$15).
        u.saveImageFlag = true;
        u.saveButton.performClick();
        EkycKit.waitFor(() -> org.robolectric.Shadows.shadowOf(u.getActivity()).peekNextStartedActivity() != null);
        assertEquals(EkycDashboard.class.getName(), org.robolectric.Shadows.shadowOf(u.getActivity()).getNextStartedActivity().getComponent().getClassName());
    }

    /** A picture dark on the left half and light on the right, or the other way round, as base64 PNG. */
    private static String picture(boolean darkLeft) throws Exception {
        BufferedImage image = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 32; x++) for (int y = 0; y < 32; y++) image.setRGB(x, y, (x < 16) == darkLeft ? 0x202020 : 0xE0E0E0);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", png);
        return java.util.Base64.getEncoder().encodeToString(png.toByteArray());
    }

    @Test
    public void tellsWhenThePanCardAndThePhotoShowDifferentFaces() throws Exception {
        EkycKit.form("NEHA TEST", "9800000092");
        assertEquals("99~Uploaded", EkycKit.call("UploadDocimageData", "lcBase64", picture(true) + "~" + picture(false),
                "tcFileName", "Pan1_01042024101010.png~Photo1_01042024101011.png"));
        Constants.EkycCheckCompleted = Constants.EkycProfileCompleted = Constants.EkycBankIncomeCompleted = "02/04/2024";
        Constants.EkycTradingCompleted = Constants.EkycNomineeCompleted = "02/04/2024";
        NewMainClass m = EkycKit.steps();
        EkycKit.tap(m, "Upload Document");
        EKycUploadDocFragment u = m.uploadDocFragment;
        EkycKit.waitFor(() -> u.docsAdapter != null && u.docsAdapter.getItemCount() == 2);
        // The list reply gave the files the face match compares.
        assertEquals("Face did not match, kindly upload new photo or pan card", StandIn.alert(u::methodFacematch));
    }
}
