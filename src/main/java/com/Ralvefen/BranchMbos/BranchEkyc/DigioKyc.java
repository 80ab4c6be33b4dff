/*
 * Runs a know-your-customer check in an embedded WebView and then fetches the result from a SOAP
 * web service. onCreate builds the start URL from Constants fields and loads it. Every page load
 * is watched for a success redirect; on a match, showStatusAlert reads the document id out of that
 * URL and calls ServicegetKYCrequestresponse. Each Service method sets the shared requestType
 * field, then hands its parameter array to initiateSerViceCallUpload, which calls the service on a
 * new thread and routes the reply through fileHandler by its "99~" prefix and by requestType. A
 * separate parser turns a JSON "GT" array into records in the static arrayReqResponse and copies
 * the first record's addresses, gender and photo into profileFragment and Constants.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Base64;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;

import com.Ralvefen.BranchMbos.AppUtils;
import com.Ralvefen.BranchMbos.R;
import com.Ralvefen.Common.AndroidUtils;
import com.Ralvefen.Common.Constants;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Results leave this activity through static Constants fields and the static arrayReqResponse
 * list, not through return values or intents.
 */
public class DigioKyc extends AppCompatActivity {

    /**
     * Tapping this image opens the user profile popup menu set up in onCreate.
     */
    public ImageView profileImage;
    /**
     * Created in onCreate; the JSON parser writes the first record's address and gender values
     * into this fragment's fields.
     */
    public EKycProfileCreationFragment profileFragment;
    public WebView webView;
    /**
     * Shown before the first page load and again on every navigation the WebView handles;
     * dismissed when a page finishes or fails.
     */
    public ProgressDialog progressDialog;
    /**
     * Made visible when a service call starts and hidden again by the dialogs or the error paths.
     */
    public ProgressBar progressBar;

    /**
     * Static, so the parsed records are shared by every instance of this activity; each parse
     * replaces the whole list, and only index 0 is read.
     */
    public static List<EKYCRequestResponseGetSet> arrayReqResponse;
    /**
     * redirectUrl holds the success URL that showStatusAlert parses; requestType is "getdownload"
     * or "getresponse" and decides which branch fileHandler takes for a "99~" reply.
     */
    public String redirectUrl = "", requestType = "";

    private void ServicegetKYCrequestdownload() {
        try {
            // Set before the thread starts because fileHandler reads it on the worker thread;
            // "getdownload" makes a "99~" reply show the "fetched successfully" dialog.
            requestType = "getdownload";
            progressBar.setVisibility(View.VISIBLE);
            // getCurrentFocus() returns null when no view has focus; the resulting exception is
            // caught, so the request is still sent without hiding the keyboard.
            InputMethodManager inputManager = (InputMethodManager)
                    getSystemService(Context.INPUT_METHOD_SERVICE);

            inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    0);
        } catch (Exception e) {
            e.getMessage();
        }

        // Each PropertyInfo name becomes a SOAP parameter name, and the array order is the order
        // passed to AndroidUtils.callWebService.
        PropertyInfo[] request = new PropertyInfo[8];
        request[0] = new PropertyInfo();
        request[1] = new PropertyInfo();
        request[2] = new PropertyInfo();
        request[3] = new PropertyInfo();
        request[4] = new PropertyInfo();
        request[5] = new PropertyInfo();
        request[6] = new PropertyInfo();
        request[7] = new PropertyInfo();

