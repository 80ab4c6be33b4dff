/*
 * Shows a list of status rows in a fragment, read from the third "~"-separated segment of the
 * shared string Constants.rkycStatus. onCreateView inflates the layout, binds the list view and
 * the loading indicator, then parses that segment at once on the calling thread.
 * jsonParsingNomineeData turns each object of the "GT" array into a RekycStatusGetSet, with blank
 * strings for absent or null fields. It then posts a main-looper task one second later that hides
 * the indicator and either binds a CustAdaRekycStatusTab2 adapter or clears the list. A parsed
 * rejection reason is also copied into the shared Constants.EkycStatusRejectedReason.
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
import com.Ralvefen.CustomAdapter.CustAdaRekycStatusTab2;
import com.Ralvefen.CustomAdapter.RekycStatusGetSet;
import com.victor.loading.rotate.RotateLoading;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds no arguments or saved state of its own and rebuilds its rows from Constants.rkycStatus
 * each time its view is created.
 */
public class RekycStatusTab2 extends Fragment{
    
    /**
     * Bound in onCreateView; the delayed task gives it an adapter, or null when "GT" is empty.
     */
    public ListView statusListView;
    /**
     * Stays visible until one of the posted tasks makes it INVISIBLE, whether rows were found,
     * none were, or parsing failed.
     */
    public RotateLoading loadingIndicator;

    /**
     * Raw list of RekycStatusGetSet rows, replaced with a new list on each parse; the delayed task
     * reads this field when it runs, not when it is posted.
     */
    public ArrayList statusList;

    /**
     * Inflated layout handed back to the framework; in this class it is only used inside
     * onCreateView.
     */
    public View rootView;
    

