/*
 * Shows one client's basic KYC record, taken from the first entry of NewKycActivity.ArryList, as a
 * partly editable form. The user can attach up to two proof documents and one signature document,
 * then either finish the step locally or upload the files first. Residential status, nationality
 * and occupation lists come from web calls made with ksoap2 PropertyInfo arguments on new worker
 * threads; their JSON replies fill the spinners one second later on the main thread. An OTP dialog
 * sends a one-time code for the selected client code and confirms it. State is shared through
 * static Constants fields (document lists, completion flags, the tilde-joined basickycData string)
 * and through serviceState, which onStop sets to "stop" so that late replies are dropped.
 */
package com.Ralvefen.BranchMbos.Rkyc;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.Ralvefen.BranchMbos.R;
import com.Ralvefen.Common.AESUtils;
import com.Ralvefen.Common.AndroidUtils;
import com.Ralvefen.Common.ClientService;
import com.Ralvefen.Common.Constants;
import com.Ralvefen.CustomAdapter.CustAdaRekycSpn;
import com.Ralvefen.CustomAdapter.LookupGetSet;
import com.victor.loading.rotate.RotateLoading;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * onCreateView wires every view and listener, the lookup replies fill their spinners later, and
 * the save button chooses between finishing locally and uploading proofs. Text fields are read
 * only when save is tapped, so the String fields below mostly hold the values of the last save,
 * not live input.
 */
public class RKYCBasicFrag extends Fragment {
    private Spinner spMaidenCat;
    /**
     * Hidden when the record's signature flag is not "N" and a signature file name is already
     * saved; shown otherwise.
     */
    public LinearLayout signatureLayout;
    /**
     * Containers whose children onCreateView disables recursively through disableAllViews.
     */
    public LinearLayout childLayout0;
    public LinearLayout childLayout1;
    public LinearLayout childLayout3;
    public LinearLayout childLayout4;
    public LinearLayout childLayout5;
    public LinearLayout childLayout6;
    public LinearLayout childLayout7;
    public LinearLayout childLayout8;
    public LinearLayout childLayout9;
    public LinearLayout childLayout10;
    public LinearLayout childLayout11;
    public LinearLayout childLayout12;
    public LinearLayout childLayout13;
    public LinearLayout childLayout14;
    public LinearLayout childLayout15;
    public LinearLayout linearLayout;
    public View rootView;
    public RotateLoading loadingView;
    public EditText clientSelectField;
    public Button btnsSendotp;
    public Button btnCancel;
    public Button btnSubmitotp;
    private EditText edtFirstName;
    private EditText edtMiddleName;
    private EditText edtLastName;
    private Spinner spFirstNameCat;
    private EditText edtAnnualInc;
    private EditText edtMaidenName;
    private EditText edtFatherSpName;
    private EditText edtMotherName;
    private EditText edtMotherMaidenName;
    private Spinner spFatherCat;
    private Spinner spMotherCat;
    private Spinner spMotherMaidenCat;
    private Spinner spFatherSpuseOpt;
    private Spinner spnOccupation;
    private Spinner spResidentStatus;
    private Spinner spGender;
    private Spinner spMaritialStatus;
    private Spinner spNationality;
    /**
     * One OTP dialog reused on every open; Ipvdialogue replaces its content view each time, and
     * the OTP reply handler shows or dismisses it.
     */
    public Dialog dialog;
    public Button signatureBrowseButton;
    public Button allClientsButton;
    public ImageView submitImage;
    public Button documentBrowseButton;
    public Button saveButton;
    /**
     * Kept from onCreateView so the alerts can load their font resource from the activity.
     */
    public FragmentActivity hostActivity;


    /**
     * Filled from the form on save; the upload reply handler later joins them into
     * Constants.basickycData, so they must still hold the save's values when that reply arrives.
     */
    public String maidenPrefix,fatherSpouseOption,maidenName,fatherPrefix,motherPrefix,firstName,middleName,lastName;
    public String gender,maritalStatus,fatherSpouseName,motherName,annualIncome,motherMaidenName;
    public ArrayAdapter genderAdapter;
    /**
     * Father prefixes get Mr/Mrs only, while maidenPrefixes (four entries) backs the mother,
     * maiden and mother-maiden spinners through one shared adapter.
     */
    public ArrayList fatherPrefixes;
    public ArrayList maidenPrefixes;
    public ArrayAdapter fatherPrefixAdapter;
    public ArrayAdapter maidenPrefixAdapter;
    public ArrayList genderList;
    public ArrayList maritialStatusList;
    public ArrayList fatherSpouseList;
    public ArrayAdapter maritialStatusAdapter;
    public ArrayAdapter fatherSpouseAdapter;
    /**
     * Reassigned by each lookup parser; each spinner keeps its own adapter once it is set, so
     * overwriting this field does not change the other spinners.
     */
    public CustAdaRekycSpn lookupAdapter;
    /**
     * Rebuilt from each lookup reply; the spinner listeners index these by position, so each list
     * has to match the adapter its spinner shows.
     */
    public ArrayList residentStatusList,occupationList,nationalityList;
    /**
     * Set only by the spinner listeners: resident status and nationality keep the code, occupation
     * keeps the description, and each stays null until its spinner has been filled and has
     * reported a selection.
     */
    public String residentStatusCode,occupationName,nationalityCode;
    /**
     * Each occupation reply appends to this list and nothing in this class clears it, so a second
     * reply doubles its contents.
     */
    public final ArrayList occupationNames = new ArrayList();
    /**
     * Tells the upload reply handler which upload finished: "proof" may chain into the signature
     * upload, "signature" leads to completion. The OTP send button sets "sendotp".
     */
    public String uploadType = "";
    /**
     * Each service call sets "start" and onStop sets "stop"; worker threads check it only after
     * their web call returns.
     */
    public String serviceState = "";
    /**
     * Set to true by save when a compared field differs from the record; nothing in this class
     * resets it, so later saves on the same fragment keep taking the upload path.
     */
    public Boolean dataChanged = false;
    /**
     * Static, so they refer to the views of the most recently created instance; their texts are
     * the file names sent with the uploads.
     */
    public static TextView filename1;
    public static TextView filename2;
    public static TextView Signaturefilename;

    /**
     * OTP entry field; Ipvdialogue looks it up again once the dialog has its layout.
     */
    public EditText editText;

    /**
     * Empty public constructor, which the Fragment framework needs to recreate the fragment.
     */
    public RKYCBasicFrag() {

    }

