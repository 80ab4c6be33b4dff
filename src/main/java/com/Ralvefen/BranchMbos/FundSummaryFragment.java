/*
 * Reads a JSON string from Constants.NBFCInfo on a worker thread and formats the numeric fields of
 * each "GT" row into eleven shared String fields. It then sends message 1 to a main-thread
 * handler, which writes the values into TextViews found in onCreateView and reveals the summary
 * layout. Every row overwrites the same fields, so only the last row's values reach the screen. An
 * empty array shows the marquee label and hides the layout, and a parse failure only stops the
 * spinner. The handler is assigned before the worker thread starts, because jsonParsing sends to
 * it.
 */
package com.Ralvefen.BranchMbos;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.Ralvefen.Common.Constants;
import com.victor.loading.rotate.RotateLoading;

import java.text.DecimalFormat;

import org.json.JSONArray;
import org.json.JSONObject;

public class FundSummaryFragment extends Fragment {

    public View rootview;
    public RotateLoading loadingIndicator;
    public LinearLayout fundsumlayout;
    public TextView marqueelbl;

    /**
     * Created in onCreateView on the thread running it; jsonParsing sends message 1 here when it
     * finishes, from the worker thread.
     */
    public Handler handler = null;

    /**
     * The worker thread writes these fields and the handler reads them after message 1. Each holds
     * either "0.00" or a number formatted to two decimals, and stays null until a non-empty array
     * has been parsed.
     */
    public String
        securitiesLegbal ,
        cashMargin ,
        totalLimit ,
        interestAmt ,
        loanUtiz ,
        osLoan ,
        totalAppSkt ,
        unAppStk ,
        totalStk ,
        appExp ,
        totalExp ;

    /**
     * This static entry point forwards to the private parser; the anonymous worker thread calls it
     * with FundSummaryFragment.this.
     */
    public static void parseSummary(FundSummaryFragment mainFragment, String res) {
        mainFragment.jsonParsing(res);
    }

