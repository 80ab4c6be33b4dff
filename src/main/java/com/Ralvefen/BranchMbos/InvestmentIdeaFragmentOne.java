/*
 * Shows a list of research ideas and lets the user fetch a report for one of them. On creation it
 * parses a cached response held in Constants.ServiceResp on a worker thread. A swipe refresh calls
 * the getResearchdetails SOAP method through ServiceCall and initiateSerViceCall. Tapping a row
 * asks for confirmation, then calls getResearchdetdownload through ServiceCallDownload and
 * initiateSerViceCallDownload and opens the returned file with a view intent. Network calls and
 * JSON parsing run off the UI thread, and every view change is posted to the main looper. The
 * worker threads and the posted runnables share the fields requestMode, serviceStatus,
 * responseText and ideaList.
 */
package com.Ralvefen.BranchMbos;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.Ralvefen.Common.AESUtils;
import com.Ralvefen.Common.AndroidUtils;
import com.Ralvefen.Common.Constants;
import com.Ralvefen.Common.Encryption;
import com.Ralvefen.CustomAdapter.CustAdaInvevestIdea;
import com.Ralvefen.CustomAdapter.InvestGetset;
import com.victor.loading.rotate.RotateLoading;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Also acts as the list's item-click listener, so rows map back to ideaList by position.
 */
