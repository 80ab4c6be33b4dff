/*
 * Loads square-off records for a list screen, lets the user filter them by typing and shows every
 * field of a tapped record in a dialog. onCreateView builds the views, starts the spinner and
 * starts a background thread that takes the eighth '~'-separated section of Constants.ServiceResp.
 * That thread hands the section through parseFragmentData to jsonParsing, which turns the "GT"
 * JSON array into SquareGetSetFrag records in items. Because that work runs off the main thread,
 * every view change is posted to a main-looper Handler. One posted runnable stops the spinner,
 * clears FLAG_NOT_TOUCHABLE on the activity window and attaches a CustAdaSquareFrag adapter. The
 * search watcher and onItemClick then read the shared adapter and items fields.
 */
package com.Ralvefen.BranchMbos;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.Ralvefen.Common.Constants;
import com.Ralvefen.CustomAdapter.CustAdaSquareFrag;
import com.Ralvefen.CustomAdapter.SquareGetSetFrag;
import com.victor.loading.rotate.RotateLoading;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements OnItemClickListener so that onCreateView can register the fragment itself on the
 * list, which routes every row tap to onItemClick.
 */
public class SquareOffFragment extends Fragment implements AdapterView.OnItemClickListener
{
    public View rootView;
    public RotateLoading loadingIndicator;
    public ListView listView;
    public CustAdaSquareFrag adapter;
    public EditText searchEdit;
    public TextView marqueeLabel;
    public LinearLayout reportLayout;
    /**
     * Holds SquareGetSetFrag records in the order of the GT array. jsonParsing replaces the whole
     * list, and onItemClick reads from it by row position.
     */
    public ArrayList items = new ArrayList();
    public Handler handler = null;
    public final String loadMode = "";

    public String MyPREFERENCES = "LoginPref" ;

    public SquareOffFragment()
    {
        // Required empty public constructor
    }

    /**
     * Static pass-through to the private jsonParsing, called from the background thread in
     * onCreateView. Anything jsonParsing does to views must therefore be posted to the main
     * looper.
     */
    public static void parseFragmentData(SquareOffFragment fragment, String response)
    {
        fragment.jsonParsing(response);
    }

