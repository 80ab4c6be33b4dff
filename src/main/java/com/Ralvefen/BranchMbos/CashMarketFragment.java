/*
 * Shows a cash-market holdings report as a searchable list, with a detail dialog for each row.
 * onCreateView inflates the layout, then starts a worker thread that takes the report field from
 * the shared service response and passes it to JsonParsing. JsonParsing turns each JSON row into a
 * GCNOS with two-decimal strings, sorts the rows by short script name and sends message 1. The
 * fragment's Handler receives that message on the main thread and binds the list to a
 * CustAdaGCCost adapter. Failure paths post alerts, toasts or spinner changes to the main looper,
 * because the parsing runs off the UI thread.
 */
package com.Ralvefen.BranchMbos;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.Ralvefen.Common.Constants;
import com.Ralvefen.CustomAdapter.CustAdaGCCost;
import com.Ralvefen.CustomAdapter.GCNOS;
import com.victor.loading.rotate.RotateLoading;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also serves as the list's item-click listener, so tapping a row opens that row's detail dialog
 * (see onItemClick).
 */
public class CashMarketFragment extends Fragment implements AdapterView.OnItemClickListener {

    /**
     * Hidden at creation and made visible only when the report's GT array is empty.
     */
    public TextView marqueeLabel;
    public SwipeRefreshLayout swipeRefresh;
    public EditText searchBox;
    /**
     * Stays null until the handler gets message 1, so search input typed before then fails inside
     * afterTextChanged's try block.
     */
    public CustAdaGCCost adapter;

