package com.Ralvefen.BranchMbos.BranchEkyc;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageDecoder;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Ralvefen.BranchMbos.R;
import com.Ralvefen.BranchMbos.AppUtils;
import com.Ralvefen.Common.AESUtils;
import com.Ralvefen.Common.AndroidUtils;
import com.Ralvefen.Common.Constants;
import com.Ralvefen.Common.FileUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.github.barteksc.pdfviewer.PDFView;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import android.view.WindowManager;
import android.view.Gravity;

public class EKycUploadDocFragment extends Fragment implements EkycDocsListAdapter.EkycDocsAdapterListener {
    public LinearLayout dematProofLayout;
    private static final int REQUEST_GALLERY_IMAGE = 7;
    public final ArrayList<Uri> selectedUris = new ArrayList<>();
    public static Integer RESULT_LOAD_IMG = 1;
    public final Boolean deleteFlag = false;
    public Boolean saveImageFlag = false;
    public View rootView;
    public int selectedIndex = 0;
    public final ArrayList<String> panFileNames = new ArrayList<>();
    public final ArrayList<String> photoFileNames = new ArrayList<>();
    public final ArrayList<String> addressFileNames = new ArrayList<>();
    public final ArrayList<String> incomeFileNames = new ArrayList<>();
    public final ArrayList<String> bankFileNames = new ArrayList<>();
    public final ArrayList<String> dematFileNames = new ArrayList<>();
    public final ArrayList<String> signatureFileNames = new ArrayList<>();
    public final ArrayList<String> photoEncodedFiles = new ArrayList<>();
    public final ArrayList<String> panEncodedFiles = new ArrayList<>();
    public final ArrayList<String> addressEncodedFiles = new ArrayList<>();
    public final ArrayList<String> incomeEncodedFiles = new ArrayList<>();
    public final ArrayList<String> bankEncodedFiles = new ArrayList<>();
    public final ArrayList<String> dematEncodedFiles = new ArrayList<>();
    public final ArrayList<String> signatureEncodedFiles = new ArrayList<>();
    public int photoCount = 0, panCount = 0, addressCount = 0, incomeCount = 0, bankCount = 0, dematCount = 0, signatureCount = 0;
    public Dialog uploadDialog;
    public Button panUploadButton, photoUploadButton, addressProofButton, incomeProofButton, cancelledChequeButton, signatureUploadButton, dematProofButton, saveButton;
    public ProgressBar progressBar;
    public String serviceOperation = "", encodedDocument, documentType = "";
    public ArrayList<EkycDocGetSet> documentDetails;
    public Uri currentUri = null;
    public Bitmap selectedBitmap = null;
    public final DecimalFormat decimalFormat = new DecimalFormat("#");
    public Spinner bankProofSpinner;
    public PDFView pdfView;

    public String nextAction = "";

    public RecyclerView recyclerView;
    public EkycDocsListAdapter docsAdapter;
    public final String placeholderText = "";
    public ArrayList<String> bankProofTypes;
    public final ArrayList<String> docsToDelete = new ArrayList<>();
    public final ArrayList docTypes = new ArrayList();

    public int deletedCount = 0;

    public final String[] trustBankProofTypes = {"Bank Proof ...", "Bank Statement", "Cancelled Cheque"};
    public final String[] otherBankProofTypes = {"Bank Proof ...", "Cancelled Cheque", "Bank Statement"};


    /**
     * These static wrappers let anonymous inner code call the private instance methods.
     */
    public static void triggerSaveImageData(EKycUploadDocFragment ekycUploadDocFragment) {
        ekycUploadDocFragment.newSaveImageData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_e_kyc_upload_doc, container, false);

