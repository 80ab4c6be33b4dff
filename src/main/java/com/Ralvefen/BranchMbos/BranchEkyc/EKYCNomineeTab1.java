package com.Ralvefen.BranchMbos.BranchEkyc;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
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
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.Ralvefen.BranchMbos.AppUtils;
import com.Ralvefen.BranchMbos.R;
import com.Ralvefen.Common.AESUtils;
import com.Ralvefen.Common.AndroidUtils;
import com.Ralvefen.Common.Constants;
import com.Ralvefen.Common.EkycLookups;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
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
public class EKYCNomineeTab1 extends Fragment implements EkycDocsListAdapter.EkycDocsAdapterListener {
    public static LinearLayout layoutShowNominee;
    public static EditText edtsetupDate;
    public View rootView;
    public EditText nomineeName, sharePercent, nomineeDob, nomineeAddress, country, nomineePincode, nomineeMobile, nomineeEmail,
            guardianName, guardianAddress, cityOfBirth, guardianPincode;
    public AutoCompleteTextView edtState, nomineeCity, countryName, guardianCity;
    public Spinner relationSpinner, guardianRelationSpinner;
    public LinearLayout guardianLayout;
    public Button uploadButton, saveButton;
    public ProgressBar progressBar;
    public RecyclerView docsRecyclerView;
    public EkycDocsListAdapter docsAdapter;
    public Dialog loadingDialog;
    public EkycLookups serviceCaller;
    public String encodedImage = "";
    public int currentUploadIndex = 0;
    public final ArrayList docItems = new ArrayList();
    public List<EkycDocGetSet> docList = new ArrayList<>();
    public final ArrayList<String> docDataList = new ArrayList<>();
    public final ArrayList<String> documentNames = new ArrayList<>();
    public final ArrayList<String> relationCodes = new ArrayList<>(), relationNames = new ArrayList<>();
    public String action = "", ekycFormCode = "";
    public Boolean imageSavePending = false;
    public boolean deleteDocsFlag = false;
    public int deletedDocCount = 0;
    public final ArrayList<String> deletedDocs = new ArrayList<>();
    public final ArrayList<String> documentStatuses = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_e_k_y_c_nominee_tab, container, false);
        layoutShowNominee = rootView.findViewById(R.id.llNominee);
        guardianLayout = rootView.findViewById(R.id.layGuardian);
        nomineeName = rootView.findViewById(R.id.edtNomineeName);
        relationSpinner = rootView.findViewById(R.id.spnRelationship);
        sharePercent = rootView.findViewById(R.id.edtSharePercent);
        nomineeDob = rootView.findViewById(R.id.edtNomineeDob);
        nomineeAddress = rootView.findViewById(R.id.edtNomineeAddress);
        country = rootView.findViewById(R.id.edtNomineeCountry);
        edtState = rootView.findViewById(R.id.edtNomineeState);
        nomineeCity = rootView.findViewById(R.id.edtNomineeCity);
        nomineePincode = rootView.findViewById(R.id.edtNomineePincode);
        nomineeMobile = rootView.findViewById(R.id.edtNomineeMobile);
        nomineeEmail = rootView.findViewById(R.id.edtNomineeEmail);
        guardianName = rootView.findViewById(R.id.edtGuardianName);
        guardianRelationSpinner = rootView.findViewById(R.id.spnRelationshipG);
        guardianAddress = rootView.findViewById(R.id.edtGuardianAddress);
        cityOfBirth = rootView.findViewById(R.id.edtGuardianCountry);
        countryName = rootView.findViewById(R.id.edtGuardianState);
        guardianCity = rootView.findViewById(R.id.edtGuardianCity);
        guardianPincode = rootView.findViewById(R.id.edtGuardianPincode);
        edtsetupDate = rootView.findViewById(R.id.edtSetupDate);
        uploadButton = rootView.findViewById(R.id.btnUploadProof);
        saveButton = rootView.findViewById(R.id.btnSaveNominee);
        progressBar = rootView.findViewById(R.id.pbNominee);
        docsRecyclerView = rootView.findViewById(R.id.recycler_view);
        loadingDialog = new Dialog(getContext(), R.style.Theme_Dialog);
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        serviceCaller = new EkycLookups(getActivity());
        guardianLayout.setVisibility(View.GONE);
        // State and city suggestions follow the country and state typed for nominee and guardian.
        edtState.setOnFocusChangeListener(new FocusLookupListener(this));
        nomineeCity.setOnFocusChangeListener(new EKYCNomineeTab1$5(this));
        countryName.setOnFocusChangeListener(new EKYCNomineeTab1$7(this));
        guardianCity.setOnFocusChangeListener(new EKYCNomineeTab1$8(this));
        nomineeDob.setOnClickListener(v -> pickDob());
        uploadButton.setOnClickListener(v -> showDialog(getActivity()));
        saveButton.setOnClickListener(v -> saveValidation());
        new Handler(Looper.getMainLooper()).post(new SetDateTask());
        if (!Constants.NomineeOptIn.equalsIgnoreCase("Y")) {
            new Handler(Looper.getMainLooper()).post(new EKYCNomineeTab1$84());
        }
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
                JSONArray rows = new JSONObject(reply.split("\\~")[1]).getJSONArray("GT");
                for (int i = 0; i < rows.length(); i++) {
                    relationCodes.add(rows.getJSONObject(i).optString("NRELATIONCODE").trim());
                    relationNames.add(rows.getJSONObject(i).optString("CRELATIONSHIP").trim());
                }
            } catch (Exception e) {
                e.getMessage();
                new Handler(Looper.getMainLooper()).postDelayed(new EKYCNomineeTab1$57(), 10);
            }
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

    private void bindData() throws Exception {
        String[] v;
        if (!Constants.EkycNomineeTab1.isEmpty()) {
            v = Constants.EkycNomineeTab1.split("\\~", -1);
        } else if (!Constants.EkycNomineeUtilTab1.isEmpty()) {
            JSONObject r = new JSONObject(Constants.EkycNomineeUtilTab1).getJSONArray("GT").getJSONObject(0);
            String[] keys = {"CNOMINEENAME", "NNOMINEERELATIONCODE", "NNOMINEESHAREPERCENT", "DMINORDATEOFBIRTH", "CNOMINEEADDRESS1",
                    "CNOMINEECOUNTRY", "CNOMINEESTATE", "CNOMINEECITY", "CNOMINEEPIN", "CNOMINEEPHONE", "CNOMINEEEMAIL", "CMINOR",
                    "CNMGUARDIANFIRSTNAME", "NNMGUARDIANRELATIONCODE", "CNMGUARDIANADDRESS1", "CNMGUARDIANCOUNTRY", "CNMGUARDIANSTATE",
                    "CNMGUARDIANCITY", "CNMGUARDIANPIN"};
            v = new String[keys.length];
            for (int i = 0; i < keys.length; i++) {
                v[i] = r.has(keys[i]) && !r.getString(keys[i]).equals("null") ? r.getString(keys[i]).trim() : "";
            }
        } else {
            return;
        }
        EditText[] fields = {nomineeName, null, sharePercent, nomineeDob, nomineeAddress, country, edtState, nomineeCity,
                nomineePincode, nomineeMobile, nomineeEmail, null, guardianName, null, guardianAddress, cityOfBirth, countryName,
                guardianCity, guardianPincode};
        for (int i = 0; i < fields.length && i < v.length; i++) {
            if (fields[i] != null) fields[i].setText(v[i]);
        }
        if (relationCodes.indexOf(v[1]) >= 0) relationSpinner.setSelection(relationCodes.indexOf(v[1]));
        if (relationCodes.indexOf(v[13]) >= 0) guardianRelationSpinner.setSelection(relationCodes.indexOf(v[13]));
        guardianLayout.setVisibility("Y".equalsIgnoreCase(v[11]) ? View.VISIBLE : View.GONE);
    }

    private void pickDob() {
        Calendar c = Calendar.getInstance();
        DatePickerDialog picker = new DatePickerDialog(getActivity(), (view, year, month, day) -> {
            nomineeDob.setText(String.format(Locale.ENGLISH, "%02d/%02d/%04d", day, month + 1, year));
            guardianLayout.setVisibility(isMinor() ? View.VISIBLE : View.GONE);
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        AppUtils.limitToToday(picker.getDatePicker());
        picker.show();
    }

    /**
     * A nominee under 18 on today's date needs a guardian.
     */
    public boolean isMinor() {
        try {
            Calendar dob = Calendar.getInstance();
            dob.setTime(new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).parse(AppUtils.trimmedEditText(nomineeDob)));
            dob.add(Calendar.YEAR, 18);
            return dob.after(Calendar.getInstance());
        } catch (Exception e) {
            return false;
        }
    }

    private void bindSuggestions(String json, String key, final AutoCompleteTextView view) {
        final ArrayList<String> names = new ArrayList<>();
        try {
            JSONArray rows = new JSONObject(json).getJSONArray("GT");
            for (int i = 0; i < rows.length(); i++) {
                names.add(rows.getJSONObject(i).optString(key).trim());
            }
        } catch (Exception e) {
            e.getMessage();
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                progressBar.setVisibility(View.INVISIBLE);
                view.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_dropdown_item_1line, names));
                if (view.hasFocus()) view.showDropDown();
            } catch (Exception e) {
                e.getMessage();
            }
        });
    }

    public void jsonParsingState(String json) {
        bindSuggestions(json, "CSTATE", edtState);
    }

    public void jsonParsingCity(String json) {
        bindSuggestions(json, "CCITY", nomineeCity);
    }

    public void jsonParsingGuardianState(String json) {
        bindSuggestions(json, "CSTATE", countryName);
    }

    public void jsonParsingGuardianCity(String json) {
        bindSuggestions(json, "CCITY", guardianCity);
    }

    private String[][] header() {
        String userName = null, password = null;
        try {
            userName = AESUtils.et(Constants.LD_UID).trim();
            password = AESUtils.et(Constants.LD_PWD).trim();
        } catch (Exception e) {
            e.getMessage();
        }
        return new String[][]{{"tcUserName", userName}, {"tcPassword", password}, {"tcFirmNumber", Constants.ConLDFirmNum},
                {"tcFinancialYear", Constants.ConLDFinYrs}, {"tcBranchId", Constants.ConBranchId.trim()}, {"tcDataString", Constants.LD_ConStr},
                {"tnAngleselection", "2"}, {"tcFormcode", Constants.eKycFormNumber}, {"tnNomineeno", "1"}};
    }

    private static PropertyInfo[] properties(String[][] head, String[][] values) {
        PropertyInfo[] info = new PropertyInfo[head.length + values.length + 3];
        String[][] ccm = {{"lcCCMDataString", Constants.CCMDataString}, {"lcCCMUserName", Constants.CCMUserName}, {"lcCCMPassword", Constants.CCMPassword}};
        for (int i = 0; i < info.length; i++) {
            String[] pair = i < head.length ? head[i] : i < head.length + values.length ? values[i - head.length] : ccm[i - head.length - values.length];
            info[i] = new PropertyInfo();
            info[i].setName(pair[0]);
            info[i].setValue(pair[1]);
        }
        return info;
    }

    private void lockScreen() {
        progressBar.setVisibility(View.VISIBLE);
        try {
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    public void initiateSerViceCall(String methodName, PropertyInfo[] info) {
        new Thread(new EKYCNomineeTab1$42(this, methodName, info)).start();
    }

    /**
     * Lists this nominee's documents; the reply goes to onGetDataResponse.
     */
    public void methodGetKycData() {
        lockScreen();
        encodedImage = "GetData";
        initiateSerViceCall("getEkycData", properties(header(), new String[][]{{"tnoption", "4"}, {"tcUserid", Constants.EkycAssignedUser},
                {"tcClientstatus", Constants.EkycUserStatus}, {"tlDashBoard", "false"}}));
    }

    public static void onGetDataResponse(EKYCNomineeTab1 tab, String json) {
        try {
            JSONArray rows = new JSONObject(json).getJSONArray("GT");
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
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            Toast.makeText(getActivity(), "You haven't picked any files please select files to upload", Toast.LENGTH_LONG).show();
            return;
        }
        docItems.clear();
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
                for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                byte[] bytes = out.toByteArray();
                // A picture is sent as PNG; anything that does not decode as one (a PDF) as it is.
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                if (bitmap != null) {
                    out.reset();
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    bytes = out.toByteArray();
                }
                docDataList.add(Base64.encodeToString(bytes, Base64.NO_WRAP));
                documentNames.add(AppUtils.concatWithInt("Nominee1_", docList.size() + i + 1, "_", stamp, bitmap == null ? ".pdf" : ".png"));
            } catch (Exception e) {
                e.getMessage();
                new Handler(Looper.getMainLooper()).postDelayed(new EKYCNomineeTab1$76(), 10);
            }
        }
    }

    public void uploadDocuments() {
        if (docDataList.isEmpty()) {
            addDocumentsMethod();
        }
        loadingDialog.dismiss();
        lockScreen();
        new Thread(new WebServiceTask(this, "UploadDocimageData", properties(new String[0][], new String[][]{
                {"lcBase64", String.join("~", docDataList)}, {"tcFileName", String.join("~", documentNames)}}))).start();
    }

    /**
     * Records the uploaded files against this nominee ("id~number~file~N|" per file).
     */
    public static void savePendingImages(EKYCNomineeTab1 tab) {
        String details = "";
        for (int i = 0; i < tab.documentNames.size(); i++) {
            details = details + "10~" + (tab.docList.size() + i + 1) + "~" + tab.documentNames.get(i) + "~N|";
        }
        tab.lockScreen();
        PropertyInfo[] info = properties(tab.header(), new String[][]{{"tcFilePath", Constants.EkycFilePath}, {"tcDocdetails", details}});
        new Thread(new ResponseHandlerTask(tab, "UpdateDocumentDetails", info)).start();
    }

    public void clearDocArrays() {
        docDataList.clear();
        documentNames.clear();
        loadingDialog.dismiss();
    }

    public void DeleteDocs(String docId) {
        lockScreen();
        encodedImage = "DeleteData";
        initiateSerViceCall("DeleteDocuments", properties(header(), new String[][]{{"tnDcoumentid", docId}}));
    }

    @Override
    public void onCardSelected(final int position, final String fileId, String fileName) {
        AlertDialog alertDialog = AppUtils.createMessageDialog(new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme), false, "Alert",
                "Do you want to delete " + fileName + " ?", R.drawable.spam);
        alertDialog.setButton("OK", (dialog, which) -> {
            deletedDocs.add(fileId);
            deletedDocCount = deletedDocs.size();
            DeleteDocs(docList.get(position).getNTRANNUMBER());
        });
        alertDialog.setButton2("Cancel", new EKYCNomineeTab1$48(alertDialog));
        alertDialog.show();
    }

    @Override
    public void viewSelectedFile(int position, String fileName) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Constants.EkycFilePath + fileName)));
    }

    /**
     * Checks the page and saves it; with the nominee opted out only the opt-out is saved.
     */
    public void saveValidation() {
        boolean optIn = Constants.NomineeOptIn.equalsIgnoreCase("Y");
        int share = 0;
        try {
            share = Integer.parseInt(AppUtils.trimmedEditText(sharePercent));
        } catch (Exception e) {
            e.getMessage();
        }
        if (optIn && (AppUtils.trimmedEditText(nomineeName).isEmpty() || relationSpinner.getSelectedItemPosition() < 0)) {
            Toast.makeText(getContext(), "Please enter nominee name and relation", Toast.LENGTH_SHORT).show();
        } else if (optIn && (share < 1 || share > 100)) {
            Toast.makeText(getContext(), "Please enter share % between 1 and 100", Toast.LENGTH_SHORT).show();
        } else if (optIn && (AppUtils.trimmedEditText(nomineeAddress).isEmpty() || AppUtils.trimmedEditText(nomineePincode).length() != 6)) {
            Toast.makeText(getContext(), "Please enter nominee address", Toast.LENGTH_SHORT).show();
        } else if (optIn && isMinor() && AppUtils.trimmedEditText(guardianName).isEmpty()) {
            Toast.makeText(getContext(), "Please enter guardian details for a minor nominee", Toast.LENGTH_SHORT).show();
        } else if (imageSavePending && !documentNames.isEmpty()) {
            // Uploaded proofs are recorded first; the reload after that comes back here.
            imageSavePending = false;
            savePendingImages(this);
        } else {
            saveNominee(optIn, share);
        }
    }

    private void saveNominee(boolean optIn, final int share) {
        lockScreen();
        String relation = relationSpinner.getSelectedItemPosition() >= 0 ? relationCodes.get(relationSpinner.getSelectedItemPosition()) : "";
        String guardianRelation = guardianRelationSpinner.getSelectedItemPosition() >= 0 ? relationCodes.get(guardianRelationSpinner.getSelectedItemPosition()) : "";
        final String saved = AppUtils.trimmedEditText(nomineeName) + "~" + relation + "~" + (optIn ? String.valueOf(share) : "0") + "~"
                + AppUtils.trimmedEditText(nomineeDob) + "~" + AppUtils.trimmedEditText(nomineeAddress) + "~" + AppUtils.trimmedEditText(country)
                + "~" + AppUtils.trimmedAutoCompleteText(edtState) + "~" + AppUtils.trimmedAutoCompleteText(nomineeCity) + "~"
                + AppUtils.trimmedEditText(nomineePincode) + "~" + AppUtils.trimmedEditText(nomineeMobile) + "~" + AppUtils.trimmedEditText(nomineeEmail)
                + "~" + (isMinor() ? "Y" : "N") + "~" + AppUtils.trimmedEditText(guardianName) + "~" + guardianRelation + "~"
                + AppUtils.trimmedEditText(guardianAddress) + "~" + AppUtils.trimmedEditText(cityOfBirth) + "~" + AppUtils.trimmedAutoCompleteText(countryName)
                + "~" + AppUtils.trimmedAutoCompleteText(guardianCity) + "~" + AppUtils.trimmedEditText(guardianPincode);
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
            if (reply.startsWith("01~Session Expired, Please Re-login")) {
                AndroidUtils.sessionAlert(getContext());
                return;
            }
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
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