    /**
     * Order matters: views are found, then disabled, then the lookups start; dataBinding writes
     * record values before restoreSavedData may overwrite them from a finished session, and the
     * status alerts run last so they can lock the fields. Any exception skips the rest of the
     * setup silently, but the view is still returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_r_k_y_c_basic, container, false);
        hostActivity = getActivity();

        try {
            // SOFT_INPUT_ADJUST_NOTHING keeps the window from resizing or panning when the
            // keyboard opens.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
            // Marks this step as "basic" for the shared document dialog; the browse buttons set
            // the value again before opening a dialog.
            Constants.fragmentName = "basic";

            loadingView = rootView.findViewById(R.id.basic);
            allClientsButton = rootView.findViewById(R.id.btnAllClients);
            submitImage = rootView.findViewById(R.id.imgSubmit);
            clientSelectField = rootView.findViewById(R.id.txtselClientDet);
            saveButton = rootView.findViewById(R.id.btnSave);
            spFirstNameCat = rootView.findViewById(R.id.spFirstName);
            spGender = rootView.findViewById(R.id.spGender);
            spMaritialStatus = rootView.findViewById(R.id.spMartial);
            spResidentStatus = rootView.findViewById(R.id.spResidentStatus);
            spNationality = rootView.findViewById(R.id.spNationality);
            spFatherSpuseOpt = rootView.findViewById(R.id.spFatherSpuseOpt);
            spnOccupation = rootView.findViewById(R.id.edtBasicOccupation);
            spMaidenCat = rootView.findViewById(R.id.spMaidenCat);
            spFatherCat = rootView.findViewById(R.id.spFatherCat);
            spMotherCat = rootView.findViewById(R.id.spMotherName);
            spMotherMaidenCat = rootView.findViewById(R.id.spMotherMaiden);
            edtFirstName = rootView.findViewById(R.id.edtFirstName);
            edtMiddleName = rootView.findViewById(R.id.edtMiddleName);
            edtLastName = rootView.findViewById(R.id.edtLastName);
            edtMaidenName = rootView.findViewById(R.id.edtMaidenName);
            edtFatherSpName = rootView.findViewById(R.id.edtFatherSpName);
            edtMotherName = rootView.findViewById(R.id.edtMotherName);
            edtAnnualInc = rootView.findViewById(R.id.edtAnnualInc);
            edtMotherMaidenName = rootView.findViewById(R.id.edtMotherMaidenName);
            signatureLayout = rootView.findViewById(R.id.layoutSignature);
            Signaturefilename = rootView.findViewById(R.id.txtSignatureFileName1);
            documentBrowseButton = rootView.findViewById(R.id.btnDocumentBrowse);
            signatureBrowseButton = rootView.findViewById(R.id.btnSignatureDocumentBrowse);

            childLayout0 = rootView.findViewById(R.id.llchild);
            childLayout1 = rootView.findViewById(R.id.llchild1);
            LinearLayout childLayout2 = rootView.findViewById(R.id.llchild2);
            childLayout3 = rootView.findViewById(R.id.llchild3);
            childLayout4 = rootView.findViewById(R.id.llchild4);
            childLayout5 = rootView.findViewById(R.id.llchild5);
            childLayout6 = rootView.findViewById(R.id.llchild6);
            childLayout7 = rootView.findViewById(R.id.llchild7);
            childLayout8 = rootView.findViewById(R.id.llchild8);
            childLayout9 = rootView.findViewById(R.id.llchild9);
            childLayout10 = rootView.findViewById(R.id.llchild10);
            childLayout11 = rootView.findViewById(R.id.llchild11);
            childLayout12 = rootView.findViewById(R.id.llchild12);
            childLayout13 = rootView.findViewById(R.id.llchild13);
            childLayout14 = rootView.findViewById(R.id.llchild14);
            childLayout15 = rootView.findViewById(R.id.llchild15);
            // The dialog has no content view until Ipvdialogue sets one and looks up these OTP
            // views again.
            dialog = new Dialog(getActivity(), R.style.Theme_Dialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            editText = (EditText) dialog.findViewById(R.id.edtEnterOtp);
            btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
            btnSubmitotp = (Button) dialog.findViewById(R.id.btnSubmitotp);
            linearLayout = (LinearLayout) dialog.findViewById(R.id.LL2) ;

            designSettings();
            // Account codes are upper-cased as they are typed.
            clientSelectField.setFilters(new InputFilter[] { new InputFilter.AllCaps() });

            // Each listed container has all its descendants disabled; llchild2 is looked up above
            // but is not in this list.
            disableAllViews(signatureLayout);
            disableAllViews(childLayout0);
            disableAllViews(childLayout1);
            disableAllViews(childLayout3);
            disableAllViews(childLayout4);
            disableAllViews(childLayout5);
            disableAllViews(childLayout6);
            disableAllViews(childLayout7);
            disableAllViews(childLayout8);
            disableAllViews(childLayout9);
            disableAllViews(childLayout10);
            disableAllViews(childLayout11);
            disableAllViews(childLayout12);
            disableAllViews(childLayout13);
            disableAllViews(childLayout14);
            disableAllViews(childLayout15);

            // Asks ClientService for the client list for Constants.ConTodayDate. When the field
            // still shows the last selected client, the first argument is sent empty; otherwise
            // the trimmed typed text is sent. For example, with lastSelClient "AB12" and the field
            // "AB12 ", the first argument is "".
            allClientsButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

          try {
              if (Constants.lastSelClient.equals(clientSelectField.getText().toString().trim())) {
                  new ClientService(getContext(), getActivity(), clientSelectField, loadingView)
                          .ServiceGetClientList("", "Client Master Information", Constants.ConTodayDate, "", "");
              } else {
                  new ClientService(getContext(), getActivity(), clientSelectField, loadingView)
                          .ServiceGetClientList(clientSelectField.getText().toString().trim(), "Client Master Information", Constants.ConTodayDate, "", "");
              }
          } catch (Exception ignored) {
              ignored.getMessage();
          }
      }
      });


            // The spinner starts before validation, so each exit must stop it: the empty-code
            // alert's OK button and the catch do, and on a valid code the OTP reply handler stops
            // it.
            submitImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    try {

                        loadingView.start();
                        // The typed code becomes the shared selected client before it is checked,
                        // so even an empty value is stored.
                        Constants.selClientCode = clientSelectField.getText().toString();
                        // An empty field and the placeholder text both count as no selection.
                        if (Constants.selClientCode.equals("") || Constants.selClientCode.equals("Please Select A/c Code")) {
                            AlertDialog alert = new AlertDialog.Builder(getContext(), R.style.MyAlertDialogTheme).create();
                            alert.setCancelable(false);
                            alert.setTitle("Alert");
                            alert.setMessage("Please Select A/c Code");
                            alert.setIcon(R.drawable.spam);
                            alert.setButton("OK", new

                                    DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                            loadingView.stop();
                                        }
                                    });
                            alert.show();
                            // Returning here skips the OTP dialog; the spinner stops only when OK
                            // is tapped.
                            return;

                        }
                        Ipvdialogue();
                    } catch (Exception ignored) {
                        ignored.getMessage();
                        loadingView.stop();
                    }
                }
            });

            // The signature name starts hidden, and the resident status and nationality lookups
            // start here; their spinners are filled only when the replies arrive plus one second.
            Signaturefilename.setVisibility(View.GONE);
            ServiceCallResidentialStatus();
            ServiceCallNationality();

            // The signature area stays open when the record's signature flag is "N" or no
            // signature file name is saved. A signature document picked earlier then shows its
            // name from Constants.CameraFileName.
            if (!NewKycActivity.ArryList.get(0).getCSIGNATURE().equalsIgnoreCase("N") && !Constants.RKYCSignatureFileName.isEmpty()) {
                signatureLayout.setVisibility(View.GONE);
                Signaturefilename.setVisibility(View.GONE);
            } else {
                signatureLayout.setVisibility(View.VISIBLE);

                if(Constants.signatureDocuments.size() > 0) {
                    Signaturefilename.setVisibility(View.VISIBLE);
                    Signaturefilename.setText(Constants.CameraFileName);
                }
            }


        // Filters are set before dataBinding writes text, and TextView.setText runs the input
        // filters, so record values are also upper-cased and cut, e.g. a 60-character first name
        // becomes 50 characters.
        validation();

            // Names are read-only here, but save still reads and compares them.
            edtFirstName.setEnabled(false);
            edtMiddleName.setEnabled(false);
            edtLastName.setEnabled(false);

            documentBrowseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // At most two proof documents; the document dialog opens only while fewer are
                    // held.
                    if (Constants.basicDocuments.size() == 2) {
                        Toast.makeText(getContext(), "You can select maximum 2 documents to upload", Toast.LENGTH_SHORT).show();
                    } else {
                        Constants.fragmentName = "basic";
                        // Constants.fragmentName is set again because the signature button may
                        // have changed it to "signature basic".
                        new NewKycActivity().showDialog(getActivity());

                    }
                }
            });

        signatureBrowseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At most one signature document can be held at a time.
                if (Constants.signatureDocuments.size() == 1) {

                    Toast.makeText(getContext(), "You can select maximum 1 documents to upload", Toast.LENGTH_SHORT).show();
                } else {
                    Constants.fragmentName = "signature basic";
                    new NewKycActivity().SignatureshowDialog(getActivity());
                }
            }
        });

        // Both proof names start hidden; restoreSavedData shows them again when a finished session
        // saved file names.
        filename1 = rootView.findViewById(R.id.txtDpFileName1);
        filename2 = rootView.findViewById(R.id.txtDpFileName2);

        filename1.setVisibility(View.GONE);
        filename2.setVisibility(View.GONE);

        // Tapping a file name removes that document from the upload list
        filename1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Removing the first document shifts the second into its place: with documents
                // [A,B] shown as names a and b, a tap leaves [B] with b shown in filename1 and
                // filename2 hidden. filename1 is hidden only when no document is left.
                filename2.setVisibility(View.GONE);
                if (Constants.basicDocuments.size() > 0) {
                    Constants.basicDocuments.remove(0);
                    filename1.setText(filename2.getText().toString().trim());
                    if (Constants.basicDocuments.size() == 0) {
                        filename1.setVisibility(View.GONE);
                    }
                }
            }
        });

        filename2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Drops the second document and hides its name; filename1 and the first document
                // are left as they are.
                filename2.setVisibility(View.GONE);
                Constants.basicDocuments.remove(1);

            }
        });
        Signaturefilename.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clearing the document, its name and signatureProofUploaded means that save asks
                // for a signature again whenever the record flag is "N".
                Signaturefilename.setVisibility(View.GONE);
                Constants.signatureDocuments.remove(0);
                Constants.CameraFileName ="";
                Constants.signatureProofUploaded =false;
            }
        });



            // The position indexes straight into occupationList, and only the description is kept,
            // since the occupation lookup stores no code.
            spnOccupation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> parent, View view,
                                           int position, long id) {
                    occupationName = ((LookupGetSet) occupationList.get(position)).getName();
                }

                public void onNothingSelected(AdapterView<?> arg0) {

                }
            });

            // Keeps the code, not the description, of the chosen resident status for the saved
            // data string.
            spResidentStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> parent, View view,
                                           int position, long id) {
                    residentStatusCode = ((LookupGetSet) residentStatusList.get(position)).getCode();
                }

                public void onNothingSelected(AdapterView<?> arg0) {

                }
            });



            // Keeps the nationality code of the chosen entry; the record is matched by description
            // elsewhere.
            spNationality.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> parent, View view,
                                           int position, long id) {
                    nationalityCode = ((LookupGetSet) nationalityList.get(position)).getCode();
                }

                public void onNothingSelected(AdapterView<?> arg0) {

                }
            });

            // Fills the text fields and the fixed-choice spinners from the record;
            // restoreSavedData below may overwrite them.
            dataBinding();

            saveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    try {
                        // All values are captured first so that the change check, the validation
                        // and the saved string all use the same snapshot.
                        annualIncome = getAnnualIncomeField(RKYCBasicFrag.this).getText().toString().trim();
                        maidenName = getMaidenNameField(RKYCBasicFrag.this).getText().toString().trim();
                        fatherSpouseName = getFatherSpouseNameField(RKYCBasicFrag.this).getText().toString().trim();
                        motherName = getMotherNameField(RKYCBasicFrag.this).getText().toString().trim();
                        firstName = getFirstNameField(RKYCBasicFrag.this).getText().toString().trim();
                        middleName = getMiddleNameField(RKYCBasicFrag.this).getText().toString().trim();
                        lastName = getLastNameField(RKYCBasicFrag.this).getText().toString().trim();
                        motherMaidenName = getMotherMaidenNameField(RKYCBasicFrag.this).getText().toString().trim();
                        // getSelectedItem returns null for a spinner without an adapter, and the
                        // resulting exception is swallowed by the catch, which ends the save with
                        // no message.
                        maidenPrefix = getMaidenPrefixSpinner(RKYCBasicFrag.this).getSelectedItem().toString();
                        fatherSpouseOption = getFatherSpouseOptionSpinner(RKYCBasicFrag.this).getSelectedItem().toString();
                        fatherPrefix = getFatherPrefixSpinner(RKYCBasicFrag.this).getSelectedItem().toString();
                        motherPrefix = getMotherPrefixSpinner(RKYCBasicFrag.this).getSelectedItem().toString();
                        gender = getGenderSpinner(RKYCBasicFrag.this).getSelectedItem().toString().trim();
                        maritalStatus = getMaritalStatusSpinner(RKYCBasicFrag.this).getSelectedItem().toString();
                        String motherMaidenPrefix = getMotherMaidenPrefixSpinner(RKYCBasicFrag.this).getSelectedItem().toString();

                        // Only annual income, maiden name, the three names, maiden prefix, gender
                        // and marital status are compared with the record; a change only to
                        // father/spouse, mother, occupation, nationality or resident status does
                        // not mark the form changed. Comparisons are exact, so a record value in
                        // another case than the spinner entry counts as a change.
                        if (!annualIncome.equals(NewKycActivity.ArryList.get(0).getNANNUALINCOME()) || !maidenName.equals(NewKycActivity.ArryList.get(0).getCAPPLICANTMAIDENNAME()) || !firstName.equals(NewKycActivity.ArryList.get(0).getCFIRSTNAME()) || !middleName.equals(NewKycActivity.ArryList.get(0).getCSECONDNAME()) || !lastName.equals(NewKycActivity.ArryList.get(0).getCLASTNAME()) || !maidenPrefix.equals(NewKycActivity.ArryList.get(0).getCPREFIXMAIDENNAME())|| !gender.equals(NewKycActivity.ArryList.get(0).getCGENDER())|| !maritalStatus.equals(NewKycActivity.ArryList.get(0).getCMARITALSTATUS())) {
                            dataChanged = true;
                        }

                        // Encodes the choice as a two-digit code: "Spouse" in any case becomes
                        // "02", anything else "01"; restoreSavedData maps it back.
                        if (fatherSpouseOption.equalsIgnoreCase("Spouse")) {
                            fatherSpouseOption = "02";
                        } else {
                            fatherSpouseOption = "01";
                        }

                        // Checks run in this order and only the first failing one is shown; when
                        // all pass, changed data is uploaded and unchanged data completes locally.
                        if (annualIncome.isEmpty()) {
                            Toast.makeText(getContext(), "Annual Income cannot be empty", Toast.LENGTH_SHORT).show();

                        } else if (firstName.isEmpty()) {
                            Toast.makeText(getContext(), "FirstName cannot be empty", Toast.LENGTH_SHORT).show();
                        } else if (lastName.isEmpty()) {
                            Toast.makeText(getContext(), "Last Name cannot be empty", Toast.LENGTH_SHORT).show();
                        } else if (fatherSpouseOption.isEmpty()) {
                            Toast.makeText(getContext(), "Please select father /spouse", Toast.LENGTH_SHORT).show();
                        } else if (fatherSpouseName.isEmpty()) {
                            Toast.makeText(getContext(), "Please enter father / spouse name", Toast.LENGTH_SHORT).show();
                        } else if (Constants.basicDocuments.size() <= 0 && dataChanged) {
                            Toast.makeText(getContext(), "Please upload atleast one proof", Toast.LENGTH_SHORT).show();
                        }        else if (Constants.signatureDocuments.size() < 1 && NewKycActivity.ArryList.get(0).getCSIGNATURE().equalsIgnoreCase("N") && !Constants.signatureProofUploaded) {
                            Toast.makeText(getContext(), "Please upload signature proof", Toast.LENGTH_SHORT).show();
                        }
                        else if (dataChanged ) {
                            // The upload path completes in the upload reply handler, which builds
                            // basickycData only after the server accepts the files.
                            ServiceUpload();
                        } else {
                            // Fields are tilde-joined in the order that restoreSavedData reads
                            // back: 0 user name, 1-3 first, middle and last name, 4 resident
                            // status code, 5 first letter of gender, 6 marital status, 7
                            // father/spouse name, 8 nationality code, 9-10 maiden prefix and name,
                            // 11-12 father and mother prefixes, 13 mother name, 14 father/spouse
                            // code, 15 occupation, 16 annual income, 17 mother maiden name, then a
                            // trailing tilde. "Female" is stored as "F".
                            Constants.basickycData = Constants.UserName + "~" + firstName + "~" + middleName + "~" + lastName + "~" + residentStatusCode + "~" + gender.charAt(0) + "~" + maritalStatus + "~" + fatherSpouseName + "~" + nationalityCode + "~" + maidenPrefix + "~" + maidenName + "~" + fatherPrefix + "~" + motherPrefix + "~" + motherName + "~" + fatherSpouseOption + "~" + occupationName + "~" + annualIncome + "~" + motherMaidenName + "~";
                            // These flags mark the step done; BasicKycFlag "1" makes the next
                            // onCreateView restore the form from basickycData.
                            Constants.enableESign = true;
                            Constants.RekycKRACompleted = "Y";
                            Constants.BasicKycFlag = "1";
                            alertMsg("Your details have been validated successfully. Please proceed to Esign for confirmation.");
                        }
                    } catch (Exception ignored) {
                        ignored.getMessage();
                    }
                }
            });
            // A finished step restores its saved values over the record; otherwise any proof
            // documents picked earlier are discarded.
            if (Constants.BasicKycFlag.contains("1")) {
                restoreSavedData();
            } else {
                Constants.basicDocuments.clear();
            }


            // A pending request whose name contains "kyc" blocks editing. If the step is not yet
            // completed ("" or "N"), OK leaves the screen through onBackPressed.
            if (Constants.RekycPendingReqName.toLowerCase().contains("kyc") && (Constants.RekycKRACompleted.trim().equals("") || Constants.RekycKRACompleted.trim().equals("N"))) {
                AlertDialog alert = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme).create();
                alert.setTitle("Alert");
                alert.setCancelable(false);
                alert.setMessage("Your Basic KYC Modification Request is in process. Please wait till the requested modification is completed.");
                alert.setIcon(R.drawable.spam);
                alert.setButton("OK", new

                        DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                getActivity().onBackPressed();
                            }
                        });

                alert.show();
                // The message view exists only after show(), so the font is applied afterwards.
                TextView errorText = alert.findViewById(android.R.id.message);
                errorText.setTypeface(ResourcesCompat.getFont(hostActivity, R.font.times_new_roman));
            }

            // With the step already completed ("Y"), the same notice only locks the fields when OK
            // is tapped.
            if (Constants.RekycPendingReqName.toLowerCase().contains("kyc") && Constants.RekycKRACompleted.trim().equals("Y")) {
                AlertDialog alert = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme).create();
                alert.setTitle("Alert");
                alert.setCancelable(false);
                alert.setMessage("Your Basic KYC Modification Request is in process. Please wait till the requested modification is completed.");
                alert.setIcon(R.drawable.spam);
                alert.setButton("OK", new

                        DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                disableFields(RKYCBasicFrag.this);
                            }
                        });

                alert.show();
                TextView errorText = alert.findViewById(android.R.id.message);
                errorText.setTypeface(ResourcesCompat.getFont(hostActivity, R.font.times_new_roman));
            }

            // A record whose entity flag is "N" gets a view-only notice, and OK locks the fields.
            if (NewKycActivity.ArryList.get(0).getCENTITY().equalsIgnoreCase("N")) {
                AlertDialog alert = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme).create();
                alert.setTitle("Non Individual Account Type");
                alert.setCancelable(false);
                alert.setMessage("This account type can only view data");
                alert.setIcon(R.drawable.spam);
                alert.setButton("OK", new

                        DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                disableFields(RKYCBasicFrag.this);

                            }
                        });

                alert.show();
                TextView errorText = alert.findViewById(android.R.id.message);
                errorText.setTypeface(ResourcesCompat.getFont(hostActivity, R.font.times_new_roman));
            }
            // The occupation reply handler is the lookup path that stops the spinner and clears
            // the window touch block.
            ServiceCallOccupation();
        } catch(Exception ignored){
                ignored.getMessage();
            }

            // Returned even after a caught exception, possibly with only part of the setup done.
            return rootView;

        }

        /**
         * Static accessors take a fragment instance and return its private views; the save handler
         * and the delayed lookup runnables reach the views through them.
         */
        public static EditText getAnnualIncomeField (RKYCBasicFrag fragment) {
            return fragment.edtAnnualInc;
        }