        uploadDialog = new Dialog(getContext(), R.style.Theme_Dialog);
        uploadDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        uploadDialog.setCanceledOnTouchOutside(false);
        uploadDialog.setCancelable(false);
        try {
            initializeFindViewByID();
            designSettings();
            initializeListners();
            initializeArrays();

            trustCondtions();

        } catch (Exception e) {
            e.getMessage();
        }
        return rootView;
    }

    public static String encodeBitmap(EKycUploadDocFragment ekycUploadDocFragment, Bitmap bitmap) {
        return ekycUploadDocFragment.encodeImage(bitmap);
    }

    public static void showAlertViewDocument(EKycUploadDocFragment ekycUploadDocFragment, String document) {
        ekycUploadDocFragment.alertViewDocument("single", document);
    }

    public static String encodeFileToBase64(EKycUploadDocFragment ekycUploadDocFragment, File file, Uri uri) {
        return ekycUploadDocFragment.encodeFileToBase64Binary(file, uri);
    }

    public static void parseDocuments(EKycUploadDocFragment ekycUploadDocFragment, String result) {
        ekycUploadDocFragment.jsonParsingDocuments(result);
    }

    public static void validateData(EKycUploadDocFragment ekycUploadDocFragment) {
        ekycUploadDocFragment.dataValidation();
    }

    private void trustCondtions() {
        // Because && binds tighter than ||, the APX-000001 check applies even when one firm code
        // is empty; the TSS-000002 check needs both codes to be non-empty.
        if ((!Constants.CEQUITYFIRM.isEmpty() && !Constants.CCOMMODITYFIRM.isEmpty()) &&
                (Constants.CEQUITYFIRM.equals("TSS-000002") || Constants.CCOMMODITYFIRM.equals("TSS-000002")) ||
                (Constants.CEQUITYFIRM.equals("APX-000001") || Constants.CCOMMODITYFIRM.equals("APX-000001"))
        ) {
            trustBankmethod();
            if (Constants.EkycExistingDPFlag.equalsIgnoreCase("Y")) {
                dematProofLayout.setVisibility(View.VISIBLE);
            }
        } else {
            otherBankmethod();
        }
        // Loading the data at start runs through the GetData reply, which reads the demat flag
        // without a success alert.
        nextAction = "start";
        methodGetKycData();
    }

    public void trustBankmethod() {
        ArrayList<String> bankProofList = new ArrayList<>(Arrays.asList(trustBankProofTypes));
        // The adapter is EKycUploadDocFragment$1's, which draws the hint row gray in the drop-down.
        ArrayAdapter<String> bankProofAdapter = new EKycUploadDocFragment$1(getContext(), R.layout.spinner_item, bankProofList) {
            @Override
            public boolean isEnabled(int position) {
                // Position 0 is a hint row and cannot be picked.
                return position != 0;
            }
        };
        bankProofAdapter.setDropDownViewResource(R.layout.spinner_item);
        bankProofSpinner.setAdapter(bankProofAdapter);
        bankProofSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {
                String selectedItem = (String) adapterView.getItemAtPosition(i);
                if (i > 0) {
                    Toast.makeText(getContext(), "Selected : " + selectedItem, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    public void otherBankmethod() {
        ArrayList<String> bankProofList = new ArrayList<>(Arrays.asList(otherBankProofTypes));
        // The adapter is EKycUploadDocFragment$3's, which draws the hint row gray in the drop-down.
        ArrayAdapter<String> bankProofAdapter = new EKycUploadDocFragment$3(getContext(), R.layout.spinner_item, bankProofList) {
            @Override
            public boolean isEnabled(int position) {
                return position != 0;
            }
        };
        bankProofAdapter.setDropDownViewResource(R.layout.spinner_item);
        bankProofSpinner.setAdapter(bankProofAdapter);
        // For other firms, position 1 (Cancelled Cheque) is preselected so the hint is never shown
        // as the choice.
        bankProofSpinner.setSelection(1);
        bankProofSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    private void designSettings() {
        if (!Constants.isDarkMOdeOn) {
            AndroidUtils.makeButtonGradient(addressProofButton, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);
            AndroidUtils.makeButtonGradient(cancelledChequeButton, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);
            AndroidUtils.makeButtonGradient(dematProofButton, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);
            AndroidUtils.makeButtonGradient(incomeProofButton, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);
            AndroidUtils.makeButtonGradient(panUploadButton, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);
            AndroidUtils.makeButtonGradient(photoUploadButton, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);
            AndroidUtils.makeButtonGradient(saveButton, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);
            AndroidUtils.makeButtonGradient(signatureUploadButton, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);
        } else {
            AndroidUtils.makeButtonGradient(addressProofButton, Constants.darkbuttonStartColor, Constants.darkbuttonMiddleColor, Constants.darkbuttonEndColor, Constants.darkbuttonColor);
            AndroidUtils.makeButtonGradient(cancelledChequeButton, Constants.darkbuttonStartColor, Constants.darkbuttonMiddleColor, Constants.darkbuttonEndColor, Constants.darkbuttonColor);
            AndroidUtils.makeButtonGradient(dematProofButton, Constants.darkbuttonStartColor, Constants.darkbuttonMiddleColor, Constants.darkbuttonEndColor, Constants.darkbuttonColor);
            AndroidUtils.makeButtonGradient(incomeProofButton, Constants.darkbuttonStartColor, Constants.darkbuttonMiddleColor, Constants.darkbuttonEndColor, Constants.darkbuttonColor);
            AndroidUtils.makeButtonGradient(panUploadButton, Constants.darkbuttonStartColor, Constants.darkbuttonMiddleColor, Constants.darkbuttonEndColor, Constants.darkbuttonColor);
            AndroidUtils.makeButtonGradient(photoUploadButton, Constants.darkbuttonStartColor, Constants.darkbuttonMiddleColor, Constants.darkbuttonEndColor, Constants.darkbuttonColor);
            AndroidUtils.makeButtonGradient(saveButton, Constants.darkbuttonStartColor, Constants.darkbuttonMiddleColor, Constants.darkbuttonEndColor, Constants.darkbuttonColor);
            AndroidUtils.makeButtonGradient(signatureUploadButton, Constants.darkbuttonStartColor, Constants.darkbuttonMiddleColor, Constants.darkbuttonEndColor, Constants.darkbuttonColor);
        }
    }

    private String encodeFileToBase64Binary(File file, Uri selectedUri) {
        // The bytes are read from the content URI until the end of the stream, whatever the
        // file length at the resolved path says.
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            BufferedInputStream bufferedInputStream = new BufferedInputStream(getActivity().getContentResolver().openInputStream(selectedUri));
            byte[] buffer = new byte[8192];
            int read;
            while ((read = bufferedInputStream.read(buffer)) != -1) {
                byteArrayOutputStream.write(buffer, 0, read);
            }
            bufferedInputStream.close();
        } catch (IOException e3) {
        }
        return Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.NO_WRAP);
    }

    private String encodeImage(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            // JPEG quality 30 keeps uploads small. The ".png" suffix in file names does not match
            // this format.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 30, byteArrayOutputStream);
        } catch (final Exception e) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public void run() {
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    AppUtils.showErrorToast(e, getContext(), Toast.LENGTH_SHORT);
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }, 100);
        }
        // DEFAULT inserts line breaks every 76 characters, unlike the NO_WRAP used for PDFs.
        return Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT);
    }

    private void initializeArrays() {
        bankProofTypes = new ArrayList<>();
        bankProofTypes.add("Cancelled cheque");
        bankProofTypes.add("Bank Statement");
        ArrayList<String> dematProofTypes = new ArrayList<>();
        dematProofTypes.add("Cancelled cheque");
    }

    private void initializeFindViewByID() {
        try {
            panUploadButton = rootView.findViewById(R.id.btnPANUpload);
            photoUploadButton = rootView.findViewById(R.id.btnPhotoUpload);
            addressProofButton = rootView.findViewById(R.id.btnCAddressProofUpload);
            incomeProofButton = rootView.findViewById(R.id.btnIncomeProofUpload);
            cancelledChequeButton = rootView.findViewById(R.id.btnCancelledChequeUpload);
            signatureUploadButton = rootView.findViewById(R.id.btnSpecimenSignatureUpload);
            dematProofLayout = rootView.findViewById(R.id.layoutDematProof);
            dematProofButton = rootView.findViewById(R.id.btnDematProof);
            saveButton = rootView.findViewById(R.id.btnSave);

            bankProofSpinner = rootView.findViewById(R.id.spBankProof);
            progressBar = rootView.findViewById(R.id.pbNSDLFinStat);
            recyclerView = rootView.findViewById(R.id.recycler_view);
        } catch (final Exception e) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public void run() {
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    AppUtils.showErrorToast(e, getContext(), Toast.LENGTH_SHORT);
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }, 100);
        }
    }

    private void initializeListners() {
        try {
            panUploadButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    try {
                        documentType = "pan";
                        showDialog(getActivity());
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
            });

            photoUploadButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    try {
                        documentType = "photo";
                        showDialog(getActivity());
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
            });


            addressProofButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    try {
                        documentType = "address";
                        showDialog(getActivity());
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
            });


            incomeProofButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    try {
                        documentType = "income";
                        showDialog(getActivity());
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
            });


            cancelledChequeButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    try {
                        documentType = "bank";
                        showDialog(getActivity());
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
            });

            signatureUploadButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    try {
                        documentType = "sign";
                        showDialog(getActivity());
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
            });
            saveButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    try {
                        // The counts are recounted from documentDetails on each press.
                        if (documentDetails.size() > 0) {
                            panCount = 0;
                            photoCount = 0;
                            addressCount = 0;
                            incomeCount = 0;
                            bankCount = 0;
                            signatureCount = 0;
                            dematCount = 0;
                            for (int i = 0; i < documentDetails.size(); i++) {
                                if (documentDetails.get(i).getNDOCUMENTID().equalsIgnoreCase("1")) {
                                    panCount = panCount + 1;
                                }
                                if (documentDetails.get(i).getNDOCUMENTID().equalsIgnoreCase("2")) {
                                    photoCount = photoCount + 1;
                                }
                                if (documentDetails.get(i).getNDOCUMENTID().equalsIgnoreCase("3")) {
                                    addressCount = addressCount + 1;
                                }
                                if (documentDetails.get(i).getNDOCUMENTID().equalsIgnoreCase("4")) {
                                    incomeCount = incomeCount + 1;
                                }
                                if (documentDetails.get(i).getNDOCUMENTID().equalsIgnoreCase("5")) {
                                    bankCount = bankCount + 1;
                                }
                                if (documentDetails.get(i).getNDOCUMENTID().equalsIgnoreCase("6")) {
                                    signatureCount = signatureCount + 1;
                                }
                                if (documentDetails.get(i).getNDOCUMENTID().equalsIgnoreCase("8")) {
                                    dematCount = dematCount + 1;
                                }
                            }
                            if (panCount < 1) {
                                Toast.makeText(getContext(), "Please upload Pan Card proof", Toast.LENGTH_SHORT).show();
                            } else if (photoCount < 1) {
                                Toast.makeText(getContext(), "Please upload Photo proof", Toast.LENGTH_SHORT).show();
                            } else if (addressCount < 1) {
                                Toast.makeText(getContext(), "Please upload Address proof", Toast.LENGTH_SHORT).show();
                            } else if (incomeCount < 1) {
                                Toast.makeText(getContext(), "Please upload Income proof", Toast.LENGTH_SHORT).show();
                            } else if (bankCount < 1) {
                                Toast.makeText(getContext(), "Please upload Bank proof", Toast.LENGTH_SHORT).show();
                            } else if (signatureCount < 1) {
                                Toast.makeText(getContext(), "Please upload Signature proof", Toast.LENGTH_SHORT).show();
                            } else if ((((!Constants.CEQUITYFIRM.equals("TSS-000002") && !Constants.CCOMMODITYFIRM.equals("TSS-000002")) &&
                                    !Constants.CEQUITYFIRM.equals("APX-000001") && !Constants.CCOMMODITYFIRM.equals("APX-000001")))) {
                                int totalSum;

                                if (Constants.EKyc_ShowNominee.equalsIgnoreCase("1")) {
                                    // A nominee share that is not an integer throws here and is
                                    // swallowed by the catch below. The three shares must add up
                                    // to exactly 100.
                                    totalSum = Integer.parseInt(Constants.NomSharePer1) + Integer.parseInt(Constants.NomSharePer2) +
                                            Integer.parseInt(Constants.NomSharePer3);

                                    if (!Constants.EkycNominee1Completed.isEmpty() && Constants.EkycNominee1arrayDocsList.isEmpty()) {
                                        Toast.makeText(getContext(), "Please upload Nominee 1 proof", Toast.LENGTH_SHORT).show();
                                    } else if (!Constants.EkycNominee2Completed.isEmpty() && Constants.EkycNominee2arrayDocsList.isEmpty()) {
                                        Toast.makeText(getContext(), "Please upload Nominee 2 proof", Toast.LENGTH_SHORT).show();
                                    } else if (!Constants.EkycNominee3Completed.isEmpty() && Constants.EkycNominee3arrayDocsList.isEmpty()) {
                                        Toast.makeText(getContext(), "Please upload Nominee 3 proof", Toast.LENGTH_SHORT).show();
                                    } else if (totalSum != 100) {
                                        Toast.makeText(getContext(), "Share % of all nominee should 100%", Toast.LENGTH_LONG).show();
                                    } else {
                                        if (deleteFlag) {
                                            for (int i = 0; i < docsToDelete.size(); i++) {
                                                deletedCount++;
                                                DeleteDocs(docsToDelete.get(i));
                                            }
                                        } else if (saveImageFlag) {
                                            newSaveImageData();
                                        } else {
                                            nextAction = "savedata";
                                            methodGetKycData();
                                        }
                                    }
                                } else {
                                    if (deleteFlag) {
                                        for (int i = 0; i < docsToDelete.size(); i++) {
                                            deletedCount++;
                                            DeleteDocs(docsToDelete.get(i));
                                        }
                                    } else if (saveImageFlag) {
                                        newSaveImageData();
                                    } else {
                                        nextAction = "savedata";
                                        methodGetKycData();
                                    }
                                }
                            } else {

                                // Only TSS-000002 and APX-000001 firms need a demat proof, and
                                // only when EkycExistingDPFlag is "Y".
                                if (dematCount < 1 && Constants.EkycExistingDPFlag.equals("Y")) {
                                    Toast.makeText(getContext(), "Demat proof is mandatory if existing Account in DP is Yes in Trading Segment", Toast.LENGTH_SHORT).show();
                                } else {
                                    int totalSum;
                                    if (Constants.EKyc_ShowNominee.equalsIgnoreCase("1")) {
                                        totalSum = Integer.parseInt(Constants.NomSharePer1) + Integer.parseInt(Constants.NomSharePer2) +
                                                Integer.parseInt(Constants.NomSharePer3);

                                        if (!Constants.EkycNominee1Completed.isEmpty() && Constants.EkycNominee1arrayDocsList.size() == 0) {
                                            Toast.makeText(getContext(), "Please upload Nominee 1 proof", Toast.LENGTH_SHORT).show();
                                        } else if (!Constants.EkycNominee2Completed.isEmpty() && Constants.EkycNominee2arrayDocsList.size() == 0) {
                                            Toast.makeText(getContext(), "Please upload Nominee 2 proof", Toast.LENGTH_SHORT).show();
                                        } else if (!Constants.EkycNominee3Completed.isEmpty() && Constants.EkycNominee3arrayDocsList.size() == 0) {
                                            Toast.makeText(getContext(), "Please upload Nominee 3 proof", Toast.LENGTH_SHORT).show();
                                        } else if (totalSum != 100) {
                                            Toast.makeText(getContext(), "Share % of all nominee should 100%", Toast.LENGTH_LONG).show();
                                        } else {
                                            if (deleteFlag) {
                                                for (int i = 0; i < docsToDelete.size(); i++) {
                                                    deletedCount++;
                                                    DeleteDocs(docsToDelete.get(i));
                                                }
                                            } else if (saveImageFlag) {
                                                newSaveImageData();
                                            } else {
                                                nextAction = "savedata";
                                                methodGetKycData();
                                            }
                                        }
                                    } else {
                                        if (deleteFlag) {
                                            for (int i = 0; i < docsToDelete.size(); i++) {
                                                deletedCount++;
                                                DeleteDocs(docsToDelete.get(i));
                                            }
                                        } else if (saveImageFlag) {
                                            newSaveImageData();
                                        } else {
                                            nextAction = "savedata";
                                            methodGetKycData();
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
            });
        } catch (final Exception e) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public void run() {
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    AppUtils.showErrorToast(e, getContext(), Toast.LENGTH_SHORT);
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }, 100);
        }
    }

    private void dataValidation() {
        try {
            if (documentDetails.size() > 0) {
                if (panCount < 1) {
                    Toast.makeText(getContext(), "Please upload Pan Card proof", Toast.LENGTH_SHORT).show();
                } else if (photoCount < 1) {
                    Toast.makeText(getContext(), "Please upload Photo proof", Toast.LENGTH_SHORT).show();
                } else if (addressCount < 1) {
                    Toast.makeText(getContext(), "Please upload Address proof", Toast.LENGTH_SHORT).show();
                } else if (incomeCount < 1) {
                    Toast.makeText(getContext(), "Please upload Income proof", Toast.LENGTH_SHORT).show();
                } else if (bankCount < 1) {
                    Toast.makeText(getContext(), "Please upload Bank proof", Toast.LENGTH_SHORT).show();
                } else if (signatureCount < 1) {
                    Toast.makeText(getContext(), "Please upload Signature proof", Toast.LENGTH_SHORT).show();
                } else if (!Constants.CEQUITYFIRM.equals("TSS-000002") && !Constants.CCOMMODITYFIRM.equals("TSS-000002") &&
                        !Constants.CEQUITYFIRM.equals("APX-000001") && !Constants.CCOMMODITYFIRM.equals("APX-000001")) {
                    int totalSum = Integer.parseInt(Constants.NomSharePer1) + Integer.parseInt(Constants.NomSharePer2) +
                            Integer.parseInt(Constants.NomSharePer3);
                    if (Constants.EKyc_ShowNominee.equalsIgnoreCase("1")) {
                        if (!Constants.EkycNominee1Completed.isEmpty() && Constants.EkycNominee1arrayDocsList.isEmpty()) {
                            Toast.makeText(getContext(), "Please upload Nominee 1 proof", Toast.LENGTH_SHORT).show();
                        } else if (!Constants.EkycNominee2Completed.isEmpty() && Constants.EkycNominee2arrayDocsList.isEmpty()) {
                            Toast.makeText(getContext(), "Please upload Nominee 2 proof", Toast.LENGTH_SHORT).show();
                        } else if (!Constants.EkycNominee3Completed.isEmpty() && Constants.EkycNominee3arrayDocsList.isEmpty()) {
                            Toast.makeText(getContext(), "Please upload Nominee 3 proof", Toast.LENGTH_SHORT).show();
                        } else if (totalSum != 100) {
                            Toast.makeText(getContext(), "Share % of all nominee should 100%", Toast.LENGTH_LONG).show();
                        } else if (Constants.EKyc_PhotoComparrision.equalsIgnoreCase("1")) {
                            methodFacematch();
                        } else {
                            startActivity(new Intent(getContext(), EkycDashboard.class));
                        }
                    } else if (Constants.EKyc_PhotoComparrision.equalsIgnoreCase("1")) {
                        methodFacematch();
                    } else {
                        startActivity(new Intent(getContext(), EkycDashboard.class));
                    }
                } else if (dematCount < 1 && Constants.EkycExistingDPFlag.equals("Y")) {
                    Toast.makeText(getContext(), "Demat proof is mandatory if existing Account in DP is Yes in Trading Segment", Toast.LENGTH_SHORT).show();
                } else {
                    int totalSum = Integer.parseInt(Constants.NomSharePer1) + Integer.parseInt(Constants.NomSharePer2) +
                            Integer.parseInt(Constants.NomSharePer3);
                    if (Constants.EKyc_ShowNominee.equalsIgnoreCase("1")) {
                        if (!Constants.EkycNominee1Completed.isEmpty() && Constants.EkycNominee1arrayDocsList.size() == 0) {
                            Toast.makeText(getContext(), "Please upload Nominee 1 proof", Toast.LENGTH_SHORT).show();
                        } else if (!Constants.EkycNominee2Completed.isEmpty() && Constants.EkycNominee2arrayDocsList.size() == 0) {
                            Toast.makeText(getContext(), "Please upload Nominee 2 proof", Toast.LENGTH_SHORT).show();
                        } else if (!Constants.EkycNominee3Completed.isEmpty() && Constants.EkycNominee3arrayDocsList.size() == 0) {
                            Toast.makeText(getContext(), "Please upload Nominee 3 proof", Toast.LENGTH_SHORT).show();
                        } else if (totalSum != 100) {
                            Toast.makeText(getContext(), "Share % of all nominee should 100%", Toast.LENGTH_LONG).show();
                        } else if (Constants.EKyc_PhotoComparrision.equalsIgnoreCase("1")) {
                            methodFacematch();
                        } else {
                            startActivity(new Intent(getContext(), EkycDashboard.class));
                        }
                    } else if (Constants.EKyc_PhotoComparrision.equalsIgnoreCase("1")) {
                        methodFacematch();
                    } else {
                        startActivity(new Intent(getContext(), EkycDashboard.class));
                    }
                }
            } else {
                Toast.makeText(getContext(), "Please upload documents first before proceeding", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    private void showDocumentUploadDialog(String documentType) {
        try {
            Dialog dialog = new Dialog(getContext(), R.style.Theme_Dialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.popup_ekyc_document_upload);

            Spinner spPANUpload = dialog.findViewById(R.id.spPANUpload);
            Spinner spPhotoUpload = dialog.findViewById(R.id.spPhotoUpload);
            Spinner spCorrespondenceAddUpload = dialog.findViewById(R.id.spCorrespondenceAddUpload);
            Spinner spIncomeProofUpload = dialog.findViewById(R.id.spIncomeProofUpload);
            Spinner spCancelledChequeUpload = dialog.findViewById(R.id.spCancelledChequeUpload);
            Spinner spSpecimenSignatureUpload = dialog.findViewById(R.id.spSpecimenSignatureUpload);

            LinearLayout llForPANCardUpload = dialog.findViewById(R.id.llForPANCardUpload);
            LinearLayout llForPhotoUpload = dialog.findViewById(R.id.llForPhotoUpload);
            LinearLayout llForCorrespondenceAddUpload = dialog.findViewById(R.id.llForCorrespondenceAddUpload);
            LinearLayout llForIncomeProofUpload = dialog.findViewById(R.id.llForIncomeProofUpload);
            LinearLayout llForCancelledChequeUpload = dialog.findViewById(R.id.llForCancelledChequeUpload);
            LinearLayout llForSpecimenSignatureUpload = dialog.findViewById(R.id.llForSpecimenSignatureUpload);

            ArrayList<String> panSpinnerData = new ArrayList<>();
            panSpinnerData.add("PAN Card");
            ArrayList<String> photoSpinnerData = new ArrayList<>();
            photoSpinnerData.add("Photo");

            ArrayList<String> addressSpinnerData = new ArrayList<>();
            addressSpinnerData.add("Aadhar/UID");
            addressSpinnerData.add("Driving License");
            addressSpinnerData.add("Passport");

            ArrayList<String> incomeSpinnerData = new ArrayList<>();
            incomeSpinnerData.add("Income Proof");

            ArrayList<String> cancelledChequesSpinnerData = new ArrayList<>();
            cancelledChequesSpinnerData.add("Cancelled Cheque");

            ArrayList<String> specimenSignatureSpinnerData = new ArrayList<>();
            specimenSignatureSpinnerData.add("Signature");

            final ArrayAdapter panSpinnerAdapter = new ArrayAdapter(getContext(), R.layout.spinner_item, panSpinnerData);
            panSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spPANUpload.setAdapter(panSpinnerAdapter);

            final ArrayAdapter photoSpinnerAdapter = new ArrayAdapter(getContext(), R.layout.spinner_item, photoSpinnerData);
            photoSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spPhotoUpload.setAdapter(photoSpinnerAdapter);

            final ArrayAdapter addressSpinnerAdapter = new ArrayAdapter(getContext(), R.layout.spinner_item, addressSpinnerData);
            addressSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spCorrespondenceAddUpload.setAdapter(addressSpinnerAdapter);

            final ArrayAdapter incomeSpinnerAdapter = new ArrayAdapter(getContext(), R.layout.spinner_item, incomeSpinnerData);
            incomeSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spIncomeProofUpload.setAdapter(incomeSpinnerAdapter);

            final ArrayAdapter cancelledChequesSpinnerAdapter = new ArrayAdapter(getContext(), R.layout.spinner_item, cancelledChequesSpinnerData);
            cancelledChequesSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spCancelledChequeUpload.setAdapter(cancelledChequesSpinnerAdapter);

            final ArrayAdapter specimenSignatureSpinnerAdapter = new ArrayAdapter(getContext(), R.layout.spinner_item, specimenSignatureSpinnerData);
            specimenSignatureSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spSpecimenSignatureUpload.setAdapter(specimenSignatureSpinnerAdapter);

            if (documentType.equalsIgnoreCase("pan")) {
                llForPANCardUpload.setVisibility(View.VISIBLE);
                llForPhotoUpload.setVisibility(View.GONE);
                llForCorrespondenceAddUpload.setVisibility(View.GONE);
                llForIncomeProofUpload.setVisibility(View.GONE);
                llForCancelledChequeUpload.setVisibility(View.GONE);
                llForSpecimenSignatureUpload.setVisibility(View.GONE);
            } else if (documentType.equalsIgnoreCase("photo")) {
                llForPANCardUpload.setVisibility(View.GONE);
                llForPhotoUpload.setVisibility(View.VISIBLE);
                llForCorrespondenceAddUpload.setVisibility(View.GONE);
                llForIncomeProofUpload.setVisibility(View.GONE);
                llForCancelledChequeUpload.setVisibility(View.GONE);
                llForSpecimenSignatureUpload.setVisibility(View.GONE);
            } else if (documentType.equalsIgnoreCase("address")) {
                llForPANCardUpload.setVisibility(View.GONE);
                llForPhotoUpload.setVisibility(View.GONE);
                llForCorrespondenceAddUpload.setVisibility(View.VISIBLE);
                llForIncomeProofUpload.setVisibility(View.GONE);
                llForCancelledChequeUpload.setVisibility(View.GONE);
                llForSpecimenSignatureUpload.setVisibility(View.GONE);
            } else if (documentType.equalsIgnoreCase("bank")) {
                llForPANCardUpload.setVisibility(View.GONE);
                llForPhotoUpload.setVisibility(View.GONE);
                llForCorrespondenceAddUpload.setVisibility(View.GONE);
                llForIncomeProofUpload.setVisibility(View.GONE);
                llForCancelledChequeUpload.setVisibility(View.VISIBLE);
                llForSpecimenSignatureUpload.setVisibility(View.GONE);
            } else if (documentType.equalsIgnoreCase("signature")) {
                llForPANCardUpload.setVisibility(View.GONE);
                llForPhotoUpload.setVisibility(View.GONE);
                llForCorrespondenceAddUpload.setVisibility(View.GONE);
                llForIncomeProofUpload.setVisibility(View.GONE);
                llForCancelledChequeUpload.setVisibility(View.GONE);
                llForSpecimenSignatureUpload.setVisibility(View.VISIBLE);
            } else if (documentType.equalsIgnoreCase("income")) {
                llForPANCardUpload.setVisibility(View.GONE);
                llForPhotoUpload.setVisibility(View.GONE);
                llForCorrespondenceAddUpload.setVisibility(View.GONE);
                llForIncomeProofUpload.setVisibility(View.VISIBLE);
                llForCancelledChequeUpload.setVisibility(View.GONE);
                llForSpecimenSignatureUpload.setVisibility(View.GONE);
            }

            dialog.show();
        } catch (Exception e) {
            e.getMessage();
        }
    }

    private void initiateSerViceCall(String operationName, PropertyInfo[] propInfo) {
        try {
            new Thread(new Runnable() {
                public void run() {
                    com.Ralvefen.Common.Constants.MethodName = operationName;
                    SoapObject soapObject = WebServiceTask.CreateObject(com.Ralvefen.Common.Constants.MethodName, propInfo);
                    new WebServiceTask(EKycUploadDocFragment.this, operationName, propInfo).executeServerRequest(soapObject, new IWebServiceCallback() {
                        public void OnSuccess(final String result) {
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                public void run() {
                                    String status;
                                    try {
                                        status = "";
                                        String payload = "";
                                        // A reply may carry a status, a tilde, then a payload.
                                        // Only the part before the first tilde is tested against
                                        // the status words; the rest is read for NB_DP_YN in the
                                        // GetData branch.
                                        if (result.contains("~")) {
                                            int indexOf = result.indexOf("~");
                                            status = result.substring(0, indexOf);
                                            payload = result.substring(indexOf + 1);
                                        } else {
                                            status = result;
                                        }
                                        if (status.equals("Failure") && serviceOperation.equals("save")) {
                                            Toast.makeText(getContext(), "Failure", Toast.LENGTH_SHORT).show();
                                            progressBar.setVisibility(View.INVISIBLE);
                                        } else if (status.equals("Failure") && serviceOperation.equals("salesmancode_Fetch")) {
                                            Toast.makeText(getContext(), "Failure", Toast.LENGTH_SHORT).show();
                                            progressBar.setVisibility(View.INVISIBLE);
                                        } else if (status.equals("Ins") || status.equalsIgnoreCase("Ins end") || status.equals("EvarifyDocument")
                                                || status.equals("EvarifyDocument_Async")) {
                                            if (status.equals("Failure") && serviceOperation.equals("UploadDocimageData")) {
                                                Toast.makeText(getContext(), "Unable to upload Document", Toast.LENGTH_SHORT).show();
                                                progressBar.setVisibility(View.INVISIBLE);
                                            } else if (status.equals("Failure") && serviceOperation.equals("getEkycData")) {
                                                progressBar.setVisibility(View.INVISIBLE);
                                            } else if (status.equals("Failure") && serviceOperation.equals("GetData")) {
                                                Toast.makeText(getContext(), "Unable to get Data", Toast.LENGTH_SHORT).show();
                                                progressBar.setVisibility(View.INVISIBLE);
                                            } else if (status.equals("Failure") && serviceOperation.equals("ImageComparewithAPI")) {
                                                Toast.makeText(getContext(), "Either Aadhaar Image or Pan Image not matching, Please try again", Toast.LENGTH_SHORT).show();
                                                panFileNames.clear();
                                                photoFileNames.clear();
                                                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                                progressBar.setVisibility(View.INVISIBLE);
                                            } else if (serviceOperation.equalsIgnoreCase("salesmancode_Fetch")) {
                                                progressBar.setVisibility(View.INVISIBLE);
                                            } else if (status.equalsIgnoreCase("Failure")) {

                                                progressBar.setVisibility(View.INVISIBLE);
                                            } else if (!status.contains("Failure") && serviceOperation.equalsIgnoreCase("DeleteData")) {

                                                // DeleteData replies arrive one per deleted
                                                // document. Once the reply count matches the queue
                                                // length, the data is reloaded with nextAction set
                                                // to savedata.
                                                if (docsToDelete.size() == deletedCount) {
                                                    if (!saveImageFlag) {
                                                        nextAction = "savedata";
                                                        methodGetKycData();
                                                    }
                                                } else {
                                                    progressBar.setVisibility(View.INVISIBLE);
                                                }
                                            } else {
                                                if (serviceOperation.equals("ImageComparewithAPI")) {
                                                    progressBar.setVisibility(View.INVISIBLE);
                                                    String angleStatus = AppUtils.extractText(result, "<Table><match>", "</match>");
                                                    if (!angleStatus.equals("No")) {
                                                        if (Constants.EKyc_PhotoComparrision.equalsIgnoreCase("1")) {
                                                            if (angleStatus.equals("No")) {
                                                                Toast.makeText(getContext(), "Either Aadhaar Image or Pan Image not matching, Please try again", Toast.LENGTH_SHORT).show();
                                                            } else {
                                                                startActivity(new Intent(getContext(), EkycDashboard.class));
                                                            }
                                                        }
                                                        progressBar.setVisibility(View.INVISIBLE);
                                                    } else {
                                                        Toast.makeText(getContext(), "Either Aadhaar Image or Pan Image not matching, Please try again", Toast.LENGTH_SHORT).show();
                                                        panFileNames.clear();
                                                        photoFileNames.clear();
                                                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                                        progressBar.setVisibility(View.INVISIBLE);
                                                    }
                                                } else if (serviceOperation.equals("UploadDocimageData")) {
                                                    Toast.makeText(getContext(), "Document Uploaded Successfully", Toast.LENGTH_LONG).show();
                                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                                        public void run() {
                                                            addDocumentsMethod();
                                                        }
                                                    }, 100);
                                                } else if (serviceOperation.equals("getEkycData")) {
                                                    jsonParsingDocuments(result);
                                                } else if (serviceOperation.equals("GetData")) {
                                                    progressBar.setVisibility(View.INVISIBLE);
                                                    Constants.EkycExistingDPFlag = AppUtils.extractText(payload, "<NB_DP_YN>", "</NB_DP_YN>");
                                                    String action = nextAction;
                                                    nextAction = "";
                                                    if (action.equals("savedata")) {
                                                        dataValidation();
                                                    } else if (!action.equals("start")) {
                                                        alertMsg("Document Uploaded Successfully");
                                                    }
                                                }
                                                // After SaveData, or whenever saveImageFlag is set,
                                                // the flow moves on to the face match or to the
                                                // dashboard, depending on EKyc_PhotoComparrision.
                                                if (serviceOperation.equalsIgnoreCase("SaveData") || saveImageFlag) {
                                                    if (Constants.EKyc_PhotoComparrision.equalsIgnoreCase("1")) {
                                                        methodFacematch();
                                                    } else {
                                                        progressBar.setVisibility(View.INVISIBLE);
                                                        Intent intent = new Intent(getContext(), EkycDashboard.class);
                                                        startActivity(intent);
                                                    }
                                                } else {
                                                    progressBar.setVisibility(View.INVISIBLE);
                                                }
                                            }
                                        } else {
                                            Toast.makeText(getContext(), "No Data", Toast.LENGTH_SHORT).show();
                                            progressBar.setVisibility(View.INVISIBLE);
                                        }
                                    } catch (Exception e) {
                                        e.getMessage();
                                    }
                                }
                            }, 100);
                        }

                        public void OnFailure(Call call, final Exception e) {
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                public void run() {
                                    try {
                                        AppUtils.showErrorToast(e, getContext(), Toast.LENGTH_SHORT);
                                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        progressBar.setVisibility(View.INVISIBLE);
                                    } catch (Exception ee) {
                                        ee.getMessage();
                                    }
                                }
                            }, 100);
                        }
                    });
                }
            }).start();
        } catch (final Exception e) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public void run() {
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    AppUtils.showErrorToast(e, getContext(), Toast.LENGTH_SHORT);
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }, 100);
        }
    }

    public void showDialog(Activity activity) {
        try {
            final Dialog dialog = new Dialog(activity, R.style.Theme_Dialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.layout_alert_attachment);
            LinearLayout gallery = dialog.findViewById(R.id.gallery);
            LinearLayout doc = dialog.findViewById(R.id.doc);
            ((ImageView) dialog.findViewById(R.id.imgClose)).setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            gallery.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent getIntent = new Intent(Intent.ACTION_GET_CONTENT);
                        getIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                        getIntent.setType("image/*");

                        Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        pickIntent.setType("image/*");

                        Intent chooserIntent = Intent.createChooser(getIntent, "Select Image");
                        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{pickIntent});

                        startActivityForResult(chooserIntent, RESULT_LOAD_IMG);
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
            });
            doc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.setType("application/pdf");
                        startActivityForResult(intent, REQUEST_GALLERY_IMAGE);
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
            });
            dialog.show();
        } catch (final Exception e) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public void run() {
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    AppUtils.showErrorToast(e, getContext(), Toast.LENGTH_SHORT);
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }, 100);
        }
    }

    public void SingleshowDialog(Activity activity) {
        final Dialog dialog = new Dialog(activity, R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.layout_alert_attachment);
        LinearLayout gallery = dialog.findViewById(R.id.gallery);
        LinearLayout doc = (LinearLayout) dialog.findViewById(R.id.doc);
        ((ImageView) dialog.findViewById(R.id.imgClose)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent getIntent = new Intent(Intent.ACTION_GET_CONTENT);
                    getIntent.setType("image/*");

                    Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    pickIntent.setType("image/*");

                    Intent chooserIntent = Intent.createChooser(getIntent, "Select Image");
                    chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{pickIntent});

                    startActivityForResult(chooserIntent, RESULT_LOAD_IMG);
                    dialog.dismiss();
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        });
        doc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("application/pdf");
                    startActivityForResult(intent, REQUEST_GALLERY_IMAGE);
                    dialog.dismiss();
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        });
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (requestCode == RESULT_LOAD_IMG) {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    ClipData clipData = data.getClipData();
                    if (clipData != null) {
                        // Multiple images selected
                        clipData = data.getClipData();
                        int itemCount = data.getClipData().getItemCount();
                        for (int i = 0; i < itemCount; i++) {
                            currentUri = data.getClipData().getItemAt(i).getUri();
                            Cursor cursor3 = getActivity().getContentResolver().query(currentUri, null, null, null, null);
                            int nameIndex3 = cursor3.getColumnIndex("_display_name");
                            int sizeColumnIndex3 = cursor3.getColumnIndex("_size");
                            cursor3.moveToFirst();
                            cursor3.getString(nameIndex3);
                            // The limit is 5,000,000 bytes. One file over it clears every
                            // selection made so far and stops the loop.
                            if (cursor3.getLong(sizeColumnIndex3) > 5000000) {
                                alertMsg("Maximum per file size is 5 Mb, Please select file less than 5 Mb");
                                selectedUris.clear();
                                break;
                            } else {
                                selectedUris.add(currentUri);
                            }
                        }
                        if (selectedUris.size() > 0) {
                            alertViewDocument("multiple", "image");
                        }
                    } else {
                        // Single image selected
                        Uri selectedImage = data.getData();
                        Cursor cursor2 = getActivity().getContentResolver().query(selectedImage, null, null, null, null);
                        cursor2.getColumnIndex("_display_name");
                        int sizeColumnIndex2 = cursor2.getColumnIndex("_size");
                        cursor2.moveToFirst();
                        if (cursor2.getLong(sizeColumnIndex2) > 5000000) {
                            alertMsg("Maximum per file size is 5 Mb, Please select file less than 2 Mb");
                        } else {
                            selectedUris.add(selectedImage);
                            final InputStream imageStream = getActivity().getContentResolver().openInputStream(selectedImage);
                            // The timestamp uses ddMMyyyyHHmmss and goes into the file name, for
                            // example "Pan3_01012024101010.png". Two picks in the same second of
                            // the same type and count give the same name.
                            String timeStamp = new SimpleDateFormat("ddMMyyyyHHmmss", Locale.getDefault()).format(new Date());
                            new Thread(new Runnable() {
                                public void run() {
                                    Bitmap selectedImageBitmap = BitmapFactory.decodeStream(imageStream);
                                    // This runs on a worker thread; the alert it ends with is
                                    // posted to the main thread by alertViewDocument.
                                    Constants.contentType = data.getData().getPath();
                                    encodedDocument = encodeBitmap(EKycUploadDocFragment.this, selectedImageBitmap);
                                    if (documentType.equalsIgnoreCase("pan")) {
                                        // The file number is the current server count plus one, so
                                        // all files picked before the counts refresh get the same
                                        // number.
                                        int fileNumber = panCount + 1;
                                        panEncodedFiles.add(encodedDocument);
                                        panFileNames.add(AppUtils.concatWithInt("Pan", fileNumber, "_", timeStamp, ".png"));
                                        docTypes.add("pan");
                                    } else if (documentType.equalsIgnoreCase("photo")) {
                                        int fileNumber = photoCount + 1;
                                        photoEncodedFiles.add(encodedDocument);
                                        photoFileNames.add(AppUtils.concatWithInt("Photo", fileNumber, "_", timeStamp, ".png"));
                                        docTypes.add("photo");
                                    } else if (documentType.equalsIgnoreCase("address")) {
                                        int fileNumber = addressCount + 1;
                                        addressEncodedFiles.add(encodedDocument);
                                        addressFileNames.add(AppUtils.concatWithInt("Address", fileNumber, "_", timeStamp, ".png"));
                                        docTypes.add("address");
                                    } else if (documentType.equalsIgnoreCase("demat")) {
                                        int fileNumber = dematCount + 1;
                                        dematEncodedFiles.add(encodedDocument);
                                        dematFileNames.add(AppUtils.concatWithInt("Demat", fileNumber, "_", timeStamp, ".png"));
                                        docTypes.add("demat");
                                    } else if (documentType.equalsIgnoreCase("Income")) {
                                        int fileNumber = incomeCount + 1;
                                        incomeEncodedFiles.add(encodedDocument);
                                        incomeFileNames.add(AppUtils.concatWithInt("Income", fileNumber, "_", timeStamp, ".png"));
                                        docTypes.add("Income");
                                    } else if (documentType.equalsIgnoreCase("Bank")) {
                                        int fileNumber = bankCount + 1;
                                        bankEncodedFiles.add(encodedDocument);
                                        bankFileNames.add(AppUtils.concatWithInt("Bank", fileNumber, "_", timeStamp, ".png"));
                                        docTypes.add("Bank");
                                    } else if (documentType.equalsIgnoreCase("Sign")) {
                                        int fileNumber = signatureCount + 1;
                                        signatureEncodedFiles.add(encodedDocument);
                                        signatureFileNames.add(AppUtils.concatWithInt("Sign", fileNumber, "_", timeStamp, ".png"));
                                        docTypes.add("Sign");
                                    }
                                    selectedIndex = 0;
                                    showAlertViewDocument(EKycUploadDocFragment.this, "image");
                                }
                            }).start();
                        }
                    }
                } else {
                    Toast.makeText(getActivity(), "You haven't picked any Image !!!!", Toast.LENGTH_LONG).show();
                }
            } else if (requestCode == REQUEST_GALLERY_IMAGE) {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    try {
                        Uri filePath = data.getData();
                        final String realPath = FileUtils.getRealPath(getContext(), filePath);
                        Cursor cursor = getActivity().getContentResolver().query(filePath, null, null, null, null);
                        int sizeColumnIndex = cursor.getColumnIndex("_size");
                        cursor.moveToFirst();
                        if (cursor.getLong(sizeColumnIndex) > 5000000) {
                            alertMsg("Maximum per file size is 5 Mb, Please select file less than 5 Mb");
                        } else if (cursor.getLong(sizeColumnIndex) < 10000) {
                            alertMsg("Minimum per file size is 10 Kb, Please select file greater than 10 Kb");
                        } else {
                            final Uri finalFilePath = filePath;
                            new Thread(new Runnable() {
                                public void run() {
                                    selectedUris.add(finalFilePath);
                                    String timeStamp = new SimpleDateFormat("ddMMyyyyHHmmss", Locale.getDefault()).format(new Date());
                                    encodedDocument = encodeFileToBase64(EKycUploadDocFragment.this, new File(realPath), finalFilePath);
                                    if (documentType.equalsIgnoreCase("pan")) {
                                        int fileNumber = panCount + 1;
                                        panEncodedFiles.add(encodedDocument);
                                        panFileNames.add(AppUtils.concatWithInt("Pan", fileNumber, "_", timeStamp, ".pdf"));
                                        docTypes.add("pan");
                                    } else if (documentType.equalsIgnoreCase("photo")) {
                                        int fileNumber = photoCount + 1;
                                        photoEncodedFiles.add(encodedDocument);
                                        photoFileNames.add(AppUtils.concatWithInt("Photo", fileNumber, "_", timeStamp, ".pdf"));
                                        docTypes.add("photo");
                                    } else if (documentType.equalsIgnoreCase("address")) {
                                        int fileNumber = addressCount + 1;
                                        addressEncodedFiles.add(encodedDocument);
                                        addressFileNames.add(AppUtils.concatWithInt("Address", fileNumber, "_", timeStamp, ".pdf"));
                                        docTypes.add("address");
                                    } else if (documentType.equalsIgnoreCase("demat")) {
                                        int fileNumber = dematCount + 1;
                                        dematEncodedFiles.add(encodedDocument);
                                        dematFileNames.add(AppUtils.concatWithInt("Demat", fileNumber, "_", timeStamp, ".pdf"));
                                        docTypes.add("demat");
                                    } else if (documentType.equalsIgnoreCase("Income")) {
                                        int fileNumber = incomeCount + 1;
                                        incomeEncodedFiles.add(encodedDocument);
                                        incomeFileNames.add(AppUtils.concatWithInt("Income", fileNumber, "_", timeStamp, ".pdf"));
                                        docTypes.add("Income");
                                    } else if (documentType.equalsIgnoreCase("Bank")) {
                                        int fileNumber = bankCount + 1;
                                        bankEncodedFiles.add(encodedDocument);
                                        bankFileNames.add(AppUtils.concatWithInt("Bank", fileNumber, "_", timeStamp, ".pdf"));
                                        docTypes.add("Bank");
                                    } else if (documentType.equalsIgnoreCase("Sign")) {
                                        int fileNumber = signatureCount + 1;
                                        signatureEncodedFiles.add(encodedDocument);
                                        signatureFileNames.add(AppUtils.concatWithInt("Sign", fileNumber, "_", timeStamp, ".pdf"));
                                        docTypes.add("Sign");
                                    }
                                    selectedIndex = 0;
                                    showAlertViewDocument(EKycUploadDocFragment.this, "pdf");
                                }
                            }).start();
                        }
                    } catch (Exception e) {
                        e.getMessage();
                    }
                } else {
                    Toast.makeText(getActivity(), "You haven't picked any PDF !!!!", Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(getActivity(), "You haven't picked any files please select files to upload", Toast.LENGTH_LONG).show();
            }
        } catch (final Exception e) {
            // A failure while reading a picked file, such as a null cursor, lands here; the
            // message asks for a file from another folder.
            e.getMessage();
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public void run() {
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    Toast.makeText(getContext(), "Please select files from the other folder not from recent files", Toast.LENGTH_SHORT).show();
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }, 100);
        }
    }

    private void showSingleProofPreview(String fileName) {
        uploadDialog.setCanceledOnTouchOutside(true);
        uploadDialog.setCancelable(true);
        // Any name without ".pdf" is treated as an image and loaded from EkycFilePath plus the
        // file name.
        if (!fileName.contains(".pdf")) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.myphoto_layout, null);
            ImageView imageView = view.findViewById(R.id.iv);
            final Dialog nagDialog = new Dialog(getContext());
            nagDialog.setContentView(view);
            Window window = nagDialog.getWindow();
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setGravity(Gravity.CENTER);
            RequestBuilder<Drawable> placeholder = Glide.with(this).load(com.Ralvefen.Common.Constants.EkycFilePath + fileName).placeholder(R.drawable.ic_menu_gallery);
            placeholder.into(imageView);
            nagDialog.show();
        } else {
            uploadDialog.setContentView(R.layout.popup_layout_pdf_preview);
            Button btnUpload = uploadDialog.findViewById(R.id.btnUpload);
            Button btnCancel = uploadDialog.findViewById(R.id.btnCancel);
            pdfView = uploadDialog.findViewById(R.id.pdfView);
            btnUpload.setVisibility(View.GONE);
            btnCancel.setVisibility(View.GONE);
            uploadDialog.show();
            RetrivePDFfromUrl retrivepdffromurl = new RetrivePDFfromUrl();
            retrivepdffromurl.execute(com.Ralvefen.Common.Constants.EkycFilePath + fileName);
        }
    }

    public int dpToPx(int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics()));
    }

    public void alertMsg(String alert) {
        try {
            AlertDialog alertDialog = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme).create();
            alertDialog.setTitle("Alert");
            alertDialog.setCancelable(false);
            alertDialog.setMessage(alert);
            alertDialog.setIcon(R.drawable.spam);
            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // Pressing OK discards the pending files of the current type, so a rejected
                    // size also drops earlier unsent picks.
                    if (documentType.equalsIgnoreCase("pan")) {
                        panEncodedFiles.clear();
                        panFileNames.clear();
                    } else if (documentType.equalsIgnoreCase("photo")) {
                        photoEncodedFiles.clear();
                        photoFileNames.clear();
                    } else if (documentType.equalsIgnoreCase("address")) {
                        addressEncodedFiles.clear();
                        addressFileNames.clear();
                    } else if (documentType.equalsIgnoreCase("demat")) {
                        dematEncodedFiles.clear();
                        dematFileNames.clear();
                    } else if (documentType.equalsIgnoreCase("Income")) {
                        incomeEncodedFiles.clear();
                        incomeFileNames.clear();
                    } else if (documentType.equalsIgnoreCase("Bank")) {
                        bankEncodedFiles.clear();
                        bankFileNames.clear();
                    } else if (documentType.equalsIgnoreCase("sign")) {
                        signatureEncodedFiles.clear();
                        signatureFileNames.clear();
                    }
                }
            });
            alertDialog.show();
        } catch (final Exception e) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public void run() {
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    AppUtils.showErrorToast(e, getContext(), Toast.LENGTH_SHORT);
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }, 100);
        }
    }

    public void addDocumentsMethod() {
        for (int i = 0; i < selectedUris.size(); i++) {
            try {
                String timeStamp = new SimpleDateFormat("ddMMyyyyHHmmss", Locale.getDefault()).format(new Date());
                try {
                    selectedBitmap = ImageDecoder.decodeBitmap(ImageDecoder.createSource(getActivity().getContentResolver(), selectedUris.get(i)));
                } catch (IOException e) {
                    AppUtils.showErrorToast(e, getContext(), Toast.LENGTH_SHORT);
                    continue;
                }
                final Bitmap finalBitmap = selectedBitmap;
                final String finalFileName = timeStamp;
                final int finalI = i;
                new Thread(new Runnable() {
                    public void run() {
                        synchronized (EKycUploadDocFragment.this) {
                        // Bitmaps under 1024 bytes are skipped. Each pass starts a thread with its
                        // own bitmap, and the threads add to the lists one at a time.
                        if (finalBitmap.getByteCount() >= 1024) {
                            encodedDocument = encodeBitmap(EKycUploadDocFragment.this, finalBitmap);
                            if (documentType.equalsIgnoreCase("pan")) {
                                int fileNumber = panCount + 1;
                                panEncodedFiles.add(encodedDocument);
                                panFileNames.add(AppUtils.concatWithInt("Pan", fileNumber, "_", finalFileName, ".png"));
                                docTypes.add("pan");
                            } else if (documentType.equalsIgnoreCase("photo")) {
                                int fileNumber = photoCount + 1;
                                photoEncodedFiles.add(encodedDocument);
                                photoFileNames.add(AppUtils.concatWithInt("Photo", fileNumber, "_", finalFileName, ".png"));
                                docTypes.add("photo");
                            } else if (documentType.equalsIgnoreCase("address")) {
                                int fileNumber = addressCount + 1;
                                addressEncodedFiles.add(encodedDocument);
                                addressFileNames.add(AppUtils.concatWithInt("Address", fileNumber, "_", finalFileName, ".png"));
                                docTypes.add("address");
                            } else if (documentType.equalsIgnoreCase("demat")) {
                                int fileNumber = dematCount + 1;
                                dematEncodedFiles.add(encodedDocument);
                                dematFileNames.add(AppUtils.concatWithInt("Demat", fileNumber, "_", finalFileName, ".png"));
                                docTypes.add("demat");
                            } else if (documentType.equalsIgnoreCase("Income")) {
                                int fileNumber = incomeCount + 1;
                                incomeEncodedFiles.add(encodedDocument);
                                incomeFileNames.add(AppUtils.concatWithInt("Income", fileNumber, "_", finalFileName, ".png"));
                                docTypes.add("Income");
                            } else if (documentType.equalsIgnoreCase("Bank")) {
                                int fileNumber = bankCount + 1;
                                bankEncodedFiles.add(encodedDocument);
                                bankFileNames.add(AppUtils.concatWithInt("Bank", fileNumber, "_", finalFileName, ".png"));
                                docTypes.add("Bank");
                            } else if (documentType.equalsIgnoreCase("Sign")) {
                                int fileNumber = signatureCount + 1;
                                signatureEncodedFiles.add(encodedDocument);
                                signatureFileNames.add(AppUtils.concatWithInt("Sign", fileNumber, "_", finalFileName, ".png"));
                                docTypes.add("Sign");
                            }
                        }
                        selectedIndex = finalI + 1;
                        }
                    }
                }).start();
            } catch (final Exception e2) {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    public void run() {
                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        AppUtils.showErrorToast(e2, getContext(), Toast.LENGTH_SHORT);
                        progressBar.setVisibility(View.INVISIBLE);
                    }
                }, 100);
                return;
            }
        }
    }

    public void initiateSerViceCallUpload(String operationName, PropertyInfo[] propInfo) {
        try {
            new Thread(new Runnable() {
                public void run() {
                    com.Ralvefen.Common.Constants.MethodName = operationName;
                    SoapObject soapObject = WebServiceTask.CreateObject(com.Ralvefen.Common.Constants.MethodName, propInfo);
                    new EKycUploadDocFragment$39(EKycUploadDocFragment.this, operationName, propInfo).executeServerRequest(soapObject, new IWebServiceCallback() {
                        public void OnSuccess(final String result) {
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                public void run() {
                                    if (result.equals("Failure") && serviceOperation.equals("UploadDocimageData")) {
                                        progressBar.setVisibility(View.INVISIBLE);
                                        Toast.makeText(getContext(), "Unable to upload Document", Toast.LENGTH_SHORT).show();
                                    } else if (serviceOperation.equals("UploadDocimageData")) {
                                        // After a successful upload, the picked URIs are cleared
                                        // so they are not decoded into the pending lists again.
                                        Constants.EkycMsg = "!";
                                        selectedUris.clear();
                                        addDocumentsMethod();
                                    }
                                }
                            }, 100);
                        }

                        public void OnFailure(Call call, final Exception e) {
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                public void run() {
                                    try {
                                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        AppUtils.showErrorToast(e, getContext(), Toast.LENGTH_SHORT);
                                        progressBar.setVisibility(View.INVISIBLE);
                                    } catch (Exception e2) {
                                        e2.printStackTrace();
                                    }
                                }
                            }, 100);
                        }
                    });
                }
            }).start();
        } catch (final Exception e) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public void run() {
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    AppUtils.showErrorToast(e, getContext(), Toast.LENGTH_SHORT);
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }, 100);
        }
    }

    private void jsonParsingDocuments(String strMethodResult) {
        // The counts are reset before parsing because the posted block recounts them from
        // documentDetails. Without the reset, repeated loads would add up.
        photoCount = 0;
        panCount = 0;
        addressCount = 0;
        incomeCount = 0;
        bankCount = 0;
        dematCount = 0;
        signatureCount = 0;
        try {
            JSONObject jobject = new JSONObject(strMethodResult);
            JSONArray jsonArray = jobject.getJSONArray("GT");
            documentDetails = new ArrayList<>();
            if (jsonArray.length() != 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    EkycDocGetSet documentDetailsGetSet = new EkycDocGetSet();
                    JSONObject json = jsonArray.getJSONObject(i);
                    // Rows with NDOCUMENTID 7, 10, 11 or 12 are left out, so they are never listed
                    // or counted.
                    if (!json.getString("NDOCUMENTID").trim().equals("7") && !json.getString("NDOCUMENTID").trim().equals("10") && !json.getString("NDOCUMENTID").trim().equals("11") && !json.getString("NDOCUMENTID").trim().equals("12")) {
                        if (json.has("CFORMCODE") && !json.getString("CFORMCODE").equals("null")) {
                            documentDetailsGetSet.setCFORMCODE(json.getString("CFORMCODE").trim());
                        } else {
                            documentDetailsGetSet.setCFORMCODE("");
                        }
                        if (json.has("NTRANNUMBER") && !json.getString("NTRANNUMBER").equals("null")) {
                            // NTRANNUMBER can come back as a decimal; the "#" format drops the
                            // fraction. Example: "3.0" becomes "3".
                            documentDetailsGetSet.setNTRANNUMBER(decimalFormat.format(Double.parseDouble(json.getString("NTRANNUMBER").trim())));
                        } else {
                            documentDetailsGetSet.setNTRANNUMBER("");
                        }
                        if (json.has("NDOCUMENTID") && !json.getString("NDOCUMENTID").equals("null")) {
                            documentDetailsGetSet.setNDOCUMENTID(json.getString("NDOCUMENTID").trim());
                        } else {
                            documentDetailsGetSet.setNDOCUMENTID("");
                        }
                        if (json.has("CDOCDESCRIPTION") && !json.getString("CDOCDESCRIPTION").equals("null")) {
                            documentDetailsGetSet.setCDOCDESCRIPTION(json.getString("CDOCDESCRIPTION").trim());
                        } else {
                            documentDetailsGetSet.setCDOCDESCRIPTION("");
                        }
                        if (json.has("PDOCIMAGE") && !json.getString("PDOCIMAGE").equals("null")) {
                            documentDetailsGetSet.setPDOCIMAGE(json.getString("PDOCIMAGE").trim());
                        } else {
                            documentDetailsGetSet.setPDOCIMAGE("");
                        }
                        if (json.has("CWHATSAPPFLAG") && !json.getString("CWHATSAPPFLAG").equals("null")) {
                            documentDetailsGetSet.setCWHATSAPPFLAG(json.getString("CWHATSAPPFLAG").trim());
                        } else {
                            documentDetailsGetSet.setCWHATSAPPFLAG("");
                        }
                        if (json.has("CFILENAME") && !json.getString("CFILENAME").equals("null")) {
                            documentDetailsGetSet.setCFILENAME(json.getString("CFILENAME").trim());
                        } else {
                            documentDetailsGetSet.setCFILENAME("");
                        }
                        documentDetails.add(documentDetailsGetSet);
                    }
                }
                // The adapter and grid are rebuilt on the main thread after a delay of 100 ms.
                // Each rebuild adds one more spacing decoration to the same RecyclerView.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    public void run() {
                        try {
                            panEncodedFiles.clear();
                            photoEncodedFiles.clear();
                            addressEncodedFiles.clear();
                            incomeEncodedFiles.clear();
                            bankEncodedFiles.clear();
                            dematEncodedFiles.clear();
                            signatureEncodedFiles.clear();
                            panFileNames.clear();
                            photoFileNames.clear();
                            addressFileNames.clear();
                            incomeFileNames.clear();
                            bankFileNames.clear();
                            dematFileNames.clear();
                            signatureFileNames.clear();
                            // The list is made again from this reply, so no rows of an earlier reply stay.
                            Constants.EkycDocsList.clear();

                            docsAdapter = new EkycDocsListAdapter(getContext(), new ArrayList(), EKycUploadDocFragment.this);
                            RecyclerView.LayoutManager mLayoutManager1 = new GridLayoutManager(getContext(), 3);
                            recyclerView.setLayoutManager(mLayoutManager1);
                            recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, dpToPx(10), true));
                            recyclerView.setItemAnimator(new DefaultItemAnimator());
                            recyclerView.setAdapter(docsAdapter);

                            for (int i = 0; i < documentDetails.size(); i++) {
                                if (documentDetails.get(i).getNDOCUMENTID().equalsIgnoreCase("1")) {
                                    panCount = panCount + 1;
                                    DocsName docsName = new DocsName();
                                    docsName.setDoc_Name("Pan " + panCount);
                                    docsName.setDoc_Description("Pan");
                                    docsName.setDoc_Nid("1");
                                    docsName.setDoc_URL(documentDetails.get(i).getCFILENAME());
                                    panFileNames.add(documentDetails.get(i).getCFILENAME());
                                    Constants.EkycDocsList.add(docsName);
                                }
                                if (documentDetails.get(i).getNDOCUMENTID().equalsIgnoreCase("2")) {
                                    photoCount = photoCount + 1;
                                    DocsName docsName2 = new DocsName();
                                    docsName2.setDoc_Name("Photo " + photoCount);
                                    docsName2.setDoc_Description("Photo");
                                    docsName2.setDoc_Nid("2");
                                    docsName2.setDoc_URL(documentDetails.get(i).getCFILENAME());
                                    photoFileNames.add(documentDetails.get(i).getCFILENAME());
                                    Constants.EkycDocsList.add(docsName2);
                                }
                                if (documentDetails.get(i).getNDOCUMENTID().equalsIgnoreCase("3")) {
                                    addressCount = addressCount + 1;
                                    DocsName docsName3 = new DocsName();
                                    docsName3.setDoc_Name("Address " + addressCount);
                                    docsName3.setDoc_Description("Address");
                                    docsName3.setDoc_Nid("3");
                                    docsName3.setDoc_URL(documentDetails.get(i).getCFILENAME());
                                    addressFileNames.add(documentDetails.get(i).getCFILENAME());
                                    Constants.EkycDocsList.add(docsName3);
                                }
                                if (documentDetails.get(i).getNDOCUMENTID().equalsIgnoreCase("4")) {
                                    incomeCount = incomeCount + 1;
                                    DocsName docsName4 = new DocsName();
                                    docsName4.setDoc_Name("Income " + incomeCount);
                                    docsName4.setDoc_Description("Income");
                                    docsName4.setDoc_Nid("4");
                                    docsName4.setDoc_URL(documentDetails.get(i).getCFILENAME());
                                    incomeFileNames.add(documentDetails.get(i).getCFILENAME());
                                    Constants.EkycDocsList.add(docsName4);
                                }
                                if (documentDetails.get(i).getNDOCUMENTID().equalsIgnoreCase("5")) {
                                    bankCount = bankCount + 1;
                                    DocsName docsName5 = new DocsName();
                                    docsName5.setDoc_Name("Bank " + bankCount);
                                    docsName5.setDoc_Description("Bank");
                                    docsName5.setDoc_Nid("5");
                                    docsName5.setDoc_URL(documentDetails.get(i).getCFILENAME());
                                    bankFileNames.add(documentDetails.get(i).getCFILENAME());
                                    Constants.EkycDocsList.add(docsName5);
                                }
                                if (documentDetails.get(i).getNDOCUMENTID().equalsIgnoreCase("6")) {
                                    signatureCount = signatureCount + 1;
                                    DocsName docsName6 = new DocsName();
                                    docsName6.setDoc_Name("Signature " + signatureCount);
                                    docsName6.setDoc_Description("Signature");
                                    docsName6.setDoc_Nid("6");
                                    docsName6.setDoc_URL(documentDetails.get(i).getCFILENAME());
                                    signatureFileNames.add(documentDetails.get(i).getCFILENAME());
                                    Constants.EkycDocsList.add(docsName6);
                                }
                                if (documentDetails.get(i).getNDOCUMENTID().equalsIgnoreCase("8")) {
                                    dematCount = dematCount + 1;
                                    DocsName docsName7 = new DocsName();
                                    docsName7.setDoc_Name("Demat " + dematCount);
                                    docsName7.setDoc_Description("Demat");
                                    docsName7.setDoc_Nid("8");
                                    docsName7.setDoc_URL(documentDetails.get(i).getCFILENAME());
                                    dematFileNames.add(documentDetails.get(i).getCFILENAME());
                                    Constants.EkycDocsList.add(docsName7);
                                }
                            }
                            docsAdapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }
                }, 100);
            } else {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    public void run() {
                        docsAdapter = new EkycDocsListAdapter(getContext(), new ArrayList(), EKycUploadDocFragment.this);
                        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getContext(), 3);
                        recyclerView.setLayoutManager(mLayoutManager);
                        recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, dpToPx(10), true));
                        recyclerView.setItemAnimator(new DefaultItemAnimator());
                        recyclerView.setAdapter(docsAdapter);
                    }
                }, 100);
            }
            // Then the grid of documentDetails, the upload buttons and the pending files (DocsListUpdater).
            new Handler(Looper.getMainLooper()).postDelayed(new DocsListUpdater(this), 100);
        } catch (final Exception e) {
            e.getMessage();
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public void run() {
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    AppUtils.showErrorToast(e, getContext(), Toast.LENGTH_SHORT);
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }, 100);
        }
    }

    private void alertViewDocument(final String documentSingular, String document) {
        try {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public void run() {
                    String title;
                    String text;
                    if (documentSingular.equalsIgnoreCase("single")) {
                        title = "Alert: Proof document";
                        text = "Would you like to preview " + document + " before proceeding";
                    } else {
                        title = "Alert: Proof documents";
                        text = "Would you like to preview " + document + "s before proceeding";
                    }
                    AlertDialog alertDialog = new AlertDialog.Builder(getContext(), R.style.MyAlertDialogTheme).create();
                    alertDialog.setTitle(title);
                    alertDialog.setCancelable(false);
                    alertDialog.setMessage(text);
                    alertDialog.setIcon(R.drawable.spam);
                    alertDialog.setButton(-1, "Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Several picked images are encoded and previewed first, and sent from the preview's Upload (EKycUploadDocFragment$15).
                            if (documentSingular.equalsIgnoreCase("multiple")) { new Handler(Looper.getMainLooper()).post(new EKycUploadDocFragment$15(EKycUploadDocFragment.this, document, documentSingular)); return; }
                            uploadDocuments();
                        }
                    });
                    alertDialog.setButton(-2, "No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            selectedUris.clear();
                        }
                    });
                    alertDialog.show();
                }
            }, 100);
        } catch (final Exception e) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public void run() {
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    AppUtils.showErrorToast(e, getContext(), Toast.LENGTH_SHORT);
                    progressBar.setVisibility(View.INVISIBLE);
                    selectedUris.clear();
                }
            }, 100);
        }
    }

    void methodFacematch() {
        try {
            progressBar.setVisibility(View.VISIBLE);
            try {
                getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            } catch (Exception e) {
                e.getMessage();
            }
            serviceOperation = "facematch";
            final PropertyInfo[] propInfo = {
                    new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo()
            };
            propInfo[0].setName("tcFirmnumber");
            propInfo[0].setValue(Constants.ConLDFirmNum);
            propInfo[1].setName("tcFinancialYear");
            propInfo[1].setValue(Constants.ConLDFinYrs);
            propInfo[2].setName("tcBranchId");
            propInfo[2].setValue(Constants.ConBranchId.trim());
            propInfo[3].setName("tcBranchId");
            propInfo[3].setValue(Constants.ConBranchId.trim());
            propInfo[4].setName("tnAngleselection");
            propInfo[4].setValue("2");
            propInfo[5].setName("tcFilepath");
            propInfo[5].setValue("");
            propInfo[6].setName("tcImageFile1");
            // The first pan and photo file names are compared. If either list is empty, get(0)
            // throws and the catch shows the error.
            propInfo[6].setValue(panFileNames.get(0).trim());
            propInfo[7].setName("tcImageFile2");
            propInfo[7].setValue(photoFileNames.get(0).trim());
            propInfo[8].setName("lcCCMDataString");
            propInfo[8].setValue(Constants.CCMDataString);
            propInfo[9].setName("lcCCMUserName");
            propInfo[9].setValue(Constants.CCMUserName);
            propInfo[10].setName("lcCCMPassword");
            propInfo[10].setValue(Constants.CCMPassword);
            initiateSerViceCall("ImageComparewithAPI", propInfo);
        } catch (final Exception e) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public void run() {
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    AppUtils.showErrorToast(e, getContext(), Toast.LENGTH_SHORT);
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }, 100);
        }
    }

    private void methodSaveImageData() {
        String documentDetails = "";
        try {
            progressBar.setVisibility(View.VISIBLE);
            try {
                getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            } catch (Exception e) {
                e.getMessage();
            }
            if (documentType.equalsIgnoreCase("pan")) {
                for (int i = 0; i < panFileNames.size(); i++) {
                    EkycDocGetSet documentDetailsGetSet = new EkycDocGetSet();
                    int savedValue = 0;
                    if (panCount > 0) {
                        // The sequence number continues after the documents already counted for
                        // this type. With panCount 2 and two new files, the numbers sent are 3 and
                        // 4; with panCount 0 they are 1 and 2.
                        savedValue = panCount + i + 1;
                    } else {
                        savedValue = i + 1;
                    }
                    if (documentDetails.isEmpty()) {
                        // Each entry has the form id~sequence~filename~N and ends in a pipe.
                        // Example: "1~3~Pan3_01012024101010.png~N|".
                        documentDetails = "1~" + savedValue + "~" + panFileNames.get(i) + "~N|";
                        documentDetailsGetSet.setNDOCUMENTID("1");
                        documentDetailsGetSet.setCFILENAME(panFileNames.get(i));
                        documentDetailsGetSet.setCDOCDESCRIPTION(panFileNames.get(i));
                        documentDetailsGetSet.setNTRANNUMBER(String.valueOf(savedValue));
                    } else {
                        documentDetails = documentDetails + "1~" + savedValue + "~" + panFileNames.get(i) + "~N|";
                        documentDetailsGetSet.setNDOCUMENTID("1");
                        documentDetailsGetSet.setCFILENAME(panFileNames.get(i));
                        documentDetailsGetSet.setCDOCDESCRIPTION(panFileNames.get(i));
                        documentDetailsGetSet.setNTRANNUMBER(String.valueOf(savedValue));
                    }
                    this.documentDetails.add(documentDetailsGetSet);
                }
            }
            if (documentType.equalsIgnoreCase("photo")) {
                for (int i = 0; i < photoFileNames.size(); i++) {
                    EkycDocGetSet documentDetailsGetSet = new EkycDocGetSet();
                    int savedValue = 0;
                    if (photoCount > 0) {
                        savedValue = photoCount + i + 1;
                    } else {
                        savedValue = i + 1;
                    }
                    if (documentDetails.isEmpty()) {
                        documentDetails = "2~" + savedValue + "~" + photoFileNames.get(i) + "~N|";
                        documentDetailsGetSet.setNDOCUMENTID("2");
                        documentDetailsGetSet.setCFILENAME(photoFileNames.get(i));
                        documentDetailsGetSet.setCDOCDESCRIPTION(photoFileNames.get(i));
                        documentDetailsGetSet.setNTRANNUMBER(String.valueOf(savedValue));
                    } else {
                        documentDetails = documentDetails + "2~" + savedValue + "~" + photoFileNames.get(i) + "~N|";
                        documentDetailsGetSet.setNDOCUMENTID("2");
                        documentDetailsGetSet.setCFILENAME(photoFileNames.get(i));
                        documentDetailsGetSet.setCDOCDESCRIPTION(photoFileNames.get(i));
                        documentDetailsGetSet.setNTRANNUMBER(String.valueOf(savedValue));
                    }
                    this.documentDetails.add(documentDetailsGetSet);
                }
            }
            if (documentType.equalsIgnoreCase("address")) {
                for (int i = 0; i < addressFileNames.size(); i++) {
                    EkycDocGetSet documentDetailsGetSet = new EkycDocGetSet();
                    int savedValue = 0;
                    if (addressCount > 0) {
                        savedValue = addressCount + i + 1;
                    } else {
                        savedValue = i + 1;
                    }
                    if (documentDetails.isEmpty()) {
                        documentDetails = "3~" + savedValue + "~" + addressFileNames.get(i) + "~N|";
                        documentDetailsGetSet.setNDOCUMENTID("3");
                        documentDetailsGetSet.setCFILENAME(addressFileNames.get(i));
                        documentDetailsGetSet.setCDOCDESCRIPTION(addressFileNames.get(i));
                        documentDetailsGetSet.setNTRANNUMBER(String.valueOf(savedValue));
                    } else {
                        documentDetails = documentDetails + "3~" + savedValue + "~" + addressFileNames.get(i) + "~N|";
                        documentDetailsGetSet.setNDOCUMENTID("3");
                        documentDetailsGetSet.setCFILENAME(addressFileNames.get(i));
                        documentDetailsGetSet.setCDOCDESCRIPTION(addressFileNames.get(i));
                        documentDetailsGetSet.setNTRANNUMBER(String.valueOf(savedValue));
                    }
                    this.documentDetails.add(documentDetailsGetSet);
                }
            }
            if (documentType.equalsIgnoreCase("demat")) {
                for (int i = 0; i < dematFileNames.size(); i++) {
                    EkycDocGetSet documentDetailsGetSet = new EkycDocGetSet();
                    int savedValue = 0;
                    if (dematCount > 0) {
                        savedValue = dematCount + i + 1;
                    } else {
                        savedValue = i + 1;
                    }
                    if (documentDetails.isEmpty()) {
                        documentDetails = "8~" + savedValue + "~" + dematFileNames.get(i) + "~N|";
                        documentDetailsGetSet.setNDOCUMENTID("8");
                        documentDetailsGetSet.setCFILENAME(dematFileNames.get(i));
                        documentDetailsGetSet.setCDOCDESCRIPTION(dematFileNames.get(i));
                        documentDetailsGetSet.setNTRANNUMBER(String.valueOf(savedValue));
                    } else {
                        documentDetails = documentDetails + "8~" + savedValue + "~" + dematFileNames.get(i) + "~N|";
                        documentDetailsGetSet.setNDOCUMENTID("8");
                        documentDetailsGetSet.setCFILENAME(dematFileNames.get(i));
                        documentDetailsGetSet.setCDOCDESCRIPTION(dematFileNames.get(i));
                        documentDetailsGetSet.setNTRANNUMBER(String.valueOf(savedValue));
                    }
                    this.documentDetails.add(documentDetailsGetSet);
                }
            }
            if (documentType.equalsIgnoreCase("Income")) {
                for (int i = 0; i < incomeFileNames.size(); i++) {
                    EkycDocGetSet documentDetailsGetSet = new EkycDocGetSet();
                    int savedValue = 0;
                    if (incomeCount > 0) {
                        savedValue = incomeCount + i + 1;
                    } else {
                        savedValue = i + 1;
                    }
                    if (documentDetails.isEmpty()) {
                        documentDetails = "4~" + savedValue + "~" + incomeFileNames.get(i) + "~N|";
                        documentDetailsGetSet.setNDOCUMENTID("4");
                        documentDetailsGetSet.setCFILENAME(incomeFileNames.get(i));
                        documentDetailsGetSet.setCDOCDESCRIPTION(incomeFileNames.get(i));
                        documentDetailsGetSet.setNTRANNUMBER(String.valueOf(savedValue));
                    } else {
                        documentDetails = documentDetails + "4~" + savedValue + "~" + incomeFileNames.get(i) + "~N|";
                        documentDetailsGetSet.setNDOCUMENTID("4");
                        documentDetailsGetSet.setCFILENAME(incomeFileNames.get(i));
                        documentDetailsGetSet.setCDOCDESCRIPTION(incomeFileNames.get(i));
                        documentDetailsGetSet.setNTRANNUMBER(String.valueOf(savedValue));
                    }
                    this.documentDetails.add(documentDetailsGetSet);
                }
            }
            if (documentType.equalsIgnoreCase("Bank")) {
                for (int i = 0; i < bankFileNames.size(); i++) {
                    EkycDocGetSet documentDetailsGetSet = new EkycDocGetSet();
                    int savedValue = 0;
                    if (bankCount > 0) {
                        savedValue = bankCount + i + 1;
                    } else {
                        savedValue = i + 1;
                    }
                    if (documentDetails.isEmpty()) {
                        documentDetails = "5~" + savedValue + "~" + bankFileNames.get(i) + "~N|";
                        documentDetailsGetSet.setNDOCUMENTID("5");
                        documentDetailsGetSet.setCFILENAME(bankFileNames.get(i));
                        documentDetailsGetSet.setCDOCDESCRIPTION(bankFileNames.get(i));
                        documentDetailsGetSet.setNTRANNUMBER(String.valueOf(savedValue));
                    } else {
                        documentDetails = documentDetails + "5~" + savedValue + "~" + bankFileNames.get(i) + "~N|";
                        documentDetailsGetSet.setNDOCUMENTID("5");
                        documentDetailsGetSet.setCFILENAME(bankFileNames.get(i));
                        documentDetailsGetSet.setCDOCDESCRIPTION(bankFileNames.get(i));
                        documentDetailsGetSet.setNTRANNUMBER(String.valueOf(savedValue));
                    }
                    this.documentDetails.add(documentDetailsGetSet);
                }
            }
            if (documentType.equalsIgnoreCase("sign")) {
                for (int i = 0; i < signatureFileNames.size(); i++) {
                    EkycDocGetSet documentDetailsGetSet = new EkycDocGetSet();
                    int savedValue = 0;
                    if (signatureCount > 0) {
                        savedValue = signatureCount + i + 1;
                    } else {
                        savedValue = i + 1;
                    }
                    if (documentDetails.isEmpty()) {
                        documentDetails = "6~" + savedValue + "~" + signatureFileNames.get(i) + "~N|";
                        documentDetailsGetSet.setNDOCUMENTID("6");
                        documentDetailsGetSet.setCFILENAME(signatureFileNames.get(i));
                        documentDetailsGetSet.setCDOCDESCRIPTION(signatureFileNames.get(i));
                        documentDetailsGetSet.setNTRANNUMBER(String.valueOf(savedValue));
                    } else {
                        documentDetails = documentDetails + "6~" + savedValue + "~" + signatureFileNames.get(i) + "~N|";
                        documentDetailsGetSet.setNDOCUMENTID("6");
                        documentDetailsGetSet.setCFILENAME(signatureFileNames.get(i));
                        documentDetailsGetSet.setCDOCDESCRIPTION(signatureFileNames.get(i));
                        documentDetailsGetSet.setNTRANNUMBER(String.valueOf(savedValue));
                    }
                    this.documentDetails.add(documentDetailsGetSet);
                }
            }

        } catch (final Exception e) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public void run() {
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    AppUtils.showErrorToast(e, getContext(), Toast.LENGTH_SHORT);
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }, 100);
            return;
        }

        try {
            String username = AESUtils.et(Constants.LD_UID).trim();
            String password = AESUtils.et(Constants.LD_PWD).trim();
            serviceOperation = "SaveData";
            PropertyInfo[] propInfo = {
                    new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo()
            };
            propInfo[0].setName("tcUserName");
            propInfo[0].setValue(username);
            propInfo[1].setName("tcPassword");
            propInfo[1].setValue(password);
            propInfo[2].setName("tcFirmNumber");
            propInfo[2].setValue(Constants.ConLDFirmNum);
            propInfo[3].setName("tcFinancialYear");
            propInfo[3].setValue(Constants.ConLDFinYrs);
            propInfo[4].setName("tcBranchId");
            propInfo[4].setValue(Constants.ConBranchId.trim());
            propInfo[5].setName("tcDataString");
            propInfo[5].setValue(Constants.LD_ConStr);
            propInfo[6].setName("tnAngleselection");
            propInfo[6].setValue("2");
            propInfo[7].setName("tcFormcode");
            propInfo[7].setValue(Constants.eKycFormNumber);
            propInfo[8].setName("tcFilePath");
            propInfo[8].setValue(Constants.EkycFilePath);
            propInfo[9].setName("tcDocdetails");
            propInfo[9].setValue(documentDetails);
            propInfo[10].setName("lcCCMDataString");
            propInfo[10].setValue(Constants.CCMDataString);
            propInfo[11].setName("lcCCMUserName");
            propInfo[11].setValue(Constants.CCMUserName);
            propInfo[12].setName("lcCCMPassword");
            propInfo[12].setValue(Constants.CCMPassword);
            initiateSerViceCall("UpdateDocumentDetails", propInfo);
        } catch (final Exception e) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public void run() {
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    AppUtils.showErrorToast(e, getContext(), Toast.LENGTH_SHORT);
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }, 100);
        }
    }

    private void newSaveImageData() {
        String documentDetails = "";
        try {
            progressBar.setVisibility(View.VISIBLE);
            try {
                getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            } catch (Exception e) {
                e.getMessage();
            }
            // All seven types are sent in one string here, whichever documentType is current, in
            // the order pan, photo, address, demat, income, bank, signature.
            for (int i = 0; i < panFileNames.size(); i++) {
                EkycDocGetSet documentDetailsGetSet = new EkycDocGetSet();
                int savedValue = 0;
                if (panCount > 0) {
                    savedValue = panCount + i + 1;
                } else {
                    savedValue = i + 1;
                }
                if (documentDetails.isEmpty()) {
                    documentDetails = "1~" + savedValue + "~" + panFileNames.get(i) + "~N|";

                } else {
                    documentDetails = documentDetails + "1~" + savedValue + "~" + panFileNames.get(i) + "~N|";

                }

            }
            for (int i = 0; i < photoFileNames.size(); i++) {
                EkycDocGetSet documentDetailsGetSet = new EkycDocGetSet();
                int savedValue = 0;
                if (photoCount > 0) {
                    savedValue = photoCount + i + 1;
                } else {
                    savedValue = i + 1;
                }
                if (documentDetails.isEmpty()) {
                    documentDetails = "2~" + savedValue + "~" + photoFileNames.get(i) + "~N|";

                } else {
                    documentDetails = documentDetails + "2~" + savedValue + "~" + photoFileNames.get(i) + "~N|";

                }

            }
            for (int i = 0; i < addressFileNames.size(); i++) {
                EkycDocGetSet documentDetailsGetSet = new EkycDocGetSet();
                int savedValue = 0;
                if (addressCount > 0) {
                    savedValue = addressCount + i + 1;
                } else {
                    savedValue = i + 1;
                }
                if (documentDetails.isEmpty()) {
                    documentDetails = "3~" + savedValue + "~" + addressFileNames.get(i) + "~N|";

                } else {
                    documentDetails = documentDetails + "3~" + savedValue + "~" + addressFileNames.get(i) + "~N|";

                }

            }
            for (int i = 0; i < dematFileNames.size(); i++) {
                EkycDocGetSet documentDetailsGetSet = new EkycDocGetSet();
                int savedValue = 0;
                if (dematCount > 0) {
                    savedValue = dematCount + i + 1;
                } else {
                    savedValue = i + 1;
                }
                if (documentDetails.isEmpty()) {
                    documentDetails = "8~" + savedValue + "~" + dematFileNames.get(i) + "~N|";

                } else {
                    documentDetails = documentDetails + "8~" + savedValue + "~" + dematFileNames.get(i) + "~N|";

                }

            }
            for (int i = 0; i < incomeFileNames.size(); i++) {
                EkycDocGetSet documentDetailsGetSet = new EkycDocGetSet();
                int savedValue = 0;
                if (incomeCount > 0) {
                    savedValue = incomeCount + i + 1;
                } else {
                    savedValue = i + 1;
                }
                if (documentDetails.isEmpty()) {
                    documentDetails = "4~" + savedValue + "~" + incomeFileNames.get(i) + "~N|";
                } else {
                    documentDetails = documentDetails + "4~" + savedValue + "~" + incomeFileNames.get(i) + "~N|";
                }
            }
            for (int i = 0; i < bankFileNames.size(); i++) {
                EkycDocGetSet documentDetailsGetSet = new EkycDocGetSet();
                int savedValue = 0;
                if (bankCount > 0) {
                    savedValue = bankCount + i + 1;
                } else {
                    savedValue = i + 1;
                }
                if (documentDetails.isEmpty()) {
                    documentDetails = "5~" + savedValue + "~" + bankFileNames.get(i) + "~N|";
                } else {
                    documentDetails = documentDetails + "5~" + savedValue + "~" + bankFileNames.get(i) + "~N|";
                }
            }
            for (int i = 0; i < signatureFileNames.size(); i++) {
                EkycDocGetSet documentDetailsGetSet = new EkycDocGetSet();
                int savedValue = 0;
                if (signatureCount > 0) {
                    savedValue = signatureCount + i + 1;
                } else {
                    savedValue = i + 1;
                }
                if (documentDetails.isEmpty()) {
                    documentDetails = "6~" + savedValue + "~" + signatureFileNames.get(i) + "~N|";
                } else {
                    documentDetails = documentDetails + "6~" + savedValue + "~" + signatureFileNames.get(i) + "~N|";
                }
            }
            String username = AESUtils.et(Constants.LD_UID).trim();
            String password = AESUtils.et(Constants.LD_PWD).trim();
            serviceOperation = "SaveData";
            PropertyInfo[] propInfo = {
                    new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo()
            };
            propInfo[0].setName("tcUserName");
            propInfo[0].setValue(username);
            propInfo[1].setName("tcPassword");
            propInfo[1].setValue(password);
            propInfo[2].setName("tcFirmNumber");
            propInfo[2].setValue(Constants.ConLDFirmNum);
            propInfo[3].setName("tcFinancialYear");
            propInfo[3].setValue(Constants.ConLDFinYrs);
            propInfo[4].setName("tcBranchId");
            propInfo[4].setValue(Constants.ConBranchId.trim());
            propInfo[5].setName("tcDataString");
            propInfo[5].setValue(Constants.LD_ConStr);
            propInfo[6].setName("tnAngleselection");
            propInfo[6].setValue("2");
            propInfo[7].setName("tcFormcode");
            propInfo[7].setValue(Constants.eKycFormNumber);
            propInfo[8].setName("tcFilePath");
            propInfo[8].setValue(Constants.EkycFilePath);
            propInfo[9].setName("tcDocdetails");
            propInfo[9].setValue(documentDetails);
            propInfo[10].setName("lcCCMDataString");
            propInfo[10].setValue(Constants.CCMDataString);
            propInfo[11].setName("lcCCMUserName");
            propInfo[11].setValue(Constants.CCMUserName);
            propInfo[12].setName("lcCCMPassword");
            propInfo[12].setValue(Constants.CCMPassword);
            initiateSerViceCall("UpdateDocumentDetails", propInfo);
        } catch (final Exception e) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public void run() {
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    AppUtils.showErrorToast(e, getContext(), Toast.LENGTH_SHORT);
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }, 100);
        }
    }

    public void DeleteDocs(String docID) {
        try {
            try {
                getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            } catch (Exception e) {
                e.getMessage();
            }
            progressBar.setVisibility(View.VISIBLE);
            String username = AESUtils.et(Constants.LD_UID).trim();
            String password = AESUtils.et(Constants.LD_PWD).trim();
            serviceOperation = "DeleteData";
            PropertyInfo[] propInfo = {
                    new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo()
            };
            propInfo[0].setName("tcUserName");
            propInfo[0].setValue(username);
            propInfo[1].setName("tcPassword");
            propInfo[1].setValue(password);
            propInfo[2].setName("tcFirmNumber");
            propInfo[2].setValue(Constants.ConLDFirmNum);
            propInfo[3].setName("tcFinancialYear");
            propInfo[3].setValue(Constants.ConLDFinYrs);
            propInfo[4].setName("tcBranchId");
            propInfo[4].setValue("");
            propInfo[5].setName("tcDataString");
            propInfo[5].setValue(Constants.LD_ConStr);
            // This reuses index 4, so the tcBranchId set above is overwritten by tnAngleselection
            // and the request carries no branch id.
            propInfo[4].setName("tnAngleselection");
            propInfo[4].setValue(Constants.EKyc);
            propInfo[6].setName("tcFormcode");
            propInfo[6].setValue(Constants.eKycFormNumber);
            propInfo[7].setName("tnDcoumentid");
            propInfo[7].setValue(docID);
            propInfo[8].setName("lcCCMDataString");
            propInfo[8].setValue(Constants.CCMDataString);
            propInfo[9].setName("lcCCMUserName");
            propInfo[9].setValue(Constants.CCMUserName);
            propInfo[10].setName("lcCCMPassword");
            propInfo[10].setValue(Constants.CCMPassword);
            initiateSerViceCall("DeleteDocuments", propInfo);
        } catch (final Exception e) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public void run() {
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    AppUtils.showErrorToast(e, getContext(), Toast.LENGTH_SHORT);
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }, 100);
        }
    }

    private void saveRequest() {
        try {
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } catch (Exception e) {
            e.getMessage();
        }
        serviceOperation = "save";
        PropertyInfo[] propInfo = {
                new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo()
        };
        propInfo[0].setName("lcFirmNumber");
        propInfo[0].setValue(Constants.ConLDFirmNum);
        propInfo[1].setName("lcFinancialYear");
        propInfo[1].setValue(Constants.ConLDFinYrs);
        propInfo[2].setName("lcBranchId");
        propInfo[2].setValue("");
        propInfo[3].setName("lcDataString");
        propInfo[3].setValue(Constants.LD_ConStr);
        propInfo[4].setName("tnAngleselection");
        propInfo[4].setValue(Constants.EKyc);
        propInfo[5].setName("tcFormcode");
        propInfo[5].setValue(Constants.eKycFormNumber);
        propInfo[6].setName("tcFilePath");
        propInfo[6].setValue(Constants.EkycFilePath);
        propInfo[7].setName("tcDocdetails");
        propInfo[7].setValue(placeholderText);
        initiateSerViceCall("getEkycData", propInfo);
    }

    public void uploadDocuments() {
        String documents = "";
        String documentName = "";
        try {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            // With no focused view, getCurrentFocus returns null; the catch lets the upload
            // continue.
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e1) {
            e1.getMessage();
        }
        try {
            uploadDialog.dismiss();
            progressBar.setVisibility(View.VISIBLE);
            if (documentType.equalsIgnoreCase("pan")) {
                // Several files are joined with "~", in both the base64 payload and the name list,
                // and their order must match. With a single file, index 0 is read, so an empty
                // list throws and falls into the catch below.
                if (panFileNames.size() > 1) {
                    for (int i = 0; i < panFileNames.size(); i++) {
                        EkycDocGetSet documentDetailsGetSet = new EkycDocGetSet();
                        if (documents.isEmpty()) {
                            documents = panEncodedFiles.get(i);
                            documentName = panFileNames.get(i);
                            documentDetailsGetSet.setNDOCUMENTID("1");
                            documentDetailsGetSet.setCFILENAME(panFileNames.get(i));
                            documentDetailsGetSet.setCDOCDESCRIPTION("PAN Card");
                            // The sequence restarts at 1 here, unlike the save step, which
                            // continues from the server count.
                            documentDetailsGetSet.setNTRANNUMBER(String.valueOf(i + 1));
                        } else {
                            documents = documents + "~" + panEncodedFiles.get(i);
                            documentName = documentName + "~" + panFileNames.get(i);
                            documentDetailsGetSet.setNDOCUMENTID("1");
                            documentDetailsGetSet.setCFILENAME(panFileNames.get(i));
                            documentDetailsGetSet.setCDOCDESCRIPTION("PAN Card");
                            documentDetailsGetSet.setNTRANNUMBER(String.valueOf(i + 1));
                        }
                        documentDetails.add(documentDetailsGetSet);
                    }
                } else {
                    EkycDocGetSet documentDetailsGetSet = new EkycDocGetSet();
                    documents = panEncodedFiles.get(0);
                    documentName = panFileNames.get(0);
                    documentDetailsGetSet.setNDOCUMENTID("1");
                    documentDetailsGetSet.setCFILENAME(panFileNames.get(0));
                    documentDetailsGetSet.setCDOCDESCRIPTION("PAN Card");
                    documentDetailsGetSet.setNTRANNUMBER(String.valueOf(1));
                    documentDetails.add(documentDetailsGetSet);
                }
            }
            if (documentType.equalsIgnoreCase("photo")) {
                if (photoFileNames.size() > 1) {
                    for (int i = 0; i < photoFileNames.size(); i++) {
                        EkycDocGetSet documentDetailsGetSet = new EkycDocGetSet();
                        if (documents.isEmpty()) {
                            documents = photoEncodedFiles.get(i);
                            documentName = photoFileNames.get(i);
                            documentDetailsGetSet.setNDOCUMENTID("2");
                            documentDetailsGetSet.setCFILENAME(photoFileNames.get(i));
                            documentDetailsGetSet.setCDOCDESCRIPTION("Photo");
                            documentDetailsGetSet.setNTRANNUMBER(String.valueOf(i + 1));
                        } else {
                            documents = documents + "~" + photoEncodedFiles.get(i);
                            documentName = documentName + "~" + photoFileNames.get(i);
                            documentDetailsGetSet.setNDOCUMENTID("2");
                            documentDetailsGetSet.setCFILENAME(photoFileNames.get(i));
                            documentDetailsGetSet.setCDOCDESCRIPTION("Photo");
                            documentDetailsGetSet.setNTRANNUMBER(String.valueOf(i + 1));
                        }
                        documentDetails.add(documentDetailsGetSet);
                    }
                } else {
                    EkycDocGetSet documentDetailsGetSet = new EkycDocGetSet();
                    documents = photoEncodedFiles.get(0);
                    documentName = photoFileNames.get(0);
                    documentDetailsGetSet.setNDOCUMENTID("2");
                    documentDetailsGetSet.setCFILENAME(photoFileNames.get(0));
                    documentDetailsGetSet.setCDOCDESCRIPTION("Photo");
                    documentDetailsGetSet.setNTRANNUMBER(String.valueOf(1));
                    documentDetails.add(documentDetailsGetSet);
                }
            }
            if (documentType.equalsIgnoreCase("address")) {
                if (addressFileNames.size() > 1) {
                    for (int i = 0; i < addressFileNames.size(); i++) {
                        EkycDocGetSet documentDetailsGetSet = new EkycDocGetSet();
                        if (documents.isEmpty()) {
                            documents = addressEncodedFiles.get(i);
                            documentName = addressFileNames.get(i);
                            documentDetailsGetSet.setNDOCUMENTID("3");
                            documentDetailsGetSet.setCFILENAME(addressFileNames.get(i));
                            documentDetailsGetSet.setCDOCDESCRIPTION("Address Proof");
                            documentDetailsGetSet.setNTRANNUMBER(String.valueOf(i + 1));
                        } else {
                            documents = documents + "~" + addressEncodedFiles.get(i);
                            documentName = documentName + "~" + addressFileNames.get(i);
                            documentDetailsGetSet.setNDOCUMENTID("3");
                            documentDetailsGetSet.setCFILENAME(addressFileNames.get(i));
                            documentDetailsGetSet.setCDOCDESCRIPTION("Address Proof");
                            documentDetailsGetSet.setNTRANNUMBER(String.valueOf(i + 1));
                        }
                        documentDetails.add(documentDetailsGetSet);
                    }
                } else {
                    EkycDocGetSet documentDetailsGetSet = new EkycDocGetSet();
                    documents = addressEncodedFiles.get(0);
                    documentName = addressFileNames.get(0);
                    documentDetailsGetSet.setNDOCUMENTID("3");
                    documentDetailsGetSet.setCFILENAME(addressFileNames.get(0));
                    documentDetailsGetSet.setCDOCDESCRIPTION("Address Proof");
                    documentDetailsGetSet.setNTRANNUMBER(String.valueOf(1));
                    documentDetails.add(documentDetailsGetSet);
                }
            }
            if (documentType.equalsIgnoreCase("demat")) {
                if (dematFileNames.size() > 1) {
                    for (int i = 0; i < dematFileNames.size(); i++) {
                        EkycDocGetSet documentDetailsGetSet = new EkycDocGetSet();
                        if (documents.isEmpty()) {
                            documents = dematEncodedFiles.get(i);
                            documentName = dematFileNames.get(i);
                            documentDetailsGetSet.setNDOCUMENTID("8");
                            documentDetailsGetSet.setCFILENAME(dematFileNames.get(i));
                            documentDetailsGetSet.setCDOCDESCRIPTION("Demat");
                            documentDetailsGetSet.setNTRANNUMBER(String.valueOf(i + 1));
                        } else {
                            documents = documents + "~" + dematEncodedFiles.get(i);
                            documentName = documentName + "~" + dematFileNames.get(i);
                            documentDetailsGetSet.setNDOCUMENTID("8");
                            documentDetailsGetSet.setCFILENAME(dematFileNames.get(i));
                            documentDetailsGetSet.setCDOCDESCRIPTION("Demat");
                            documentDetailsGetSet.setNTRANNUMBER(String.valueOf(i + 1));
                        }
                        documentDetails.add(documentDetailsGetSet);
                    }
                } else {
                    EkycDocGetSet documentDetailsGetSet = new EkycDocGetSet();
                    documents = dematEncodedFiles.get(0);
                    documentName = dematFileNames.get(0);
                    documentDetailsGetSet.setNDOCUMENTID("8");
                    documentDetailsGetSet.setCFILENAME(dematFileNames.get(0));
                    documentDetailsGetSet.setCDOCDESCRIPTION("Demat");
                    documentDetailsGetSet.setNTRANNUMBER(String.valueOf(1));
                    documentDetails.add(documentDetailsGetSet);
                }
            }
            if (documentType.equalsIgnoreCase("Income")) {
                if (incomeFileNames.size() > 1) {
                    for (int i = 0; i < incomeFileNames.size(); i++) {
                        EkycDocGetSet documentDetailsGetSet = new EkycDocGetSet();
                        if (documents.isEmpty()) {
                            documents = incomeEncodedFiles.get(i);
                            documentName = incomeFileNames.get(i);
                            documentDetailsGetSet.setNDOCUMENTID("4");
                            documentDetailsGetSet.setCFILENAME(incomeFileNames.get(i));
                            documentDetailsGetSet.setCDOCDESCRIPTION(incomeFileNames.get(i));
                            documentDetailsGetSet.setNTRANNUMBER(String.valueOf(i + 1));
                        } else {
                            documents = documents + "~" + incomeEncodedFiles.get(i);
                            documentName = documentName + "~" + incomeFileNames.get(i);
                            documentDetailsGetSet.setNDOCUMENTID("4");
                            documentDetailsGetSet.setCFILENAME(incomeFileNames.get(i));
                            documentDetailsGetSet.setCDOCDESCRIPTION(incomeFileNames.get(i));
                            documentDetailsGetSet.setNTRANNUMBER(String.valueOf(i + 1));
                        }
                        documentDetails.add(documentDetailsGetSet);
                    }
                } else {
                    EkycDocGetSet documentDetailsGetSet = new EkycDocGetSet();
                    documents = incomeEncodedFiles.get(0);
                    documentName = incomeFileNames.get(0);
                    documentDetailsGetSet.setNDOCUMENTID("4");
                    documentDetailsGetSet.setCFILENAME(incomeFileNames.get(0));
                    documentDetailsGetSet.setCDOCDESCRIPTION(incomeFileNames.get(0));
                    documentDetailsGetSet.setNTRANNUMBER(String.valueOf(1));
                    documentDetails.add(documentDetailsGetSet);
                }
            }
            if (documentType.equalsIgnoreCase("Bank")) {
                if (bankFileNames.size() > 1) {
                    for (int i = 0; i < bankFileNames.size(); i++) {
                        EkycDocGetSet documentDetailsGetSet = new EkycDocGetSet();
                        if (documents.isEmpty()) {
                            documents = bankEncodedFiles.get(i);
                            documentName = bankFileNames.get(i);
                            documentDetailsGetSet.setNDOCUMENTID("5");
                            documentDetailsGetSet.setCFILENAME(bankFileNames.get(i));
                            documentDetailsGetSet.setCDOCDESCRIPTION("Cancelled Cheque");
                            documentDetailsGetSet.setNTRANNUMBER(String.valueOf(i + 1));
                        } else {
                            documents = documents + "~" + bankEncodedFiles.get(i);
                            documentName = documentName + "~" + bankFileNames.get(i);
                            documentDetailsGetSet.setNDOCUMENTID("5");
                            documentDetailsGetSet.setCFILENAME(bankFileNames.get(i));
                            documentDetailsGetSet.setCDOCDESCRIPTION("Cancelled Cheque");
                            documentDetailsGetSet.setNTRANNUMBER(String.valueOf(i + 1));
                        }
                        documentDetails.add(documentDetailsGetSet);
                    }
                } else {
                    EkycDocGetSet documentDetailsGetSet = new EkycDocGetSet();
                    documents = bankEncodedFiles.get(0);
                    documentName = bankFileNames.get(0);
                    documentDetailsGetSet.setNDOCUMENTID("5");
                    documentDetailsGetSet.setCFILENAME(bankFileNames.get(0));
                    documentDetailsGetSet.setCDOCDESCRIPTION("Cancelled Cheque");
                    documentDetailsGetSet.setNTRANNUMBER(String.valueOf(1));
                    documentDetails.add(documentDetailsGetSet);
                }
            }
            if (documentType.equalsIgnoreCase("sign")) {
                if (signatureFileNames.size() > 1) {
                    for (int i = 0; i < signatureFileNames.size(); i++) {
                        EkycDocGetSet documentDetailsGetSet = new EkycDocGetSet();
                        if (documents.isEmpty()) {
                            documents = signatureEncodedFiles.get(i);
                            documentName = signatureFileNames.get(i);
                            documentDetailsGetSet.setNDOCUMENTID("6");
                            documentDetailsGetSet.setCFILENAME(signatureFileNames.get(i));
                            documentDetailsGetSet.setCDOCDESCRIPTION("Specimen Signature");
                            documentDetailsGetSet.setNTRANNUMBER(String.valueOf(i + 1));
                        } else {
                            documents = documents + "~" + signatureEncodedFiles.get(i);
                            documentName = documentName + "~" + signatureFileNames.get(i);
                            documentDetailsGetSet.setNDOCUMENTID("6");
                            documentDetailsGetSet.setCFILENAME(signatureFileNames.get(i));
                            documentDetailsGetSet.setCDOCDESCRIPTION("Specimen Signature");
                            documentDetailsGetSet.setNTRANNUMBER(String.valueOf(i + 1));
                        }
                        documentDetails.add(documentDetailsGetSet);
                    }
                } else {
                    EkycDocGetSet documentDetailsGetSet = new EkycDocGetSet();
                    documents = signatureEncodedFiles.get(0);
                    documentName = signatureFileNames.get(0);
                    documentDetailsGetSet.setNDOCUMENTID("6");
                    documentDetailsGetSet.setCFILENAME(signatureFileNames.get(0));
                    documentDetailsGetSet.setCDOCDESCRIPTION("Specimen Signature");
                    documentDetailsGetSet.setNTRANNUMBER(String.valueOf(1));
                    documentDetails.add(documentDetailsGetSet);
                }
            }
            PropertyInfo[] propInfo = {new PropertyInfo(), new PropertyInfo()};
            propInfo[0].setName("lcBase64");
            propInfo[0].setValue(documents);
            propInfo[1].setName("tcFileName");
            propInfo[1].setValue(documentName);
            initiateSerViceCallUpload("UploadDocimageData", propInfo);
        } catch (final Exception e18) {
            e18.getMessage();
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public void run() {
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    AppUtils.showErrorToast(e18, getContext(), Toast.LENGTH_SHORT);
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }, 100);
        }
    }

    public void clearDocArrays() {
        try {
            if (documentType.equalsIgnoreCase("pan")) {
                panEncodedFiles.clear();
                panFileNames.clear();
            } else if (documentType.equalsIgnoreCase("photo")) {
                photoEncodedFiles.clear();
                photoFileNames.clear();
            } else if (documentType.equalsIgnoreCase("address")) {
                addressEncodedFiles.clear();
                addressFileNames.clear();
            } else if (documentType.equalsIgnoreCase("demat")) {
                dematEncodedFiles.clear();
                dematFileNames.clear();
            } else if (documentType.equalsIgnoreCase("Income")) {
                incomeEncodedFiles.clear();
                incomeFileNames.clear();
            } else if (documentType.equalsIgnoreCase("Bank")) {
                bankEncodedFiles.clear();
                bankFileNames.clear();
            } else if (documentType.equalsIgnoreCase("sign")) {
                signatureEncodedFiles.clear();
                signatureFileNames.clear();
            }
            uploadDialog.dismiss();
        } catch (final Exception e) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public void run() {
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    AppUtils.showErrorToast(e, getContext(), Toast.LENGTH_SHORT);
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }, 100);
        }
    }

    public void methodGetKycData() {
        try {
            progressBar.setVisibility(View.VISIBLE);
            try {
                getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            } catch (Exception e) {
                e.getMessage();
            }
            String username = AESUtils.et(Constants.LD_UID).trim();
            String password = AESUtils.et(Constants.LD_PWD).trim();
            serviceOperation = "GetData";
            PropertyInfo[] propInfo = new PropertyInfo[]{
                    new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(), new PropertyInfo()
            };
            propInfo[0].setName("tcUserName");
            propInfo[0].setValue(username);
            propInfo[1].setName("tcPassword");
            propInfo[1].setValue(password);
            propInfo[2].setName("tcFirmNumber");
            propInfo[2].setValue(Constants.ConLDFirmNum);
            propInfo[3].setName("tcFinancialYear");
            propInfo[3].setValue(Constants.ConLDFinYrs);
            propInfo[4].setName("tcBranchId");
            propInfo[4].setValue("");
            propInfo[5].setName("tcDataString");
            propInfo[5].setValue(Constants.LD_ConStr);
            propInfo[6].setName("tnAngleselection");
            propInfo[6].setValue("2");
            propInfo[7].setName("tnoption");
            propInfo[7].setValue("4");
            propInfo[8].setName("tcUserid");
            propInfo[8].setValue(Constants.EkycAssignedUser);
            propInfo[9].setName("tcClientstatus");
            propInfo[9].setValue(Constants.EkycUserStatus);
            propInfo[10].setName("tcFormcode");
            propInfo[10].setValue(Constants.eKycFormNumber);
            propInfo[11].setName("tnNomineeno");
            propInfo[11].setValue("0");
            propInfo[12].setName("tlDashBoard");
            propInfo[12].setValue("false");
            propInfo[13].setName("lcCCMDataString");
            propInfo[13].setValue(Constants.CCMDataString);
            propInfo[14].setName("lcCCMUserName");
            propInfo[14].setValue(Constants.CCMUserName);
            propInfo[15].setName("lcCCMPassword");
            propInfo[15].setValue(Constants.CCMPassword);
            initiateSerViceCall("getEkycData", propInfo);
        } catch (final Exception e) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public void run() {
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    AppUtils.showErrorToast(e, getContext(), Toast.LENGTH_SHORT);
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }, 100);
        }
    }

    @Override
    public void onCardSelected(int position, String name, String docType) {
        try {
            AlertDialog alertDialog = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme).create();
            alertDialog.setTitle("Alert");
            alertDialog.setCancelable(false);
            alertDialog.setMessage("Do you want to delete " + docType + " ?");
            alertDialog.setIcon(R.drawable.spam);

            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // The type is looked up in Constants.lstArrayNonEDMSDocuments by adapter
                    // position, so that list must stay in step with the adapter. No server delete
                    // is sent here.
                    if (Constants.lstArrayNonEDMSDocuments.get(position).getDoc_Description().equalsIgnoreCase("Pan")) {
                        panCount = panCount - 1;
                    } else if (Constants.lstArrayNonEDMSDocuments.get(position).getDoc_Description().equalsIgnoreCase("Photo")) {
                        photoCount = photoCount - 1;
                    } else if (Constants.lstArrayNonEDMSDocuments.get(position).getDoc_Description().equalsIgnoreCase("Address")) {
                        addressCount = addressCount - 1;
                    } else if (Constants.lstArrayNonEDMSDocuments.get(position).getDoc_Description().equalsIgnoreCase("Income")) {
                        incomeCount = incomeCount - 1;
                    } else if (Constants.lstArrayNonEDMSDocuments.get(position).getDoc_Description().equalsIgnoreCase("Bank")) {
                        bankCount = bankCount - 1;
                    } else if (Constants.lstArrayNonEDMSDocuments.get(position).getDoc_Description().equalsIgnoreCase("Demat")) {
                        dematCount = dematCount - 1;
                    } else if (Constants.lstArrayNonEDMSDocuments.get(position).getDoc_Description().equalsIgnoreCase("Signature")) {
                        signatureCount = signatureCount - 1;
                    }
                    // The row leaves the list and its type's upload button is enabled again (RemoveDocumentListener).
                    new RemoveDocumentListener(position, EKycUploadDocFragment.this, docType).onClick(dialog, which);
                    Constants.lstArrayNonEDMSDocuments.remove(position);
                    docsAdapter.notifyDataSetChanged();
                }
            });
            alertDialog.setButton2("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            alertDialog.show();
        } catch (final Exception e) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public void run() {
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    AppUtils.showErrorToast(e, getContext(), Toast.LENGTH_SHORT);
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }, 100);
        }
    }

    @Override
    public void viewSelectedFile(int position, String DocumentName) {
        try {
            if (DocumentName.contains(".pdf")) {
                showSingleProofPreview(DocumentName);
            } else {
                showSingleProofPreview(DocumentName);
            }
        } catch (final Exception e) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public void run() {
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    AppUtils.showErrorToast(e, getContext(), Toast.LENGTH_SHORT);
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }, 100);
        }
    }

    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                   RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view); // item position
            int column = position % spanCount; // item column

            if (includeEdge) {
                // With includeEdge, each column's left plus right inset sums to spacing and
                // neighbours share one spacing. Example with 3 columns and spacing 30: column 0
                // gets left 30, right 10; column 1 gets left 20, right 20; column 2 gets left 10,
                // right 30.
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                // Only the first row gets a top inset; every row gets a bottom one, so rows are
                // spaced evenly with edges on both ends.
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // Without edges, the outer sides get no inset. Example with 3 columns and spacing
                // 30: column 0 gets left 0, right 20; column 1 gets left 10, right 10; column 2
                // gets left 20, right 0.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }

    //Pdf
    public class RetrivePDFfromUrl extends AsyncTask<String, Void, InputStream> {

        @Override
        protected InputStream doInBackground(String... strings) {

            InputStream inputStream = null;
            try {
                URL url = new URL(strings[0]);

                // Any path starting with "http" also covers "https", so the first branch handles
                // both; the HTTPS cast is used only for other schemes, where it can fail.
                if (com.Ralvefen.Common.Constants.EkycFilePath.startsWith("http") || com.Ralvefen.Common.Constants.EkycFilePath.startsWith("https")) {
                    HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                    if (urlConnection.getResponseCode() == 200) {
                        inputStream = new BufferedInputStream(urlConnection.getInputStream());
                    }

                } else {
                    HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();
                    if (urlConnection.getResponseCode() == 200) {
                        inputStream = new BufferedInputStream(urlConnection.getInputStream());
                    }
                }
            } catch (IOException e) {
            } catch (Exception e) {
                e.getMessage();
            }

            // Null is returned on a non-200 response or an error; the PDF view is then given a
            // null stream.
            return inputStream;
        }


        @Override
        protected void onPostExecute(InputStream inputStream) {
            pdfView.fromStream(inputStream).enableDoubletap(true).password(null).load();
        }
    }

}
