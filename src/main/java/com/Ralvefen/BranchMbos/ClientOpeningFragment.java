/*
 * Shows a searchable list of client accounts with their opening dates, and can refresh the list or
 * export it as PDF or Excel through a web-service call. On creation a worker thread reads the
 * response cached in Constants.ServiceResp, splits it on "~", puts field 1 in the net-debit total
 * and passes field 2 to parseList. parseList turns the "GT" JSON array into OpenDtGetSet rows in
 * clientList, then sends message 1 to the main-thread handler, which builds a new adapter over
 * that list. Pull-to-refresh and the two export buttons set requestType and the
 * pdfRequested/excelRequested flags, then call ServiceCall, which builds the request from
 * Constants.UIdata and login constants. initiateSerViceCall runs the call on another thread, and
 * its fileHandler either downloads the export file or reparses the list, depending on those flags.
 */
package com.Ralvefen.BranchMbos;

import android.annotation.SuppressLint;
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
import com.Ralvefen.Common.Encryption;
import com.Ralvefen.CustomAdapter.CustAdaOpenDt;
import com.Ralvefen.CustomAdapter.OpenDtGetSet;
import com.victor.loading.rotate.RotateLoading;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

public class ClientOpeningFragment extends Fragment implements AdapterView.OnItemClickListener{

	public ListView trailListView;
	public View rootView;
	/**
	 * responseMessage holds the last raw service response so that alerts posted later can read it;
	 * requestState is set to "start" by ServiceCall, and the worker only handles a response while
	 * it is not "stop".
	 */
	public String responseMessage="",requestState="";
	/**
	 * Reassigned for each row that parseList reads, so after a parse it holds the last parsed
	 * opening date.
	 */
	public Date openingDate;
	public SwipeRefreshLayout swipeRefresh;
	/**
	 * "refresh" keeps ServiceCall from hiding the report layout and makes the handler show a "Data
	 * Refreshed" toast; the first load leaves it empty, so no toast appears then.
	 */
	public String requestType="";
	public LinearLayout totalView, reportLayout;
	/**
	 * Export flag read by ServiceCall to add "~PDF" to the menu name and by fileHandler to send a
	 * success response to the downloader instead of parseList; the button handlers set it together
	 * with excelRequested so that at most one is true.
	 */
	public boolean pdfRequested=false;
	public ImageView pdfButton, excelButton;
	public TextView totalNetDebitView;
	public EditText searchBox;
	/**
	 * Created in onCreateView before the first-load thread starts; message 1 is the only code it
	 * handles, and parseList sends it after filling clientList.
	 */
	public Handler handler=null;
	public RotateLoading loadingView;
	/**
	 * Stays null until the handler handles message 1; the search watcher and onItemClick use it
	 * inside try blocks.
	 */
	public CustAdaOpenDt adapter;
	/**
	 * Raw list of OpenDtGetSet rows; parseList replaces it with a new list rather than clearing
	 * it, and the empty check on both export buttons reads it.
	 */
	public ArrayList clientList= new ArrayList();
	public String MyPREFERENCES="LoginPref";
	/**
	 * Formatted opening date of the row most recently parsed.
	 */
	private String datesend="";
	/**
	 * Created anew in each parseList run and used to transform email, PAN, mobile and date of
	 * birth.
	 */
	public Encryption encryption;
	public boolean excelRequested=false;
	
	/**
	 * Public no-argument constructor, which the fragment framework needs in order to re-create the
	 * fragment.
	 */
	public ClientOpeningFragment() {
		new DecimalFormat("0.00");
	}
	