        public static EditText getFatherSpouseNameField(RKYCBasicFrag fragment) {
            return fragment.edtFatherSpName;
        }

        public static EditText getMotherNameField(RKYCBasicFrag fragment) {
            return fragment.edtMotherName;
        }

        public static EditText getFirstNameField(RKYCBasicFrag fragment) {
            return fragment.edtFirstName;
        }

        public static EditText getMiddleNameField(RKYCBasicFrag fragment) {
            return fragment.edtMiddleName;
        }

        public static EditText getLastNameField(RKYCBasicFrag fragment) {
            return fragment.edtLastName;
        }

        public static EditText getMaidenNameField ( RKYCBasicFrag fragment){
            return fragment.edtMaidenName;
        }

        public static EditText getMotherMaidenNameField(RKYCBasicFrag fragment){
            return fragment.edtMotherMaidenName;
        }

        public static Spinner getMaidenPrefixSpinner (RKYCBasicFrag fragment){
            return fragment.spMaidenCat;
        }

        public static Spinner getFatherSpouseOptionSpinner (RKYCBasicFrag fragment){
            return fragment.spFatherSpuseOpt;
        }

        public static Spinner getFatherPrefixSpinner (RKYCBasicFrag fragment){
            return fragment.spFatherCat;
        }

        public static Spinner getMotherPrefixSpinner (RKYCBasicFrag fragment){
            return fragment.spMotherCat;
        }

