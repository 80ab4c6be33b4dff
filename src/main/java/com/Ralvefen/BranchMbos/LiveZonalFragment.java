/*
 * Shows a list of per-zone live statistics, parsed from a cached service reply, with search
 * filtering, grand debit and credit totals, and a detail popup for each row. onCreateView binds
 * the views and starts a worker thread. That thread splits Constants.ServiceResp3 on tildes, hands
 * the third segment to jsonParsing, and posts the totals. jsonParsing turns each row of the "GT"
 * JSON array into an LSBranchGetset in subjectList, then posts creation of the adapter. The search
 * watcher and onItemClick both depend on adapater and subjectList, which exist only after a
 * successful parse and after its post has run. Most failures are swallowed in catch blocks,
 * leaving the screen in whatever state it had reached.
 */
package com.Ralvefen.BranchMbos;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.Ralvefen.Common.Constants;
import com.Ralvefen.CustomAdapter.CustAdaLivStatBranch;
import com.Ralvefen.CustomAdapter.LSBranchGetset;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The fragment is its own row-click listener, so taps on list rows go to onItemClick below.
 */
public class LiveZonalFragment extends Fragment implements
	AdapterView.OnItemClickListener{
	public View rootView;
	public ListView lst;
	public EditText searchtext;

	/**
	 * Grand totals taken from fields 7 and 8 of the tilde-split reply, rounded to whole numbers by
	 * df.
	 */
	public TextView gDebitTv,gCreditTv;
	/**
	 * Rebuilt on each parse, on the worker thread; element order matches the order of rows in the
	 * GT array, and onItemClick relies on that order.
	 */
	public ArrayList<LSBranchGetset> subjectList;
	/**
	 * Stays null until the runnable posted at the end of jsonParsing runs; it remains null if the
	 * GT array is empty or the parse fails.
	 */
	public CustAdaLivStatBranch adapater;
	public TextView lblMarquee;
	public Handler handler = null;

	/**
	 * Pattern "#" gives no decimals and no grouping, with DecimalFormat's default half-even
	 * rounding: 1234.6 becomes "1235", 2.5 becomes "2" and 3.5 becomes "4".
	 */
	public final DecimalFormat df = new DecimalFormat("#");
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
	 	// attachToRoot is false because the fragment framework attaches the returned view itself.
	 	rootView = inflater.inflate(R.layout.fragment_live_zonal2, container, false);
		try {

			lst = rootView.findViewById(R.id.lstoblig);

			searchtext = (EditText) rootView.findViewById(R.id.search);
			gDebitTv=rootView.findViewById(R.id.txttotnetdr);
			gCreditTv=rootView.findViewById(R.id.txttotalnetcr);
			lst.setOnItemClickListener(this);
			lblMarquee = rootView.findViewById(R.id.lblmarquee);
			// The label is shown later only when jsonParsing finds an empty GT array; in every
			// other path it stays hidden.
			lblMarquee.setVisibility(View.GONE);

			// A TextView's marquee scrolls only while it is selected, if the layout gives it
			// marquee ellipsizing.
			lblMarquee.setSelected(true);

			searchtext.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after)
				{

				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count)
				{


				}

				@Override
				public void afterTextChanged(Editable editable)
				{
					try
					{
						// The adapter receives lowercased text, using the device's default locale;
						// how rows are matched is decided inside its filter.
						String text = searchtext.getText().toString().toLowerCase(Locale.getDefault());


						// Before the adapter post has run, or after an empty or failed parse,
						// adapater is null, and the exception lands in the catch below.
						adapater.filter(text);

					}
					catch (Exception ex)
					{
						 ex.getMessage();
						lst.setEnabled(true);
						searchtext.setEnabled(true);

					}
				}
			});
			// Splitting and JSON parsing run on this worker thread. Every view change is posted to
			// the main looper, because Android views may only be touched on the main thread.
			Thread t = new Thread() {
				public void run() {
					try {
						// A null ServiceResp3 throws inside equals and is caught at the bottom of
						// run, so the screen keeps its layout defaults.
						if(Constants.ServiceResp3.equals(""))
						{
							new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
								public void run() {
									lblMarquee.setVisibility(View.GONE);
									// The label ends up INVISIBLE, which unlike GONE keeps its
									// space in the layout.
									lblMarquee.setVisibility(View.INVISIBLE);
								}
							}, 500);

						}
						else
						{
							// The escaped tilde matches a literal "~", and the limit of -1 keeps
							// trailing empty fields. For example, "a~b~{...}~c~" splits into four
							// parts, the last being "".
							final String[] parts = Constants.ServiceResp3.split("\\~", -1);
							// A reply with fewer than three parts throws an index exception here;
							// it is caught below, so neither the list nor the totals are set.
							jsonParsing(parts[2]);

							// This is posted after jsonParsing returns. With 500 ms against that
							// method's 100 ms post, the adapter is normally attached before the
							// totals appear.
							new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
								public void run() {
									// The reply needs at least nine parts so that index 8 exists;
									// with fewer, both totals keep their layout text.
									if(parts.length>8) {
										try {
											// Each total has its own try, so an unparsable debit
											// does not stop the credit. For example, "-1500.75"
											// shows as "-1501".
											gDebitTv.setText(df.format(Double.parseDouble(parts[7])));
										} catch (NumberFormatException ex) {
											ex.getMessage();
										}
										try {
											gCreditTv.setText(df.format(Double.parseDouble(parts[8])));
										} catch (NumberFormatException ex) {
											ex.getMessage();
										}
											}
								}
							}, 500);

						}

					} catch (Exception ex) {
						 ex.getMessage();
					}
				}
			};
			t.start();


		} catch (Exception ex) {
			 ex.getMessage();

		}

        return rootView;
    }

	/**
	 * Runs on the worker thread and expects an object holding a "GT" array. A missing key or
	 * malformed JSON throws before subjectList is replaced and is caught at the end, so no adapter
	 * is created.
	 */
	private void jsonParsing(String response) {
		try {
			JSONObject jObject = new JSONObject(response);
            JSONArray rows = jObject.getJSONArray("GT");
			// subjectList is replaced before the empty check, so an empty array still leaves an
			// empty, non-null list behind.
			subjectList = new ArrayList<LSBranchGetset>();

			// On an empty array the no-data label appears after one second, and the method returns
			// before any adapter exists. Search and row taps then fall into their catch blocks.
			if (rows.length()==0)
			{
				new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
					public void run() {
						lblMarquee.setSelected(true);
						lblMarquee.setVisibility(View.VISIBLE);
					}
				}, 1000);
				return;
			}
			for (int cnt = 0; cnt < rows.length(); cnt++) {
				LSBranchGetset gedata = new LSBranchGetset();

 			final JSONObject jobject = rows.getJSONObject(cnt);
				// Each field is copied only if it is present, non-empty and not the text "null",
				// which is what org.json's getString yields for a JSON null; otherwise "" is
				// stored. Code and name are trimmed, while the other text fields are kept as
				// received.
				if (jobject.has("CZOCODE") && !jobject.getString("CZOCODE").equals("") && !jobject.getString("CZOCODE").equals("null"))
					gedata.set_BrCode(jobject.getString("CZOCODE").trim());
				else
					gedata.set_BrCode("");

				if (jobject.has("CZONAME") && !jobject.getString("CZONAME").equals("") && !jobject.getString("CZONAME").equals("null"))
					gedata.set_BrName(jobject.getString("CZONAME").trim());
				else
					gedata.set_BrName("");

				if (jobject.has("CCATEGORY") && !jobject.getString("CCATEGORY").equals("") && !jobject.getString("CCATEGORY").equals("null"))
					gedata.set_Category(jobject.getString("CCATEGORY"));
				else
					gedata.set_Category("");

				// Numeric fields are parsed as double and reformatted with df, so "12.0" becomes
				// "12". A non-numeric value throws NumberFormatException, which aborts the whole
				// loop: no adapter is built for any row, even rows already parsed.
				if (jobject.has("NTOTALCLIENTS") && !jobject.getString("NTOTALCLIENTS").equals("") && !jobject.getString("NTOTALCLIENTS").equals("null"))
					gedata.set_TotClients(df.format(Double.parseDouble(jobject.getString("NTOTALCLIENTS"))));
				else
					gedata.set_TotClients("");

				if (jobject.has("NTOTALTRADESCLIENTS") && !jobject.getString("NTOTALTRADESCLIENTS").equals("") && !jobject.getString("NTOTALTRADESCLIENTS").equals("null"))
					gedata.set_TotTradesClients(df.format(Double.parseDouble(jobject.getString("NTOTALTRADESCLIENTS"))));
				else
					gedata.set_TotTradesClients("");

				if (jobject.has("NCASHCLIENTS") && !jobject.getString("NCASHCLIENTS").equals("") && !jobject.getString("NCASHCLIENTS").equals("null"))
					gedata.set_cashClients(df.format(Double.parseDouble(jobject.getString("NCASHCLIENTS"))));
				else
					gedata.set_cashClients("");

				if (jobject.has("NCURRENCYCLIENT") && !jobject.getString("NCURRENCYCLIENT").equals("") && !jobject.getString("NCURRENCYCLIENT").equals("null"))
					gedata.set_currencyClient(df.format(Double.parseDouble(jobject.getString("NCURRENCYCLIENT"))));
				else
					gedata.set_currencyClient("");

				if (jobject.has("NCOMMODITYCLIENT") && !jobject.getString("NCOMMODITYCLIENT").equals("") && !jobject.getString("NCOMMODITYCLIENT").equals("null"))
					gedata.set_commClient(df.format(Double.parseDouble(jobject.getString("NCOMMODITYCLIENT"))));
				else
					gedata.set_commClient("");


				if (jobject.has("NONLINECLIENT") && !jobject.getString("NONLINECLIENT").equals("") && !jobject.getString("NONLINECLIENT").equals("null"))
					gedata.set_onlineClient(df.format(Double.parseDouble(jobject.getString("NONLINECLIENT"))));
				else
					gedata.set_onlineClient("");


				if (jobject.has("NTOTALTURNOVER") && !jobject.getString("NTOTALTURNOVER").equals("") && !jobject.getString("NTOTALTURNOVER").equals("null"))
					gedata.set_totalturnOver(df.format(Double.parseDouble(jobject.getString("NTOTALTURNOVER"))));
				else
					gedata.set_totalturnOver("");

				if (jobject.has("NONLINETOTALTURN") && !jobject.getString("NONLINETOTALTURN").equals("") && !jobject.getString("NONLINETOTALTURN").equals("null"))
					gedata.set_onlineTotalTurn(df.format(Double.parseDouble(jobject.getString("NONLINETOTALTURN"))));
				else
					gedata.set_onlineTotalTurn("");


				if (jobject.has("NONLINETRADES") && !jobject.getString("NONLINETRADES").equals("") && !jobject.getString("NONLINETRADES").equals("null"))
					gedata.set_onlineTrades(df.format(Double.parseDouble(jobject.getString("NONLINETRADES"))));
				else
					gedata.set_onlineTrades("");

				if (jobject.has("NOFFLINETRADES") && !jobject.getString("NOFFLINETRADES").equals("") && !jobject.getString("NOFFLINETRADES").equals("null"))
					gedata.set_offlineTrades(df.format(Double.parseDouble(jobject.getString("NOFFLINETRADES"))));
				else
					gedata.set_offlineTrades("");

				if (jobject.has("NTOTALTRADES") && !jobject.getString("NTOTALTRADES").equals("") && !jobject.getString("NTOTALTRADES").equals("null"))
					gedata.set_totalTrades(df.format(Double.parseDouble(jobject.getString("NTOTALTRADES"))));
				else
					gedata.set_totalTrades("");


				if (jobject.has("NONLINEORDER") && !jobject.getString("NONLINEORDER").equals("") && !jobject.getString("NONLINEORDER").equals("null"))
					gedata.set_onlineOrder(df.format(Double.parseDouble(jobject.getString("NONLINEORDER"))));
				else
					gedata.set_onlineOrder("");

				if (jobject.has("NOFFLINEORDER") && !jobject.getString("NOFFLINEORDER").equals("") && !jobject.getString("NOFFLINEORDER").equals("null"))
					gedata.set_offlineOrder(df.format(Double.parseDouble(jobject.getString("NOFFLINEORDER"))));
				else
					gedata.set_offlineOrder("");


				if (jobject.has("NTOTALORDER") && !jobject.getString("NTOTALORDER").equals("") && !jobject.getString("NTOTALORDER").equals("null"))
					gedata.set_totalOrder(df.format(Double.parseDouble(jobject.getString("NTOTALORDER"))));
				else
					gedata.set_totalOrder("");

				if (jobject.has("NTOTALORDER") && !jobject.getString("NTOTALORDER").equals("") && !jobject.getString("NTOTALORDER").equals("null"))
					gedata.set_totalOrder(df.format(Double.parseDouble(jobject.getString("NTOTALORDER"))));
				else
					gedata.set_totalOrder("");

			  if (jobject.has("NOFFLINETOTALTURN") && !jobject.getString("NOFFLINETOTALTURN").equals("") && !jobject.getString("NOFFLINETOTALTURN").equals("null"))
					gedata.set_offlineTotalTurn(df.format(Double.parseDouble(jobject.getString("NOFFLINETOTALTURN"))));
				else
					gedata.set_offlineTotalTurn("");

				if (jobject.has("NINTERNETTRADES") && !jobject.getString("NINTERNETTRADES").equals("") && !jobject.getString("NINTERNETTRADES").equals("null"))
					gedata.set_internetTrades(df.format(Double.parseDouble(jobject.getString("NINTERNETTRADES"))));
				else
					gedata.set_internetTrades("");

				if (jobject.has("NMOBILETRADES") && !jobject.getString("NMOBILETRADES").equals("") && !jobject.getString("NMOBILETRADES").equals("null"))
					gedata.set_mobileTrades(df.format(Double.parseDouble(jobject.getString("NMOBILETRADES"))));
				else
					gedata.set_mobileTrades("");

				if (jobject.has("NINTERNETORDER") && !jobject.getString("NINTERNETORDER").equals("") && !jobject.getString("NINTERNETORDER").equals("null"))
					gedata.set_internetOrder(df.format(Double.parseDouble(jobject.getString("NINTERNETORDER"))));
				else
					gedata.set_internetOrder("");

				if (jobject.has("NMOBILEORDER") && !jobject.getString("NMOBILEORDER").equals("") && !jobject.getString("NMOBILEORDER").equals("null"))
					gedata.set_mobileOrder(df.format(Double.parseDouble(jobject.getString("NMOBILEORDER"))));
				else
					gedata.set_mobileOrder("");

				if (jobject.has("NINTERNETCLIENT") && !jobject.getString("NINTERNETCLIENT").equals("") && !jobject.getString("NINTERNETCLIENT").equals("null"))
					gedata.set_internetClients(df.format(Double.parseDouble(jobject.getString("NINTERNETCLIENT"))));
				else
					gedata.set_internetClients("");

				if (jobject.has("NMOBILECLIENT") && !jobject.getString("NMOBILECLIENT").equals("") && !jobject.getString("NMOBILECLIENT").equals("null"))
					gedata.set_mobileClients(df.format(Double.parseDouble(jobject.getString("NMOBILECLIENT"))));
				else
					gedata.set_mobileClients("");

				// Trade times are stored as received, with no trimming or reformatting.
				if (jobject.has("CCASHLASTTRADETIME") && !jobject.getString("CCASHLASTTRADETIME").equals("") && !jobject.getString("CCASHLASTTRADETIME").equals("null"))
					gedata.set_cashLastTime(jobject.getString("CCASHLASTTRADETIME"));
				else
					gedata.set_cashLastTime("");

				if (jobject.has("CFOLASTTRADETIME") && !jobject.getString("CFOLASTTRADETIME").equals("") && !jobject.getString("CFOLASTTRADETIME").equals("null"))
					gedata.set_FolastTime(jobject.getString("CFOLASTTRADETIME"));
				else
					gedata.set_FolastTime("");




				// Rows are appended in array order, so list position i corresponds to GT element
				// i.
				subjectList.add(gedata);
			}

			// The adapter is built and attached on the main thread 100 ms later, over the list
			// filled above.
			new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
				public void run() {
					adapater = new CustAdaLivStatBranch(getActivity(), subjectList);
					lst.setAdapter(adapater);
				}
			}, 100);


		} catch (Exception ex) {
             ex.getMessage();
		}
	}

	/**
	 * A fresh popup is built on every tap. The position i both indexes subjectList and marks the
	 * selected row in the adapter.
	 */
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
		try
		{
			final Dialog myDialog= new Dialog(getContext(), R.style.Theme_Dialog);
			myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			// Being cancelable, the dialog can be dismissed with the back key.
			myDialog.setCancelable(true);
			myDialog.setContentView(R.layout.popup_livestatistics_layout);

			TextView lbcValue=(TextView)myDialog.findViewById(R.id.lblClientCode);//LIVE BRANCH CODE
			TextView lbnValue=(TextView)myDialog.findViewById(R.id.GCDetail);//LIVE BRANCH NAME
			TextView lcgValue=(TextView)myDialog.findViewById(R.id.lblT1);//LIVE  CATEGORY
			TextView ltcValue=(TextView)myDialog.findViewById(R.id.lblT2);//LIVE  TOTAl_CLIENTS
			TextView lttValue=(TextView)myDialog.findViewById(R.id.lblT3);//LIVE  TOTAL_TRADES_CLIENT
			TextView ltoValue=(TextView)myDialog.findViewById(R.id.txtT3);//LIVE TOTAL_TURNOVER
			TextView loTurnValue=(TextView)myDialog.findViewById(R.id.txtT4);//ONLINE TURNOVER
			TextView onTradesValue=(TextView)myDialog.findViewById(R.id.txtT5);//ONLINE TRADES
			TextView ofTradesValue=(TextView)myDialog.findViewById(R.id.txtT6);//OFFLINE TRADES
			TextView totTradesValue=(TextView)myDialog.findViewById(R.id.txtT7);//TOTAL TRADES
			TextView totOrderValue=(TextView)myDialog.findViewById(R.id.txtT8);//TOTAL ORDER
			TextView onOrderValue=(TextView)myDialog.findViewById(R.id.txtT9);//ONLINE  ORDER
			TextView ofOrderValue=(TextView)myDialog.findViewById(R.id.txtT10);//OFFLINE  ORDER
			TextView intTradesValue=(TextView)myDialog.findViewById(R.id.txtT11);//INTERNET TRADES
			TextView mobTradesValue=(TextView)myDialog.findViewById(R.id.txtT12);//MOBILE TRADES
			TextView txtbenStkVal=(TextView)myDialog.findViewById(R.id.txtbenStkVal);//INTERNET ORDER
			TextView txtPoaStkVal=(TextView)myDialog.findViewById(R.id.txtPoaStkVal);//MOBILE ORDER
			TextView txtMargStkVal=(TextView)myDialog.findViewById(R.id.txtMargStkVal);//INTERNET CLIENT
			TextView txtTotStkVal=(TextView)myDialog.findViewById(R.id.txtTotStkVal);//MOBILE CLIENT
			TextView txtCollalVal=(TextView)myDialog.findViewById(R.id.txtCollalVal);//OFFLINE TURNOVER
			TextView txtSubGroup=(TextView)myDialog.findViewById(R.id.txtSubGroup);
			TextView txtAccDate=(TextView)myDialog.findViewById(R.id.txtAccDate);//COMMODITY CLIENT
			TextView txtCurrDrCr=(TextView)myDialog.findViewById(R.id.txtCurrDrCr);//ONLINE CLIENT
			TextView txtBrCode=(TextView)myDialog.findViewById(R.id.txtBrCode);//CASH CLIENT
			TextView txtFamily=(TextView)myDialog.findViewById(R.id.txtFamily);//CURRENCY CLIENT
			TextView txtCashTime=(TextView)myDialog.findViewById(R.id.time1);//LAST CASH TRADE TIME
			TextView txtFoTime=(TextView)myDialog.findViewById(R.id.time2);//LAST FO TRADE TIME

			// If subjectList is null or i is out of range, this throws and the catch below runs,
			// so no dialog is shown.
			LSBranchGetset getsetval = subjectList.get(i);
			// The row is marked selected in the adapter before the dialog opens; nothing shown
			// here clears the mark when the dialog closes.
			adapater.setSelectedIndex(i);

			lbcValue.setText(getsetval.get_BrCode());
			lbnValue.setText(getsetval.get_BrName());
			lcgValue.setText(getsetval.get_Category());
			ltcValue.setText(getsetval.get_TotClients());//lblT2
			lttValue.setText(getsetval.get_TotTradesClients());//lblT3

			// Detail values get a " : " prefix, while the code, name, category and the two client
			// counts above are set bare.
			txtBrCode.setText(" : "+getsetval.get_cashClients());//txtBrCode
			txtFamily.setText(" : "+getsetval.get_currencyClient());//txtFamily
			txtAccDate.setText(" : "+getsetval.get_commClient());//txtAccDate
			txtCurrDrCr.setText(" : "+getsetval.get_onlineClient());//txtCurrDrCr

			ltoValue.setText(" : "+getsetval.get_totalturnOver());//txtT3
			loTurnValue.setText(" : "+getsetval.get_onlineTotalTurn());//txtT4
		    onTradesValue.setText(" : "+getsetval.get_onlineTrades());//txtT5
			ofTradesValue.setText(" : "+getsetval.get_offlineTrades());//txtT6
			totTradesValue.setText(" : "+getsetval.get_totalTrades());//txtT7

		   totOrderValue.setText(" : "+getsetval.get_totalOrder());//txtT8
		   onOrderValue.setText(" : "+getsetval.get_onlineOrder());//txtT9
		    ofOrderValue.setText(" : "+getsetval.get_offlineOrder());//txtT10
		    intTradesValue.setText(" : "+getsetval.get_internetTrades());//txtT11
		    mobTradesValue.setText(" : "+getsetval.get_mobileTrades());//txtT12

			txtbenStkVal.setText(" : "+getsetval.get_internetOrder());//txtbenStkVal
			txtPoaStkVal.setText(" : "+getsetval.get_mobileOrder());//txtPoaStkVal
			txtMargStkVal.setText(" : "+getsetval.get_internetClients());//txtMargStkVal
			txtTotStkVal.setText(" : "+getsetval.get_mobileClients());//txtTotStkVal
			txtCollalVal.setText(" : "+getsetval.get_offlineTotalTurn());//txtCollalVal

			txtCashTime.setText(" : "+getsetval.get_cashLastTime());//time1
			txtFoTime.setText(" : "+getsetval.get_FolastTime());//time2

			// show is reached only if every lookup and setText above succeeded. Any exception
			// before it skips the popup entirely.
			myDialog.show();


		}
		catch (Exception ex)
		{
			// The catch only posts an empty runnable, so a failed tap produces no popup and no
			// message.
			new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
				public void run() {

				}
			}, 100);

		}
	}
}