    private void jsonParsing(String response){
        try{
            // The pattern gives two fixed decimals without grouping, for example "1500" becomes
            // "1500.00" and "0.5" becomes "0.50".
            DecimalFormat df = new DecimalFormat("0.00");
            JSONObject jobj = new JSONObject(response);
            JSONArray jarr = jobj.getJSONArray("GT");
            if (jarr.length() != 0) {
                // Each pass assigns all eleven fields, so with several rows the earlier values are
                // overwritten and the last row wins.
                for (int i = 0; i < jarr.length(); i++) {
                    JSONObject row = jarr.getJSONObject(i);

                    // The text values "", "null" (what getString returns for a JSON null) and "0"
                    // all map to "0.00" without parsing. Other zero spellings such as "0.0" are
                    // parsed and also give "0.00". Text that is not numeric throws
                    // NumberFormatException, which the outer catch handles by stopping the
                    // spinner, with no message sent.
                    if (row.getString("NSECLEDBAL").equals("") || row.getString("NSECLEDBAL").equals("null") || row.getString("NSECLEDBAL").equals(null) || row.getString("NSECLEDBAL").equals("0")) {
                        securitiesLegbal = "0.00";
                    } else {
                        securitiesLegbal = df.format(Double.parseDouble(row.getString("NSECLEDBAL")));
                    }

                    if (row.getString("NCASHMARGIN").equals("") || row.getString("NCASHMARGIN").equals("null") || row.getString("NCASHMARGIN").equals(null) || row.getString("NCASHMARGIN").equals("0")) {
                        cashMargin = "0.00";
                    } else {
                        cashMargin = df.format(Double.parseDouble(row.getString("NCASHMARGIN")));
                    }

                    if (row.getString("NTOTALLIMIT").equals("") || row.getString("NTOTALLIMIT").equals("null") || row.getString("NTOTALLIMIT").equals(null) || row.getString("NTOTALLIMIT").equals("0")) {
                        totalLimit = "0.00";
                    } else {
                        totalLimit = df.format(Double.parseDouble(row.getString("NTOTALLIMIT")));
                    }

                    if (row.getString("NINTEREST").equals("") || row.getString("NINTEREST").equals("null") || row.getString("NINTEREST").equals(null) || row.getString("NINTEREST").equals("0")) {
                        interestAmt = "0.00";
                    } else {
                        interestAmt = df.format(Double.parseDouble(row.getString("NINTEREST")));
                    }

                    if (row.getString("NLOANUTILISED").equals("") || row.getString("NLOANUTILISED").equals("null") || row.getString("NLOANUTILISED").equals(null) || row.getString("NLOANUTILISED").equals("0")) {
                        loanUtiz = "0.00";
                    } else {
                        loanUtiz = df.format(Double.parseDouble(row.getString("NLOANUTILISED")));
                    }

                    if (row.getString("NNETLOANOS").equals("") || row.getString("NNETLOANOS").equals("null") || row.getString("NNETLOANOS").equals(null) || row.getString("NNETLOANOS").equals("0")) {
                        osLoan = "0.00";
                    } else {
                        osLoan = df.format(Double.parseDouble(row.getString("NNETLOANOS")));
                    }

                    if (row.getString("NTOTALAPPSTK").equals("") || row.getString("NTOTALAPPSTK").equals("null") || row.getString("NTOTALAPPSTK").equals(null) || row.getString("NTOTALAPPSTK").equals("0")) {
                        totalAppSkt = "0.00";
                    } else {
                        totalAppSkt = df.format(Double.parseDouble(row.getString("NTOTALAPPSTK")));
                    }

                    if (row.getString("NTOTALUNAPPSTK").equals("") || row.getString("NTOTALUNAPPSTK").equals("null") || row.getString("NTOTALUNAPPSTK").equals(null) || row.getString("NTOTALUNAPPSTK").equals("0")) {
                        unAppStk = "0.00";
                    } else {
                        unAppStk = df.format(Double.parseDouble(row.getString("NTOTALUNAPPSTK")));
                    }

                    if (row.getString("NTOTALSTK").equals("") || row.getString("NTOTALSTK").equals("null") || row.getString("NTOTALSTK").equals(null) || row.getString("NTOTALSTK").equals("0")) {
                        totalStk = "0.00";
                    } else {
                        totalStk = df.format(Double.parseDouble(row.getString("NTOTALSTK")));
                    }

                    if (row.getString("NAPPEXPOSURE").equals("") || row.getString("NAPPEXPOSURE").equals("null") || row.getString("NAPPEXPOSURE").equals(null) || row.getString("NAPPEXPOSURE").equals("0")) {
                        appExp = "0.00";
                    } else {
                        appExp = df.format(Double.parseDouble(row.getString("NAPPEXPOSURE")));
                    }

                    if (row.getString("NTOTALEXPOSURE").equals("") || row.getString("NTOTALEXPOSURE").equals("null") || row.getString("NTOTALEXPOSURE").equals(null) || row.getString("NTOTALEXPOSURE").equals("0")) {
                        totalExp = "0.00";
                    } else {
                        totalExp = df.format(Double.parseDouble(row.getString("NTOTALEXPOSURE")));
                    }

                }
                // One message is sent after the loop, so the screen is updated once with the final
                // values rather than once per row.
                handler.sendEmptyMessage(1);
            }else {
                // For an empty array, the label and layout are changed on the main looper after
                // one second, since this code runs on the worker thread.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadingIndicator.stop();
                        marqueelbl.setVisibility(View.VISIBLE);
                        fundsumlayout.setVisibility(View.INVISIBLE);
                    }
                },1000);
            }
        }catch (Exception e){
            // Any failure, such as a missing "GT" array or key, only stops the spinner after 100
            // ms; the fields keep whatever values they held before.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadingIndicator.stop();
                }
            },100);
            e.getMessage();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        rootview = inflater.inflate(R.layout.fragment_fund_summ,container,false);

        // If any view lookup or setup call throws, the catch leaves the view returned without a
        // started worker thread.
        try {
            loadingIndicator = rootview.findViewById(R.id.basic);
            fundsumlayout = rootview.findViewById(R.id.linear);
            marqueelbl = rootview.findViewById(R.id.lblmarquee);

            // These are final locals so that the anonymous handler below can capture them and fill
            // them later.
            final TextView secLedBal = rootview.findViewById(R.id.txtsecLedBal);
            final TextView cashMargin1 = rootview.findViewById(R.id.txtcashMargin);
            final TextView totalLimit_ntb = rootview.findViewById(R.id.txttotalLimit);
            final TextView intAmt = rootview.findViewById(R.id.txtIntAmt);
            final TextView loanUtilz = rootview.findViewById(R.id.txtloanUtilz);
            final TextView osLoan_ntb = rootview.findViewById(R.id.txtosLoan);
            final TextView totalAppstk = rootview.findViewById(R.id.txttotalAppStk);
            final TextView unAppstk = rootview.findViewById(R.id.txtunAppstk);
            final TextView totalStk_ntb = rootview.findViewById(R.id.txttotalstk);
            final TextView appExp_ntb = rootview.findViewById(R.id.txtappExpPer);
            final TextView totalExp_ntb = rootview.findViewById(R.id.txttotalExp);

            // The label stays hidden until the array turns out to be empty. Its selected state is
            // what lets a TextView with marquee ellipsizing scroll.
            marqueelbl.setVisibility(View.GONE);
            marqueelbl.setSelected(true);
            loadingIndicator.start();

            // Reading and parsing run on this thread so the main thread is not blocked; results
            // come back only through the handler or through main-looper posts.
            Thread t = new Thread() {
                @Override
                public void run() {
                    try {
                        // get JSON string
                        String response = Constants.NBFCInfo;
                        // An empty string skips parsing; after 500 ms the marquee ends up
                        // INVISIBLE and the spinner stops, while the layout keeps its inflated
                        // visibility.
                        if (response.equals("")){
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    marqueelbl.setVisibility(View.GONE);
                                    marqueelbl.setVisibility(View.INVISIBLE);
                                    loadingIndicator.stop();
                                }
                            },500);
                        }else {
                            // parseSummary is called on this worker thread, so jsonParsing and its
                            // handler.sendEmptyMessage also run here.
                            parseSummary(FundSummaryFragment.this, response);
                        }
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
            };

            // The no-argument constructor binds this handler to the looper of the thread running
            // onCreateView. Only message 1 is handled, and it is the only message jsonParsing
            // sends.
            handler = new Handler() {
                @Override
                public void handleMessage(android.os.Message msg) {
                    if (msg.what == 1){
                        try{
                        // The layout is revealed only when parsed values arrive; the empty-array
                        // path makes it INVISIBLE instead.
                        fundsumlayout.setVisibility(View.VISIBLE);

                        // Each value is shown after ":   ", so a stored "1500.00" appears as ":
                        // 1500.00".
                        secLedBal            .setText(":   " + securitiesLegbal);
                        cashMargin1           .setText(":   " + cashMargin);
                        totalLimit_ntb        .setText(":   " + totalLimit);
                        intAmt               .setText(":   " + interestAmt);
                        loanUtilz            .setText(":   " + loanUtiz);
                        osLoan_ntb            .setText(":   " + osLoan);
                        totalAppstk          .setText(":   " + totalAppSkt);
                        unAppstk             .setText(":   " + unAppStk);
                        totalStk_ntb          .setText(":   " + totalStk);
                        appExp_ntb            .setText(":   " + appExp);
                        totalExp_ntb          .setText(":   " + totalExp);

                        loadingIndicator.stop();
                        }catch (Exception e){
                            // If filling the views throws, the spinner is still stopped, through a
                            // short delayed post on the main looper.
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    loadingIndicator.stop();
                                }
                            },100);
                        }
                    }
                };
            };
            t.start();

        }catch(Exception e){
            e.getMessage();
        }

        return rootview;
    }
}