        public static Spinner getGenderSpinner (RKYCBasicFrag fragment){
            return fragment.spGender;
        }


        public static Spinner getMaritalStatusSpinner (RKYCBasicFrag fragment){
            return fragment.spMaritialStatus;
        }

         public static Spinner getMotherMaidenPrefixSpinner (RKYCBasicFrag fragment){
            return fragment.spMotherMaidenCat;
        }

        /**
         * The static trigger methods forward to private service calls, so code holding only a
         * fragment reference can start them.
         */
        public static void triggerUpload (RKYCBasicFrag fragment){
            fragment.ServiceUpload();
        }

        /**
         * disableFields locks each input one by one through diableUI, unlike disableUI, which
         * blocks touches on the whole window.
         */
        public static void disableFields (RKYCBasicFrag fragment){
            fragment.diableUI();
        }

        public static void triggerOtp (RKYCBasicFrag fragment){
            fragment.ServiceCallOTP();
        }

         /**
          * Lets the lookup reply handler reach the private nationality parser.
          */
         public static void handleNationality (RKYCBasicFrag fragment, String data){
            fragment.jsonParsingNationality(data);
         }

        public static Spinner getNationalitySpinner (RKYCBasicFrag fragment){
            return fragment.spNationality;
        }
        public static Spinner getOccupationSpinner (RKYCBasicFrag fragment){
            return fragment.spnOccupation;
        }

        public static Spinner getResidentStatusSpinner (RKYCBasicFrag fragment){
            return fragment.spResidentStatus;
        }




        /**
         * Once stopped, worker threads drop their replies; the next service call sets "start"
         * again, which also lets replies from older calls still in flight be handled.
         */
        @Override
        public void onStop () {
            super.onStop();
            serviceState = "stop";
        }

        /**
         * Hides the keyboard first; getCurrentFocus() returns null when no view has focus, and the
         * resulting exception is swallowed so the call still goes out.
         */
        private void ServiceCallResidentialStatus () {
            try {
                // The same hide-keyboard step opens each lookup and upload method.
                InputMethodManager heyImm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
                heyImm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);

            } catch (Exception ignored) {
                ignored.getMessage();
            }

            serviceState = "start";

            PropertyInfo[] info = new PropertyInfo[4];
            info[0] = new PropertyInfo();
            info[1] = new PropertyInfo();
            info[2] = new PropertyInfo();
            info[3] = new PropertyInfo();


            info[0].setName("lcFirmNumber");
            info[0].setValue(Constants.ConLDFirmNum);

            info[1].setName("lcFinancialYear");
            info[1].setValue(Constants.ConLDFinYrs);

            info[2].setName("lcBranchId");
            info[2].setValue(Constants.ConBranchId);

            info[3].setName("lcDataString");
            info[3].setValue(Constants.LD_ConStr);

