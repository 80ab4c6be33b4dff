package com.Ralvefen.BranchMbos;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.Ralvefen.Common.AESUtils;
import com.Ralvefen.Common.AndroidUtils;
import com.Ralvefen.Common.Constants;
import com.Ralvefen.Common.DownloadDoc;
import com.Ralvefen.CustomAdapter.CustAdaBrockReport;
import com.victor.loading.rotate.RotateLoading;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

public class BranchWiseFragment extends Fragment implements AdapterView.OnItemClickListener {
    public LinearLayout reportLayout, totalView;

    public TextView labelView, totalValueView, refundTotalView, grossBrokerageView;

    public RotateLoading loadingView;
    public EditText searchEdit;
    public ListView brokerList;
    public ImageView pdfButton, excelButton;
    public ArrayList<BrockRepGetSet> records = new ArrayList<>();
    public SwipeRefreshLayout refreshLayout;
    public Handler handler = null;
    public CustAdaBrockReport adapter;
    public View rootView;
    public TextView longPressHint;
    public String refreshMode = "", selectedClientCode, menuCode;
    public boolean pdfRequested = false;
    public String responseMessage = "", serviceState = "";
    public final DecimalFormat decimalFormat = new DecimalFormat("0.00");
    public String MyPREFERENCES = "LoginPref";
    public boolean excelRequested = false;


    public BranchWiseFragment() {


    }

    private void LongPressServiceCall(String count, String menuCodeParm, String toolNameParm) {
        try {
            responseMessage = "";
            serviceState = "start";
            try
            {
                //hide keyboard
                InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            }
            catch (Exception e) {
                String exceptionMsg = e.getMessage();
            }
            String[] separated = Constants.UIdata.split("\\|", -1);
            String lnEntireExchange = separated[0];
            String lcExchangeCode = separated[1];
            String lnEntireBookType = separated[2];
            String lcBookTypeCode = separated[3];
            String lnStartSettlement = separated[4];
            String lnEndSettlement = separated[5];
            String lcStartDate = separated[6];
            String lcEndDate = separated[7];
            String lcTransactionType = separated[8];
            String lcReportLevel = separated[9];
            String lnEntireProduct = separated[10];
            String lcProductFilter = separated[11];
            String lnAngleSelection = separated[12];
            String lcMenuName = separated[13];
            String tcSortorder = separated[14];
            String tnAscdesc = separated[15];

            String lcUserName = AESUtils.et(Constants.LD_UID).trim();
            String lcPassword = AESUtils.et(Constants.LD_PWD).trim();

            PropertyInfo[] pInfo = new PropertyInfo[]{new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo()};

            pInfo[0].setName("lcFirmNumber");
            pInfo[0].setValue(Constants.ConLDFirmNum);
            pInfo[1].setName("lcUserName");
            pInfo[1].setValue(lcUserName);
            pInfo[2].setName("lcPassword");
            pInfo[2].setValue(lcPassword);
            pInfo[3].setName("lcDataString");
            pInfo[3].setValue(Constants.LD_ConStr);
            pInfo[4].setName("lcFinancialYear");
            pInfo[4].setValue(Constants.ConLDFinYrs);
            pInfo[5].setName("lcExtension");
            pInfo[5].setValue("");
            pInfo[6].setName("lcDatadirectory");
            pInfo[6].setValue("");
            pInfo[7].setName("lndatasessionid");
            pInfo[7].setValue(0);
            pInfo[8].setName("lcBranchId");
            pInfo[8].setValue(Constants.ConBranchId.trim());
            pInfo[9].setName("lcIpaddress");
            pInfo[9].setValue("");
            pInfo[10].setName("lnCloudcomputing");
            pInfo[10].setValue(0);
            pInfo[11].setName("lnEntireExchange");
            pInfo[11].setValue(lnEntireExchange);
            pInfo[12].setName("lcExchangeCode");
            pInfo[12].setValue(lcExchangeCode);
            pInfo[13].setName("lnEntireBookType");
            pInfo[13].setValue(lnEntireBookType);
            pInfo[14].setName("lcBookTypeCode");
            pInfo[14].setValue(lcBookTypeCode);
            pInfo[15].setName("lnStartSettlement");
            pInfo[15].setValue(lnStartSettlement);
            pInfo[16].setName("lnEndSettlement");
            pInfo[16].setValue(lnEndSettlement);
            pInfo[17].setName("lcStartDate");
            pInfo[17].setValue(lcStartDate);
            pInfo[18].setName("lcEndDate");
            pInfo[18].setValue(lcEndDate);
            pInfo[19].setName("lnEntireProduct");
            pInfo[19].setValue(lnEntireProduct);
            pInfo[20].setName("lcProductFilter");
            pInfo[20].setValue(lcProductFilter);
            pInfo[21].setName("lcLoginDate");
            pInfo[21].setValue(Constants.ConTodayDate);
            pInfo[22].setName("lcTransactionType");
            pInfo[22].setValue(lcTransactionType);
            pInfo[23].setName("lcReportLevel");
            pInfo[23].setValue(lcReportLevel);

            pInfo[24].setName("lnAngleSelection");
            pInfo[24].setValue(menuCodeParm);
            pInfo[25].setName("lcMenuName");

            pInfo[25].setValue("Zoom - " + toolNameParm + " Brokerage");

            pInfo[26].setName("Filter");
            pInfo[26].setValue(count.trim());

            pInfo[27].setName("tcSortorder");
            pInfo[27].setValue(tcSortorder);
            pInfo[28].setName("tnAscdesc");
            pInfo[28].setValue(tnAscdesc);

            //reset search before service call
            searchEdit.setText("");
            searchEdit.clearFocus();

            String action = "getBrokerageDetails";
            initiateSerViceCall(action, pInfo);
            if (Constants.call.equals("comp")) {
            }
        } catch (Exception e) {
            String exceptionMsg = e.getMessage();
        }
    }

