/*
 * Fragment for the second nominee, built like the first nominee's page but with its own field
 * names, "Nominee2_" file names and "11" in the document records. onCreateView wires the views,
 * fixes the setup date and starts the relation and document loads; parseDocuments handles the list
 * reply. Recording uploaded files goes through initiateSerViceCall tagged "SaveData", and with no
 * saveChecked override, saving follows the base class. Network work runs on new threads and UI
 * changes are posted to the main looper.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.Ralvefen.BranchMbos.AppUtils;
import com.Ralvefen.BranchMbos.R;
import com.Ralvefen.Common.AndroidUtils;
import com.Ralvefen.Common.Constants;
import com.Ralvefen.Common.EkycLookups;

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
 * Nominee 2 page of the nominee step: the nominee's name, relation, share and address, a
 * guardian when the nominee is a minor, and the nominee's proof documents. Documents are uploaded
 * (UploadDocimageData), recorded (UpdateDocumentDetails) and listed (getEkycData option 4); the
 * form itself is saved through UpdateNomineeDetails.
 */
public class EKYCNomineeTab2 extends EKYCNomineeTabBase {
    /**
     * Static, so the last Tab2 instance created owns the view every reader sees, including the
     * hide posted from onCreateView.
     */
    public static LinearLayout layoutShowNominee;
    public EditText edtsetupDate;
    public EditText edtCountry, guardianCountry;
    public AutoCompleteTextView nomineeState, guardianState;
    public RecyclerView documentsRecyclerView;
    public EkycDocsListAdapter documentsAdapter;
    public Dialog progressDialog;
    public EkycLookups ekycLookups;
    /**
     * Set to "GetData", "DeleteData" or "SaveData" right before the matching initiateSerViceCall;
     * it holds only the latest label.
     */
    public String pendingOperation = "";
    public int selectedPosition = 0;
    /**
     * Raw list of picked Uris; onActivityResult replaces its content with exactly one, and
     * addDocumentsMethod casts each item outside its try.
     */
    public final ArrayList pendingDocuments = new ArrayList();
    /**
     * Replaced wholesale by parseDocuments; its size is the starting point for numbering new file
     * names.
     */
    public List<EkycDocGetSet> documentList = new ArrayList<>();
    /**
     * Base64 text of each file, index-aligned with fileNames.
     */
    public final ArrayList<String> encodedFiles = new ArrayList<>();
    public final ArrayList<String> fileNames = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_e_k_y_c_nominee_tab, container, false);
        layoutShowNominee = rootView.findViewById(R.id.llNominee);
        // The base-class views used below, such as guardianLayout and nomineeCity, are touched
        // only after findCommonViews.
        findCommonViews();
        edtCountry = rootView.findViewById(R.id.edtNomineeCountry);
        nomineeState = rootView.findViewById(R.id.edtNomineeState);
        guardianCountry = rootView.findViewById(R.id.edtGuardianCountry);
        guardianState = rootView.findViewById(R.id.edtGuardianState);
        edtsetupDate = rootView.findViewById(R.id.edtSetupDate);
        documentsRecyclerView = rootView.findViewById(R.id.recycler_view);
        progressDialog = new Dialog(getContext(), R.style.Theme_Dialog);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ekycLookups = new EkycLookups(getActivity());
        guardianLayout.setVisibility(View.GONE);
        // State and city suggestions follow the country and state typed for nominee and guardian.
        nomineeState.setOnFocusChangeListener(new EKYCNomineeTab2$4(this));
        nomineeCity.setOnFocusChangeListener(new EKYCNomineeTab2$5(this));
        guardianState.setOnFocusChangeListener(new EKYCNomineeTab2$7(this));
        guardianCity.setOnFocusChangeListener(new EKYCNomineeTab2$8(this));
        nomineeDob.setOnClickListener(v -> pickDob());
        uploadButton.setOnClickListener(v -> showDialog(getActivity()));
        saveButton.setOnClickListener(v -> saveValidation());
        // The setup date is fixed to today's Constants value and locked; saveNominee sends that
        // same Constants value, not this field's text.
        edtsetupDate.setText(Constants.ConTodayDate);
        edtsetupDate.setEnabled(false);
        if (!Constants.NomineeOptIn.equalsIgnoreCase("Y")) {
            // Posted so it runs after onCreateView returns; any opt-in value other than "Y",
            // ignoring case, hides the block.
            new Handler(Looper.getMainLooper()).post(() -> layoutShowNominee.setVisibility(View.GONE));
        }
        // Relations and documents load in parallel and may finish in either order; only the
        // document load locks the screen.
        loadRelations();
        methodGetKycData();
        return rootView;
    }

    /**
     * Relations fill both relation spinners; the page is then filled from what this session saved,
     * else from the nominee record the server sent when the form was opened.
     */
    private void loadRelations() {
        new Thread(() -> {
            String reply = ekycLookups.ServiceEkycRelationship();
            try {
                // With no "~" in the reply, index 1 throws and EKYCNomineeTab2$54 is posted; the
                // spinner post below still runs with whatever rows were read.
                JSONArray rows = new JSONObject(reply.split("\\~")[1]).getJSONArray("GT");
                for (int i = 0; i < rows.length(); i++) {
                    // Added in step, so a spinner position indexes both lists.
                    relationCodes.add(rows.getJSONObject(i).optString("NRELATIONCODE").trim());
                    relationNames.add(rows.getJSONObject(i).optString("CRELATIONSHIP").trim());
                }
            } catch (Exception e) {
                e.getMessage();
                new Handler(Looper.getMainLooper()).postDelayed(new EKYCNomineeTab2$54(), 10);
            }
            new Handler(Looper.getMainLooper()).post(() -> {
                try {
                    relationSpinner.setAdapter(new ArrayAdapter<>(getActivity(), R.layout.spinner_item, relationNames));
                    guardianRelationSpinner.setAdapter(new ArrayAdapter<>(getActivity(), R.layout.spinner_item, relationNames));
                    bindData();
                } catch (Exception e) {
                    e.getMessage();
                    new Handler(Looper.getMainLooper()).postDelayed(new EKYCNomineeTab2$55(), 10);
                }
            });
        }).start();
    }

    /**
     * Saved string first, then the server row, else nothing. Slots 1, 11 and 13 are the relation
     * code, the minor flag and the guardian's relation code, which go to spinners and visibility
     * rather than text fields.
     */
    private void bindData() throws Exception {
        String[] v;
        if (!Constants.EkycNomineeTab2.isEmpty()) {
            // The -1 limit keeps trailing empties, so "A~~" gives three values and each index
            // keeps its meaning.
            v = Constants.EkycNomineeTab2.split("\\~", -1);
        } else if (!Constants.EkycNomineeUtilTab2.isEmpty()) {
            JSONObject row = new JSONObject(Constants.EkycNomineeUtilTab2).getJSONArray("GT").getJSONObject(0);
            String[] keys = {"CNOMINEENAME", "NNOMINEERELATIONCODE", "NNOMINEESHAREPERCENT", "DMINORDATEOFBIRTH", "CNOMINEEADDRESS1",
                    "CNOMINEECOUNTRY", "CNOMINEESTATE", "CNOMINEECITY", "CNOMINEEPIN", "CNOMINEEPHONE", "CNOMINEEEMAIL", "CMINOR",
                    "CNMGUARDIANFIRSTNAME", "NNMGUARDIANRELATIONCODE", "CNMGUARDIANADDRESS1", "CNMGUARDIANCOUNTRY", "CNMGUARDIANSTATE",
                    "CNMGUARDIANCITY", "CNMGUARDIANPIN"};
            v = new String[keys.length];
            for (int i = 0; i < keys.length; i++) {
                // A missing key and the literal text "null" both give an empty field.
                v[i] = row.has(keys[i]) && !row.getString(keys[i]).equals("null") ? row.getString(keys[i]).trim() : "";
            }
        } else {
            return;
        }
        EditText[] fields = {nomineeName, null, sharePercent, nomineeDob, nomineeAddress, edtCountry, nomineeState, nomineeCity,
                nomineePincode, nomineeMobile, nomineeEmail, null, guardianName, null, guardianAddress, guardianCountry, guardianState,
                guardianCity, guardianPincode};
        for (int i = 0; i < fields.length && i < v.length; i++) {
            if (fields[i] != null) fields[i].setText(v[i]);
        }
        if (relationCodes.indexOf(v[1]) >= 0) relationSpinner.setSelection(relationCodes.indexOf(v[1]));
        // An unknown code leaves the spinner unchanged; a saved string with fewer than 14 values
        // throws by this line, and loadRelations posts EKYCNomineeTab2$55.
        if (relationCodes.indexOf(v[13]) >= 0) guardianRelationSpinner.setSelection(relationCodes.indexOf(v[13]));
        guardianLayout.setVisibility("Y".equalsIgnoreCase(v[11]) ? View.VISIBLE : View.GONE);
    }

    public void jsonParsingState(String json) {
        bindSuggestions(json, "CSTATE", nomineeState);
    }

    public void jsonParsingGuardianState(String json) {
        bindSuggestions(json, "CSTATE", guardianState);
    }

    @Override
    String nomineeNo() {
        return "2";
    }

    /**
     * One new thread per call with no queue; a second call made before the first finishes replaces
     * pendingOperation while the first is still running.
     */
    public void initiateSerViceCall(String methodName, PropertyInfo[] info) {
        new Thread(new EKYCNomineeTab2$42(this, methodName, info)).start();
    }

    /**
     * Lists this nominee's documents; the reply goes to parseDocuments.
     */
    public void methodGetKycData() {
        // The screen is locked before the label is set, and the request carries the assigned user
        // and status from Constants.
        lockScreen();
        pendingOperation = "GetData";
        initiateSerViceCall("getEkycData", properties(header(), new String[][]{{"tnoption", "4"}, {"tcUserid", Constants.EkycAssignedUser},
                {"tcClientstatus", Constants.EkycUserStatus}, {"tlDashBoard", "false"}}));
    }

    public static void parseDocuments(EKYCNomineeTab2 tab, String json) {
        try {
            JSONArray rows = new JSONObject(json).getJSONArray("GT");
            // A fresh list each time, so an adapter still holding the old one keeps showing the
            // old rows.
            tab.documentList = new ArrayList<>();
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.getJSONObject(i);
                EkycDocGetSet doc = new EkycDocGetSet();
                doc.setCFORMCODE(row.optString("CFORMCODE").trim());
                doc.setNDOCUMENTID(row.optString("NDOCUMENTID").trim());
                doc.setNTRANNUMBER(row.optString("NTRANNUMBER").trim());
                doc.setCDOCDESCRIPTION(row.optString("CDOCDESCRIPTION").trim());
                doc.setCFILENAME(row.optString("CFILENAME").trim());
                tab.documentList.add(doc);
            }
            // Constants receives a separate ArrayList sharing the same row objects. A failure
            // partway leaves documentList with the rows read so far and Constants with the old
            // list, and posts EKYCNomineeTab2$45 after 100 ms instead of $44 after 10 ms.
            Constants.EkycNominee2arrayDocsList = new ArrayList<>(tab.documentList);
        } catch (Exception e) {
            e.getMessage();
            new Handler(Looper.getMainLooper()).postDelayed(new EKYCNomineeTab2$45(tab), 100);
            return;
        }
        new Handler(Looper.getMainLooper()).postDelayed(new EKYCNomineeTab2$44(tab), 10);
    }

    /**
     * The chooser for a proof: a photo from the gallery or a PDF.
     */
    public void showDialog(Activity activity) {
        final Dialog dialog = new Dialog(activity, R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.layout_alert_attachment);
        dialog.findViewById(R.id.imgClose).setOnClickListener(new EKYCNomineeTab2$25(dialog));
        dialog.findViewById(R.id.gallery).setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            // Request 1 opens the image picker and 7 the PDF picker; the chooser closes as soon as
            // a picker starts.
            startActivityForResult(intent, 1);
            dialog.dismiss();
        });
        dialog.findViewById(R.id.doc).setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("application/pdf");
            startActivityForResult(intent, 7);
            dialog.dismiss();
        });
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelling the picker, or a result without a Uri, only shows the toast; pending files
        // stay as they were.
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            Toast.makeText(getActivity(), "You haven't picked any files please select files to upload", Toast.LENGTH_LONG).show();
            return;
        }
        pendingDocuments.clear();
        // Only the one Uri from getData is taken; an earlier pick is discarded.
        pendingDocuments.add(data.getData());
        selectedPosition = 0;
        addDocumentsMethod();
        // The preview type is "pdf" only for request 7; every other code previews as "image".
        new Handler(Looper.getMainLooper()).post(new EKYCNomineeTab2$19(this, requestCode == 7 ? "pdf" : "image", "single"));
    }

    /**
     * Encodes the picked files for upload; images are sent as PNG.
     */
    public void addDocumentsMethod() {
        encodedFiles.clear();
        fileNames.clear();
        // One stamp per batch, so every file encoded in this call shares it.
        String stamp = new SimpleDateFormat("ddMMyyyyHHmmss", Locale.getDefault()).format(new Date());
        for (int i = 0; i < pendingDocuments.size(); i++) {
            Uri uri = (Uri) pendingDocuments.get(i);
            try (InputStream in = getActivity().getContentResolver().openInputStream(uri)) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                byte[] bytes = out.toByteArray();
                // A picture is sent as PNG; anything that does not decode as one (a PDF) as it is.
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                if (bitmap != null) {
                    out.reset();
                    // The image is re-encoded losslessly; quality 100 has no effect on PNG, and
                    // the result can be larger than the picked file.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    bytes = out.toByteArray();
                }
                encodedFiles.add(Base64.encodeToString(bytes, Base64.NO_WRAP));
                // Numbered from documentList.size() + 1, so with 4 listed documents the first new
                // file gets 5; the extension follows whether decoding worked, not which picker was
                // used.
                fileNames.add(AppUtils.concatWithInt("Nominee2_", documentList.size() + i + 1, "_", stamp, bitmap == null ? ".pdf" : ".png"));
            } catch (Exception e) {
                // A file that fails is added to neither list, so the lists stay aligned, and
                // EKYCNomineeTab2$73 is posted.
                e.getMessage();
                new Handler(Looper.getMainLooper()).postDelayed(new EKYCNomineeTab2$73(), 10);
            }
        }
    }

    public void uploadDocuments() {
        // Encoding happens here only when nothing is waiting; if pendingDocuments is empty too,
        // both parameters go out as empty strings.
        if (encodedFiles.isEmpty()) {
            addDocumentsMethod();
        }
        progressDialog.dismiss();
        lockScreen();
        // Sent with no header rows. Base64 never contains "~", so two files join as "A~B" and stay
        // separable, with their names joined the same way.
        new Thread(new EKYCNomineeTab2$36(this, "UploadDocimageData", properties(new String[0][], new String[][]{
                {"lcBase64", String.join("~", encodedFiles)}, {"tcFileName", String.join("~", fileNames)}}))).start();
    }

    /**
     * Records the uploaded files against this nominee ("id~number~file~N|" per file).
     */
    public static void saveImageDataOf(EKYCNomineeTab2 tab) {
        String details = "";
        for (int i = 0; i < tab.fileNames.size(); i++) {
            // Worked: 4 listed documents and two new names give "11~5~<first>~N|11~6~<second>~N|".
            // The numbers repeat those used when the names were built, so documentList must not be
            // reloaded in between.
            details = details + "11~" + (tab.documentList.size() + i + 1) + "~" + tab.fileNames.get(i) + "~N|";
        }
        tab.lockScreen();
        PropertyInfo[] info = properties(tab.header(), new String[][]{{"tcFilePath", Constants.EkycFilePath}, {"tcDocdetails", details}});
        // The label is set last, after lockScreen and just before the call it describes.
        tab.pendingOperation = "SaveData";
        tab.initiateSerViceCall("UpdateDocumentDetails", info);
    }

    public void clearDocArrays() {
        // pendingDocuments is left alone, so uploading again re-encodes the last pick.
        encodedFiles.clear();
        fileNames.clear();
        progressDialog.dismiss();
    }

    public void DeleteDocs(String docId) {
        lockScreen();
        pendingOperation = "DeleteData";
        // docId is a row's NTRANNUMBER, as onCardSelected passes it.
        initiateSerViceCall("DeleteDocuments", properties(header(), new String[][]{{"tnDcoumentid", docId}}));
    }

    @Override
    public void onCardSelected(final int position, final String fileId, String fileName) {
        AlertDialog alertDialog = AppUtils.createMessageDialog(new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme), false, "Alert",
                "Do you want to delete " + fileName + " ?", R.drawable.spam);
        alertDialog.setButton("OK", (dialog, which) -> {

            // fileId is not used; position indexes documentList as it is when OK is pressed, and a
            // reload may have replaced that list since the dialog opened.
            DeleteDocs(documentList.get(position).getNTRANNUMBER());
        });
        alertDialog.setButton2("Cancel", new EKYCNomineeTab2$17(alertDialog));
        alertDialog.show();
    }

    @Override
    void saveNominee(boolean optIn, final int share) {
        lockScreen();
        // getSelectedItemPosition gives -1 for an empty spinner, which becomes an empty code.
        String relation = relationSpinner.getSelectedItemPosition() >= 0 ? relationCodes.get(relationSpinner.getSelectedItemPosition()) : "";
        String guardianRelation = guardianRelationSpinner.getSelectedItemPosition() >= 0 ? relationCodes.get(guardianRelationSpinner.getSelectedItemPosition()) : "";
        // Written in the 19-value order bindData reads, so the saved string restores the form;
        // when opted out, the share is always "0".
        final String saved = AppUtils.trimmedEditText(nomineeName) + "~" + relation + "~" + (optIn ? String.valueOf(share) : "0") + "~"
                + AppUtils.trimmedEditText(nomineeDob) + "~" + AppUtils.trimmedEditText(nomineeAddress) + "~" + AppUtils.trimmedEditText(edtCountry)
                + "~" + AppUtils.trimmedAutoCompleteText(nomineeState) + "~" + AppUtils.trimmedAutoCompleteText(nomineeCity) + "~"
                + AppUtils.trimmedEditText(nomineePincode) + "~" + AppUtils.trimmedEditText(nomineeMobile) + "~" + AppUtils.trimmedEditText(nomineeEmail)
                + "~" + (isMinor() ? "Y" : "N") + "~" + AppUtils.trimmedEditText(guardianName) + "~" + guardianRelation + "~"
                + AppUtils.trimmedEditText(guardianAddress) + "~" + AppUtils.trimmedEditText(guardianCountry) + "~" + AppUtils.trimmedAutoCompleteText(guardianState)
                + "~" + AppUtils.trimmedAutoCompleteText(guardianCity) + "~" + AppUtils.trimmedEditText(guardianPincode);
        // A "~" inside any field adds an extra value and moves every later value onto the next
        // parameter name.
        String[] v = saved.split("\\~", -1);
        String[] names = {"tcNomineeName", "tnRelationcode", "tnSharePercent", "tdNomineeDob", "tcNomineeAddress", "tcNomineeCountry",
                "tcNomineeState", "tcNomineeCity", "tcNomineePin", "tcNomineePhone", "tcNomineeEmail", "tcMinor", "tcGuardianName",
                "tnGuardianRelationcode", "tcGuardianAddress", "tcGuardianCountry", "tcGuardianState", "tcGuardianCity", "tcGuardianPin"};
        String[][] values = new String[names.length + 2][];
        for (int i = 0; i < names.length; i++) {
            values[i] = new String[]{names[i], v[i]};
        }
        values[names.length] = new String[]{"tcNomineeOptIn", optIn ? "Y" : "N"};
        // Rows 20 and 21 are the opt-in flag and today's date from Constants.
        values[names.length + 1] = new String[]{"tdSetupDate", Constants.ConTodayDate};
        final PropertyInfo[] info = properties(header(), values);
        new Thread(() -> {
            final String reply = AndroidUtils.callWebService("UpdateNomineeDetails", info);
            // The session check uses the untrimmed reply, and on expiry nothing is posted back.
            if (reply.startsWith("01~Session Expired, Please Re-login")) {
                AndroidUtils.sessionAlert(getContext());
                return;
            }
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                // Only a trimmed "99~" counts as saved; then the nominee 2 values in Constants are
                // set on the main thread 100 ms later, with NomSharePer2 taking field 2. An empty
                // reply means no connection, and any other text is shown as it came.
                if (reply.trim().startsWith("99~")) {
                    Constants.EkycNomineeTab2 = saved;
                    Constants.EkycNominee2Completed = "Y";
                    Constants.NomSharePer2 = saved.split("\\~", -1)[2];
                    Constants.EkycNomineeCompleted = "Y";
                    alertMsg("Your data has been saved successfully");
                } else {
                    alertMsg(reply.trim().isEmpty() ? "Could not connect to server, Please try again" : reply.trim());
                }
            }, 100);
        }).start();
    }

    public void alertMsg(String message) {
        AlertDialog alertDialog = AppUtils.createMessageDialog(new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme), false, "Alert", message, R.drawable.spam);
        alertDialog.setButton("OK", new EKYCNomineeTab2$74(this));
        alertDialog.show();
    }
}