            // The reply has neither the nationality nor the occupation marker, so fileHandler
            // sends it to jsonParsing.
            initiateSerViceCall("getResidentialstatus", info);

        }

        /**
         * Public, unlike the other two lookups, and called last in onCreateView. It sends the same
         * four shared arguments plus an empty tcOccupation.
         */
        public void ServiceCallOccupation () {
            try {
                InputMethodManager heyImm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
                heyImm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);

            } catch (Exception ignored) {
                ignored.getMessage();
            }


            serviceState = "start";

            PropertyInfo[] info = new PropertyInfo[5];
            info[0] = new PropertyInfo();
            info[1] = new PropertyInfo();
            info[2] = new PropertyInfo();
            info[3] = new PropertyInfo();
            info[4] = new PropertyInfo();

            info[0].setName("lcFirmNumber");
            info[0].setValue(Constants.ConLDFirmNum);

            info[1].setName("lcFinancialYear");
            info[1].setValue(Constants.ConLDFinYrs);

            info[2].setName("lcBranchId");
            info[2].setValue(Constants.ConBranchId);

            info[3].setName("lcDataString");
            info[3].setValue(Constants.LD_ConStr);

            // An empty value is sent for tcOccupation with every request.
            info[4].setName("tcOccupation");
            info[4].setValue("");


            initiateSerViceCall("getKraOccupation", info);
        }

        /**
         * The four arguments are the firm number, financial year, branch id and data string held
         * in Constants.
         */
        private void ServiceCallNationality () {
            try {
                InputMethodManager heyImm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
                heyImm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);

            } catch (Exception ignored) {
                ignored.getMessage();
            }

            serviceState = "start";

            PropertyInfo[] info = new PropertyInfo[4];
            info[0] = new PropertyInfo();
            info[1] = new PropertyInfo();
            info[2] = new PropertyInfo();
            info[3] = new PropertyInfo();

            info[0].setName("lcFirmNumber");
            info[0].setValue(Constants.ConLDFirmNum);

            info[1].setName("lcFinancialYear");
            info[1].setValue(Constants.ConLDFinYrs);

            info[2].setName("lcBranchId");
            info[2].setValue(Constants.ConBranchId);

            info[3].setName("lcDataString");
            info[3].setValue(Constants.LD_ConStr);

            // The reply is recognised by the CNATIONALITYCODE marker in fileHandler.
            initiateSerViceCall("getNationality", info);
        }

        /**
         * Starts the spinner, which the OTP reply handler stops. The client code is passed through
         * AESUtils.et, and if that throws, tcClientcode is sent as null.
         */
        private void ServiceCallOTP () {
            loadingView.start();
            String cSelectedClient3 = null;
            try {
                cSelectedClient3 = AESUtils.et(clientSelectField.getText().toString().trim());
            } catch (Exception ignored) { }

            serviceState = "start";

            // Eight arguments in this order; the firm argument here is named lcFirmnumber, with a
            // lower-case n, unlike lcFirmNumber in the lookups.
            PropertyInfo[] info = new PropertyInfo[8];
            info[0] = new PropertyInfo();
            info[1] = new PropertyInfo();
            info[2] = new PropertyInfo();
            info[3] = new PropertyInfo();
            info[4] = new PropertyInfo();
            info[5] = new PropertyInfo();
            info[6] = new PropertyInfo();
            info[7] = new PropertyInfo();

            info[0].setName("tcClientcode");
            info[0].setValue(cSelectedClient3);

            info[1].setName("lcFirmnumber");
            info[1].setValue(Constants.ConLDFirmNum);


            info[2].setName("lcFinancialYear");
            info[2].setValue(Constants.ConLDFinYrs);

            info[3].setName("lcBranchId");
            info[3].setValue(Constants.ConBranchId);


            info[4].setName("lcDataString");
            info[4].setValue(Constants.LD_ConStr);

            info[5].setName("tcNewMobile");
            info[5].setValue("");

            info[6].setName("tcNewEmailid");
            info[6].setValue("");

            info[7].setName("tcOption");
            info[7].setValue("BRANCHREKYC");


            initiateSerViceCall("EkycOtp", info);
        }

        /**
         * Sends the client code and the typed OTP, both passed through AESUtils.et, with an empty
         * email OTP and tcOption "BRANCHREKYC". Unlike the OTP request it sends no firm, year,
         * branch or data-string arguments. If encryption throws, the values not yet set stay
         * unset.
         */
        private void ServiceCallConfirmOTP () {
            loadingView.start();
            serviceState = "start";
            PropertyInfo lcClient = new PropertyInfo(), lcSubCode = new PropertyInfo(), lcEmailOTP = new PropertyInfo(), lcMobileOTP = new PropertyInfo();
            try {
                lcClient.setValue(AESUtils.et(clientSelectField.getText().toString().trim()));
                lcMobileOTP.setValue(AESUtils.et(editText.getText().toString().trim()));
            } catch (Exception ignored) { }
            lcClient.setName("tcClientcode");
            lcSubCode.setName("tcOption");
            lcSubCode.setValue("BRANCHREKYC");
            lcEmailOTP.setName("tcEmailOtp");
            lcEmailOTP.setValue("");
            lcMobileOTP.setName("tcMobileOTP");
            initiateSerViceCall("OTPConfirmation", new PropertyInfo[]{lcClient, lcSubCode, lcEmailOTP, lcMobileOTP});
        }

        /**
         * Blocks window touches and starts the spinner before building the payload, and the upload
         * reply handler undoes both. Needs at least one entry in Constants.basicDocuments: two or
         * more send the first two joined by "~", otherwise the first alone. Names come from the
         * name views in the same order, e.g. documents [A,B] named "p.jpg" and "q.jpg" send "A~B"
         * and "p.jpg~q.jpg".
         */
        private void ServiceUpload () {
            try {
                uploadType = "proof";
                loadingView.start();
                disableUI();

                InputMethodManager heyImm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
                heyImm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            } catch (Exception ignored) {
                ignored.getMessage();
            }

            String document = "";
            String fileNames = "";
            // More than two entries still send only the first two.
            if (Constants.basicDocuments.size() > 1) {
                document = Constants.basicDocuments.get(0) + "~" + Constants.basicDocuments.get(1);
                fileNames = filename1.getText().toString() + "~" + filename2.getText().toString();
            } else {
                document = Constants.basicDocuments.get(0);
                fileNames = filename1.getText().toString();
            }
            // Saved so that restoreSavedData can show the names again after the step completes.
            Constants.RKYCBasicFileName = fileNames;

            serviceState = "start";

            PropertyInfo[] info = new PropertyInfo[2];
            info[0] = new PropertyInfo();
            info[1] = new PropertyInfo();

            info[0].setName("lcBase64");
            info[0].setValue(document);

            info[1].setName("tcFileName");
            info[1].setValue(fileNames);

            initiateSerViceCallUpload("UploadDocimageData", info);
        }

        /**
         * Same as the proof upload, but with the single signature document. Its name is saved in
         * Constants.RKYCSignatureFileName, which onCreateView checks to decide whether to hide the
         * signature area.
         */
        private void signatureServiceUpload () {
            try {
                uploadType = "signature";
                loadingView.start();
                disableUI();

                InputMethodManager heyImm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
                heyImm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            } catch (Exception ignored) {
                ignored.getMessage();
            }

            // Requires one entry in Constants.signatureDocuments.
            String document = Constants.signatureDocuments.get(0);

                Constants.RKYCSignatureFileName = Signaturefilename.getText().toString();

            serviceState = "start";

            PropertyInfo[] info = new PropertyInfo[2];
            info[0] = new PropertyInfo();
            info[1] = new PropertyInfo();

            info[0].setName("lcBase64");
            info[0].setValue(document);

            info[1].setName("tcFileName");
            info[1].setValue(Constants.RKYCSignatureFileName);

            initiateSerViceCallUpload("UploadDocimageData", info);
        }

        public static void triggerSignatureUpload (RKYCBasicFrag fragment){
            fragment.signatureServiceUpload();
        }

        /**
         * Reads back the basickycData layout built at completion; split with limit -1 keeps empty
         * fields, so the indexes stay aligned, e.g. "U~A~~B~..." gives [1]="A", [2]="", [3]="B".
         * The gender letter is matched by setSpinText as a substring: "M" selects only Male, "F"
         * Female and "T" Transgender. Indexes 0, 4, 8 and 15 are not written back here. A short or
         * missing string throws, and the exception is swallowed, leaving the later fields as
         * dataBinding set them.
         */
        private void restoreSavedData () {
            try {
                String[] recordDetails = Constants.basickycData.split("\\~", -1);
                edtFirstName.setText(recordDetails[1]);
                edtMiddleName.setText(recordDetails[2]);
                edtLastName.setText(recordDetails[3]);
                setSpinText(spGender, recordDetails[5]);
                setSpinText(spMaritialStatus, recordDetails[6]);
                edtFatherSpName.setText(recordDetails[7]);
                setSpinText(spMaidenCat, recordDetails[9]);
                edtMaidenName.setText(recordDetails[10]);
                setSpinText(spFatherCat, recordDetails[11]);
                setSpinText(spMotherCat, recordDetails[12]);
                edtMotherName.setText(recordDetails[13]);
                // Code "02" maps back to Spouse; any other code shows Father.
                setSpinText(spFatherSpuseOpt, recordDetails[14].equals("02") ? "Spouse" : "Father");
                edtAnnualInc.setText(recordDetails[16]);
                edtMotherMaidenName.setText(recordDetails[17]);

                // A tilde means two proof files were uploaded, so both names return to their
                // views; otherwise one name is shown.
                if (Constants.RKYCBasicFileName.contains("~")) {
                    String[] fileNames = Constants.RKYCBasicFileName.split("\\~", -1);
                    filename1.setText(fileNames[0]);
                    filename2.setText(fileNames[1]);
                    filename1.setVisibility(View.VISIBLE);
                    filename2.setVisibility(View.VISIBLE);
                } else {
                    filename1.setText(Constants.RKYCBasicFileName);
                    filename1.setVisibility(View.VISIBLE);
                }

            } catch (Exception ignored) {
                ignored.getMessage();
            }
        }

        /**
         * Depth-first: each child is disabled and, if it is itself a container, so are its
         * children, so rows nested at any depth end up disabled. The container passed in stays
         * enabled.
         */
        private void disableAllViews (ViewGroup parentView){
            int childCount = parentView.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = parentView.getChildAt(i);
                child.setEnabled(false);
                // Check if this child is a ViewGroup to handle its children
                if (child instanceof ViewGroup) {
                    disableAllViews((ViewGroup) child); // Recursive call for nested ViewGroups
                }
            }
        }

        /**
         * Starts a new thread for each call, with no queue, so the three lookups may return in any
         * order; the routing in fileHandler does not depend on that order. A session-expiry reply
         * goes to AndroidUtils.sessionAlert instead of the handler.
         */
        public void initiateSerViceCall (String fileName, PropertyInfo[] info){
            Thread secondary = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        String artDisplay = "";
                        artDisplay = AndroidUtils.callWebService(fileName, info);
                        if (serviceState.equalsIgnoreCase("start")) {
                            // Expiry is recognised by prefix, so any reply starting with this text
                            // counts as expired.
                            if (artDisplay.startsWith("01~Session Expired, Please Re-login")) {
                                AndroidUtils.sessionAlert(getContext());
                            } else {
                                Message message = new Message();
                                message.obj = artDisplay;
                                fileHandler(artDisplay);
                            }
                        }

                    } catch (Exception ignored) {

                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                            }
                        }, 100);
                    }
                }

                // Runs on the worker thread. The OTP branch posts to the main thread itself, while
                // the lookup parsers build their lists here and post their own view changes.
                public void fileHandler (String artDisplay){
                    try {
                        // The client's OTP replies come first: a sent OTP reopens the dialog for its
                        // entry, and a verified one fills the screen from the client's KYC record.
                        // Other replies are parsed only when they start with "99~". The JSON after the first
                        // "~" is routed by a marker field name it contains: nationality, then
                        // occupation, and otherwise the residential status list.
                        if (fileName.equals("EkycOtp") || fileName.equals("OTPConfirmation")) {
                            new Handler(Looper.getMainLooper()).post(() -> {
                                loadingView.stop();
                                if (!artDisplay.trim().startsWith("99~")) {
                                    // An empty reply becomes a connection message; any other reply
                                    // not starting with "99~" is shown as the server sent it.
                                    alertMsg(artDisplay.isEmpty() ? "Could not connnect to server. Please try again Later" : artDisplay.trim());
                                } else if (fileName.equals("EkycOtp")) {
                                    // The send button dismissed the dialog, so a sent OTP shows it
                                    // again for entry.
                                    dialog.show();
                                } else {
                                    dialog.dismiss();
                                    // Limit 2 keeps everything after the first tilde, including
                                    // any further tildes in the record.
                                    Constants.RekycResponse = artDisplay.trim().split("\\~", 2)[1];
                                    new NewKycActivity$2((NewKycActivity) hostActivity).start();
                                }
                            });
                        } else if ((artDisplay.trim()).startsWith("99~")) {
                            // split without a limit passes on only the text between the first and
                            // second tildes, so a lookup payload cannot itself contain a tilde.
                            if (artDisplay.contains("CNATIONALITYCODE")) {
                                handleNationality(RKYCBasicFrag.this, artDisplay.split("\\~")[1]);
                            } else if (artDisplay.contains("COCCUPATIONDESC")) {
                                jsonParsingOccupation(artDisplay.split("\\~")[1]);
                            } else {
                                jsonParsing(artDisplay.split("\\~")[1]);
                            }
                        }

                    } catch (Exception ignored) {
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                            }
                        }, 100);
                        android.widget.Toast.makeText(getContext(), "java.net.SocketTimeoutException", android.widget.Toast.LENGTH_SHORT).show();


                    }
                }

            });
            secondary.start();
        }

        /**
         * Upload counterpart of initiateSerViceCall, with the same threading and stop check. Every
         * outcome has to stop the spinner and clear the FLAG_NOT_TOUCHABLE block set by the upload
         * methods, or the window stays untouchable.
         */
        public void initiateSerViceCallUpload (String fileName, PropertyInfo[]
        info){
            Thread secondary = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        String artDisplay = "";
                        artDisplay = AndroidUtils.callWebService(fileName, info);
                        // Same stop check as the lookup calls; an upload reply after onStop is not
                        // parsed, but the touch block and spinner are still cleared.
                        if (serviceState.equalsIgnoreCase("start")) {
                            if (artDisplay.startsWith("01~Session Expired, Please Re-login")) {
                                // Spinner and touch block are cleared on the main thread, while
                                // the session alert is raised from this thread.
                                new Handler(Looper.getMainLooper()).post(() -> {
                                    loadingView.stop();
                                    enableUI();
                                });
                                AndroidUtils.sessionAlert(getContext());
                            } else {
                                Message message = new Message();
                                message.obj = artDisplay;
                                fileHandler(artDisplay);
                            }
                        } else {
                            new Handler(Looper.getMainLooper()).post(() -> {
                                loadingView.stop();
                                enableUI();
                            });
                        }

                    } catch (Exception ignored) {
                        // On an exception only the touch block is lifted, after 100 ms.
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                enableUI();
                            }
                        }, 100);
                    }
                }

                // Three outcomes: accepted ("99~"), rejected with a server message, or an empty
                // reply. This runs on the worker thread, so all view work is posted to the main
                // thread with a 100 ms delay.
                public void fileHandler (String artDisplay){
                        try {
                            if (!artDisplay.isEmpty()) {
                            if ((artDisplay.trim()).startsWith("99~")) {
                                // A proof upload is followed by the signature upload when the signature is still missing
                                if (uploadType.equalsIgnoreCase("proof") && NewKycActivity.ArryList.get(0).getCSIGNATURE().equalsIgnoreCase("N") && !Constants.signatureProofUploaded) {
                                    // The chained upload keeps the running spinner and touch
                                    // block, and sets uploadType to "signature", so its own
                                    // accepted reply takes the else branch. Trace: proof reply
                                    // "99~..." with flag "N" leads to the signature upload, whose
                                    // "99~..." reply leads to completion below.
                                    triggerSignatureUpload(RKYCBasicFrag.this);
                                }  else {
                                    Handler handler = new Handler(Looper.getMainLooper());
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            loadingView.stop();
                                            enableUI();

                                            // Built from the values captured at save time, in the
                                            // same layout as the local completion path, so
                                            // restoreSavedData can read either.
                                            Constants.basickycData = Constants.UserName + "~" + firstName + "~" + middleName + "~" + lastName + "~" + residentStatusCode + "~" + gender.charAt(0) + "~" + maritalStatus + "~" + fatherSpouseName + "~" + nationalityCode + "~" + maidenPrefix + "~" + maidenName + "~" + fatherPrefix + "~" + motherPrefix + "~" + motherName + "~" + fatherSpouseOption + "~" + occupationName + "~" + annualIncome + "~" + motherMaidenName + "~";
                                            Constants.enableESign = true;
                                            Constants.RekycKRACompleted = "Y";
                                            Constants.BasicKycFlag = "1";
                                            // Marks the signature as uploaded, so later saves stop
                                            // asking for one even when the record flag is "N".
                                            Constants.signatureProofUploaded = true;
                                            alertMsg("Your details have been validated sucessfully. Please proceed to Esign for confirmation.");

                                        }
                                    }, 100);
                                }
                            } else {
                                Handler handler = new Handler(Looper.getMainLooper());
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // A reply containing this server path error gets a fixed
                                        // re-upload message instead of the raw text.
                                        boolean uploadError = artDisplay.contains("01~Could not find a part of the path 'C:\\inetpub\\wwwroot\\LdMobileService\\EkycDocimages\\'");
                                        if (uploadError) {
                                            alertMsg("Some of your proof got corrupt when you change the menu \\n Kinldy re-upload the proof");
                                            loadingView.stop();
                                            enableUI();
                                        } else {
                                            alertMsg(artDisplay.trim());
                                            loadingView.stop();
                                            enableUI();
                                        }


                                    }
                                }, 100);
                            }
                            } else {
                                // An empty reply is treated as a failed connection.
                                Handler handler = new Handler(Looper.getMainLooper());
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        alertMsg("Could not connnect to server. Please try again Later");
                                        loadingView.stop();
                                        enableUI();
                                    }
                                }, 100);
                            }

                        } catch (Exception ignored) {
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    loadingView.stop();
                                    enableUI();
                                }
                            }, 100);
                            android.widget.Toast.makeText(getContext(), "java.net.SocketTimeoutException", android.widget.Toast.LENGTH_SHORT).show();

                        }
                }

            });
            secondary.start();
        }


        /**
         * Parses an object whose "GT" array holds resident status entries; a missing key, or the
         * literal text "null", becomes an empty name or code. The list is replaced before parsing,
         * and an empty array changes no views.
         */
        public void jsonParsing (String artDisplay){
            try {
                JSONObject jsonObject = new JSONObject(artDisplay);
                JSONArray jsonArray = jsonObject.getJSONArray("GT");
                LookupGetSet itemList;
                residentStatusList = new ArrayList<>();


                if (jsonArray.length() == 0) {
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                        }


                    }, 1000);

                } else {

                    for (int i = 0; i < jsonArray.length(); i++) {
                        itemList = new LookupGetSet();
                        JSONObject jObject = jsonArray.getJSONObject(i);

                        // JSONObject.getString turns a JSON null into the text "null", which is
                        // why that text is tested here.
                        if (jObject.has("CRESDSTATUSDESC") && !jObject.getString("CRESDSTATUSDESC").equals("null") ) {
                            itemList.setName(jObject.getString("CRESDSTATUSDESC").trim());
                        } else {
                            itemList.setName("");
                        }

                        if (jObject.has("CRESDSTATUSCODE") && !jObject.getString("CRESDSTATUSCODE").equals("null")) {
                            itemList.setCode(jObject.getString("CRESDSTATUSCODE").trim());
                        } else {
                            itemList.setCode("");
                        }

                        residentStatusList.add(itemList);
                    }

                    // After one second on the main thread, the adapter is set and setSpinText
                    // selects by substring, which leaves the last entry containing the record's
                    // description.
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                lookupAdapter = new CustAdaRekycSpn(getActivity(), residentStatusList);
                                getResidentStatusSpinner(RKYCBasicFrag.this).setAdapter(lookupAdapter);
                                setSpinText(getResidentStatusSpinner(RKYCBasicFrag.this), NewKycActivity.ArryList.get(0).getCRESDSTATUSDESC().trim());
                            } catch (Exception e) {
                                e.getMessage();
                            }
                        }
                    }, 1000);

                    // Posted second with the same delay, so it runs after the adapter is set; an
                    // exact, case-insensitive, trimmed match then overrides the substring choice.
                    // With entries "AB" and "XAB" and a record "AB", setSpinText ends on "XAB" and
                    // this loop moves the choice back to "AB".
                    Handler handler2 = new Handler(Looper.getMainLooper());
                    handler2.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {

                                String resStatusDesc = NewKycActivity.ArryList.get(0).getCRESDSTATUSDESC().trim();
                                if (!resStatusDesc.isEmpty()) {
                                    for (int i = 0; i < residentStatusList.size(); i++) {
                                        if ((((LookupGetSet) residentStatusList.get(i)).getName()).trim().equalsIgnoreCase(resStatusDesc)) {

                                            getResidentStatusSpinner(RKYCBasicFrag.this).setSelection(i);

                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.getMessage();
                            }
                        }
                    }, 1000);
                }

            } catch (Exception e) {
                e.getMessage();

            }
        }


        /**
         * Builds names only, with no codes, since the occupation listener keeps the description.
         * Both the empty and the filled case stop the spinner and clear the touch block after one
         * second; a parse error only clears the touch block.
         */
        public void jsonParsingOccupation (String artDisplay){
            try {
                JSONObject jsonObject = new JSONObject(artDisplay);
                JSONArray jsonArray = jsonObject.getJSONArray("GT");
                LookupGetSet itemList;
                occupationList = new ArrayList<>();

                if (jsonArray.length() == 0) {
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadingView.stop();
                           enableUI();


                        }
                    }, 1000);

                } else {

                    for (int i = 0; i < jsonArray.length(); i++) {
                        itemList = new LookupGetSet();
                        JSONObject jObject = jsonArray.getJSONObject(i);

                        if (jObject.has("COCCUPATIONDESC") && !jObject.getString("COCCUPATIONDESC").equals("null") ) {
                            // Appended in step with occupationList, but to a list that persists
                            // across replies.
                            occupationNames.add(jObject.getString("COCCUPATIONDESC").trim());
                            itemList.setName(jObject.getString("COCCUPATIONDESC").trim());
                        } else {
                            occupationNames.add("");
                            itemList.setName("");
                        }

                        occupationList.add(itemList);
                    }

                    // Spinner stop and touch release come first in this runnable, so a failure
                    // while setting the adapter still leaves the screen usable.
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                loadingView.stop();
                                enableUI();
                                lookupAdapter = new CustAdaRekycSpn(getActivity(), occupationList);
                                getOccupationSpinner(RKYCBasicFrag.this).setAdapter(lookupAdapter);
                               setSpinText(getOccupationSpinner(RKYCBasicFrag.this), NewKycActivity.ArryList.get(0).getCOCCUPATION().trim());

                            } catch (Exception e) {
                                e.getMessage();
                                enableUI();
                            }
                        }
                    }, 1000);


                    Handler handler2 = new Handler(Looper.getMainLooper());
                    handler2.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {

                                String occupationDesc = NewKycActivity.ArryList.get(0).getCOCCUPATION().trim();
                                if (!occupationDesc.isEmpty()) {
                                    for (int i = 0; i < occupationList.size(); i++) {
                                        if ((((LookupGetSet) occupationList.get(i)).getName()).trim().equalsIgnoreCase(occupationDesc)) {

                                            getOccupationSpinner(RKYCBasicFrag.this).setSelection(i);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.getMessage();
                                enableUI();
                            }
                        }
                    }, 1000);

                }


            } catch (Exception e) {
                e.getMessage();
                enableUI();

            }
        }


        /**
         * Same shape as the resident status parser, using CNATIONALITYDESC and CNATIONALITYCODE;
         * the record's nationality text is matched against the descriptions, while the listener
         * stores the code.
         */
        private void jsonParsingNationality (String artDisplay){
            try {
                JSONObject jsonObject = new JSONObject(artDisplay);
                JSONArray jsonArray = jsonObject.getJSONArray("GT");
                LookupGetSet itemList;
                nationalityList = new ArrayList<>();

                if (jsonArray.length() == 0) {
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                           enableUI();


                        }
                    }, 1000);

                } else {

                    for (int i = 0; i < jsonArray.length(); i++) {
                        itemList = new LookupGetSet();
                        JSONObject jObject = jsonArray.getJSONObject(i);

                        if (jObject.has("CNATIONALITYDESC") && !jObject.getString("CNATIONALITYDESC").equals("null") ) {
                            itemList.setName(jObject.getString("CNATIONALITYDESC").trim());
                        } else {
                            itemList.setName("");
                        }

                        if (jObject.has("CNATIONALITYCODE") && !jObject.getString("CNATIONALITYCODE").equals("null")) {
                            itemList.setCode(jObject.getString("CNATIONALITYCODE").trim());
                        } else {
                            itemList.setCode("");
                        }


                        nationalityList.add(itemList);
                    }

                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                lookupAdapter = new CustAdaRekycSpn(getActivity(), nationalityList);
                                getNationalitySpinner(RKYCBasicFrag.this).setAdapter(lookupAdapter);
                               setSpinText(getNationalitySpinner(RKYCBasicFrag.this), NewKycActivity.ArryList.get(0).getCNATIONALITY().trim());

                            } catch (Exception e) {
                                e.getMessage();
                                enableUI();
                            }
                        }
                    }, 1000);


                    Handler handler2 = new Handler(Looper.getMainLooper());
                    handler2.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {

                                String nationDesc = NewKycActivity.ArryList.get(0).getCNATIONALITY().trim();
                                if (!nationDesc.isEmpty()) {
                                    for (int i = 0; i < nationalityList.size(); i++) {
                                        if ((((LookupGetSet) nationalityList.get(i)).getName()).trim().equalsIgnoreCase(nationDesc)) {

                                            getNationalitySpinner(RKYCBasicFrag.this).setSelection(i);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.getMessage();
                                enableUI();
                            }
                        }
                    }, 1000);

                }


            } catch (Exception e) {
                e.getMessage();
                enableUI();

            }
        }


        /**
         * Per-view lock used after the status alerts: every input, both browse buttons and save
         * are disabled. No method in this class enables them again; enableUI only clears the
         * window flag.
         */
        private void diableUI () {
            edtAnnualInc.setEnabled(false);
            edtMaidenName.setEnabled(false);
            edtFatherSpName.setEnabled(false);
            edtMotherName.setEnabled(false);
            edtFirstName.setEnabled(false);
            edtMiddleName.setEnabled(false);
            edtLastName.setEnabled(false);
            edtMotherMaidenName.setEnabled(false);
            spMaidenCat.setEnabled(false);
            spFatherSpuseOpt.setEnabled(false);
            spFatherCat.setEnabled(false);
            spMotherCat.setEnabled(false);
            spGender.setEnabled(false);
            spMaritialStatus.setEnabled(false);
            spMotherMaidenCat.setEnabled(false);
            documentBrowseButton.setEnabled(false);
            signatureBrowseButton.setEnabled(false);
            spnOccupation.setEnabled(false);
            spResidentStatus.setEnabled(false);
            spNationality.setEnabled(false);
            saveButton.setEnabled(false);

        }

        /**
         * nextInt(999999) yields 0 to 999998, padded to six digits, so 42 becomes "000042" and
         * 999999 never occurs.
         */
        public static String getRandomNumberString () {
            Random random = new Random();
            int number = random.nextInt(999999);

            return String.format("%06d", number);
        }

        /**
         * Sets the dialog layout again on every open, so the OTP views are looked up and their
         * listeners attached again each time. Send dismisses the dialog and requests an OTP, and
         * the reply handler reopens it on success. Submit needs a non-empty entry before it
         * confirms. The dialog is cancelable, so the back key closes it.
         */
        public void Ipvdialogue () {
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.rkyc_otp_dialog);
            // Lookups must follow setContentView, because the views exist only in the new layout.
            btnsSendotp = (Button) dialog.findViewById(R.id.btnSendotp);
            btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
            btnSubmitotp = (Button) dialog.findViewById(R.id.btnSubmitotp);
            editText = (EditText) dialog.findViewById(R.id.edtEnterOtp);

            if (Constants.isDarkMOdeOn) {
                AndroidUtils.makeButtonGradient(btnsSendotp, Constants.darkbuttonStartColor, Constants.darkbuttonMiddleColor, Constants.darkbuttonEndColor, Constants.darkbuttonColor);
                AndroidUtils.makeButtonGradient(btnCancel, Constants.darkbuttonStartColor, Constants.darkbuttonMiddleColor, Constants.darkbuttonEndColor, Constants.darkbuttonColor);
                AndroidUtils.makeButtonGradient(btnSubmitotp, Constants.darkbuttonStartColor, Constants.darkbuttonMiddleColor, Constants.darkbuttonEndColor, Constants.darkbuttonColor);

            } else {
                AndroidUtils.makeButtonGradient(btnsSendotp, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);
                AndroidUtils.makeButtonGradient(btnCancel, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);
                AndroidUtils.makeButtonGradient(btnSubmitotp, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);
            }

            // Sending closes the dialog first; the spinner started by ServiceCallOTP covers the
            // wait.
            btnsSendotp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    dialog.dismiss();
                    uploadType = "sendotp";
                    String otpId = getRandomNumberString();
                    String otp = getRandomNumberString();

                    ServiceCallOTP();

                }
            });
            // The OTP sent to the client is verified; the reply to a right one holds the client's KYC record.
            btnSubmitotp.setOnClickListener(v -> {
                // An empty entry gets an alert and no request; any other text is sent as typed,
                // trimmed.
                if (editText.getText().toString().trim().isEmpty()) {
                    alertMsg("Please enter OTP");
                } else {
                    ServiceCallConfirmOTP();
                }
            });

            dialog.show();
        }

        /**
         * setFilters replaces any earlier filters on each field. Every name field is upper-cased,
         * with limits of 50 for the first name, 30 for the middle and last names, 100 for the
         * maiden and mother names and 105 for the father/spouse name.
         */
        private void validation () {
            edtFirstName.setFilters(new InputFilter[]{
                    new InputFilter.AllCaps(),
                    new InputFilter.LengthFilter(50)
            });
            edtMiddleName.setFilters(new InputFilter[]{
                    new InputFilter.AllCaps(),
                    new InputFilter.LengthFilter(30)
            });
            edtLastName.setFilters(new InputFilter[]{
                    new InputFilter.AllCaps(),
                    new InputFilter.LengthFilter(30)
            });
            edtMaidenName.setFilters(new InputFilter[]{
                    new InputFilter.AllCaps(),
                    new InputFilter.LengthFilter(100)
            });
            edtFatherSpName.setFilters(new InputFilter[]{
                    new InputFilter.AllCaps(),
                    new InputFilter.LengthFilter(105)
            });
            edtMotherName.setFilters(new InputFilter[]{
                    new InputFilter.AllCaps(),
                    new InputFilter.LengthFilter(100)
            });
            edtMotherMaidenName.setFilters(new InputFilter[]{
                    new InputFilter.AllCaps(),
                    new InputFilter.LengthFilter(100)
            });
        }

        /**
         * Copies the first record of NewKycActivity.ArryList into the views; only first, middle
         * and last name are also kept in the String fields. The text passes through the input
         * filters set in validation.
         */
        private void dataBinding () {
            firstName = NewKycActivity.ArryList.get(0).getCFIRSTNAME().trim();
            middleName = NewKycActivity.ArryList.get(0).getCSECONDNAME().trim();
            lastName = NewKycActivity.ArryList.get(0).getCLASTNAME().trim();
            edtFirstName.setText(firstName);
            edtMiddleName.setText(middleName);
            edtLastName.setText(lastName);
            edtAnnualInc.setText(NewKycActivity.ArryList.get(0).getNANNUALINCOME());
            edtMaidenName.setText(NewKycActivity.ArryList.get(0).getCAPPLICANTMAIDENNAME().trim());
            edtFatherSpName.setText(NewKycActivity.ArryList.get(0).getCFATHERSPOUSENAME().trim());
            edtMotherName.setText(NewKycActivity.ArryList.get(0).getCMOTHERNAME().trim());
            edtMotherMaidenName.setText(NewKycActivity.ArryList.get(0).getCMOTHERMAIDENNAME().trim());

            fatherPrefixes = new ArrayList();
            fatherPrefixes.add("Mr");
            fatherPrefixes.add("Mrs");

            // Order sets the positions used below: index 1 is "Mrs".
            maidenPrefixes = new ArrayList();
            maidenPrefixes.add("Mr");
            maidenPrefixes.add("Mrs");
            maidenPrefixes.add("Miss");
            maidenPrefixes.add("M/s");

            genderList = new ArrayList();
            genderList.add("Male");
            genderList.add("Female");
            genderList.add("Transgender");

            maritialStatusList = new ArrayList();
            maritialStatusList.add("Single");
            maritialStatusList.add("Married");

            fatherSpouseList = new ArrayList();
            fatherSpouseList.add("Father");
            fatherSpouseList.add("Spouse");

            // One adapter backs three spinners, so all show the same four prefixes. The
            // mother-maiden prefix is fixed at index 1 and disabled.
            maidenPrefixAdapter = new ArrayAdapter<String>(getContext(), R.layout.spinner_item, maidenPrefixes);
            maidenPrefixAdapter.setDropDownViewResource(R.layout.spinner_item);
            spMotherCat.setAdapter(maidenPrefixAdapter);
            spMaidenCat.setAdapter(maidenPrefixAdapter);
            spMotherMaidenCat.setAdapter(maidenPrefixAdapter);
            spMotherMaidenCat.setSelection(1);
            spMotherMaidenCat.setEnabled(false);

            // Record prefixes for father, mother and maiden are applied through setSpinText once
            // their adapters are in place.
            fatherPrefixAdapter = new ArrayAdapter<String>(getContext(), R.layout.spinner_item, fatherPrefixes);
            fatherPrefixAdapter.setDropDownViewResource(R.layout.spinner_item);
            spFatherCat.setAdapter(fatherPrefixAdapter);
            setSpinText(spFatherCat, NewKycActivity.ArryList.get(0).getCPREFIXFATHERSPOUSE());
            setSpinText(spMotherCat, NewKycActivity.ArryList.get(0).getCPREFIXMOTHERNAME());
            setSpinText(spMaidenCat, NewKycActivity.ArryList.get(0).getCPREFIXMAIDENNAME());

            genderAdapter = new ArrayAdapter<String>(getContext(), R.layout.spinner_item, genderList);
            genderAdapter.setDropDownViewResource(R.layout.spinner_item);
            spGender.setAdapter(genderAdapter);
            // setSpinText matches by case-sensitive substring, so the exact case-insensitive loop
            // below settles the choice: a record "male" first lands on "Female", the only entry
            // containing "male", and the loop then moves it to "Male".
            setSpinText(spGender, NewKycActivity.ArryList.get(0).getCGENDER());

            try {
                String genderGet = NewKycActivity.ArryList.get(0).getCGENDER().trim();
                if (!genderGet.isEmpty()) {
                    for (int i = 0; i < genderList.size(); i++) {
                        if ((genderList.get(i).toString().trim()).equalsIgnoreCase(genderGet)) {
                            spGender.setSelection(i);
                        }
                    }
                }
            } catch (Exception ignored) {
                ignored.getMessage();
            }

            maritialStatusAdapter = new ArrayAdapter<String>(getContext(), R.layout.spinner_item, maritialStatusList);
            maritialStatusAdapter.setDropDownViewResource(R.layout.spinner_item);
            spMaritialStatus.setAdapter(maritialStatusAdapter);
            // Same two passes as gender: substring selection, then an exact case-insensitive match
            // that wins when found.
            setSpinText(spMaritialStatus, NewKycActivity.ArryList.get(0).getCMARITALSTATUS());
            try {
                String maritialStatusGet = NewKycActivity.ArryList.get(0).getCMARITALSTATUS().trim();
                if (!maritialStatusGet.isEmpty()) {
                    for (int i = 0; i < maritialStatusList.size(); i++) {
                        if ((maritialStatusList.get(i).toString().trim()).equalsIgnoreCase(maritialStatusGet)) {
                            spMaritialStatus.setSelection(i);
                        }
                    }
                }
            } catch (Exception ignored) {
                ignored.getMessage();
            }

            fatherSpouseAdapter = new ArrayAdapter<String>(getContext(), R.layout.spinner_item, fatherSpouseList);
            fatherSpouseAdapter.setDropDownViewResource(R.layout.spinner_item);

            // No record value is applied to the father/spouse choice here, so it starts on
            // "Father" unless restoreSavedData sets it.
            spFatherSpuseOpt.setAdapter(fatherSpouseAdapter);
        }


        /**
         * Shows a non-cancelable alert whose OK only closes it. The font is applied after show()
         * because the message view exists only then. Callers on worker threads post to the main
         * thread before calling it.
         */
        public void alertMsg (String s)
        {
            try {
                AlertDialog alert = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme).create();
                alert.setTitle("Alert");
                alert.setCancelable(false);
                alert.setMessage(s);

                alert.setIcon(R.drawable.spam);
                alert.setButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                alert.show();
                // A failure here, such as a null message view, is swallowed after the alert is
                // already showing.
                TextView errorText = alert.findViewById(android.R.id.message);
                errorText.setTypeface(ResourcesCompat.getFont(hostActivity, R.font.times_new_roman));

            } catch(Exception ignored){
                ignored.getMessage();
            }

        }

        /**
         * FLAG_NOT_TOUCHABLE makes the whole activity window ignore touches until enableUI clears
         * it; with no attached activity the exception is swallowed.
         */
        public void disableUI (){
            try {
                getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            } catch (Exception ignored) {
                ignored.getMessage();
            }
        }

        /**
         * Clears only the window touch block; views disabled one by one stay disabled.
         */
        public void enableUI ()
        {
            try {
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            } catch(Exception ignored){
                ignored.getMessage();
            }

        }

        /**
         * Gives the four screen buttons the dark or the light gradient colours from Constants.
         */
        private void designSettings()
        {

            if(!Constants.isDarkMOdeOn)
            {
                AndroidUtils.makeButtonGradient(documentBrowseButton, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);
                AndroidUtils.makeButtonGradient(saveButton, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);
                AndroidUtils.makeButtonGradient(signatureBrowseButton, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);
                AndroidUtils.makeButtonGradient(allClientsButton, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);

            }
            else
            {
                AndroidUtils.makeButtonGradient(documentBrowseButton, Constants.darkbuttonStartColor, Constants.darkbuttonMiddleColor, Constants.darkbuttonEndColor, Constants.darkbuttonColor);
                AndroidUtils.makeButtonGradient(saveButton, Constants.darkbuttonStartColor, Constants.darkbuttonMiddleColor, Constants.darkbuttonEndColor, Constants.darkbuttonColor);
                AndroidUtils.makeButtonGradient(signatureBrowseButton, Constants.darkbuttonStartColor, Constants.darkbuttonMiddleColor, Constants.darkbuttonEndColor, Constants.darkbuttonColor);
                AndroidUtils.makeButtonGradient(allClientsButton, Constants.darkbuttonStartColor, Constants.darkbuttonMiddleColor, Constants.darkbuttonEndColor, Constants.darkbuttonColor);


            }

        }



    /**
     * Blank text selects the first entry. Otherwise every entry whose text contains the value
     * (case-sensitive) is selected in turn, so the last match wins: entries "Single" and "Married"
     * with "Married" select index 1. A null text, adapter or item throws, and the exception is
     * swallowed.
     */
    public void setSpinText(Spinner dropDact, String _yourText)
    {
        try {
            if(_yourText.trim().equals("")) {
                dropDact.setSelection(0);
            } else {
                for (int i = 0; i < dropDact.getAdapter().getCount(); i++) {
                    if (dropDact.getAdapter().getItem(i).toString().contains(_yourText)) {
                        dropDact.setSelection(i);
                    }
                }
            }
        } catch (Exception ignored) {
            ignored.getMessage();
        }
    }
    }
