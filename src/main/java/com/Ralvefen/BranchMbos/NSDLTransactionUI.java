/*
 * Lets a logged-in user pick a DP id, a financial year and a start and end date, then opens the
 * NSDL transaction report screen. On creation it reads the shared service response in
 * Constants.ServiceResp on a worker thread, posts the JSON parse back to the main looper, and then
 * signals uiHandler to fill the two spinners from the parsed record and firm lists. Choosing a DP
 * id refilters the years and firm numbers, and choosing a year resets both date fields to that
 * year's April-to-March span. The date pickers can then overwrite either field. Submit copies the
 * selections into static Constants fields and starts the report activity with an intent that has
 * no extras.
 */
package com.Ralvefen.BranchMbos;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.Ralvefen.Common.AndroidUtils;
import com.Ralvefen.Common.Constants;
import com.Ralvefen.CustomAdapter.CDSLHoldingUIGetSet;
import com.Ralvefen.CustomAdapter.CDSLHoldingUIGetSet1;
import com.victor.loading.rotate.RotateLoading;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class NSDLTransactionUI extends AppCompatActivity implements OnClickListener {
	private String checkbackpressed;

	private static final int DATE_PICKER_ID = 0;

	private static final int DATE_PICKER_ID_E = 1;


	/**
	 * End-date picker state, kept apart from the start-date fields so that each dialog opens on
	 * its own last value.
	 */
	private Calendar mCalenE;

	private int dayE;

	private int monthE;

	private int yearE;
	public Handler handler1 = null;
	public Handler handler = null;
	/**
	 * Holds the DP id of every firm, appended in firm order when message 1 arrives, and backs the
	 * DP id spinner's adapter.
	 */
	public final ArrayList dpIds = new ArrayList();
	public String MyPREFERENCES = "LoginPref";

	public RotateLoading loadingView;

	public ImageView userProfileImage;
	public Handler uiHandler = null;
	/**
	 * Stays null until a response parses; each parse replaces it with a new list of per-year
	 * records.
	 */
	public ArrayList holdingRecords;
	/**
	 * Backs the financial-year spinner. It is cleared and refilled in place, so a spinner position
	 * always indexes this same list in the year listener.
	 */
	public final ArrayList financialYears = new ArrayList();
	/**
	 * Filled in step with financialYears during the first load, holding the dp id and holding date
	 * of each record that matches the first firm's DP id.
	 */
	public final ArrayList holdingDpIds = new ArrayList();
	public final ArrayList holdingDates = new ArrayList();
	/**
	 * On first load this list takes firm numbers from the records. After a DP id change it takes
	 * them from the firm list, and its first entry becomes Constants.cFirmNumber.
	 */
	public final ArrayList firmNumbers = new ArrayList();
	public ArrayList holdingFirms;
	public final String pageName = "";
	private Calendar mCalen;
	public Button submitButton;
	public Spinner financialYearSpinner;
	public Spinner dpIdSpinner;
	public EditText startDateInput;

	public EditText endDateInput;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		menu.clear();
		getMenuInflater().inflate(R.menu.menu_main, menu);
		MenuItem loginName = menu.findItem(R.id.userPro);
		String username = "Welcome "+Constants.LD_UID;
		loginName.setTitle(username);
		return super.onPrepareOptionsMenu(menu);
	}

	/**
	 * Start-date picker state. The month is zero-based, as Calendar.MONTH returns it, and onCreate
	 * sets all three fields to today.
	 */
	private int year;
	private int month;
	private int day;

	/**
	 * Formats the picked start date as dd/MM/yyyy. Calendar months are zero-based, so one is
	 * added, and months below 10 get a leading zero. For example, day 5 of month index 2 gives
	 * "05/03/" followed by the year.
	 */
	private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {

		// when dialog box is closed, below method will be called.
		@Override
		public void onDateSet(final DatePicker view, final int selectedYear, final int selectedMonth,
							  final int selectedDay) {
			year = selectedYear;
			month = selectedMonth;
			day = selectedDay;

			if (getMonth() + 1 < 10) {
				final String monthS = "0" + Integer.toString(getMonth() + 1);
				String dayS = "";
				if (getDay() < 10) {
					dayS = "0" + Integer.toString(getDay());
				} else {
					dayS = Integer.toString(getDay());
				}
				// set selected date into texview
				startDateInput.setText(dayS + "/" + monthS + "/" + getYear());
			} else {

				final String dayS;
				final int monthS = (getMonth() + 1);

				if (getDay() < 10) {
					dayS = "0" + Integer.toString(getDay());
				} else {
					dayS = Integer.toString(getDay());
				}
				// set selected date into texview
				startDateInput.setText(dayS + "/" + monthS + "/" + getYear());
			}
			// Moves focus to the end date so it is the next field the user fills.
			endDateInput.requestFocus();
		}
	};

	public int getYear() {
		return year;
	}

	public void setYear(final int year) {
		this.year = year;
	}

	public int getMonth() {
		return month;
	}

	public void setMonth(final int month) {
		this.month = month;
	}

	public int getDay() {
		return day;
	}

	public void setDay(final int day) {
		this.day = day;
	}

	public int getYearE() {
		return yearE;
	}

	/**
	 * Relaunches the app through its own launcher intent with FLAG_ACTIVITY_CLEAR_TOP. When the
	 * package has no launch intent, nothing happens at all, including the process exit.
	 */
	public static void restartApp(Context context) {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		if (intent != null) {
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(intent);
			killCurrentProcess();
		}
	}

	private static void killCurrentProcess() {
		android.support.v4.media.AppHelpers.exit(10);
	}

	public void setYearE(final int yearE) {
		this.yearE = yearE;
	}

	public int getMonthE() {
		return monthE;
	}

	public void setMonthE(final int monthE) {
		this.monthE = monthE;
	}

	public int getDayE() {
		return dayE;
	}

	public void setDayE(final int dayE) {
		this.dayE = dayE;
	}

	/**
	 * Same dd/MM/yyyy formatting as the start-date listener, with the month zero-padded below 10,
	 * but it writes the end-date field and leaves focus where it is.
	 */
	private DatePickerDialog.OnDateSetListener datePickerListenerE = new DatePickerDialog.OnDateSetListener() {

		// when dialog box is closed, below method will be called.
		@Override
		public void onDateSet(final DatePicker view, final int selectedYear, final int selectedMonth,
							  final int selectedDay) {
			yearE = selectedYear;
			monthE = selectedMonth;
			dayE = selectedDay;

			if (getMonthE() + 1 < 10) {
				final String monthS = "0" + Integer.toString(getMonthE() + 1);
				String dayS = "";
				if (getDayE() < 10) {
					dayS = "0" + Integer.toString(getDayE());
				} else {
					dayS = Integer.toString(getDayE());
				}
				// set selected date into texview
				endDateInput.setText(dayS + "/" + monthS + "/" + getYearE());
			} else {

				final String dayS;
				final int monthS = (getMonthE() + 1);

				if (getDayE() < 10) {
					dayS = "0" + Integer.toString(getDayE());
				} else {
					dayS = Integer.toString(getDayE());
				}
				// set selected date into texview
				endDateInput.setText(dayS + "/" + monthS + "/" + getYearE());
			}

		}
	};

	@Override
	public void onBackPressed() {

		super.onBackPressed();

		checkbackpressed = "stop";
	}

	@Override
	public void onClick(final View v) {
		// Ids 0 and 1 match DATE_PICKER_ID and DATE_PICKER_ID_E. showDialog builds each dialog
		// through onCreateDialog on first use and reuses it afterwards, so the picker keeps the
		// user's last choice.
		switch (v.getId()) {
			case R.id.txtCDSLTxnStDt:
				showDialog(0);
				break;
			case R.id.txtCDSLTxnEnDt:
				showDialog(1);
				break;
			case R.id.btnCDSLTxnStSbt:
				// Both spinners need a selection, or the click does nothing. That happens before
				// the data arrives, or when the chosen DP id has no years.
				if (dpIdSpinner.getSelectedItem() == null || financialYearSpinner.getSelectedItem() == null) {
					break;
				}
				String startDate = AppUtils.trimmedEditText(startDateInput);
				// The selections go only into static Constants fields, because the intent started
				// below carries no extras.
				Constants.cHoldingDate = startDate;
				Constants.cDpId = dpIdSpinner.getSelectedItem().toString().toString();
				Constants.cFinancialYear = financialYearSpinner.getSelectedItem().toString().trim();
				Constants.cClosingDate = AppUtils.trimmedEditText(endDateInput);
				Intent cdslholding = new Intent(this, NSDLTransctionReport.class);
				startActivity(cdslholding);
				break;
			default:
				break;
		}
	}

	@Override
	public final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nsdltransaction_ui);

		// Restart the app when the activity is restored without a logged-in session or outside the app's task.
		if (savedInstanceState != null) {
			if (Constants.LD_UID.isEmpty()) {
				restartApp(this);
			} else {
				ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
				// getRunningTasks(1) returns at most the top task. If its top activity belongs to
				// another package, the app is relaunched.
				List l = am.getRunningTasks(1);
				if (!l.isEmpty()) {
					ActivityManager.RunningTaskInfo info = (ActivityManager.RunningTaskInfo) l.get(0);
					ComponentName topActivity = info.topActivity;
					String packageName = topActivity.getPackageName();

					if (!packageName.equals(getPackageName())) {
						restartApp(this);
					}
				}
			}
		}

		final TextView headerTiltle = findViewById(R.id.toolbar_title);
		// Both pickers start on today's date until the user picks one.
		mCalen = Calendar.getInstance();
		day = mCalen.get(Calendar.DAY_OF_MONTH);
		month = mCalen.get(Calendar.MONTH);
		year = mCalen.get(Calendar.YEAR);
		mCalenE = Calendar.getInstance();
		dayE = mCalenE.get(Calendar.DAY_OF_MONTH);
		monthE = mCalenE.get(Calendar.MONTH);
		yearE = mCalenE.get(Calendar.YEAR);
		startDateInput = findViewById(R.id.txtCDSLTxnStDt);
		endDateInput = findViewById(R.id.txtCDSLTxnEnDt);
		submitButton = findViewById(R.id.btnCDSLTxnStSbt);
		financialYearSpinner = findViewById(R.id.ddCDSLTxnFnYrs);
		final TextView mutiId = findViewById(R.id.mutiid);
		dpIdSpinner = findViewById(R.id.spndpId);
		loadingView = findViewById(R.id.basic);
		submitButton.setOnClickListener(this);
		startDateInput.setOnClickListener(this);
		endDateInput.setOnClickListener(this);
		userProfileImage = findViewById(R.id.userPro);
		// The parse is started before uiHandler is assigned further down. This works because the
		// result is posted to the main looper, which cannot run it until onCreate returns, so
		// uiHandler exists by the time message 1 is sent.
		checkResp(Constants.ServiceResp);
		designSettings();

		financialYearSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {

				// Expects entries shaped "start-end". For example, "X-Y" sets the dates to
				// "01/04/X" and "31/03/Y", replacing any dates picked earlier.
				Constants.cFinancialYear = (String) financialYears.get(position);


				final String[] startEnd = Constants.cFinancialYear.split("\\-");
				final String startdate = "01/04/" + startEnd[0];
				final String enddate = "31/03/" + startEnd[1];
				startDateInput.setText(startdate);
				endDateInput.setText(enddate);
			}

			@Override
			public void onNothingSelected(final AdapterView<?> parent) {

			}
		});


		dpIdSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {

				String selectedDpId;
				try {
					// Rebuilds the year and firm-number lists in place for the chosen DP id,
					// trimming both sides of each comparison.
					selectedDpId = dpIdSpinner.getSelectedItem().toString().trim();
					firmNumbers.clear();

					financialYears.clear();
					for (int i = 0; i < holdingRecords.size(); i++) {

						if (selectedDpId.equals(((CDSLHoldingUIGetSet) holdingRecords.get(i)).get_dpId().trim())) {
							financialYears.add(((CDSLHoldingUIGetSet) holdingRecords.get(i)).get_financialYear());
						}
					}
					for (int i = 0; i < holdingFirms.size(); i++) {

						if (selectedDpId.equals(((CDSLHoldingUIGetSet1) holdingFirms.get(i)).get_dpId().trim())) {
							firmNumbers.add(((CDSLHoldingUIGetSet1) holdingFirms.get(i)).get_firmNumber());
						}
					}
					final ArrayAdapter financialYearArray = new ArrayAdapter<>(NSDLTransactionUI.this, R.layout.spinner_layout, financialYears);

					financialYearArray.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					financialYearSpinner.setAdapter(financialYearArray);
					// cDpId is written before firmNumbers.get(0). If no firm matches, the get
					// throws, the catch drops the exception, and cFirmNumber keeps its previous
					// value.
					Constants.cDpId = selectedDpId;
					Constants.cFirmNumber = (String) firmNumbers.get(0);
				} catch (Exception e) {
					e.getMessage();
				}
			}

			@Override
			public void onNothingSelected(final AdapterView<?> parent) {

			}
		});
		userProfileImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				androidx.appcompat.widget.PopupMenu popupMenu = new androidx.appcompat.widget.PopupMenu(NSDLTransactionUI.this, v);
				MenuInflater inflater = popupMenu.getMenuInflater();
				inflater.inflate(R.menu.menu_main, popupMenu.getMenu());
				// Reuses onPrepareOptionsMenu, which clears and reinflates the popup's menu and
				// titles the userPro item with the welcome text.
				onPrepareOptionsMenu(popupMenu.getMenu());
				popupMenu.show();
			}
		});

		// Built on the main thread without an explicit looper, so messages are handled on the main
		// thread. Message 1 is sent only after the firm list gets at least one entry, so
		// holdingFirms.get(0) below exists.
		uiHandler = new Handler() {
			@Override
			public void handleMessage(final Message msg) {
				try {
					switch (msg.what) {
						case 0:
							break;
						case 1:


							try {
								try {
									dpIdSpinner.setEnabled(true);
									// Every firm's DP id is added in order, and repeated ids stay
									// as separate spinner entries.
									for (int i = 0; i < holdingFirms.size(); i++) {
										dpIds.add(((CDSLHoldingUIGetSet1) holdingFirms.get(i)).get_dpId());
									}

									// The first year list comes from the first firm's DP id,
									// compared without trimming, unlike the DP id spinner
									// listener.
									final String currentDPId = ((CDSLHoldingUIGetSet1) holdingFirms.get(0)).get_dpId();
									for (int i = 0; i < holdingRecords.size(); i++) {
										if (currentDPId.equals(((CDSLHoldingUIGetSet) holdingRecords.get(i)).get_dpId())) {
											financialYears.add(((CDSLHoldingUIGetSet) holdingRecords.get(i)).get_financialYear());
											holdingDpIds.add(((CDSLHoldingUIGetSet) holdingRecords.get(i)).get_dpId());
											holdingDates.add(((CDSLHoldingUIGetSet) holdingRecords.get(i)).get__holdingDate());
											firmNumbers.add(((CDSLHoldingUIGetSet) holdingRecords.get(i)).get_firmNumber());

										}

									}
									final ArrayAdapter dpIdArray = new ArrayAdapter<>(NSDLTransactionUI.this,
											R.layout.spinner_layout, dpIds);

									dpIdArray.setDropDownViewResource(
											android.R.layout.simple_spinner_dropdown_item);
									dpIdSpinner.setAdapter(dpIdArray);

									final ArrayAdapter financialYearArray = new ArrayAdapter<>(NSDLTransactionUI.this,
											R.layout.spinner_layout, financialYears);
									financialYearArray.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
									financialYearSpinner.setAdapter(financialYearArray);

									financialYearSpinner.setEnabled(true);
									loadingView.stop();
								} catch (NullPointerException ignored) {

									// Whatever goes wrong, both spinners are re-enabled and the
									// loading view is stopped so the screen does not stay blocked.
									financialYearSpinner.setEnabled(true);
									dpIdSpinner.setEnabled(true);
									loadingView.stop();
								} catch (final Exception e) {

									financialYearSpinner.setEnabled(true);
									dpIdSpinner.setEnabled(true);
									loadingView.stop();
								}

							} catch (Exception e) {
								e.getMessage();
							}
							break;
						default:
							break;
					}
				} catch (Exception e) {

				}
			}
		};
	}


	/**
	 * The prefix test runs on a worker thread. The JSON parse and list building are posted to the
	 * main looper with a 10 ms delay, so the list fields the spinner listeners read are written
	 * only on the main thread.
	 */
	private void checkResp(final String xmlData) {
		final Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					fileHandler(xmlData);
				} catch (final Exception e1) {
					final Handler handler1 = new Handler(Looper.getMainLooper());
					handler1.postDelayed(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(NSDLTransactionUI.this, "Something went Wrong Please Try Later",
									Toast.LENGTH_SHORT).show();
						}
					}, 10);
				}
			}

			private void fileHandler(final String xmlData) {
				try {
					String completeResp = xmlData.toString();
					// A "99" prefix marks a usable response; anything else shows the
					// server-connection alert.
					if (completeResp.startsWith("99")) {

						final Handler handler1 = new Handler(Looper.getMainLooper());
						handler1.postDelayed(new Runnable() {
							@Override
							public void run() {
								try {
									// The response is split on "~"; field 2 holds the records
									// JSON, field 3 the firm JSON, and an optional field 4 is read
									// into MOBILENO. Fewer than four fields throws and is
									// caught below, which shows a generic error message.
									final String onlyData[] = completeResp.split("\\~");
									final JSONObject jsonObject = new JSONObject(onlyData[2]);
									final JSONObject bankDetails = new JSONObject(onlyData[3]);
									String MOBILENO = "";
									if (onlyData.length > 4) {
										MOBILENO = onlyData[4].toString();
									}

									// This local firmNumbers is the records JSONArray from field 2
									// and shadows the ArrayList field of the same name.
									final JSONArray firmNumbers = jsonObject.getJSONArray("GT");

									final JSONArray firmArray = bankDetails.getJSONArray("GT");


									// Fresh lists on each parse, so records from an earlier
									// response are not kept.
									holdingRecords = new ArrayList();
									holdingFirms = new ArrayList();


									firmNumbers.length();
									if (firmNumbers.length() != 0) {
										for (int i = 0; i < firmNumbers.length(); i++) {
											final CDSLHoldingUIGetSet holdings = new CDSLHoldingUIGetSet();
											JSONObject finalObject = firmNumbers.getJSONObject(i);
											if (finalObject.getString("CDPID").equals("") && finalObject.getString("CDPID").equals(null) && finalObject.getString("CDPID").equals("null")) {
												holdings.set_dpId("0.00");
											} else {
												holdings.set_dpId(finalObject.getString("CDPID"));
											}
											if (finalObject.getString("NFIRMNUMBER").equals("") && finalObject.getString("NFIRMNUMBER").equals(null) && finalObject.getString("NFIRMNUMBER").equals("null")) {
												holdings.set_firmNumber("0.00");
											} else {
												holdings.set_firmNumber(finalObject.getString("NFIRMNUMBER"));
											}

											if (finalObject.getString("CFINANCIALYEAR").equals("") && finalObject.getString("CFINANCIALYEAR").equals(null) && finalObject.getString("CFINANCIALYEAR").equals("null")) {
												holdings.set_financialYear("0.00");
											} else {
												holdings.set_financialYear(finalObject.getString("CFINANCIALYEAR"));
											}
											holdingRecords.add(holdings);
										}
									}
									// An empty firm array shows "No Record Found" and never sends
									// message 1, so the spinners stay unfilled.
									if (firmArray.length() != 0) {
										for (int i = 0; i < firmArray.length(); i++) {
											final CDSLHoldingUIGetSet1 holdings = new CDSLHoldingUIGetSet1();
											JSONObject finalObject = firmArray.getJSONObject(i);
											if (finalObject.getString("CDPID").equals("") && finalObject.getString("CDPID").equals(null) && finalObject.getString("CDPID").equals("null")) {
												holdings.set_dpId("0.00");
											} else {
												holdings.set_dpId(finalObject.getString("CDPID"));
											}
											if (finalObject.getString("NFIRMNUMBER").equals("") && finalObject.getString("NFIRMNUMBER").equals(null) && finalObject.getString("NFIRMNUMBER").equals("null")) {
												holdings.set_firmNumber("0.00");
											} else {
												holdings.set_firmNumber(finalObject.getString("NFIRMNUMBER"));
											}

											holdingFirms.add(holdings);
										}


										// Hands the filled lists to uiHandler, which builds both
										// spinner adapters.
										uiHandler.sendEmptyMessage(1);
									} else {
										final Handler handler1 = new Handler(Looper.getMainLooper());
										handler1.postDelayed(new Runnable() {
											@Override
											public void run() {
												try {
													final AlertDialog alertDialog = new AlertDialog.Builder(NSDLTransactionUI.this, R.style.MyAlertDialogTheme).create();
													alertDialog.setTitle("Alert");
													alertDialog.setCancelable(false);
													alertDialog.setMessage("No Record Found");
													alertDialog.setIcon(R.drawable.spam);
													alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
														public void onClick(final DialogInterface dialog, final int which) {

														}
													});
													alertDialog.show();
												} catch (Exception e) {
													e.getMessage();
												}
											}
										}, 50);


									}

								} catch (final JSONException e) {

								} catch (final ArrayIndexOutOfBoundsException e) {
									Toast.makeText(NSDLTransactionUI.this, "Something went Wrong Please Try Later",
											Toast.LENGTH_SHORT).show();
								}
							}


						}, 10);
					} else {
						final Handler handler = new Handler(Looper.getMainLooper());
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {

								final AlertDialog alertDialog = AppUtils.createMessageDialog(new AlertDialog.Builder(NSDLTransactionUI.this, R.style.MyAlertDialogTheme), false,
										"Alert", "Server could not be connected. Please try again Later", R.drawable.spam);
								// The Retry listener is empty, so pressing it only closes the
								// dialog.
								alertDialog.setButton("Retry", new DialogInterface.OnClickListener() {
									public void onClick(final DialogInterface dialog, final int which) {

									}
								});
								alertDialog.show();
							}
						}, 10);
					}
				} catch (final Exception e) {
					e.getMessage();
					final Handler handler23 = new Handler(Looper.getMainLooper());
					handler23.postDelayed(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(NSDLTransactionUI.this, e.getMessage(), Toast.LENGTH_LONG).show();
						}
					}, 10);
				}
			}

		});

		t.start();
	}

	private void designSettings() {
		// Picks the light or dark colour set from Constants.isDarkMOdeOn for the background and
		// the submit button.
		if (Constants.isDarkMOdeOn == false) {
			final View parentView = findViewById(R.id.parentLayout);
			AndroidUtils.applyGradientBackground(parentView, Constants.lightthemeStartColor, Constants.lightthemeMiddleColor, Constants.lightthemeEndColor, 270);
			AndroidUtils.makeButtonGradient(submitButton, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);

		} else {
			final View parentView = findViewById(R.id.parentLayout);
			AndroidUtils.applyGradientBackground(parentView, Constants.darkthemeStartColor, Constants.darkthemeMiddleColor, Constants.darkthemeEndColor, 270);
			AndroidUtils.makeButtonGradient(submitButton, Constants.darkbuttonStartColor, Constants.darkbuttonMiddleColor, Constants.darkbuttonEndColor, Constants.darkbuttonColor);

		}
	}

	@Override
	public final Dialog onCreateDialog(final int id) {
		DatePickerDialog dialog = null;
		switch (id) {
			case DATE_PICKER_ID:
				// The start dialog opens on the fields set in onCreate, and the picker is passed
				// to AppUtils.limitToToday before the dialog is returned.
				dialog = new DatePickerDialog(this, datePickerListener, year, month, day);
				final DatePicker datePicker = dialog.getDatePicker();
				AppUtils.limitToToday(datePicker);
				return dialog;

			case DATE_PICKER_ID_E:
				dialog = new DatePickerDialog(this, datePickerListenerE, yearE, monthE, dayE);
				final DatePicker datePickerE = dialog.getDatePicker();
				AppUtils.limitToToday(datePickerE);
				return dialog;
		}
		// Any id other than the two picker ids gets no dialog.
		return null;
	}

	@Override
	public final void onSaveInstanceState(final Bundle outState) {
		// Saving any bundle makes savedInstanceState non-null when the activity is recreated,
		// which is what triggers the session check in onCreate. The stored string itself is not
		// read in this class.
		super.onSaveInstanceState(outState);
		final String textValue = "App getting crashed";
		outState.putString("textValue", textValue);
	}


	/**
	 * Differs from onPrepareOptionsMenu: it titles the loginName item instead of userPro and hides
	 * the refrr item. It is used by showPopup.
	 */
	public boolean prepareUserMenu(Menu menu) {
		menu.clear();
		getMenuInflater().inflate(R.menu.menu_main, menu);
		MenuItem loginName = menu.findItem(R.id.loginName);
		String username = "Welcome " + Constants.LD_UID;
		loginName.setTitle(username);
		menu.findItem(R.id.refrr).setVisible(false);

		return super.onPrepareOptionsMenu(menu);
	}

	public void showPopup(final View v) {
		final PopupMenu popup = new PopupMenu(this, v);
		// Only the menus and submenus items act, each opening its activity with
		// FLAG_ACTIVITY_CLEAR_TOP. The listener returns false for every item, including those two.
		popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				if (item.getItemId() == R.id.menus) {
					final Intent intent = new Intent(NSDLTransactionUI.this, MenusActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				} else if (item.getItemId() == R.id.submenus) {
					final Intent intent = new Intent(NSDLTransactionUI.this, SearchMenus.class);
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
}
