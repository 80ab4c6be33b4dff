/*
 * Fragment for the first nominee that splits its work between worker threads and the main looper.
 * On creation it wires the views and starts two loads at once: relations, which fill the spinners
 * and then the form through bindData, and the document list, which onGetDataResponse parses. A
 * picked file goes from onActivityResult to addDocumentsMethod, which fills docDataList and
 * documentNames in step; uploadDocuments sends both and savePendingImages records them.
 * pendingOperation labels the request in flight, docList's size numbers new files, and saved
 * results are copied into Constants.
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
 * Nominee 1 page of the nominee step: the nominee's name, relation, share and address, a
 * guardian when the nominee is a minor, and the nominee's proof documents. Documents are uploaded
 * (UploadDocimageData), recorded (UpdateDocumentDetails) and listed (getEkycData option 4); the
 * form itself is saved through UpdateNomineeDetails.
 */
public class EKYCNomineeTab1 extends EKYCNomineeTabBase {
    public static LinearLayout layoutShowNominee;
    public static EditText edtsetupDate;
    public EditText country, guardianCountry;
    public AutoCompleteTextView edtState, guardianState;
    public RecyclerView docsRecyclerView;
    public EkycDocsListAdapter docsAdapter;
    public Dialog loadingDialog;
    public EkycLookups serviceCaller;
    /**
     * Label of the request in flight ("GetData" or "DeleteData"), set just before
     * initiateSerViceCall; EKYCNomineeTab1$42$3 resets it to empty.
     */
    public String pendingOperation = "";
    public int currentUploadIndex = 0;
    /**
     * Raw list of picked Uris, holding exactly one after onActivityResult; addDocumentsMethod
     * casts each item to Uri outside its try, so only Uris may go in.
     */
    public final ArrayList docItems = new ArrayList();
    /**
     * Rows from the last list reply, replaced by a new list each time; its size is the base for
     * numbering new files.
     */
    public List<EkycDocGetSet> docList = new ArrayList<>();
    /**
     * Parallel to documentNames: entry i of each belongs to the same file, and both are joined
     * with "~" in that same order for upload.
     */
    public final ArrayList<String> docDataList = new ArrayList<>();
    public final ArrayList<String> documentNames = new ArrayList<>();
    public String action = "", ekycFormCode = "";
    /**
     * When true and names are waiting, saveChecked records the files first and resets this to
     * false.
     */
    public Boolean imageSavePending = false;
    public boolean deleteDocsFlag = false;
    public int deletedDocCount = 0;
    /**
     * Ids of files confirmed for deletion; nothing here removes from it, and deletedDocCount
     * copies its size after each add.
     */
    public final ArrayList<String> deletedDocs = new ArrayList<>();
    public final ArrayList<String> documentStatuses = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_e_k_y_c_nominee_tab, container, false);
        layoutShowNominee = rootView.findViewById(R.id.llNominee);
        findCommonViews();
        country = rootView.findViewById(R.id.edtNomineeCountry);
        edtState = rootView.findViewById(R.id.edtNomineeState);
        guardianCountry = rootView.findViewById(R.id.edtGuardianCountry);
        guardianState = rootView.findViewById(R.id.edtGuardianState);
        edtsetupDate = rootView.findViewById(R.id.edtSetupDate);
        docsRecyclerView = rootView.findViewById(R.id.recycler_view);
        loadingDialog = new Dialog(getContext(), R.style.Theme_Dialog);
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        serviceCaller = new EkycLookups(getActivity());
        guardianLayout.setVisibility(View.GONE);
        // State and city suggestions follow the country and state typed for nominee and guardian.
        edtState.setOnFocusChangeListener(new FocusLookupListener(this));
        nomineeCity.setOnFocusChangeListener(new EKYCNomineeTab1$5(this));
        guardianState.setOnFocusChangeListener(new EKYCNomineeTab1$7(this));
        guardianCity.setOnFocusChangeListener(new EKYCNomineeTab1$8(this));
        nomineeDob.setOnClickListener(v -> pickDob());
        uploadButton.setOnClickListener(v -> showDialog(getActivity()));
        saveButton.setOnClickListener(v -> saveValidation());
        // Posted rather than run inline, so SetDateTask runs on the main thread only after
        // onCreateView has returned.
        new Handler(Looper.getMainLooper()).post(new SetDateTask());
        // Any value other than "Y" in either case, an empty one included, hides the nominee block
        // through EKYCNomineeTab1$84.
        if (!Constants.NomineeOptIn.equalsIgnoreCase("Y")) {
            new Handler(Looper.getMainLooper()).post(new EKYCNomineeTab1$84());
        }
        // Both loads start at once and may finish in either order; only methodGetKycData locks the
        // screen first.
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
            String reply = serviceCaller.ServiceEkycRelationship();
            try {
                // The reply is read as code~json: for a reply "X~{...}" the split puts the JSON at
                // index 1. With no "~" at all, index 1 throws and EKYCNomineeTab1$57 is posted; a
                // "~" inside the JSON would cut it short before parsing.
                JSONArray rows = new JSONObject(reply.split("\\~")[1]).getJSONArray("GT");
                for (int i = 0; i < rows.length(); i++) {
                    // Codes and names are added in step, so a spinner position is also the index
                    // of its code in relationCodes.
                    relationCodes.add(rows.getJSONObject(i).optString("NRELATIONCODE").trim());
                    relationNames.add(rows.getJSONObject(i).optString("CRELATIONSHIP").trim());
                }
            } catch (Exception e) {
                e.getMessage();
                new Handler(Looper.getMainLooper()).postDelayed(new EKYCNomineeTab1$57(), 10);
            }
            // Runs whether or not parsing failed, so the spinners get whatever rows were read,
            // possibly none, before bindData fills the form.
            new Handler(Looper.getMainLooper()).post(() -> {
                try {
                    relationSpinner.setAdapter(new ArrayAdapter<>(getActivity(), R.layout.spinner_item, relationNames));
                    guardianRelationSpinner.setAdapter(new ArrayAdapter<>(getActivity(), R.layout.spinner_item, relationNames));
                    bindData();
                } catch (Exception e) {
                    e.getMessage();
                    new Handler(Looper.getMainLooper()).postDelayed(new EKYCNomineeTab1$58(), 10);
                }
            });
        }).start();
    }

    /**
     * Both sources become one array of 19 values in the order saveNominee writes them; index 1 is
     * the relation code, 11 the minor flag and 13 the guardian's relation code.
     */
    private void bindData() throws Exception {
        String[] v;
        if (!Constants.EkycNomineeTab1.isEmpty()) {
            // The -1 limit keeps empty trailing fields: "A~~" splits into three values, not one,
            // so every index keeps its meaning.
            v = Constants.EkycNomineeTab1.split("\\~", -1);
        } else if (!Constants.EkycNomineeUtilTab1.isEmpty()) {
            JSONObject row = new JSONObject(Constants.EkycNomineeUtilTab1).getJSONArray("GT").getJSONObject(0);
            String[] keys = {"CNOMINEENAME", "NNOMINEERELATIONCODE", "NNOMINEESHAREPERCENT", "DMINORDATEOFBIRTH", "CNOMINEEADDRESS1",
                    "CNOMINEECOUNTRY", "CNOMINEESTATE", "CNOMINEECITY", "CNOMINEEPIN", "CNOMINEEPHONE", "CNOMINEEEMAIL", "CMINOR",
                    "CNMGUARDIANFIRSTNAME", "NNMGUARDIANRELATIONCODE", "CNMGUARDIANADDRESS1", "CNMGUARDIANCOUNTRY", "CNMGUARDIANSTATE",
                    "CNMGUARDIANCITY", "CNMGUARDIANPIN"};
            v = new String[keys.length];
            for (int i = 0; i < keys.length; i++) {
                v[i] = row.has(keys[i]) && !row.getString(keys[i]).equals("null") ? row.getString(keys[i]).trim() : "";
            }
        } else {
            return;
        }
        // Nulls mark slots 1, 11 and 13, which feed the spinners and guardian visibility instead
        // of text fields.
        EditText[] fields = {nomineeName, null, sharePercent, nomineeDob, nomineeAddress, country, edtState, nomineeCity,
                nomineePincode, nomineeMobile, nomineeEmail, null, guardianName, null, guardianAddress, guardianCountry, guardianState,
                guardianCity, guardianPincode};
        for (int i = 0; i < fields.length && i < v.length; i++) {
            if (fields[i] != null) fields[i].setText(v[i]);
        }
        if (relationCodes.indexOf(v[1]) >= 0) relationSpinner.setSelection(relationCodes.indexOf(v[1]));
        // A code missing from relationCodes leaves the spinner where it was; a saved string with
        // fewer than 14 values throws by this line, and loadRelations catches it and posts
        // EKYCNomineeTab1$58.
        if (relationCodes.indexOf(v[13]) >= 0) guardianRelationSpinner.setSelection(relationCodes.indexOf(v[13]));
        guardianLayout.setVisibility("Y".equalsIgnoreCase(v[11]) ? View.VISIBLE : View.GONE);
    }

    public void jsonParsingState(String json) {
        bindSuggestions(json, "CSTATE", edtState);
    }

    public void jsonParsingGuardianState(String json) {
        bindSuggestions(json, "CSTATE", guardianState);
    }

    @Override
    String nomineeNo() {
        return "1";
    }

    /**
     * Every call gets its own new thread, and pendingOperation holds one label, so a second call
     * started before the first finishes replaces the label while the first is still running.
     */
    public void initiateSerViceCall(String methodName, PropertyInfo[] info) {
        new Thread(new EKYCNomineeTab1$42(this, methodName, info)).start();
    }

    /**
     * Lists this nominee's documents; the reply goes to onGetDataResponse.
     */
    public void methodGetKycData() {
        // lockScreen runs before the label is set, so the page is blocked for the whole request.
        lockScreen();
        pendingOperation = "GetData";
        initiateSerViceCall("getEkycData", properties(header(), new String[][]{{"tnoption", "4"}, {"tcUserid", Constants.EkycAssignedUser},
                {"tcClientstatus", Constants.EkycUserStatus}, {"tlDashBoard", "false"}}));
    }

    public static void onGetDataResponse(EKYCNomineeTab1 tab, String json) {
        try {
            JSONArray rows = new JSONObject(json).getJSONArray("GT");
            // docList gets a new list instead of being cleared, so anything still holding the old
            // list keeps the old rows; missing keys become empty strings through optString.
            tab.docList = new ArrayList<>();
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.getJSONObject(i);
                EkycDocGetSet doc = new EkycDocGetSet();
                doc.setCFORMCODE(row.optString("CFORMCODE").trim());
                doc.setNDOCUMENTID(row.optString("NDOCUMENTID").trim());
                doc.setNTRANNUMBER(row.optString("NTRANNUMBER").trim());
                doc.setCDOCDESCRIPTION(row.optString("CDOCDESCRIPTION").trim());
                doc.setCFILENAME(row.optString("CFILENAME").trim());
                tab.docList.add(doc);
            }
            // Constants gets its own ArrayList that shares the row objects. If parsing fails
            // partway, docList keeps the rows read so far while Constants keeps the previous list,
            // and EKYCNomineeTab1$45 runs after 100 ms instead of $44 after 10 ms.
            Constants.EkycNominee1arrayDocsList = new ArrayList<>(tab.docList);
        } catch (Exception e) {
            e.getMessage();
            new Handler(Looper.getMainLooper()).postDelayed(new EKYCNomineeTab1$45(tab), 100);
            return;
        }
        new Handler(Looper.getMainLooper()).postDelayed(new EKYCNomineeTab1$44(tab), 10);
    }

    /**
     * The chooser for a proof: a photo from the gallery or a PDF.
     */
    public void showDialog(Activity activity) {
        final Dialog dialog = new Dialog(activity, R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.layout_alert_attachment);
        dialog.findViewById(R.id.imgClose).setOnClickListener(new CloseDialogListener(dialog));
        dialog.findViewById(R.id.gallery).setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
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
        // A cancelled pick or a result without a Uri only shows the toast; the pending files stay
        // as they were.
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            Toast.makeText(getActivity(), "You haven't picked any files please select files to upload", Toast.LENGTH_LONG).show();
            return;
        }
        docItems.clear();
        // Only the single Uri from getData is kept, and the previous pick is dropped.
        docItems.add(data.getData());
        currentUploadIndex = 0;
        addDocumentsMethod();
        new Handler(Looper.getMainLooper()).post(new DocumentPreviewTask(this, requestCode == 7 ? "pdf" : "image", "single"));
    }

    /**
     * Encodes the picked files for upload; images are sent as PNG.
     */
    public void addDocumentsMethod() {
        docDataList.clear();
        documentNames.clear();
        String stamp = new SimpleDateFormat("ddMMyyyyHHmmss", Locale.getDefault()).format(new Date());
        for (int i = 0; i < docItems.size(); i++) {
            Uri uri = (Uri) docItems.get(i);
            try (InputStream in = getActivity().getContentResolver().openInputStream(uri)) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                // read returns -1 at the end of the stream, which ends the loop; the whole file is
                // held in memory.
                for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                byte[] bytes = out.toByteArray();
                // A picture is sent as PNG; anything that does not decode as one (a PDF) as it is.
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                if (bitmap != null) {
                    out.reset();
                    // A JPEG pick is decoded and re-encoded as lossless PNG, which ignores the
                    // quality value and can come out larger than the picked file.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    bytes = out.toByteArray();
                }
                docDataList.add(Base64.encodeToString(bytes, Base64.NO_WRAP));
                // The extension follows the decode, not the picker, so an image picked as a
                // document still ends in .png. With 2 listed documents, the first new file is
                // passed number 3, the same number savePendingImages writes.
                documentNames.add(AppUtils.concatWithInt("Nominee1_", docList.size() + i + 1, "_", stamp, bitmap == null ? ".pdf" : ".png"));
            } catch (Exception e) {
                e.getMessage();
                new Handler(Looper.getMainLooper()).postDelayed(new EKYCNomineeTab1$76(), 10);
            }
        }
    }

    public void uploadDocuments() {
        // Re-encodes from docItems only when nothing is waiting; if docItems is empty too, both
        // upload parameters go out as empty strings.
        if (docDataList.isEmpty()) {
            addDocumentsMethod();
        }
        loadingDialog.dismiss();
        lockScreen();
        // Unlike the other calls, this one sends no header rows. Base64 never contains "~", so two
        // files joined as "A~B" can be split apart again on that character.
        new Thread(new WebServiceTask(this, "UploadDocimageData", properties(new String[0][], new String[][]{
                {"lcBase64", String.join("~", docDataList)}, {"tcFileName", String.join("~", documentNames)}}))).start();
    }

    /**
     * Records the uploaded files against this nominee ("id~number~file~N|" per file).
     */
    public static void savePendingImages(EKYCNomineeTab1 tab) {
        // Worked: with 2 listed documents and one new name, details is "10~3~<name>~N|". The
        // numbers repeat those built into the names, so docList must not change between encoding
        // and this call; every entry, the last included, ends in "|".
        String details = "";
        for (int i = 0; i < tab.documentNames.size(); i++) {
            details = details + "10~" + (tab.docList.size() + i + 1) + "~" + tab.documentNames.get(i) + "~N|";
        }
        tab.lockScreen();
        PropertyInfo[] info = properties(tab.header(), new String[][]{{"tcFilePath", Constants.EkycFilePath}, {"tcDocdetails", details}});
        new Thread(new ResponseHandlerTask(tab, "UpdateDocumentDetails", info)).start();
    }

    public void clearDocArrays() {
        // docItems is kept, so a later uploadDocuments re-encodes the last pick.
        docDataList.clear();
        documentNames.clear();
        loadingDialog.dismiss();
    }

    public void DeleteDocs(String docId) {
        lockScreen();
        pendingOperation = "DeleteData";
        // docId is a row's NTRANNUMBER, as onCardSelected passes it, not the card's file id.
        initiateSerViceCall("DeleteDocuments", properties(header(), new String[][]{{"tnDcoumentid", docId}}));
    }

    @Override
    public void onCardSelected(final int position, final String fileId, String fileName) {
        AlertDialog alertDialog = AppUtils.createMessageDialog(new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme), false, "Alert",
                "Do you want to delete " + fileName + " ?", R.drawable.spam);
        alertDialog.setButton("OK", (dialog, which) -> {
            // The id is counted when OK is pressed, before any delete reply, so a failed delete is
            // counted too. position indexes docList as it is at that moment, and a reload may have
            // replaced that list since the dialog opened.
            deletedDocs.add(fileId);
            deletedDocCount = deletedDocs.size();
            DeleteDocs(docList.get(position).getNTRANNUMBER());
        });
        alertDialog.setButton2("Cancel", new EKYCNomineeTab1$48(alertDialog));
        alertDialog.show();
    }

    /** Uploaded proofs are recorded first; the reload after that comes back here. */
    @Override
    void saveChecked(boolean optIn, int share) {
        // If imageSavePending is true but no names are waiting, the flag stays set and the nominee
        // is saved directly.
        if (imageSavePending && !documentNames.isEmpty()) {
            imageSavePending = false;
            savePendingImages(this);
        } else {
            saveNominee(optIn, share);
        }
    }

    @Override
    void saveNominee(boolean optIn, final int share) {
        lockScreen();
        // An empty spinner reports -1 and gives an empty code; otherwise the position is used
        // directly as an index into relationCodes.
        String relation = relationSpinner.getSelectedItemPosition() >= 0 ? relationCodes.get(relationSpinner.getSelectedItemPosition()) : "";
        String guardianRelation = guardianRelationSpinner.getSelectedItemPosition() >= 0 ? relationCodes.get(guardianRelationSpinner.getSelectedItemPosition()) : "";
        // Written in the 19-value order bindData reads, so the saved string restores the form;
        // when not opted in, the share is "0", so optIn false with share 50 still sends "0".
        final String saved = AppUtils.trimmedEditText(nomineeName) + "~" + relation + "~" + (optIn ? String.valueOf(share) : "0") + "~"
                + AppUtils.trimmedEditText(nomineeDob) + "~" + AppUtils.trimmedEditText(nomineeAddress) + "~" + AppUtils.trimmedEditText(country)
                + "~" + AppUtils.trimmedAutoCompleteText(edtState) + "~" + AppUtils.trimmedAutoCompleteText(nomineeCity) + "~"
                + AppUtils.trimmedEditText(nomineePincode) + "~" + AppUtils.trimmedEditText(nomineeMobile) + "~" + AppUtils.trimmedEditText(nomineeEmail)
                + "~" + (isMinor() ? "Y" : "N") + "~" + AppUtils.trimmedEditText(guardianName) + "~" + guardianRelation + "~"
                + AppUtils.trimmedEditText(guardianAddress) + "~" + AppUtils.trimmedEditText(guardianCountry) + "~" + AppUtils.trimmedAutoCompleteText(guardianState)
                + "~" + AppUtils.trimmedAutoCompleteText(guardianCity) + "~" + AppUtils.trimmedEditText(guardianPincode);
        // Fields must not contain "~": one typed in adds a value and moves every later value onto
        // the next parameter name, and the last values are dropped.
        String[] v = saved.split("\\~", -1);
        String[] names = {"tcNomineeName", "tnRelationcode", "tnSharePercent", "tdNomineeDob", "tcNomineeAddress", "tcNomineeCountry",
                "tcNomineeState", "tcNomineeCity", "tcNomineePin", "tcNomineePhone", "tcNomineeEmail", "tcMinor", "tcGuardianName",
                "tnGuardianRelationcode", "tcGuardianAddress", "tcGuardianCountry", "tcGuardianState", "tcGuardianCity", "tcGuardianPin"};
        String[][] values = new String[names.length + 2][];
        for (int i = 0; i < names.length; i++) {
            values[i] = new String[]{names[i], v[i]};
        }
        values[names.length] = new String[]{"tcNomineeOptIn", optIn ? "Y" : "N"};
        values[names.length + 1] = new String[]{"tdSetupDate", Constants.ConTodayDate};
        final PropertyInfo[] info = properties(header(), values);
        new Thread(() -> {
            final String reply = AndroidUtils.callWebService("UpdateNomineeDetails", info);
            // Tested on the untrimmed reply; on expiry the thread stops without posting any
            // result.
            if (reply.startsWith("01~Session Expired, Please Re-login")) {
                AndroidUtils.sessionAlert(getContext());
                return;
            }
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                // Constants change only on a trimmed "99~" reply, on the main thread 100 ms later,
                // and NomSharePer1 takes field 2, the share or "0". An empty reply reads as a
                // connection failure; any other text is shown as it came.
                if (reply.trim().startsWith("99~")) {
                    Constants.EkycNomineeTab1 = saved;
                    Constants.EkycNominee1Completed = "Y";
                    Constants.NomSharePer1 = saved.split("\\~", -1)[2];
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
        alertDialog.setButton("OK", new EKYCNomineeTab1$77(this));
        alertDialog.show();
    }
}