    private void ServiceCall() {
        try {
            responseMessage = "";
            serviceState = "start";
            if (!refreshMode.equals("refresh")) {
                reportLayout.setVisibility(View.INVISIBLE);
                totalView.setVisibility(View.INVISIBLE);
            }
            try
            {
                //hide keyboard
                InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            }
            catch (Exception e) {
                String exceptionMsg = e.getMessage();
            }
            String[] separated = Constants.UIdata.split("\\|", -1);
            String lnEntireExchange = separated[0];
            String lcExchangeCode = separated[1];
            String lnEntireBookType = separated[2];
            String lcBookTypeCode = separated[3];
            String lnStartSettlement = separated[4];
            String lnEndSettlement = separated[5];
            String lcStartDate = separated[6];
            String lcEndDate = separated[7];
            String lcTransactionType = separated[8];
            String lcReportLevel = separated[9];
            String lnEntireProduct = separated[10];
            String lcProductFilter = separated[11];
            String lnAngleSelection = separated[12];
            String lcMenuName = separated[13];
            String tcSortorder = separated[14];
            String tnAscdesc = separated[15];

            String lcUserName = AESUtils.et(Constants.LD_UID).trim();
            String lcPassword = AESUtils.et(Constants.LD_PWD).trim();

            PropertyInfo[] pInfo = new PropertyInfo[]{new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo()};

            pInfo[0].setName("lcFirmNumber");
            pInfo[0].setValue(Constants.ConLDFirmNum);
            pInfo[1].setName("lcUserName");
            pInfo[1].setValue(lcUserName);
            pInfo[2].setName("lcPassword");
            pInfo[2].setValue(lcPassword);
            pInfo[3].setName("lcDataString");
            pInfo[3].setValue(Constants.LD_ConStr);
            pInfo[4].setName("lcFinancialYear");
            pInfo[4].setValue(Constants.ConLDFinYrs);
            pInfo[5].setName("lcExtension");
            pInfo[5].setValue("");
            pInfo[6].setName("lcDatadirectory");
            pInfo[6].setValue("");
            pInfo[7].setName("lndatasessionid");
            pInfo[7].setValue(0);
            pInfo[8].setName("lcBranchId");
            pInfo[8].setValue(Constants.ConBranchId.trim());
            pInfo[9].setName("lcIpaddress");
            pInfo[9].setValue("");
            pInfo[10].setName("lnCloudcomputing");
            pInfo[10].setValue(0);
            pInfo[11].setName("lnEntireExchange");
            pInfo[11].setValue(lnEntireExchange);
            pInfo[12].setName("lcExchangeCode");
            pInfo[12].setValue(lcExchangeCode);
            pInfo[13].setName("lnEntireBookType");
            pInfo[13].setValue(lnEntireBookType);
            pInfo[14].setName("lcBookTypeCode");
            pInfo[14].setValue(lcBookTypeCode);
            pInfo[15].setName("lnStartSettlement");
            pInfo[15].setValue(lnStartSettlement);
            pInfo[16].setName("lnEndSettlement");
            pInfo[16].setValue(lnEndSettlement);
            pInfo[17].setName("lcStartDate");
            pInfo[17].setValue(lcStartDate);
            pInfo[18].setName("lcEndDate");
            pInfo[18].setValue(lcEndDate);
            pInfo[19].setName("lnEntireProduct");
            pInfo[19].setValue(lnEntireProduct);
            pInfo[20].setName("lcProductFilter");
            pInfo[20].setValue(lcProductFilter);
            pInfo[21].setName("lcLoginDate");
            pInfo[21].setValue(Constants.ConTodayDate);
            pInfo[22].setName("lcTransactionType");
            pInfo[22].setValue(lcTransactionType);
            pInfo[23].setName("lcReportLevel");
            pInfo[23].setValue(lcReportLevel);

            pInfo[24].setName("lnAngleSelection");
            pInfo[24].setValue(menuCode);
            pInfo[25].setName("lcMenuName");

            if (pdfRequested) {
                pInfo[25].setValue(Constants.ToolbarName + " Brokerage~PDF");
            }
            else if (excelRequested) {
                pInfo[25].setValue(Constants.ToolbarName + " Brokerage~XLS");
            }
            else
                pInfo[25].setValue(Constants.ToolbarName + " Brokerage");

            pInfo[26].setName("Filter");
            pInfo[26].setValue(selectedClientCode);
            pInfo[27].setName("tcSortorder");
            pInfo[27].setValue(tcSortorder);
            pInfo[28].setName("tnAscdesc");
            pInfo[28].setValue(tnAscdesc);

            //reset search before service call
            searchEdit.setText("");
            searchEdit.clearFocus();

            String action = "getBrokerageDetails";
            initiateSerViceCall(action, pInfo);
            if (Constants.call.equals("comp")) {
            }
        } catch (Exception e) {
            String exceptionMsg = e.getMessage();
        }
    }