public class InvestmentIdeaFragmentOne extends Fragment implements AdapterView.OnItemClickListener
{
	public View rootView;
	public LinearLayout reportLayout;
	public ListView listView;
	public ImageView excelButton;
	public EditText searchBox;
	public RotateLoading loadingView;
	public SwipeRefreshLayout swipeRefreshLayout;
	/**
	 * requestMode "refresh" marks a swipe refresh: the report stays visible and a toast confirms
	 * the reload. serviceStatus is "start" while a request runs and becomes "stop" in onDetach so
	 * late responses are dropped. responseText keeps the last raw reply so the delayed dialog
	 * runnables can read it.
	 */
	public String requestMode="",serviceStatus="",responseText="";
	/**
	 * Replaced wholesale by each successful parseList and handed to the adapter, so a row position
	 * is also an index into this list.
	 */
	public ArrayList ideaList=new ArrayList();
	public Handler handler=null;
	public InvestmentIdeaFragmentOne() {
		super();
		new DecimalFormat("0.00");
	}

	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState)
	{
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		rootView=inflater.inflate(R.layout.fragment_investment_idea_one,container,false);
		try
		{
			reportLayout=(LinearLayout)rootView.findViewById(R.id.reportLayout);
			LinearLayout Header_layout=(LinearLayout)rootView.findViewById(R.id.totalview);
			listView=(ListView)rootView.findViewById(R.id.lstTrailList);
			loadingView=(RotateLoading)rootView.findViewById(R.id.basic);
			searchBox=(EditText)rootView.findViewById(R.id.search);
			swipeRefreshLayout=(SwipeRefreshLayout)rootView.findViewById(R.id.swipeToRefresh);
			excelButton=rootView.findViewById(R.id.excel);
			listView.setOnItemClickListener(this);

			// When the app package name contains this marker, the export button is removed from
			// the layout altogether.
			if(Constants.appPackage.trim().contains("samplebrokerbr"))
			{
				excelButton.setVisibility(View.GONE);
			}

			// Parses the cached response on a worker thread so JSON parsing does not block
			// onCreateView. The view is returned before parsing finishes, and the list appears
			// only when parseList posts its adapter.
			new Thread()
			{
				public void run()
				{
					try
					{
						// An empty cache means there is nothing to show, so an alert is posted to
						// the main looper after 500 ms, because dialogs must be built on the UI
						// thread. Its OK button only dismisses it.
						if(Constants.ServiceResp.equals(""))
						{
							new Handler(Looper.getMainLooper()).postDelayed(new Runnable()
							{
								public void run()
								{
									AlertDialog alertDialog2 = new AlertDialog.Builder(getContext(), R.style.MyAlertDialogTheme).create();
									alertDialog2.setTitle("Alert");
									alertDialog2.setCancelable(false);
									alertDialog2.setMessage("Something went wrong.Please Try Again Later");
									alertDialog2.setButton("OK", new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int id) {
										}
									});
									alertDialog2.show();
								}
							}, 500);
						}
						else
						{
							// Replies are '~'-separated, and the limit of -1 keeps trailing empty
							// fields. For "99~msg~{json}", str[2] is the JSON. A reply with fewer
							// than three fields throws, and the catch below stops the spinner.
							String[] str=Constants.ServiceResp.split("\\~",-1);
							String ideasJson=str[2];
							parseList(ideasJson);
						}
					}
					catch(Exception ex)
					{
						ex.getMessage();
						new Handler(Looper.getMainLooper()).postDelayed(new Runnable()
						{
							public void run()
							{
								loadingView.stop();
							}
						},50);
					}
				}
			}.start();

			swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
					android.R.color.holo_orange_light, android.R.color.holo_red_light);
			// The refresh listener runs on the UI thread, and ServiceCall starts the worker thread
			// itself, so the gesture never waits on the network.
			swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
			{
				public void onRefresh()
				{
					try
					{
						// Set before ServiceCall so it keeps the report layout visible, and so
						// parseList later shows the "Data Refreshed" toast and ends the refresh
						// animation.
						requestMode="refresh";
						searchBox.setText("");
						searchBox.clearFocus();
						ServiceCall();
					}
					catch(Exception ex)
					{
						ex.getMessage();
						listView.setEnabled(true);
						searchBox.setEnabled(true);
					}
				}
			});
		}
		catch(Exception ex)
		{
			ex.getMessage();
		}
		return rootView;
	}
	public String MyPREFERENCES = "LoginPref";
	/**
	 * Prepares and starts the list request. It blocks touches, hides the keyboard, builds six
	 * named SOAP parameters and hands them to initiateSerViceCall, which does the network work.
	 */
	private void ServiceCall()
	{
		try
		{
			responseText="";
			serviceStatus="start";
			searchBox.setText("");
			searchBox.clearFocus();
			try
			{
				// FLAG_NOT_TOUCHABLE makes the whole activity window ignore touches until a result
				// path clears it. Each branch in initiateSerViceCall's handler and in parseList
				// ends with clearFlags, so any new branch must clear it too or the screen stays
				// frozen.
				getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
						WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
				InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				// getCurrentFocus can be null when nothing has focus. The resulting exception is
				// caught by this inner try, so the request still goes out.
				imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
			}
			catch(Exception e)
			{
				e.getMessage();
			}
			// Only a first or manual load hides the report. A refresh keeps the current rows on
			// screen under the refresh indicator.
			if(!requestMode.equals("refresh"))
			{
				reportLayout.setVisibility(View.INVISIBLE);
			}
			// The stored user id and password pass through AESUtils.et before they are sent as
			// parameters.
			String LD_UName=AESUtils.et(Constants.LD_UID).trim();
			String LD_Pwd=AESUtils.et(Constants.LD_PWD).trim();

			// The SOAP parameter names must match the web method's expected names. Values come
			// from shared Constants set elsewhere at login.
			PropertyInfo[] pInfo = { new PropertyInfo(), new PropertyInfo(),
					new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
					new PropertyInfo()};

			pInfo[0].setName("lcDataString"); pInfo[0].setValue(Constants.LD_ConStr);
			pInfo[1].setName("lcUserName"); pInfo[1].setValue(LD_UName);
			pInfo[2].setName("lcPassword"); pInfo[2].setValue(LD_Pwd);
			pInfo[3].setName("lcFirmNumber"); pInfo[3].setValue(Constants.ConLDFirmNum);
			pInfo[4].setName("lcFinancialYear"); pInfo[4].setValue(Constants.ConLDFinYrs);
			pInfo[5].setName("lcBranchId"); pInfo[5].setValue(Constants.ConBranchId);
			initiateSerViceCall("getResearchdetails",pInfo);
		}
		catch(Exception e)
		{
			e.getMessage();
		}
	}
	/**
	 * Builds the same six parameters plus the selected row's scrip code and research id for the
	 * report request. Unlike ServiceCall it leaves the window touchable, so its result handlers do
	 * not clear the touch flag.
	 */
	private void ServiceCallDownload(String ScripCode,String ResearchId)
	{
		try
		{
			responseText="";
			serviceStatus="start";
			try
			{
				InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
			}
			catch(Exception e)
			{
				e.getMessage();
			}
			String LD_UName=AESUtils.et(Constants.LD_UID).trim();
			String LD_Pwd=AESUtils.et(Constants.LD_PWD).trim();

			PropertyInfo[] pInfo = { new PropertyInfo(), new PropertyInfo(),
					new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
					new PropertyInfo(), new PropertyInfo(),
					new PropertyInfo()};

			pInfo[0].setName("lcDataString"); pInfo[0].setValue(Constants.LD_ConStr);
			pInfo[1].setName("lcUserName"); pInfo[1].setValue(LD_UName);
			pInfo[2].setName("lcPassword"); pInfo[2].setValue(LD_Pwd);
			pInfo[3].setName("lcFirmNumber"); pInfo[3].setValue(Constants.ConLDFirmNum);
			pInfo[4].setName("lcFinancialYear"); pInfo[4].setValue(Constants.ConLDFinYrs);
			pInfo[5].setName("lcBranchId"); pInfo[5].setValue(Constants.ConBranchId);
			pInfo[6].setName("tcScripcode"); pInfo[6].setValue(ScripCode);
			pInfo[7].setName("tcResearchId"); pInfo[7].setValue(ResearchId);
			initiateSerViceCallDownload("getResearchdetdownload",pInfo);
		}
		catch(Exception e)
		{
			e.getMessage();
		}
	}

	/**
	 * Runs the SOAP call on a new thread, then drops the reply, shows the session alert, or sends
	 * it to fileHandler for classification.
	 */
	private void initiateSerViceCall(final String methodName, final PropertyInfo[] pInfo)
	{
		Thread thread;
		thread = new Thread() {
			@Override
			public void run() {
				try
				{
					String resp = AndroidUtils.callWebService(methodName, pInfo);
					Message msg = new Message();
					msg.obj = resp;

					// After onDetach has set "stop", the reply is ignored, so no view or dialog of
					// a detached fragment is touched.
					if (serviceStatus.equals("stop"))
					{

					} else
					{
						// This prefix is checked before fileHandler, so a session expiry gets
						// AndroidUtils.sessionAlert rather than the generic "01~" dialog.
						if(resp.startsWith("01~Session Expired, Please Re-login"))
						{
							AndroidUtils.sessionAlert(getContext());
						}
						else
						{
							fileHandler(resp);
						}
					}
				}
				catch (Exception e)
				{
					e.getMessage();

					// The network call threw, for example on a null reply at startsWith, so the UI
					// is unlocked on the main thread without any message.
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						public void run() {
							loadingView.stop();
							listView.setEnabled(true);
							searchBox.setEnabled(true);
							swipeRefreshLayout.setRefreshing(false);
							getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
						}
					});
				}
			}

			// Sorts the reply by content. Transport failures (socket timeout, host lookup error,
			// HTTP 500, empty text) show a server dialog after one second. "99~" is data, "01~" is
			// a server message, and any other text is shown as is.
			private void fileHandler(String result)
			{
				try
				{
					// Stored in the shared field because the runnables posted below run later and
					// read responseText, not the parameter.
					responseText = result;
					if (responseText.equals("java.net.SocketTimeoutException")
							|| responseText.trim().contains("No address associated with hostname")
							|| responseText.trim().equals("")
							|| responseText.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500")
							|| responseText.trim().equals("")
							|| responseText.trim().equals("java.net.SocketTimeoutException")
							|| responseText.trim().contains("No address associated with hostname")) {
						new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
							public void run() {
								try
								{
									AlertDialog alertDialog2 = new AlertDialog.Builder(
											getContext(),R.style.MyAlertDialogTheme).create();
									alertDialog2.setTitle("Alert");
									alertDialog2.setCancelable(false);
									alertDialog2.setMessage("Server cannot be connected\nPlease Try Later");
									alertDialog2.setButton("OK", new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int id) {
											loadingView.stop();
											listView.setEnabled(true);
											searchBox.setEnabled(true);
											swipeRefreshLayout.setRefreshing(false);
											getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
										}
									});
									alertDialog2.show();
								}
								catch (Exception ex)
								{
									new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
										public void run() {
											loadingView.stop();
											listView.setEnabled(true);
											searchBox.setEnabled(true);
											swipeRefreshLayout.setRefreshing(false);
											getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
										}
									}, 10);
								}
							}
						}, 1000);
					}
					else if(responseText.trim().startsWith("99~"))
					{
						// data loading....
						new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
							public void run() {
								reportLayout.setVisibility(View.VISIBLE);
								loadingView.stop();
								if (getActivity() != null) {
									getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
								}
								swipeRefreshLayout.setRefreshing(false);
							}
						},100);
						// For a reply "99~ok~{"GT":[...]}", str[2] is the JSON passed to
						// parseList. A parse failure is swallowed here, and parseList has its own
						// error handling.
						String [] str=responseText.split("\\~",-1);

						try
						{
							String ideasJson=str[2];
							parseList(ideasJson);
						}
						catch(Exception exx)
						{
							exx.getMessage();
						}
					}
					else if(responseText.startsWith("01~"))
					{
						new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
							public void run() {
								AlertDialog alertDialog2 = new AlertDialog.Builder(getContext(), R.style.MyAlertDialogTheme).create();
								alertDialog2.setCancelable(false);
								alertDialog2.setTitle("Alert");
								// trim then substring(3) drops the "01~" prefix, so "01~No data
								// for branch" is shown as "No data for branch".
								alertDialog2.setMessage(responseText.trim().substring(3));
								alertDialog2.setIcon(R.drawable.spam);
								alertDialog2.setButton("OK", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {
										loadingView.stop();
										listView.setEnabled(true);
										searchBox.setEnabled(true);
										swipeRefreshLayout.setRefreshing(false);
										getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
									}
								});
								alertDialog2.show();
							}
						}, 50);
					}
					else
					{
						new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
							public void run() {
								AlertDialog alertDialog2 = new AlertDialog.Builder(getContext(),R.style.MyAlertDialogTheme).create();
								alertDialog2.setCancelable(false);
								alertDialog2.setTitle("Alert");
								// Unknown replies are shown as the whole trimmed text, so the user
								// sees whatever the service sent.
								alertDialog2.setMessage(responseText.trim());
								alertDialog2.setIcon(R.drawable.spam);
								alertDialog2.setButton("OK", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {
										loadingView.stop();
										listView.setEnabled(true);
										searchBox.setEnabled(true);
										swipeRefreshLayout.setRefreshing(false);
										getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
									}
								});
								alertDialog2.show();
							}
						}, 50);
					}
				}
				catch (Exception ex)
				{
					ex.getMessage();
					// Any exception while classifying still unlocks the window, so the screen
					// cannot stay untouchable.
					new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
						public void run() {
							loadingView.stop();
							listView.setEnabled(true);
							searchBox.setEnabled(true);
							swipeRefreshLayout.setRefreshing(false);
							getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
						}
					}, 10);
				}
			}
		};
		thread.start();
	}

	/**
	 * Mirrors initiateSerViceCall for the report request. Its handlers stop the spinner and
	 * re-enable the list and search but never touch the window flag, matching ServiceCallDownload.
	 */
	private void initiateSerViceCallDownload(final String methodName, final PropertyInfo[] pInfo)
	{
		Thread thread;
		thread = new Thread() {
			@Override
			public void run() {
				try
				{
					String resp = AndroidUtils.callWebService(methodName, pInfo);
					Message msg = new Message();
					msg.obj = resp;

					// Same stop check as the list request: a reply that arrives after onDetach is
					// dropped.
					if (serviceStatus.equals("stop"))
					{

					} else
					{
						if(resp.startsWith("01~Session Expired, Please Re-login"))
						{
							AndroidUtils.sessionAlert(getContext());
						}
						else
						{
							fileHandler(resp);
						}
					}
				}
				catch (Exception e)
				{
					e.getMessage();

					new Handler(Looper.getMainLooper()).post(new Runnable() {
						public void run() {
							loadingView.stop();
							listView.setEnabled(true);
							searchBox.setEnabled(true);
							swipeRefreshLayout.setRefreshing(false);
						}
					});
				}
			}

			private void fileHandler(String result)
			{
				try
				{
					responseText = result;
					if (responseText.equals("java.net.SocketTimeoutException")
							|| responseText.trim().contains("No address associated with hostname")
							|| responseText.trim().equals("")
							|| responseText.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500")
							|| responseText.trim().equals("")
							|| responseText.trim().equals("java.net.SocketTimeoutException")
							|| responseText.trim().contains("No address associated with hostname")) {
						// server not connected
						new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
							public void run() {
								try
								{
									// Here the dialog is built from getActivity() instead of
									// getContext(). Both return the host activity while the
									// fragment is attached.
									AlertDialog alertDialog2 = new AlertDialog.Builder(
											getActivity(),R.style.MyAlertDialogTheme).create();
									alertDialog2.setTitle("Alert");
									alertDialog2.setCancelable(false);
									alertDialog2.setMessage("Server cannot be connected\nPlease Try Later");
									alertDialog2.setButton("OK", new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int id) {
											loadingView.stop();
											listView.setEnabled(true);
											searchBox.setEnabled(true);
											swipeRefreshLayout.setRefreshing(false);
										}
									});
									alertDialog2.show();
								}
								catch (Exception ex)
								{
									new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
										public void run() {
											loadingView.stop();
											listView.setEnabled(true);
											searchBox.setEnabled(true);
											swipeRefreshLayout.setRefreshing(false);
										}
									}, 10);
								}
							}
						}, 1000);
					}
					else if(responseText.trim().startsWith("99~"))
					{
						// open the downloaded report
						final String [] str=responseText.split("\\~",-1);
						new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
							public void run() {
								try
								{
									// The name is also kept in the global Constants.Filename,
									// where other screens can read the last fetched report.
									Constants.Filename=str[1];
									loadingView.stop();
									// The URI is Constants.PathName + "pdfReports/" + name, and
									// ACTION_VIEW lets any installed app that handles that URI
									// open it. If no app can, startActivity throws and the catch
									// ignores it, but the spinner has already stopped.
									Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(Constants.PathName+"pdfReports/"+Constants.Filename));
									startActivity(intent);
								}
								catch (Exception ex)
								{
									ex.getMessage();
								}

							}
						},1000);
					}
					else if(responseText.startsWith("01~"))
					{
						new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
							public void run() {
								AlertDialog alertDialog2 = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme).create();
								alertDialog2.setCancelable(false);
								alertDialog2.setTitle("Alert");
								// The "01~" prefix is removed as in the list request, and the
								// dialog shows only the server's text.
								alertDialog2.setMessage(responseText.trim().substring(3));
								alertDialog2.setIcon(R.drawable.spam);
								alertDialog2.setButton("OK", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {
										loadingView.stop();
										listView.setEnabled(true);
										searchBox.setEnabled(true);
										swipeRefreshLayout.setRefreshing(false);
									}
								});
								alertDialog2.show();
							}
						}, 50);
					}
					else
					{
						new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
							public void run() {
								AlertDialog alertDialog2 = new AlertDialog.Builder(getActivity(),R.style.MyAlertDialogTheme).create();
								alertDialog2.setCancelable(false);
								alertDialog2.setTitle("Alert");
								alertDialog2.setMessage(responseText.trim());
								alertDialog2.setIcon(R.drawable.spam);
								alertDialog2.setButton("OK", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {
										loadingView.stop();
										listView.setEnabled(true);
										searchBox.setEnabled(true);
										swipeRefreshLayout.setRefreshing(false);
									}
								});
								alertDialog2.show();
							}
						}, 50);
					}
				}
				catch (Exception ex)
				{
					ex.getMessage();
					new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
						public void run() {
							loadingView.stop();
							listView.setEnabled(true);
							searchBox.setEnabled(true);
							swipeRefreshLayout.setRefreshing(false);
						}
					}, 10);
				}
			}
		};
		thread.start();
	}
	//---------------------------------------------------------------//
	// Json Parsing
	//---------------------------------------------------------------//
	private void parseList(String resp)
	{
		try
		{
			// Prices and market rate go through "0.00", so 1234.5 becomes "1234.50" and 7 becomes
			// "7.00". A non-numeric price throws NumberFormatException, which aborts the whole
			// parse into the outer catch.
			DecimalFormat df1=new DecimalFormat("0.00");
			JSONObject json_obj = new JSONObject(resp);
			// getJSONArray throws if "GT" is missing or not an array, which leads to the error
			// toast rather than the "No Record Found" dialog.
			JSONArray jsonArray = json_obj.getJSONArray("GT");
			if (jsonArray.length() != 0)
			{
				int i;
				i = 0;
				// A fresh list is built on each parse so the new adapter gets only this response's
				// rows.
				ideaList = new ArrayList();
				for (i = 0; i < jsonArray.length(); i++) {
					InvestGetset dpGetSet = new InvestGetset();
					JSONObject jb = jsonArray.getJSONObject(i);
					if (jb.has("CIDEATYPE") && !jb.getString("CIDEATYPE").trim().equals("") && !jb.getString("CIDEATYPE").equals("null")) {
						dpGetSet.set_IdeaType(jb.getString("CIDEATYPE"));  // Idea type
					} else {
						dpGetSet.set_IdeaType("");
					}

					if (jb.has("DIDEARECODATE") && !jb.getString("DIDEARECODATE").trim().equals("") && !jb.getString("DIDEARECODATE").equals("null")) {
						dpGetSet.set_IdeaRecordDate(jb.getString("DIDEARECODATE")); // Idea Record Date
					} else {
						dpGetSet.set_IdeaRecordDate("");
					}

					if (jb.has("DIDEAVALIDUPTO") && !jb.getString("DIDEAVALIDUPTO").trim().equals("") && !jb.getString("DIDEAVALIDUPTO").equals("null")) {
						dpGetSet.set_IdeaValidUptoDate(jb.getString("DIDEAVALIDUPTO"));  // Idea Valid Upto
					} else {
						dpGetSet.set_IdeaValidUptoDate("");
					}

					if (jb.has("CSCRIPCODE") && !jb.getString("CSCRIPCODE").trim().equals("") && !jb.getString("CSCRIPCODE").equals("null")) {
						dpGetSet.set_ScripCode(jb.getString("CSCRIPCODE"));  // Scrip Code
					} else {
						dpGetSet.set_ScripCode("");
					}

					if (jb.has("CSCRIPNAME") && !jb.getString("CSCRIPNAME").trim().equals("") && !jb.getString("CSCRIPNAME").equals("null")) {
						dpGetSet.set_ScripName(jb.getString("CSCRIPNAME"));  //  Scrip name
					} else {
						dpGetSet.set_ScripName("");
					}

					if (jb.has("CBUYORSELL") && !jb.getString("CBUYORSELL").trim().equals("") && !jb.getString("CBUYORSELL").equals("null")) {
						dpGetSet.set_BuyOrSell(jb.getString("CBUYORSELL")); //  Buy/Sell
					} else {
						dpGetSet.set_BuyOrSell("");
					}

					if (jb.has("NSTARTENTRYPRICE") && !jb.getString("NSTARTENTRYPRICE").trim().equals("") && !jb.getString("NSTARTENTRYPRICE").equals("null")) {
						dpGetSet.set_StartEntryPrice(df1.format(Double.parseDouble(jb.getString("NSTARTENTRYPRICE"))));  // Start Entry Price
					} else {
						dpGetSet.set_StartEntryPrice("");
					}

					if (jb.has("NENDENTRYPRICE") && !jb.getString("NENDENTRYPRICE").trim().equals("") && !jb.getString("NENDENTRYPRICE").equals("null")) {
						dpGetSet.set_EndEntryPrice(df1.format(Double.parseDouble(jb.getString("NENDENTRYPRICE"))));  // End Entry Price
					} else {
						dpGetSet.set_EndEntryPrice("");
					}

					if (jb.has("NTARGETPRICE") && !jb.getString("NTARGETPRICE").trim().equals("") && !jb.getString("NTARGETPRICE").equals("null")) {
						dpGetSet.set_TragetPrice(df1.format(Double.parseDouble(jb.getString("NTARGETPRICE"))));  //  Target Price
					} else {
						dpGetSet.set_TragetPrice("");
					}

					// The return percentage is copied as received, with no numeric formatting.
					if (jb.has("NRETURNSPERCENTAGE") && !jb.getString("NRETURNSPERCENTAGE").trim().equals("") && !jb.getString("NRETURNSPERCENTAGE").equals("null"))
					{
						dpGetSet.set_ReturnPercentage(jb.getString("NRETURNSPERCENTAGE")); //  Return Percentage
					}
					else
					{
						dpGetSet.set_ReturnPercentage("");
					}

					if (jb.has("CRESEARCHFILETYPE") && !jb.getString("CRESEARCHFILETYPE").trim().equals("") && !jb.getString("CRESEARCHFILETYPE").equals("null")) {
						dpGetSet.set_ResearchFileType(jb.getString("CRESEARCHFILETYPE")); // Research FileType
					} else {
						dpGetSet.set_ResearchFileType("");
					}

					if (jb.has("CREMARKS") && !jb.getString("CREMARKS").trim().equals("") && !jb.getString("CREMARKS").equals("null")) {
						dpGetSet.set_Remark(jb.getString("CREMARKS"));  // Remarks
					} else {
						dpGetSet.set_Remark("");
					}

					if (jb.has("CRESEARCHID") && !jb.getString("CRESEARCHID").trim().equals("") && !jb.getString("CRESEARCHID").equals("null")) {
						dpGetSet.set_ResearchId(jb.getString("CRESEARCHID")); // Research Id
					} else {
						dpGetSet.set_ResearchId("");
					}

					// The date is reformatted from "yyyy-MM-dd'T'HH:mm:ss" to "dd/MM/yyyy hh:mm:ss
					// a" by Encryption.FormatDate. If that throws, the setter is skipped and the
					// row keeps InvestGetset's default value for this field.
					if (jb.has("DLASTUPDATEDATE") && !jb.getString("DLASTUPDATEDATE").trim().equals("") && !jb.getString("DLASTUPDATEDATE").equals("null")) {
						try
						{
							Encryption enc=new Encryption();
							dpGetSet.set_LastUpdateDate(enc.FormatDate(jb.getString("DLASTUPDATEDATE").trim(), "yyyy-MM-dd\'T\'HH:mm:ss","dd/MM/yyyy hh:mm:ss a")); // last Update Date
						}
						catch(Exception ex)
						{
							ex.getMessage();
						}
					} else {
						dpGetSet.set_LastUpdateDate("");
					}

					if (jb.has("CUSER") && !jb.getString("CUSER").trim().equals("") && !jb.getString("CUSER").equals("null")) {
						dpGetSet.set_User(jb.getString("CUSER")); //User
					} else {
						dpGetSet.set_User("");
					}
					if (jb.has("NMARKETRATE") && !jb.getString("NMARKETRATE").trim().equals("") && !jb.getString("NMARKETRATE").equals("null")) {
						dpGetSet.set_MarketRate(df1.format(Double.parseDouble(jb.getString("NMARKETRATE"))));  // Market Rate
					} else {
						dpGetSet.set_MarketRate("");
					}

					ideaList.add(dpGetSet);
				}
				// The adapter is created and attached on the main thread after 100 ms. The
				// getActivity check skips the update when the fragment was detached in the
				// meantime.
				new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
					public void run() {
						if (getActivity() == null) {
							return;
						}
						reportLayout.setVisibility(View.VISIBLE);
						loadingView.stop();
						getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
						final CustAdaInvevestIdea adapter = new CustAdaInvevestIdea(getActivity(), ideaList);
						listView.setAdapter(adapter);
						// Only a swipe refresh ends the refresh animation and shows the toast
						// here. A first load has no refresh indicator running.
						if(requestMode.equals("refresh"))
						{
							Toast.makeText(getContext(), "Data Refreshed", Toast.LENGTH_SHORT).show();
							swipeRefreshLayout.setRefreshing(false);
						}
					}
				}, 100);
			} else {
				new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
					public void run() {
						AlertDialog alertDialog2 = new AlertDialog.Builder(getContext(), R.style.MyAlertDialogTheme).create();
						alertDialog2.setTitle("Alert");
						alertDialog2.setCancelable(false);
						alertDialog2.setMessage("No Record Found");
						alertDialog2.setIcon(R.drawable.spam);
						alertDialog2.setButton("OK", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								loadingView.stop();
								reportLayout.setVisibility(View.GONE);
								swipeRefreshLayout.setRefreshing(false);
								getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
							}
						});
						alertDialog2.show();
					}
				}, 1000);
			}
		}
		catch(Exception ex)
		{
			// Covers bad JSON, a missing "GT" array and unparsable numbers. The exception text is
			// shown as a short toast after the window is unlocked.
			new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
				public void run() {
					loadingView.stop();
					swipeRefreshLayout.setRefreshing(false);
					getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
					Context context = getContext();
					Toast.makeText(context, ex.getMessage(), Toast.LENGTH_SHORT).show();
				}
			}, 100);
		}
	}

	@Override
	public void onDetach() {
		serviceStatus = "stop";
		super.onDetach();
	}

	/**
	 * The position indexes ideaList, the same list the adapter was built from. The confirmation's
	 * YES button starts the spinner and requests the report for that row's scrip code and research
	 * id.
	 */
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		try
		{
			final InvestGetset selectedIdea = (InvestGetset) ideaList.get(position);
			android.app.AlertDialog ideaAlert = new android.app.AlertDialog.Builder(getActivity(),R.style.MyAlertDialogTheme).create();
			ideaAlert.setTitle("Alert");
			ideaAlert.setIcon(R.drawable.tipofday);
			ideaAlert.setCancelable(false);
			ideaAlert.setMessage("Do you want to Download and Share Document ?");
			// With these older AlertDialog setters, setButton fills the positive slot and
			// setButton2 the negative slot, so "NO" and "YES" sit in those slots respectively. NO
			// only dismisses the dialog.
			ideaAlert.setButton("NO", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
				}
			});
			ideaAlert.setButton2("YES", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					loadingView.start();
					// Captured through the final local so the click handler uses the row chosen
					// when the dialog opened, even if ideaList is replaced later.
					ServiceCallDownload(selectedIdea.get_ScripCode(),selectedIdea.get_ResearchId());
				}
			});
			ideaAlert.show();
		}
		catch(Exception ex)
		{
			ex.getMessage();
		}
	}
}
