/*
 * Tests the upload-document step against files already sent with UploadDocimageData. open()
 * creates a form for a mobile, uploads the given "~"-joined images and names, and marks the five
 * earlier steps as done. It then opens the Upload Document tile and waits until the list has the
 * expected number of rows. The tests cover deleting proofs and the counters and buttons that
 * follow, a multi-photo pick from the gallery through preview, upload and save, and the face-match
 * alert. picked() gives the content resolver a PNG and a display row for a URI. picture() builds
 * mirrored two-tone images so the face match sees different pictures.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.Ralvefen.BranchMbos.R;

import com.Ralvefen.testsupport.StandIn;
import com.Ralvefen.Common.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EKycUploadDocFragmentTest {
    /** The upload step of a new form for the mobile, with these files sent earlier ("~"-joined), once its list is in. */
    private static EKycUploadDocFragment open(String mobile, String base64, String files, int rows) {
        EkycKit.form("TARA TEST", mobile);
        // Images and file names are paired by position, and each name's prefix (Pan, Photo, ...)
        // decides the proof kind the list shows.
        assertEquals("99~Uploaded", EkycKit.call("UploadDocimageData", "lcBase64", base64, "tcFileName", files));
        // The chained assignments give all five earlier steps a completion value before the steps
        // screen is built.
        Constants.EkycCheckCompleted = Constants.EkycProfileCompleted = Constants.EkycBankIncomeCompleted = "02/04/2024";
        Constants.EkycTradingCompleted = Constants.EkycNomineeCompleted = "02/04/2024";
        NewMainClass m = EkycKit.steps();
        EkycKit.tap(m, "Upload Document");
        EKycUploadDocFragment u = m.uploadDocFragment;
        // The adapter fills asynchronously, so the test waits for the row count that the uploaded
        // files should give.
        EkycKit.waitFor(() -> u.docsAdapter != null && u.docsAdapter.getItemCount() == rows);
        return u;
    }

    @Test
    public void listsTheUploadedProofsAndCountsOffTheOneDeleted() {
        // Another form's list was shown before; the delete reads this form's.
        open("9800000090", "iVBORw0KGgo=", "Photo1_01042024101009.png", 1);
        EKycUploadDocFragment u = open("9800000091", "iVBORw0KGgo=~iVBORw0KGgo=", "Pan1_01042024101010.png~Photo1_01042024101011.png", 2);
        assertEquals("PAN Card", u.documentDetails.get(0).getCDOCDESCRIPTION());
        // A kind that already has a file has its upload button disabled, while kinds with none,
        // such as the address proof, stay enabled.
        assertFalse(u.panUploadButton.isEnabled());
        assertFalse(u.photoUploadButton.isEnabled());
        assertTrue(u.addressProofButton.isEnabled());
        assertEquals(1, u.panCount);
        assertEquals(1, u.photoCount);
        // The arguments are the row position, a document id ("1" with PAN Card, "2" with Photo in
        // these calls) and the description used in the confirmation text.
        u.onCardSelected(0, "1", "PAN Card");
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to delete PAN Card ?", String.valueOf(org.robolectric.Shadows.shadowOf(ask).getMessage()));
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The delete finishes asynchronously, so the test waits for either counter to drop.
        EkycKit.waitFor(() -> u.panCount + u.photoCount < 2);
        // The OK counts the proof off and takes its row out of the list, its button enabled again
        // (RemoveDocumentListener); no delete is sent to the server.
        assertEquals(0, u.panCount);
        assertEquals(1, u.photoCount);
        assertEquals(1, u.docsAdapter.getItemCount());
        assertEquals("Photo", u.documentDetails.get(0).getCDOCDESCRIPTION());
        assertTrue(u.panUploadButton.isEnabled());
        // The next delete reads the row it is pressed on.
        u.onCardSelected(0, "2", "Photo");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        EkycKit.waitFor(() -> u.photoCount == 0);
        assertEquals(0, u.panCount);
    }

    /** Two PAN files and a photo: the delete pressed on the second PAN takes both PAN rows out and keeps the photo. */
    @Test
    public void deletingOneOfTwoPanFilesKeepsThePhoto() {
        EKycUploadDocFragment u = open("9800000094", "iVBORw0KGgo=~iVBORw0KGgo=~iVBORw0KGgo=",
                "Pan1_01042024101010.png~Pan2_01042024101011.png~Photo1_01042024101012.png", 3);
        // Position 1 is the second PAN row, yet the result is a size of 1: every PAN row is
        // removed, not only the one pressed.
        u.onCardSelected(1, "1", "PAN Card");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        EkycKit.waitFor(() -> u.documentDetails.size() < 3);
        assertEquals(1, u.documentDetails.size());
        assertEquals("Photo", u.documentDetails.get(0).getCDOCDESCRIPTION());
        assertTrue(u.panUploadButton.isEnabled());
    }

    /** The gallery hands back a 32x32 PNG at the URI, with the name and size its picker row gives. */
    private static Uri picked(EKycUploadDocFragment u, int n) {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 32x32 image filled with one colour and compressed to PNG gives real image bytes for
        // the URI to return.
        Bitmap b = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xFF3366AA);
        b.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://com.Ralvefen.gallery/picked/" + n);
        // The supplier makes a new stream for each open, so the PNG can be read more than once.
        shadowOf(u.getContext().getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(png.toByteArray()));
        RoboCursor row = new RoboCursor();
        row.setColumnNames(Arrays.asList("_display_name", "_size"));
        // The row's size is the PNG's byte count, and the name follows the URI's number, so the
        // second pick is IMG_2.png.
        row.setResults(new Object[][]{{"IMG_" + n + ".png", (long) png.size()}});
        shadowOf(u.getContext().getContentResolver()).setCursor(uri, row);
        return uri;
    }

    /**
     * Two photos picked from the gallery, previewed (EKycUploadDocFragment$15) and sent from its Upload; then Save records
     * the proofs (the server's status reply, every proof in: on to the dashboard), and Save again, with nothing new to
     * record, is told "Data saved Successfully", whose OK goes on to the face match (app OTP setting "N").
     */
    @Test
    public void previewsThePickedPhotosUploadsThemAndSavesTheProofs() {
        EKycUploadDocFragment u = open("9800000093", "iVBORw0KGgo=~iVBORw0KGgo=~iVBORw0KGgo=~iVBORw0KGgo=~iVBORw0KGgo=",
                "Pan1_01042024101010.png~Address1_01042024101012.png~Income1_01042024101013.png"
                        + "~Bank1_01042024101014.png~Sign1_01042024101015.png", 5);
        // Set before any Save, so the steps after it read these values.
        Constants.EKyc_ShowNominee = "0";
        Constants.EKyc_PhotoComparrision = "0";
        u.photoUploadButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.gallery).performClick();
        // Two URIs in the ClipData are a multiple selection; onActivityResult is called directly
        // with the gallery request code.
        ClipData picked = ClipData.newRawUri("photos", picked(u, 1));
        picked.addItem(new ClipData.Item(picked(u, 2)));
        Intent data = new Intent();
        data.setClipData(picked);
        assertEquals("Would you like to preview images before proceeding",
                StandIn.alert(() -> u.onActivityResult(EKycUploadDocFragment.RESULT_LOAD_IMG, Activity.RESULT_OK, data)));
        // The positive answer asks for the preview, and the wait ends when the upload dialog is
        // showing with both photos encoded.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        EkycKit.waitFor(() -> u.uploadDialog.isShowing() && u.photoEncodedFiles.size() == 2);
        // The shadow is taken before the upload so the activities started by its reply can be
        // polled.
        ShadowActivity steps = shadowOf(u.getActivity());
        u.uploadDialog.findViewById(R.id.btnUpload).performClick();
        // The upload's reply reloads the list: every proof is in, so the step goes on.
        EkycKit.waitFor(() -> u.docsAdapter.getItemCount() == 7 && steps.peekNextStartedActivity() != null);
        // Takes the started activity, so the next peek only sees the one Save starts.
        steps.getNextStartedActivity();
        u.saveButton.performClick();
        EkycKit.waitFor(() -> steps.peekNextStartedActivity() != null);
        assertEquals(EkycDashboard.class.getName(), steps.getNextStartedActivity().getComponent().getClassName());
        // The second Save finds nothing new to record and answers with an alert.
        assertEquals("Data saved Successfully", StandIn.alert(() -> u.saveButton.performClick()));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The alert's OK starts the face match, which shows in serviceOperation.
        EkycKit.waitFor(() -> u.serviceOperation.equals("facematch"));
    }

    /** A picture dark on the left half and light on the right, or the other way round, as base64 PNG. */
    private static String picture(boolean darkLeft) throws Exception {
        BufferedImage image = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
        // (x < 16) == darkLeft makes columns 0-15 dark when darkLeft is true and columns 16-31
        // dark when it is false, so the two pictures are mirror images.
        for (int x = 0; x < 32; x++) for (int y = 0; y < 32; y++) image.setRGB(x, y, (x < 16) == darkLeft ? 0x202020 : 0xE0E0E0);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", png);
        // ImageIO writes the PNG on the JVM, and java.util.Base64 gives the encoding
        // UploadDocimageData is sent.
        return java.util.Base64.getEncoder().encodeToString(png.toByteArray());
    }

    @Test
    public void tellsWhenThePanCardAndThePhotoShowDifferentFaces() throws Exception {
        EkycKit.form("NEHA TEST", "9800000092");
        // By position, the PAN gets the dark-left picture and the photo gets the dark-right one.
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