    /**
     * Parses a response whose rows sit in the "GT" array and fills statusList with one
     * RekycStatusGetSet per row. Any parse failure, including a missing "GT" key, is caught below,
     * leaving the list empty or partly filled and the loading indicator hidden.
     */
    private void jsonParsingNomineeData(String friendlString) {
        try {

            // Throws JSONException for text that is not a JSON object, including an empty segment,
            // which then lands in the outer catch.
            JSONObject jsonObject1 = new JSONObject(friendlString);

            JSONArray jsonArray = jsonObject1.getJSONArray("GT");

            // Assigned before the empty check, so an empty "GT" still leaves statusList as a fresh
            // empty list rather than the previous result.
            statusList = new ArrayList();

            // An empty "GT" array skips the adapter; the list view is cleared and the loading
            // indicator hidden instead.
            if (jsonArray.length() != 0) {
                // Row i of "GT" becomes element i of statusList, so the displayed order is the
                // response order.
                for (int i = 0; i < jsonArray.length(); i++) {

                    RekycStatusGetSet statusGetSet = new RekycStatusGetSet();

                    JSONObject row = jsonArray.getJSONObject(i);

                    // Every field below follows one rule: a missing key, a JSON null (which
                    // getString reads back as the text "null"), or the literal string "null"
                    // becomes ""; any other value is stored trimmed, so "  AB12 " is stored as
                    // "AB12".
                    if (row.has("CFIRMNUMBER") && !row.getString("CFIRMNUMBER").equals("null")) {
                        statusGetSet.setCFIRMNUMBER(row.getString("CFIRMNUMBER").trim());
                    } else {
                        statusGetSet.setCFIRMNUMBER("");
                    }
                    
                    if (row.has("CCLIENTCODE") && !row.getString("CCLIENTCODE").equals("null")) {
                        statusGetSet.setCCLIENTCODE(row.getString("CCLIENTCODE").trim());
                    } else {
                        statusGetSet.setCCLIENTCODE("");
                    }

                    if (row.has("NEKYCDOUCMENTNO") && !row.getString("NEKYCDOUCMENTNO").equals("null")) {
                        statusGetSet.setNEKYCDOUCMENTNO(row.getString("NEKYCDOUCMENTNO").trim());
                    } else {
                        statusGetSet.setNEKYCDOUCMENTNO("");
                    }

                    if (row.has("CESIGNDOCUMENTID") && !row.getString("CESIGNDOCUMENTID").equals("null")) {
                        statusGetSet.setCESIGNDOCUMENTID(row.getString("CESIGNDOCUMENTID").trim());
                    } else {
                        statusGetSet.setCESIGNDOCUMENTID("");
                    }

                    if (row.has("CREQUESTTYPE") && !row.getString("CREQUESTTYPE").equals("null")) {
                        statusGetSet.setCREQUESTTYPE(row.getString("CREQUESTTYPE").trim());
                    } else {
                        statusGetSet.setCREQUESTTYPE("");
                    }

                    if (row.has("DREQUESTDATE") && !row.getString("DREQUESTDATE").equals("null")) {
                        statusGetSet.setDREQUESTDATE(row.getString("DREQUESTDATE").trim());
                    } else {
                        statusGetSet.setDREQUESTDATE("");
                    }

                    if (row.has("CESIGNIDENTIFIER") && !row.getString("CESIGNIDENTIFIER").equals("null")) {
                        statusGetSet.setCESIGNIDENTIFIER(row.getString("CESIGNIDENTIFIER").trim());
                    } else {
                        statusGetSet.setCESIGNIDENTIFIER("");
                    }

                    if (row.has("CESIGNREQUIRED") && !row.getString("CESIGNREQUIRED").equals("null")) {
                        statusGetSet.setCESIGNREQUIRED(row.getString("CESIGNREQUIRED").trim());
                    } else {
                        statusGetSet.setCESIGNREQUIRED("");
                    }

                    if (row.has("CESIGNEDDONEBY") && !row.getString("CESIGNEDDONEBY").equals("null")) {
                        statusGetSet.setCESIGNEDDONEBY(row.getString("CESIGNEDDONEBY").trim());
                    } else {
                        statusGetSet.setCESIGNEDDONEBY("");
                    }

                    if (row.has("DESIGNDONEON") && !row.getString("DESIGNDONEON").equals("null")) {
                        statusGetSet.setDESIGNDONEON(row.getString("DESIGNDONEON").trim());
                    } else {
                        statusGetSet.setDESIGNDONEON("");
                    }

                    if (row.has("DESIGNRESPONCERECDON") && !row.getString("DESIGNRESPONCERECDON").equals("null")) {
                        statusGetSet.setDESIGNRESPONCERECDON(row.getString("DESIGNRESPONCERECDON").trim());
                    } else {
                        statusGetSet.setDESIGNRESPONCERECDON("");
                    }

                    if (row.has("CESIGNEDSTATUS") && !row.getString("CESIGNEDSTATUS").equals("null")) {
                        statusGetSet.setCESIGNEDSTATUS(row.getString("CESIGNEDSTATUS").trim());
                    } else {
                        statusGetSet.setCESIGNEDSTATUS("");
                    }

                    if (row.has("CREQUESTSTATUS") && !row.getString("CREQUESTSTATUS").equals("null")) {
                        statusGetSet.setCREQUESTSTATUS(row.getString("CREQUESTSTATUS").trim());
                    } else {
                        statusGetSet.setCREQUESTSTATUS("");
                    }

                    if (row.has("DESIGNEXPIREON") && !row.getString("DESIGNEXPIREON").equals("null")) {
                        statusGetSet.setDESIGNEXPIREON(row.getString("DESIGNEXPIREON").trim());
                    } else {
                        statusGetSet.setDESIGNEXPIREON("");
                    }

                    if (row.has("CREQREJECTIONREASON") && !row.getString("CREQREJECTIONREASON").equals("null")) {
                        statusGetSet.setCREQREJECTIONREASON(row.getString("CREQREJECTIONREASON").trim());
                        // Also copied into the shared Constants.EkycStatusRejectedReason; with
                        // several rows, the last row that has a reason wins, and a response with
                        // no reason at all leaves the earlier value untouched.
                        Constants.EkycStatusRejectedReason = row.getString("CREQREJECTIONREASON").trim();
                    } else {
                        statusGetSet.setCREQREJECTIONREASON("");
                    }

                    if (row.has("DREJECTIONDATE") && !row.getString("DREJECTIONDATE").equals("null")) {
                        statusGetSet.setDREJECTIONDATE(row.getString("DREJECTIONDATE").trim());
                    } else {
                        statusGetSet.setDREJECTIONDATE("");
                    }

                    if (row.has("CDEVICEINFO") && !row.getString("CDEVICEINFO").equals("null")) {
                        statusGetSet.setCDEVICEINFO(row.getString("CDEVICEINFO").trim());
                    } else {
                        statusGetSet.setCDEVICEINFO("");
                    }

                    if (row.has("DVERIFIEDDATE") && !row.getString("DVERIFIEDDATE").equals("null")) {
                        statusGetSet.setDVERIFIEDDATE(row.getString("DVERIFIEDDATE").trim());
                    } else {
                        statusGetSet.setDVERIFIEDDATE("");
                    }

                    if (row.has("CMAKER") && !row.getString("CMAKER").equals("null")) {
                        statusGetSet.setCMAKER(row.getString("CMAKER").trim());
                    } else {
                        statusGetSet.setCMAKER("");
                    }

                    if (row.has("CCHECKER") && !row.getString("CCHECKER").equals("null")) {
                        statusGetSet.setCCHECKER(row.getString("CCHECKER").trim());
                    } else {
                        statusGetSet.setCCHECKER("");
                    }

                    if (row.has("CMACHINEIP") && !row.getString("CMACHINEIP").equals("null")) {
                        statusGetSet.setCMACHINEIP(row.getString("CMACHINEIP").trim());
                    } else {
                        statusGetSet.setCMACHINEIP("");
                    }

                    if (row.has("CESIGNDONE") && !row.getString("CESIGNDONE").equals("null")) {
                        statusGetSet.setCESIGNDONE(row.getString("CESIGNDONE").trim());
                    } else {
                        statusGetSet.setCESIGNDONE("");
                    }

                    if (row.has("CESIGNMETHOD") && !row.getString("CESIGNMETHOD").equals("null")) {
                        statusGetSet.setCESIGNMETHOD(row.getString("CESIGNMETHOD").trim());
                    } else {
                        statusGetSet.setCESIGNMETHOD("");
                    }

                    if (row.has("CACCOUNTCLOSING") && !row.getString("CACCOUNTCLOSING").equals("null")) {
                        statusGetSet.setCACCOUNTCLOSING(row.getString("CACCOUNTCLOSING").trim());
                    } else {
                        statusGetSet.setCACCOUNTCLOSING("");
                    }

                    if (row.has("CCDSLBOID") && !row.getString("CCDSLBOID").equals("null")) {
                        statusGetSet.setCCDSLBOID(row.getString("CCDSLBOID").trim());
                    } else {
                        statusGetSet.setCCDSLBOID("");
                    }

                    if (row.has("CNSDLBOID") && !row.getString("CNSDLBOID").equals("null")) {
                        statusGetSet.setCNSDLBOID(row.getString("CNSDLBOID").trim());
                    } else {
                        statusGetSet.setCNSDLBOID("");
                    }

                    if (row.has("CCDSLDPID") && !row.getString("CCDSLDPID").equals("null")) {
                        statusGetSet.setCCDSLDPID(row.getString("CCDSLDPID").trim());
                    } else {
                        statusGetSet.setCCDSLDPID("");
                    }

                    if (row.has("CNSDLDPID") && !row.getString("CNSDLDPID").equals("null")) {
                        statusGetSet.setCNSDLDPID(row.getString("CNSDLDPID").trim());
                    } else {
                        statusGetSet.setCNSDLDPID("");
                    }

                    if (row.has("CCDSLHOLDINGFLAG") && !row.getString("CCDSLHOLDINGFLAG").equals("null")) {
                        statusGetSet.setCCDSLHOLDINGFLAG(row.getString("CCDSLHOLDINGFLAG").trim());
                    } else {
                        statusGetSet.setCCDSLHOLDINGFLAG("");
                    }

                    if (row.has("CNSDLHOLDINGFLAG") && !row.getString("CNSDLHOLDINGFLAG").equals("null")) {
                        statusGetSet.setCNSDLHOLDINGFLAG(row.getString("CNSDLHOLDINGFLAG").trim());
                    } else {
                        statusGetSet.setCNSDLHOLDINGFLAG("");
                    }

                    if (row.has("CNOMINEEOPTED") && !row.getString("CNOMINEEOPTED").equals("null")) {
                        statusGetSet.setCNOMINEEOPTED(row.getString("CNOMINEEOPTED").trim());
                    } else {
                        statusGetSet.setCNOMINEEOPTED("");
                    }

                    if (row.has("CNOMINEEOPTOUT") && !row.getString("CNOMINEEOPTOUT").equals("null")) {
                        statusGetSet.setCNOMINEEOPTOUT(row.getString("CNOMINEEOPTOUT").trim());
                    } else {
                        statusGetSet.setCNOMINEEOPTOUT("");
                    }

                    // Added only after every field is set, so an exception partway through a row
                    // drops that row but keeps the rows before it; the adapter is then never
                    // bound, because control jumps to the outer catch.
                    statusList.add(statusGetSet);
                }

                // Binding waits one second on the main looper. The task reads statusList and
                // getActivity() when it runs, which is after onCreateView has already returned the
                // view.
                Runnable r = new Runnable() {
                    @Override
                    public void run() {
                        try {
                            loadingIndicator.setVisibility(View.INVISIBLE);

                            CustAdaRekycStatusTab2 adapter = new CustAdaRekycStatusTab2(getActivity(), statusList);
                            statusListView.setAdapter(adapter);

                        } catch (Exception e) {
                            String msg = e.getMessage();
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                }
                            }, 10);
                        }
                    }
                };

