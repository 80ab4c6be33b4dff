/*
 * Lets the user review, edit and submit demat account details (DP ID, BO ID, name as per the demat
 * account, default-account flag) together with one or two proof documents. onCreateView wires the
 * views and listeners. onViewCreated fills the fields from NewKycActivity.ArryList, overlays any
 * entry saved earlier from Constants.dpData, and starts a background "getDPMaster" call whose JSON
 * result feeds the DP ID autocomplete and the depository-name lookup. Saving validates the fields
 * and calls "UploadDocimageData"; on success the entry is written back to Constants.dpData as a
 * tilde-delimited record and eSign is switched on. Much state is shared through static Constants
 * fields, and both web calls run on worker threads, posting view changes to the main looper.
 */
package com.Ralvefen.BranchMbos.Rkyc;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.media.AppHelpers;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.Ralvefen.BranchMbos.AppUtils;
import com.Ralvefen.BranchMbos.R;
import com.Ralvefen.Common.AndroidUtils;
import com.Ralvefen.Common.Constants;
import com.Ralvefen.CustomAdapter.CustAdaLookUpAdapter;
import com.Ralvefen.CustomAdapter.LookupGetSet;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

public class RKYCDematFrag extends Fragment
{

    public View rootView;
    public TextView filename1, filename2;
    public EditText depositoryNameField, boIdField, dematNameField;
    public FragmentActivity hostActivity;
    public CheckBox defaultDematCheck;
    public Button browseButton, saveButton;
    public TextView addDematText;
    public AutoCompleteTextView dpIdField;
    /**
     * Captured from the fields when Save passes validation; the upload success handler reads them
     * later to build Constants.dpData, so they hold the submitted values until the reply arrives.
     */
    public String dpIdValue;
    public String boIdValue;
    public String dematNameValue;
    /**
     * Raw list searched by the DP ID text watcher; jsonParsing replaces it and DPItems with fresh
     * lists holding the same LookupGetSet objects, and the autocomplete adapter is built from
     * DPItems.
     */
    public ArrayList dpEntries = new ArrayList<>();
    public ArrayList<LookupGetSet> DPItems = new ArrayList<>();
    /**
     * Set when the user confirms adding a new demat account; only a successful upload consumes it,
     * by setting Constants.defaultDematFlag and clearing it again.
     */
    public Boolean clearPending=false;
    /**
     * Gate for web replies: each call sets it to "start" before launching its thread and onStop
     * sets it to "stop", so both worker threads ignore a reply that arrives after the fragment
     * stops.
     */
    public String RequestSent = "";
    /**
     * Shown while a web call runs and hidden again once its result has been handled.
     */
    public ProgressBar progressBar;


