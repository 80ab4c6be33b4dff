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

public class RekycStatusTab2 extends Fragment{
    
    public ListView statusListView;
    public RotateLoading loadingIndicator;

    public ArrayList statusList;

    public View rootView;
    

    /**
     * Parses a response whose rows sit in the "GT" array and fills statusList with one
     * RekycStatusGetSet per row. Any parse failure, including a missing "GT" key, is caught below,
     * leaving the list empty or partly filled and the loading indicator hidden.
     */
    private void jsonParsingNomineeData(String friendlString) {
        try {

            JSONObject jsonObject1 = new JSONObject(friendlString);

            JSONArray jsonArray = jsonObject1.getJSONArray("GT");

            // A fresh list on every call, so rows from an earlier response never mix with this
            // one. The adapter built later holds this exact instance.
            statusList = new ArrayList();

            // An empty "GT" array skips the adapter; the list view is cleared and the loading
            // indicator hidden instead.
            if (jsonArray.length() != 0) {
                for (int i = 0; i < jsonArray.length(); i++) {

                    RekycStatusGetSet statusGetSet = new RekycStatusGetSet();

                    JSONObject obj1 = jsonArray.getJSONObject(i);

                    // Each field follows the same rule. An absent key or the literal text "null"
                    // becomes an empty string, and anything else is trimmed. getString turns JSON
                    // null into the text "null", which is why the string comparison catches both.
                    if (obj1.has("CFIRMNUMBER") && !obj1.getString("CFIRMNUMBER").equals("null")) {
                        statusGetSet.setCFIRMNUMBER(obj1.getString("CFIRMNUMBER").trim());
                    } else {
                        statusGetSet.setCFIRMNUMBER("");
                    }
                    
                    if (obj1.has("CCLIENTCODE") && !obj1.getString("CCLIENTCODE").equals("null")) {
                        statusGetSet.setCCLIENTCODE(obj1.getString("CCLIENTCODE").trim());
                    } else {
                        statusGetSet.setCCLIENTCODE("");
                    }

                    if (obj1.has("NEKYCDOUCMENTNO") && !obj1.getString("NEKYCDOUCMENTNO").equals("null")) {
                        statusGetSet.setNEKYCDOUCMENTNO(obj1.getString("NEKYCDOUCMENTNO").trim());
                    } else {
                        statusGetSet.setNEKYCDOUCMENTNO("");
                    }

                    if (obj1.has("CESIGNDOCUMENTID") && !obj1.getString("CESIGNDOCUMENTID").equals("null")) {
                        statusGetSet.setCESIGNDOCUMENTID(obj1.getString("CESIGNDOCUMENTID").trim());
                    } else {
                        statusGetSet.setCESIGNDOCUMENTID("");
                    }

                    if (obj1.has("CREQUESTTYPE") && !obj1.getString("CREQUESTTYPE").equals("null")) {
                        statusGetSet.setCREQUESTTYPE(obj1.getString("CREQUESTTYPE").trim());
                    } else {
                        statusGetSet.setCREQUESTTYPE("");
                    }

                    if (obj1.has("DREQUESTDATE") && !obj1.getString("DREQUESTDATE").equals("null")) {
                        statusGetSet.setDREQUESTDATE(obj1.getString("DREQUESTDATE").trim());
                    } else {
                        statusGetSet.setDREQUESTDATE("");
                    }

                    if (obj1.has("CESIGNIDENTIFIER") && !obj1.getString("CESIGNIDENTIFIER").equals("null")) {
                        statusGetSet.setCESIGNIDENTIFIER(obj1.getString("CESIGNIDENTIFIER").trim());
                    } else {
                        statusGetSet.setCESIGNIDENTIFIER("");
                    }

                    if (obj1.has("CESIGNREQUIRED") && !obj1.getString("CESIGNREQUIRED").equals("null")) {
                        statusGetSet.setCESIGNREQUIRED(obj1.getString("CESIGNREQUIRED").trim());
                    } else {
                        statusGetSet.setCESIGNREQUIRED("");
                    }

                    if (obj1.has("CESIGNEDDONEBY") && !obj1.getString("CESIGNEDDONEBY").equals("null")) {
                        statusGetSet.setCESIGNEDDONEBY(obj1.getString("CESIGNEDDONEBY").trim());
                    } else {
                        statusGetSet.setCESIGNEDDONEBY("");
                    }

                    if (obj1.has("DESIGNDONEON") && !obj1.getString("DESIGNDONEON").equals("null")) {
                        statusGetSet.setDESIGNDONEON(obj1.getString("DESIGNDONEON").trim());
                    } else {
                        statusGetSet.setDESIGNDONEON("");
                    }

                    if (obj1.has("DESIGNRESPONCERECDON") && !obj1.getString("DESIGNRESPONCERECDON").equals("null")) {
                        statusGetSet.setDESIGNRESPONCERECDON(obj1.getString("DESIGNRESPONCERECDON").trim());
                    } else {
                        statusGetSet.setDESIGNRESPONCERECDON("");
                    }

                    if (obj1.has("CESIGNEDSTATUS") && !obj1.getString("CESIGNEDSTATUS").equals("null")) {
                        statusGetSet.setCESIGNEDSTATUS(obj1.getString("CESIGNEDSTATUS").trim());
                    } else {
                        statusGetSet.setCESIGNEDSTATUS("");
                    }

                    if (obj1.has("CREQUESTSTATUS") && !obj1.getString("CREQUESTSTATUS").equals("null")) {
                        statusGetSet.setCREQUESTSTATUS(obj1.getString("CREQUESTSTATUS").trim());
                    } else {
                        statusGetSet.setCREQUESTSTATUS("");
                    }

                    if (obj1.has("DESIGNEXPIREON") && !obj1.getString("DESIGNEXPIREON").equals("null")) {
                        statusGetSet.setDESIGNEXPIREON(obj1.getString("DESIGNEXPIREON").trim());
                    } else {
                        statusGetSet.setDESIGNEXPIREON("");
                    }

                    // Besides filling the row, a rejection reason is written to a shared static.
                    // With several rows, the last row that has a reason wins.
                    if (obj1.has("CREQREJECTIONREASON") && !obj1.getString("CREQREJECTIONREASON").equals("null")) {
                        statusGetSet.setCREQREJECTIONREASON(obj1.getString("CREQREJECTIONREASON").trim());
                        // This value outlives the fragment, and a row without a reason does not
                        // clear an earlier one.
                        Constants.EkycStatusRejectedReason = obj1.getString("CREQREJECTIONREASON").trim();
                    } else {
                        statusGetSet.setCREQREJECTIONREASON("");
                    }

                    if (obj1.has("DREJECTIONDATE") && !obj1.getString("DREJECTIONDATE").equals("null")) {
                        statusGetSet.setDREJECTIONDATE(obj1.getString("DREJECTIONDATE").trim());
                    } else {
                        statusGetSet.setDREJECTIONDATE("");
                    }

                    if (obj1.has("CDEVICEINFO") && !obj1.getString("CDEVICEINFO").equals("null")) {
                        statusGetSet.setCDEVICEINFO(obj1.getString("CDEVICEINFO").trim());
                    } else {
                        statusGetSet.setCDEVICEINFO("");
                    }

                    if (obj1.has("DVERIFIEDDATE") && !obj1.getString("DVERIFIEDDATE").equals("null")) {
                        statusGetSet.setDVERIFIEDDATE(obj1.getString("DVERIFIEDDATE").trim());
                    } else {
                        statusGetSet.setDVERIFIEDDATE("");
                    }

                    if (obj1.has("CMAKER") && !obj1.getString("CMAKER").equals("null")) {
                        statusGetSet.setCMAKER(obj1.getString("CMAKER").trim());
                    } else {
                        statusGetSet.setCMAKER("");
                    }

                    if (obj1.has("CCHECKER") && !obj1.getString("CCHECKER").equals("null")) {
                        statusGetSet.setCCHECKER(obj1.getString("CCHECKER").trim());
                    } else {
                        statusGetSet.setCCHECKER("");
                    }

                    if (obj1.has("CMACHINEIP") && !obj1.getString("CMACHINEIP").equals("null")) {
                        statusGetSet.setCMACHINEIP(obj1.getString("CMACHINEIP").trim());
                    } else {
                        statusGetSet.setCMACHINEIP("");
                    }

                    if (obj1.has("CESIGNDONE") && !obj1.getString("CESIGNDONE").equals("null")) {
                        statusGetSet.setCESIGNDONE(obj1.getString("CESIGNDONE").trim());
                    } else {
                        statusGetSet.setCESIGNDONE("");
                    }

                    if (obj1.has("CESIGNMETHOD") && !obj1.getString("CESIGNMETHOD").equals("null")) {
                        statusGetSet.setCESIGNMETHOD(obj1.getString("CESIGNMETHOD").trim());
                    } else {
                        statusGetSet.setCESIGNMETHOD("");
                    }

                    if (obj1.has("CACCOUNTCLOSING") && !obj1.getString("CACCOUNTCLOSING").equals("null")) {
                        statusGetSet.setCACCOUNTCLOSING(obj1.getString("CACCOUNTCLOSING").trim());
                    } else {
                        statusGetSet.setCACCOUNTCLOSING("");
                    }

                    if (obj1.has("CCDSLBOID") && !obj1.getString("CCDSLBOID").equals("null")) {
                        statusGetSet.setCCDSLBOID(obj1.getString("CCDSLBOID").trim());
                    } else {
                        statusGetSet.setCCDSLBOID("");
                    }

                    if (obj1.has("CNSDLBOID") && !obj1.getString("CNSDLBOID").equals("null")) {
                        statusGetSet.setCNSDLBOID(obj1.getString("CNSDLBOID").trim());
                    } else {
                        statusGetSet.setCNSDLBOID("");
                    }

                    if (obj1.has("CCDSLDPID") && !obj1.getString("CCDSLDPID").equals("null")) {
                        statusGetSet.setCCDSLDPID(obj1.getString("CCDSLDPID").trim());
                    } else {
                        statusGetSet.setCCDSLDPID("");
                    }

                    if (obj1.has("CNSDLDPID") && !obj1.getString("CNSDLDPID").equals("null")) {
                        statusGetSet.setCNSDLDPID(obj1.getString("CNSDLDPID").trim());
                    } else {
                        statusGetSet.setCNSDLDPID("");
                    }

                    if (obj1.has("CCDSLHOLDINGFLAG") && !obj1.getString("CCDSLHOLDINGFLAG").equals("null")) {
                        statusGetSet.setCCDSLHOLDINGFLAG(obj1.getString("CCDSLHOLDINGFLAG").trim());
                    } else {
                        statusGetSet.setCCDSLHOLDINGFLAG("");
                    }

                    if (obj1.has("CNSDLHOLDINGFLAG") && !obj1.getString("CNSDLHOLDINGFLAG").equals("null")) {
                        statusGetSet.setCNSDLHOLDINGFLAG(obj1.getString("CNSDLHOLDINGFLAG").trim());
                    } else {
                        statusGetSet.setCNSDLHOLDINGFLAG("");
                    }

                    if (obj1.has("CNOMINEEOPTED") && !obj1.getString("CNOMINEEOPTED").equals("null")) {
                        statusGetSet.setCNOMINEEOPTED(obj1.getString("CNOMINEEOPTED").trim());
                    } else {
                        statusGetSet.setCNOMINEEOPTED("");
                    }

                    if (obj1.has("CNOMINEEOPTOUT") && !obj1.getString("CNOMINEEOPTOUT").equals("null")) {
                        statusGetSet.setCNOMINEEOPTOUT(obj1.getString("CNOMINEEOPTOUT").trim());
                    } else {
                        statusGetSet.setCNOMINEEOPTOUT("");
                    }

                    // Rows keep the server's order; no sorting or de-duplication is done.
                    statusList.add(statusGetSet);
                }

                // Runs on the main thread because it touches views. The adapter reads statusList
                // when this runs, not when the runnable is created.
                Runnable r = new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // INVISIBLE rather than GONE, so the indicator still takes its place
                            // in the layout.
                            loadingIndicator.setVisibility(View.INVISIBLE);

                            // getActivity() returns null if the fragment has been detached by the
                            // time this runs, one second later. Any exception from that is
                            // swallowed by the catch below.
                            CustAdaRekycStatusTab2 adapter = new CustAdaRekycStatusTab2(getActivity(), statusList);
                            statusListView.setAdapter(adapter);

                        } catch (Exception e) {
                            String msg = e.getMessage();
                            Handler someHandler = new Handler(Looper.getMainLooper());
                            someHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                }
                            }, 10);
                        }
                    }
                };

                Handler someHandler = new Handler(Looper.getMainLooper());
                // The adapter is attached one second later on the main looper, whichever thread
                // called this method. onCreateView must already have set statusListView and
                // loadingIndicator by then.
                someHandler.postDelayed(r, 1000);
            } else {
                Runnable r = new Runnable() {
                    @Override
                    public void run() {
                        loadingIndicator.setVisibility(View.INVISIBLE);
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
            Handler someHandler = new Handler(Looper.getMainLooper());
            someHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadingIndicator.setVisibility(View.INVISIBLE);
                }
            }, 10);
        }
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment host adds the returned view itself.
        rootView = inflater.inflate(R.layout.fragment_rekyc_status_tab2, container, false);

        loadingIndicator = rootView.findViewById(R.id.pgBarUD);
        statusListView = rootView.findViewById(R.id.lstEkycStatus);
        jsonParsingNomineeData(Constants.rkycStatus.split("\\~", -1)[2]);
        return rootView;
    }
}