    public View rootView;
    public ListView listView = null;
    public RotateLoading loadingView;
    public Handler handler = null;
    /**
     * Raw list of GCNOS rows, rebuilt from scratch on each parse and sorted before the adapter
     * sees it; onItemClick indexes it directly by list position.
     */
    public ArrayList gcnosList;
    public String temp, strFileName;
    public String res;
    public static final String MyPW = "MyPref";
    /**
     * Holds the most recent nonzero NPROFITLOSS value read during the last parse.
     */
    public Double ProftlossNet = Double.valueOf(0);
    /**
     * Running sum of every non-null NPROFITLOSS in the last parse, reset to zero at the start of
     * each parse. For example, rows of -150.5, 200 and null give 49.5.
     */
    public Double TotalPRofitLoss = Double.valueOf(0);
    /**
     * Always yields two decimals, for example 1234.5 becomes "1234.50" and 7 becomes "7.00". The
     * parse runs it on the worker thread and onItemClick on the main thread.
     */
    public final DecimalFormat priceFormat = new DecimalFormat("0.00");

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A VmPolicy built with no detections is installed process-wide, replacing whatever VM
        // policy was set before.
        StrictMode.VmPolicy policy = new StrictMode.VmPolicy.Builder().build();
        StrictMode.setVmPolicy(policy);
        rootView = inflater.inflate(R.layout.fragment_portfolio_costbasis, container, false);
        listView = (ListView) rootView.findViewById(R.id.gccostList);
        loadingView = (RotateLoading) rootView.findViewById(R.id.pbGCNOSCR);
        searchBox = (EditText) rootView.findViewById(R.id.search);
        AlertDialog.Builder alertDiag = new AlertDialog.Builder(getActivity());
        marqueeLabel = rootView.findViewById(R.id.lblmarquee);
        marqueeLabel.setVisibility(View.GONE);
        // This must be registered before any data arrives, so that rows bound later respond to
        // taps.
        listView.setOnItemClickListener(this);
        swipeRefresh = rootView.findViewById(R.id.swipeToRefresh);
        swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);

        // Pull-to-refresh is turned off, but later paths still call setRefreshing(false) to clear
        // any spinner that is showing.
        swipeRefresh.setEnabled(false);
        searchBox.addTextChangedListener(new TextWatcher() {

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().equals("")) {
                }

            }

            // Lower-cases the whole box text with the default locale on every edit and hands it to
            // the adapter's filter. Any exception, such as a null adapter before data loads, is
            // swallowed.
            public void afterTextChanged(Editable s) {
                try {
                    String text = searchBox.getText().toString().toLowerCase(Locale.getDefault());
                    adapter.filter(text);

                } catch (Exception e) {
                    e.getMessage();
                }
            }
        });

        // The no-argument Handler binds to the looper of the thread that creates it, which here is
        // the main thread in onCreateView. That is why the worker thread may send message 1 to it
        // to update views.
        handler = new Handler() {
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    // gcnosList must already be fully built and sorted when message 1 arrives,
                    // because the adapter is created over that list as it stands.
                    adapter = new CustAdaGCCost(getActivity(), gcnosList);
                    listView.setAdapter(adapter);
                    loadingView.setVisibility(View.INVISIBLE);
                    marqueeLabel.setVisibility(View.GONE);

                }
            }
        };
        // The spinner is shown before the worker starts. Each outcome path below, including
        // success, alert OK, toast and exception, hides it again.
        loadingView.setVisibility(View.VISIBLE);
        // Reading and parsing run off the main thread, so every view change inside has to be
        // posted to the main looper or sent through handler.
        new Thread(new Runnable() {
            public void run() {
                // the report data is the ninth '~'-separated field of the service response
                String response = Constants.ServiceResp.trim().split("\\~", -1)[8];
                // An empty report field is treated as a connection failure and gets an alert
                // instead of parsing.
                if (response.equals("")) {
                    // The alert is built on the main looper after a one-second delay, because
                    // dialogs cannot be shown from this worker thread.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Code to execute on the main thread after the delay
                            if (getActivity() == null) {
                                // AlertDialog.Builder needs an Activity context, so nothing is
                                // shown once the fragment has been detached.
                                return;
                            }
                            AlertDialog.Builder alertDiag = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme);
                            AlertDialog alert = alertDiag.create();
                            alert.setTitle("Alert");
                            alert.setCancelable(false);
                            alert.setMessage("Could not connect to Server please try later");
                            alert.setIcon(R.drawable.spam);
                            // The dialog is not cancelable, so this OK button is the only way to
                            // close it, and it also clears the loading spinner and the refresh
                            // indicator.
                            alert.setButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int witch) {
                                    loadingView.setVisibility(View.INVISIBLE);
                                    swipeRefresh.setRefreshing(false);
                                }
                            });
                            alert.show();
                        }
                    }, 1000);

                } else {
                    // Runs on the worker thread, and all of the JSON work below happens there.
                    JsonParsing(response);
                }
            }
        }).start();
        return rootView;
    }

    /**
     * Parses the report JSON on the calling worker thread. It needs a top-level object with a GT
     * array whose entries carry the keys read below. On success it replaces gcnosList and sends
     * message 1. Every failure is reported through main-looper posts.
     */
    private void JsonParsing(String josnObjGCNGS) {
        if (josnObjGCNGS == null && !josnObjGCNGS.equals("")) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    // If building or showing the alert throws, the catch still hides the spinner
                    // after a short delay.
                    try {
                        AlertDialog.Builder alertDiag = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme);
                        AlertDialog alert = alertDiag.create();
                        alert.setTitle("Alert");
                        alert.setCancelable(false);
                        alert.setMessage("Something went wrong");
                        alert.setIcon(R.drawable.spam);
                        alert.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int witch) {
                                loadingView.setVisibility(View.INVISIBLE);
                                swipeRefresh.setRefreshing(false);
                            }
                        });
                        alert.show();
                    } catch (Exception ex) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loadingView.setVisibility(View.INVISIBLE);
                            }
                        }, 100);
                    }
                }
            }, 50);
        } else {
            try {
                // Both totals are zeroed before the rows are read, so parsing again does not add
                // onto the previous result.
                TotalPRofitLoss = Double.valueOf(0);
                ProftlossNet = Double.valueOf(0);
                JSONObject obj = new JSONObject(josnObjGCNGS);
                // getJSONArray throws JSONException when GT is missing or not an array, which
                // leads to the toast path below.
                JSONArray m_jArry = obj.getJSONArray("GT");
                // An empty array is a valid "no holdings" result. The message label is shown and
                // the adapter is left unchanged.
                if (m_jArry.length() == 0) {
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Code to execute on the main thread after the delay
                            try {
                                marqueeLabel.setVisibility(View.VISIBLE);
                                loadingView.setVisibility(View.INVISIBLE);
                                swipeRefresh.setRefreshing(false);
                            } catch (Exception ex) {
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        loadingView.setVisibility(View.INVISIBLE);
                                    }
                                }, 100);
                            }
                        }
                    }, 50);
                } else {
                    // A fresh list is made for each parse, so rows from an earlier parse never mix
                    // with new ones.
                    gcnosList = new ArrayList();
                    for (int i = 0; i < m_jArry.length(); i++) {
                        GCNOS objGCNGS = new GCNOS();
                        // Writes a key name into a shared static on every row, so the value is the
                        // same no matter how many rows there are.
                        Constants.scripName = "CSCRIPNAME";
                        JSONObject jo_inside = m_jArry.getJSONObject(i);
                        // getString throws JSONException for a missing key. A single row without
                        // any of these keys therefore aborts the whole parse. Only NPURCHAVG and
                        // NSALESAVG are first checked with has().
                        objGCNGS.setGCscrpCode(jo_inside.getString("CSCRIPCODE"));
                        objGCNGS.setGCCShortScript(jo_inside.getString("CSCRIPNAME"));
                        objGCNGS.set_osQty(jo_inside.getString("NOSSTOCK"));
                        // A JSON null reaches getString as the text "null", which is why every
                        // field compares against that string before parsing it as a number.
                        if (jo_inside.getString("NOSSTOCKAVG").toString().trim().equals("null")) {
                            objGCNGS.set_osAvg("0.00");
                        } else {
                            // A nonzero average is formatted through priceFormat. Zero also ends
                            // up as "0.00" by the else branch, so both paths store two-decimal
                            // text.
                            if (Double.parseDouble(jo_inside.getString("NOSSTOCKAVG")) != 0) {

                                Double fDoubelobj = (Double.parseDouble(jo_inside.getString("NOSSTOCKAVG")) * 100) / 100;
                                String fPriceCompobj = priceFormat.format(fDoubelobj).toString();
                                objGCNGS.set_osAvg(fPriceCompobj);
                            } else {
                                Double fDoubelobj = (Double.parseDouble(jo_inside.getString("NOSSTOCKAVG")));
                                String fPriceCompobj = priceFormat.format(fDoubelobj).toString();
                                objGCNGS.set_osAvg(fPriceCompobj);
                            }


                        }

                        // A market rate that is null or zero is stored as "0.00". Any other rate,
                        // for example 98.5, becomes "98.50".
                        if (jo_inside.getString("NMARKETRATE").toString().trim().equals("null")) {
                            objGCNGS.setGCMktRt("0.00");
                        } else {
                            if (Double.parseDouble(jo_inside.getString("NMARKETRATE")) != 0) {
                                Double fDoubelProftMul = (Double.parseDouble(jo_inside.getString("NMARKETRATE")) * 100) / 100;
                                String fPriceproftMul = priceFormat.format(fDoubelProftMul).toString();
                                objGCNGS.setGCMktRt(fPriceproftMul);
                            } else {
                                objGCNGS.setGCMktRt("0.00");
                            }
                        }
                        // The negative and positive branches both format the value, record it in
                        // ProftlossNet and add it to TotalPRofitLoss. Zero adds nothing and stores
                        // "0.00", and null stores "0.00" without touching either total.
                        if (!jo_inside.getString("NPROFITLOSS").toString().trim().equals("null")) {
                            Double fDoubelProft;
                            String fPriceProft;
                            if (Double.parseDouble(jo_inside.getString("NPROFITLOSS")) < 0) {
                                fDoubelProft = (Double.parseDouble(jo_inside.getString("NPROFITLOSS")) * 100) / 100;
                                fPriceProft = priceFormat.format(fDoubelProft).toString();
                                ProftlossNet = (Double.parseDouble(
                                        jo_inside.getString("NPROFITLOSS")) * 100) / 100;
                                TotalPRofitLoss = TotalPRofitLoss + ProftlossNet;
                                objGCNGS.setGCProLoss(fPriceProft);
                            } else {
                                if (Double.parseDouble(jo_inside.getString("NPROFITLOSS")) > 0) {
                                    fDoubelProft = (Double.parseDouble(jo_inside.getString("NPROFITLOSS")) * 100) / 100;
                                    fPriceProft = priceFormat.format(fDoubelProft).toString();
                                    ProftlossNet = (Double.parseDouble(
                                            jo_inside.getString("NPROFITLOSS")) * 100) / 100;
                                    TotalPRofitLoss = TotalPRofitLoss + ProftlossNet;
                                    objGCNGS.setGCProLoss(fPriceProft);
                                } else {
                                    // Zero profit leaves ProftlossNet holding the previous row's
                                    // value, so that field reflects the last nonzero row.
                                    TotalPRofitLoss = TotalPRofitLoss + 0;
                                    objGCNGS.setGCProLoss("0.00");
                                }
                            }
                        } else {
                            objGCNGS.setGCProLoss("0.00");
                        }
                        // Overall and unrealised profit are formatted directly. For example,
                        // "-3.4" becomes "-3.40", which onItemClick later reads as negative for
                        // colouring.
                        if (!jo_inside.getString("NOVERALLPRLO").toString().trim().equals("null")) {
                            Double fDoubelOVRProft = Double.parseDouble(jo_inside.getString("NOVERALLPRLO"));
                            String fPriceOVRProft = priceFormat.format(fDoubelOVRProft).toString();
                            objGCNGS.set_OverAllpLss(fPriceOVRProft);
                        } else {
                            objGCNGS.set_OverAllpLss("0.00");
                        }
                        if (!jo_inside.getString("NUNREALPRLO").toString().trim().equals("null")) {
                            Double fDoubelOVRProft = Double.parseDouble(jo_inside.getString("NUNREALPRLO"));
                            String fPriceOVRProft = priceFormat.format(fDoubelOVRProft).toString();
                            objGCNGS.set_RealpLss(fPriceOVRProft);
                        } else {
                            objGCNGS.set_RealpLss("0.00");
                        }
                        // Purchase quantity is stored exactly as received, with no formatting,
                        // unless it is null.
                        if (!jo_inside.getString("NPURCHQTY").toString().trim().equals("null")) {
                            objGCNGS.setGCPurQty(jo_inside.getString("NPURCHQTY"));
                        } else {
                            objGCNGS.setGCPurQty("0.00");
                        }
                        // has() guards this key, so rows without NPURCHAVG get "0.00" instead of a
                        // JSONException.
                        if (jo_inside.has("NPURCHAVG")) {
                            if (!jo_inside.getString("NPURCHAVG").toString().trim().equals("null")) {
                                objGCNGS.setGCPurAvg(jo_inside.getString("NPURCHAVG"));
                            } else {
                                objGCNGS.setGCPurAvg("0.00");
                            }
                        } else {
                            objGCNGS.setGCPurAvg("0.00");
                        }
                        // Values pass through priceFormat. Text that is not "null" and not numeric
                        // makes parseDouble throw NumberFormatException, which lands in the
                        // generic catch.
                        if (!jo_inside.getString("NPURCHVALUE").toString().trim().equals("null")) {
                            Double fDoubelPurValu = (Double.parseDouble(jo_inside.getString("NPURCHVALUE")) * 100) / 100;
                            String fPricePurValu = priceFormat.format(fDoubelPurValu).toString();
                            objGCNGS.setGCPurVal(fPricePurValu);
                        } else {
                            objGCNGS.setGCPurVal("0.00");
                        }
                        if (!jo_inside.getString("NSALESQTY").toString().trim().equals("null")) {
                            objGCNGS.setGCSaleQty(jo_inside.getString("NSALESQTY"));
                        } else {
                            objGCNGS.setGCSaleQty("0.00");
                        }
                        if (jo_inside.has("NSALESAVG")) {
                            if (!jo_inside.getString("NSALESAVG").toString().trim().equals("null")) {
                                objGCNGS.setGCSaleAvg(jo_inside.getString("NSALESAVG"));
                            } else {
                                objGCNGS.setGCSaleAvg("0.00");
                            }
                        } else {
                            objGCNGS.setGCSaleAvg("0.00");
                        }
                        if (!jo_inside.getString("NSALESVALUE").toString().trim().equals("null")) {
                            Double fDoubelSalevalu = (Double.parseDouble(jo_inside.getString("NSALESVALUE")) * 100) / 100;
                            String fPriceSalevalu = priceFormat.format(fDoubelSalevalu).toString();
                            objGCNGS.setGCSaleVal(fPriceSalevalu);
                        } else {
                            objGCNGS.setGCSaleVal("0.00");
                        }
                        // A stock value of zero and a null stock value both store "0.00". Nonzero
                        // values are formatted to two decimals.
                        if (!jo_inside.getString("NOSSTOCKVALUE").toString().trim().equals("null")) {
                            if (Double.parseDouble(jo_inside.getString("NOSSTOCKVALUE")) != 0) {
                                Double fDoubelVal = (Double.parseDouble(jo_inside.getString("NOSSTOCKVALUE")) * 100) / 100;
                                String fPriceVal = priceFormat.format(fDoubelVal).toString();
                                objGCNGS.set_osVal(fPriceVal);
                            } else {
                                objGCNGS.set_osVal("0.00");
                            }
                        } else {
                            objGCNGS.set_osVal("0.00");
                        }
                        // Market value and the 52-week range are stored raw here and formatted to
                        // two decimals only when the detail dialog displays them.
                        if (!jo_inside.getString("NMARKETVALUE").toString().trim().equals("null")) {
                            objGCNGS.setGCMktVal(jo_inside.getString("NMARKETVALUE"));
                        } else {
                            objGCNGS.setGCMktVal("0.00");
                        }
                        if (!jo_inside.getString("N52WEEKLOW").toString().trim().equals("null")) {
                            objGCNGS.setGC52WL(jo_inside.getString("N52WEEKLOW"));
                        } else {
                            objGCNGS.setGC52WL("0.00");
                        }
                        if (!jo_inside.getString("N52WEEKHIGH").toString().trim().equals("null")) {
                            objGCNGS.setGC52WH(jo_inside.getString("N52WEEKHIGH"));
                        } else {
                            objGCNGS.setGC52WH("0.00");
                        }
                        gcnosList.add(objGCNGS);
                    }
                    // The sort uses String.compareTo, which is case-sensitive. "Zeta" therefore
                    // sorts before "alpha", because upper-case letters have lower code points.
                    if (gcnosList.size() > 0) {
                        // sort the list
                        Collections.sort(gcnosList, new Comparator<GCNOS>() {
                            @Override
                            public int compare(GCNOS lhs,
                                               GCNOS rhs) {
                                return lhs.getGCCShortScript().compareTo(
                                        rhs.getGCCShortScript());
                            }
                        });
                    }
                    // The message is sent only after the list is complete and sorted, so the main
                    // thread never binds a half-built list.
                    handler.sendEmptyMessage(1);
                }
            } catch (JSONException e) {
                final JSONException errorToShow = e;
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getActivity(), errorToShow.toString(), Toast.LENGTH_SHORT).show();
                        loadingView.setVisibility(View.INVISIBLE);
                    }
                }, 100);
            } catch (Exception ex) {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadingView.setVisibility(View.INVISIBLE);
                        swipeRefresh.setRefreshing(false);
                    }
                }, 100);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View viewClicked, int pos, long id) {
        try {
            Dialog dialog = new Dialog(getActivity(),
                    R.style.Theme_Dialog);
            // Feature id 1 is Window.FEATURE_NO_TITLE and has to be requested before
            // setContentView.
            dialog.requestWindowFeature(1);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.popup_gcnocostsreport_detailview);
            TextView lblGCScrCd = (TextView) dialog.findViewById(R.id.lblGCScrCd);
            TextView GCOQty = (TextView) dialog.findViewById(R.id.lblGCoutQty);
            TextView GCOAvg = (TextView) dialog.findViewById(R.id.lblGCoutAvg);
            TextView GCMktRt = (TextView) dialog.findViewById(R.id.lblGCMktRt);
            TextView lblPLss = (TextView) dialog.findViewById(R.id.DlblGCPLSSCO);

            TextView lblOpLss = (TextView) dialog.findViewById(R.id.DOpL);
            TextView lblRpss = (TextView) dialog.findViewById(R.id.DRPl);

            TextView GCDetail = (TextView) dialog.findViewById(R.id.GCDetail);

            TextView txtGCPurQty = (TextView) dialog.findViewById(R.id.txtGCPurQty);
            TextView txtGCPurAvg = (TextView) dialog.findViewById(R.id.txtGCPurAvg);
            TextView txtGCPurVal = (TextView) dialog.findViewById(R.id.txtGCPurVal);

            TextView txtGCosVal = (TextView) dialog.findViewById(R.id.txtGCosVal);
            TextView txtGCSaleQty = (TextView) dialog.findViewById(R.id.txtGCSaleQty);
            TextView txtGCSaleAvg = (TextView) dialog.findViewById(R.id.txtGCSaleAvg);
            TextView txtGCSaleVal = (TextView) dialog.findViewById(R.id.txtGCSaleVal);

            TextView txtGCMktVal = (TextView) dialog.findViewById(R.id.txtGCMktVal);

            TextView txtGCWL = (TextView) dialog.findViewById(R.id.txtGCWL);
            TextView txtGCWH = (TextView) dialog.findViewById(R.id.txtGCWH);

            TextView txtnar = (TextView) dialog.findViewById(R.id.txtnar);

            // The tapped position is used as a direct index into gcnosList, the list the adapter
            // was built from.
            final GCNOS p = (GCNOS) gcnosList
                    .get(pos);


            // Tells the adapter which row is selected, presumably so it can highlight it.
            adapter.setSelectedIndex(pos);

            txtnar.setText(p.getGCCShortScript());
            lblGCScrCd.setText(p.getGCscrpCode());
            GCOQty.setText(p.get_osQty());
            GCOAvg.setText(p.get_osAvg());
            GCMktRt.setText(p.getGCMktRt());

            // The stored two-decimal text is parsed back to a number to pick a colour. For
            // example, "-12.50" gets the first colour, while "0.00" and positive values get the
            // second.
            if (((Double.valueOf(Double.parseDouble(p.getGCProLoss())) < 0))) {
                lblPLss.setText(p.getGCProLoss());
                lblPLss.setTextColor(Color.parseColor("#FC3B49"));

            } else {
                lblPLss.setText(p.getGCProLoss());
                lblPLss.setTextColor(Color.parseColor("#128020"));

            }

            if (((Double.valueOf(Double.parseDouble(p.get_OverAllpLss())) < 0))) {
                lblOpLss.setText(p.get_OverAllpLss());
                lblOpLss.setTextColor(Color.parseColor("#FC3B49"));

            } else {
                lblOpLss.setText(p.get_OverAllpLss());
                lblOpLss.setTextColor(Color.parseColor("#128020"));

            }
            if (((Double.valueOf(Double.parseDouble(p.get_RealpLss())) < 0))) {
                lblRpss.setText(p.get_RealpLss());
                lblRpss.setTextColor(Color.parseColor("#FC3B49"));

            } else {
                lblRpss.setText(p.get_RealpLss());
                lblRpss.setTextColor(Color.parseColor("#128020"));

            }
            GCDetail.setText(p.getGCCShortScript());
            // Quantities are shown with a " : " prefix as stored, while the averages and values
            // below are parsed again and formatted to two decimals.
            if (p.getGCPurQty() == "") {
                txtGCPurQty.setText(" : " + p.getGCPurQty() + "" + "0.00");
            } else {
                txtGCPurQty.setText(" : " + p.getGCPurQty());
            }

            // Stored text such as "1520.3" is shown as " : 1520.30". Text that cannot be parsed
            // throws and falls through to the catch.
            if (p.getGCPurAvg() != "") {
                Double price = Double.parseDouble(p.getGCPurAvg());
                String fPriceobj = priceFormat.format(price).toString();
                txtGCPurAvg.setText(" : " + fPriceobj);
            } else {
                txtGCPurAvg.setText(" : " + p.getGCPurAvg()
                        + "" + "0.00");
            }

            if (p.getGCPurVal() != "") {
                Double price = Double.parseDouble(p.getGCPurVal());
                String fPriceobj = priceFormat.format(price).toString();
                txtGCPurVal.setText(" : " + fPriceobj);
            } else {
                txtGCPurVal.setText(" : " + p.getGCPurVal()
                        + "" + "0.00");
            }

            if (p.get_osVal() != "") {
                Double price = Double.parseDouble(p.get_osVal());
                String fPriceobj = priceFormat.format(price).toString();
                txtGCosVal.setText(" : " + fPriceobj);
            } else {
                txtGCosVal.setText(" : " + p.get_osVal()
                        + "" + "0.00");
            }

            if (p.getGCSaleQty() == "") {
                txtGCSaleQty.setText(" : " + p.getGCSaleQty() + "" + "0.00");
            } else {
                txtGCSaleQty.setText(" : " + p.getGCSaleQty());
            }

            if (p.getGCSaleAvg() != "") {
                Double price = Double.parseDouble(p.getGCSaleAvg());
                String fPriceobj = priceFormat.format(price).toString();
                txtGCSaleAvg.setText(" : " + fPriceobj);
            } else {
                txtGCSaleAvg.setText(" : " + p.getGCSaleAvg()
                        + "" + "0.00");
            }

            if (p.getGCSaleVal() != "") {
                Double price = Double.parseDouble(p.getGCSaleVal());
                String fPriceobj = priceFormat.format(price).toString();
                txtGCSaleVal.setText(" : " + fPriceobj);
            } else {
                txtGCSaleVal.setText(" : " + p.getGCSaleVal()
                        + "" + "0.00");
            }

            if (p.getGCMktVal() != "") {
                Double price = Double.parseDouble(p.getGCMktVal());
                String fPriceobj = priceFormat.format(price).toString();
                txtGCMktVal.setText(" : " + fPriceobj);
            } else {
                txtGCMktVal.setText(" : " + p.getGCMktVal()
                        + "" + "0.00");
            }

            // The 52-week low and high were stored raw during parsing, so this is the first place
            // they are rounded to two decimals.
            if (p.getGC52WL() != "") {
                Double price = Double.parseDouble(p.getGC52WL());
                String fPriceobj = priceFormat.format(price).toString();
                txtGCWL.setText(" : " + fPriceobj);
            } else {
                txtGCWL.setText(" : " + p.getGC52WL()
                        + "" + "0.00");
            }

            if (p.getGC52WH() != "") {
                Double price = Double.parseDouble(p.getGC52WH());
                String fPriceobj = priceFormat.format(price).toString();
                txtGCWH.setText(" : " + fPriceobj);
            } else {
                txtGCWH.setText(" : " + p.getGC52WH()
                        + "" + "0.00");
            }


            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                }
            });
            // If anything above throws, for example a parse failure or a bad index, the dialog is
            // never shown and the catch only hides the spinner.
            dialog.show();

        } catch (Exception ex) {
            // The catch posts to the main looper even though item clicks already arrive there, so
            // the spinner change runs after the current event finishes.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadingView.setVisibility(View.INVISIBLE);
                }
            }, 100);
        }
    }
}