    /**
     * All view lookups, the thread start and the search listener share one try block. If any
     * lookup or cast throws, the catch swallows it, the later setup steps never run, and rootView
     * is still returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.fragment_square_off, container,
                false);
        try
        {
            reportLayout = (LinearLayout) rootView.findViewById(R.id.reportLayout);
            listView = (ListView) rootView.findViewById(R.id.lstFurtList);
            loadingIndicator = rootView.findViewById(R.id.basic);
            searchEdit = (EditText) rootView.findViewById(R.id.search);
            TextView lblT7 = (TextView) rootView.findViewById(R.id.lblt7);
            TextView lblT15 = (TextView) rootView.findViewById(R.id.lblt15);
            // The spinner starts before the parsing thread, so it stays visible until one of the
            // runnables posted by jsonParsing, or the short-response branch below, stops it.
            loadingIndicator.start();
            marqueeLabel = rootView.findViewById(R.id.lblmarquee);
            // Stays hidden on a normal load. jsonParsing shows it only when the GT array is empty.
            marqueeLabel.setVisibility(View.GONE);
            listView.setOnItemClickListener(this);
            // Parse the square-off section (index 7) of the cached service response off the UI thread
            Thread thread = new Thread(new Runnable()
            {
                public void run()
                {
                    // split with limit -1 keeps trailing empty fields, so index 7 exists whenever
                    // the response has at least seven '~' separators; with fewer, the spinner is
                    // only stopped.
                    String responseSplit[] = Constants.ServiceResp.split("\\~", -1);
                    if (responseSplit.length < 8) {
                        // Views may only be touched on the main thread, so the stop is posted
                        // instead of being called from this worker thread.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            public void run() {
                                loadingIndicator.stop();
                            }
                        });
                        return;
                    }
                    // For example, a response "a~b~c~d~e~f~g~{json}" gives data "{json}". Anything
                    // after an eighth '~' is left out.
                    String data = responseSplit[7];
                    parseFragmentData(SquareOffFragment.this,data);
                }
            });
            thread.start();
            // Only afterTextChanged does work. It refilters once per edit, using the whole current
            // text rather than the changed range.
            searchEdit.addTextChangedListener(new TextWatcher()
            {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count)
                {
                }
                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after)
                {
                }
                @Override
                public void afterTextChanged(Editable s)
                {
                    try
                    {
                        // The text is lowercased with the device locale before it reaches the
                        // adapter, so typing "AB" passes "ab" to filter.
                        String text = searchEdit.getText().toString().toLowerCase(Locale.getDefault());
                        adapter.filter(text);
                    }
                    catch (Exception e)
                    {
                        // This branch runs when filter throws, for example while adapter is still
                        // null because parsing has not finished. It leaves the list and search box
                        // enabled.
                        e.getMessage();
                        listView.setEnabled(true);
                        searchEdit.setEnabled(true);
                    }
                }
            });

        }
        catch (Exception e)
        {
            e.getMessage();
        }
        return rootView;
    }

    /**
     * Has four outcomes. Parsed rows are shown after 100 ms. An empty GT array shows the marquee
     * after 1000 ms. A parse failure shows the report layout without an adapter after 100 ms. An
     * empty response shows an alert after 1000 ms.
     */
    private void jsonParsing(String response)
    {
        // The empty-string case is the one reached when section 7 of the service response is
        // blank.
        if (!response.equals(""))
        {
            try
            {
                DecimalFormat decimalFormatter = new DecimalFormat("0.00");
                JSONObject obj = new JSONObject(response);
                // getJSONObject or getJSONArray throws if the text is not a JSON object or GT is
                // missing or not an array. Either failure skips straight to the catch branch.
                JSONArray arr = obj.getJSONArray("GT");

                if (arr.length() != 0)
                {
                    // A new list is built for each parse, so records from an earlier parse are not
                    // mixed with new ones.
                    items = new ArrayList();
                    for (int i = 0; i < arr.length(); i++)
                    {
                        SquareGetSetFrag sqrgs = new SquareGetSetFrag();
                        JSONObject squareObj = arr.getJSONObject(i);
                        // Client code and name are the only keys checked with has() first. Both
                        // are trimmed, and a blank value or the literal text "null" is stored as
                        // "".
                        if (squareObj.has("CCLIENTCODE") && !squareObj.getString("CCLIENTCODE").trim().equals("") && !squareObj.getString("CCLIENTCODE").equals("null")) {
                            sqrgs.set_clientCode(squareObj.getString("CCLIENTCODE").trim());
                        } else {
                            sqrgs.set_clientCode("");
                        }
                        if (squareObj.has("CCLIENTNAME") && !squareObj.getString("CCLIENTNAME").trim().equals("") && !squareObj.getString("CCLIENTNAME").equals("null")) {
                            String clientName = squareObj.getString("CCLIENTNAME").trim();
                            sqrgs.set_clientName(clientName);
                        } else {
                            sqrgs.set_clientName("");
                        }
                        // From here on, keys are read with getString without has(). One missing
                        // key in any row throws JSONException and abandons the whole parse. For
                        // this key and the next five, "0" also counts as absent.
                        if (!squareObj.getString("CSCRIPCODE").equals("") && !squareObj.getString("CSCRIPCODE").equals("null") && !squareObj.getString("CSCRIPCODE").equals(null) && !squareObj.getString("CSCRIPCODE").equals("0")) {
                            sqrgs.set_scripCode(squareObj.getString("CSCRIPCODE"));
                        } else {
                            sqrgs.set_scripCode("");
                        }
                        // Net quantity is reformatted to two decimals, so "12.5" becomes "12.50"
                        // and "0" or blank becomes "0.00". A non-numeric value makes parseDouble
                        // throw, which aborts the parse.
                        if (!squareObj.getString("NNETQTY").equals("") && !squareObj.getString("NNETQTY").equals("null") && !squareObj.getString("NNETQTY").equals(null) && !squareObj.getString("NNETQTY").equals("0")) {
                            Double netQty = Double.parseDouble(squareObj.getString("NNETQTY"));
                            sqrgs.set_netQty(decimalFormatter.format(netQty));
                        } else {
                            sqrgs.set_netQty("0.00");
                        }
                        // Net value follows the same two-decimal rule as net quantity, for example
                        // "1500" becomes "1500.00".
                        if (!squareObj.getString("NNETVALUE").equals("") && !squareObj.getString("NNETVALUE").equals("null") && !squareObj.getString("NNETVALUE").equals(null) && !squareObj.getString("NNETVALUE").equals("0")) {
                            Double netVal = Double.parseDouble(squareObj.getString("NNETVALUE"));
                            sqrgs.set_netVal(decimalFormatter.format(netVal));
                        } else {
                            sqrgs.set_netVal("0.00");
                        }
                        if (!squareObj.getString("CISINCODE").equals("") && !squareObj.getString("CISINCODE").equals("null") && !squareObj.getString("CISINCODE").equals(null) && !squareObj.getString("CISINCODE").equals("0")) {
                            sqrgs.set_isinCode(squareObj.getString("CISINCODE"));
                        } else {
                            sqrgs.set_isinCode("");
                        }
                        if (!squareObj.getString("CSCRIPNAME").equals("") && !squareObj.getString("CSCRIPNAME").equals("null") && !squareObj.getString("CSCRIPNAME").equals(null) && !squareObj.getString("CSCRIPNAME").equals("0")) {
                            sqrgs.set_scripName(squareObj.getString("CSCRIPNAME"));
                        } else {
                            sqrgs.set_scripName("");
                        }
                        if (!squareObj.getString("CSTKCODE").equals("") && !squareObj.getString("CSTKCODE").equals("null") && !squareObj.getString("CSTKCODE").equals(null) && !squareObj.getString("CSTKCODE").equals("0")) {
                            sqrgs.set_stkCode(squareObj.getString("CSTKCODE"));
                        } else {
                            sqrgs.set_stkCode("");
                        }
                        if (!squareObj.getString("CSYMBOL").equals("") && !squareObj.getString("CSYMBOL").equals("null") && !squareObj.getString("CSYMBOL").equals(null) && !squareObj.getString("CSYMBOL").equals("0")) {
                            sqrgs.set_symBol(squareObj.getString("CSYMBOL"));
                        } else {
                            sqrgs.set_symBol("");
                        }
                        // From series onward, only "" and "null" are mapped to "", so a value of
                        // "0" is stored as "0".
                        if (!squareObj.getString("CSERIES").equals("") && !squareObj.getString("CSERIES").equals("null")) {
                            sqrgs.set_series(squareObj.getString("CSERIES"));
                        } else {
                            sqrgs.set_series("");
                        }
                        if (!squareObj.getString("NPRODUCTCODE").equals("") && !squareObj.getString("NPRODUCTCODE").equals("null")) {
                            sqrgs.set_productCode(squareObj.getString("NPRODUCTCODE"));
                        } else {
                            sqrgs.set_productCode("");
                        }
                        if (!squareObj.getString("CDPCODE").equals("") && !squareObj.getString("CDPCODE").equals("null")) {
                            sqrgs.set_dpCode(squareObj.getString("CDPCODE"));
                        } else {
                            sqrgs.set_dpCode("");
                        }
                        if (!squareObj.getString("CDPID").equals("") && !squareObj.getString("CDPID").equals("null")) {
                            sqrgs.set_dpID(squareObj.getString("CDPID"));
                        } else {
                            sqrgs.set_dpID("");
                        }
                        if (!squareObj.getString("EXCHCODE").equals("") && !squareObj.getString("EXCHCODE").equals("null")) {
                            sqrgs.set_exch(squareObj.getString("EXCHCODE"));
                        } else {
                            sqrgs.set_exch("");
                        }
                        if (!squareObj.getString("NSETTLEMENT").equals("") && !squareObj.getString("NSETTLEMENT").equals("null")) {
                            sqrgs.set_settlement(squareObj.getString("NSETTLEMENT"));
                        } else {
                            sqrgs.set_settlement("");
                        }
                        if (!squareObj.getString("CBOOKTYPE").equals("") && !squareObj.getString("CBOOKTYPE").equals("null")) {
                            sqrgs.set_booktype(squareObj.getString("CBOOKTYPE"));
                        } else {
                            sqrgs.set_booktype("");
                        }
                        // Sell quantity and market rate are kept as raw strings, unlike net
                        // quantity and value, which are reformatted.
                        if (!squareObj.getString("NSELLQTY").equals("") && !squareObj.getString("NSELLQTY").equals("null")) {
                            sqrgs.set_sellQty(squareObj.getString("NSELLQTY"));
                        } else {
                            sqrgs.set_sellQty("");
                        }
                        if (!squareObj.getString("NMARKETRATE").equals("") && !squareObj.getString("NMARKETRATE").equals("null")) {
                            sqrgs.set_markRate(squareObj.getString("NMARKETRATE"));
                        } else {
                            sqrgs.set_markRate("");
                        }
                        items.add(sqrgs);
                    }
                    // The 100 ms delay only defers the UI update onto the main thread; if the
                    // fragment has been detached by then, getActivity() is null and nothing is done.
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            if (getActivity() == null) return;
                            // The report layout becomes visible only in this success path, the
                            // catch path and the alert's OK handler, not for an empty GT array.
                            reportLayout.setVisibility(View.VISIBLE);
                            loadingIndicator.stop();
                            listView.setEnabled(true);
                            searchEdit.setEnabled(true);
                            if (loadMode.equals("refresh")){
                                Toast.makeText(getContext(), "Data Refreshed", Toast.LENGTH_SHORT).show();
                            }
                            // Clearing FLAG_NOT_TOUCHABLE lets touches reach the window again, so
                            // the list and search box can be used once loading ends.
                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            // A new adapter wraps the items list just built. The search watcher
                            // filters through this field from then on.
                            adapter = new CustAdaSquareFrag(getActivity(), items);
                            listView.setAdapter(adapter);
                        }
                    }, 100);
                }
                else
                {
                    Handler handler = new Handler(Looper.getMainLooper());
                    // For an empty GT array, the report layout stays hidden and no adapter is set.
                    // The marquee label replaces the list.
                    handler.postDelayed(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            loadingIndicator.stop();
                            // Only the window access is guarded. The spinner and label calls on
                            // either side run even after the fragment has detached.
                            if (getActivity() != null) {
                                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            }
                            // A TextView only scrolls as a marquee while it is selected, so
                            // setSelected(true) is needed before it is shown.
                            marqueeLabel.setSelected(true);
                            marqueeLabel.setVisibility(View.VISIBLE);
                        }
                    }, 1000);
                }
            }
            catch (Exception e)
            {
                // Any JSON or number-format failure ends here. The report layout is shown and
                // touch is restored, but the list gets no new adapter.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable()
                {
                    @Override
                    public void run() {
                        reportLayout.setVisibility(View.VISIBLE);
                        loadingIndicator.stop();
                        if (getActivity() != null) {
                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }
                    }
                }, 100);
                // The message is only stored in a local variable and is not logged or shown.
                String Tag = e.getMessage();
            }
        }
        else
        {
            // An empty response shows an alert after 1000 ms. setCancelable(false) means only OK
            // dismisses it, and its handler undoes the loading state.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    if (getActivity() == null) return;
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.MyAlertDialogTheme);
                    builder.setTitle("Alert");
                    builder.setCancelable(false);
                    builder.setMessage("Something went wrong.Please try again Later.");
                    builder.setIcon(R.drawable.spam);
                    AlertDialog alertDialog = builder.create();
                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int which)
                        {
                            reportLayout.setVisibility(View.VISIBLE);
                            loadingIndicator.stop();
                            // This getActivity call runs when OK is tapped, later than the null
                            // check at the start of the runnable.
                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }
                    });
                    alertDialog.show();
                }
            }, 1000);
        }
    }

    /**
     * A new dialog is built on each tap and its 18 text views are filled from the record at the
     * tapped position.
     */
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        TextView dialogClientCode,dialogClientName,dialogScripCode,dialogNetQty,dialogNetVal,dialogScripName,dialogIsin,dialogStkCode,dialogSymBol,dialogProductCode,dialogDpCode,dialogDpid,dialogExch,dialogSettlement,dialogBookType,dialogSellQty,dialogMarketRate,dialogSeries;
        try
        {
            Dialog dialog = new Dialog(getContext(),R.style.Theme_Dialog);
            // requestWindowFeature has to be called before setContentView, otherwise Android
            // rejects it.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.detailview_square_off);

            dialogClientCode =  (TextView) dialog.findViewById(R.id.lblClientCode);
            dialogClientName =  (TextView) dialog.findViewById(R.id.GCDetail);
            dialogScripCode =  (TextView) dialog.findViewById(R.id.lblT1);
            dialogNetQty =  (TextView) dialog.findViewById(R.id.lblT2);
            dialogNetVal =  (TextView) dialog.findViewById(R.id.lblT24);
            dialogScripName =  (TextView) dialog.findViewById(R.id.txtscripName);
            dialogIsin =  (TextView) dialog.findViewById(R.id.txt1);
            dialogStkCode =  (TextView) dialog.findViewById(R.id.txt2);
            dialogSymBol =  (TextView) dialog.findViewById(R.id.txt3);
            dialogProductCode =  (TextView) dialog.findViewById(R.id.txt4);
            dialogDpCode =  (TextView) dialog.findViewById(R.id.txt5);
            dialogDpid =  (TextView) dialog.findViewById(R.id.txt6);
            dialogExch =  (TextView) dialog.findViewById(R.id.txt7);
            dialogSettlement =  (TextView) dialog.findViewById(R.id.txt8);
            dialogBookType =  (TextView) dialog.findViewById(R.id.txt9);
            dialogSellQty =  (TextView) dialog.findViewById(R.id.txt10);
            dialogMarketRate =  (TextView) dialog.findViewById(R.id.txt11);
            dialogSeries =  (TextView) dialog.findViewById(R.id.txt12);

            // The record is looked up by the row position directly in items.
            SquareGetSetFrag obj = (SquareGetSetFrag) items.get(position);
            dialogClientCode.setText(obj.get_clientCode());
            dialogClientName.setText(obj.get_clientName());
            dialogScripCode.setText(obj.get_scripCode());
            dialogNetQty.setText(obj.get_netQty());
            dialogNetVal.setText(obj.get_netVal());
            // The scrip name is trimmed again here. The next twelve fields get a " : " prefix, so
            // a symbol "ABC" shows as " : ABC".
            dialogScripName.setText(obj.get_scripName().trim());
            dialogIsin.setText(" : "+obj.get_isinCode());
            dialogStkCode.setText(" : "+obj.get_stkCode());
            dialogSymBol.setText(" : "+obj.get_symBol());
            dialogProductCode.setText(" : "+obj.get_productCode());
            dialogDpCode.setText(" : "+obj.get_dpCode());
            dialogDpid.setText(" : "+obj.get_dpID());
            dialogExch.setText(" : "+obj.get_exch());
            dialogSettlement.setText(" : "+obj.get_settlement());
            dialogBookType.setText(" : "+obj.get_booktype());
            dialogSellQty.setText(" : "+obj.get_sellQty());
            dialogMarketRate.setText(" : "+obj.get_markRate());
            dialogSeries.setText(" : "+obj.get_series());

            dialog.show();
        }
        catch (Exception e)
        {
            // If anything while building the dialog throws, such as a position outside items, no
            // dialog appears. The only response is a posted spinner stop.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable()
            {
                @Override
                public void run() {
                    loadingIndicator.stop();
                }
            }, 100);
        }
    }

}