    /**
     * Builds the view tree and attaches every listener inside one try block, so an exception
     * part-way leaves the later views without listeners while rootView is still returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        try {
            rootView = inflater.inflate(R.layout.fragment_r_k_y_c_demat, container, false);
            hostActivity = getActivity();
            // Records in shared Constants that the demat screen is the active fragment.
            Constants.fragmentName = "demat";
            // Keeps the window from resizing or panning when the soft keyboard opens.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

            depositoryNameField = rootView.findViewById(R.id.edtDepositoryName);
            dpIdField = rootView.findViewById(R.id.edtDPID);
            boIdField = rootView.findViewById(R.id.edtBOID);
            dematNameField = rootView.findViewById(R.id.edtDematName);
            browseButton = rootView.findViewById(R.id.btnDPDocumentBrowse);
            saveButton = rootView.findViewById(R.id.btnDpSave);
            addDematText = rootView.findViewById(R.id.txtAddDemat);

            TextView dpFileName1 = rootView.findViewById(R.id.txtDpFileName1);
            filename1 = rootView.findViewById(R.id.txtDpFileName1);
            filename2 = rootView.findViewById(R.id.txtDpFileName2);

            defaultDematCheck = rootView.findViewById(R.id.chkDefaultDemat);
            // Must run after both buttons are looked up, because it styles them.
            designSettings();
            // The depository name is only filled by lookup from the DP ID, never typed; the save
            // check treats an empty name as an unmatched DP ID.
            depositoryNameField.setEnabled(false);


            // DP ID input is forced to upper case and capped at 8 characters; the lookups still
            // compare without regard to case.
            InputFilter[] idInputFilter = new InputFilter[2];
            idInputFilter[0] = new InputFilter.AllCaps();
            idInputFilter[1] = new InputFilter.LengthFilter(8);
            dpIdField.setFilters(idInputFilter);

            // A new array is built rather than reused so the DP ID field keeps its own filters;
            // the demat name is upper-cased and capped at 30 characters.
            idInputFilter = new InputFilter[2];
            idInputFilter[0] = new InputFilter.AllCaps();
            idInputFilter[1] = new InputFilter.LengthFilter(30);
            dematNameField.setFilters(idInputFilter);


            progressBar = rootView.findViewById(R.id.pbNSDLFinStat);
            // Tints the spinner by multiplying its drawable with a light cyan colour.
            progressBar.getIndeterminateDrawable().setColorFilter(Color.rgb(51, 255, 225), PorterDuff.Mode.MULTIPLY);

            browseButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // At most two proofs are held in Constants.dematDocuments; with two already
                    // chosen the picker is refused and a toast is shown instead.
                    if (Constants.dematDocuments.size() == 2)
                    {
                        Toast.makeText(getContext(), "You can select maximum 2 documents to upload", Toast.LENGTH_SHORT).show();
                    } else {
                        // Otherwise opens the document selection dialog of NewKycActivity against
                        // the host activity.
                        new NewKycActivity().showDialog(getActivity());
                    }
                }
            });

            // Both name labels start hidden; restoreSavedData shows them again when a saved file
            // name exists.
            filename1.setVisibility(View.GONE);
            filename2.setVisibility(View.GONE);

            // Tapping the first name removes the first proof and shifts the second label's text
            // into the first. Example: documents [A, B] shown as "a.pdf" and "b.pdf"; a tap leaves
            // [B], label one reads "b.pdf" and label two is hidden. With a single document the
            // list empties, label one takes label two's text and is then hidden.
            filename1.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    filename2.setVisibility(View.GONE);
                    if (Constants.dematDocuments.size() > 0) {
                        Constants.dematDocuments.remove(0);
                        String s = filename2.getText().toString().trim();
                        filename1.setText(s);
                        if (Constants.dematDocuments.size() == 0) {
                            filename1.setVisibility(View.GONE);
                        }
                    }
                }
            });

            // Tapping the second name drops the document at index 1 and hides its label.
            filename2.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v) {
                    filename2.setVisibility(View.GONE);
                    Constants.dematDocuments.remove(1);
                }
            });

            // Mirrors the checkbox into Constants.defaultDemat as "Y" or "N"; that value becomes
            // part 6 of the record written to Constants.dpData after a successful upload.
            defaultDematCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
            {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    if (isChecked) {
                        Constants.defaultDemat = "Y";
                    } else {
                        Constants.defaultDemat = "N";
                    }
                }
            });

            // Checks run in a fixed order and only the first failure is reported. The upload
            // starts only when every field is filled and at least one proof is held, which
            // ServiceUpload relies on when it reads document 0.
            saveButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {

                    String dpName = AppUtils.trimmedEditText(depositoryNameField);
                    dpIdValue = AppUtils.trimmedAutoCompleteText(dpIdField);
                    boIdValue = AppUtils.trimmedEditText(boIdField);
                    dematNameValue = AppUtils.trimmedEditText(dematNameField);
                    // An empty depository name means the typed DP ID matched no master entry,
                    // hence the "select valid DP ID" message rather than an empty-field one.
                    if (dpName.isEmpty())
                    {
                        Toast.makeText(getContext(), "Please select valid DP ID", Toast.LENGTH_SHORT).show();
                    }
                    else if (dpIdValue.isEmpty())
                    {
                        Toast.makeText(getContext(), "DP ID cannot be empty", Toast.LENGTH_SHORT).show();
                    }
                    else if (boIdValue.isEmpty())
                    {
                        Toast.makeText(getContext(), "BO ID cannot be empty", Toast.LENGTH_SHORT).show();
                    }
                    else if (dematNameValue.isEmpty())
                    {
                        Toast.makeText(getContext(), "Name as per demat account cannot be empty", Toast.LENGTH_SHORT).show();
                    }
                    else if (Constants.dematDocuments.size() <= 0)
                    {
                        Toast.makeText(getContext(), "Please upload atleast one DP proof", Toast.LENGTH_SHORT).show();
                    } else
                    {
                        ServiceUpload();
                    }
                }
            });

            // Resolves the depository name on every edit of the DP ID.
            dpIdField.addTextChangedListener(new TextWatcher()
            {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after)
                {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count)
                {
                    String code = AppUtils.trimmedAutoCompleteText(dpIdField);
                    if (!code.trim().equals(""))
                    {
                        // The lookup runs only once the list holds more than one entry, so before
                        // the master arrives the name field is left untouched. The name is cleared
                        // first and the loop has no break, so with duplicate codes the last match
                        // wins and with no match the name stays empty.
                        if (dpEntries.size() > 1)
                        {
                            depositoryNameField.setText("");
                            for (int i = 0; i < dpEntries.size(); i++)
                            {
                                if(code.equalsIgnoreCase(((LookupGetSet)dpEntries.get(i)).getDpCode().trim()))
                                {
                                    depositoryNameField.setText(((LookupGetSet)dpEntries.get(i)).getDpName().trim());
                                }
                            }
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s)
                {

                }
            });

        } catch (Exception e)
        {
            e.getMessage();
        }
        return rootView;
    }
    /**
     * Fills the form, decides whether it may be edited, then fetches the DP master.
     */
    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        try {
            // bindData runs first so that restoreSavedData can overwrite its values with an entry
            // the user already saved in this session.
            bindData();
            if (!Constants.dpData.isEmpty())
            {
                restoreSavedData();
            }
            else
            {
                // With no saved entry, proofs left in the shared list are dropped so a fresh form
                // starts without documents.
                Constants.dematDocuments.clear();
            }
            // A pending request whose name contains "demat" locks the form once the user
            // acknowledges the alert; the dialog cannot be cancelled, so OK is the only way out.
            if (Constants.RekycPendingReqName.toLowerCase().contains("demat"))
            {
                final AlertDialog alertDialog = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme).create();
                alertDialog.setTitle("Alert");
                alertDialog.setCancelable(false);
                alertDialog.setMessage("Your Demat Modification Request is in process. Please wait till the requested modification is completed.");
                alertDialog.setIcon(R.drawable.spam);
                alertDialog.setButton("OK", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        disableUI();
                    }
                });
                alertDialog.show();
                // The dialog's message view exists only after show(), so the font is applied
                // afterwards; every dialog in this class repeats that order.
                TextView textView = alertDialog.findViewById(android.R.id.message);
                Typeface typeFace = ResourcesCompat.getFont(hostActivity, R.font.times_new_roman);
                textView.setTypeface(typeFace);
            }
            // An entity flag of "N" on the first record locks the form without any alert.
            if (NewKycActivity.ArryList.get(0).getCENTITY().equalsIgnoreCase("N"))
            {
                disableUI();
            }

            // Runs whether or not the form was locked, so the depository name can still be
            // resolved from the master.
            ServiceCallDemat();
        }
        catch (Exception e)
        {
            e.getMessage();
        }
    }

    /**
     * Attaches the Add Demat handler; a confirming dialog is shown first and only its Add button
     * changes anything.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        try
        {
            addDematText.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    AlertDialog dialog = AppHelpers.iconMessageDialog(new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme), "Add Demat", false, "Do you want to add new demat account ?", R.drawable.spam);
                    dialog.setButton2("Add", new DialogInterface.OnClickListener()
                    {
                                @Override
                                public void onClick(DialogInterface dialog, int which)
                                {
                                    // clearPending is set before the form is unlocked and emptied;
                                    // since only a successful upload consumes it, cancelling the
                                    // later save or a failed upload leaves it set.
                                    clearPending=true;
                                    enableUI();
                                    clearData();
                                }
                            });
                    dialog.setButton3("Cancel", new DialogInterface.OnClickListener()
                    {
                                @Override
                                public void onClick(DialogInterface dialog, int which)
                                {

                                }
                            });
                    dialog.show();
                    TextView textView = dialog.findViewById(android.R.id.message);
                    Typeface typeFace = ResourcesCompat.getFont(hostActivity, R.font.times_new_roman);
                    textView.setTypeface(typeFace);
                }
            });
        }
        catch (Exception e)
        {
            e.getMessage();
        }

    }

    /**
     * Picks the light or dark gradient colours from Constants for both buttons according to
     * Constants.isDarkMOdeOn.
     */
    private void designSettings(){
        if (!Constants.isDarkMOdeOn)
        {
            AndroidUtils.makeButtonGradient(browseButton, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);
            AndroidUtils.makeButtonGradient(saveButton, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);
        } else
        {
            AndroidUtils.makeButtonGradient(saveButton, Constants.darkbuttonStartColor, Constants.darkbuttonMiddleColor, Constants.darkbuttonEndColor, Constants.darkbuttonColor);
            AndroidUtils.makeButtonGradient(browseButton, Constants.darkbuttonStartColor, Constants.darkbuttonMiddleColor, Constants.darkbuttonEndColor, Constants.darkbuttonColor);
        }
    }

    /**
     * Locks the fields, both buttons and the Add Demat link; the default-demat checkbox keeps its
     * current state.
     */
    private void disableUI()
    {
        try
        {
            depositoryNameField.setEnabled(false);
            dpIdField.setEnabled(false);
            boIdField.setEnabled(false);
            dematNameField.setEnabled(false);
            browseButton.setEnabled(false);
            saveButton.setEnabled(false);
            addDematText.setEnabled(false);
        }
        catch (Exception e)
        {
            e.getMessage();
        }
    }

    /**
     * Reverses disableUI for exactly the same views.
     */
    private void enableUI()
    {
        try
        {
            depositoryNameField.setEnabled(true);
            dpIdField.setEnabled(true);
            boIdField.setEnabled(true);
            dematNameField.setEnabled(true);
            browseButton.setEnabled(true);
            saveButton.setEnabled(true);
            addDematText.setEnabled(true);
        }
        catch (Exception e)
        {
            e.getMessage();
        }
    }

    /**
     * Parses the DP master payload, an object whose "GT" array holds entries with "CDPCODE" and
     * "CDEPOSITORYNAME". It is called on the worker thread, so it only builds lists there and
     * posts every view change to the main looper.
     */
    private void jsonParsing(String data)
    {
        try
        {
        JSONArray jsonArray = new JSONObject(data).getJSONArray("GT");
        // Fresh lists replace the previous ones on each call, so repeated fetches do not pile up
        // entries.
        dpEntries = new ArrayList();
        DPItems = new ArrayList<>();

        if (jsonArray.length() != 0)
        {
            LookupGetSet values= null;
            for (int i = 0; i < jsonArray.length(); i++)
            {
                values = new LookupGetSet();
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // A missing key and the literal string "null" both give an empty code; the code
                // also serves as the name shown by the autocomplete.
                if (jsonObject.has("CDPCODE") && jsonObject.getString("CDPCODE").equals("null") == false)
                {
                    values.setDpCode(jsonObject.getString("CDPCODE").trim());
                    values.setName(jsonObject.getString("CDPCODE").trim());
                }
                else
                {
                    values.setDpCode("");
                    values.setName("");
                }
                if (jsonObject.has("CDEPOSITORYNAME") && jsonObject.getString("CDEPOSITORYNAME").equals("null") == false)
                {
                    values.setDpName(jsonObject.getString("CDEPOSITORYNAME").trim());
                }
                else
                {
                    values.setDpName("");
                }

                dpEntries.add(values);
                DPItems.add(values);
            }
            // After a 1000 ms delay on the main thread the spinner is hidden, the name is resolved
            // for whatever DP ID is already in the field, such as one set by bindData, and the
            // autocomplete adapter is attached.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    try
                    {
                        progressBar.setVisibility(View.INVISIBLE);
                        String code = dpIdField.getText().toString().trim();
                        // Same last-match-wins lookup as the text watcher, but without clearing
                        // the name first and without the more-than-one-entry condition.
                        for (int i = 0; i < dpEntries.size(); i++)
                        {
                            if(code.equalsIgnoreCase(((LookupGetSet)dpEntries.get(i)).getDpCode().trim()))
                            {
                                depositoryNameField.setText(((LookupGetSet)dpEntries.get(i)).getDpName().trim());
                            }
                        }
                        CustAdaLookUpAdapter cCustAdaLookUpAdapter =  new CustAdaLookUpAdapter(getActivity(), R.layout.
                                layout_autocomplete_item, DPItems);
                        // Setting the adapter only after the lists are complete keeps the
                        // suggestions in step with dpEntries.
                        dpIdField.setAdapter(cCustAdaLookUpAdapter);
                    }
                    catch (Exception e)
                    {

                        e.getMessage();
                    }
                }
            }, 1000);

        }
        else
        {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                }
            }, 1000);
        }
        }
        catch (Exception e)
        {
            e.getMessage();
        }

    }

    /**
     * Shows the spinner, hides the keyboard and requests the DP master for the firm, financial
     * year and branch held in Constants.
     */
    private void ServiceCallDemat()
    {
        progressBar.setVisibility(View.VISIBLE);
        try
        {
            InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            // getCurrentFocus can return null when no view has focus; the resulting exception is
            // caught so the request still goes out.
            inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);

        }
        catch (Exception ex)
        {
            ex.getMessage();
        }
        // Marks the request live so the worker thread acts on its reply; onStop flips it to
        // "stop".
        RequestSent = "start";
        // Four SOAP parameters, each named and filled from Constants before the call starts.
        PropertyInfo[] lvarPara = new PropertyInfo[4];
        lvarPara[0] = new PropertyInfo();
        lvarPara[1] = new PropertyInfo();
        lvarPara[2] = new PropertyInfo();
        lvarPara[3] = new PropertyInfo();

        lvarPara[0].setName("lcFirmNumber");
        lvarPara[0].setValue(Constants.ConLDFirmNum);

        lvarPara[1].setName("lcFinancialYear");
        lvarPara[1].setValue(Constants.ConLDFinYrs);

        lvarPara[2].setName("lcBranchId");
        lvarPara[2].setValue(Constants.ConBranchId);

        lvarPara[3].setName("lcDataString");
        lvarPara[3].setValue(Constants.LD_ConStr);

        initiateSerViceCall("getDPMaster", lvarPara); }

    /**
     * Overlays an entry held in Constants.dpData, the tilde record written by the upload success
     * handler. Example: "B1~D1~NAME~~~~Y~DEPO|" splits into eight parts; index 0 is the BO ID, 1
     * the DP ID, 2 the name and 6 the default flag "Y", and the -1 limit keeps empty trailing
     * parts too.
     */
    private void restoreSavedData()
    {
        try
        {
            String[] dpFieldArr = Constants.dpData.split("\\~", -1);
            boIdField.setText(dpFieldArr[0]);
            dpIdField.setText(dpFieldArr[1]);
            dematNameField.setText(dpFieldArr[2]);

            if (dpFieldArr[6].equalsIgnoreCase("Y")) {
                defaultDematCheck.setChecked(true);
            } else {
                defaultDematCheck.setChecked(false);
            }

            // Saved file names use the same tilde convention: "a.pdf~b.pdf" fills and shows both
            // labels, while a single name fills only the first.
            if (Constants.RKYCDEmatFileName.contains("~")) {
                String[] fNames = Constants.RKYCDEmatFileName.split("\\~", -1);
                filename1.setText(fNames[0]);
                filename2.setText(fNames[1]);
                filename1.setVisibility(View.VISIBLE);
                filename2.setVisibility(View.VISIBLE);
            } else {
                filename1.setText(Constants.RKYCDEmatFileName);
                filename1.setVisibility(View.VISIBLE);
            }

            // The checkbox stays editable after a new account has been saved (defaultDematFlag
            // with saved data) or when Constants.defaultDemat is "N"; otherwise it is locked.
            if (Constants.defaultDematFlag && !Constants.dpData.isEmpty())
            {
                defaultDematCheck.setEnabled(true);
            }
            else if (Constants.defaultDemat.equalsIgnoreCase("N"))
            {
                defaultDematCheck.setEnabled(true);
            }
            else {
                defaultDematCheck.setEnabled(false);
            }
        }
        catch (Exception e)
        {
            e.getMessage();
        }

    }

    /**
     * Joins the chosen proofs and their file names for one upload. Example: two documents give
     * "data1~data2" and "a.pdf~b.pdf"; one gives just "data1" and "a.pdf". Document 0 must exist,
     * which the Save validation guarantees.
     */
    private void ServiceUpload()
    {
        try
        {
            progressBar.setVisibility(View.VISIBLE);
            InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);

        }
        catch (Exception ex)
        {
            ex.getMessage();
        }
        String imgStr, fNames;
        if (Constants.dematDocuments.size() > 1) {
            imgStr = Constants.dematDocuments.get(0) + "~" + Constants.dematDocuments.get(1);
            fNames = filename1.getText().toString() + "~" + filename2.getText().toString();
        } else {
            imgStr = Constants.dematDocuments.get(0);
            fNames = filename1.getText().toString();
        }
        // The joined names are stored before the call so restoreSavedData can show them again when
        // the screen is rebuilt.
        Constants.RKYCDEmatFileName = fNames;

        RequestSent = "start";
        PropertyInfo[] lvarPara = new PropertyInfo[2];
        lvarPara[0] = new PropertyInfo();
        lvarPara[1] = new PropertyInfo();

        lvarPara[0].setName("lcBase64");
        lvarPara[0].setValue(imgStr);

        lvarPara[1].setName("tcFileName");
        lvarPara[1].setValue(fNames);
        initiateSerViceCallUpload("UploadDocimageData", lvarPara);
    }

    /**
     * Runs the named SOAP call on a new thread, since Android forbids network access on the main
     * thread, and routes the reply through fileHandler unless onStop has marked requests stale.
     */
    public void initiateSerViceCall(final String methodName, final PropertyInfo[] lvarPara)
    {
        try {
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {

                    try {
                        final String resultJson = AndroidUtils.callWebService(methodName, lvarPara);

                        if (RequestSent.equalsIgnoreCase("start")) {
                            String result = resultJson;
                            // A session-expiry reply skips normal handling and goes to
                            // AndroidUtils.sessionAlert instead.
                            if (result.startsWith("01~Session Expired, Please Re-login")) {
                                AndroidUtils.sessionAlert(getContext());
                            } else {
                                Message message = new Message();
                                message.obj = result;
                                // fileHandler also runs on this worker thread, which is why each
                                // of its view changes is posted to the main looper.
                                fileHandler(result);
                            }

                        }

                    } catch (Exception e) {
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                            }
                        }, 100);
                    }
                }

                   private void fileHandler(final String resultJson) {
                    try {

                       // An empty reply or one of the listed transport failure strings is shown as
                       // a generic connection alert after a one second delay on the main thread.
                       if(resultJson.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") || resultJson.trim().equals("") || resultJson.trim().equals("java.net.SocketTimeoutException") || resultJson.trim().contains("No address associated with hostname")) {
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.postDelayed(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    AlertDialog dialog = AppHelpers.iconMessageDialog(new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme), "Alert", false, "Could not Connect to Server please try Later", R.drawable.spam);
                                    dialog.setButton("OK", new DialogInterface.OnClickListener()
                                    {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which)
                                        {

                                        }
                                    });
                                    dialog.show();
                                    TextView textView = dialog.findViewById(android.R.id.message);
                                    Typeface typeFace = ResourcesCompat.getFont(hostActivity, R.font.times_new_roman);
                                    textView.setTypeface(typeFace);
                                }
                            }, 1000);
                        } else {
                            // A reply starting with "99~" is success and the second
                            // tilde-separated part is the JSON. Example: "99~{"GT":[...]}" passes
                            // {"GT":[...]} to jsonParsing.
                            if (resultJson.trim().startsWith("99~")) {
                                String[] json = resultJson.split("\\~");
                                jsonParsing(json[1]);
                            } else {
                                // Any other reply is shown verbatim in an alert after the same
                                // delay.
                                Handler handler = new Handler(Looper.getMainLooper());
                                handler.postDelayed(new Runnable()
                                {
                                    @Override
                                    public void run()
                                    {
                                        AlertDialog dialog = AppUtils.createTitleDialog(new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme), "Alert", false);
                                        dialog.setMessage(resultJson.trim());
                                        dialog.setIcon(R.drawable.spam);
                                        dialog.setButton("OK", new DialogInterface.OnClickListener()
                                        {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which)
                                            {
                                            }
                                        });
                                        dialog.show();
                                        TextView textView = dialog.findViewById(android.R.id.message);
                                        Typeface typeFace = ResourcesCompat.getFont(hostActivity, R.font.times_new_roman);
                                        textView.setTypeface(typeFace);
                                    }
                                }, 1000);
                            }
                        }
                    } catch (Exception e) {
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable()
                        {
                            @Override
                            public void run() {

                            }
                        }, 100);
                        Toast.makeText(getContext(), "java.net.SocketTimeoutException", Toast.LENGTH_SHORT).show();


                    }

                }
            }
            );
            thread.start();
        }
        catch (Exception e)
        {
            e.getMessage();
        }
    }

    /**
     * Same threading, stop gate and session check as initiateSerViceCall, with its own handling of
     * the upload reply.
     */
    public void initiateSerViceCallUpload(final String methodName, final PropertyInfo[] lvarPara)
    {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    final String resultJson = AndroidUtils.callWebService(methodName, lvarPara);
                    if (RequestSent.equalsIgnoreCase("start")) {
                        String result = resultJson;
                        if (result.startsWith("01~Session Expired, Please Re-login")) {
                            AndroidUtils.sessionAlert(getContext());
                        } else {
                            Message message = new Message();
                            message.obj = result;
                            fileHandler(result);
                        }

                    }

                } catch (Exception e) {
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                        }
                    }, 100);
                }
            }

            private void fileHandler(final String resultJson)
            {
                try
                {
                    // An empty reply is treated as a failure to reach the server.
                    if (!resultJson.isEmpty()) {
                        if (resultJson.trim().startsWith("99~")) {
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.postDelayed(new Runnable()
                            {
                                @Override
                                public void run()
                                {

                                    // On success the spinner goes away, and a pending Add Demat
                                    // sets Constants.defaultDematFlag so the default checkbox
                                    // stays editable when the form is rebuilt.
                                    progressBar.setVisibility(View.GONE);
                                    if(clearPending){
                                        Constants.defaultDematFlag = true;
                                        clearPending = false;
                                    }
                                    // Stores the submitted entry for restoreSavedData. Example: BO
                                    // ID "B1", DP ID "D1", name "NAME", default "Y" and depository
                                    // "DEPO" give "B1~D1~NAME~~~~Y~DEPO|"; the three empty parts
                                    // keep the flag at index 6.
                                    Constants.dpData = boIdValue + "~" + dpIdValue + "~" + dematNameValue + "~~~~" + Constants.defaultDemat + "~" + depositoryNameField.getText().toString().trim() + "|";
                                    // Sets the shared eSign switch and the demat flag in Constants
                                    // before the success message is shown.
                                    Constants.enableESign = Constants.enableESign = true;
                                    Constants.rkycDematFlag = "1";
                                    alertMsg("Your details have been validated sucessfully.Please proceed to Esign for confirmation.");
                                }
                            }, 100);
                        } else {
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.postDelayed(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    // A reply naming a missing server path for proof files gets
                                    // its own re-upload message; any other failure reply is shown
                                    // as is. Both branches re-enable the form.
                                    if (resultJson.contains("01~Could not find a part of the path 'C:\\inetpub\\wwwroot\\LdMobileService\\EkycDocimages\\'"))
                                    {
                                        alertMsg("Some of your proof got corrupt when you change the menu \\n Kinldy re-upload the proof");
                                        progressBar.setVisibility(View.INVISIBLE);
                                        enableUI();

                                    } else {
                                        alertMsg(resultJson.trim());
                                        progressBar.setVisibility(View.INVISIBLE);
                                        enableUI();
                                    }


                                }
                            }, 100);
                        }
                    }
                    else
                    {
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                alertMsg("Could not connnect to server. Please try again Later");
                                progressBar.setVisibility(View.INVISIBLE);
                            }
                        }, 100);
                    }
                }
                catch (Exception e)
                {
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable()
                    {
                        @Override
                        public void run() {

                            progressBar.setVisibility(View.INVISIBLE);

                        }
                    }, 100);
                    Toast.makeText(getContext(), "java.net.SocketTimeoutException", Toast.LENGTH_SHORT).show();
                }
            }
        });
        thread.start();
    }

    /**
     * Shows a modal alert with an OK button; every caller here runs it from a task posted to the
     * main looper, since dialogs need the UI thread.
     */
    public void alertMsg(String msg)
    {
        AlertDialog dialog = AppHelpers.iconMessageDialog(new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme), "Alert", false, msg, R.drawable.spam);
        dialog.setButton("OK", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
            }
        });
        dialog.show();
        TextView textView = dialog.findViewById(android.R.id.message);
        Typeface typeFace = ResourcesCompat.getFont(hostActivity, R.font.times_new_roman);
        textView.setTypeface(typeFace);
    }

    /**
     * Empties every field, unchecks and unlocks the default checkbox, and drops the shared proofs
     * and saved file names; Constants.dpData is left as it was. Clearing the DP ID fires the text
     * watcher, which ignores empty text.
     */
    public void clearData() {
        try {
            depositoryNameField.setText("");
            dpIdField.setText("");
            boIdField.setText("");
            dematNameField.setText("");
            filename1.setText("");
            filename2.setText("");
            defaultDematCheck.setChecked(false);
            defaultDematCheck.setEnabled(true);

            Constants.dematDocuments.clear();
            filename1.setText("");
            filename2.setText("");
            filename2.setVisibility(View.GONE);
            filename1.setVisibility(View.GONE);
            Constants.RKYCDEmatFileName = "";
        } catch (Exception ex) {
            ex.getMessage();
        }
    }
    /**
     * Marks requests stale so replies that arrive after the fragment stops are dropped.
     */
    @Override
    public void onStop()
    {
        super.onStop();
        RequestSent = "stop";
    }

    /**
     * Fills the form from the first record of NewKycActivity.ArryList; note the DP ID field takes
     * getCDPID and the BO ID field takes getCDPCODE.
     */
    public void bindData()
    {

        try
        {
            depositoryNameField.setText(NewKycActivity.ArryList.get(0).getCDEPOSITORYNAME().trim());
            dpIdField.setText(NewKycActivity.ArryList.get(0).getCDPID().trim());
            boIdField.setText(NewKycActivity.ArryList.get(0).getCDPCODE().trim());
            dematNameField.setText(NewKycActivity.ArryList.get(0).getCNAMEASPERDEMAT().trim());
            // Changing the checkbox fires the listener set in onCreateView, so checking it can
            // already switch Constants.defaultDemat to "Y" before the enable rule below reads it.
            if(NewKycActivity.ArryList.get(0).getDEFAULTDP().equalsIgnoreCase("Y"))
            {
                defaultDematCheck.setChecked(true);
            }
            else
            {
                defaultDematCheck.setChecked(false);
            }

            // Same enable rule as in restoreSavedData, applied to the values just bound.
            if (Constants.defaultDematFlag && !Constants.dpData.isEmpty())
            {
                defaultDematCheck.setEnabled(true);
            }
            else if (Constants.defaultDemat.equalsIgnoreCase("N"))
            {
                defaultDematCheck.setEnabled(true);
            }
            else {
                defaultDematCheck.setEnabled(false);
            }
        }
        catch (Exception e)
        {
            e.getMessage();
        }

    }

}