                // A main-looper handler keeps the view updates on the UI thread, whichever thread
                // ran the parse.
                Handler someHandler = new Handler(Looper.getMainLooper());
                someHandler.postDelayed(r, 1000);
            } else {
                // Uses the same one-second delay as the non-empty path, so both outcomes reach the
                // screen at the same point after creation.
                Runnable r = new Runnable() {
                    @Override
                    public void run() {
                        loadingIndicator.setVisibility(View.INVISIBLE);
                        // A null adapter empties the list view, removing rows left from any
                        // earlier binding.
                        statusListView.setAdapter(null);
                    }
                };

                Handler someHandler = new Handler(Looper.getMainLooper());
                // An empty result posts a task after one second that hides the indicator and
                // clears the list.
                someHandler.postDelayed(r, 1000);

            }
        } catch (Exception e) {
            String msg = e.getMessage();
            // Any parse failure posts a 10 ms task that only hides the indicator; the list view
            // keeps whatever adapter it already had.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadingIndicator.setVisibility(View.INVISIBLE);
                }
            }, 10);
        }
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_rekyc_status_tab2, container, false);

        loadingIndicator = rootView.findViewById(R.id.pgBarUD);
        statusListView = rootView.findViewById(R.id.lstEkycStatus);
        // The regex "\\~" matches a literal tilde, and limit -1 keeps trailing empty fields, so
        // "a~b~" gives an empty third segment rather than a shorter array. The string needs at
        // least two tildes; otherwise index 2 does not exist, and the exception is raised here,
        // before the parser's try block.
        jsonParsingNomineeData(Constants.rkycStatus.split("\\~", -1)[2]);
        return rootView;
    }
}