    private void dataParsing() {
        Thread myThread = new Thread() {
            @Override
            public void run() {

                try {
                    String globalResponse = Constants.ServiceResp;
                    if(globalResponse.equals("")) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AlertDialog alertDialog = new AlertDialog.Builder(getContext(), R.style.MyAlertDialogTheme).create();
                                alertDialog.setTitle("Alert");
                                alertDialog.setCancelable(false);
                                alertDialog.setMessage("Something went wrong.Please Try Again Later");
                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {

                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                                alertDialog.show();

                            }
                        }, 500);
                    }
                    else {
                        if (Constants.ToolbarName.equals("Client Wise") || Constants.ToolbarName.equals("Scrip Wise") || Constants.ToolbarName.equals("Daily Wise")) {
                            parseList(globalResponse);
                        } else {
                            parseTurnoverList(globalResponse);
                        }
                    }
                }
                catch (Exception ex) {
                    String exceptionMsg = ex.getMessage();
                     loadingView.stop();
                }
            }
        };
        myThread.start();
    }

    private void initiateSerViceCall(final String action, final PropertyInfo[] pInfo) {
        new Thread(new Runnable() // Defining a new Thread
        {
            @Override
            public void run() {
                try {
                    String responseTemp = AndroidUtils.callWebService(action, pInfo);
                    Message message = new Message();
                    message.obj = responseTemp;

                    if (!serviceState.equals("stop")) {
                        if (responseTemp.startsWith("01~Session Expired, Please Re-login")) {
                            AndroidUtils.sessionAlert(getContext());
                        } else {
                            fileHandler(responseTemp);
                        }
                    }
                } catch (Exception ex1) {
                    ex1.getMessage();
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadingView.stop();
                            brokerList.setEnabled(true);
                            searchEdit.setEnabled(true);
                            refreshLayout.setRefreshing(false);
                        }
                    }, 10);
                }
            }

            // Handles the service response: report data, document download or error alert
            private void fileHandler(String responseTemp) {
                try {
                    responseMessage = responseTemp;

                    if (responseTemp.equals("java.net.SocketTimeoutException") || responseTemp.trim().contains("No address associated with hostname") ||
                            responseTemp.trim().equals("") || responseTemp.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") || responseTemp.trim().equals("")
                            || responseTemp.trim().equals("java.net.SocketTimeoutException") || responseTemp.trim().contains("No address associated with hostname")) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    AlertDialog alertDialog = new AlertDialog.Builder(getContext(), R.style.MyAlertDialogTheme).create();

                                    alertDialog.setTitle("Alert");
                                    alertDialog.setCancelable(false);
                                    alertDialog.setMessage("Server cannot be connected\nPlease Try Later");
                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {

                                        public void onClick(DialogInterface dialog, int which) {
                                             loadingView.stop();
                                            brokerList.setEnabled(true);
                                            searchEdit.setEnabled(true);
                                            refreshLayout.setRefreshing(false);
                                        }
                                    });
                                    alertDialog.show();
                                } catch (Exception e) {
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                             loadingView.stop();
                                            brokerList.setEnabled(true);
                                            searchEdit.setEnabled(true);
                                            refreshLayout.setRefreshing(false);
                                        }
                                    }, 10);
                                }
                            }
                        }, 1000);
                    } else if (responseTemp.trim().startsWith("99~")) {
                        // success: "99~<document>~<report json>~<total>~<gross>~<refund>"
                        final String[] parts = responseMessage.split("\\~", -1);
                        if (pdfRequested || excelRequested) {
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    loadingView.stop();
                                    brokerList.setEnabled(true);
                                    searchEdit.setEnabled(true);
                                    refreshLayout.setRefreshing(false);
                                    DownloadDoc c = new DownloadDoc(getContext());
                                    String pdfName = parts[1];
                                    c.DownPdf(pdfName);
                                }

                            });
                        } else {
                            if (Constants.LongPressData.trim().equals("true")) {
                                Constants.LongPressData = "";
                                // show the zoomed data in the next tab
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                         loadingView.stop();
                                        Constants.ServiceResp = parts[2];
                                        int selected_position = ZoneWiseUtilTab.tabLayout.getSelectedTabPosition();
                                        ZoneWiseUtilTab.tabLayout.getTabAt(selected_position + 1).select();

                                    }
                                });
                            }
                         else {
                            if (Constants.ToolbarName.equals("Client Wise") || Constants.ToolbarName.equals("Scrip Wise") || Constants.ToolbarName.equals("Daily Wise")) {
                                parseList(parts[2]);
                            } else {
                                parseTurnoverList(parts[2]);
                            }
                        }

                            Constants.TotalValue = parts[3];
                            Constants.GrossValue = parts[4];
                            Constants.RefundAmt = parts[5];
                        }
                    } else if (responseTemp.startsWith("01~")) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AlertDialog alertDialog = new AlertDialog.Builder(getContext(), R.style.MyAlertDialogTheme).create();
                                alertDialog.setCancelable(false);
                                alertDialog.setTitle("Alert");
                                alertDialog.setMessage(responseMessage.trim().substring(3));
                                alertDialog.setIcon(R.drawable.spam);
                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {

                                    public void onClick(DialogInterface dialog, int which) {
                                         loadingView.stop();
                                        brokerList.setEnabled(true);
                                        searchEdit.setEnabled(true);
                                        refreshLayout.setRefreshing(false);
                                    }
                                });
                                alertDialog.show();
                            }
                        }, 50);
                    } else {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AlertDialog alertDialog1 = new AlertDialog.Builder(getContext(), R.style.MyAlertDialogTheme).create();

                                alertDialog1.setCancelable(false);
                                alertDialog1.setTitle("Alert");
                                alertDialog1.setMessage(responseMessage.trim());
                                alertDialog1.setIcon(R.drawable.spam);
                                alertDialog1.setButton("OK", new DialogInterface.OnClickListener() {

                                    public void onClick(DialogInterface dialog, int which) {
                                         loadingView.stop();
                                        brokerList.setEnabled(true);
                                        searchEdit.setEnabled(true);
                                        refreshLayout.setRefreshing(false);
                                    }
                                });
                                alertDialog1.show();
                            }
                        }, 50);
                    }

                } catch (Exception ex1) {
                    String exceptionMsg = ex1.getMessage();

                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                             loadingView.stop();
                            brokerList.setEnabled(true);
                            searchEdit.setEnabled(true);
                            refreshLayout.setRefreshing(false);
                        }
                    }, 10);
                }
            }
        }).start();
    }

    private void labelchange(String ToolbarName) {
        String txtchange;
        try {
            switch (ToolbarName) {
                case "Client Wise":
                    txtchange = "Client Code";
                    labelView.setText(txtchange);
                    break;
                case "Zone Wise":
                    txtchange = "Zone Code";
                    labelView.setText(txtchange);
                    break;
                case "Region Wise":
                    txtchange = "Region Code";
                    labelView.setText(txtchange);
                    break;
                case "Family Wise":
                    txtchange = "Family Code";
                    labelView.setText(txtchange);
                    break;
                case "Team Leader Wise":
                    txtchange = "TL Code";
                    labelView.setText(txtchange);
                    break;
                case "RM Wise":
                    txtchange = "RM Code";
                    labelView.setText(txtchange);
                    break;
                case "Dealer Wise":
                    txtchange = "Dealer Code";
                    labelView.setText(txtchange);
                    break;
                case "Scrip Wise":
                    txtchange = "Scrip Code";
                    labelView.setText(txtchange);
                    break;
                case "Daily Wise":
                    txtchange = "Txn Date";
                    labelView.setText(txtchange);
                    break;
                case "Branch Wise":
                    txtchange = "Branch Code";
                    labelView.setText(txtchange);
                    break;
                default:
                    txtchange = "Client Code";
                    labelView.setText(txtchange);
                    break;
            }
        } catch (Exception eN) {
            String exceptionMsg = eN.getMessage();
        }
    }
    private void makeserviceCall() {
        if(!Constants.selClientCode.trim().equals(Constants.lastSelClient)){
            if (Constants.ToolbarName.equals("Branch Wise")) {
                selectedClientCode = Constants.selClientCode;
                menuCode = Constants.NewUIdata;
                Constants.lastSelClient = Constants.selClientCode;
                loadingView.start();
                labelchange(Constants.ToolbarName);
                dataParsing();
                longPressHint.setVisibility(View.GONE);
            }
        }
    }
    private void parseList(String response) {
        try {
            NumberFormat decimalFormat = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));

            JSONObject jsonResponse = new JSONObject(response);
            JSONArray jsonMainNode = jsonResponse.getJSONArray("GT");

            if (jsonMainNode.length() == 0) {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AlertDialog alertDialog4 = new AlertDialog.Builder(getContext(), R.style.MyAlertDialogTheme).create();

                        alertDialog4.setIcon(R.drawable.spam);
                        alertDialog4.setTitle("Alert");
                        alertDialog4.setCancelable(false);
                        alertDialog4.setMessage("No Record Found");
                        alertDialog4.setButton("OK", new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {
                                loadingView.stop();
                                reportLayout.setVisibility(View.GONE);
                                totalView.setVisibility(View.GONE);
                                refreshLayout.setRefreshing(false);
                            }
                        });
                        alertDialog4.show();
                    }
                }, 1000);
                return;
            }

            int lengthJsonArr = jsonMainNode.length();
            records = new ArrayList<BrockRepGetSet>();
            for (int i = 0; i < lengthJsonArr; i++) {
                BrockRepGetSet brocSet = new BrockRepGetSet();

                JSONObject detailRecord = jsonMainNode.getJSONObject(i);

                if (detailRecord.has("CACCOUNTCODE") && !detailRecord.getString("CACCOUNTCODE").trim().equals("") && !detailRecord.getString("CACCOUNTCODE").equals("null")) {
                    brocSet.set_clientCode(detailRecord.getString("CACCOUNTCODE"));
                } else {
                    brocSet.set_clientCode("");
                }

                if (detailRecord.has("CACCOUNTNAME") && !detailRecord.getString("CACCOUNTNAME").trim().equals("") && !detailRecord.getString("CACCOUNTNAME").equals("null")) {
                    brocSet.set_clientName(detailRecord.getString("CACCOUNTNAME"));
                } else {
                    brocSet.set_clientName("");
                }
                if (detailRecord.has("NBALANCEBROK") && !detailRecord.getString("NBALANCEBROK").trim().equals("") && !detailRecord.getString("NBALANCEBROK").equals("null")) {
                    String netBrokVal = String.valueOf(decimalFormat.format(Double.parseDouble(detailRecord.getString("NBALANCEBROK"))));
                    brocSet.set_netBrok(netBrokVal);
                } else {
                    brocSet.set_netBrok("0.00");
                }

                if (detailRecord.has("NORBROK") && !detailRecord.getString("NORBROK").trim().equals("") && !detailRecord.getString("NORBROK").equals("null")) {
                    String normalBrokVal = String.valueOf(decimalFormat.format(Double.parseDouble(detailRecord.getString("NORBROK"))));
                    brocSet.set_normalBrok(normalBrokVal);
                } else {
                    brocSet.set_normalBrok("0.00");
                }
                if (detailRecord.has("NNORREFUND") && !detailRecord.getString("NNORREFUND").trim().equals("") && !detailRecord.getString("NNORREFUND").equals("null")) {
                    String normalRefVal = String.valueOf(decimalFormat.format(Double.parseDouble(detailRecord.getString("NNORREFUND"))));
                    brocSet.set_normalRef(normalRefVal);
                } else {
                    brocSet.set_normalRef("0.00");
                }
                if (detailRecord.has("DELBROK") && !detailRecord.getString("DELBROK").trim().equals("") && !detailRecord.getString("DELBROK").equals("null")) {
                    String delBrokVal = String.valueOf(decimalFormat.format(Double.parseDouble(detailRecord.getString("DELBROK"))));
                    brocSet.set_delBrok(delBrokVal);
                } else {
                    brocSet.set_delBrok("0.00");
                }
                if (detailRecord.has("NDELREFUND") && !detailRecord.getString("NDELREFUND").trim().equals("") && !detailRecord.getString("NDELREFUND").equals("null")) {
                    String delRefVal = String.valueOf(decimalFormat.format(Double.parseDouble(detailRecord.getString("NDELREFUND"))));
                    brocSet.set_delRef(delRefVal);
                } else {
                    brocSet.set_delRef("0.00");
                }
                if (detailRecord.has("FUTBROK") && !detailRecord.getString("FUTBROK").trim().equals("") && !detailRecord.getString("FUTBROK").equals("null")) {
                    String futBrokVal = String.valueOf(decimalFormat.format(Double.parseDouble(detailRecord.getString("FUTBROK"))));
                    brocSet.set_futBrok(futBrokVal);
                } else {
                    brocSet.set_futBrok("0.00");
                }
                if (detailRecord.has("NFUTREFUND") && !detailRecord.getString("NFUTREFUND").trim().equals("") && !detailRecord.getString("NFUTREFUND").equals("null")) {
                    String futRefVal = String.valueOf(decimalFormat.format(Double.parseDouble(detailRecord.getString("NFUTREFUND"))));
                    brocSet.set_futRef(futRefVal);
                } else {
                    brocSet.set_futRef("0.00");
                }
                if (detailRecord.has("OPTBROK") && !detailRecord.getString("OPTBROK").trim().equals("") && !detailRecord.getString("OPTBROK").equals("null")) {
                    String optBrokVal = String.valueOf(decimalFormat.format(Double.parseDouble(detailRecord.getString("OPTBROK"))));
                    brocSet.set_optBrok(optBrokVal);
                } else {
                    brocSet.set_optBrok("0.00");
                }
                if (detailRecord.has("NOPTREFUND") && !detailRecord.getString("NOPTREFUND").trim().equals("") && !detailRecord.getString("NOPTREFUND").equals("null")) {
                    String optRefVal = String.valueOf(decimalFormat.format(Double.parseDouble(detailRecord.getString("NOPTREFUND"))));
                    brocSet.set_optRef(optRefVal);
                } else {
                    brocSet.set_optRef("0.00");
                }
                if (detailRecord.has("BROKERAGE") && !detailRecord.getString("BROKERAGE").trim().equals("") && !detailRecord.getString("BROKERAGE").equals("null")) {
                    String grossBrokVal = String.valueOf(decimalFormat.format(Double.parseDouble(detailRecord.getString("BROKERAGE"))));
                    brocSet.set_grossBrok(grossBrokVal);
                } else {
                    brocSet.set_grossBrok("0.00");
                }
                if (detailRecord.has("NREFUND") && !detailRecord.getString("NREFUND").trim().equals("") && !detailRecord.getString("NREFUND").equals("null")) {
                    String refAmtVal = String.valueOf(decimalFormat.format(Double.parseDouble(detailRecord.getString("NREFUND"))));
                    brocSet.set_refundAmt(refAmtVal);
                } else {
                    brocSet.set_refundAmt("0.00");
                }
                if (detailRecord.has("NINCLTAX") && !detailRecord.getString("NINCLTAX").trim().equals("") && !detailRecord.getString("NINCLTAX").equals("null")) {
                    String incTaxVal = String.valueOf(decimalFormat.format(Double.parseDouble(detailRecord.getString("NINCLTAX"))));
                    brocSet.set_incTax(incTaxVal);
                } else {
                    brocSet.set_incTax("0.00");
                }
                try {
                    if (Constants.UIdata.contains("Exchange Level")) {
                        brocSet.set_exch(detailRecord.getString("CEXCHCODE"));
                    }
                } catch (Exception e) {
                    String exceptionMsg = e.getMessage();
                }


                records.add(brocSet);
            }

            handler.sendEmptyMessage(1);

        }
            catch (final Exception e) {

            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public void run() {
                     loadingView.stop();
                    refreshLayout.setRefreshing(false);
                     String exceptionMsg = e.getMessage();
                     Toast.makeText(getContext(), exceptionMsg, Toast.LENGTH_SHORT).show();
                }
            }, 100);
        }
    }

    private void parseTurnoverList(String response) {
        try {
            NumberFormat decimalFormat = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
            NumberFormat decimalFormat1 = new DecimalFormat("#");

            JSONObject jsonResponse = new JSONObject(response);
            JSONArray jsonMainNode = jsonResponse.getJSONArray("GT");

            if (jsonMainNode.length() == 0) {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AlertDialog alertDialog4 = new AlertDialog.Builder(getContext(), R.style.MyAlertDialogTheme).create();

                        alertDialog4.setIcon(R.drawable.spam);
                        alertDialog4.setTitle("Alert");
                        alertDialog4.setCancelable(false);
                        alertDialog4.setMessage("No Record Found");
                        alertDialog4.setButton("OK", new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {
                                loadingView.stop();
                                reportLayout.setVisibility(View.GONE);
                                totalView.setVisibility(View.GONE);
                                refreshLayout.setRefreshing(false);
                            }
                        });
                        alertDialog4.show();
                    }
                }, 1000);
                return;
            }
            int lengthJsonArr = jsonMainNode.length();
            records = new ArrayList<BrockRepGetSet>();
            for (int i = 0; i < lengthJsonArr; i++) {
                BrockRepGetSet brocSet = new BrockRepGetSet();

                JSONObject detailRecord = jsonMainNode.getJSONObject(i);

                if (detailRecord.has("CACCOUNTCODE") && !detailRecord.getString("CACCOUNTCODE").trim().equals("") && !detailRecord.getString("CACCOUNTCODE").equals("null")) {
                    brocSet.set_clientCode(detailRecord.getString("CACCOUNTCODE"));
                } else {
                    brocSet.set_clientCode("");
                }

                if (detailRecord.has("CACCOUNTNAME") && !detailRecord.getString("CACCOUNTNAME").trim().equals("") && !detailRecord.getString("CACCOUNTNAME").equals("null")) {
                    brocSet.set_clientName(detailRecord.getString("CACCOUNTNAME"));
                } else {
                    brocSet.set_clientName("");
                }

                if (detailRecord.has("NBALANCEBROK") && !detailRecord.getString("NBALANCEBROK").trim().equals("") && !detailRecord.getString("NBALANCEBROK").equals("null")) {
                    String netBrokVal = String.valueOf(decimalFormat.format(Double.parseDouble(detailRecord.getString("NBALANCEBROK"))));
                    brocSet.set_netBrok(netBrokVal);
                } else {
                    brocSet.set_netBrok("0.00");
                }

                if (detailRecord.has("BROKERAGE") && !detailRecord.getString("BROKERAGE").trim().equals("") && !detailRecord.getString("BROKERAGE").equals("null")) {
                    String grossBrokVal = String.valueOf(decimalFormat.format(Double.parseDouble(detailRecord.getString("BROKERAGE"))));
                    brocSet.set_grossBrok(grossBrokVal);
                } else {
                    brocSet.set_grossBrok("0.00");
                }
                if (detailRecord.has("NREFUND") && !detailRecord.getString("NREFUND").trim().equals("") && !detailRecord.getString("NREFUND").equals("null")) {
                    String refAmtVal = String.valueOf(decimalFormat.format(Double.parseDouble(detailRecord.getString("NREFUND"))));
                    brocSet.set_refundAmt(refAmtVal);
                } else {
                    brocSet.set_refundAmt("0.00");
                }
                if (detailRecord.has("NINCLTAX") && !detailRecord.getString("NINCLTAX").trim().equals("") && !detailRecord.getString("NINCLTAX").equals("null")) {
                    String incTaxVal = String.valueOf(decimalFormat.format(Double.parseDouble(detailRecord.getString("NINCLTAX"))));
                    brocSet.set_incTax(incTaxVal);
                } else {
                    brocSet.set_incTax("0.00");
                }
                try {
                    if (Constants.UIdata.contains("Exchange Level")) {
                        brocSet.set_exch(detailRecord.getString("CEXCHCODE"));
                    }
                } catch (Exception e) {
                    String exceptionMsg = e.getMessage();
                }

                if (detailRecord.has("GROSSPURCH") && !detailRecord.getString("GROSSPURCH").trim().equals("") && !detailRecord.getString("GROSSPURCH").equals("null")) {
                    String grossPurVal = String.valueOf(decimalFormat.format(Double.parseDouble(detailRecord.getString("GROSSPURCH"))));
                    brocSet.set_purchase(grossPurVal);
                } else {
                    brocSet.set_purchase("0.00");
                }
                if (detailRecord.has("GROSSSALES") && !detailRecord.getString("GROSSSALES").trim().equals("") && !detailRecord.getString("GROSSSALES").equals("null")) {
                    String grossSalesVal = String.valueOf(decimalFormat.format(Double.parseDouble(detailRecord.getString("GROSSSALES"))));
                    brocSet.set_sales(grossSalesVal);
                } else {
                    brocSet.set_sales("0.00");
                }
                if (detailRecord.has("NOTHERINCOME") && !detailRecord.getString("NOTHERINCOME").trim().equals("") && !detailRecord.getString("NOTHERINCOME").equals("null")) {
                    String otherIncomeVal = String.valueOf(decimalFormat.format(Double.parseDouble(detailRecord.getString("NOTHERINCOME"))));
                    brocSet.set_otherInc(otherIncomeVal);
                } else {
                    brocSet.set_otherInc("0.00");
                }
                if (detailRecord.has("NETPSVALUE") && !detailRecord.getString("NETPSVALUE").trim().equals("") && !detailRecord.getString("NETPSVALUE").equals("null")) {
                    String netTurnover = String.valueOf(decimalFormat.format(Double.parseDouble(detailRecord.getString("NETPSVALUE"))));
                    brocSet.set_netTurn(netTurnover);
                } else {
                    brocSet.set_netTurn("0.00");
                }

                if (detailRecord.has("TOTALVOL") && !detailRecord.getString("TOTALVOL").trim().equals("") && !detailRecord.getString("TOTALVOL").equals("null")) {
                    String grossVal = String.valueOf(decimalFormat.format(Double.parseDouble(detailRecord.getString("TOTALVOL"))));
                    brocSet.set_grossTurnVal(grossVal);
                } else {
                    brocSet.set_grossTurnVal("0.00");
                }
                if (detailRecord.has("NTURNPIE") && !detailRecord.getString("NTURNPIE").trim().equals("") && !detailRecord.getString("NTURNPIE").equals("null")) {
                    String grossPie = String.valueOf(decimalFormat.format(Double.parseDouble(detailRecord.getString("NTURNPIE"))));
                    brocSet.set_grossPie(grossPie);
                } else {
                    brocSet.set_grossPie("0.00");
                }
                if (detailRecord.has("NINCLBROK") && !detailRecord.getString("NINCLBROK").trim().equals("") && !detailRecord.getString("NINCLBROK").equals("null")) {
                    String incTaxValVal = String.valueOf(decimalFormat.format(Double.parseDouble(detailRecord.getString("NINCLBROK"))));
                    brocSet.set_IncTaxVAl(incTaxValVal);
                } else {
                    brocSet.set_IncTaxVAl("0.00");
                }
                if (detailRecord.has("VOLPER") && !detailRecord.getString("VOLPER").trim().equals("") && !detailRecord.getString("VOLPER").equals("null")) {
                    String incBrokPerValVal = String.valueOf(decimalFormat.format(Double.parseDouble(detailRecord.getString("VOLPER"))));
                    brocSet.set_IncBrokPer(incBrokPerValVal);
                } else {
                    brocSet.set_IncBrokPer("0.00");
                }
                if (detailRecord.has("NGROSSBRKPIE") && !detailRecord.getString("NGROSSBRKPIE").trim().equals("") && !detailRecord.getString("NGROSSBRKPIE").equals("null")) {
                    String incPie = String.valueOf(decimalFormat.format(Double.parseDouble(detailRecord.getString("NGROSSBRKPIE"))));
                    brocSet.set_IncPie(incPie);
                } else {
                    brocSet.set_IncPie("0.00");
                }
                if (detailRecord.has("NETVOLPER") && !detailRecord.getString("NETVOLPER").trim().equals("") && !detailRecord.getString("NETVOLPER").equals("null")) {
                    String netbrokPerVal = String.valueOf(decimalFormat.format(Double.parseDouble(detailRecord.getString("NETVOLPER"))));
                    brocSet.set_netBrokPer(netbrokPerVal);
                } else {
                    brocSet.set_netBrokPer("0.00");
                }
                if (detailRecord.has("NNETBRKPIE") && !detailRecord.getString("NNETBRKPIE").trim().equals("") && !detailRecord.getString("NNETBRKPIE").equals("null")) {
                    String netBrokPieVal = String.valueOf(decimalFormat.format(Double.parseDouble(detailRecord.getString("NNETBRKPIE"))));
                    brocSet.set_netBrokPie(netBrokPieVal);
                } else {
                    brocSet.set_netBrokPie("0.00");
                }

                if (detailRecord.has("NGROSSBROKRANK") && !detailRecord.getString("NGROSSBROKRANK").trim().equals("") && !detailRecord.getString("NGROSSBROKRANK").equals("null")) {
                    String grossRankVal = String.valueOf(decimalFormat1.format(Double.parseDouble(detailRecord.getString("NGROSSBROKRANK").trim())));
                    brocSet.set_grossRank(grossRankVal);
                } else {
                    brocSet.set_grossRank("0.00");
                }
                if (detailRecord.has("NNETBROKRANK") && !detailRecord.getString("NNETBROKRANK").trim().equals("") && !detailRecord.getString("NNETBROKRANK").equals("null")) {
                    String netBrokRankVal = String.valueOf(decimalFormat1.format(Double.parseDouble(detailRecord.getString("NNETBROKRANK").trim())));
                    brocSet.set_netRank(netBrokRankVal);
                } else {
                    brocSet.set_netRank("0.00");
                }
                if (detailRecord.has("NTURNRANK") && !detailRecord.getString("NTURNRANK").trim().equals("") && !detailRecord.getString("NTURNRANK").equals("null")) {
                    String turnRankVal = String.valueOf(decimalFormat1.format(Double.parseDouble(detailRecord.getString("NTURNRANK").trim())));
                    brocSet.set_turnRank(turnRankVal);
                } else {
                    brocSet.set_turnRank("0.00");
                }

                if (detailRecord.has("NCASHGROSSPURCH") && !detailRecord.getString("NCASHGROSSPURCH").trim().equals("") && !detailRecord.getString("NCASHGROSSPURCH").equals("null")) {
                    String grossPurCVal = String.valueOf(decimalFormat.format(Double.parseDouble(detailRecord.getString("NCASHGROSSPURCH"))));
                    brocSet.setNCASHGROSSPURCH(grossPurCVal);
                } else {
                    brocSet.setNCASHGROSSPURCH("0.00");
                }
                if (detailRecord.has("NFOGROSSPURCH") && !detailRecord.getString("NFOGROSSPURCH").trim().equals("") && !detailRecord.getString("NFOGROSSPURCH").equals("null")) {
                    String grossPurFOVal = String.valueOf(decimalFormat.format(Double.parseDouble(detailRecord.getString("NFOGROSSPURCH"))));
                    brocSet.setNFOGROSSPURCH(grossPurFOVal);
                } else {
                    brocSet.setNFOGROSSPURCH("0.00");
                }
                if (detailRecord.has("NCURGROSSPURCH") && !detailRecord.getString("NCURGROSSPURCH").trim().equals("") && !detailRecord.getString("NCURGROSSPURCH").equals("null")) {
                    String grossPurCurVal = String.valueOf(decimalFormat.format(Double.parseDouble(detailRecord.getString("NCURGROSSPURCH"))));
                    brocSet.setNCURGROSSPURCH(grossPurCurVal);
                } else {
                    brocSet.setNCURGROSSPURCH("0.00");
                }
                if (detailRecord.has("NDERGROSSPURCH") && !detailRecord.getString("NDERGROSSPURCH").trim().equals("") && !detailRecord.getString("NDERGROSSPURCH").equals("null")) {
                    String grossPurDVal = String.valueOf(decimalFormat.format(Double.parseDouble(detailRecord.getString("NDERGROSSPURCH"))));
                    brocSet.setNDERGROSSPURCH(grossPurDVal);
                } else {
                    brocSet.setNDERGROSSPURCH("0.00");
                }
                if (detailRecord.has("NCASHGROSSSALES") && !detailRecord.getString("NCASHGROSSSALES").trim().equals("") && !detailRecord.getString("NCASHGROSSSALES").equals("null")) {
                    String grossSalesCVal = String.valueOf(decimalFormat.format(Double.parseDouble(detailRecord.getString("NCASHGROSSSALES"))));
                    brocSet.setNCASHGROSSSALES(grossSalesCVal);
                } else {
                    brocSet.setNCASHGROSSSALES("0.00");
                }
                if (detailRecord.has("NCASHGROSSSALES") && !detailRecord.getString("NCASHGROSSSALES").trim().equals("") && !detailRecord.getString("NCASHGROSSSALES").equals("null")) {
                    String grossPurCVal = String.valueOf(decimalFormat.format(Double.parseDouble(detailRecord.getString("NCASHGROSSSALES"))));
                    brocSet.setNCASHGROSSSALES(grossPurCVal);
                } else {
                    brocSet.setNCASHGROSSSALES("0.00");
                }
                if (detailRecord.has("NFOGROSSSALES") && !detailRecord.getString("NFOGROSSSALES").trim().equals("") && !detailRecord.getString("NFOGROSSSALES").equals("null")) {
                    String grossSalesFOVal = String.valueOf(decimalFormat.format(Double.parseDouble(detailRecord.getString("NFOGROSSSALES"))));
                    brocSet.setNFOGROSSSALES(grossSalesFOVal);
                } else {
                    brocSet.setNFOGROSSSALES("0.00");
                }
                if (detailRecord.has("NCURGROSSSALES") && !detailRecord.getString("NCURGROSSSALES").trim().equals("") && !detailRecord.getString("NCURGROSSSALES").equals("null")) {
                    String grossSalesCurVal = String.valueOf(decimalFormat.format(Double.parseDouble(detailRecord.getString("NCURGROSSSALES"))));
                    brocSet.setNCURGROSSSALES(grossSalesCurVal);
                } else {
                    brocSet.setNCURGROSSSALES("0.00");
                }
                if (detailRecord.has("NDERGROSSSALES") && !detailRecord.getString("NDERGROSSSALES").trim().equals("") && !detailRecord.getString("NDERGROSSSALES").equals("null")) {
                    String grossSalesDVal = String.valueOf(decimalFormat.format(Double.parseDouble(detailRecord.getString("NDERGROSSSALES"))));
                    brocSet.setNDERGROSSSALES(grossSalesDVal);
                } else {
                    brocSet.setNDERGROSSSALES("0.00");
                }
                if (detailRecord.has("NCASHTOTALVOL") && !detailRecord.getString("NCASHTOTALVOL").trim().equals("") && !detailRecord.getString("NCASHTOTALVOL").equals("null")) {
                    String totVolCVal = String.valueOf(decimalFormat.format(Double.parseDouble(detailRecord.getString("NCASHTOTALVOL"))));
                    brocSet.setNCASHTOTALVOL(totVolCVal);
                } else {
                    brocSet.setNCASHTOTALVOL("0.00");
                }
                if (detailRecord.has("NFOTOTALVOL") && !detailRecord.getString("NFOTOTALVOL").trim().equals("") && !detailRecord.getString("NFOTOTALVOL").equals("null")) {
                    String totVolFOVal = String.valueOf(decimalFormat.format(Double.parseDouble(detailRecord.getString("NFOTOTALVOL"))));
                    brocSet.setNFOTOTALVOL(totVolFOVal);
                } else {
                    brocSet.setNFOTOTALVOL("0.00");
                }
                if (detailRecord.has("NFOTOTALVOL") && !detailRecord.getString("NFOTOTALVOL").trim().equals("") && !detailRecord.getString("NFOTOTALVOL").equals("null")) {
                    String totVolFoVal = String.valueOf(decimalFormat.format(Double.parseDouble(detailRecord.getString("NFOTOTALVOL"))));
                    brocSet.setNFOTOTALVOL(totVolFoVal);
                } else {
                    brocSet.setNFOTOTALVOL("0.00");
                }
                if (detailRecord.has("NCURTOTALVOL") && !detailRecord.getString("NCURTOTALVOL").trim().equals("") && !detailRecord.getString("NCURTOTALVOL").equals("null")) {
                    String totVolCurVal = String.valueOf(decimalFormat.format(Double.parseDouble(detailRecord.getString("NCURTOTALVOL"))));
                    brocSet.setNCURTOTALVOL(totVolCurVal);
                } else {
                    brocSet.setNCURTOTALVOL("0.00");
                }
                if (detailRecord.has("NDERTOTALVOL") && !detailRecord.getString("NDERTOTALVOL").trim().equals("") && !detailRecord.getString("NDERTOTALVOL").equals("null")) {
                    String totVolDVal = String.valueOf(decimalFormat.format(Double.parseDouble(detailRecord.getString("NDERTOTALVOL"))));
                    brocSet.setNDERTOTALVOL(totVolDVal);
                } else {
                    brocSet.setNDERTOTALVOL("0.00");
                }
                if (detailRecord.has("NCASHNETPSVALUE") && !detailRecord.getString("NCASHNETPSVALUE").trim().equals("") && !detailRecord.getString("NCASHNETPSVALUE").equals("null")) {
                    String pSVCVal = String.valueOf(decimalFormat.format(Double.parseDouble(detailRecord.getString("NCASHNETPSVALUE"))));
                    brocSet.setNCASHNETPSVALUE(pSVCVal);
                } else {
                    brocSet.setNCASHNETPSVALUE("0.00");
                }
                if (detailRecord.has("NFONETPSVALUE") && !detailRecord.getString("NFONETPSVALUE").trim().equals("") && !detailRecord.getString("NFONETPSVALUE").equals("null")) {
                    String pSValFOVal = String.valueOf(decimalFormat.format(Double.parseDouble(detailRecord.getString("NFONETPSVALUE"))));
                    brocSet.setNFONETPSVALUE(pSValFOVal);
                } else {
                    brocSet.setNFONETPSVALUE("0.00");
                }
                if (detailRecord.has("NCURNETPSVALUE") && !detailRecord.getString("NCURNETPSVALUE").trim().equals("") && !detailRecord.getString("NCURNETPSVALUE").equals("null")) {
                    String pSValCurVal = String.valueOf(decimalFormat.format(Double.parseDouble(detailRecord.getString("NCURNETPSVALUE"))));
                    brocSet.setNCURNETPSVALUE(pSValCurVal);
                } else {
                    brocSet.setNCURNETPSVALUE("0.00");
                }
                if (detailRecord.has("NDERNETPSVALUE") && !detailRecord.getString("NDERNETPSVALUE").trim().equals("") && !detailRecord.getString("NDERNETPSVALUE").equals("null")) {
                    String pSValDVal = String.valueOf(decimalFormat.format(Double.parseDouble(detailRecord.getString("NDERNETPSVALUE"))));
                    brocSet.setNDERNETPSVALUE(pSValDVal);
                } else {
                    brocSet.setNDERNETPSVALUE("0.00");
                }
                if (detailRecord.has("NCURRBROKERAGE") && !detailRecord.getString("NCURRBROKERAGE").trim().equals("") && !detailRecord.getString("NCURRBROKERAGE").equals("null")) {
                    String brokFOVal = String.valueOf(decimalFormat.format(Double.parseDouble(detailRecord.getString("NCURRBROKERAGE"))));
                    brocSet.setNCURRBROKERAGE(brokFOVal);
                } else {
                    brocSet.setNCURRBROKERAGE("0.00");
                }
                if (detailRecord.has("NDERBROKERAGE") && !detailRecord.getString("NDERBROKERAGE").trim().equals("") && !detailRecord.getString("NDERBROKERAGE").equals("null")) {
                    String brokCurVal = String.valueOf(decimalFormat.format(Double.parseDouble(detailRecord.getString("NDERBROKERAGE"))));
                    brocSet.setNDERBROKERAGE(brokCurVal);
                } else {
                    brocSet.setNDERBROKERAGE("0.00");
                }
                if (detailRecord.has("NCASHBROKERAGE") && !detailRecord.getString("NCASHBROKERAGE").trim().equals("") && !detailRecord.getString("NCASHBROKERAGE").equals("null")) {
                    String brokCVal = String.valueOf(decimalFormat.format(Double.parseDouble(detailRecord.getString("NCASHBROKERAGE"))));
                    brocSet.setNCASHBROKERAGE(brokCVal);
                } else {
                    brocSet.setNCASHBROKERAGE("0.00");
                }
                if (detailRecord.has("NFOBROKERAGE") && !detailRecord.getString("NFOBROKERAGE").trim().equals("") && !detailRecord.getString("NFOBROKERAGE").equals("null")) {
                    String brokDVal = String.valueOf(decimalFormat.format(Double.parseDouble(detailRecord.getString("NFOBROKERAGE"))));
                    brocSet.setNFOBROKERAGE(brokDVal);
                } else {
                    brocSet.setNFOBROKERAGE("0.00");
                }
                records.add(brocSet);
            }

            handler.sendEmptyMessage(1);

        }
            catch (final Exception e) {

            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public void run() {
                     loadingView.stop();
                    refreshLayout.setRefreshing(false);
                    String exceptionMsg = e.getMessage();
                    Toast.makeText(getContext(), exceptionMsg, Toast.LENGTH_SHORT).show();
                }
            }, 100);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_branch_wise, container, false);

        try
        {
            reportLayout = rootView.findViewById(R.id.reportLayout);
            totalView = rootView.findViewById(R.id.totalview);
            labelView = rootView.findViewById(R.id.txtlabel);
            reportLayout = rootView.findViewById(R.id.reportLayout);
            totalValueView = rootView.findViewById(R.id.txtgrm);
            refundTotalView = rootView.findViewById(R.id.txttotrefamt);
            grossBrokerageView = rootView.findViewById(R.id.txttotgrossBro);
            brokerList = rootView.findViewById(R.id.lstBrokList);
            loadingView = rootView.findViewById(R.id.basic);
            searchEdit = rootView.findViewById(R.id.search);
            pdfButton = rootView.findViewById(R.id.pdf);
            excelButton = rootView.findViewById(R.id.excel);
            longPressHint = rootView.findViewById(R.id.txtLongPressHint);
            labelchange(Constants.ToolbarName);

            brokerList.setOnItemClickListener(this);
            if(Constants.appPackage.trim().contains("adityabirlabr")){
                excelButton.setVisibility(View.GONE);
            }

            refreshLayout = rootView.findViewById(R.id.swipeToRefresh);
            refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                    android.R.color.holo_green_light,
                    android.R.color.holo_orange_light,
                    android.R.color.holo_red_light);


            refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    try
                    {
                        refreshMode = "refresh";
                        pdfRequested = false;
                        excelRequested = false;
                        searchEdit.setText("");
                        searchEdit.clearFocus();
                        brokerList.setEnabled(false);
                        searchEdit.setEnabled(false);
                         Constants.NewUIdata = "17";
                                 Constants.ToolbarName = "Branch Wise";
                        Constants.LongPressData = "";

                        ServiceCall();
                    }
                    catch (Exception ex)
                    {
                        String exceptionMsg = ex.getMessage();
                        brokerList.setEnabled(true);
                        searchEdit.setEnabled(true);
                    }
                }
            });

            pdfButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!records.isEmpty()) {
                        refreshMode = "refresh";

                        AlertDialog alertDialog = new AlertDialog.Builder(getContext(), R.style.MyAlertDialogTheme).create();

                        alertDialog.setTitle("Alert");
                        alertDialog.setCancelable(false);
                        alertDialog.setMessage("Do you want to Download and Share Pdf ?");
                        alertDialog.setButton("NO", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        alertDialog.setButton2("YES", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                pdfRequested = true;
                                excelRequested = false;
                                loadingView.start();
                                Constants.NewUIdata = "17";
                                Constants.ToolbarName = "Branch Wise";
                                ServiceCall();
                            }
                        });
                        alertDialog.show();
                    }
                }
            });


            if(!Constants.IsExcelEnabled){
                excelButton.setVisibility(View.GONE);
            }
            excelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!records.isEmpty()) {
                        refreshMode = "refresh";

                        AlertDialog alertDialog2 = new AlertDialog.Builder(getContext(), R.style.MyAlertDialogTheme).create();
                        alertDialog2.setTitle("Alert");
                        alertDialog2.setIcon(R.drawable.excel);
                        alertDialog2.setCancelable(false);
                        alertDialog2.setMessage("Do you want to Download and Share Excel ?");
                        alertDialog2.setButton("NO", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {}
                        });
                        alertDialog2.setButton2("YES", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                pdfRequested = false;
                                excelRequested = true;
                                loadingView.start();
                                Constants.NewUIdata = "17";
                                Constants.ToolbarName = "Branch Wise";
                                ServiceCall();
                            }
                        });
                        alertDialog2.show();
                    }
                }
            });



            searchEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
                @Override
                public void afterTextChanged(Editable s) {
                    try {
                        String text = searchEdit.getText().toString().toLowerCase(Locale.getDefault());
                        adapter.filter(text);
                    } catch (Exception ex) {
                        String exceptionMsg = ex.getMessage();
                        brokerList.setEnabled(true);
                        searchEdit.setEnabled(true);
                    }
                }
            });

            handler = new Handler() {
                public void handleMessage(Message msg) {

                    if (msg.what == 1) {
                        try {
                            reportLayout.setVisibility(View.VISIBLE);
                            totalView.setVisibility(View.VISIBLE);
                            loadingView.stop();
                            searchEdit.setEnabled(true);
                            brokerList.setEnabled(true);

                            adapter = new CustAdaBrockReport(getActivity(), records);
                            brokerList.setAdapter(adapter);

                            totalValueView.setText(Constants.TotalValue);
                            grossBrokerageView.setText(Constants.GrossValue);
                            refundTotalView.setText(Constants.RefundAmt);
                            if (refreshMode.equals("refresh")) {
                                Toast.makeText(getContext(), "Data Refreshed", Toast.LENGTH_SHORT).show();
                                refreshLayout.setRefreshing(false);
                            }
                        } catch (Exception ex3) {
                            String exceptionMsg = ex3.getMessage();
                        }
                    }
                }
            };

            brokerList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        adapter.setSelectedIndex(position);
                        BrockRepGetSet brokRepGetSetObj = records.get(position);
                        Constants.selClientCode = brokRepGetSetObj.get_clientCode();

                        refreshMode = "refresh";
                        Constants.lastSelClient = "";
                        Constants.LongPressData = "true";
                        loadingView.start();

                        Constants.ToolbarName = "Client Wise";
                        Constants.NewUIdata = "44";

                        LongPressServiceCall(Constants.selClientCode, Constants.NewUIdata, Constants.ToolbarName);
                    } catch (Exception e) {
                        String exceptionMsg = e.getMessage();
                    }
                    return true;
                }
            });
        }
        catch (Exception ex)
        {
            String exceptionMsg = ex.getMessage();
        }
        return rootView;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Dialog dialog = null;
        try {
            dialog = new Dialog(getContext(), R.style.Theme_Dialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.popup_allcommonbrok_detailview);

            NumberFormat decimalFormat4 = new DecimalFormat("0.0000");
            NumberFormat decimalFormat2 = new DecimalFormat("#,###,###.##");

            TextView lblclientCode = (TextView) dialog.findViewById(R.id.lblscripcode);
            TextView lblgrossbrok = (TextView) dialog.findViewById(R.id.txtgrossBro);
            TextView lblrefamt = dialog.findViewById(R.id.txtRefAmt);
            TextView gcDetailView = (TextView) dialog.findViewById(R.id.GCDetail);

            TextView lblnetbrok = (TextView) dialog.findViewById(R.id.lblnetBrok);
            TextView lblexch = (TextView) dialog.findViewById(R.id.lblexch);
            TextView exch = (TextView) dialog.findViewById(R.id.txtExch);


            BrockRepGetSet brokRepGetSetObj = records.get(position);
            adapter.setSelectedIndex(position);
            lblclientCode.setText(brokRepGetSetObj.get_clientCode());
            gcDetailView.setText(brokRepGetSetObj.get_clientName());

            lblrefamt.setText(decimalFormat.format(Double.parseDouble(brokRepGetSetObj.get_refundAmt())));

            lblnetbrok.setText(brokRepGetSetObj.get_netBrok());
            lblgrossbrok.setText(decimalFormat.format(Double.parseDouble(brokRepGetSetObj.get_grossBrok())));


            TextView txt1 = (TextView) dialog.findViewById(R.id.txt1);
            TextView txt2 = (TextView) dialog.findViewById(R.id.txt2);
            TextView txt3 = (TextView) dialog.findViewById(R.id.txt3);
            TextView txt4 = (TextView) dialog.findViewById(R.id.txt4);
            exch = (TextView) dialog.findViewById(R.id.txtExchs);
            TextView txt5 = (TextView) dialog.findViewById(R.id.txt5);
            TextView txt6 = (TextView) dialog.findViewById(R.id.txt6);
            TextView txt7 = (TextView) dialog.findViewById(R.id.txt7);


            TextView txtGrossPurC = (TextView) dialog.findViewById(R.id.txtGrossPurC);
            TextView txtGrossPurD = (TextView) dialog.findViewById(R.id.txtGrossPurD);
            TextView txtGrossSalesC = (TextView) dialog.findViewById(R.id.txtGrossSalesC);
            TextView txtGrossSalesD = (TextView) dialog.findViewById(R.id.txtGrossSalesD);
            TextView txtTotVolC = (TextView) dialog.findViewById(R.id.txtTotVolC);
            TextView txtTotVolD = (TextView) dialog.findViewById(R.id.txtTotVolD);
            TextView txtPSValC = (TextView) dialog.findViewById(R.id.txtPSValC);
            TextView txtPSValD = (TextView) dialog.findViewById(R.id.txtPSValD);
            TextView txtBrokC = (TextView) dialog.findViewById(R.id.txtBrokC);
            TextView txtBrokD = (TextView) dialog.findViewById(R.id.txtBrokD);

            TextView txtGrossPurCur = (TextView) dialog.findViewById(R.id.txtGrossPurCur);
            TextView txtGrossPurFO = (TextView) dialog.findViewById(R.id.txtGrossPurFO);
            TextView txtGrossSalesCur = (TextView) dialog.findViewById(R.id.txtGrossSalesCur);
            TextView txtGrossSalesFO = (TextView) dialog.findViewById(R.id.txtGrossSalesFO);
            TextView txtTotVolCur = (TextView) dialog.findViewById(R.id.txtTotVolCur);
            TextView txtTotVolFO = (TextView) dialog.findViewById(R.id.txtTotVolFO);
            TextView txtPSValCur = (TextView) dialog.findViewById(R.id.txtPSValCur);
            TextView txtPSValFO = (TextView) dialog.findViewById(R.id.txtPSValFO);
            TextView txtBrokCur = (TextView) dialog.findViewById(R.id.txtBrokCur);
            TextView txtBrokFO = (TextView) dialog.findViewById(R.id.txtBrokFO);

            TextView txtGrval = (TextView) dialog.findViewById(R.id.txtGrval);
            TextView txtGrBro = (TextView) dialog.findViewById(R.id.txtGrBro);
            TextView txtGrPie = (TextView) dialog.findViewById(R.id.txtGrPie);
            TextView txtInclTax = (TextView) dialog.findViewById(R.id.txtInclTax);
            TextView txtInclTaxBro = (TextView) dialog.findViewById(R.id.txtInclTaxBro);
            TextView txtInclTaxPie = (TextView) dialog.findViewById(R.id.txtInclTaxPie);

            TextView NETbrok = (TextView) dialog.findViewById(R.id.netbrok);
            TextView NETbrokPer = (TextView) dialog.findViewById(R.id.netbrokPer);
            TextView NETbrokPie = (TextView) dialog.findViewById(R.id.netBrokPie);


            txt1.setText(" : " + decimalFormat.format((Double.parseDouble(brokRepGetSetObj.get_purchase()) / 10000000)) + " Cr");
            txt2.setText(" : " + decimalFormat.format((Double.parseDouble(brokRepGetSetObj.get_sales()) / 10000000)) + " Cr");
            txt3.setText(" : " + decimalFormat.format((Double.parseDouble(brokRepGetSetObj.get_netTurn()) / 10000000)) + " Cr");
            txt4.setText(" : " + decimalFormat.format(Double.parseDouble(brokRepGetSetObj.get_otherInc())));


            txtGrval.setText(" : " + decimalFormat.format((Double.parseDouble(brokRepGetSetObj.get_grossTurnVal()) / 10000000)) + " Cr");
            txtGrBro.setText(" : ----");
            txtGrPie.setText(" : " + decimalFormat4.format(Double.parseDouble(brokRepGetSetObj.get_grossPie())));
            txtInclTax.setText(" : " + decimalFormat.format(Double.parseDouble(brokRepGetSetObj.get_IncTaxVAl())));
            txtInclTaxBro.setText(" : " + decimalFormat4.format(Double.parseDouble(brokRepGetSetObj.get_IncBrokPer())));
            txtInclTaxPie.setText(" : " + decimalFormat4.format(Double.parseDouble(brokRepGetSetObj.get_IncPie())));
            NETbrok.setText(" : " + decimalFormat2.format(Double.parseDouble(brokRepGetSetObj.get_netBrok())));
            NETbrokPer.setText(" : " + decimalFormat4.format(Double.parseDouble(brokRepGetSetObj.get_netBrokPer())));
            NETbrokPie.setText(" : " + decimalFormat4.format(Double.parseDouble(brokRepGetSetObj.get_netBrokPie())));


            if (Constants.UIdata.contains("Exchange Level")) {
                lblexch.setVisibility(View.VISIBLE);
                exch.setVisibility(View.VISIBLE);
                exch.setText("Exch: " + brokRepGetSetObj.get_exch());
            }

            txt5.setText(" : " + brokRepGetSetObj.get_grossRank());
            txt6.setText(" : " + brokRepGetSetObj.get_netRank());
            txt7.setText(" : " + brokRepGetSetObj.get_turnRank());

            txtGrossPurC.setText(" : " + decimalFormat.format((Double.parseDouble(brokRepGetSetObj.getNCASHGROSSPURCH()) / 10000000)) + " Cr");
            txtGrossPurD.setText(" : " + decimalFormat.format((Double.parseDouble(brokRepGetSetObj.getNDERGROSSPURCH()) / 10000000)) + " Cr");
            txtGrossSalesC.setText(" : " + decimalFormat.format((Double.parseDouble(brokRepGetSetObj.getNCASHGROSSSALES()) / 10000000)) + " Cr");
            txtGrossSalesD.setText(" : " + decimalFormat.format((Double.parseDouble(brokRepGetSetObj.getNDERGROSSSALES()) / 10000000)) + " Cr");

            txtTotVolC.setText(" : " + decimalFormat.format((Double.parseDouble(brokRepGetSetObj.getNCASHTOTALVOL()) / 10000000)) + " Cr");
            txtTotVolD.setText(" : " + decimalFormat.format((Double.parseDouble(brokRepGetSetObj.getNDERTOTALVOL()) / 10000000)) + " Cr");
            txtPSValC.setText(" : " + decimalFormat.format((Double.parseDouble(brokRepGetSetObj.getNCASHNETPSVALUE()) / 10000000)) + " Cr");
            txtPSValD.setText(" : " + decimalFormat.format((Double.parseDouble(brokRepGetSetObj.getNDERNETPSVALUE()) / 10000000)) + " Cr");

            txtBrokC.setText(" : " + decimalFormat2.format(Double.parseDouble(brokRepGetSetObj.getNCASHBROKERAGE())));
            txtBrokD.setText(" : " + decimalFormat2.format(Double.parseDouble(brokRepGetSetObj.getNDERBROKERAGE())));


            txtGrossPurCur.setText(" : " + decimalFormat.format((Double.parseDouble(brokRepGetSetObj.getNCURGROSSPURCH()) / 10000000)) + " Cr");
            txtGrossPurFO.setText(" : " + decimalFormat.format((Double.parseDouble(brokRepGetSetObj.getNFOGROSSPURCH()) / 10000000)) + " Cr");
            txtGrossSalesCur.setText(" : " + decimalFormat.format((Double.parseDouble(brokRepGetSetObj.getNCURGROSSSALES()) / 10000000)) + " Cr");
            txtGrossSalesFO.setText(" : " + decimalFormat.format((Double.parseDouble(brokRepGetSetObj.getNFOGROSSSALES()) / 10000000)) + " Cr");

            txtTotVolCur.setText(" : " + decimalFormat.format((Double.parseDouble(brokRepGetSetObj.getNCURTOTALVOL()) / 10000000)) + " Cr");
            txtTotVolFO.setText(" : " + decimalFormat.format((Double.parseDouble(brokRepGetSetObj.getNFOTOTALVOL()) / 10000000)) + " Cr");
            txtPSValCur.setText(" : " + decimalFormat.format((Double.parseDouble(brokRepGetSetObj.getNCURNETPSVALUE()) / 10000000)) + " Cr");
            txtPSValFO.setText(" : " + decimalFormat.format((Double.parseDouble(brokRepGetSetObj.getNFONETPSVALUE()) / 10000000)) + " Cr");

            txtBrokCur.setText(" : " + decimalFormat2.format(Double.parseDouble(brokRepGetSetObj.getNCURRBROKERAGE())));
            txtBrokFO.setText(" : " + decimalFormat2.format(Double.parseDouble(brokRepGetSetObj.getNFOBROKERAGE())));

            dialog.show();
        } catch (Exception ex) {
            String exceptionMsg = ex.getMessage();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
           makeserviceCall();
        }
    }
}
