/*
 * Builds a list of status request rows inside a fragment. onCreateView inflates the layout and
 * finds the list view and spinner. It then takes the second tilde-separated field of the shared
 * string in Constants and passes it to the parser. The parser reads that JSON's "GT" array, copies
 * 32 text fields from each element into one RekycStatusGetSet, and collects the rows in
 * nomineeList. Hiding the spinner and setting the adapter are posted to the main looper: after one
 * second when parsing succeeds, including an empty array, and after ten milliseconds when it
 * fails.
 */
package com.Ralvefen.BranchMbos;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.Ralvefen.Common.Constants;
import com.Ralvefen.CustomAdapter.CustAdaRekycStatusTab1;
import com.Ralvefen.CustomAdapter.RekycStatusGetSet;
import com.victor.loading.rotate.RotateLoading;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

// Fragment for ReKYC Status Tab1

public class RekycStatusTab1 extends Fragment {

    public View rootView;
    /**
     * Raw list of RekycStatusGetSet rows. Each parse replaces it with a new list, which goes to
     * the adapter as is, so rows appear in the same order as the "GT" array.
     */
    public ArrayList nomineeList;
    public ListView listView;
    /**
     * Spinner shown while rows load. Every parse path posts a runnable that makes it INVISIBLE, so
     * it has to be assigned before jsonParsingNomineeData is called.
     */
    public RotateLoading progressBar;

    /**
     * Android re-creates fragments through this no-argument constructor when restoring state, so
     * any setup must stay in onCreateView rather than in constructor arguments.
     */
    public RekycStatusTab1() {
        // Required empty public constructor
    }

