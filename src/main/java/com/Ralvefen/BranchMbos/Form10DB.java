/*
 * Runs a screen where the user picks a client, a date range and an operation type, and then either
 * previews a file from a web service or asks the service to send it. Both buttons go through
 * onClick, which checks the inputs, starts the loading spinner and calls ServiceCall or
 * ServiceCallSend. Those methods block touch on the window, build the SOAP parameters and hand
 * them to initiateSerViceCall. That method runs the request on a new thread, and fileHandler posts
 * each outcome back to the main looper. The shared state is selector, which tells fileHandler
 * which reply is due, serviceState, which drops replies after back is pressed, and
 * Constants.Filename, which a preview reply sets and a send request passes on.
 */
package com.Ralvefen.BranchMbos;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.text.InputFilter;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import com.Ralvefen.Common.AESUtils;
import com.Ralvefen.Common.AndroidUtils;
import com.Ralvefen.Common.ClientService;
import com.Ralvefen.Common.Constants;
import com.victor.loading.rotate.RotateLoading;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.ksoap2.serialization.PropertyInfo;

/**
 * One onClick switch handles the send, preview and client buttons and both date fields. The
 * activity itself is registered as the click listener for each of them in onCreate.
 */
public class Form10DB extends AppCompatActivity implements
		View.OnClickListener {
	/**
	 * The date fields hold dd/MM/yyyy text, which onClick parses before any request. clientDetail
	 * holds the client code, which is typed in or filled by ClientService.
	 */
	public EditText startDate, endDate, clientDetail;
	/**
	 * year, month and day are read from the current Calendar in onCreate and become the first date
	 * both pickers show. month is zero-based, as Calendar returns it.
	 */
	private int year;
	private int month;
	private int day;
	/**
	 * These ids go to showDialog and are matched in onCreateDialog.
	 */
	private static final int DATE_PICKER_ID = 0;
	private static final int DATE_PICKER_ID_E = 1;
	public Button allClientsButton, sendButton, previewButton;
	/**
	 * responseText holds the last reply. serviceState is "start" while a call is in flight and
	 * "stop" after onBackPressed; the worker thread checks it before acting on a reply.
	 */
	public String startDateText, endDateText, responseText = "", serviceState = "", MyPREFERENCES = "LoginPref";
	/**
	 * selector is set to "viewForm10DB" or "sendForm10DB" before each call, and fileHandler reads
	 * it through getSelector to decide how to treat a "99~" reply.
	 */
	private String selector = "";
	private String strStDate, strOperTyp, strEndDate;
	public Spinner operationTypeSpinner;
	public Calendar calendar;
	/**
	 * These letters are the spinner choices. The selected one is trimmed and sent as
	 * lcExchangeOperation.
	 */
	public final String[] operationTypes = new String[]{"N", "B", "M", "X"};
	/**
	 * onClick starts this spinner, and every reply path stops it, either directly or through the
	 * OK button of a dialog.
	 */
	public RotateLoading loadingView;


	/**
	 * Builds the preview request of 22 named properties from the current dates, operation type and
	 * Constants.selClientCode, then starts the background call. Any exception while building is
	 * swallowed.
	 */
	private void ServiceCall() {
		try {
			responseText = "";
			serviceState = "start";
			selector = "viewForm10DB";
			// getCurrentFocus can return null when no view has focus. This inner catch keeps that
			// case from abandoning the whole request.
			try {
				InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
			} catch (Exception e) {
				e.getMessage();
			}
			// Blocking touch stops a second tap from starting a parallel call. Only the reply
			// handlers clear this flag again.
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
			strStDate = startDate.getText().toString();
			strEndDate = endDate.getText().toString();
			strOperTyp = operationTypeSpinner.getSelectedItem().toString().trim();
			PropertyInfo[] infos;
			PropertyInfo pi1 = new PropertyInfo();
			// The user id, password and client code go through AESUtils.et and are trimmed before
			// being placed in the request.
			String encUserName = AESUtils.et(Constants.LD_UID).trim();
			PropertyInfo pi2 = new PropertyInfo();
			String encPassword = AESUtils.et(Constants.LD_PWD).trim();
			PropertyInfo pi2a = new PropertyInfo();
			PropertyInfo pi3 = new PropertyInfo();
			PropertyInfo pi4 = new PropertyInfo();
			PropertyInfo pi5 = new PropertyInfo();
			PropertyInfo pi6 = new PropertyInfo();
			PropertyInfo pi7 = new PropertyInfo();
			PropertyInfo pi8 = new PropertyInfo();
			String encClientCode = AESUtils.et(Constants.selClientCode).trim();
			PropertyInfo pi9 = new PropertyInfo();
			PropertyInfo pi10 = new PropertyInfo();
			PropertyInfo pi11 = new PropertyInfo();
			PropertyInfo pi12 = new PropertyInfo();
			PropertyInfo pi13 = new PropertyInfo();
			PropertyInfo pi14 = new PropertyInfo();
			PropertyInfo pi16 = new PropertyInfo();
			PropertyInfo pi17 = new PropertyInfo();
			PropertyInfo pi18 = new PropertyInfo();
			PropertyInfo pi19 = new PropertyInfo();
			PropertyInfo pi20 = new PropertyInfo();
			PropertyInfo pi21 = new PropertyInfo();
			PropertyInfo pi22 = new PropertyInfo();

			pi1.setName("lcDataString");
			pi1.setValue(Constants.LD_ConStr);
			pi2.setName("lcUserName");
			pi2.setValue(encUserName);
			pi2a.setName("lcPassword");
			pi2a.setValue(encPassword);
			pi3.setName("lcFirmNumber");
			pi3.setValue(Constants.ConLDFirmNum);
			pi4.setName("lcFinancialYear");
			pi4.setValue(Constants.ConLDFinYrs);
			pi5.setName("lcBranchId");
			pi5.setValue(Constants.ConBranchId.trim());
			pi6.setName("lcLoginDate");
			pi6.setValue(Constants.ConTodayDate);
			pi7.setName("lcClientCode");
			pi7.setValue(encClientCode);
			// Only the dates, the client code and the operation type change from one request to
			// the next. The exchange, book-type and settlement properties are fixed values.
			pi8.setName("lnEntireExch");
			pi8.setValue(1);
			pi9.setName("lcExchangeCode");
			pi9.setValue("");
			pi10.setName("lnEnntireBkCode");
			pi10.setValue(1);
			pi11.setName("lcBookTypeCode");
			pi11.setValue("");
			pi12.setName("lnStartSett");
			pi12.setValue(1);
			pi13.setName("lnEndSett");
			pi13.setValue(9999999);
			pi14.setName("lcStartDate");
			pi14.setValue(strStDate);
			pi16.setName("lcEndDate");
			pi16.setValue(strEndDate);
			pi17.setName("lcStartClientCode");
			pi17.setValue("");
			pi18.setName("lcEndClientCode");
			pi18.setValue("");
			pi19.setName("lcStartClientName");
			pi19.setValue("");
			pi20.setName("lcEndClientName");
			pi20.setValue("");
			pi21.setName("lcExchangeOperation");
			pi21.setValue(strOperTyp);
			pi22.setName("lcMenuName");
			pi22.setValue("Form10DB");
			infos = new PropertyInfo[]{pi1, pi2, pi2a, pi3, pi4, pi5, pi6, pi7, pi8, pi9, pi10, pi11, pi12, pi13,
					pi14, pi16, pi17, pi18, pi19, pi20, pi21, pi22};
			// Returns at once. The reply is handled on the worker thread that initiateSerViceCall
			// starts.
			initiateSerViceCall("getForm10DBDetails", infos);
		} catch (Exception exception) {
			exception.getMessage();
		}
	}


	/**
	 * Builds the send request. It has the same properties as the preview plus lcFileName, for 23
	 * in total, and it runs the reply through the "sendForm10DB" branch of fileHandler.
	 */
	private void ServiceCallSend() {

		try {
			responseText = "";
			selector = "sendForm10DB";
			serviceState = "start";
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
			// Keeps only the text before the first underscore and writes it back to
			// Constants.selClientCode. For example, "AB12_NAME" becomes "AB12", and text with no
			// underscore stays whole. The preview request sends the field text without this split.
			String tmpClientDet = Constants.selClientCode;
			Constants.selClientCode = tmpClientDet.split("\\_", -1)[0];

			strStDate = startDate.getText().toString();
			strEndDate = endDate.getText().toString();
			strOperTyp = operationTypeSpinner.getSelectedItem().toString().trim();
			PropertyInfo[] infos;
			PropertyInfo pi1 = new PropertyInfo();
			String encUserName = AESUtils.et(Constants.LD_UID).trim();
			PropertyInfo pi2 = new PropertyInfo();
			String encPassword = AESUtils.et(Constants.LD_PWD).trim();
			PropertyInfo pi2a = new PropertyInfo();
			PropertyInfo pi3 = new PropertyInfo();
			PropertyInfo pi4 = new PropertyInfo();
			PropertyInfo pi5 = new PropertyInfo();
			PropertyInfo pi6 = new PropertyInfo();
			PropertyInfo pi7 = new PropertyInfo();
			PropertyInfo pi8 = new PropertyInfo();
			String encClientCode = AESUtils.et(Constants.selClientCode).trim();
			PropertyInfo pi9 = new PropertyInfo();
			PropertyInfo pi10 = new PropertyInfo();
			PropertyInfo pi11 = new PropertyInfo();
			PropertyInfo pi12 = new PropertyInfo();
			PropertyInfo pi13 = new PropertyInfo();
			PropertyInfo pi14 = new PropertyInfo();
			PropertyInfo pi16 = new PropertyInfo();
			PropertyInfo pi17 = new PropertyInfo();
			PropertyInfo pi18 = new PropertyInfo();
			PropertyInfo pi19 = new PropertyInfo();
			PropertyInfo pi20 = new PropertyInfo();
			PropertyInfo pi21 = new PropertyInfo();
			PropertyInfo pi22 = new PropertyInfo();
			PropertyInfo pi23 = new PropertyInfo();

			pi1.setName("lcDataString");
			pi1.setValue(Constants.LD_ConStr);
			pi2.setName("lcUserName");
			pi2.setValue(encUserName);
			pi2a.setName("lcPassword");
			pi2a.setValue(encPassword);
			pi3.setName("lcFirmNumber");
			pi3.setValue(Constants.ConLDFirmNum);
			pi4.setName("lcFinancialYear");
			pi4.setValue(Constants.ConLDFinYrs);
			pi5.setName("lcBranchId");
			pi5.setValue(Constants.ConBranchId.trim());
			pi6.setName("lcLoginDate");
			pi6.setValue(Constants.ConTodayDate);
			pi7.setName("lcClientCode");
			pi7.setValue(encClientCode);
			pi8.setName("lnEntireExch");
			pi8.setValue(1);
			pi9.setName("lcExchangeCode");
			pi9.setValue("");
			pi10.setName("lnEnntireBkCode");
			pi10.setValue(1);
			pi11.setName("lcBookTypeCode");
			pi11.setValue("");
			pi12.setName("lnStartSett");
			pi12.setValue(1);
			pi13.setName("lnEndSett");
			pi13.setValue(9999999);
			pi14.setName("lcStartDate");
			pi14.setValue(strStDate);
			pi16.setName("lcEndDate");
			pi16.setValue(strEndDate);
			pi17.setName("lcStartClientCode");
			pi17.setValue("");
			pi18.setName("lcEndClientCode");
			pi18.setValue("");
			pi19.setName("lcStartClientName");
			pi19.setValue("");
			pi20.setName("lcEndClientName");
			pi20.setValue("");
			pi21.setName("lcExchangeOperation");
			pi21.setValue(strOperTyp);
			// Passes whatever Constants.Filename holds at this moment. A preview reply sets it,
			// and changing a date, changing the operation type or pressing back clears it.
			pi22.setName("lcFileName");
			pi22.setValue(Constants.Filename);
			pi23.setName("lcMenuName");
			pi23.setValue("Form10DB");
			infos = new PropertyInfo[]{pi1, pi2, pi2a, pi3, pi4, pi5, pi6, pi7, pi8, pi9, pi10, pi11, pi12, pi13,
					pi14, pi16, pi17, pi18, pi19, pi20, pi21, pi22, pi23};

			initiateSerViceCall("sendForm10DB", infos);
		} catch (Exception exception) {
			exception.getMessage();
		}
	}

	/**
	 * Styles the parent layout and the three buttons with gradients from Constants.
	 * Constants.isDarkMOdeOn chooses between the light and dark colour sets.
	 */
	private void designSettings() {
		if (!Constants.isDarkMOdeOn) {
			// Light Theme
			AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), Constants.lightthemeStartColor, Constants.lightthemeMiddleColor, Constants.lightthemeEndColor, 270);
			AndroidUtils.makeButtonGradient(previewButton, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);
			AndroidUtils.makeButtonGradient(allClientsButton, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);
			AndroidUtils.makeButtonGradient(sendButton, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);

		} else {
			AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), Constants.darkthemeStartColor, Constants.darkthemeMiddleColor, Constants.darkthemeEndColor, 270);
			AndroidUtils.makeButtonGradient(allClientsButton, Constants.darkbuttonStartColor, Constants.darkbuttonMiddleColor, Constants.darkbuttonEndColor, Constants.darkbuttonColor);
			AndroidUtils.makeButtonGradient(previewButton, Constants.darkbuttonStartColor, Constants.darkbuttonMiddleColor, Constants.darkbuttonEndColor, Constants.darkbuttonColor);
			AndroidUtils.makeButtonGradient(sendButton, Constants.darkbuttonStartColor, Constants.darkbuttonMiddleColor, Constants.darkbuttonEndColor, Constants.darkbuttonColor);

		}
	}


	/**
	 * Starts a new thread for each request and runs the blocking AndroidUtils.callWebService on
	 * it. No dialog or view is touched directly on this thread; every UI change is posted to the
	 * main looper.
	 */
	private void initiateSerViceCall(final String serviceName, final PropertyInfo[] infos) {
		Thread t = new Thread(new Runnable() {
			public void run() {
				try {

					String reply = AndroidUtils.callWebService(serviceName, infos);
					Message msg = new Message();
					msg.obj = reply;
					// After onBackPressed sets "stop", a late reply is dropped, so no dialog or
					// viewer opens once the user has left the screen.
					if (!serviceState.equals("stop")) {
						// Only this exact prefix triggers the session alert. Any other "01~" reply
						// falls through to fileHandler, which shows it as a message.
						if (reply.startsWith("01~Session Expired, Please Re-login")) {
							AndroidUtils.sessionAlert(Form10DB.this);
						} else {
							fileHandler(reply);
						}
					}
				} catch (Exception exception) {
					exception.getMessage();
					new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
						public void run() {
							try {
								loadingView.stop();
								getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
							} catch (Exception ignored) {
								loadingView.stop();
								getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
							}
						}
					}, 10);
				}
			}

			// Sorts the reply into four cases: connection failure, "99~" success, "01~" server
			// message, or any other text. Each case ends by stopping the spinner and clearing the
			// touch block.
			private void fileHandler(final String reply) {
				try {
					responseText = reply;
					// A reply counts as a connection failure when it is blank after trimming,
					// equals the socket-timeout or HTTP 500 exception text, or contains the
					// host-lookup message.
					if (responseText.equals("java.net.SocketTimeoutException") || responseText.trim().contains("No address associated with hostname") || responseText.trim().equals("") || responseText.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") || responseText.trim().equals("") || responseText.trim().equals("java.net.SocketTimeoutException") || responseText.trim().contains("No address associated with hostname")) {

						new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
							public void run() {
								try {
									// The dialog cannot be cancelled, so the screen stays blocked
									// until OK is pressed, and pressing OK restores it.
									AlertDialog alertDialog2 = new AlertDialog.Builder(Form10DB.this, R.style.MyAlertDialogTheme).create();
									alertDialog2.setTitle("Alert");
									alertDialog2.setCancelable(false);
									alertDialog2.setMessage("Server cannot be connected\nPlease Try Later");
									alertDialog2.setButton("OK", new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int which) {
											loadingView.stop();
											getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
										}
									});
									alertDialog2.show();
								} catch (Exception e) {
									new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
										public void run() {
											loadingView.stop();
											getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
										}
									}, 10);
								}
							}
						}, 1000);
					} else {
						// A "99~" reply restores the screen after 1 s in both branches. The branch
						// runnables below are also posted with a 1 s delay, and because they are
						// posted to the same looper after this one, the restore runs first.
						if (responseText.trim().startsWith("99~")) {
							new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
								public void run() {
									loadingView.stop();
									getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
								}
							}, 1000);
							// The limit of -1 keeps empty trailing parts. "99~abc~" splits into
							// ["99", "abc", ""], and a bare "99~" gives ["99", ""], so index 1 is
							// always present.
							final String[] splitString = responseText.split("\\~", -1);

							// For a send, the text after "99~" is shown as an alert message.
							if (getSelector(Form10DB.this).equals("sendForm10DB")) {
								new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
									public void run() {
										try {
											AlertDialog alertDialog2 = new AlertDialog.Builder(Form10DB.this, R.style.MyAlertDialogTheme).create();
											alertDialog2.setTitle("Alert");
											alertDialog2.setCancelable(false);
											alertDialog2.setMessage(splitString[1]);
											alertDialog2.setIcon(R.drawable.spam);
											alertDialog2.setButton("OK", new DialogInterface.OnClickListener() {
												public void onClick(DialogInterface dialog, int which) {
													loadingView.stop();
													getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
												}
											});
											alertDialog2.show();
										} catch (Exception e) {
											e.getMessage();
											loadingView.stop();
										}
									}
								}, 1000);
							} else {
								// For a preview, the payload goes through AESUtils.dt and becomes
								// Constants.Filename, which a later send passes on. If the name
								// contains "pdf" anywhere (case-sensitive), it opens in ViewPdf
								// and FilePath is set as well; any other name opens in
								// ViewContract. Both get the URL Constants.form10DB plus the name.
								new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
									public void run() {
										try {
											Constants.Filename = AESUtils.dt(splitString[1]);
											boolean isPDF = Constants.Filename.contains("pdf");
											if (isPDF) {
												Constants.FilePath = Constants.form10DB + Constants.Filename;
												Intent i = new Intent(Form10DB.this, com.Ralvefen.BranchMbos.ViewPdf.class);
												i.putExtra("url", Constants.form10DB + Constants.Filename);
												startActivity(i);
											} else {
												Intent intent = new Intent(Form10DB.this, com.Ralvefen.BranchMbos.ViewContract.class);
												intent.putExtra("url", Constants.form10DB + Constants.Filename);
												startActivity(intent);
											}
										} catch (Exception e) {
											e.getMessage();
										}
									}
								}, 1000);
							}

						} else if (responseText.startsWith("01~")) {
							new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
								public void run() {
									AlertDialog alertDialog1 = new AlertDialog.Builder(Form10DB.this, R.style.MyAlertDialogTheme).create();
									alertDialog1.setTitle("Alert");
									alertDialog1.setCancelable(false);
									alertDialog1.setMessage(responseText.trim().substring(3));
									alertDialog1.setIcon(R.drawable.spam);
									alertDialog1.setButton("OK", new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int which) {
											loadingView.stop();
											getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
										}

									});
									alertDialog1.show();
								}
							}, 50);
						} else {
							new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
								public void run() {
									AlertDialog alertDialog1 = new AlertDialog.Builder(Form10DB.this, R.style.MyAlertDialogTheme).create();
									alertDialog1.setTitle("Alert");
									alertDialog1.setCancelable(false);
									alertDialog1.setMessage(responseText.trim());
									alertDialog1.setIcon(R.drawable.spam);
									alertDialog1.setButton("OK", new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int which) {
											loadingView.stop();
											getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
										}

									});
									alertDialog1.show();
								}
							}, 50);
						}
					}
				} catch (Exception e) {
					e.getMessage();
					new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
						public void run() {
							loadingView.stop();
							getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
						}
					}, 10);
				}
			}

		});
		t.start();
	}

	/**
	 * Ends this process by its own pid.
	 */
	private static void killCurrentProcess() {
		int pid = Process.myPid();
		Process.killProcess(pid);
		System.exit(10);
	}

	/**
	 * Gives the worker thread's reply handler the selector value set by the last ServiceCall or
	 * ServiceCallSend.
	 */
	public static String getSelector(Form10DB form10DB) {
		return form10DB.selector;
	}

	/**
	 * Relaunches the app's launch activity with CLEAR_TOP and then kills this process. If the
	 * package has no launch intent, nothing happens and the process keeps running.
	 */
	public static void restartApp(Context context) {
		Intent mStartActivity = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		if (mStartActivity != null) {
			mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(mStartActivity);
			killCurrentProcess();
		}
	}


	/**
	 * Clears the selected client and file name, and sets serviceState to "stop" so a reply still
	 * on its way is ignored.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Constants.selClientCode = "";
		Constants.Filename = "";
		serviceState = "stop";
	}

	@Override
	public void onClick(View v) {
		DateFormat format = null;
		switch (v.getId()) {
			// Parsing the dates with dd/MM/yyyy throws on empty or malformed text. The catch then
			// stops the spinner, which here has not been started yet.
			case R.id.btnSend:
				try {
					format = new SimpleDateFormat("dd/MM/yyyy");
					startDateText = startDate.getText().toString().trim();
					endDateText = endDate.getText().toString().trim();
					Date fromDate = format.parse(startDateText);
					Date toDate = format.parse(endDateText);
					loadingView.start();
					Constants.selClientCode = clientDetail.getText().toString().trim();
					// An empty field and the placeholder text "Please Select A/c Code" both count
					// as no client chosen.
					if (Constants.selClientCode.equals("") || Constants.selClientCode.equals("Please Select A/c Code")) {
						AlertDialog alertDialog5 = new AlertDialog.Builder(Form10DB.this, R.style.MyAlertDialogTheme).create();
						alertDialog5.setCancelable(false);
						alertDialog5.setTitle("Alert");
						alertDialog5.setMessage("Please Select A/c Code");
						alertDialog5.setIcon(R.drawable.spam);
						alertDialog5.setButton("OK", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								loadingView.stop();
							}
						});
						alertDialog5.show();
					} else {
						// Accepts an end date strictly after the start date, or identical text in
						// both fields. An end one day before the start fails both tests and shows
						// the date alert.
						if ((toDate.after(fromDate) && fromDate.before(toDate)) || startDateText.equals(endDateText)) {
							ServiceCallSend();

						} else {
							AlertDialog alertDialog1 = new AlertDialog.Builder(Form10DB.this, R.style.MyAlertDialogTheme).create();
							alertDialog1.setTitle("Alert Dialog");
							alertDialog1.setMessage("Please Select the Correct Date");
							alertDialog1.setCancelable(false);
							alertDialog1.setIcon(R.drawable.spam);
							alertDialog1.setButton("OK", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									loadingView.stop();
								}
							});
							alertDialog1.show();
						}
					}
				} catch (Exception exception) {
					exception.getMessage();
					loadingView.stop();
					getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
				}
				break;
			// Applies the same checks as send, but starts the spinner before parsing and calls
			// ServiceCall instead of ServiceCallSend.
			case R.id.btnpreview:
				try {
					loadingView.start();
					format = new SimpleDateFormat("dd/MM/yyyy");
					startDateText = startDate.getText().toString().trim();
					endDateText = endDate.getText().toString().trim();
					Date fromDate = format.parse(startDateText);
					Date toDate = format.parse(endDateText);
					Constants.selClientCode = clientDetail.getText().toString().trim();
					if (Constants.selClientCode.equals("") || Constants.selClientCode.equals("Please Select A/c Code")) {
						AlertDialog alertDialog5 = new AlertDialog.Builder(Form10DB.this, R.style.MyAlertDialogTheme).create();
						alertDialog5.setCancelable(false);
						alertDialog5.setTitle("Alert");
						alertDialog5.setMessage("Please Select A/c Code");
						alertDialog5.setIcon(R.drawable.spam);
						alertDialog5.setButton("OK", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								loadingView.stop();
							}
						});
						alertDialog5.show();
					} else {
						if ((toDate.after(fromDate) && fromDate.before(toDate)) || startDateText.equals(endDateText)) {
							ServiceCall();

						} else {
							AlertDialog alertDialog1 = new AlertDialog.Builder(Form10DB.this, R.style.MyAlertDialogTheme).create();
							alertDialog1.setTitle("Alert Dialog");
							alertDialog1.setMessage("Please Select the Correct Date");
							alertDialog1.setCancelable(false);
							alertDialog1.setIcon(R.drawable.spam);
							alertDialog1.setButton("OK", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									loadingView.stop();
								}
							});
							alertDialog1.show();
						}
					}
				} catch (Exception exception) {
					exception.getMessage();
					loadingView.stop();
					getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
				}
				break;
			// When the field still equals Constants.lastSelClient, the client list is requested
			// with an empty first argument. Otherwise the trimmed field text is passed.
			// ClientService also receives the field and the spinner.
			case R.id.btnAllClients:
				try {
					if (Constants.lastSelClient.equals(clientDetail.getText().toString().trim())) {

						new ClientService(Form10DB.this, com.Ralvefen.BranchMbos.Form10DB.this, clientDetail, loadingView).ServiceGetClientList("", "Form 10 DB", Constants.ConTodayDate, "", "");
					} else {
						new ClientService(Form10DB.this, com.Ralvefen.BranchMbos.Form10DB.this, clientDetail, loadingView).ServiceGetClientList(clientDetail.getText().toString().trim(), "Form 10 DB", Constants.ConTodayDate, "", "");
					}
				} catch (Exception exception) {
					exception.getMessage();
				}
				break;
			// showDialog keeps the dialog it creates for each id, so onCreateDialog runs once per
			// id, and later opens show the last date picked.
			case R.id.edtStdt:
				showDialog(DATE_PICKER_ID);
				break;
			case R.id.edtEnddt:
				showDialog(DATE_PICKER_ID_E);
				break;
		}
	}


	/**
	 * When the activity is recreated from saved state, an empty LD_UID or a top task from another
	 * package causes restartApp. A fresh start with a null bundle skips this check.
	 */
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_form10_db);
		if (savedInstanceState != null) {
			if (!Constants.LD_UID.isEmpty()) {
				ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
				// getRunningTasks(1) returns at most the most recent task, so only its top
				// activity is compared.
				List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
				if (!taskInfo.isEmpty()) {
					ActivityManager.RunningTaskInfo info = taskInfo.get(0);
					if (!info.topActivity.getPackageName().equals(getPackageName())) {
						restartApp(Form10DB.this);
					}

				}
			} else {
				restartApp(Form10DB.this);
			}
		}
		try {
			clientDetail = findViewById(R.id.txtselClientDet);
			allClientsButton = findViewById(R.id.btnAllClients);
			startDate = findViewById(R.id.edtStdt);
			endDate = findViewById(R.id.edtEnddt);
			previewButton = findViewById(R.id.btnpreview);
			sendButton = findViewById(R.id.btnSend);
			operationTypeSpinner = findViewById(R.id.spnOperationtype);
			loadingView = findViewById(R.id.basic);
			designSettings();
			// Typed client text is forced to upper case before it is read in onClick.
			clientDetail.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
			calendar = Calendar.getInstance();
			year = calendar.get(Calendar.YEAR);
			month = calendar.get(Calendar.MONTH);
			day = calendar.get(Calendar.DAY_OF_MONTH);
			sendButton.setOnClickListener(this);
			previewButton.setOnClickListener(this);
			startDate.setOnClickListener(this);
			endDate.setOnClickListener(this);
			allClientsButton.setOnClickListener(this);
			// Each visit starts with Constants.clientList empty.
			Constants.clientList.clear();
			ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, operationTypes);
			operationTypeSpinner.setAdapter(spinnerArrayAdapter);
			// A Spinner also reports its first selection after the adapter is set. Opening the
			// screen therefore clears Constants.Filename, just as a later change of operation type
			// does.
			operationTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
					Constants.Filename = "";
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {
				}
			});

			// The fields start from Constants.ConStartDt and ConEndDt, while the pickers start
			// from today's year, month and day.
			startDate.setText(Constants.ConStartDt);
			endDate.setText(Constants.ConEndDt);


		} catch (Exception exception) {
			exception.getMessage();
		}
	}

	/**
	 * Each picker gets its own listener so its result lands in the right field, and both pickers
	 * are passed to AppUtils.limitToToday.
	 */
	@Override
	public final Dialog onCreateDialog(int id) {
		switch (id) {
			case DATE_PICKER_ID:
				DatePickerDialog dialog = new DatePickerDialog(this, datepickerlistner, year, month, day);
				AppUtils.limitToToday(dialog.getDatePicker());
				return dialog;
			case DATE_PICKER_ID_E:
				DatePickerDialog datePickerDialog = new DatePickerDialog(this, datepickerlistner1, year, month, day);
				AppUtils.limitToToday(datePickerDialog.getDatePicker());
				return datePickerDialog;
			default:
				return null;
		}
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return true;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		finish();
	}

	/**
	 * Clears the menu first because showPopup has already inflated it; inflating again without the
	 * clear would duplicate the items. It then puts LD_UID in the greeting item and hides the
	 * refresh item.
	 */
	public boolean prepareUserMenu(Menu menu) {
		menu.clear();
		getMenuInflater().inflate(R.menu.menu_main, menu);
		MenuItem user = menu.findItem(R.id.loginName);
		user.setTitle("Welcome " + Constants.LD_UID);
		MenuItem refresh = menu.findItem(R.id.refrr);
		refresh.setVisible(false);
		return super.onPrepareOptionsMenu(menu);
	}


	@Override
	public final void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		savedInstanceState.putString("textValue", "App getting crashed");
	}


	/**
	 * The menus and submenus items start their screens with CLEAR_TOP. Returning false leaves the
	 * click unconsumed by this listener.
	 */
	public void showPopup(View v) {
		PopupMenu popup = new PopupMenu(this, v);
		popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
			public boolean onMenuItemClick(MenuItem item) {
				if (item.getItemId() == R.id.menus) {
					Intent intent = new Intent(com.Ralvefen.BranchMbos.Form10DB.this, MenusActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				} else if (item.getItemId() == R.id.submenus) {
					Intent intent = new Intent(com.Ralvefen.BranchMbos.Form10DB.this, SearchMenus.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				}
				return false;
			}
		});
		MenuInflater inflater = popup.getMenuInflater();
		inflater.inflate(R.menu.menu_main, popup.getMenu());
		prepareUserMenu(popup.getMenu());
		popup.show();
	}

	/**
	 * Writes the start date as dd/MM/yyyy, adding a "0" to a day or month below 10. The month is
	 * selectedMonth + 1 because the picker's months are zero-based. For example, day 5 and month
	 * index 10 become month 11 and take the third branch, giving "05/11/" followed by the year.
	 */
	private DatePickerDialog.OnDateSetListener datepickerlistner = new DatePickerDialog.OnDateSetListener() {

		// when a date is set, below method will be called.
		public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {

			Integer monthOfYear = selectedMonth + 1;
			if (selectedDay < 10 && monthOfYear < 10) {
				AppUtils.appendAndShow(AppUtils.builderWithInts("0", selectedDay, "/0", monthOfYear, "/"), selectedYear, startDate);
			} else if (selectedDay >= 10 && monthOfYear < 10) {
				startDate.setText(AppUtils.joinWithInteger(selectedDay, "/0", monthOfYear, "/", selectedYear));
			} else if (selectedDay < 10 && monthOfYear >= 10) {
				AppUtils.appendAndShow(AppUtils.builderWithInts("0", selectedDay, "/", monthOfYear, "/"), selectedYear, startDate);
			} else {
				startDate.setText(AppUtils.joinWithInteger(selectedDay, "/", monthOfYear, "/", selectedYear));
			}
			// A new start date makes the last preview's file name invalid for a send.
			Constants.Filename = "";//Reset the value
		}
	};

	/**
	 * Mirrors the start-date listener, but writes to endDate and is used by the DATE_PICKER_ID_E
	 * dialog.
	 */
	private DatePickerDialog.OnDateSetListener datepickerlistner1 = new DatePickerDialog.OnDateSetListener() {

		// when a date is set, below method will be called.
		public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {

			Integer monthOfYear = selectedMonth + 1;
			if (selectedDay < 10 && monthOfYear < 10) {
				AppUtils.appendAndShow(AppUtils.builderWithInts("0", selectedDay, "/0", monthOfYear, "/"), selectedYear, endDate);
			} else if (selectedDay >= 10 && monthOfYear < 10) {
				endDate.setText(AppUtils.joinWithInteger(selectedDay, "/0", monthOfYear, "/", selectedYear));
			} else if (selectedDay < 10 && monthOfYear >= 10) {
				AppUtils.appendAndShow(AppUtils.builderWithInts("0", selectedDay, "/", monthOfYear, "/"), selectedYear, endDate);
			} else {
				endDate.setText(AppUtils.joinWithInteger(selectedDay, "/", monthOfYear, "/", selectedYear));
			}
			Constants.Filename = "";//Reset the value
		}
	};

}
