/*
 * Turns the stored segment and scheme replies into checkboxes and a spinner. The user can pick up
 * to two proofs through the system file chooser, and Save keeps the choice in Constants. The row
 * lists are filled from JSON only when both header lists are empty, and addBoxes writes every
 * toggle straight back to them. A choice that includes activations uploads its proofs first and is
 * kept only after a "99~" reply; a choice with only deactivations is kept at once.
 */
package com.Ralvefen.BranchMbos.Rkyc;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.AppHelpers;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import com.Ralvefen.BranchMbos.R;
import com.Ralvefen.Common.AndroidUtils;
import com.Ralvefen.Common.Constants;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Segment step of the ReKYC flow. The getSegmentlookup reply kept in Constants lists the client's
 * active segments (which can be deactivated), the segments that can be activated and the brokerage
 * schemes. Each segment row is kept as exchange (header), segment (child) and "TRUE"/"FALSE"
 * (checked) in the parallel Constants lists, so a later visit shows the same choice. Activation needs
 * a proof, which is uploaded before the choice is kept for the E-sign request.
 */
public class SegmentActivationDeactivationUtil extends Fragment {
    /**
     * The request code that onActivityResult uses to recognise the chooser's result.
     */
    public static final int RESULT_SEGMENT_PROOF = 11;
    public View rootView;
    public LinearLayout activationLayout, deactivationLayout;
    public Spinner schemeSpinner;
    public TextView proofNames;
    public Button browseButton, saveButton;
    public ProgressBar progressBar;
    /**
     * Parallel lists: spinner position i shows schemeNames[i], whose code is schemeCodes[i].
     */
    public final ArrayList<String> schemeCodes = new ArrayList<>(), schemeNames = new ArrayList<>();
    /**
     * Holds "start" while an upload runs and "stop" once the view is destroyed; the upload thread
     * returns early unless it still reads "start".
     */
    public String RequestSent = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_segment_activation_deactivation_util, container, false);
        try {
            Constants.fragmentName = "segment";
            activationLayout = rootView.findViewById(R.id.llSegmentActivationList);
            deactivationLayout = rootView.findViewById(R.id.llSegmentDeactivationList);
            schemeSpinner = rootView.findViewById(R.id.spbrokSchme);
            proofNames = rootView.findViewById(R.id.txtDpFileName1);
            browseButton = rootView.findViewById(R.id.btnSegmentDocumentBrowse);
            saveButton = rootView.findViewById(R.id.btnSegmentSave);
            progressBar = rootView.findViewById(R.id.pbNSDLFinStat);
            // Only a first visit parses the JSON. Later visits reuse the lists, so rows checked
            // earlier stay checked.
            if (Constants.rkycSegmentActvationHeader.isEmpty() && Constants.rkycSegmentDeActvationHeader.isEmpty()) {
                readSegments(Constants.rkycActivationSegment, Constants.rkycSegmentActvationHeader, Constants.rkycSegmentActvationChild, Constants.rkycSegmentActvationIsChecked);
                readSegments(Constants.rkycDeactivationSegment, Constants.rkycSegmentDeActvationHeader, Constants.rkycSegmentDeActvationChild, Constants.rkycSegmentDeActvationIsChecked);
            }
            // Builds new checkboxes on every visit, since the layout is inflated fresh.
            addBoxes(activationLayout, Constants.rkycSegmentActvationHeader, Constants.rkycSegmentActvationChild, Constants.rkycSegmentActvationIsChecked);
            addBoxes(deactivationLayout, Constants.rkycSegmentDeActvationHeader, Constants.rkycSegmentDeActvationChild, Constants.rkycSegmentDeActvationIsChecked);
            // Uses the same {"GT":[...]} form; each scheme adds one code and one name at the same
            // index.
            JSONArray schemes = new JSONObject(Constants.rkycSegmentBrokerageResponse).getJSONArray("GT");
            for (int i = 0; i < schemes.length(); i++) {
                schemeCodes.add(schemes.getJSONObject(i).optString("CSCHEMECODE").trim());
                schemeNames.add(schemes.getJSONObject(i).optString("CSCHEMENAME").trim());
            }
        } catch (Exception e) {
            e.getMessage();
        }
        // This runs outside the try, so the spinner and buttons are still set up when a reply
        // fails to parse, with an empty scheme list in that case.
        schemeSpinner.setAdapter(new ArrayAdapter<>(getActivity(), R.layout.spinner_item, schemeNames));
        // Selects again any scheme kept by an earlier save.
        if (schemeCodes.contains(Constants.rkycSegmentBrokerageSchemeCode)) {
            schemeSpinner.setSelection(schemeCodes.indexOf(Constants.rkycSegmentBrokerageSchemeCode));
        }
        showProofNames();
        browseButton.setOnClickListener(v -> {
            // Two proofs at most.
            if (Constants.rkycSegmentActvationDocuments.size() == 2) {
                Toast.makeText(getContext(), "You can select maximum 2 documents to upload", Toast.LENGTH_SHORT).show();
            } else {
                Intent chooseFile = new Intent(Intent.ACTION_GET_CONTENT);
                chooseFile.setType("*/*");
                chooseFile.addCategory(Intent.CATEGORY_OPENABLE);
                // Any type is allowed, but the chooser is told to offer images and PDFs.
                chooseFile.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "application/pdf"});
                startActivityForResult(Intent.createChooser(chooseFile, "Choose a file"), RESULT_SEGMENT_PROOF);
            }
        });
        // Tapping the names drops the picked proofs.
        proofNames.setOnClickListener(v -> {
            // Both lists are cleared together, keeping documents and names aligned.
            Constants.rkycSegmentActvationDocuments.clear();
            Constants.rkycSegmentActvationDocumentsName.clear();
            showProofNames();
        });
        saveButton.setOnClickListener(v -> saveValidation());
        // Only Save is disabled; the checkboxes and Browse stay usable.
        if (Constants.RekycPendingReqName.toLowerCase().contains("segment")) {
            alertMsg("Your Segment Modification Request is in process. Please wait till the requested modification is completed.");
            saveButton.setEnabled(false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The upload thread checks this and drops a reply that arrives after the view is gone.
        RequestSent = "stop";
    }

    /**
     * A segment list reply: {"GT":[{"CEXCHANGE":"NSE","CSEGMENT":"CASH"},..]}; an empty or broken
     * list leaves no rows.
     */
    private void readSegments(String json, List<String> headers, List<String> children, List<String> checked) {
        try {
            // If "GT" is missing, no rows are added. A bad row partway through keeps the rows read
            // before it.
            JSONArray rows = new JSONObject(json).getJSONArray("GT");
            for (int i = 0; i < rows.length(); i++) {
                headers.add(rows.getJSONObject(i).optString("CEXCHANGE").trim());
                children.add(rows.getJSONObject(i).optString("CSEGMENT").trim());
                // Every row starts unchecked.
                checked.add("FALSE");
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    private void addBoxes(LinearLayout layout, List<String> headers, List<String> children, final List<String> checked) {
        for (int i = 0; i < headers.size(); i++) {
            // Copied to a final local so that each listener updates its own row.
            final int index = i;
            CheckBox box = new CheckBox(getActivity());
            box.setText(headers.get(i) + " - " + children.get(i));
            box.setChecked(checked.get(i).equalsIgnoreCase("TRUE"));
            // Writes to the shared Constants list, so the choice outlives this view.
            box.setOnCheckedChangeListener((button, isChecked) -> checked.set(index, isChecked ? "TRUE" : "FALSE"));
            layout.addView(box);
        }
    }

    private void showProofNames() {
        // Shows one name per line and hides the field when there are none.
        proofNames.setText(String.join("\n", Constants.rkycSegmentActvationDocumentsName));
        proofNames.setVisibility(Constants.rkycSegmentActvationDocumentsName.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * The checked rows as "EXCHANGE~SEGMENT|" each, e.g. "NSE~FO|MCX~COMM|".
     */
    private static String selected(List<String> headers, List<String> children, List<String> checked) {
        StringBuilder out = new StringBuilder();
        // Unchecked rows are skipped. No checked rows give "", which saveValidation treats as
        // nothing chosen.
        for (int i = 0; i < checked.size(); i++) {
            if (checked.get(i).equalsIgnoreCase("TRUE")) {
                out.append(headers.get(i)).append("~").append(children.get(i)).append("|");
            }
        }
        return out.toString();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other request codes, a cancelled chooser and a missing intent.
        if (requestCode != RESULT_SEGMENT_PROOF || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        try {
            Uri uri = data.getData();
            InputStream in = getActivity().getContentResolver().openInputStream(uri);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Copies the stream in 8 KB reads until read returns -1 at the end.
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            in.close();
            String type = getActivity().getContentResolver().getType(uri);
            String timeStamp = new SimpleDateFormat("ddMMyyyy", Locale.getDefault()).format(new Date());
            // The whole file is held in memory and stored as one Base64 string without line
            // breaks.
            Constants.rkycSegmentActvationDocuments.add(Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP));
            // Numbering starts from the list size before adding. The first proof picked as a PDF
            // gets "SEGMENT1PDF", the ddMMyyyy stamp and ".pdf". Any other type, or no known type,
            // gets "Image" and ".png".
            Constants.rkycSegmentActvationDocumentsName.add("SEGMENT" + (Constants.rkycSegmentActvationDocumentsName.size() + 1) + (type != null && type.contains("pdf") ? "PDF" + timeStamp + ".pdf" : "Image" + timeStamp + ".png"));
            showProofNames();
        } catch (Exception e) {
            // The file is fully read before either list is touched, so a failure while opening or
            // reading it adds to neither list.
            Toast.makeText(getActivity(), "Please select files from the other folder not from recent files", Toast.LENGTH_SHORT).show();
        }
    }

    private void saveValidation() {
        String activation = selected(Constants.rkycSegmentActvationHeader, Constants.rkycSegmentActvationChild, Constants.rkycSegmentActvationIsChecked);
        String deactivation = selected(Constants.rkycSegmentDeActvationHeader, Constants.rkycSegmentDeActvationChild, Constants.rkycSegmentDeActvationIsChecked);
        // Something must be chosen. A scheme and a proof are required only when something is being
        // activated.
        if (activation.isEmpty() && deactivation.isEmpty()) {
            Toast.makeText(getContext(), "Please select atleast one segment to activate or deactivate", Toast.LENGTH_SHORT).show();
        } else if (!activation.isEmpty() && schemeSpinner.getSelectedItemPosition() < 0) {
            Toast.makeText(getContext(), "Please select brokerage scheme", Toast.LENGTH_SHORT).show();
        } else if (!activation.isEmpty() && Constants.rkycSegmentActvationDocuments.isEmpty()) {
            Toast.makeText(getContext(), "Please upload atleast one proof for segment activation", Toast.LENGTH_SHORT).show();
        } else if (activation.isEmpty()) {
            saveSegments(activation, deactivation);
        } else {
            ServiceUpload(activation, deactivation);
        }
    }

    private void ServiceUpload(final String activation, final String deactivation) {
        progressBar.setVisibility(View.VISIBLE);
        RequestSent = "start";
        final PropertyInfo[] info = {new PropertyInfo(), new PropertyInfo()};
        info[0].setName("lcBase64");
        // All proofs go in one call, joined with "~" in the same order as their names.
        info[0].setValue(String.join("~", Constants.rkycSegmentActvationDocuments));
        info[1].setName("tcFileName");
        info[1].setValue(String.join("~", Constants.rkycSegmentActvationDocumentsName));
        new Thread(() -> {
            final String reply = AndroidUtils.callWebService("UploadDocimageData", info);
            if (!RequestSent.equalsIgnoreCase("start")) {
                return;
            }
            // An expired session goes to sessionAlert and skips the post below.
            if (reply.startsWith("01~Session Expired, Please Re-login")) {
                AndroidUtils.sessionAlert(getContext());
                return;
            }
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                progressBar.setVisibility(View.INVISIBLE);
                // Only a "99~" reply keeps the choice. An empty reply shows the connection
                // message, and any other reply is shown as it came.
                if (reply.trim().startsWith("99~")) {
                    saveSegments(activation, deactivation);
                } else {
                    alertMsg(reply.trim().isEmpty() ? "Could not connnect to server. Please try again Later" : reply.trim());
                }
            }, 100);
        }).start();
    }

    /**
     * Keeps the choice for the E-sign request (updateKycdata's segment parameters).
     */
    private void saveSegments(String activation, String deactivation) {
        Constants.rkycActivationString = activation;
        Constants.rkycDeactivationString = deactivation;
        // The proof names end with a trailing "~", as in "SEGMENT1Image...png~". The field is
        // empty when nothing is activated.
        Constants.rkycSegmentProof = activation.isEmpty() ? "" : String.join("~", Constants.rkycSegmentActvationDocumentsName) + "~";
        int scheme = schemeSpinner.getSelectedItemPosition();
        // The scheme code and name are kept only when something is activated and a scheme is
        // selected; otherwise both are "".
        Constants.rkycSegmentBrokerageSchemeCode = activation.isEmpty() || scheme < 0 ? "" : schemeCodes.get(scheme);
        Constants.rkycSegmentBrokerageSchemeDesc = activation.isEmpty() || scheme < 0 ? "" : schemeNames.get(scheme);
        // This field takes the scheme description, not the code.
        Constants.rkycSegmentBrokerage = Constants.rkycSegmentBrokerageSchemeDesc;
        // Marks the segment step as done and lets the E-sign request go ahead.
        Constants.rkycSegmentflag = "1";
        Constants.enableESign = true;
        alertMsg("Your details have been validated sucessfully.Please proceed to Esign for confirmation.");
    }

    public void alertMsg(String msg) {
        AlertDialog dialog = AppHelpers.iconMessageDialog(new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme), "Alert", false, msg, R.drawable.spam);
        dialog.setButton("OK", new NoOpClickListener());
        dialog.show();
        ((TextView) dialog.findViewById(android.R.id.message)).setTypeface(ResourcesCompat.getFont(getActivity(), R.font.times_new_roman));
    }
}