	@SuppressLint("RestrictedApi") 
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) 
	{
		// Inflated outside the try, so the method still returns the view if a later wiring step
		// throws; any listeners after that step are then not attached.
		rootView = inflater.inflate(R.layout.fragment_client_acc_open, container, false);
		try
		{
			this.reportLayout= (LinearLayout) rootView.findViewById(R.id.reportLayout);
			this.totalView= (LinearLayout) rootView.findViewById(R.id.totalview);
			this.trailListView = (ListView) rootView.findViewById(R.id.lstTrailList);
			this.loadingView = (RotateLoading) rootView.findViewById(R.id.basic);
			this.searchBox = (EditText)rootView.findViewById(R.id.search);
			this.totalNetDebitView = (TextView)rootView.findViewById(R.id.txttotnetdr);
			TextView txtTotalNetCredit =(TextView)rootView.findViewById(R.id.txttotalnetcr);
			this.pdfButton = (ImageView)rootView.findViewById(R.id.pdf);
			this.excelButton = (ImageView)rootView.findViewById(R.id.excel);

			// The Excel button is hidden when the package name contains this marker, and again at
			// the IsExcelEnabled check, so either condition removes it.
			if(Constants.appPackage.trim().contains("adityabirlabr"))
			{
				excelButton.setVisibility(View.GONE);
			}


			// With an empty list a tap does nothing; otherwise a confirmation dialog decides
			// whether an export request is sent.
			this.pdfButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) 
				{
					if(clientList.isEmpty()==true)
					{

					}
					else
					{
						// Set before the dialog so that the later ServiceCall keeps the report
						// layout visible while the export is fetched.
						requestType="refresh";
						AlertDialog alertDialog2 = android.support.v4.media.AppHelpers.messageDialog(new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme), "Alert", false, "Do you want to Download and Share Pdf ?");
						alertDialog2.setButton("NO", new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog, int which) 
							{
							}
						});
						alertDialog2.setButton2("YES", new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog, int which) 
							{
								// Clearing the other flag keeps the two export paths exclusive;
								// the spinner runs until fileHandler stops it on success, error or
								// exception.
								pdfRequested=true;
								excelRequested=false;
								loadingView.start();
								ServiceCall();
							}
						});
						alertDialog2.show();
					}
				}
			});

			if(!Constants.IsExcelEnabled){
				excelButton.setVisibility(View.GONE);
			}
			// Same flow as the PDF button, but sets excelRequested, so ServiceCall sends the
			// "~XLS" menu name; the success response still goes to DownloadDoc.DownPdf.
			excelButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view)
				{
					if(clientList.isEmpty()==true)
					{}
					else
					{
						requestType="refresh";
						AlertDialog alertDialog2 = AppUtils.createDialog(new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme), "Alert",R.drawable.excel, false, "Do you want to Download and Share Excel ?");
						alertDialog2.setButton("NO", new DialogInterface.OnClickListener() 
						{

							public void onClick(DialogInterface dialog, int which) 
							{
							}
						});
						alertDialog2.setButton2("YES", new DialogInterface.OnClickListener() 
						{

							public void onClick(DialogInterface dialog, int which) 
							{
								pdfRequested=false;
								excelRequested=true;
								loadingView.start();
								ServiceCall();
							}
						});
						alertDialog2.show();
					}
				}
			});
				
			// Row taps open the detail popup built in onItemClick.
			this.trailListView.setOnItemClickListener(this);
			// Started before the cached data is parsed; the handler's message 1 stops it, and so
			// do the failure paths.
			this.loadingView.start();

			this.swipeRefresh = (SwipeRefreshLayout)  rootView.findViewById(R.id.swipeToRefresh);
			this.swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_bright, 
				                                  android.R.color.holo_green_light,
				                                  android.R.color.holo_orange_light,
				                                  android.R.color.holo_red_light);
			
			// A pull clears both export flags so that the response is reparsed into the list
			// rather than downloaded, and clears the search text so that an old filter does not
			// hide the new rows.
			this.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() 
			{
				@Override
				public void onRefresh() 
				{
					try
					{
						  requestType="refresh";
						  pdfRequested=false;
						  excelRequested=false;
						  searchBox.setText("");
						  searchBox.clearFocus();
						  // The list and search box stay disabled until the handler or an error
						  // path enables them again.
						  trailListView.setEnabled(false);
						  searchBox.setEnabled(false);
						  ServiceCall();
					}
					catch(Exception e)
					{
						String msg=e.getMessage();
						trailListView.setEnabled(true);
						searchBox.setEnabled(true);
					}
				}	
			}); 
			// After each edit the text is lower-cased in the default locale and passed to
			// adapter.filter; before the first adapter exists the call throws and the catch
			// enables the controls.
			searchBox.addTextChangedListener(new TextWatcher() 
			{
                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {
                }
                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                }
                @Override
                public void afterTextChanged(Editable editable)
                {
                	try
                	{
                		String text = searchBox.getText().toString().toLowerCase(Locale.getDefault());
                		adapter.filter(text);
                	}
                	catch(Exception e)
                	{
                		String msg=e.getMessage();
                		trailListView.setEnabled(true);
    					searchBox.setEnabled(true);
                	}
                }
			});


			// The first load does not call the service: it reuses the response text already stored
			// in Constants.ServiceResp.
			Thread t= new Thread()
			{
				public void run()
				{
					try
					{
						// An empty cached response shows a generic alert after 500 ms on the main
						// looper; nothing is parsed, and the spinner keeps running.
						if(Constants.ServiceResp.equals(""))
				    	{
							new Handler(Looper.getMainLooper()).postDelayed(new Runnable() 
							{
								@Override
								public void run() 
								{
					    			AlertDialog altInvalidAccess = android.support.v4.media.AppHelpers.messageDialog(new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme), "Alert", false, "Something went wrong.Please Try Again Later");
									altInvalidAccess.setButton("OK", new DialogInterface.OnClickListener() 
									{
										@Override
										public void onClick(DialogInterface dialog, int which) 
										{
										}
									});
									altInvalidAccess.show();
				    			}
							}, 500L);																				
				     	}
						else
						{
							// The limit of -1 keeps trailing empty fields, so "x~12.50~{...}"
							// gives rsp[1] = "12.50" and rsp[2] = the JSON. With fewer than three
							// fields, rsp[2] throws, and the catch stops the spinner.
							final String[] rsp=Constants.ServiceResp.split("\\~", -1);
							String respData=rsp[2];
							// The total is set through the main looper because this runs on the
							// worker thread, while parseList continues on the same worker.
							new Handler(Looper.getMainLooper()).post(new Runnable() 
							{
								@Override
								public void run() 
								{
									totalNetDebitView.setText(rsp[1]);
								}
							});
							parseList(respData);
						}
					}
					catch (Exception e)
					{
						String msg=e.getMessage();
						new Handler(Looper.getMainLooper()).postDelayed(new Runnable() 
						{
							@Override
							public void run() 
							{
								loadingView.stop();
			    			}
						}, 500L);		
					}
				}
			};	
			
			// Built with no looper argument, so it binds to the thread running onCreateView,
			// normally the main thread; that is what lets handleMessage touch views.
			handler = new Handler() 
			{
				@Override
				public void handleMessage(Message msg)
				{
					if(msg.what == 1)
					{
						try
						{
							reportLayout.setVisibility(View.VISIBLE);
							totalView.setVisibility(View.VISIBLE);
							loadingView.stop();
						    searchBox.setEnabled(true);
						    trailListView.setEnabled(true);
						    // A new adapter over the current clientList is needed because
						    // parseList replaces the list object, and the old adapter would still
						    // refer to the previous one.
						    adapter = new CustAdaOpenDt(getActivity(), clientList);
						    trailListView.setAdapter(adapter);
						    if(requestType.equals("refresh"))
						    {
						    	Toast.makeText(getActivity(),"Data Refreshed", Toast.LENGTH_SHORT).show();
						    	swipeRefresh.setRefreshing(false);
							}
						}
						catch(Exception e)
						{
							String errMsg=e.getMessage();
						}
					}
				}
			};	
			// Started once the handler exists, so its message 1 always has a receiver.
			t.start();
		} 
		catch (Exception e) 
		{
			String msg=e.getMessage();
		}
		return rootView;
	}
	
	
    /**
     * Builds the "Clientopening" request from the filters in Constants.UIdata and the login
     * constants, then hands it to initiateSerViceCall; it returns before any response arrives.
     */
    private void ServiceCall()
    {
		try 
		{
			responseMessage="";
			requestState = "start";
			try
			{
				// Hides the soft keyboard; if nothing has focus, getCurrentFocus returns null, and
				// the catch makes that a no-op.
				InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE); 
				inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
			}
			catch (Exception e) 
			{
				e.getMessage();
			}

			// Only a request that is not a refresh hides the report layout while it waits.
			if(requestType.equals("refresh")==true)
			{
				
			}
			else
			{
				reportLayout.setVisibility(View.INVISIBLE);
				totalView.setVisibility(View.VISIBLE);
			}
			// UIdata is pipe-separated as from-date|to-date|status|trade-status; the -1 limit
			// keeps empty fields, and with fewer than four fields the indexing throws, so the
			// outer catch skips the request.
			String [] dt=Constants.UIdata.split("\\|", -1);
			String cFrom =dt[0];
			String cTo =dt[1];
			String cStatus =dt[2];
			String cTrdSt =dt[3];
			// Credentials are passed through AESUtils.et and trimmed before they are sent.
			String entUserId = AESUtils.et(Constants.LD_UID).trim();
			String entPassword = AESUtils.et(Constants.LD_PWD).trim();
			// Eleven named properties; each index below is given one name and one value, and they
			// go out together as the call's parameters.
			PropertyInfo[]  prp = { new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),new PropertyInfo(), new PropertyInfo()};
			prp[0].setName("lcDataString");prp[0].setValue(Constants.LD_ConStr);
			prp[1].setName("lcUserName");prp[1].setValue(entUserId);
			prp[2].setName("lcPassword");prp[2].setValue(entPassword);
			prp[3].setName("lcFirmNumber");prp[3].setValue(Constants.ConLDFirmNum);
			prp[4].setName("lcFinancialYear");prp[4].setValue(Constants.ConLDFinYrs);
			prp[5].setName("lcBranchId");prp[5].setValue(Constants.ConBranchId.trim());
			prp[6].setName("lcStartDate");prp[6].setValue(cFrom);
			prp[7].setName("lcEndDate");prp[7].setValue(cTo);
			prp[8].setName("tcStatus");prp[8].setValue(cStatus);
				
			prp[9].setName("lcMenuName"); 

			// PDF is checked first, so if both flags were set the "~PDF" suffix would win; with
			// neither set the plain menu name asks for list data.
			if(pdfRequested){
				prp[9].setValue("Client Opening Date~PDF");
			}
			else if(excelRequested){
				prp[9].setValue("Client Opening Date~XLS");
			}
			else{
				prp[9].setValue("Client Opening Date");
			}
			prp[10].setName("tnTradestatus");prp[10].setValue(cTrdSt);
		    // Clears the search so that the adapter filter is reset before new data arrives.
		    searchBox.setText("");
		    searchBox.clearFocus();
			initiateSerViceCall("Clientopening",prp);
			// Set right after the worker thread starts, not when the response comes back.
			Constants.call="comp";
		}
		catch (Exception e)
		{
			String msg=e.getMessage();
		}
	}
    	
    /**
     * Runs AndroidUtils.callWebService on a new thread, and fileHandler then routes the response
     * by its prefix; the UI work in each branch is posted to the main looper.
     */
    private void initiateSerViceCall(final String methodName,final PropertyInfo[] prpty)
	{
        Thread thread = new Thread(new Runnable()
        {
            @SuppressLint("LongLogTag")  public void run()
            {
                try 
                {
	        		String response =  AndroidUtils.callWebService(methodName, prpty);
	        		Message msg = new Message();
	        		msg.obj = response;
	        		// Responses that arrive while requestState is "stop" are dropped without any
	        		// UI change.
	        		if(requestState.equals("stop") ==false)
	    		    {
	        			// The session-expired text is checked before fileHandler, because its
	        			// generic "01~" branch would otherwise show it as an ordinary alert.
	        			if(response.startsWith("01~Session Expired, Please Re-login"))
						{
							AndroidUtils.sessionAlert(getContext());
						}
						else
						{
	        				fileHandler(response);
						}
			        }
                }
                catch(Exception ex)
                {
                    try
                    {
                    	String msg=ex.getMessage();
                    	new Handler(Looper.getMainLooper()).post(new Runnable() {
                    		@Override
                    		public void run() {
                    			loadingView.stop();
                    			trailListView.setEnabled(true);
                    			searchBox.setEnabled(true);
                    			swipeRefresh.setRefreshing(false);
                    		}
                    	});
                    }
                    catch(Exception e)
                    {
                        return;
                    }
                }
            }

            // Stores the response in responseMessage first, because the delayed alerts below read
            // it from there.
            private void fileHandler(final String response){
                try{
                    responseMessage = response;
                    // Timeout, unresolved host, empty response or HTTP 500 text leads, after 1000
                    // ms, to a "Server cannot be connected" alert whose OK button restores the
                    // controls.
                    if (response.equals("java.net.SocketTimeoutException") || response.trim().contains("No address associated with hostname") ||response.trim().equals("") || response.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") || response.trim().equals("") || response.trim().equals("java.net.SocketTimeoutException") || response.trim().contains("No address associated with hostname")) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    AlertDialog.Builder alertDialog2 = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme);
                                    final AlertDialog alert = alertDialog2.create();
                                    alert.setTitle("Alert");
                                    alert.setCancelable(false);
                                    alert.setMessage("Server cannot be connected\nPlease Try Later");
                                    alert.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            loadingView.stop();
                                            trailListView.setEnabled(true);
                                            searchBox.setEnabled(true);
                                            swipeRefresh.setRefreshing(false);
                                        }
                                    });
                                    alert.show();
                                } catch (Exception e) {
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            loadingView.stop();
                                            trailListView.setEnabled(true);
                                            searchBox.setEnabled(true);
                                            swipeRefresh.setRefreshing(false);
                                        }
                                    }, 10L);
                                }
                            }
                        }, 1000L);
                    } else if (response.trim().startsWith("99~")) {
                        // Success: field 1 is handed to the downloader on export, field 2 holds the report JSON
                        final String[] rsp =responseMessage.split("\\~", -1);
                        // For an export, field 1 of the "99~" response goes to DownloadDoc on the
                        // main thread, and the list itself is left unchanged.
                        if(pdfRequested || excelRequested){
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    loadingView.stop();
                                    trailListView.setEnabled(true);
                                    searchBox.setEnabled(true);
                                    swipeRefresh.setRefreshing(false);
                                    DownloadDoc dd = new DownloadDoc(getActivity());
                                    dd.DownPdf(rsp[1]);
                                }
                            });
                        }
                        else{
                            try {
                                // A plain refresh reparses field 2. parseList then signals
                                // message 1, and the handler rebuilds the adapter from the result.
                                parseList(rsp[2]);
                            } catch (Exception Ex) {
                                String msg = Ex.getMessage();
                            }
                        }
                    } else if (response.startsWith("01~")) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AlertDialog alert = android.support.v4.media.AppHelpers.titleDialog(new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme), false, "Alert");
                                alert.setMessage(responseMessage.trim().substring(3));
                                alert.setIcon(R.drawable.spam);
                                alert.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        loadingView.stop();
                                        trailListView.setEnabled(true);
                                        searchBox.setEnabled(true);
                                        swipeRefresh.setRefreshing(false);
                                    }
                                });
                                alert.show();
                            }
                        }, 50L);
                    } else {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AlertDialog alert = android.support.v4.media.AppHelpers.titleDialog(new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme), false, "Alert");
                                alert.setMessage(responseMessage.trim());
                                alert.setIcon(R.drawable.spam);
                                alert.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        loadingView.stop();
                                        trailListView.setEnabled(true);
                                        searchBox.setEnabled(true);
                                        swipeRefresh.setRefreshing(false);
                                    }
                                });
                                alert.show();
                            }
                        }, 50L);
                    }
                } catch (Exception ex) {
                    String k1 = ex.getMessage();
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadingView.stop();
                            trailListView.setEnabled(true);
                            searchBox.setEnabled(true);
                            swipeRefresh.setRefreshing(false);
                        }
                    }, 10L);
                }
            }
        });
        thread.start();  
	}
    
    /**
     * Parses a JSON object's "GT" array into OpenDtGetSet rows. Each field is copied only when its
     * key is present, not blank and not the text "null"; otherwise it is stored as "". It runs on
     * a worker thread, from the first load or from fileHandler.
     */
    private void parseList(String responseJson)
    {
    	try
    	{
			DecimalFormat df = new DecimalFormat("0.00");
			encryption =new Encryption();
    		JSONObject jsonObject=new JSONObject(responseJson);
			JSONArray jsonArray = jsonObject.getJSONArray("GT");
    		
    		
    		// An empty array keeps the previous clientList and shows "No Record Found" instead of
    		// sending message 1.
    		if (jsonArray.length() != 0)
    		{
    			
                // A new list replaces the old one, so the adapter still on screen holds the
                // previous rows until message 1 rebinds it.
                clientList = new ArrayList();
                
                for(int i = 0; i<jsonArray.length();i++)
                {
                	OpenDtGetSet cus = new  OpenDtGetSet();
                    JSONObject row = jsonArray.getJSONObject(i);
                    if(row.has("OOWNCODE") && !row.getString("OOWNCODE").trim().equals("") && !row.getString("OOWNCODE").equals("null"))
    				{
                    	cus.set_clientCode(row.getString("OOWNCODE"));
    				}
    				else
    				{
    					cus.set_clientCode("");
    				}
                    
                    if(row.has("FIBSACCT") && !row.getString("FIBSACCT").trim().equals("") && !row.getString("FIBSACCT").equals("null"))
    				{
                    	cus.set_clientName(row.getString("FIBSACCT"));
    				}
    				else
    				{
    					cus.set_clientName("");
    				}
                    
                    // Converts the ISO-style "yyyy-MM-dd'T'HH:mm:ss" value to day-first 12-hour
                    // text, so hour 14 becomes 02 with the PM marker. parse reads only a prefix,
                    // so trailing text after the seconds is ignored. On a ParseException the
                    // opening date is left unset for that row.
                    if(row.has("DOPENINGDATE") && !row.getString("DOPENINGDATE").trim().equals("") && !row.getString("DOPENINGDATE").equals("null"))
    				{
                    	try
    					{
    						String date=row.getString("DOPENINGDATE").trim();
    						openingDate =(Date)new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(date);
    						datesend=new SimpleDateFormat("dd/MM/yyyy hh:mm:ss a").format(openingDate);	
    						cus.set_openDt(datesend);
    					}
    					catch (ParseException ex) 
    					{
    						String msg=ex.getMessage();
    						
    					}    
    				}
    				else
    				{
    					cus.set_openDt("");
    				}
                    
                    if(row.has("BRCODE") && !row.getString("BRCODE").trim().equals("") && !row.getString("BRCODE").equals("null"))
    				{
                    	cus.set_brCode(row.getString("BRCODE"));
    				}
    				else
    				{
    					cus.set_brCode("");
    				}
                    if(row.has("ACTIVE") && !row.getString("ACTIVE").trim().equals("") && !row.getString("ACTIVE").equals("null"))
    				{
                    	cus.set_status(row.getString("ACTIVE"));
    				}
    				else
    				{
    					cus.set_status("");
    				}
                   
                    // When Constants.MaskedCheck is "Y", email, PAN and mobile pass through the
                    // matching Encryption method before storage; otherwise the raw value is kept.
                    // Only the masked mobile path trims first.
                    if(row.has("EMAIL") && !row.getString("EMAIL").trim().equals("") && !row.getString("EMAIL").equals("null"))
    				{
                    	if(Constants.MaskedCheck.equals("Y"))
  	    			  	{
  	    				   cus.set_email(encryption.Email(row.getString("EMAIL")));
				    	}  
  	    				else
  	    				{
  	    					cus.set_email(row.getString("EMAIL"));
  	    				}
    				}
    				else
    				{
    					cus.set_email("");
    				}
                    
                   
                    if(row.has("CTERMCODE") && !row.getString("CTERMCODE").trim().equals("") && !row.getString("CTERMCODE").equals("null"))
    				{
                    	cus.set_termcode(row.getString("CTERMCODE"));
    				}
    				else
    				{
    					cus.set_termcode("");
    				}
                   
                    if(row.has("PANGIR") && !row.getString("PANGIR").trim().equals("") && !row.getString("PANGIR").equals("null"))
    				{
                    	if(Constants.MaskedCheck.equals("Y"))
  	    			  	{
  	    				   cus.set_pan(encryption.Pan(row.getString("PANGIR")));
				    	} 
  	    				else
  	    				{
  	    					cus.set_pan(row.getString("PANGIR"));
  	    				}
    				}
    				else
    				{
    					cus.set_pan("");
    				}
                  
                    if(row.has("DPCODE") && !row.getString("DPCODE").trim().equals("") && !row.getString("DPCODE").equals("null"))
    				{
                    	cus.set_DpCode(row.getString("DPCODE"));
    				}
    				else
    				{
    					cus.set_DpCode("");
    				}
                    if(row.has("DPID") && !row.getString("DPID").trim().equals("") && !row.getString("DPID").equals("null"))
    				{
                    	cus.set_Dpid(row.getString("DPID"));
    				}
    				else
    				{
    					cus.set_Dpid("");
    				}
                    
                    
                    
                    if(row.has("CMOBILE") && !row.getString("CMOBILE").trim().equals("") && !row.getString("CMOBILE").equals("null"))
    				{
                    	if(Constants.MaskedCheck.equals("Y"))
  	    			  	{
                    		cus.set_mobile(encryption.mobile(row.getString("CMOBILE").trim()));
				    	}  
                    	else
                    	{
                    		cus.set_mobile(row.getString("CMOBILE"));
                    	}
    				}
    				else
    				{
    					cus.set_mobile("");
    				}
                    
                    
                    // The date of birth always passes through encryption.Date, whatever
                    // MaskedCheck is, and the result is trimmed.
                    if(row.has("DDATEOFBIRTH") && !row.getString("DDATEOFBIRTH").trim().equals("") && !row.getString("DDATEOFBIRTH").equals("null"))
    				{
                    	String dobdate=row.getString("DDATEOFBIRTH");
                    	 String dte =  encryption.Date(dobdate); 
                    	 cus.set_DOB(dte.trim());
    				}
    				else
    				{
    					cus.set_DOB("");
    				}
                   
                
                    
                    clientList.add(cus);
                }
                    // Sent once, after every row is added, so the handler sees the complete list.
                    handler.sendEmptyMessage(1);
    		}
    		else
    		{
    			new Handler(Looper.getMainLooper()).postDelayed(new Runnable()
        		{
        			public void run()
        			{
        				// Shown after 1000 ms; its OK button hides the report and total layouts
        				// and ends the refresh spinner.
        				AlertDialog altInvalidAccess = android.support.v4.media.AppHelpers.iconMessageDialog(new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme), "Alert", false, "No Record Found", R.drawable.spam);
        				altInvalidAccess.setButton("OK", new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) 
							{
								
									loadingView.stop();
									reportLayout.setVisibility(View.GONE);
									totalView.setVisibility(View.GONE);
									swipeRefresh.setRefreshing(false); 
		                      	
							}
						});
        				altInvalidAccess.show();
        			}
            	}, 1000L);
    		}
    	}
    	catch (final Exception e)
    	{
    		new Handler(Looper.getMainLooper()).postDelayed(new Runnable()
    		{
    			public void run()
    			{
    				loadingView.stop();
    				swipeRefresh.setRefreshing(false);
    				Toast.makeText(getActivity(),e.getMessage(),Toast.LENGTH_SHORT).show();
    			}
        	}, 100L);
    	}
    }
    

	/**
	 * Opens a popup for the tapped row, reading clientList at the tapped position: the code, the
	 * capitalised name and the opening date go in the three headers, and nine label/value pairs
	 * follow, each value prefixed with ": ".
	 */
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,long id) 
	{
		try
		{
			final Dialog dialog = new Dialog(getActivity(),R.style.Theme_Dialog);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setCancelable(true);
			dialog.setContentView(R.layout.popup_threecommon_detailview);
			
			TextView h1 = (TextView)dialog.findViewById(R.id.h1);
			TextView h2 = (TextView)dialog.findViewById(R.id.h2);
			TextView h3 = (TextView)dialog.findViewById(R.id.h3);
			TextView lblc1 = (TextView)dialog.findViewById(R.id.lblc1);
			TextView lblc2 = (TextView)dialog.findViewById(R.id.lblc2);
			TextView lblc3 = (TextView)dialog.findViewById(R.id.lblc3);
			TextView lblc4 = (TextView)dialog.findViewById(R.id.lblc4);
			TextView lblc5 = (TextView)dialog.findViewById(R.id.lblc5);
			TextView lblc6 = (TextView)dialog.findViewById(R.id.lblc6);
			TextView lblc7 = (TextView)dialog.findViewById(R.id.lblc7);
			TextView lblc8 = (TextView)dialog.findViewById(R.id.lblc8);
			TextView lblc9 = (TextView)dialog.findViewById(R.id.lblc9);
			TextView txtc1 = (TextView)dialog.findViewById(R.id.txtc1);
			TextView txtc2 = (TextView)dialog.findViewById(R.id.txtc2);
			TextView txtc3 = (TextView)dialog.findViewById(R.id.txtc3);
			TextView txtc4 = (TextView)dialog.findViewById(R.id.txtc4);
			TextView txtc5 = (TextView)dialog.findViewById(R.id.txtc5);
			TextView txtc6 = (TextView)dialog.findViewById(R.id.txtc6);
			TextView txtc7 = (TextView)dialog.findViewById(R.id.txtc7);
			TextView txtc8 = (TextView)dialog.findViewById(R.id.txtc8);
			TextView txtc9 = (TextView)dialog.findViewById(R.id.txtc9);

			OpenDtGetSet rd=(OpenDtGetSet) clientList.get(position);
			// Marks the tapped row in the adapter; if the adapter is still null, the catch
			// swallows the exception and no popup appears.
			adapter.setSelectedIndex(position);
			h1.setText(rd.get_clientCode());
			h2.setText(AndroidUtils.capitalize(rd.get_clientName()));
			h3.setText(rd.get_openDt());
			lblc1.setText("Br. Code"); 
		    lblc2.setText("Status");
		    lblc3.setText("Term Code");
		    lblc4.setText("PAN #"); 
		    lblc5.setText("DP Code"); 
		    lblc6.setText("DP ID");
		    lblc7.setText("Email");
		    lblc8.setText("Mobile");
		    lblc9.setText("D.O.B");
		    txtc1.setText(": " +rd.get_brCode());
	    	txtc2.setText(": " +rd.get_status());
	    	txtc3.setText(": " + rd.get_termcode());
	    	txtc4.setText(": " +rd.get_pan());
	    	txtc5.setText(": " +rd.get_DpCode());
	    	txtc6.setText(": " + rd.get_Dpid());
	    	txtc7.setText(": " + rd.get_email());
	    	txtc8.setText(": " +rd.get_mobile());
	    	txtc9.setText(": " +rd.get_DOB());
	    	
	    	dialog.show(); 
		}
		catch(Exception e)
		{
			String msg=e.getMessage();
		}
	}
}
