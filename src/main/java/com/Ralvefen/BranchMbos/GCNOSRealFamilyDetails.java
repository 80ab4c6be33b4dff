/*
 * Shows a net outstanding positions report for one client code, with each row opening a detail
 * popup. A request starts from the submit, PDF or Excel icon, or from a long press on another tab.
 * ServiceCall reads the pipe-separated Constants.UIdata and shared Constants values into 33 SOAP
 * parameters. initiateSerViceCall sends them to GlobalNetOutstandingPosition on a worker thread
 * and passes the extracted JSON to parseList. parseList turns each "GT" row into a GCNOS and
 * signals the handler, which binds the list, shows the total P&L and fills the header from the
 * first row. The fields requestMode, pdfMode and excelMode, and several Constants statics, carry
 * state between these steps.
 */
package com.Ralvefen.BranchMbos;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.Ralvefen.Common.AESUtils;
import com.Ralvefen.Common.ClientService;
import com.Ralvefen.Common.Constants;
import com.Ralvefen.Common.Encryption;
import com.Ralvefen.CustomAdapter.CustAdaGCNOSDetails;
import com.Ralvefen.CustomAdapter.GCNOS;
import com.victor.loading.rotate.RotateLoading;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class GCNOSRealFamilyDetails extends Fragment implements View.OnClickListener,AdapterView.OnItemClickListener
{

    public View rootView;
    public TextView scrCdLabel,profitLabel,familyNameLabel,longPressHint,box1Value,box2Value,box3Value,box4Value,
            box1Label;
    public EditText clientCodeInput,searchInput;
    public ImageView submitImage,pdfImage,excelImage;
    public LinearLayout reportLayout,totalLayout;
    public ListView gcnosList;
    public Button allClientsButton;
    public RotateLoading loading;
    public Handler handler = null;
    /**
     * Running sum of every row's NPROLOSS. parseList resets it to zero before each parse and the
     * handler shows it once the list is bound.
     */
    public Double totalProfitLoss = 0.0;
    /**
     * Pattern for most amounts: a fixed two decimal places, so 1234.5 becomes "1234.50" and 0
     * becomes "0.00".
     */
    public final DecimalFormat twoDecimalFormat = new DecimalFormat("0.00");
    /**
     * Whole-number pattern for trade counts and volume, so 12.0 becomes "12".
     */
    public final DecimalFormat wholeNumberFormat = new DecimalFormat("#");

    /**
     * Adapter over gcnosItems. It is recreated on each successful load, and it stays null until
     * the first load, so calls on it in the search watcher or the list listeners throw until then.
     */
    public CustAdaGCNOSDetails adapter;
    /**
     * The submit, PDF and Excel icons set this to "service", "PDF" or "XLS". Both ServiceCall and
     * the handler check only for "refresh": in that mode the report stays visible while loading
     * and a "Data Refreshed" toast follows.
     */
    public String requestMode = "";
    /**
     * Choose the suffix of the lcMenuName parameter. pdfMode is tested first, so it wins whenever
     * both are true.
     */
    public boolean pdfMode = false,excelMode;
    public String lastError = "";
    public String callState = "";

    public String MyPREFERENCES = "LoginPref";
    /**
     * Raw list of GCNOS rows. parseList builds it on the worker thread and the handler, the item
     * listeners and the header read it on the UI thread.
     */
    public ArrayList gcnosItems = new ArrayList();
    /**
     * Both are set in onCreateView from Constants.ToolbarName. reportType goes to the client list
     * request and toolbarName opens the lcMenuName value.
     */
    public String reportType,toolbarName;

    /**
     * Prepares and starts one report request. Any exception thrown before the worker thread starts
     * is swallowed by the outer catch, and nothing here stops the loading view in that case.
     */
    private void ServiceCall() {
        try {
            lastError = "";
            callState = "start";
            try
            {
                // getCurrentFocus() returns null when no view has focus, and the getWindowToken()
                // call then throws. The catch just skips hiding the keyboard.
                InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            } catch (Exception ex) {
                ex.getMessage();
            }
            // Touches are blocked for the whole request. They are cleared only in the success
            // handler or in parseList's catch block. The isApiFailed paths get the loading view
            // but not the window flag, so it is not evident here that touch is restored on those
            // paths.
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            // Any mode other than "refresh" hides the report and total panels until the handler
            // shows them again after a successful parse.
            if (!requestMode.equals("refresh")) {
                reportLayout.setVisibility(View.INVISIBLE);
                totalLayout.setVisibility(View.INVISIBLE);
            }


            // The -1 limit keeps trailing empty fields, so "a|b||" gives four elements, not two.
            // Indices 0 to 12 are read in a fixed order, so the string must contain at least 13
            // fields. Fewer throws an index exception, which the outer catch absorbs.
            String[] strUIDetails = Constants.UIdata.split("\\|", -1);
            String EntireExch = strUIDetails[0].toString();
            String exchCode = strUIDetails[1].toString();
            String EntireBookType = strUIDetails[2].toString();
            String BookTypcode = strUIDetails[3].toString();
            String startSett = strUIDetails[4].toString();
            String endSett = strUIDetails[5].toString();
            String startDate = strUIDetails[6].toString();
            String endDate = strUIDetails[7].toString();
            String chargeSelection = strUIDetails[8].toString();
            String groupBy = strUIDetails[9].toString();
            String tcProductType = strUIDetails[10].toString();
            String tcSortOrder = strUIDetails[11].toString();
            String flagAscDesc = strUIDetails[12].toString();


            // Any groupBy that contains the substring "Include" asks the service for the
            // charges-inclusive detail method. Every other value asks for plain "Details".
            String methodType = "Details";
            if (groupBy.trim().contains("Include")) {
                methodType = "Details Include Charges";
            }

            String lcUID = AESUtils.et(Constants.LD_UID).trim();
            String lcPWD = AESUtils.et(Constants.LD_PWD).trim();
            String lcClientCode = AESUtils.et(Constants.selClientCode).trim();
            // Thirty-three slots, indices 0 to 32. Each one is named and given a value below, and
            // initiateSerViceCall adds every element in array order, so the array length and the
            // assignments must stay in step.
            PropertyInfo[] param = {new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo()};

            param[0].setName("lcDataString");
            param[0].setValue(Constants.LD_ConStr);
            param[1].setName("lcUserName");
            param[1].setValue(lcUID);
            param[2].setName("lcPassword");
            param[2].setValue(lcPWD);
            param[3].setName("lcFirmNumber");
            param[3].setValue(Constants.ConLDFirmNum);
            param[4].setName("lcFinancialYear");
            param[4].setValue(Constants.ConLDFinYrs);
            param[5].setName("lcBranchId");
            param[5].setValue(Constants.ConBranchId.trim());
            param[6].setName("lcLoginDate");
            param[6].setValue(Constants.ConTodayDate);
            param[7].setName("lcClientCode");
            param[7].setValue(lcClientCode);
            param[8].setName("lnEntireExch");
            param[8].setValue(EntireExch);
            param[9].setName("lcExchangecode");
            param[9].setValue(exchCode);
            param[10].setName("lnEntireBookType");
            param[10].setValue(EntireBookType);
            param[11].setName("lcBookTypeCode");
            param[11].setValue(BookTypcode);
            param[12].setName("lnStartSettlement");
            param[12].setValue(startSett);
            param[13].setName("lnEndSettlement");
            param[13].setValue(endSett);
            param[14].setName("lcStartDate");
            param[14].setValue(startDate);
            param[15].setName("lcEndDate");
            param[15].setValue(endDate);
            param[16].setName("lcMainString");
            param[16].setValue("");
            // The numeric flags here and at indices 19 and 22 are sent as the Integer 0. The
            // strike price at index 29 is sent as the string "0".
            param[17].setName("lnIgnoreFirmnumber");
            param[17].setValue(0);
            param[18].setName("lcHavingfilter");
            param[18].setValue("");
            param[19].setName("lnMarketHistory");
            param[19].setValue(0);
            param[20].setName("lcMarketDate");
            param[20].setValue(Constants.ConTodayDate);
            param[21].setName("lcProductFilter");
            param[21].setValue(tcProductType);
            param[22].setName("lnShowPendingTrades");
            param[22].setValue(0);
            param[23].setName("lcMethodType");
            param[23].setValue(methodType);
            param[24].setName("lcChargeSelection");
            param[24].setValue(chargeSelection);
            // The constant set first is always overwritten by one of the three branches. With
            // toolbarName T and groupBy G, the value becomes "T G Zoom~PDF", "T G Zoom~XLS" or "T
            // G Zoom".
            param[25].setName("lcMenuName");
            param[25].setValue("LD Global Cash Net Outstanding");
            if (pdfMode) {
                param[25].setValue(toolbarName+ " " + groupBy +" Zoom~PDF");
            } else if (excelMode) {
                param[25].setValue(toolbarName+ " " + groupBy  +" Zoom~XLS");
            } else {
                param[25].setValue(toolbarName+ " " + groupBy +" Zoom");
            }
            param[26].setName("lcScripFilter");
            param[26].setValue(Constants.selScripCode);
            param[27].setName("tcSortorder");
            param[27].setValue(tcSortOrder);
            param[28].setName("tnAscdesc");
            param[28].setValue(flagAscDesc);
            param[29].setName("lnStrikePrice");
            param[29].setValue("0");
            param[30].setName("lcOptiontype");
            param[30].setValue("");
            param[31].setName("lcEmailpdf");
            param[31].setValue(Constants.EmailPDF);
            param[32].setName("lcWhatsappPDF");
            param[32].setValue(Constants.WhatsAppPDF);
            // Clearing the search box fires the search watcher with an empty string, so the
            // adapter's filter is reset before the new list arrives.
            searchInput.setText("");

            searchInput.clearFocus();
            // Returns at once, because the network work runs on a new thread. Results come back
            // only through the handler or through posted error runnables.
            initiateSerViceCall("GlobalNetOutstandingPosition", param);
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Runs a SOAP 1.1 call to Constants.SERVICE_URL_POSITION on a new thread, with serviceUrl as
     * the method name. If the reply holds lcReturnString, it hands the text after that key to
     * parseList. Otherwise it reports the text after lcErrorMsg.
     */
    private void initiateSerViceCall(final String serviceUrl, final PropertyInfo[] values) {

        new Thread(new Runnable() {
            public void run() {
                try {
                    SoapObject request = new SoapObject(Constants.NAMESPACE, serviceUrl);
                    for (int i = 0; i < values.length; i++) {
                        request.addProperty(values[i]);
                    }

                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                    envelope.setOutputSoapObject(request);
                    // Turns off the .NET-specific encoding in the serialization envelope.
                    envelope.dotNet = false;

                    HttpTransportSE androidHttpTransport = new HttpTransportSE(Constants.SERVICE_URL_POSITION);
                    // A null SOAP action is passed, so the request is identified only by the
                    // method name in the body.
                    androidHttpTransport.call(null, envelope);
                    String response = envelope.getResponse().toString().trim();
                    // The reply is searched as plain text from the toString of the response
                    // object. The key only has to appear somewhere in it.
                    if (response.toString().contains("lcReturnString")) {
                        int start = response.indexOf("lcReturnString");
                        int end = response.indexOf(";", start);
                        // For a reply containing "lcReturnString=ABC; …", start points at the "l",
                        // start + 15 lands on "A" and end is the first ";" after it, so the result
                        // is "ABC". A ";" inside the payload would cut it short at that point.
                        String lcReturnString = response.substring(start + 15, end);
                        // Any "  =  " sequence, two spaces around an equals sign, is then removed
                        // from the extracted text.
                        final String finalLcReturnString = lcReturnString.replace("  =  ", "");

                        // This runs on the worker thread, so parseList must not touch views
                        // directly. It passes the finished list to the UI thread through the
                        // handler.
                        parseList(finalLcReturnString);
                    } else {
                        int start = response.indexOf("lcErrorMsg");
                        int end = response.indexOf(";", start);
                        // The offset of 11 skips the 10-character "lcErrorMsg" plus its "="
                        // separator. If neither key is present, indexOf returns -1, the substring
                        // call throws, and the catch block below reports that exception's message
                        // instead.
                        final String lcErrorMsg = response.substring(start + 11, end);

                        // The error is shown from the main looper after 100 ms, because
                        // getActivity() and the loading view are used there.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            public void run() {
                                Constants.isApiFailed("Error", lcErrorMsg, getActivity(), loading);


                            }
                        }, 100);
                    }
                } catch (final Exception exc) {

                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        public void run() {
                            // The loading view is stopped here, and it is also passed to
                            // isApiFailed along with the exception message.
                            loading.stop();
                            Constants.isApiFailed("Error", exc.getMessage(),getActivity(),loading);
                        }
                    }, 100);
                }
            }
        }).start();
    }

    /**
     * Reloads the report for Constants.selClientCode after a long press elsewhere. The request is
     * sent only when the code is not blank and differs from Constants.lastSelClient. The code is
     * then stored in both statics, so a second call with the same code does nothing.
     */
    private void makeserviceCall() {
        // The code is written into the input and read back, so the value compared and sent is what
        // the input holds after its filters.
        clientCodeInput.setText(Constants.selClientCode);
        String clientCode = clientCodeInput.getText().toString();

        if (!clientCode.trim().equals("")) {
            if (!Constants.lastSelClient.trim().equals(clientCode)) {
                Constants.selClientCode = clientCode;
                Constants.lastSelClient=clientCode;
                loading.start();
                // Forces the plain report view. requestMode is left as it was, so a previous
                // "refresh" would still keep the panels visible.
                pdfMode = false;
                excelMode=false;
                ServiceCall();
                // The long-press hint is hidden once a reload has been started from another tab's
                // selection.
                longPressHint.setVisibility(View.GONE);

            }
        }
    }

    /**
     * Runs on the worker thread. It parses the "GT" array into fresh GCNOS objects and adds up
     * NPROLOSS. An empty array goes to the "Data Not Found" report, and any JSON or number parse
     * failure goes to the catch block.
     */
    private void parseList(final String response) {
        try {
            // Reset before parsing, so a failed or empty response leaves the total at zero rather
            // than at the previous sum.
            totalProfitLoss = 0.0;
            JSONObject contacts = new JSONObject(response);
            JSONArray dataItems = contacts.getJSONArray("GT");

            // With no rows, gcnosItems keeps the previous list and the handler is not signalled,
            // so the list, total and header keep their earlier contents.
            if (dataItems.length() == 0) {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    public void run() {
                        Constants.isApiFailed("Data Not Found!!!", "The Requested Report is not Generated",getActivity(),loading);
                    }
                }, 50);
            } else {
                // A new list replaces the shared field instead of clearing the old one, which the
                // adapter still holds.
                gcnosItems = new ArrayList<>();

                for (int i = 0; i < dataItems.length(); i++) {

                    GCNOS gcnos = new GCNOS();
                    // This shared static is set to the same field name on every row.
                    Constants.scripName = "CSCRIPNAME";
                    JSONObject c = dataItems.getJSONObject(i);
                    // getString throws when CSCRIPCODE or CSCRIPNAME is missing, so one such row
                    // fails the whole parse. The other keys are each checked with has() first.
                    gcnos.setGCscrpCode(c.getString("CSCRIPCODE").trim());
                    gcnos.setGCCShortScript(c.getString("CSCRIPNAME").trim());
                    // With org.json, getString on a JSON null returns the text "null", so that
                    // text is treated like a missing key. Both cases store "0.00", and so does a
                    // value that parses to zero.
                    if (c.has("NNETQTY") && !c.getString("NNETQTY").trim().equals("null")) {
                        if (Double.parseDouble(c.getString("NNETQTY")) != 0.0) {
                            String netQTY = twoDecimalFormat.format(Double.parseDouble(c.getString("NNETQTY")));
                            gcnos.setGCNetQty(netQTY);
                        } else {
                            String netQTY = "0.00";
                            gcnos.setGCNetQty(netQTY);
                        }
                    } else {
                        String netQTY = "0.00";
                        gcnos.setGCNetQty(netQTY);
                    }
                    // A value of zero takes the second branch and still formats to "0.00". A
                    // non-numeric value throws and fails the whole parse.
                    if (c.has("NNETAVERAGE") && !c.getString("NNETAVERAGE").trim().equals("null")) {
                        if (Double.parseDouble(c.getString("NNETAVERAGE")) != 0.0) {
                            String averagePrice = twoDecimalFormat.format((Double.parseDouble(c.getString("NNETAVERAGE")) * 100) / 100).toString();
                            gcnos.setGCAvg(averagePrice);
                        } else {
                            String averagePrice = twoDecimalFormat.format((Double.parseDouble(c.getString("NNETAVERAGE")))).toString();
                            gcnos.setGCAvg(averagePrice);
                        }
                    }
                    else {
                        String averagePrice = "0.00";
                        gcnos.setGCAvg(averagePrice);

                    }
                    if (c.has("NMARKET") && !c.getString("NMARKET").trim().equals("null")) {
                        if (Double.parseDouble(c.getString("NMARKET")) != 0.0) {
                            // Multiplying by 100 and dividing by 100 gives back the parsed value,
                            // which is then shown with two decimals. For example, 1523.456 becomes
                            // "1523.46".
                            Double strategyCode = (Double.parseDouble(c.getString("NMARKET")) * 100) / 100;
                            gcnos.setGCMktRt(twoDecimalFormat.format(strategyCode));
                        } else {
                            String strategyCode = "0.00";
                            gcnos.setGCMktRt(strategyCode);
                        }
                    } else {
                        String strategyCode = "0.00";
                        gcnos.setGCMktRt(strategyCode);
                    }
                    // Only rows that carry NPROLOSS add to the total. A missing or null value
                    // stores "0.00" and adds nothing. For rows of -100.5 and 250, the total
                    // becomes 149.5, shown as "149.50".
                    if (c.has("NPROLOSS") && !c.getString("NPROLOSS").trim().equals("null")) {
                        String pro = "";
                        Double profitLoss;
                        if (Double.parseDouble(c.getString("NPROLOSS")) < 0) {
                            profitLoss = (Double.parseDouble(c.getString("NPROLOSS")) * 100) / 100;
                            pro = twoDecimalFormat.format(profitLoss).toString();
                            totalProfitLoss = profitLoss + totalProfitLoss;
                            gcnos.setGCProLoss(pro);
                        } else if (Double.parseDouble(c.getString("NPROLOSS")) > 0) {
                            profitLoss = (Double.parseDouble(c.getString("NPROLOSS")) * 100) / 100;
                            totalProfitLoss = (Double.parseDouble(c.getString("NPROLOSS")) * 100) / 100 + totalProfitLoss;
                            pro = twoDecimalFormat.format(profitLoss).toString();
                            gcnos.setGCProLoss(pro);
                        } else {
                            pro = "0.00";
                            totalProfitLoss = totalProfitLoss + 0.00;
                            gcnos.setGCProLoss(pro);
                        }
                    } else {
                        String pro = "0.00";
                        gcnos.setGCProLoss(pro);

                    }

                    // Purchase and sales quantities and values are stored already formatted. The
                    // averages, market value and 52-week figures below are stored as raw text and
                    // formatted only in onItemClick.
                    if (c.has("NPURCHQTY") && !c.getString("NPURCHQTY").trim().equals("null")) {
                        String gcPurQty = twoDecimalFormat.format(Double.parseDouble(c.getString("NPURCHQTY")));
                        gcnos.setGCPurQty(gcPurQty);
                    } else {
                        String gcPurQty = "0.00";
                        gcnos.setGCPurQty(gcPurQty);
                    }

                    if (c.has("NPAVERAGE") && !c.getString("NPAVERAGE").trim().equals("null")) {
                        String gcPurAvg = c.getString("NPAVERAGE");
                        gcnos.setGCPurAvg(gcPurAvg);
                    } else {
                        String gcPurAvg = "0.00";
                        gcnos.setGCPurAvg(gcPurAvg);
                    }

                    if (c.has("NPURCHVALUE") && !c.getString("NPURCHVALUE").trim().equals("null")) {
                        String gcPurVal = twoDecimalFormat.format((Double.parseDouble(c.getString("NPURCHVALUE")) * 100) / 100);
                        gcnos.setGCPurVal(gcPurVal);
                    } else {
                        String gcPurVal = "0.00";
                        gcnos.setGCPurVal(gcPurVal);
                    }

                    if (c.has("NSALESQTY") && !c.getString("NSALESQTY").trim().equals("null")) {
                        String gcSalQty = twoDecimalFormat.format(Double.parseDouble(c.getString("NSALESQTY")));
                        gcnos.setGCSaleQty(gcSalQty);
                    } else {
                        String gcSalQty = "0.00";
                        gcnos.setGCSaleQty(gcSalQty);
                    }

                    if (c.has("NSAVERAGE") && !c.getString("NSAVERAGE").trim().equals("null")) {
                        String gcSalAvg = c.getString("NSAVERAGE");
                        gcnos.setGCSaleAvg(gcSalAvg);
                    } else {
                        String gcSalAvg = "0.00";
                        gcnos.setGCSaleAvg(gcSalAvg);
                    }

                    if (c.has("NSALESVALUE") && !c.getString("NSALESVALUE").trim().equals("null")) {
                        String gcSalVal = twoDecimalFormat.format((Double.parseDouble(c.getString("NSALESVALUE")) * 100) / 100);
                        gcnos.setGCSaleVal(gcSalVal);
                    } else {
                        String gcSalVal = "0.00";
                        gcnos.setGCSaleVal(gcSalVal);
                    }

                    if (c.has("NNETVALUE") && !c.getString("NNETVALUE").trim().equals("null")) {
                        if (Double.parseDouble(c.getString("NNETVALUE")) != 0.0) {
                            String gcNetVal = twoDecimalFormat.format((Double.parseDouble(c.getString("NNETVALUE")) * 100) / 100);
                            gcnos.setGCNetVal(gcNetVal);
                        } else {
                            String gcNetVal = "0.00";
                            gcnos.setGCNetVal(gcNetVal);
                        }
                    } else {
                        String gcNetVal = "0.00";
                        gcnos.setGCNetVal(gcNetVal);
                    }

                    if (c.has("NMARKVALUE") && !c.getString("NMARKVALUE").trim().equals("null")) {
                        String gcMktVal = c.getString("NMARKVALUE");
                        gcnos.setGCMktVal(gcMktVal);
                    } else {
                        String gcMktVal = "0.00";
                        gcnos.setGCMktVal(gcMktVal);
                    }

                    if (c.has("N52WEEKLOW") && !c.getString("N52WEEKLOW").trim().equals("null")) {
                        String gc52wl = c.getString("N52WEEKLOW");
                        gcnos.setGC52WL(gc52wl);
                    } else {
                        String gc52wl = "0.00";
                        gcnos.setGC52WL(gc52wl);
                    }

                    if (c.has("N52WEEKHIGH") && !c.getString("N52WEEKHIGH").trim().equals("null")) {
                        String gc52wh = c.getString("N52WEEKHIGH");
                        gcnos.setGC52WH(gc52wh);
                    } else {
                        String gc52wh = "0.00";
                        gcnos.setGC52WH(gc52wh);
                    }
                    // Stored raw. onItemClick parses it without an empty check, so only the "0.00"
                    // default or numeric server text can be shown.
                    if (c.has("NTODAYPROLOSS") && !c.getString("NTODAYPROLOSS").trim().equals("null")) {
                        String todayprloss = c.getString("NTODAYPROLOSS");
                        gcnos.set_todayPrLoss(todayprloss);
                    } else {
                        String todayprloss = "0.00";
                        gcnos.set_todayPrLoss(todayprloss);
                    }
                    //DLASTUPDATEDATE
                    if (c.has("DLASTUPDATEDATE") && !c.getString("DLASTUPDATEDATE").trim().equals("null")) {
                        // The raw date text goes through Encryption's Date method before it is
                        // stored. A missing or null date stores an empty string.
                        String lastupdatedDateTime = c.getString("DLASTUPDATEDATE");
                        lastupdatedDateTime = new Encryption().Date(lastupdatedDateTime);
                        gcnos.set_lastUpdateDate(lastupdatedDateTime);
                    } else {
                        String lastupdatedDateTime = "";
                        gcnos.set_lastUpdateDate(lastupdatedDateTime);
                    }
                    // Trade count and traded volume default to an empty string rather than "0.00".
                    if (c.has("NNOOFTRADES") && !c.getString("NNOOFTRADES").trim().equals("null")) {
                        String todaystradesno = c.getString("NNOOFTRADES");
                        gcnos.set_noOfTrades(todaystradesno);
                    } else {
                        // An empty default here is shown as "0" by onItemClick.
                        String todaystradesno = "";
                        gcnos.set_noOfTrades(todaystradesno);
                    }
                    if (c.has("NVOLTRADEDTODAY") && !c.getString("NVOLTRADEDTODAY").trim().equals("null")) {
                        String todaystradesvol = c.getString("NVOLTRADEDTODAY");
                        gcnos.set_volTradedToday(todaystradesvol);
                    } else {
                        String todaystradesvol = "";
                        gcnos.set_volTradedToday(todaystradesvol);
                    }
                    //for details dialog popup
                    if (c.has("CEXCHCODE") && !c.getString("CEXCHCODE").trim().equals("null")) {
                        String exchcode = c.getString("CEXCHCODE");
                        gcnos.set_exch(exchcode);
                    } else {
                        String exchcode = "";
                        gcnos.set_exch(exchcode);
                    }
                    if (c.has("CBOOKTYPE") && !c.getString("CBOOKTYPE").trim().equals("null")) {
                        String booktype = c.getString("CBOOKTYPE");
                        gcnos.set_booktype(booktype);
                    } else {
                        String booktype = "";
                        gcnos.set_booktype(booktype);
                    }
                    if (c.has("NSETTLEMENT") && !c.getString("NSETTLEMENT").trim().equals("null")) {
                        String settlement = c.getString("NSETTLEMENT");
                        gcnos.set_settlement(settlement);
                    } else {
                        String settlement = "";
                        gcnos.set_settlement(settlement);
                    }
                    //DTRANSACTIONDATE
                    if (c.has("DTRANSACTIONDATE") && !c.getString("DTRANSACTIONDATE").trim().equals("null")) {
                        String trandate = c.getString("DTRANSACTIONDATE");
                        trandate = new Encryption().Date(trandate);
                        gcnos.set_tranDate(trandate);
                    } else {
                        String trandate = "";
                        gcnos.set_tranDate(trandate);
                    }
                    if (c.has("FIBSACCT") && !c.getString("FIBSACCT").trim().equals("null")) {
                        String gcNetClientName = c.getString("FIBSACCT").trim();
                        gcnos.set_clientName(gcNetClientName);
                    } else {
                        String gcNetClientName = "";
                        gcnos.set_clientName(gcNetClientName);
                    }
                    if (c.has("CCLIENTCODE") && !c.getString("CCLIENTCODE").trim().equals("null")) {
                        String gcNetClientCode = c.getString("CCLIENTCODE").trim();
                        gcnos.set_clientCode(gcNetClientCode);
                    } else {
                        String gcNetClientCode = "";
                        gcnos.set_clientCode(gcNetClientCode);
                    }
                    //CORIGINALCLIENTCODE and CORIGINALCLIENTNAME
                    if (c.has("CORIGINALCLIENTCODE") && !c.getString("CORIGINALCLIENTCODE").trim().equals("null")) {
                        String gcOriginalClientCode = c.getString("CORIGINALCLIENTCODE").trim();
                        gcnos.set_FamilyClientCode(gcOriginalClientCode);
                    } else {
                        String gcOriginalClientCode = "";
                        gcnos.set_FamilyClientCode(gcOriginalClientCode);
                    }
                    if (c.has("CORIGINALCLIENTNAME") && !c.getString("CORIGINALCLIENTNAME").trim().equals("null")) {
                        String gcOriginalClientName = c.getString("CORIGINALCLIENTNAME").trim();
                        gcnos.set_FamilyClientName(gcOriginalClientName);
                    } else {
                        String gcOriginalClientName = "";
                        gcnos.set_FamilyClientName(gcOriginalClientName);
                    }

                    gcnosItems.add(gcnos);
                }

                // The Message is used only for its what code. sendEmptyMessage builds a new
                // message carrying 1, which is the only code the handler acts on.
                Message obtain = Message.obtain();
                obtain.what = 1;
                handler.sendEmptyMessage(obtain.what);
            }
        } catch (final Exception exception) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public void run() {
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    loading.stop();
                    Toast.makeText(getActivity(), exception.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }, 100);
        }
    }

    /**
     * Handles the submit icon and the all-clients button. Other views registered with this
     * listener fall through the switch without action.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgSubmit:
                try {
                    // The loading view starts before validation, so the alert's OK handler has to
                    // stop it when no code is entered.
                    loading.start();
                    requestMode = "service";
                    pdfMode = false;
                    excelMode=false;
                    Constants.selClientCode = clientCodeInput.getText().toString().trim();
                    // The placeholder text is treated the same as an empty code.
                    if (Constants.selClientCode.equals("") || Constants.selClientCode.equals("Please Select A/c Code")) {
                        AlertDialog alert = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme).create();
                        alert.setCancelable(false);
                        alert.setTitle("Alert");
                        alert.setMessage("Please Select A/c Code");
                        alert.setIcon(R.drawable.spam);

                        alert.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                loading.stop();
                            }
                        });

                        alert.show();
                    } else {
                        // The old total is cleared before the request, so a failed load does not
                        // leave a stale figure on screen.
                        profitLabel.setText("");
                        ServiceCall();
                    }
                } catch (Exception ex) {
                    ex.getMessage();
                    loading.stop();
                }
                break;
            case R.id.btnAllClients:
                try {

                    // When the typed code equals the last one loaded, an empty string is passed as
                    // the first argument instead of the code. The report type and today's date are
                    // sent in either case.
                    if (Constants.lastSelClient.equals(clientCodeInput.getText().toString().trim())) {

                        new ClientService(getActivity(), getActivity(), clientCodeInput, loading).ServiceGetClientList("",reportType, Constants.ConTodayDate,"","");
                    } else {
                        new ClientService(getActivity(), getActivity(), clientCodeInput, loading).ServiceGetClientList(clientCodeInput.getText().toString().trim(), reportType, Constants.ConTodayDate,"","");
                    }
                } catch (Exception ex) {
                    ex.getMessage();
                }
                break;
        }
    }

    public GCNOSRealFamilyDetails()
    {
        // Required empty public constructor
    }

    /**
     * Binds every view, sets labels according to the toolbar name, and registers all listeners and
     * the result handler. Everything runs inside one try, so a failure part way through leaves the
     * later listeners unregistered, and rootView is returned either way.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView= inflater.inflate(R.layout.fragment_g_c_n_o_s_real_family_details, container, false);
        try {
            scrCdLabel= (TextView)rootView.findViewById(R.id.ScrCd);
            clientCodeInput = (EditText) rootView.findViewById(R.id.txtselClientDet);
            submitImage = (ImageView) rootView.findViewById(R.id.imgSubmit);
            pdfImage = (ImageView) rootView.findViewById(R.id.pdf);
            excelImage= (ImageView) rootView.findViewById(R.id.excel);
            reportLayout = (LinearLayout) rootView.findViewById(R.id.reportLayout);
            totalLayout = (LinearLayout) rootView.findViewById(R.id.totalview);
            gcnosList = (ListView) rootView.findViewById(R.id.lstGCNOSList);
            loading = (RotateLoading) rootView.findViewById(R.id.basic);
            profitLabel = (TextView) rootView.findViewById(R.id.txtlblprof);
            searchInput = (EditText) rootView.findViewById(R.id.search);
            allClientsButton = (Button) rootView.findViewById(R.id.btnAllClients);
            // Letters typed into the client code field are turned to upper case as they are
            // entered.
            clientCodeInput.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
            longPressHint=(TextView)rootView.findViewById(R.id.txtLongPressHint);

            box1Value=(TextView)rootView.findViewById(R.id.txtBox1);
            box2Value=(TextView)rootView.findViewById(R.id.txtBox2);
            box3Value=(TextView)rootView.findViewById(R.id.txtBox3);
            box4Value=(TextView)rootView.findViewById(R.id.txtBox4);
            box1Label=(TextView)rootView.findViewById(R.id.lblBox1);
            TextView box2Label=(TextView)rootView.findViewById(R.id.lblBox2);
            familyNameLabel=(TextView)rootView.findViewById(R.id.lblbox3);
            TextView box4Label=(TextView)rootView.findViewById(R.id.lblbox4);

            // The Excel icon is hidden when the app package contains the checked text. It is also
            // hidden further down when Constants.IsExcelEnabled is false, so either condition
            // removes it.
            if(Constants.appPackage.trim().contains("adityabirlabr")){

                excelImage.setVisibility(View.GONE);
            }
            // "Scrip" is tested before "Family", so a toolbar name containing both takes the Scrip
            // branch. Only the Family branch relabels header boxes 1 and 3, and the fallback uses
            // a fixed toolbar name.
            if (Constants.ToolbarName.contains("Scrip")) {
                scrCdLabel.setText("Txn Date");
                toolbarName=Constants.ToolbarName;
                reportType = "Scrip Global Cash Trade";
            } else if (Constants.ToolbarName.contains("Family")) {
                scrCdLabel.setText("Client Code");
                toolbarName=Constants.ToolbarName;
                reportType = "RealFamilyclient";
                box1Label.setText("Family Code");
                familyNameLabel.setText("Family Name");
            } else {
                scrCdLabel.setText("Txn Date");
                toolbarName="LD Global Cash Net Outstanding";
                reportType = "Global Cash Trade";

            }

            submitImage.setOnClickListener(this);
            gcnosList.setOnItemClickListener(this);
            allClientsButton.setOnClickListener(this);
            // The shared client list is emptied every time this view is created.
            Constants.clientList.clear();
            clientCodeInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {
                }
            });
            // The PDF request sets pdfMode but leaves excelMode unchanged. That is enough, because
            // ServiceCall checks pdfMode first.
            pdfImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Constants.selClientCode = clientCodeInput.getText().toString().trim();
                    if (Constants.selClientCode.equals("") || Constants.selClientCode.equals("Please Select A/c Code")) {
                        AlertDialog alert = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme).create();
                        alert.setCancelable(false);
                        alert.setTitle("Alert");
                        alert.setMessage("Please Select A/c Code");
                        alert.setIcon(R.drawable.spam);
                        alert.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                loading.stop();
                            }
                        });

                        alert.show();
                    } else {
                        loading.start();
                        pdfMode = true;
                        requestMode="PDF";

                        ServiceCall();
                    }
                }
            });
            if(!Constants.IsExcelEnabled){
                excelImage.setVisibility(View.GONE);
            }
            // The Excel request clears pdfMode so the "~XLS" suffix is chosen. Both flags stay set
            // until the next icon or submit changes them.
            excelImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Constants.selClientCode = clientCodeInput.getText().toString().trim();
                    if (Constants.selClientCode.equals("") || Constants.selClientCode.equals("Please Select A/c Code")) {
                        AlertDialog alert = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme).create();
                        alert.setCancelable(false);
                        alert.setTitle("Alert");
                        alert.setMessage("Please Select A/c Code");
                        alert.setIcon(R.drawable.spam);
                        alert.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                loading.stop();
                            }
                        });

                        alert.show();
                    } else {
                        loading.start();
                        pdfMode = false;
                        requestMode = "XLS";
                        excelMode=true;

                        ServiceCall();
                    }
                }
            });

            searchInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable arg0) {

                    try {
                        // The query is lower-cased in the device locale before it goes to the
                        // adapter's filter.
                        String text = searchInput.getText().toString().toLowerCase(Locale.getDefault());
                        adapter.filter(text);
                    } catch (Exception ex) {
                        ex.getMessage();
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence arg0, int arg1,
                                              int arg2, int arg3) {
                }

                @Override
                public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {
                }
            });
            //handler
            handler = new Handler() {
                // The Handler is created in onCreateView on the main thread, so it is bound to the
                // main looper. That makes handleMessage the point where worker-thread results
                // reach the views.
                @Override
                public void handleMessage(Message msg) {
                    if (msg.what == 1) {
                        try {
                            reportLayout.setVisibility(View.VISIBLE);
                            totalLayout.setVisibility(View.VISIBLE);
                            loading.stop();
                            // Touch is given back only after a successful load, which undoes the
                            // flag set in ServiceCall.
                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            // A new adapter is built on the fresh list, which drops any earlier
                            // filter and selection.
                            adapter = new CustAdaGCNOSDetails(getActivity(), gcnosItems);
                            gcnosList.setAdapter(adapter);
                            if (requestMode.equals("refresh")) {
                                Toast.makeText(getActivity(), "Data Refreshed", Toast.LENGTH_SHORT).show();
                            }
                            // The summed P&L is shown with two decimals, for example 149.5 as
                            // "149.50". The four header boxes below come from the first row, which
                            // always exists because code 1 is sent only for a non-empty array.
                            String gcTotal =  twoDecimalFormat.format(totalProfitLoss);
                            profitLabel.setText(gcTotal);

                            //set header
                            box1Value.setText(": "+((GCNOS) gcnosItems.get(0)).get_clientCode());
                            box2Value.setText(": "+((GCNOS) gcnosItems.get(0)).get_scrpCode());
                            box3Value.setText(": "+((GCNOS) gcnosItems.get(0)).get_clientName());
                            box4Value.setText(": "+((GCNOS) gcnosItems.get(0)).getGCCShortScript());

                        } catch (Exception ex) {
                            ex.getMessage();
                        }
                    }
                }
            };
            // A long press stores the row's original client code and scrip code in shared filters
            // and clears lastSelClient. It then sets longPressed and moves to the next tab, whose
            // visibility callback can then reload with those filters.
            gcnosList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> arg0, final View itemClicked, final int position, long id) {

                    try {
                        adapter.setSelectedIndex(position);
                        Constants.strClientFilter2 = ((GCNOS)gcnosItems.get(position)).get_FamilyClientCode().trim();
                        Constants.strScripFilter2 = ((GCNOS)gcnosItems.get(position)).get_scrpCode().trim();
                        // Clearing lastSelClient makes the next makeserviceCall treat any
                        // non-empty code as changed, so the reload is not skipped.
                        Constants.lastSelClient = "";
                        Constants.longPressed =  true;
                        int index= GCNOSUtilTab.tabLayout.getSelectedTabPosition();
                        GCNOSUtilTab.tabLayout.getTabAt(index+1).select();

                    } catch (Exception ex) {
                        ex.getMessage();
                    }
                    // Returning true consumes the long press, so the same gesture does not also
                    // fire onItemClick.
                    return true;
                }
            });
        } catch (Exception ex) {
            ex.getMessage();
        }
        return rootView;
    }

    /**
     * Opens a cancelable popup with every stored field of the tapped row. Amounts stored as raw
     * text are formatted to two decimals, and counts to whole numbers.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        try {
            Dialog myDialog = new Dialog(getActivity(), R.style.Theme_Dialog);
            myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            myDialog.setCancelable(true);
            myDialog.setContentView(R.layout.popup_gcnosreport_detailview);
            TextView scrpCdLabel = (TextView) myDialog.findViewById(R.id.lblGCScrCd);
            TextView netQtyLabel = (TextView) myDialog.findViewById(R.id.lblGCNetQty);
            TextView averageLabel = (TextView) myDialog.findViewById(R.id.lblGCAvg);
            TextView marketRateLabel = (TextView) myDialog.findViewById(R.id.lblGCMktRt);
            TextView profitLossLabel = (TextView) myDialog.findViewById(R.id.lblGCPLSS);
            TextView shortScrpLabel = (TextView) myDialog.findViewById(R.id.GCDetail);
            TextView purchaseQty = (TextView) myDialog.findViewById(R.id.txtGCPurQty);
            TextView purchaseAvg = (TextView) myDialog.findViewById(R.id.txtGCPurAvg);
            TextView purchaseVal = (TextView) myDialog.findViewById(R.id.txtGCPurVal);
            TextView netVal = (TextView) myDialog.findViewById(R.id.txtGCNetVal);
            TextView saleQty = (TextView) myDialog.findViewById(R.id.txtGCSaleQty);
            TextView saleAvg = (TextView) myDialog.findViewById(R.id.txtGCSaleAvg);
            TextView saleVal = (TextView) myDialog.findViewById(R.id.txtGCSaleVal);
            TextView mktVal = (TextView) myDialog.findViewById(R.id.txtGCMktVal);
            TextView wl = (TextView) myDialog.findViewById(R.id.txtGCWL);
            TextView wh = (TextView) myDialog.findViewById(R.id.txtGCWH);
            TextView nar = (TextView) myDialog.findViewById(R.id.txtnar);
            TextView todayproloss = (TextView) myDialog.findViewById(R.id.txtTodayPL);
            TextView noOfTrades = (TextView) myDialog.findViewById(R.id.txtNoofTrades);
            TextView volTradestoday = (TextView) myDialog.findViewById(R.id.txtvolTrades);
            TextView lastUpdate = (TextView) myDialog.findViewById(R.id.txtLastUpdateDt);
            TextView exchcode = (TextView) myDialog.findViewById(R.id.txtExch);
            TextView Booktype = (TextView) myDialog.findViewById(R.id.txtBooktype);
            TextView Settleelment = (TextView) myDialog.findViewById(R.id.txtSettlement);
            TextView trandate = (TextView) myDialog.findViewById(R.id.txtTranDate);
            LinearLayout laynew3 = (LinearLayout) myDialog.findViewById(R.id.laynew3);
            LinearLayout laynew4 = (LinearLayout) myDialog.findViewById(R.id.laynew4);
            // Both extra sections start out visible. Only the Family case with an empty
            // transaction date hides them.
            laynew3.setVisibility(View.VISIBLE);
            laynew4.setVisibility(View.VISIBLE);

            GCNOS gcnos = (GCNOS) gcnosItems.get(position);
            // Marks the tapped row in the adapter, the same way a long press does.
            adapter.setSelectedIndex(position);
            nar.setText(gcnos.getGCCShortScript());
            // The top label shows the transaction date by default. The Family case below may
            // replace it with the family client code.
            scrpCdLabel.setText(gcnos.get_tranDate());
            netQtyLabel.setText(gcnos.getGCNetQty());
            averageLabel.setText(gcnos.getGCAvg());
            marketRateLabel.setText(gcnos.getGCMktRt());

            // A negative P&L is shown on a red background, and zero or positive on green.
            // GCProLoss is always numeric text from parseList, so this parse is safe from "null".
            if (Double.parseDouble(gcnos.getGCProLoss()) < 0) {
                profitLossLabel.setText(gcnos.getGCProLoss());
                profitLossLabel.setBackgroundResource(R.drawable.red);
            } else {
                profitLossLabel.setText(gcnos.getGCProLoss());
                profitLossLabel.setBackgroundResource(R.drawable.green);
            }


            shortScrpLabel.setText(gcnos.getGCCShortScript());

            // Each pair below appends a default when the stored text is empty, so an empty
            // quantity is shown as " : 0". parseList never stores an empty value for these
            // fields, so the formatted branch is the one that runs.
            if (gcnos.getGCPurQty().equals("")) {
                purchaseQty.setText(" : "+gcnos.getGCPurQty() + "0");
            } else {
                purchaseQty.setText(" : "+gcnos.getGCPurQty());
            }
            if (gcnos.getGCPurAvg().equals("")) {
                purchaseAvg.setText(" : "+gcnos.getGCPurAvg() + "0.00");
            } else {
                // Average, value and 52-week fields are parsed again from their stored text, so a
                // raw server value such as "12.5" is shown as "12.50".
                purchaseAvg.setText(" : "+twoDecimalFormat.format(Double.parseDouble(gcnos.getGCPurAvg())));
            }
            if (gcnos.getGCPurVal().equals("")) {
                purchaseVal.setText(" : "+gcnos.getGCPurVal() + "0.00");
            } else {
                purchaseVal.setText(" : "+twoDecimalFormat.format(Double.parseDouble(gcnos.getGCPurVal())));
            }

            if (gcnos.getGCNetVal().equals("")) {
                netVal.setText(" : "+gcnos.getGCNetVal() + "0.00");
            } else {
                netVal.setText(" : "+twoDecimalFormat.format(Double.parseDouble(gcnos.getGCNetVal())));
            }
            if (gcnos.getGCSaleQty().equals("")) {
                saleQty.setText(" : "+gcnos.getGCSaleQty() + "0");
            } else {
                saleQty.setText(" : "+gcnos.getGCSaleQty());
            }
            if (gcnos.getGCSaleAvg().equals("")) {
                saleAvg.setText(" : "+gcnos.getGCSaleAvg() + "0.00");
            } else {
                saleAvg.setText(" : "+twoDecimalFormat.format(Double.parseDouble(gcnos.getGCSaleAvg())));
            }
            if (gcnos.getGCSaleVal().equals("")) {
                saleVal.setText(" : "+gcnos.getGCSaleVal() + "0.00");
            } else {
                saleVal.setText(" : "+twoDecimalFormat.format(Double.parseDouble(gcnos.getGCSaleVal())));
            }

            if (gcnos.getGCMktVal().equals("")) {
                mktVal.setText(" : "+gcnos.getGCMktVal() + "0.00");
            } else {
                mktVal.setText(" : "+twoDecimalFormat.format(Double.parseDouble(gcnos.getGCMktVal())));
            }

            if (gcnos.getGC52WL().equals("")) {
                wl.setText(" : "+gcnos.getGC52WL() + "0.00");
            } else {
                wl.setText(" : "+twoDecimalFormat.format(Double.parseDouble(gcnos.getGC52WL())));
            }
            if (gcnos.getGC52WH().equals("")) {
                wh.setText(" : "+gcnos.getGC52WH() + "0.00");
            } else {
                wh.setText(" : "+twoDecimalFormat.format(Double.parseDouble(gcnos.getGC52WH())));
            }
            // Today's P&L is parsed without an empty check. An empty number of trades or
            // volume is shown as "0".
            todayproloss.setText(" : "+twoDecimalFormat.format(Double.parseDouble(gcnos.get_todayPrLoss())));
            noOfTrades.setText(" : "+(gcnos.get_noOfTrades().equals("") ? "0" : wholeNumberFormat.format(Double.parseDouble(gcnos.get_noOfTrades()))));
            volTradestoday.setText(" : "+(gcnos.get_volTradedToday().equals("") ? "0" : wholeNumberFormat.format(Double.parseDouble(gcnos.get_volTradedToday()))));
            lastUpdate.setText(" : "+ gcnos.get_lastUpdateDate());
            exchcode.setText(" : "+ gcnos.get_exch());
            Booktype.setText(" : "+gcnos.get_booktype());
            Settleelment.setText(" : "+gcnos.get_settlement());
            trandate.setText(" : "+gcnos.get_tranDate());
            //FamilyCode
            if (Constants.ToolbarName.contains("Family")) {
                if (gcnos.get_tranDate().isEmpty())
                {
                    scrpCdLabel.setText(gcnos.get_FamilyClientCode().trim());
                    nar.setText(gcnos.get_FamilyClientName().trim());
                    laynew3.setVisibility(View.GONE);
                    laynew4.setVisibility(View.GONE);

                }
            }

            myDialog.show();
        } catch (Exception ex) {
            // Any failure while filling the popup, such as a number parse error, skips the dialog
            // and stops the loading view 100 ms later on the main looper.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public void run() {
                    loading.stop();
                }
            }, 100);

        }
    }
    /**
     * Called by the framework when this fragment's visibility changes. A reload happens only when
     * the fragment is becoming visible and a long press has set the shared flag.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && Constants.longPressed)
        {
            // The flag is cleared before the call, so each long press causes at most one reload
            // here.
            Constants.longPressed=false;
            makeserviceCall();
        }
    }
}
