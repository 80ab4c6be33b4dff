/*
 * Shows one tabular report whose columns, JSON keys and spinner choices depend on the screen title
 * in Constants.ToolbarName, and whose data comes from the shared Constants.ServiceResp string.
 * onCreateView binds the views and configures the columns for the title, then starts a worker
 * thread that parses the first '~' segment. Picking a spinner entry parses the segment after the
 * chosen position on the main thread instead. Both paths go through parseResponse into
 * jsonParsing, which reads the 'GT' array into TurnGetSet rows and stores them in turnList. It
 * then posts a delayed main-thread update that installs a CustAdaDrop3 adapter, stops the loader
 * and fills the footer totals. The node keys and decimalFormat set in onCreateView must be in
 * place before any parse, because jsonParsing reads them for every row.
 */
package com.Ralvefen.BranchMbos;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.Ralvefen.Common.Constants;
import com.Ralvefen.Common.TurnGetSet;
import com.Ralvefen.CustomAdapter.CustAdaDrop3;
import com.victor.loading.rotate.RotateLoading;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DropDownFragment extends Fragment {
	
	/**
	 * The label TextViews are column headers, and the Total views are footer sums filled after
	 * each parse. serviceParts holds the '|'-split response while the spinner entries are built.
	 */
	public View rootView; public Spinner exchangeSpinner; public String[] serviceParts; public TextView firstLabel, secondLabel, thirdLabel, fourthLabel, fifthLabel,
			 firstTotal, secondTotal, thirdTotal, fourthTotal, marqueeLabel;
	/**
	 * turnList holds the rows of the latest parse and is what the posted runnables hand to the
	 * adapter and sum. exchangeNames and typeNames are the two possible spinner item lists.
	 */
	public ListView listView; public RotateLoading loadingView; public ArrayList exchangeNames, turnList, typeNames;
	/**
	 * decimalFormat formats the third and fourth columns and the totals. It is '0.00' except for
	 * the POS titles, where '#' rounds to whole numbers. nodeKey1 is final, so the first column
	 * always comes from key N1.
	 */
	public DecimalFormat decimalFormat; public ArrayAdapter spinnerAdapter; public final String nodeKey1 = "N1";
	/**
	 * JSON keys read into the second, third and fourth columns. The title switch in onCreateView
	 * remaps them; for example Top Clients reads N3 and N4 for columns two and three.
	 */
	public String nodeKey2 = "N2", nodeKey3="N3", nodeKey4="N4";
	public Handler handler = null;
	
	/**
	 * Entry point used by both the startup thread and the spinner listener. It forwards to
	 * jsonParsing on the calling thread.
	 */
	public static void parseResponse(DropDownFragment fragment, String response) {
		
		fragment.jsonParsing(response);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		rootView = inflater.inflate(R.layout.fragment_drop_down, container, false);
		// Any exception during setup is swallowed, and the inflated view is still returned,
		// possibly only partly configured.
		try {			
			listView = (ListView) rootView.findViewById(R.id.lstRakStockMrgn);
			exchangeSpinner = (Spinner) rootView.findViewById(R.id.spnExch);
			loadingView = (RotateLoading) rootView.findViewById(R.id.basic);
			firstLabel = (TextView) rootView.findViewById(R.id.txt1);
			secondLabel = (TextView) rootView.findViewById(R.id.txt2);
			thirdLabel = (TextView) rootView.findViewById(R.id.txt3);
			fourthLabel = (TextView) rootView.findViewById(R.id.txt4);
			fifthLabel = (TextView) rootView.findViewById(R.id.txt5);
			firstTotal = (TextView) rootView.findViewById(R.id.txttot1);
			secondTotal = (TextView) rootView.findViewById(R.id.txttot2);
			thirdTotal = (TextView) rootView.findViewById(R.id.txttot3);
			fourthTotal = (TextView) rootView.findViewById(R.id.txttot4);
	    	// Default exchange list. Each titled case below replaces it with names taken from the
	    	// response, and a title that matches no case keeps it without setting a spinner
	    	// adapter.
	    	exchangeNames = new ArrayList();
			exchangeNames.add("OverAll");
			exchangeNames.add("BSE");
			exchangeNames.add("NSE");
			exchangeNames.add("NSEF");
			exchangeNames.add("MCX");
			exchangeNames.add("NCDX");
			exchangeNames.add("NSEC");
			exchangeNames.add("MCXD");
			exchangeNames.add("BSEM");
			exchangeNames.add("BSEC");
			exchangeNames.add("BSEF");
			exchangeNames.add("MCXC");
			exchangeNames.add("NSEL");
			decimalFormat = new DecimalFormat("0.00");
			typeNames = new ArrayList();
			typeNames.add("Futures");
			typeNames.add("Option");
			typeNames.add("Net");			
			
			// Each title sets the header texts, which JSON keys feed columns two to four, and the
			// spinner items. A title not listed keeps the keys N1 to N4.
			switch(Constants.ToolbarName.trim())
			{
				case "Top Clients":
					firstLabel.setText("Clients");
					secondLabel.setText("Turn");
					thirdLabel.setText("Trades");
					// Top Clients shows N3 in the Turn column and N4 in Trades. nodeKey4 stays N4,
					// so the fourth slot reads the same key as the third.
					nodeKey2 = "N3";
					nodeKey3 = "N4";
					fourthLabel.setVisibility(View.GONE);
					fifthLabel.setVisibility(View.GONE);
					// The limit -1 keeps empty tokens. Each token that starts with P_ after
					// trimming becomes a spinner entry with every P_ removed, so 'P_NSE' gives
					// 'NSE'. The token itself is not trimmed, so ' P_NSE' gives ' NSE'.
					serviceParts = Constants.ServiceResp.split("\\|", -1);
					exchangeNames = new ArrayList<>();					
					for(int a = 0; a<serviceParts.length;a++ )
					{
						if(serviceParts[a].trim().startsWith("P_"))
							exchangeNames.add(serviceParts[a].replace("P_", ""));						
					}					
					// Spinner position i later selects '~' segment i+1 of the same response, so
					// the order of the P_ tokens has to match the order of the segments.
					spinnerAdapter = new ArrayAdapter(getContext(), R.layout.spinner_item, exchangeNames);
					spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					exchangeSpinner.setAdapter(spinnerAdapter);
					break;
				case "Top Scripts":
					firstLabel.setText("Scripts");
					secondLabel.setText("Turn");
					thirdLabel.setText("Trades");
					nodeKey2 = "N3";
					nodeKey3 = "N4";
					fourthLabel.setVisibility(View.GONE);
					fifthLabel.setVisibility(View.GONE);
					serviceParts = Constants.ServiceResp.split("\\|", -1);
					exchangeNames = new ArrayList<>();					
					for(int a = 0; a<serviceParts.length;a++ )
					{
						if(serviceParts[a].trim().startsWith("P_"))
							exchangeNames.add(serviceParts[a].replace("P_", ""));						
					}					
					spinnerAdapter = new ArrayAdapter(getContext(), R.layout.spinner_item, exchangeNames);
					spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					exchangeSpinner.setAdapter(spinnerAdapter);
					break;
				case "Client Wise MTM Options":
				case "Client Wise MTM":
					firstLabel.setText("ClientCode");
					secondLabel.setText("ClientName");
					thirdLabel.setText("Amt");
					// The name column is start-aligned, while the other headers keep the gravity
					// from the layout.
					secondLabel.setGravity(Gravity.START);
					fourthLabel.setVisibility(View.GONE);
					fifthLabel.setVisibility(View.GONE);
					serviceParts= null;
					serviceParts = Constants.ServiceResp.split("\\|", -1);
					exchangeNames = new ArrayList<>();					
					for(int a = 0; a<serviceParts.length;a++ )
					{
						if(serviceParts[a].trim().startsWith("P_"))
							exchangeNames.add(serviceParts[a].replace("P_", ""));						
					}					
					spinnerAdapter = new ArrayAdapter(getContext(), R.layout.spinner_item, exchangeNames);
					spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					exchangeSpinner.setAdapter(spinnerAdapter);
					break;
				case "Branch MTM":
					firstLabel.setText("Branch");
					secondLabel.setText("Branch Name");
					thirdLabel.setText("Amt");
					secondLabel.setGravity(Gravity.START);
					fourthLabel.setVisibility(View.GONE);
					fifthLabel.setVisibility(View.GONE);
					serviceParts= null;
					serviceParts = Constants.ServiceResp.split("\\|", -1);
					exchangeNames = new ArrayList<>();					
					for(int a = 0; a<serviceParts.length;a++ )
					{
						if(serviceParts[a].trim().startsWith("P_"))
							exchangeNames.add(serviceParts[a].replace("P_", ""));						
					}					
					spinnerAdapter = new ArrayAdapter(getContext(), R.layout.spinner_item, exchangeNames);
					spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					exchangeSpinner.setAdapter(spinnerAdapter);
					break;
				case "Scrip Wise MTM":
					firstLabel.setText("Scrip");
					secondLabel.setText("Scrip Name");
					thirdLabel.setText("Amt");
					secondLabel.setGravity(Gravity.START);
					fourthLabel.setVisibility(View.GONE);
					fifthLabel.setVisibility(View.GONE);
					serviceParts= null;
					serviceParts = Constants.ServiceResp.split("\\|", -1);
					exchangeNames = new ArrayList<>();					
					for(int a = 0; a<serviceParts.length;a++ )
					{
						if(serviceParts[a].trim().startsWith("P_"))
							exchangeNames.add(serviceParts[a].replace("P_", ""));						
					}					
					spinnerAdapter = new ArrayAdapter(getContext(), R.layout.spinner_item, exchangeNames);
					spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					exchangeSpinner.setAdapter(spinnerAdapter);
					break;
				case "Client Wise POS":
					// '#' rounds to whole quantities, so '12.6' becomes '13' in the rows and in
					// the total.
					decimalFormat = new DecimalFormat("#");
					firstLabel.setText("Client Code");
					secondLabel.setText("Client Name");
					thirdLabel.setText("Qty");
					secondLabel.setGravity(Gravity.START);
					fourthLabel.setVisibility(View.GONE);
					fifthLabel.setVisibility(View.GONE);
					serviceParts= null;
					serviceParts = Constants.ServiceResp.split("\\|", -1);
					exchangeNames = new ArrayList<>();
					for(int a = 0; a<serviceParts.length;a++ )
					{
						if(serviceParts[a].trim().startsWith("P_"))
							exchangeNames.add(serviceParts[a].replace("P_", ""));
					}
					// The spinner lists Futures, Option and Net instead of the P_ names. Positions
					// 0, 1 and 2 therefore read '~' segments 1, 2 and 3.
					spinnerAdapter = new ArrayAdapter(getContext(), R.layout.spinner_item, typeNames);
					spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					exchangeSpinner.setAdapter(spinnerAdapter);
					break;
				case "Scrip Wise POS":
					decimalFormat = new DecimalFormat("#");
					firstLabel.setText("Scrip Code");
					secondLabel.setText("Scrip Name");
					thirdLabel.setText("Qty");
					secondLabel.setGravity(Gravity.START);
					fourthLabel.setVisibility(View.GONE);
					fifthLabel.setVisibility(View.GONE);
					serviceParts= null;
					serviceParts = Constants.ServiceResp.split("\\|", -1);
					exchangeNames = new ArrayList<>();
					for(int a = 0; a<serviceParts.length;a++ )
					{
						if(serviceParts[a].trim().startsWith("P_"))
							exchangeNames.add(serviceParts[a].replace("P_", ""));
					}
					spinnerAdapter = new ArrayAdapter(getContext(), R.layout.spinner_item, typeNames);
					spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					exchangeSpinner.setAdapter(spinnerAdapter);
					break;
				case "Client Wise Prev. Span":
					// Prev. Span reads N6 as TL Diff and N4 and N5 as the two exposures. It keeps
					// the fourth header visible and hides only the fifth.
					nodeKey2 = "N6";
					nodeKey3 = "N4";
					nodeKey4 = "N5";
					firstLabel.setText("Client");
					secondLabel.setText("TL Diff");
					thirdLabel.setText("C. Sp. Exp.");
					fourthLabel.setText("P. Sp. Exp.");
					fifthLabel.setVisibility(View.GONE);
					serviceParts= null;
					serviceParts = Constants.ServiceResp.split("\\|", -1);
					exchangeNames = new ArrayList<>();					
					for(int a = 0; a<serviceParts.length;a++ )
					{
						if(serviceParts[a].trim().startsWith("P_"))
							exchangeNames.add(serviceParts[a].replace("P_", ""));						
					}					
					spinnerAdapter = new ArrayAdapter(getContext(), R.layout.spinner_item, exchangeNames);
					spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					exchangeSpinner.setAdapter(spinnerAdapter);
					break;
				case "Scrip Wise Prev. Span":
					nodeKey2 = "N6";
					nodeKey3 = "N4";
					nodeKey4 = "N5";
					firstLabel.setText("Scrip");
					secondLabel.setText("TL Diff");
					thirdLabel.setText("C. Sp. Exp.");
					fourthLabel.setText("P. Sp. Exp.");
					fifthLabel.setVisibility(View.GONE);
					serviceParts= null;
					serviceParts = Constants.ServiceResp.split("\\|", -1);
					exchangeNames = new ArrayList<>();					
					for(int a = 0; a<serviceParts.length;a++ )
					{
						if(serviceParts[a].trim().startsWith("P_"))
							exchangeNames.add(serviceParts[a].replace("P_", ""));						
					}					
					spinnerAdapter = new ArrayAdapter(getContext(), R.layout.spinner_item, exchangeNames);
					spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					exchangeSpinner.setAdapter(spinnerAdapter);
					break;
				case "Branch Wise Prev. Span":
					nodeKey2 = "N6";
					nodeKey3 = "N4";
					nodeKey4 = "N5";
					firstLabel.setText("Branch");
					secondLabel.setText("TL Diff");
					thirdLabel.setText("C. Sp. Exp.");
					fourthLabel.setText("P. Sp. Exp.");
					fifthLabel.setVisibility(View.GONE);
					serviceParts= null;
					serviceParts = Constants.ServiceResp.split("\\|", -1);
					exchangeNames = new ArrayList<>();					
					for(int a = 0; a<serviceParts.length;a++ )
					{
						if(serviceParts[a].trim().startsWith("P_"))
							exchangeNames.add(serviceParts[a].replace("P_", ""));						
					}					
					spinnerAdapter = new ArrayAdapter(getContext(), R.layout.spinner_item, exchangeNames);
					spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					exchangeSpinner.setAdapter(spinnerAdapter);
					break;
				default:
					break;
			}
	    	// The marquee label stays hidden while loading and appears only when a parse finds no
	    	// rows. setSelected(true) is what lets a marquee TextView scroll.
	    	marqueeLabel = (TextView) rootView.findViewById(R.id.lblmarquee);
			marqueeLabel.setVisibility(View.GONE);
			marqueeLabel.setSelected(true);
			// The loader spins until a posted update or a parse failure stops it.
			loadingView.start();
	    	exchangeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> arg0, View arg1,
										   int arg2, long arg3) {
					try
					{
						// Segment arg2+1 of the '~'-split response holds the JSON for spinner
						// position arg2; for example, position 2 reads index 3. If the response
						// has fewer segments, the index throws before the loader restarts, and the
						// catch leaves the screen as it was.
						String parsed = Constants.ServiceResp.split("\\~", -1)[arg2 + 1];
						// Parsing runs on the main thread here, unlike the startup path. The
						// loader is restarted before parsing, so the delayed updates stop it
						// about 1000 ms later, or a parse failure stops it at once.
						loadingView.start();
						parseResponse(DropDownFragment.this, parsed);																	
				    	marqueeLabel.setVisibility(View.GONE);
				    	marqueeLabel.setSelected(true);
					}
					catch (Exception e)
					{
						e.getMessage();
					}
				}	 
				@Override
				public void onNothingSelected(AdapterView<?> arg0) {

				}
			});
	    	// The first segment is parsed off the main thread. jsonParsing posts its list and
	    	// total updates to the main looper.
	    	Thread parseThread = new Thread()
		    {
		        public void run()
		        {
		        	try
		        	{
		        		// With limit -1 a trailing empty segment survives: 'X~' splits into 'X'
		        		// and an empty string, so index 1 exists and is empty rather than missing.
		        		String parsed = Constants.ServiceResp.split("\\~", -1)[1];
		        		// An empty first segment means there is no data. After 500 ms the marquee
		        		// is shown and the loader stopped, and the list gets no adapter.
		        		if(parsed.equals(""))
		        		{
		        			Handler mainHandler =new Handler(Looper.getMainLooper());
		        			mainHandler.postDelayed(new Runnable() {
		     	        	   @Override
		     	        	   public void run() {
		     						marqueeLabel.setVisibility(View.VISIBLE);
		     		        			loadingView.stop();
		     	        	   }}, 500);
		        		}
		        		else
		        			parseResponse(DropDownFragment.this, parsed);					    		        			
		        	}
		        	catch (Exception e)
		        	{
		        		e.getMessage();
		        	}
		        }
		    };
		    parseThread.start();
		}
		catch (Exception e) 
		{		
			e.getMessage();
		}
		return rootView;
	}
	
	/**
	 * Builds the rows synchronously on the caller's thread, then posts the adapter and total
	 * changes to the main looper with a 1000 ms delay.
	 */
	private void jsonParsing(String service)
	{
		try
		{
			// A blank string throws in the JSONObject constructor, and a missing GT array throws
			// in getJSONArray. Both end in the catch at the bottom, which stops the loader.
			final JSONObject object = new JSONObject(service);
			JSONArray jsonArray = object.getJSONArray("GT");
				// A new list is made on every call and stored in turnList once complete, so each
				// posted runnable captures the list current when it runs, not necessarily the one
				// built for its own call.
				final ArrayList rows = new ArrayList();
				// An empty GT array installs an empty adapter, shows the marquee and clears the
				// four totals after 1000 ms.
				if(jsonArray.length() == 0&&!service.trim().equals("")) 
				{
					turnList = rows;
					Handler mainHandler =new Handler(Looper.getMainLooper());
					mainHandler.postDelayed(new Runnable() {
		        	   @Override
		        	   public void run() {
		        		   CustAdaDrop3 cd =new CustAdaDrop3(getActivity(), turnList);		        			
				        	listView.setAdapter(cd);
				        	marqueeLabel.setSelected(true);
				        	marqueeLabel.setVisibility(View.VISIBLE);
				   			loadingView.stop();
				   			firstTotal.setText("");
				   			secondTotal.setText("");
				   			thirdTotal.setText("");
				   			fourthTotal.setText("");
		        	   }}, 1000); 				    				
				}
				else
				{
					// Each GT object becomes one TurnGetSet. A key that is absent, empty or the
					// text 'null' yields an empty cell. The first two columns keep the raw string,
					// and the third and fourth are parsed as double and reformatted.
					for(int x=0;x<jsonArray.length();x++)
					{
						TurnGetSet tg =new TurnGetSet();
						JSONObject obje =jsonArray.getJSONObject(x);
						if (obje.has(nodeKey1)&&!obje.getString(nodeKey1).equals("")&&!obje.getString(nodeKey1).equals("null")) 
						{            				
							tg.set_node1(obje.getString(nodeKey1));
						}
						else
						{
							tg.set_node1("");
						}	
						if (obje.has(nodeKey2)&&!obje.getString(nodeKey2).equals("")&&!obje.getString(nodeKey2).equals("null")) 
						{
							tg.set_node2(obje.getString(nodeKey2));
						}
						else
						{
							tg.set_node2("");
						}  
						if (obje.has(nodeKey3)&&!obje.getString(nodeKey3).equals("")&&!obje.getString(nodeKey3).equals("null")) 
						{
							// With '0.00', '1234.5' becomes '1234.50'. A non-numeric value throws
							// out of the loop before anything is posted, so the list keeps its
							// previous contents and the outer catch stops the loader.
							tg.set_node3(decimalFormat.format(Double.parseDouble(obje.getString(nodeKey3))));
						}
						else
						{
							tg.set_node3("");
						}  
						if (obje.has(nodeKey4)&&!obje.getString(nodeKey4).equals("")&&!obje.getString(nodeKey4).equals("null")) 
						{
							tg.set_node4(decimalFormat.format(Double.parseDouble(obje.getString(nodeKey4))));
						}
						else
						{
							tg.set_node4("");
						}
						rows.add(tg);
					}
					// The posted runnable sets the adapter first, then computes the totals on the
					// main thread from turnList.
					turnList = rows;
					Handler mainHandler =new Handler(Looper.getMainLooper());
					mainHandler.postDelayed(new Runnable() {
		        	   @Override
		        	   public void run() {
		        		   CustAdaDrop3 cd =new CustAdaDrop3(getActivity(), turnList);		        			
				        	listView.setAdapter(cd); 				    				
				   			loadingView.stop();
				        	try
				        	{
				        		// All four totals are made visible first, and each group below
				        		// hides the ones it does not use. An unlisted title gives option
				        		// -1, which matches no case and leaves the totals visible with
				        		// their old text.
				        		firstTotal.setVisibility(View.VISIBLE);
				        		secondTotal.setVisibility(View.VISIBLE);
				        		thirdTotal.setVisibility(View.VISIBLE);
				        		fourthTotal.setVisibility(View.VISIBLE);
				        		int option = -1;
				        		// Maps the title to a group number for the totals. Client Wise POS
				        		// is 5 and Scrip Wise POS is 4, and both fall in the same group.
				        		switch (Constants.ToolbarName.trim()) {
						            case "Top Clients":
						            	option = 0;
						                break;
						            case "Top Scripts":
						            	option = 1;
						                break;
						            case "Client Wise MTM Options":
						            	option = 2;
						                break;
									case "Client Wise MTM":
						            	option = 3;
						                break;
									case "Client Wise POS":
						            	option = 5;
						                break;
									case "Scrip Wise POS":
						            	option = 4;
						                break;
									case "Branch MTM":
						            	option = 6;
						                break;
									case "Scrip Wise MTM":
						            	option = 7;
						                break;
									case "Client Wise Prev. Span":
						            	option = 8;
						                break;
									case "Scrip Wise Prev. Span":
						            	option = 9;
						                break;
									case "Branch Wise Prev. Span":
						            	option = 10;
						                break;
						        }
				        		double m = 0, n = 0, o = 0;
				        		switch (option)
				        		{
				        		// Top Clients and Top Scripts sum columns two and three. For
				        		// example, Turn values 100.5 and 200 with Trades 3 and 4 give
				        		// totals 300.50 and 7.00. An empty cell makes Double.parseDouble
				        		// throw, and the catch then keeps whatever totals were already
				        		// set.
				        		case 0:
				        		case 1:
				        			for(int q=0;q<turnList.size();q++)
				        			{
				        				m += Double.parseDouble(((TurnGetSet)turnList.get(q)).get_node2());
				        				n += Double.parseDouble(((TurnGetSet)turnList.get(q)).get_node3());
				        			}
				        			firstTotal.setText(decimalFormat.format(m));
				        			secondTotal.setText(decimalFormat.format(n));
				        			thirdTotal.setVisibility(View.GONE);
				        			fourthTotal.setVisibility(View.GONE);
				        			break;
				        		// The MTM and POS titles sum only column three, into the second
				        		// total. For POS the rows were already rounded, so '12.6' and
				        		// '7.4' become 13 and 7 and the total shows 20.
				        		case 2:
				        		case 3:
				        		case 4:
				        		case 5:
				        		case 6:
				        		case 7:
				        			for(int q=0;q<turnList.size();q++)				        			
				        				m += Double.parseDouble(((TurnGetSet)turnList.get(q)).get_node3());				        			
				        			firstTotal.setText("");
				        			secondTotal.setText(decimalFormat.format(m));
				        			thirdTotal.setVisibility(View.GONE);
				        			fourthTotal.setVisibility(View.GONE);
				        			break;
				        		// The Prev. Span titles sum columns two to four. The three totals
				        		// are rewritten on each row, so after the loop they hold the full
				        		// sums.
				        		case 8:
				        		case 9:
				        		case 10:
				        			for(int q=0;q<turnList.size();q++)
				        			{
				        				m += Double.parseDouble(((TurnGetSet)turnList.get(q)).get_node2());
				        				n += Double.parseDouble(((TurnGetSet)turnList.get(q)).get_node3());
				        				o += Double.parseDouble(((TurnGetSet)turnList.get(q)).get_node4());
					        			firstTotal.setText(decimalFormat.format(m));
						        		secondTotal.setText(decimalFormat.format(n));
						        		thirdTotal.setText(decimalFormat.format(o));
						        		fourthTotal.setVisibility(View.GONE);
				        			}
				        			break;
				        		}
				        	}
				        	catch (Exception e)
				        	{
				        		e.getMessage();
				        	}
		        	   }}, 1000); 
				}
			}					
		catch (Exception e)
		{
			// Any failure in parsing, including JSON errors and bad numbers, ends here and stops
			// the loader without changing the list.
			e.getMessage();
			loadingView.stop();
		}
	}
}