        request[0].setName("lcUserName");
        request[0].setValue(Constants.LD_UID);
        request[1].setName("lcPassword");
        request[1].setValue(Constants.LD_PWD);
        request[2].setName("lcFirmnumber");
        request[2].setValue(Constants.ConLDFirmNum);
        request[3].setName("lcFinancialYear");
        request[3].setValue(Constants.ConLDFinYrs);
        request[4].setName("lcBranchId");
        request[4].setValue(Constants.ConBranchId);
        request[5].setName("lcDataString");
        request[5].setValue(Constants.LD_ConStr);
        request[6].setName("tcIdentifier");
        request[6].setValue(Constants.EKYCDigioIdentifier);
        request[7].setName("tcKycrequestrefid");
        // The execution request id of the first parsed record identifies which request to
        // download; surrounding spaces are trimmed off.
        request[7].setValue(arrayReqResponse.get(0).getExecution_request_id().trim());
        initiateSerViceCallUpload("getKYCrequestdownload", request);
    }

    /**
     * Builds the eleven-parameter request for getKYCrequestresponse: the six login and branch
     * values, the identifier, the document id and three CCM values. It must run after
     * showStatusAlert has set Constants.EkycDigioDocId from the redirect URL.
     */
    private void ServicegetKYCrequestresponse() {
        try {
            // "getresponse" makes a "99~" reply be stored in Constants and close this activity
            // instead of showing a dialog.
            requestType = "getresponse";
            progressBar.setVisibility(View.VISIBLE);
            InputMethodManager inputManager = (InputMethodManager)
                    getSystemService(Context.INPUT_METHOD_SERVICE);

            inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    0);
        } catch (Exception e) {
            e.getMessage();
        }

        // Indexes 0 to 6 carry the same names and values as the download request; only 7 to 10
        // differ.
        PropertyInfo[] request = new PropertyInfo[11];
        request[0] = new PropertyInfo();
        request[1] = new PropertyInfo();
        request[2] = new PropertyInfo();
        request[3] = new PropertyInfo();
        request[4] = new PropertyInfo();
        request[5] = new PropertyInfo();
        request[6] = new PropertyInfo();
        request[7] = new PropertyInfo();
        request[8] = new PropertyInfo();
        request[9] = new PropertyInfo();
        request[10] = new PropertyInfo();

        request[0].setName("lcUserName");
        request[0].setValue(Constants.LD_UID);
        request[1].setName("lcPassword");
        request[1].setValue(Constants.LD_PWD);
        request[2].setName("lcFirmnumber");
        request[2].setValue(Constants.ConLDFirmNum);
        request[3].setName("lcFinancialYear");
        request[3].setValue(Constants.ConLDFinYrs);
        request[4].setName("lcBranchId");
        request[4].setValue(Constants.ConBranchId);
        request[5].setName("lcDataString");
        request[5].setValue(Constants.LD_ConStr);
        request[6].setName("tcIdentifier");
        request[6].setValue(Constants.EKYCDigioIdentifier);
        request[7].setName("tcKycrequestID");
        request[7].setValue(Constants.EkycDigioDocId);
        request[8].setName("lcCCMDataString");
        request[8].setValue(Constants.CCMDataString);
        request[9].setName("lcCCMUserName");
        request[9].setValue(Constants.CCMUserName);
        request[10].setName("lcCCMPassword");
        request[10].setValue(Constants.CCMPassword);
        initiateSerViceCallUpload("getKYCrequestresponse", request);
    }

    /**
     * Expects a JSON object with a "GT" array of objects. Each listed key is read as a trimmed
     * string; a missing key, a JSON null or the text "null" all become "", so no getter on a
     * record returns null. Any parse error is caught and swallowed, leaving the UI untouched.
     */
    private void jsonParsingEKYCRequestResponse(String response) {
        try {
            JSONObject obj = new JSONObject(response);
            JSONArray m_jArry = obj.getJSONArray("GT");
            // The list is replaced even when "GT" is empty, so earlier records are dropped; if
            // "GT" is missing, getJSONArray throws first and the old list stays.
            arrayReqResponse = new ArrayList<EKYCRequestResponseGetSet>();
            // An empty array leaves the new list empty and posts no UI update.
            if (m_jArry.length() != 0) {
                for (int k = 0; k < m_jArry.length(); k++) {
                    EKYCRequestResponseGetSet jsonGSCombo = new EKYCRequestResponseGetSet();
                    JSONObject jo_inside = m_jArry.getJSONObject(k);

                    // getString turns a JSON null into the text "null", which this check catches;
                    // for example {"id": null} gives "" and {"id": " 42 "} gives "42".
                    if (jo_inside.has("id") && !jo_inside.getString("id").equals("null")) {
                        jsonGSCombo.setId(jo_inside.getString("id").trim());
                    } else {
                        jsonGSCombo.setId("");
                    }

                    if (jo_inside.has("updated_at") && !jo_inside.getString("updated_at").equals("null")) {
                        jsonGSCombo.setUpdated_at(jo_inside.getString("updated_at").trim());
                    } else {
                        jsonGSCombo.setUpdated_at("");
                    }

                    if (jo_inside.has("created_at") && !jo_inside.getString("created_at").equals("null")) {
                        jsonGSCombo.setCreated_at(jo_inside.getString("created_at").trim());
                    } else {
                        jsonGSCombo.setCreated_at("");
                    }

                    if (jo_inside.has("status") && !jo_inside.getString("status").equals("null")) {
                        jsonGSCombo.setStatus(jo_inside.getString("status").trim());
                    } else {
                        jsonGSCombo.setStatus("");
                    }

                    if (jo_inside.has("customer_identifier") && !jo_inside.getString("customer_identifier").equals("null")) {
                        jsonGSCombo.setCustomer_identifier(jo_inside.getString("customer_identifier").trim());
                    } else {
                        jsonGSCombo.setCustomer_identifier("");
                    }

                    if (jo_inside.has("actions") && !jo_inside.getString("actions").equals("null")) {
                        jsonGSCombo.setActions(jo_inside.getString("actions").trim());
                    } else {
                        jsonGSCombo.setActions("");
                    }

                    if (jo_inside.has("action_ref") && !jo_inside.getString("action_ref").equals("null")) {
                        jsonGSCombo.setAction_ref(jo_inside.getString("action_ref").trim());
                    } else {
                        jsonGSCombo.setAction_ref("");
                    }

                    if (jo_inside.has("type") && !jo_inside.getString("type").equals("null")) {
                        jsonGSCombo.setType(jo_inside.getString("type").trim());
                    } else {
                        jsonGSCombo.setType("");
                    }

                    if (jo_inside.has("execution_request_id") && !jo_inside.getString("execution_request_id").equals("null")) {
                        jsonGSCombo.setExecution_request_id(jo_inside.getString("execution_request_id").trim());
                    } else {
                        jsonGSCombo.setExecution_request_id("");
                    }

                    if (jo_inside.has("details") && !jo_inside.getString("details").equals("null")) {
                        jsonGSCombo.setDetails(jo_inside.getString("details").trim());
                    } else {
                        jsonGSCombo.setDetails("");
                    }

                    if (jo_inside.has("document_type") && !jo_inside.getString("document_type").equals("null")) {
                        jsonGSCombo.setDocument_type(jo_inside.getString("document_type").trim());
                    } else {
                        jsonGSCombo.setDocument_type("");
                    }

                    if (jo_inside.has("id_proof_type") && !jo_inside.getString("id_proof_type").equals("null")) {
                        jsonGSCombo.setId_proof_type(jo_inside.getString("id_proof_type").trim());
                    } else {
                        jsonGSCombo.setId_proof_type("");
                    }

                    if (jo_inside.has("gender") && !jo_inside.getString("gender").equals("null")) {
                        jsonGSCombo.setGender(jo_inside.getString("gender").trim());
                    } else {
                        jsonGSCombo.setGender("");
                    }

                    // The image arrives as a base64 string that the posted task below decodes into
                    // the profile bitmap.
                    if (jo_inside.has("image") && !jo_inside.getString("image").equals("null")) {
                        jsonGSCombo.setImage(jo_inside.getString("image").trim());
                    } else {
                        jsonGSCombo.setImage("");
                    }

                    if (jo_inside.has("name") && !jo_inside.getString("name").equals("null")) {
                        jsonGSCombo.setName(jo_inside.getString("name").trim());
                    } else {
                        jsonGSCombo.setName("");
                    }

                    if (jo_inside.has("dob") && !jo_inside.getString("dob").equals("null")) {
                        jsonGSCombo.setDob(jo_inside.getString("dob").trim());
                    } else {
                        jsonGSCombo.setDob("");
                    }

                    if (jo_inside.has("current_address") && !jo_inside.getString("current_address").equals("null")) {
                        jsonGSCombo.setCurrent_address(jo_inside.getString("current_address").trim());
                    } else {
                        jsonGSCombo.setCurrent_address("");
                    }

                    if (jo_inside.has("permanent_address") && !jo_inside.getString("permanent_address").equals("null")) {
                        jsonGSCombo.setPermanent_address(jo_inside.getString("permanent_address").trim());
                    } else {
                        jsonGSCombo.setPermanent_address("");
                    }

                    if (jo_inside.has("current_address_details") && !jo_inside.getString("current_address_details").equals("null")) {
                        jsonGSCombo.setCurrent_address_details(jo_inside.getString("current_address_details").trim());
                    } else {
                        jsonGSCombo.setCurrent_address_details("");
                    }

                    if (jo_inside.has("locality_or_post_office") && !jo_inside.getString("locality_or_post_office").equals("null")) {
                        jsonGSCombo.setLocality_or_post_office(jo_inside.getString("locality_or_post_office").trim());
                    } else {
                        jsonGSCombo.setLocality_or_post_office("");
                    }

                    if (jo_inside.has("district_or_city") && !jo_inside.getString("district_or_city").equals("null")) {
                        jsonGSCombo.setDistrict_or_city(jo_inside.getString("district_or_city").trim());
                    } else {
                        jsonGSCombo.setDistrict_or_city("");
                    }

                    if (jo_inside.has("state") && !jo_inside.getString("state").equals("null")) {
                        jsonGSCombo.setState(jo_inside.getString("state").trim());
                    } else {
                        jsonGSCombo.setState("");
                    }

                    if (jo_inside.has("pincode") && !jo_inside.getString("pincode").equals("null")) {
                        jsonGSCombo.setPincode(jo_inside.getString("pincode").trim());
                    } else {
                        jsonGSCombo.setPincode("");
                    }

                    if (jo_inside.has("permanent_address_details") && !jo_inside.getString("permanent_address_details").equals("null")) {
                        jsonGSCombo.setPermanent_address_details(jo_inside.getString("permanent_address_details").trim());
                    } else {
                        jsonGSCombo.setPermanent_address_details("");
                    }

                    if (jo_inside.has("validation_result") && !jo_inside.getString("validation_result").equals("null")) {
                        jsonGSCombo.setValidation_result(jo_inside.getString("validation_result").trim());
                    } else {
                        jsonGSCombo.setValidation_result("");
                    }

                    if (jo_inside.has("completed_at") && !jo_inside.getString("completed_at").equals("null")) {
                        jsonGSCombo.setCompleted_at(jo_inside.getString("completed_at").trim());
                    } else {
                        jsonGSCombo.setCompleted_at("");
                    }

                    if (jo_inside.has("face_match_obj_type") && !jo_inside.getString("face_match_obj_type").equals("null")) {
                        jsonGSCombo.setFace_match_obj_type(jo_inside.getString("face_match_obj_type").trim());
                    } else {
                        jsonGSCombo.setFace_match_obj_type("");
                    }

                    if (jo_inside.has("face_match_status") && !jo_inside.getString("face_match_status").equals("null")) {
                        jsonGSCombo.setFace_match_status(jo_inside.getString("face_match_status").trim());
                    } else {
                        jsonGSCombo.setFace_match_status("");
                    }

                    if (jo_inside.has("obj_analysis_status") && !jo_inside.getString("obj_analysis_status").equals("null")) {
                        jsonGSCombo.setObj_analysis_status(jo_inside.getString("obj_analysis_status").trim());
                    } else {
                        jsonGSCombo.setObj_analysis_status("");
                    }

                    if (jo_inside.has("processing_done") && !jo_inside.getString("processing_done").equals("null")) {
                        jsonGSCombo.setProcessing_done(jo_inside.getString("processing_done").trim());
                    } else {
                        jsonGSCombo.setProcessing_done("");
                    }

                    if (jo_inside.has("reference_id") && !jo_inside.getString("reference_id").equals("null")) {
                        jsonGSCombo.setReference_id(jo_inside.getString("reference_id").trim());
                    } else {
                        jsonGSCombo.setReference_id("");
                    }

                    if (jo_inside.has("request_details") && !jo_inside.getString("request_details").equals("null")) {
                        jsonGSCombo.setRequest_details(jo_inside.getString("request_details").trim());
                    } else {
                        jsonGSCombo.setRequest_details("");
                    }

                    if (jo_inside.has("transaction_id") && !jo_inside.getString("transaction_id").equals("null")) {
                        jsonGSCombo.setTransaction_id(jo_inside.getString("transaction_id").trim());
                    } else {
                        jsonGSCombo.setTransaction_id("");
                    }

                    if (jo_inside.has("customer_name") && !jo_inside.getString("customer_name").equals("null")) {
                        jsonGSCombo.setCustomer_name(jo_inside.getString("customer_name").trim());
                    } else {
                        jsonGSCombo.setCustomer_name("");
                    }

                    if (jo_inside.has("expire_in_day") && !jo_inside.getString("expire_in_day").equals("null")) {
                        jsonGSCombo.setExpire_in_day(jo_inside.getString("expire_in_day").trim());
                    } else {
                        jsonGSCombo.setExpire_in_day("");
                    }

                    if (jo_inside.has("reminder_registered") && !jo_inside.getString("reminder_registered").equals("null")) {
                        jsonGSCombo.setReminder_registered(jo_inside.getString("reminder_registered").trim());
                    } else {
                        jsonGSCombo.setReminder_registered("");
                    }

                    // The Corr* and Perm* keys are the split address parts that the posted task
                    // copies into the profile fragment's fields.
                    if (jo_inside.has("CorrAddr1") && !jo_inside.getString("CorrAddr1").equals("null")) {
                        jsonGSCombo.setCorrAddr1(jo_inside.getString("CorrAddr1").trim());
                    } else {
                        jsonGSCombo.setCorrAddr1("");
                    }

                    if (jo_inside.has("CorrAddr2") && !jo_inside.getString("CorrAddr2").equals("null")) {
                        jsonGSCombo.setCorrAddr2(jo_inside.getString("CorrAddr2").trim());
                    } else {
                        jsonGSCombo.setCorrAddr2("");
                    }

                    if (jo_inside.has("CorrAddr3") && !jo_inside.getString("CorrAddr3").equals("null")) {
                        jsonGSCombo.setCorrAddr3(jo_inside.getString("CorrAddr3").trim());
                    } else {
                        jsonGSCombo.setCorrAddr3("");
                    }

                    if (jo_inside.has("Corrstate") && !jo_inside.getString("Corrstate").equals("null")) {
                        jsonGSCombo.setCorrstate(jo_inside.getString("Corrstate").trim());
                    } else {
                        jsonGSCombo.setCorrstate("");
                    }

                    if (jo_inside.has("CorrCity") && !jo_inside.getString("CorrCity").equals("null")) {
                        jsonGSCombo.setCorrCity(jo_inside.getString("CorrCity").trim());
                    } else {
                        jsonGSCombo.setCorrCity("");
                    }

                    if (jo_inside.has("CorrCountry") && !jo_inside.getString("CorrCountry").equals("null")) {
                        jsonGSCombo.setCorrCountry(jo_inside.getString("CorrCountry").trim());
                    } else {
                        jsonGSCombo.setCorrCountry("");
                    }

                    if (jo_inside.has("CorrPin") && !jo_inside.getString("CorrPin").equals("null")) {
                        jsonGSCombo.setCorrPin(jo_inside.getString("CorrPin").trim());
                    } else {
                        jsonGSCombo.setCorrPin("");
                    }

                    if (jo_inside.has("PermAddr1") && !jo_inside.getString("PermAddr1").equals("null")) {
                        jsonGSCombo.setPermAddr1(jo_inside.getString("PermAddr1").trim());
                    } else {
                        jsonGSCombo.setPermAddr1("");
                    }

                    if (jo_inside.has("PermAddr2") && !jo_inside.getString("PermAddr2").equals("null")) {
                        jsonGSCombo.setPermAddr2(jo_inside.getString("PermAddr2").trim());
                    } else {
                        jsonGSCombo.setPermAddr2("");
                    }

                    if (jo_inside.has("PermAddr3") && !jo_inside.getString("PermAddr3").equals("null")) {
                        jsonGSCombo.setPermAddr3(jo_inside.getString("PermAddr3").trim());
                    } else {
                        jsonGSCombo.setPermAddr3("");
                    }

                    if (jo_inside.has("Permstate") && !jo_inside.getString("Permstate").equals("null")) {
                        jsonGSCombo.setPermstate(jo_inside.getString("Permstate").trim());
                    } else {
                        jsonGSCombo.setPermstate("");
                    }

                    if (jo_inside.has("PermCity") && !jo_inside.getString("PermCity").equals("null")) {
                        jsonGSCombo.setPermCity(jo_inside.getString("PermCity").trim());
                    } else {
                        jsonGSCombo.setPermCity("");
                    }

                    if (jo_inside.has("PermCountry") && !jo_inside.getString("PermCountry").equals("null")) {
                        jsonGSCombo.setPermCountry(jo_inside.getString("PermCountry").trim());
                    } else {
                        jsonGSCombo.setPermCountry("");
                    }

                    if (jo_inside.has("PermPin") && !jo_inside.getString("PermPin").equals("null")) {
                        jsonGSCombo.setPermPin(jo_inside.getString("PermPin").trim());
                    } else {
                        jsonGSCombo.setPermPin("");
                    }

                    // Records are kept in array order; only the first one feeds the UI update
                    // below.
                    arrayReqResponse.add(jsonGSCombo);
                }

                // Posted to the main looper so the view updates run on the UI thread; the 10 ms
                // delay only defers the work to a later loop pass.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // All steps share one try block, so the first exception skips every
                            // step after it; addresses come first, then gender, the status flag,
                            // the progress bar and the photo last.
                            profileFragment.correspondenceLine1Field.setText(arrayReqResponse.get(0).getCorrAddr1());
                            profileFragment.correspondenceLine2Field.setText(arrayReqResponse.get(0).getCorrAddr2());
                            profileFragment.correspondenceLine3Field.setText(arrayReqResponse.get(0).getCorrAddr3());
                            profileFragment.permanentLine1Field.setText(arrayReqResponse.get(0).getPermAddr1());
                            profileFragment.permanentLine2Field.setText(arrayReqResponse.get(0).getPermAddr2());
                            profileFragment.permanentLine3Field.setText(arrayReqResponse.get(0).getPermAddr3());

                            profileFragment.correspondenceCityField.setText(arrayReqResponse.get(0).getCorrCity());
                            profileFragment.permanentCityField.setText(arrayReqResponse.get(0).getPermCity());

                            profileFragment.correspondenceStateField.setText(arrayReqResponse.get(0).getCorrstate());
                            profileFragment.permanentStateField.setText(arrayReqResponse.get(0).getPermstate());

                            profileFragment.correspondencePincodeField.setText(arrayReqResponse.get(0).getCorrPin());
                            profileFragment.permanentPincodeField.setText(arrayReqResponse.get(0).getPermPin());

                            profileFragment.correspondenceCountryField.setText(arrayReqResponse.get(0).getCorrCountry());
                            profileFragment.permanentCountryField.setText(arrayReqResponse.get(0).getPermCountry());

                            // The gender letter picks the spinner position case-insensitively: "M"
                            // gives 0, "F" gives 1, and anything else, including "", gives 2.
                            if (arrayReqResponse.get(0).getGender().equalsIgnoreCase("M")) {
                                profileFragment.genderSpinner.setSelection(0);
                            } else if (arrayReqResponse.get(0).getGender().equalsIgnoreCase("F")) {
                                profileFragment.genderSpinner.setSelection(1);
                            } else {
                                profileFragment.genderSpinner.setSelection(2);
                            }

                            // Set once the text fields and gender are filled and before the photo
                            // is decoded, so a bad image still leaves the status at "Y".
                            Constants.EkycDigioStatus = "Y";

                            progressBar.setVisibility(View.INVISIBLE);

                            // An invalid base64 string throws here; an empty one decodes to zero
                            // bytes, decodeByteArray then returns null and createScaledBitmap
                            // throws, so in both cases Constants.EkycPhotoBitmap keeps its earlier
                            // value.
                            byte[] decodedString = Base64.decode(arrayReqResponse.get(0).getImage().getBytes(), Base64.DEFAULT);
                            Bitmap decodedByte = null;
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inPurgeable = true;

                            Bitmap bitMap = BitmapFactory.decodeByteArray(decodedString, 0,
                                    decodedString.length, options);
                            // The photo is scaled to exactly 200 by 200 with filtering, whatever
                            // its aspect ratio; for example a 300 by 400 image is squeezed to a
                            // square.
                            Bitmap bitmap =
                                    Bitmap.createScaledBitmap(bitMap, 200, 200,
                                            true);

                            decodedByte = bitmap;

                            // Stored statically so the photo outlives this activity.
                            Constants.EkycPhotoBitmap = decodedByte;

                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }
                }, 10);
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    @SuppressWarnings("ResultOfMethodCallIgnored")
    private static void killCurrentProcess() {
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(10);
    }

    /**
     * Restarts from the package's launch activity. When the package has no launch intent, nothing
     * happens and the process keeps running.
     */
    public static void restartApp(Context context) {
        final PackageManager pm = context.getPackageManager();
        Intent intent = pm.getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
            killCurrentProcess();
        }
    }

    /**
     * Shows a dialog that cannot be cancelled; its OK button hides the progress bar and returns to
     * NewMainClass, and FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing NewMainClass
     * in the task.
     */
    public void alertMsg(String msg) {
        final AlertDialog.Builder AB = new AlertDialog.Builder(DigioKyc.this, R.style.MyAlertDialogTheme);
        final AlertDialog obj = AB.create();
        obj.setTitle("Alert");
        obj.setCancelable(false);
        obj.setMessage(msg);
        obj.setIcon(R.drawable.spam);
        obj.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                progressBar.setVisibility(View.INVISIBLE);
                Intent intent = new Intent(DigioKyc.this,
                        NewMainClass.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
        obj.show();
    }

    /**
     * Starts a fresh thread for each call, with no way to cancel it. The reply is handled by
     * fileHandler on that worker thread, which posts any dialog to the main looper.
     */
    public void initiateSerViceCallUpload(final String methodname, final PropertyInfo[] request) {
        Thread objthrdSSMRec = new Thread(new Runnable() {
            public void run() {
                String lcRecData = "";
                try {
                    lcRecData = AndroidUtils.callWebService(methodname, request);
                    // A reply starting with the session-expired text goes to
                    // AndroidUtils.sessionAlert instead of fileHandler, so none of this class's
                    // dialogs appear and the progress bar keeps its state.
                    if (lcRecData.startsWith("01~Session Expired, Please Re-login")) {
                        AndroidUtils.sessionAlert(DigioKyc.this);
                    } else {
                        final String lcRecDatafinal = lcRecData;
                        Message msgObj = new Message();
                        msgObj.obj = lcRecData;
                        fileHandler(lcRecDatafinal);
                    }
                } catch (Exception ex) {
                    // On a network or service exception, the posted task hides the progress bar
                    // and shows the connection alert.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(View.INVISIBLE);
                            alertMsg("Could not connnect to server. Please try again Later");
                        }
                    }, 100);

                }
            }

            // Handles the reply text. An empty reply shows the connection alert, a reply not
            // starting with "99~" is shown as the alert message, and a "99~" reply is stored or
            // confirmed depending on requestType.
            public void fileHandler(final String lcRecDatafinal) {
                try {
                    if (!lcRecDatafinal.isEmpty()) {
                        // The prefix test runs on the trimmed text, so leading spaces before "99~"
                        // still count as success.
                        if (!lcRecDatafinal.trim().startsWith("99~")) {
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Any reply other than "99~" is treated as an error, and its
                                    // full text, prefix included, is shown to the user before
                                    // returning to NewMainClass.
                                    progressBar.setVisibility(View.GONE);
                                    final android.app.AlertDialog.Builder AB = new android.app.AlertDialog.Builder(DigioKyc.this, R.style.MyAlertDialogTheme);
                                    final android.app.AlertDialog obj = AppUtils.createTitleDialog(AB, "Alert", false);
                                    obj.setMessage(lcRecDatafinal);
                                    obj.setIcon(R.drawable.spam);
                                    obj.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            Intent intent = new Intent(DigioKyc.this, NewMainClass.class);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivity(intent);
                                        }
                                    });
                                    obj.show();
                                }
                            }, 100);
                        } else {
                            if (requestType.equalsIgnoreCase("getresponse")) {
                                // Splitting on "~" puts the payload at index 1; for example
                                // "99~abc~x" gives ["99", "abc", "x"] and stores "abc". A bare
                                // "99~" splits to ["99"], so lcData[1] throws, and the catch below
                                // only hides the progress bar.
                                String lcData[] = lcRecDatafinal.split("\\~");
                                // The flag and data are written before the activity closes so they
                                // are already in Constants when it goes away.
                                Constants.IsAadharDone = true;
                                Constants.EkycAadharData = lcData[1];
                                finish();
                                onBackPressed();
                            } else {
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        progressBar.setVisibility(View.GONE);
                                        final android.app.AlertDialog.Builder AB = new android.app.AlertDialog.Builder(DigioKyc.this, R.style.MyAlertDialogTheme);
                                        final android.app.AlertDialog obj = AB.create();
                                        obj.setTitle("Alert");
                                        obj.setCancelable(false);
                                        // The success text is fixed; the reply payload is not
                                        // shown in this branch.
                                        obj.setMessage("Your data is fetched successfully");
                                        obj.setIcon(R.drawable.spam);
                                        obj.setButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                Intent intent = new Intent(DigioKyc.this, NewMainClass.class);
                                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                startActivity(intent);
                                            }
                                        });
                                        obj.show();
                                    }
                                }, 10);
                            }
                        }
                    } else {
                        // For an empty reply the progress bar stays visible until OK is pressed in
                        // alertMsg.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                alertMsg("Could not connnect to server. Please try again Later");
                            }
                        }, 100);
                    }
                } catch (Exception ex) {
                    // Any exception while handling the reply only hides the progress bar; no
                    // message is shown.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(View.INVISIBLE);
                        }
                    }, 100);
                }
            }
        });
        objthrdSSMRec.start();

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_digio_kyc);
        if (savedInstanceState != null) {
            // LD_UID is the user id used by both service requests; when it is empty, the static
            // login state is no longer there.
            if (Constants.LD_UID.isEmpty()) {
                DigioKyc.restartApp(DigioKyc.this);
            } else {
                ActivityManager am = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);
                // Only the single top task is asked for, and its top activity's package is
                // compared with this app's.
                List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
                if (!taskInfo.isEmpty()) {
                    ComponentName topActivity = taskInfo.get(0).topActivity;
                    if (!topActivity.getPackageName().equals(getPackageName())) {
                        DigioKyc.restartApp(DigioKyc.this);
                    }
                }
            }
        }
        // This instance is the one the JSON parser later writes the first record's values into.
        profileFragment = new EKycProfileCreationFragment();
        webView = (WebView) findViewById(R.id.webview);
        profileImage = (ImageView) findViewById(R.id.userPro);
        progressBar = (ProgressBar) findViewById(R.id.pbNSDLFinStat);
        try {
            Boolean isDarkModeOn = Constants.isDarkMOdeOn;

            profileImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The popup is inflated here, and onPrepareOptionsMenu then clears and
                    // re-inflates the same menu, which also sets the "Welcome" title.
                    PopupMenu popup = new PopupMenu(DigioKyc.this, view);
                    MenuInflater inflater = popup.getMenuInflater();
                    inflater.inflate(R.menu.user_profile, popup.getMenu());
                    onPrepareOptionsMenu(popup.getMenu());
                    popup.show();
                }
            });

            new EKycProfileCreationFragment();
            // JavaScript is on for the check pages, while file-URL access to other files and to
            // other origins stays off.
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setSafeBrowsingEnabled(true);
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setBuiltInZoomControls(true);
            WebSettings webSettings = webView.getSettings();
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);

            // Not cancellable, so the user waits until a page finishes or fails.
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Loading...");
            progressDialog.setCancelable(false);
            progressDialog.show();

            webView.setWebViewClient(new WebViewClient() {

                @Override
                public void onPageFinished(WebView view, String url) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                    // Both substrings must appear, with spaces encoded as %20; for example
                    // "...?status=success&...&message=KYC%20Process%20Completed." matches, and the
                    // same message with "+" for spaces does not.
                    if (url.contains("?status=success") && url.contains("&message=KYC%20Process%20Completed.")) {
                        // Stored before showStatusAlert because that method parses this field
                        // rather than taking the URL as an argument.
                        redirectUrl = url;
                        showStatusAlert();
                    }
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Every navigation is loaded in this same WebView with the dialog shown;
                    // returning true tells the WebView the app has handled the URL itself.
                    progressDialog.show();
                    view.loadUrl(url);
                    return true;
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    // On a load error the dialog is dismissed and nothing else happens, so the
                    // user stays on the current page.
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            });

            // The parts are joined with "/" only between the transaction id, the id and the
            // identifier; for example base "B", txn "T1", id "D1", identifier "I1" and redirect
            // "R" give "BT1/D1/I1R", so the base and redirect constants must carry their own
            // separators.
            String finalUrl = Constants.EKYCDigioUrl + Constants.EKYCDigioTxnId + "/" + Constants.EKYCDigioId + "/" + Constants.EKYCDigioIdentifier + Constants.EYCDigioRedirectUrl;
            webView.loadUrl(finalUrl);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putString("textValue", "App getting crashed");
    }

    /**
     * Takes the document id from the second "&" pair of redirectUrl and then requests the result.
     * If the URL has too few pairs or no "=", the exception is caught, Constants.EkycDigioDocId
     * keeps its earlier value, and the service call is still made.
     */
    public void showStatusAlert() {

        try {
            // A limit of -1 keeps trailing empty pieces, so the indexes below still line up when
            // the URL ends with "&". For example "...?status=success&digio_doc_id=X&message=..."
            // splits so that pairs[1] is "digio_doc_id=X" and pairs[2] holds the message pair.
            String[] pairs = redirectUrl.split("\\&", -1);

            // Splitting a pair such as "doc_id=ABC " on "=" gives ["doc_id", "ABC"], and the
            // trimmed second part becomes the document id.
            String[] kyRequestId = pairs[1].trim().split("\\=");
            Constants.EkycDigioDocId = kyRequestId[1].trim();

            String[] kyRequestStatus = pairs[2].trim().split("\\=");
        } catch (Exception e) {
            e.getMessage();
        }

        // Sits outside the try block, so the response request goes out even when parsing the URL
        // failed.
        ServicegetKYCrequestresponse();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.clear();
        getMenuInflater().inflate(R.menu.user_profile, menu);
        MenuItem UName = menu.findItem(R.id.userInfo);
        StringBuilder sb = new StringBuilder("Welcome ");
        sb.append(Constants.UserName);
        UName.setTitle(sb);
        return super.onPrepareOptionsMenu(menu);
    }
}