    /**
     * This inflates the layout, looks up the views and lists the requests of field 1 of the
     * status reply RekycStatusUtil keeps in Constants.rkycStatus.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_rekyc_status_tab1, container, false);

        // Must be assigned before parsing, because the posted success runnable sets the adapter on
        // this field.
        listView=rootView.findViewById(R.id.lstEkycStatus);

        // The cast assumes the view with id pgbar is declared as a RotateLoading in the layout.
        progressBar = (RotateLoading)rootView.findViewById(R.id.pgbar);
        // With limit -1, split keeps trailing empty fields, so "A~" still yields an index 1. For
        // "A~{json}~B" the parser receives "{json}". If the string has no tilde, index 1 does not
        // exist, and the exception leaves onCreateView because this line is outside the parser's
        // try.
        jsonParsingNomineeData(Constants.rkycStatus.split("\\~", -1)[1]);
        return rootView;
    }

    //json parsing of rekyc status data and displaying in listview
    private void jsonParsingNomineeData(String nomineeJsonResult) {
        try {
            JSONObject nomineeObj = new JSONObject(nomineeJsonResult);
            // A missing "GT" key, a non-array value, or text that is not valid JSON throws here.
            // That is caught below, where the progress bar is hidden and the list stays as it was.
            JSONArray nomineeArray = nomineeObj.getJSONArray("GT");
            // A fresh list is built here. If a later element fails to parse, this partial list
            // stays in the field, but no adapter is ever set from it.
            nomineeList = new ArrayList<>();

            // When "GT" is empty, no adapter is set. The else branch only hides the progress bar.
            if(nomineeArray.length()!=0) {
                // Elements are read in array order, and each becomes exactly one row.
                for (int i = 0; i < nomineeArray.length(); i++) {
                    RekycStatusGetSet getSet = new RekycStatusGetSet();
                    // An element that is not a JSON object throws here. That sends control to the
                    // outer catch and drops the rows already read.
                    JSONObject finjsonobj = nomineeArray.getJSONObject(i);

                    // Every field below follows one rule. A missing key, or a value whose string
                    // form is the text "null", becomes an empty string; anything else is trimmed.
                    // For example, " 12 " is stored as "12". Numbers come back from getString in
                    // their text form, so 123 is stored as "123". Because org.json gives a JSON
                    // null the string form "null", a JSON null is also stored as an empty string.
                    if (finjsonobj.has("CFIRMNUMBER") && !finjsonobj.getString("CFIRMNUMBER").equals("null")) { getSet.setCFIRMNUMBER(finjsonobj.getString("CFIRMNUMBER").trim()); } else { getSet.setCFIRMNUMBER(""); }
                    if (finjsonobj.has("CCLIENTCODE") && !finjsonobj.getString("CCLIENTCODE").equals("null")) { getSet.setCCLIENTCODE(finjsonobj.getString("CCLIENTCODE").trim()); } else { getSet.setCCLIENTCODE(""); }
                    if (finjsonobj.has("NEKYCDOUCMENTNO") && !finjsonobj.getString("NEKYCDOUCMENTNO").equals("null")) { getSet.setNEKYCDOUCMENTNO(finjsonobj.getString("NEKYCDOUCMENTNO").trim()); } else { getSet.setNEKYCDOUCMENTNO(""); }
                    if (finjsonobj.has("CESIGNDOCUMENTID") && !finjsonobj.getString("CESIGNDOCUMENTID").equals("null")) { getSet.setCESIGNDOCUMENTID(finjsonobj.getString("CESIGNDOCUMENTID").trim()); } else { getSet.setCESIGNDOCUMENTID(""); }
                    if (finjsonobj.has("CREQUESTTYPE") && !finjsonobj.getString("CREQUESTTYPE").equals("null")) { getSet.setCREQUESTTYPE(finjsonobj.getString("CREQUESTTYPE").trim()); } else { getSet.setCREQUESTTYPE(""); }
                    if (finjsonobj.has("DREQUESTDATE") && !finjsonobj.getString("DREQUESTDATE").equals("null")) { getSet.setDREQUESTDATE(finjsonobj.getString("DREQUESTDATE").trim()); } else { getSet.setDREQUESTDATE(""); }
                    if (finjsonobj.has("CESIGNIDENTIFIER") && !finjsonobj.getString("CESIGNIDENTIFIER").equals("null")) { getSet.setCESIGNIDENTIFIER(finjsonobj.getString("CESIGNIDENTIFIER").trim()); } else { getSet.setCESIGNIDENTIFIER(""); }
                    if (finjsonobj.has("CESIGNREQUIRED") && !finjsonobj.getString("CESIGNREQUIRED").equals("null")) { getSet.setCESIGNREQUIRED(finjsonobj.getString("CESIGNREQUIRED").trim()); } else { getSet.setCESIGNREQUIRED(""); }
                    if (finjsonobj.has("CESIGNEDDONEBY") && !finjsonobj.getString("CESIGNEDDONEBY").equals("null")) { getSet.setCESIGNEDDONEBY(finjsonobj.getString("CESIGNEDDONEBY").trim()); } else { getSet.setCESIGNEDDONEBY(""); }
                    if (finjsonobj.has("DESIGNDONEON") && !finjsonobj.getString("DESIGNDONEON").equals("null")) { getSet.setDESIGNDONEON(finjsonobj.getString("DESIGNDONEON").trim()); } else { getSet.setDESIGNDONEON(""); }
                    if (finjsonobj.has("DESIGNRESPONCERECDON") && !finjsonobj.getString("DESIGNRESPONCERECDON").equals("null")) { getSet.setDESIGNRESPONCERECDON(finjsonobj.getString("DESIGNRESPONCERECDON").trim()); } else { getSet.setDESIGNRESPONCERECDON(""); }
                    if (finjsonobj.has("CESIGNEDSTATUS") && !finjsonobj.getString("CESIGNEDSTATUS").equals("null")) { getSet.setCESIGNEDSTATUS(finjsonobj.getString("CESIGNEDSTATUS").trim()); } else { getSet.setCESIGNEDSTATUS(""); }
                    if (finjsonobj.has("CREQUESTSTATUS") && !finjsonobj.getString("CREQUESTSTATUS").equals("null")) { getSet.setCREQUESTSTATUS(finjsonobj.getString("CREQUESTSTATUS").trim()); } else { getSet.setCREQUESTSTATUS(""); }
                    if (finjsonobj.has("DESIGNEXPIREON") && !finjsonobj.getString("DESIGNEXPIREON").equals("null")) { getSet.setDESIGNEXPIREON(finjsonobj.getString("DESIGNEXPIREON").trim()); } else { getSet.setDESIGNEXPIREON(""); }
                    if (finjsonobj.has("CREQREJECTIONREASON") && !finjsonobj.getString("CREQREJECTIONREASON").equals("null")) { getSet.setCREQREJECTIONREASON(finjsonobj.getString("CREQREJECTIONREASON").trim()); } else { getSet.setCREQREJECTIONREASON(""); }
                    if (finjsonobj.has("DREJECTIONDATE") && !finjsonobj.getString("DREJECTIONDATE").equals("null")) { getSet.setDREJECTIONDATE(finjsonobj.getString("DREJECTIONDATE").trim()); } else { getSet.setDREJECTIONDATE(""); }
                    if (finjsonobj.has("CDEVICEINFO") && !finjsonobj.getString("CDEVICEINFO").equals("null")) { getSet.setCDEVICEINFO(finjsonobj.getString("CDEVICEINFO").trim()); } else { getSet.setCDEVICEINFO(""); }
                    if (finjsonobj.has("DVERIFIEDDATE") && !finjsonobj.getString("DVERIFIEDDATE").equals("null")) { getSet.setDVERIFIEDDATE(finjsonobj.getString("DVERIFIEDDATE").trim()); } else { getSet.setDVERIFIEDDATE(""); }
                    if (finjsonobj.has("CMAKER") && !finjsonobj.getString("CMAKER").equals("null")) { getSet.setCMAKER(finjsonobj.getString("CMAKER").trim()); } else { getSet.setCMAKER(""); }
                    if (finjsonobj.has("CCHECKER") && !finjsonobj.getString("CCHECKER").equals("null")) { getSet.setCCHECKER(finjsonobj.getString("CCHECKER").trim()); } else { getSet.setCCHECKER(""); }
                    if (finjsonobj.has("CMACHINEIP") && !finjsonobj.getString("CMACHINEIP").equals("null")) { getSet.setCMACHINEIP(finjsonobj.getString("CMACHINEIP").trim()); } else { getSet.setCMACHINEIP(""); }
                    if (finjsonobj.has("CESIGNDONE") && !finjsonobj.getString("CESIGNDONE").equals("null")) { getSet.setCESIGNDONE(finjsonobj.getString("CESIGNDONE").trim()); } else { getSet.setCESIGNDONE(""); }
                    if (finjsonobj.has("CESIGNMETHOD") && !finjsonobj.getString("CESIGNMETHOD").equals("null")) { getSet.setCESIGNMETHOD(finjsonobj.getString("CESIGNMETHOD").trim()); } else { getSet.setCESIGNMETHOD(""); }
                    if (finjsonobj.has("CACCOUNTCLOSING") && !finjsonobj.getString("CACCOUNTCLOSING").equals("null")) { getSet.setCACCOUNTCLOSING(finjsonobj.getString("CACCOUNTCLOSING").trim()); } else { getSet.setCACCOUNTCLOSING(""); }
                    if (finjsonobj.has("CCDSLBOID") && !finjsonobj.getString("CCDSLBOID").equals("null")) { getSet.setCCDSLBOID(finjsonobj.getString("CCDSLBOID").trim()); } else { getSet.setCCDSLBOID(""); }
                    if (finjsonobj.has("CNSDLBOID") && !finjsonobj.getString("CNSDLBOID").equals("null")) { getSet.setCNSDLBOID(finjsonobj.getString("CNSDLBOID").trim()); } else { getSet.setCNSDLBOID(""); }
                    if (finjsonobj.has("CCDSLDPID") && !finjsonobj.getString("CCDSLDPID").equals("null")) { getSet.setCCDSLDPID(finjsonobj.getString("CCDSLDPID").trim()); } else { getSet.setCCDSLDPID(""); }
                    if (finjsonobj.has("CNSDLDPID") && !finjsonobj.getString("CNSDLDPID").equals("null")) { getSet.setCNSDLDPID(finjsonobj.getString("CNSDLDPID").trim()); } else { getSet.setCNSDLDPID(""); }
                    if (finjsonobj.has("CCDSLHOLDINGFLAG") && !finjsonobj.getString("CCDSLHOLDINGFLAG").equals("null")) { getSet.setCCDSLHOLDINGFLAG(finjsonobj.getString("CCDSLHOLDINGFLAG").trim()); } else { getSet.setCCDSLHOLDINGFLAG(""); }
                    if (finjsonobj.has("CNSDLHOLDINGFLAG") && !finjsonobj.getString("CNSDLHOLDINGFLAG").equals("null")) { getSet.setCNSDLHOLDINGFLAG(finjsonobj.getString("CNSDLHOLDINGFLAG").trim()); } else { getSet.setCNSDLHOLDINGFLAG(""); }
                    if (finjsonobj.has("CNOMINEEOPTED") && !finjsonobj.getString("CNOMINEEOPTED").equals("null")) { getSet.setCNOMINEEOPTED(finjsonobj.getString("CNOMINEEOPTED").trim()); } else { getSet.setCNOMINEEOPTED(""); }
                    if (finjsonobj.has("CNOMINEEOPTOUT") && !finjsonobj.getString("CNOMINEEOPTOUT").equals("null")) { getSet.setCNOMINEEOPTOUT(finjsonobj.getString("CNOMINEEOPTOUT").trim()); } else { getSet.setCNOMINEEOPTOUT(""); }
                    // The row is added only after all 32 setters have run, so each stored row has
                    // every field set, either to text or to an empty string.
                    nomineeList.add(getSet);
                }
                // The adapter is set one second later on the main looper, not at once, so the
                // spinner stays visible for that second even when the data is already parsed.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    public void run() {
                        try {
                            // The spinner is hidden before the adapter is built, so it disappears
                            // even if building or setting the adapter throws.
                            progressBar.setVisibility(View.INVISIBLE);
                            //listview adapter call
                            CustAdaRekycStatusTab1 adapter = new CustAdaRekycStatusTab1(getActivity(), nomineeList);
                            // The adapter gets the activity from getActivity at the moment the
                            // runnable runs, which is one second after onCreateView, not at parse
                            // time.
                            listView.setAdapter(adapter);
                        } catch (Exception e1) {
                            String er = e1.getMessage();
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                public void run() {
                                }
                            }, 10);
                        }
                    }

                }, 1000);
            } else {
                // With an empty "GT" array the list view keeps no adapter. Only the spinner is
                // hidden, after the same one-second delay as the success path.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    public void run() {
                        progressBar.setVisibility(View.INVISIBLE);
                    }
                }, 1000);
            }
        } catch (Exception e1) {
            // A parse failure only reads the message. The posted runnable hides the progress bar,
            // and no list is shown.
            String err = e1.getMessage();
            // On a parse failure the spinner is hidden after ten milliseconds instead of one
            // second, so an error clears the loading state sooner than a successful load.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public void run() {
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }, 10);
        }
    }

}
