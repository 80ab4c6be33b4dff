/*
 * Lets the user pick a date range, an exchange and book row, and two flag checkboxes, then
 * requests a bill summary report from a SOAP web service and opens BillSummaryMain with the reply.
 * On start it reads the "~"-separated reply already held in Constants.ServiceResp. A worker thread
 * parses that reply's JSON field into ExchGetset rows, and a main-thread Handler fills the spinner
 * and unlocks the inputs. Picking a new start date clears the shared selections and calls
 * getGlobalRptUI through initiateSerViceCall, whose reply is parsed the same way. Submitting
 * validates the dates and packs the choices into Constants.UIdata as pipe-separated text, which
 * ServiceCall sends as Billsummary through initiateServiceCall. Both reply handlers sort replies
 * by prefix: "99~" is success, "01~" carries a server message, known connection-failure texts get
 * a generic alert, and anything else is shown whole.
 */
package com.Ralvefen.BranchMbos;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.Ralvefen.Common.AESUtils;
import com.Ralvefen.Common.AndroidUtils;
import com.Ralvefen.Common.Constants;
import com.Ralvefen.CustomAdapter.CustAdaSpnExchBook;
import com.Ralvefen.CustomAdapter.ExchGetset;
import com.victor.loading.rotate.RotateLoading;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

public class BillSummaryUi extends AppCompatActivity implements View.OnClickListener {
    /**
     * Read once in onCreate to capture today's year, month and day, which both date picker dialogs
     * open on rather than on the dates shown in the fields.
     */
    public Calendar calendar;
    public EditText startDateField;
    public EditText endDateField;
    /**
     * Disabled until message 1 gives it an adapter. A selection copies that row's exchange code,
     * book type code and settlement into Constants, where the submit handler reads them.
     */
    public Spinner exchangeSpinner = null;
    /**
     * Backing list for the spinner adapter, and spinner positions index straight into it.
     * parseExchangeList replaces it with a new list on each parse instead of clearing it, while
     * ServiceCallDate clears the current one before a reload.
     */
    public ArrayList<ExchGetset> exchanges = new ArrayList<ExchGetset>();
    public final ArrayList<Object> pendingRows = new ArrayList<>();
    public TextView settlementText;
    public RotateLoading loadingView;
    /**
     * When the submit button builds Constants.UIdata, chk1 is read as the clear-balance flag and
     * chk2 as the include-JV flag. Each becomes "1" when checked and "0" otherwise.
     */
    public CheckBox clearBalanceBox, includeJvBox;
    /**
     * Created in onCreate on the main thread, and parseExchangeList posts message 1 to it. It must
     * be assigned before parseExchangeList can run, which onCreate ensures by creating it before
     * starting the worker thread.
     */
    public  Handler handler = null;
    /**
     * Trimmed text of the two date fields, captured on submit and copied into the first two fields
     * of Constants.UIdata.
     */
    private String strDate;
    private String strEndDate;
    public  String MyPREFERENCES = "LoginPref";
    /**
     * Today's date parts from onCreate. month is zero-based as Calendar returns it, which is the
     * form DatePickerDialog expects.
     */
    private int year;
    private int month;
    private int day;
    public Button submitButton;
    /**
     * Dialog ids that onClick passes to showDialog and onCreateDialog matches: 0 is the start-date
     * picker and 1 the end-date picker.
     */
    private static final int DATE_PICKER_ID = 0;
    private static final int DATE_PICKER_ID_E = 1;
    /**
     * Handles the start-date picker. It writes the chosen date as dd/MM/yyyy, moves the end date
     * to two days later, and reloads the exchange list for the new date.
     */
    private DatePickerDialog.OnDateSetListener datepickerlistner = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
            // DatePicker reports months from 0, so one is added: selectedMonth 2 gives 3. The four
            // branches zero-pad day and month separately. Day 5 with month 3 takes the first
            // branch and builds "05/03/" before the year is appended.
            Integer lmonthval = selectedMonth + 1;
            if (selectedDay < 10 && lmonthval < 10) {
                AppUtils.appendAndShow(
                        AppUtils.builderWithInts("0", selectedDay, "/0", lmonthval, "/"),
                        selectedYear,
                        startDateField
                );
            } else if (selectedDay >= 10 && lmonthval < 10) {
                startDateField.setText(
                        AppUtils.joinWithInteger(
                                selectedDay, "/0", lmonthval, "/", selectedYear
                        )
                );
            } else if (selectedDay < 10 && lmonthval >= 10) {
                AppUtils.appendAndShow(
                        AppUtils.builderWithInts("0", selectedDay, "/", lmonthval, "/"),
                        selectedYear,
                        startDateField
                );
            } else {
                startDateField.setText(
                        AppUtils.joinWithInteger(
                                selectedDay, "/", lmonthval, "/", selectedYear
                        )
                );
            }
            // The text just written is parsed back and shifted by two days with Calendar.add,
            // which rolls across month and year ends. For example, day 30 of a 31-day month
            // becomes day 1 of the next month. A parse failure leaves the end date as it was.
            try {
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
                Calendar cal = Calendar.getInstance();
                cal.setTime(dateFormat.parse(startDateField.getText().toString()));
                cal.add(Calendar.DATE, 2);
                String tilldate = dateFormat.format(cal.getTime());
                endDateField.setText(tilldate);
            } catch (Exception ignored) {
            }
            // ServiceCallDate reads the start date from the field, so it must run after the field
            // is updated above.
            ServiceCallDate();
            // This is reset so that parseExchangeList treats the first row of the new response as new. If
            // it kept the key of the last row, a matching first row would be dropped.
            bookCompare = "test";
        }
    };
    /**
     * Handles the end-date picker with the same dd/MM/yyyy padding as the start-date listener.
     * Unlike that listener, it triggers no reload, and the range is only checked when the form is
     * submitted.
     */
    private DatePickerDialog.OnDateSetListener datepickerlistner1 = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {

            Integer lmonthval = selectedMonth + 1;

            if (selectedDay < 10 && lmonthval < 10) {
                AppUtils.appendAndShow(
                        AppUtils.builderWithInts("0", selectedDay, "/0", lmonthval, "/"),
                        selectedYear,
                        endDateField
                );
            } else if (selectedDay >= 10 && lmonthval < 10) {
                endDateField.setText(
                        AppUtils.joinWithInteger(selectedDay, "/0", lmonthval, "/", selectedYear)
                );
            } else if (selectedDay < 10 && lmonthval >= 10) {
                AppUtils.appendAndShow(
                        AppUtils.builderWithInts("0", selectedDay, "/", lmonthval, "/"),
                        selectedYear,
                        endDateField
                );
            } else {
                endDateField.setText(
                        AppUtils.joinWithInteger(selectedDay, "/", lmonthval, "/", selectedYear)
                );
            }
        }
    };
    /**
     * Builds the form and fills both dates. It then disables the inputs and loads the exchange
     * list from the reply already stored in Constants.ServiceResp, so the screen opens locked and
     * unlocks once message 1 or a failure path runs.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_summary_ui);

        // A non-null bundle means the activity is being recreated. If Constants.LD_UID holds no
        // user, or the top activity of the running task belongs to another package, restartApp
        // relaunches the app from its launcher entry and ends the process.
        if (savedInstanceState != null)
        {
            if (Constants.LD_UID.isEmpty())
            {
                restartApp(BillSummaryUi.this);
            }
            else {
                ActivityManager manager = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);
                List<ActivityManager.RunningTaskInfo> taskInfo = manager.getRunningTasks(1);
                if (!taskInfo.isEmpty()) {
                    if (!taskInfo.get(0).topActivity.getPackageName().equals(this.getPackageName())) {
                        restartApp(BillSummaryUi.this);
                    }
                }
            }
        }

        try {
            startDateField = (EditText) findViewById(R.id.txtTxnDt);
            endDateField = (EditText) findViewById(R.id.txtTxtEndt);
            exchangeSpinner = (Spinner) findViewById(R.id.spnExch);
            settlementText = (TextView) findViewById(R.id.txtSettlement);
            clearBalanceBox = (CheckBox) findViewById(R.id.chk1);
            includeJvBox = (CheckBox) findViewById(R.id.chk2);
            submitButton = (Button) findViewById(R.id.btnNCSUISubmit);
            loadingView = (RotateLoading) findViewById(R.id.basic);

            // designSettings styles submitButton, so it must come after the views are looked up.
            designSettings();

            calendar = Calendar.getInstance();
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH);
            day = calendar.get(Calendar.DAY_OF_MONTH);

            submitButton.setOnClickListener(this);
            startDateField.setOnClickListener(this);
            endDateField.setOnClickListener(this);

            // Constants.ConTodayDate must be in dd/MM/yyyy, because the block below parses it with
            // that pattern to set the end date two days later. If parsing fails, the end field
            // keeps its laid-out text unless field 9 of the reply fills it.
            startDateField.setText(Constants.ConTodayDate);


            try {

                SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
                Calendar cal = Calendar.getInstance();
                cal.setTime(dateFormat.parse(Constants.ConTodayDate));
                cal.add(Calendar.DATE, 2);
                String tilldate = dateFormat.format(cal.getTime());
                endDateField.setText(tilldate);
            } catch (Exception ex) {
                String error = ex.getMessage();
            }


            // The inputs stay disabled until message 1 arrives from parseExchangeList or a failure
            // path re-enables them, so nothing can be submitted before the spinner has rows.
            startDateField.setEnabled(false);
            exchangeSpinner.setEnabled(false);
            includeJvBox.setEnabled(false);
            clearBalanceBox.setEnabled(false);
            submitButton.setEnabled(false);

            // Positions map to exchanges because the adapter is built from that same list. An
            // index outside the list throws and is caught, and the selection is then left
            // unchanged.
            exchangeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(
                        AdapterView<?> adapterView,
                        View view,
                        int position,
                        long id
                ) {

                    try {
                        ExchGetset selectedExchange = exchanges.get(position);

                        // These statics are the selection the submit handler reads. selExchCode
                        // must be non-empty for a submit to go ahead.
                        Constants.selExchCode = selectedExchange.get_Exch();
                        Constants.selBookType = selectedExchange.get_BooktypeCode();
                        Constants.Settlement = selectedExchange.get_Settlement();

                        settlementText.setText(Constants.Settlement);

                    } catch (Exception ex) {
                        String error = ex.getMessage();
                    }

                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });


            // The reply is split on "~" with limit -1, so trailing empty fields are kept and
            // indexes stay fixed. Field 9, present when there are at least ten fields, holds the
            // end date to show.
            loadingView.start();
            String[] arrylst = Constants.ServiceResp.split("\\~", -1);


            if (arrylst.length > 9) {


                endDateField.setText(arrylst[9]);
            }

            // parseExchangeList parses the JSON in field 1 on a worker thread. When parsing succeeds it
            // posts message 1, and that message fills the spinner and re-enables the controls.
            Thread illSumthread = new Thread(new Runnable() {
                @Override
                public void run() {

                    try {

                        // Field 1 of the same "~" reply holds the JSON object whose GT array lists
                        // the exchange rows.
                        String[] arrylst = Constants.ServiceResp.split("\\~", -1);

                        parseExchangeList(arrylst[1]);


                    } catch (Exception ex) {

                        String error = ex.getMessage();
                    }

                }
            });

            // Only message 1 is acted on. It is sent by parseExchangeList after the exchanges list has been
            // rebuilt, so the adapter is always built from the new list.
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    if (msg.what == 1) {
                        try {


                            // Runs on the main thread, so it may touch views. A new adapter is
                            // built over the current exchanges each time. Setting it selects the
                            // first row, which the spinner reports to onItemSelected, filling the
                            // Constants selection and the settlement text.
                            CustAdaSpnExchBook spinnerAccountAdapter = new CustAdaSpnExchBook((BillSummaryUi.this), exchanges);
                            exchangeSpinner.setAdapter(spinnerAccountAdapter);

                            startDateField.setEnabled(true);
                            exchangeSpinner.setEnabled(true);
                            includeJvBox.setEnabled(true);
                            clearBalanceBox.setEnabled(true);
                            submitButton.setEnabled(true);

                            loadingView.stop();
                        } catch (final Exception e) {

                            // If building the adapter fails, the controls are re-enabled 10 ms
                            // later through a fresh main-looper Handler, so the form is not left
                            // locked.
                            final Handler handler = new Handler(Looper.getMainLooper());
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    startDateField.setEnabled(true);
                                    exchangeSpinner.setEnabled(true);
                                    includeJvBox.setEnabled(true);
                                    clearBalanceBox.setEnabled(true);
                                    submitButton.setEnabled(true);

                                    loadingView.stop();

                                }
                            }, 10);

                        }
                    }
                }
            };
            // Started only after handler is assigned, so parseExchangeList never posts to a null
            // handler.
            illSumthread.start();

        } catch (Exception ex) {

            ex.getMessage();
        }
    }

    /**
     * Reloads the exchange list for the start date in the field. Earlier selections and the stored
     * reply are cleared first, so no exchange from the old date stays selected. The inputs are
     * disabled until a reply path re-enables them.
     */
    private void ServiceCallDate() {
        Constants.selExchCode = "";
        Constants.selProductType = "";
        Constants.selBookType = "";
        Constants.Settlement = "";
        Constants.ServiceResp = "";
        exchanges.clear();
        pendingRows.clear();
        settlementText.setText("");

        loadingView.start();

        String strDate = startDateField.getText().toString();
        startDateField.setEnabled(false);
        exchangeSpinner.setEnabled(false);
        clearBalanceBox.setEnabled(false);
        includeJvBox.setEnabled(false);
        submitButton.setEnabled(false);

        String userVal = Constants.LD_UID;
        String passVal = Constants.LD_PWD;
        String decryptedUser = null;
        String decryptedPass = null;

        // The stored credentials are passed through AESUtils.et and trimmed. If that throws, the
        // value stays null and is set on the property as null.
        try {
            decryptedUser = AESUtils.et(userVal);
            decryptedUser = decryptedUser.trim();
        } catch (Exception e) {
        }
        try {
            decryptedPass = AESUtils.et(passVal);
            decryptedPass = decryptedPass.trim();
        } catch (Exception e) {
        }
        // getGlobalRptUI takes twelve named properties whose names are the service's parameter
        // names. The two numeric ones are sent as 0, and the unused text ones as empty strings.
        PropertyInfo[] pi = {
                new PropertyInfo(),
                new PropertyInfo(),
                new PropertyInfo(),
                new PropertyInfo(),
                new PropertyInfo(),
                new PropertyInfo(),
                new PropertyInfo(),
                new PropertyInfo(),
                new PropertyInfo(),
                new PropertyInfo(),
                new PropertyInfo(),
                new PropertyInfo()
        };


        pi[0].setName("lcFirmNumber");
        pi[0].setValue(Constants.ConLDFirmNum);

        pi[1].setName("lcUserName");
        pi[1].setValue(decryptedUser);

        pi[2].setName("lcPassword");
        pi[2].setValue(decryptedPass);

        pi[3].setName("lcDataString");
        pi[3].setValue(Constants.LD_ConStr);

        pi[4].setName("lcFinancialYear");
        pi[4].setValue(Constants.ConLDFinYrs);

        pi[5].setName("lcExtension");
        pi[5].setValue("");


        pi[6].setName("lcDatadirectory");
        pi[6].setValue("");

        pi[7].setName("lndatasessionid");
        pi[7].setValue(0);

        pi[8].setName("lcLoginDate");
        // lcLoginDate carries the newly picked start date as dd/MM/yyyy text, read from the field
        // at the top of this method.
        pi[8].setValue(strDate);

        pi[9].setName("lcBranchId");
        pi[9].setValue(Constants.ConBranchId);

        pi[10].setName("lcIpaddress");
        pi[10].setValue("");

        pi[11].setName("lnCloudcomputing");
        pi[11].setValue(0);

        // The response is routed through the fileHandler of initiateSerViceCall, which feeds field
        // 1 of a "99~" reply into parseExchangeList.
        initiateSerViceCall("getGlobalRptUI", pi);
    }

    /**
     * Picks light or dark gradient colours for the root layout and the submit button from
     * Constants.isDarkMOdeOn. Both branches pass the same angle and differ only in their colour
     * constants.
     */
    private void designSettings(){

        if (!Constants.isDarkMOdeOn) { // Light mode
            AndroidUtils.applyGradientBackground(findViewById(R.id.layout),
                    Constants.lightthemeStartColor,
                    Constants.lightthemeMiddleColor,
                    Constants.lightthemeEndColor,
                    270);


            AndroidUtils.makeButtonGradient(submitButton,
                    Constants.lightbuttonStartColor,
                    Constants.lightbuttonMiddleColor,
                    Constants.lightbuttonEndColor,
                    Constants.lightbuttonColor);


        } else { // Dark mode
            AndroidUtils.applyGradientBackground(findViewById(R.id.layout),
                    Constants.darkthemeStartColor,
                    Constants.darkthemeMiddleColor,
                    Constants.darkthemeEndColor,
                    270);


            AndroidUtils.makeButtonGradient(submitButton,
                    Constants.darkbuttonStartColor,
                    Constants.darkbuttonMiddleColor,
                    Constants.darkbuttonEndColor,
                    Constants.darkbuttonColor);




        }


    }
    /**
     * Runs the exchange-list reload call on a new thread. The reply is handled in the nested
     * fileHandler, which posts all UI work to the main looper. If the call throws, the loader is
     * stopped and all five inputs are re-enabled on the main thread.
     */
    private void initiateSerViceCall(final String methodName, PropertyInfo[] pi) {
        Thread httpCallThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String response = AndroidUtils.callWebService(methodName,pi);
                    // A session-expired reply goes to AndroidUtils.sessionAlert and is not passed
                    // on, so none of the fileHandler branches see it.
                    if (response.startsWith("01~Session Expired, Please Re-login")) {

                        AndroidUtils.sessionAlert(BillSummaryUi.this);

                    }else {
                        Message msg = new Message();
                        msg.obj = response;
                        fileHandler(response);
                    }
                } catch (Exception e) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                    try {
                        String error = e.getMessage();

                        loadingView.stop();

                        startDateField.setEnabled(true);
                        exchangeSpinner.setEnabled(true);
                        clearBalanceBox.setEnabled(true);
                        includeJvBox.setEnabled(true);
                        submitButton.setEnabled(true);

                    } catch (Exception ex) {

                        String error = ex.getMessage();
                        startDateField.setEnabled(true);
                        exchangeSpinner.setEnabled(true);
                        clearBalanceBox.setEnabled(true);
                        includeJvBox.setEnabled(true);
                        submitButton.setEnabled(true);

                    }
                        }
                    });

                }

            }

            // Sorts the reply by its text: connection-failure texts or an empty reply first, then
            // "99~" success, then an "01~" server message, and anything else shown as-is. Each
            // branch posts its UI work with a delay: 1000 ms for the failure alert and 50 ms for
            // the others.
            private void fileHandler(final String responseObject) {
                try {
                    // The matched texts are a socket timeout, an unresolved host name, an empty or
                    // blank reply, and an HTTP 500 failure. All of them get the same generic
                    // connection alert.
                    if (responseObject.equals("java.net.SocketTimeoutException") || responseObject.trim().contains("No address associated with hostname") || responseObject.trim().equals("") || responseObject.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") || responseObject.trim().equals("") || responseObject.trim().equals("java.net.SocketTimeoutException") || responseObject.trim().contains("No address associated with hostname")) {
                        final Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // The dialog is not cancelable, so its OK button is the only
                                    // way out of this alert that stops the loader and re-enables
                                    // the inputs.
                                    AlertDialog alertDialog = new AlertDialog.Builder(BillSummaryUi.this, R.style.MyAlertDialogTheme).create();
                                    alertDialog.setTitle("Alert");
                                    alertDialog.setCancelable(false);
                                    alertDialog.setMessage("Server cannot be connected\nPlease Try Later");

                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            loadingView.stop();

                                            startDateField.setEnabled(true);
                                            exchangeSpinner.setEnabled(true);
                                            clearBalanceBox.setEnabled(true);
                                            includeJvBox.setEnabled(true);
                                            submitButton.setEnabled(true);
                                        }
                                    });
                                    alertDialog.show();
                                } catch (Exception e) {
                                    // If the dialog can't be shown, the inputs are unlocked anyway
                                    // 10 ms later.
                                    final Handler handler = new Handler(Looper.getMainLooper());
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            loadingView.stop();

                                            startDateField.setEnabled(true);
                                            exchangeSpinner.setEnabled(true);
                                            clearBalanceBox.setEnabled(true);
                                            includeJvBox.setEnabled(true);
                                            submitButton.setEnabled(true);
                                        }
                                    }, 10);
                                }
                            }
                        }, 1000);
                    }
                    else if (responseObject.trim().startsWith("99~")) {

                        final Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loadingView.stop();

                                // Field 1 is the JSON list, parsed here on the main thread.
                                // parseExchangeList then posts message 1, so the spinner is
                                // refilled on a later pass of the looper.
                                String[] arrylst = responseObject.split("\\~", -1);

                                String temp ="";
                                String response = arrylst[1];

                                parseExchangeList(response);


                                temp= arrylst[2];
                                // When the reply has ten or more fields, field 9 replaces the end
                                // date that the start-date listener had set to two days later.
                                if (arrylst.length > 9) {



                                    endDateField.setText(arrylst[9]);
                                }

                            }
                        }, 50);
                    } else if (responseObject.startsWith("01~")) {

                        final Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                AlertDialog alertDialog = new AlertDialog.Builder(BillSummaryUi.this, R.style.MyAlertDialogTheme).create();

                                alertDialog.setCancelable(false);
                                alertDialog.setTitle("Alert");
                                // The "01~" prefix is three characters, so substring(3) leaves
                                // only the server's text; a reply "01~Invalid date" shows "Invalid
                                // date". This check tests the untrimmed reply, unlike the "99~"
                                // test above.
                                alertDialog.setMessage(responseObject.trim().substring(3));

                                alertDialog.setIcon(R.drawable.spam);

                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        loadingView.stop();

                                        startDateField.setEnabled(true);
                                        exchangeSpinner.setEnabled(true);
                                        clearBalanceBox.setEnabled(true);
                                        includeJvBox.setEnabled(true);
                                        submitButton.setEnabled(true);

                                    }
                                });

                                alertDialog.show();

                            }
                        }, 50);

                    } else {
                        // Any other reply is shown whole and trimmed, so unexpected server text
                        // still reaches the user, and OK unlocks the form.
                        final Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                AlertDialog alertDialog = new AlertDialog.Builder(BillSummaryUi.this, R.style.MyAlertDialogTheme).create();

                                alertDialog.setCancelable(false);
                                alertDialog.setTitle("Alert");
                                alertDialog.setMessage(responseObject.trim());

                                alertDialog.setIcon(R.drawable.spam);

                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        loadingView.stop();

                                        startDateField.setEnabled(true);
                                        exchangeSpinner.setEnabled(true);
                                        clearBalanceBox.setEnabled(true);
                                        includeJvBox.setEnabled(true);
                                        submitButton.setEnabled(true);

                                    }
                                });

                                alertDialog.show();
                            }
                        }, 50);


                    }

                } catch (Exception e) {

                    String error = e.getMessage();
                    // Any exception raised while sorting the reply still stops the loader and
                    // unlocks the inputs 10 ms later.
                    final Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadingView.stop();

                            startDateField.setEnabled(true);
                            exchangeSpinner.setEnabled(true);
                            clearBalanceBox.setEnabled(true);
                            includeJvBox.setEnabled(true);
                            submitButton.setEnabled(true);
                        }
                    }, 10);

                }
            }
        });
        httpCallThread.start();
    }


    /**
     * Runs the Billsummary call on a new thread. Unlike the reload path, onClick locks the screen
     * with FLAG_NOT_TOUCHABLE instead of disabling inputs, so each reply path below clears that
     * flag. A reply that arrives after onBackPressed has set checkbackpressed to "stop" is
     * dropped.
     */
    private void initiateServiceCall(final String name, PropertyInfo[] pi) {
        Thread httpCallThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String response = AndroidUtils.callWebService(name,pi);
                    Message msg = new Message();
                    msg.obj = response;
                    // checkbackpressed is "stop" only after a back press. In that case the reply
                    // is ignored, so no dialog or new activity is started for a screen that is
                    // closing.
                    if(!checkbackpressed.equals("stop"))
                    {


                        if (response.startsWith("01~Session Expired, Please Re-login")) {

                            AndroidUtils.sessionAlert(BillSummaryUi.this);

                        }else {
                            fileHandler(response);
                        }

                    }

                } catch (Exception e) {
                    // If the call throws, the window is made touchable again on the main thread.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                    try


                    {String error = e.getMessage();
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                    } catch (Exception ex) {

                        loadingView.stop();
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                    }
                        }
                    });
                }
            }

            private void fileHandler(final String responseObject) {
                try {

                    // resp keeps the reply in a field, and the runnables posted below read it
                    // instead of responseObject.
                    resp = responseObject;
                    if (responseObject.equals("java.net.SocketTimeoutException") || responseObject.trim().contains("No address associated with hostname") || responseObject.trim().equals("") || responseObject.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") || responseObject.trim().equals("") || responseObject.trim().equals("java.net.SocketTimeoutException") || responseObject.trim().contains("No address associated with hostname")) {
                        final Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    AlertDialog alertDialog = new AlertDialog.Builder(BillSummaryUi.this, R.style.MyAlertDialogTheme).create();
                                    alertDialog.setTitle("Alert");
                                    alertDialog.setCancelable(false);
                                    alertDialog.setMessage("Server cannot be connected\nPlease Try Later");

                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            loadingView.stop();
                                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        }
                                    });
                                    alertDialog.show();
                                } catch (Exception e) {
                                    final Handler handler = new Handler(Looper.getMainLooper());
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            loadingView.stop();
                                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        }
                                    }, 10);
                                }
                            }
                        }, 1000);
                    }
                    else if (responseObject.trim().startsWith("99~")) {

                        final Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loadingView.stop();

                                String[] arrylst = resp.split("\\~", -1);


                                // Field 1 equal to "0" means the report has no rows. For example,
                                // "99~0~..." shows "No Record Found" and stays on this screen.
                                boolean noRecords = arrylst[1].equals("0");
                                if (noRecords) {
                                    AlertDialog alertDialog = AppUtils.createMessageDialog(
                                            new AlertDialog.Builder(BillSummaryUi.this, R.style.MyAlertDialogTheme),
                                            false,
                                            "Alert",
                                            "No Record Found",
                                            R.drawable.spam
                                    );

                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            loadingView.stop();
                                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                                        }
                                    });
                                    alertDialog.show();
                                } else {
                                    // Any other field 1 counts as data. The whole reply goes to
                                    // Constants.ServiceResp for BillSummaryMain, and the screen is
                                    // made touchable before leaving. The loader was already
                                    // stopped above.
                                    Constants.ServiceResp = resp;
                                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    Intent i = new Intent(BillSummaryUi.this, BillSummaryMain.class);
                                    startActivity(i);
                                }
                            }
                        }, 50);

                    } else if (responseObject.startsWith("01~")) {


                        final Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                AlertDialog alertDialog = new AlertDialog.Builder(BillSummaryUi.this, R.style.MyAlertDialogTheme).create();

                                alertDialog.setCancelable(false);
                                alertDialog.setTitle("Alert");
                                // As in the reload path, the three-character "01~" prefix is cut
                                // off, here from the trimmed resp, before the message is shown.
                                alertDialog.setMessage(resp.trim().substring(3));

                                alertDialog.setIcon(R.drawable.spam);

                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        loadingView.stop();
                                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                                    }
                                });

                                alertDialog.show();
                            }
                        }, 50);

                    } else {

                        final Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                AlertDialog alertDialog = new AlertDialog.Builder(BillSummaryUi.this, R.style.MyAlertDialogTheme).create();

                                alertDialog.setCancelable(false);
                                alertDialog.setTitle("Alert");
                                // Replies not recognised above are shown whole so the user sees
                                // the server text, and OK clears the touch lock.
                                alertDialog.setMessage(resp.trim());

                                alertDialog.setIcon(R.drawable.spam);

                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        loadingView.stop();
                                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                                    }
                                });

                                alertDialog.show();

                            }
                        }, 50);


                    }

                } catch (Exception e) {
                    // Any exception while sorting the reply still stops the loader and clears the
                    // touch lock after 10 ms.
                    String error = e.getMessage();
                    final Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            loadingView.stop();
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                        }
                    }, 10);

                }
            }
        });
        httpCallThread.start();
    }

    /**
     * Key of the last exchange row added in parseExchangeList, made of EXCHCODE followed by GROUPNAME. The
     * "test" value differs from any real key, so the first row of a fresh load is never skipped.
     * The start-date listener resets it to "test" for each reload.
     */
    private String bookCompare = "test";

    /**
     * Kills the current process. restartApp calls it right after starting the launch activity, so
     * the app comes back without this process's static state.
     */
    private static void killCurrentProcess() {
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(10);
    }

    /**
     * Relaunches the app from its launcher intent with FLAG_ACTIVITY_CLEAR_TOP, then kills the
     * process, which drops every static held in Constants. If the package has no launch intent,
     * nothing happens and the caller carries on.
     */
    public static void restartApp(Context context) {
        PackageManager pm = context.getPackageManager();
        Intent intent = pm.getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
            killCurrentProcess();
        }
    }


    /**
     * Turns JSON text of the form {"GT":[...]} into ExchGetset rows and signals the handler. It is
     * called from the onCreate worker thread and, in the reload path, from the main thread. Each
     * row needs EXCHCODE, GROUPNAME, GROUPCODE and VALLAN; a missing key throws into the catch,
     * which unlocks the form. An empty string is ignored with no change at all.
     */
    public void parseExchangeList(String strpage) {

        try {
            if (!strpage.equals("")) {
                JSONObject jobj = new JSONObject(strpage);
                JSONArray jarrobj = jobj.getJSONArray("GT");
                // A fresh list rather than a cleared one. The adapter already set keeps its list
                // until message 1 builds a new adapter over this one.
                exchanges = new ArrayList<ExchGetset>();

                if (jarrobj.length() != 0) {
                    for (int l = 0; l < jarrobj.length(); l++) {
                        ExchGetset hitem = new ExchGetset();
                        JSONObject row = jarrobj.getJSONObject(l);

                        // A row is skipped only when its EXCHCODE+GROUPNAME key equals that of the
                        // last row kept, so only runs of adjacent duplicates collapse. For
                        // example, keys A1, A1, B1, A1 give three entries: A1, B1, A1.
                        if (!bookCompare.equals(row.getString("EXCHCODE").trim() + row.getString("GROUPNAME").trim())) {

                            bookCompare = row.getString("EXCHCODE").trim() + row.getString("GROUPNAME").trim();
                            hitem.set_Exch(row.getString("EXCHCODE").trim());
                            hitem.set_Booktype(row.getString("GROUPNAME").trim());
                            hitem.set_BooktypeCode(row.getString("GROUPCODE").trim());
                            hitem.set_Settlement(row.getString("VALLAN").trim());
                            exchanges.add(hitem);

                        }
                    }
                    // Sent after the loop, so the handler always builds the adapter from the
                    // finished list.
                    handler.sendEmptyMessage(1);
                } else {
                    // An empty GT array posts no message, and the inputs are unlocked here with no
                    // new rows. After a reload, selExchCode has been cleared, so a submit then
                    // stops at the exchange check.
                    startDateField.setEnabled(true);
                    exchangeSpinner.setEnabled(true);
                    clearBalanceBox.setEnabled(true);
                    includeJvBox.setEnabled(true);
                    submitButton.setEnabled(true);
                    loadingView.stop();
                }

            }

        } catch (Exception ex) {

            // JSON errors or a missing key unlock the form on the main looper after 10 ms.
            final Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    startDateField.setEnabled(true);
                    exchangeSpinner.setEnabled(true);
                    clearBalanceBox.setEnabled(true);
                    includeJvBox.setEnabled(true);
                    submitButton.setEnabled(true);

                    loadingView.stop();
                }
            }, 10);


        }


    }

    /**
     * Sends the Billsummary request built from the pipe-separated Constants.UIdata that onClick
     * writes. Only fields 0, 1, 4 and 6 are sent. The split uses limit -1 so empty fields keep
     * their positions. With fewer than seven fields the indexing throws into onClick's catch.
     */
    public void ServiceCall() {

        // Marks the request as live. Only onBackPressed sets "stop", which makes
        // initiateServiceCall drop the reply.
        checkbackpressed = "start";
        String UIdata = Constants.UIdata;
        String[] arrylst = UIdata.split("\\|", -1);
        String Fromdate = arrylst[0];
        String Todate = arrylst[1];
        String Exchcode = arrylst[2];
        String bookType = arrylst[3];
        String clearBalance = arrylst[4];
        String settlementId = arrylst[5];
        String retentionVal = arrylst[6];
        String userVal = Constants.LD_UID;
        String passVal = Constants.LD_PWD;
        String decryptedUser = null;
        String decryptedPass = null;

        try {
            decryptedUser = AESUtils.et(userVal);
            decryptedUser = decryptedUser.trim();
        } catch (Exception e) {
        }
        try {
            decryptedPass = AESUtils.et(passVal);
            decryptedPass = decryptedPass.trim();
        } catch (Exception e) {
        }
        PropertyInfo[] pi = {
                new PropertyInfo(),
                new PropertyInfo(),
                new PropertyInfo(),
                new PropertyInfo(),
                new PropertyInfo(),
                new PropertyInfo(),
                new PropertyInfo(),
                new PropertyInfo(),
                new PropertyInfo(),
                new PropertyInfo(),
                new PropertyInfo()
        };

        pi[0].setName("lcDataString");
        pi[0].setValue(Constants.LD_ConStr);

        pi[1].setName("lcUserName");
        pi[1].setValue(decryptedUser);

        pi[2].setName("lcPassword");
        pi[2].setValue(decryptedPass);

        pi[3].setName("lcFirmNumber");
        pi[3].setValue(Constants.ConLDFirmNum);

        pi[4].setName("lcFinancialYear");
        pi[4].setValue(Constants.ConLDFinYrs);

        pi[5].setName("lcBranchId");
        pi[5].setValue(Constants.ConBranchId.trim());

        // The two dates are sent as dd/MM/yyyy text: the start as lcTranDate and the end as
        // lcLedgerDate.
        pi[6].setName("lcTranDate");
        pi[6].setValue(Fromdate);

        pi[7].setName("lcLedgerDate");
        pi[7].setValue(Todate);

        // Field 4 is the include-JV value ("1" or "0") that onClick writes, so tnIncludejv gets
        // the chk2 state. Field 6 holds the chk1 state and goes to tnClearbalance.
        pi[8].setName("tnIncludejv");
        pi[8].setValue(clearBalance);

        pi[9].setName("tnClearbalance");
        pi[9].setValue(retentionVal);

        pi[10].setName("lcMenuName");
        pi[10].setValue("Bill Summary");

        initiateServiceCall("Billsummary", pi);






    }



    /**
     * Sets checkbackpressed to "stop" before finishing, so a Billsummary reply still in flight is
     * ignored. It then clears the shared selection statics and the stored reply, so the next
     * screen that reads Constants starts empty.
     */
    @Override
    public void onBackPressed() {
        checkbackpressed = "stop";
        super.onBackPressed();
        Constants.clientList.clear();
        Constants.selClientCode ="";
        Constants.selExchCode ="";
        Constants.selBookType = "";
        Constants.Settlement = "";
        Constants.ServiceResp = "";
        Constants.selProductType = "";
    }

    /**
     * The date fields open their pickers through showDialog, which calls onCreateDialog with the
     * matching id. The submit case validates the form and, on success, locks the screen and runs
     * ServiceCall. After an alert, break leaves the switch and the screen stays usable.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.txtTxnDt:
                showDialog(DATE_PICKER_ID);
                return;
            case R.id.txtTxtEndt:

                showDialog(DATE_PICKER_ID_E);
                return;
            case R.id.btnNCSUISubmit:

                try {
                    SimpleDateFormat strTxtStartDate3 = new SimpleDateFormat("dd/MM/yyyy");
                    strDate = startDateField.getText().toString().trim();
                    strEndDate = endDateField.getText().toString().trim();
                    // Both fields must parse as dd/MM/yyyy. Text that won't parse throws into the
                    // catch, which re-enables the inputs and stops the loader.
                    Date startDt = strTxtStartDate3.parse(strDate);
                    Date endDt = strTxtStartDate3.parse(strEndDate);


                    // The range passes when the end is after the start or both texts are equal, so
                    // a one-day range is allowed. A start on day 7 and an end on day 5 of the same
                    // month shows the alert. The empty branch just falls through to the exchange
                    // check.
                    if ((endDt.after(startDt)) && startDt.before(endDt) || strDate.equals(strEndDate)) {


                    } else {

                        AlertDialog alertDialog = new AlertDialog.Builder(BillSummaryUi.this, R.style.MyAlertDialogTheme).create();
                        alertDialog.setTitle("Alert Dialog");
                        alertDialog.setMessage("Please Select the Correct Date");
                        alertDialog.setCancelable(false);

                        alertDialog.setIcon(R.drawable.spam);

                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        alertDialog.show();


                        break;
                    }
                    String Includejv;

                    // selExchCode is empty until a spinner row is selected, and ServiceCallDate
                    // clears it, so this stops submits made with no exchange loaded.
                    if (Constants.selExchCode.trim().equals("")) {
                        AlertDialog alertDialog = new AlertDialog.Builder(BillSummaryUi.this, R.style.MyAlertDialogTheme).create();
                        alertDialog.setTitle("Alert");
                        alertDialog.setCancelable(false);
                        alertDialog.setMessage("No Record Found");

                        alertDialog.setIcon(R.drawable.spam);

                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        alertDialog.show();

                        break;

                    }
                    if (includeJvBox.isChecked()) {
                        Includejv = "1";

                    } else {
                        Includejv = "0";
                    }

                    String Autosquare;

                    if (clearBalanceBox.isChecked()) {

                        Autosquare = "1";

                    } else {
                        Autosquare = "0";

                    }
                    // Field order matters, because ServiceCall reads the dates and the two flags
                    // from positions 0, 1, 4 and 6. With include JV checked and clear balance
                    // unchecked, fields 4 and 6 are "1" and "0".
                    Constants.UIdata = strDate + "|" + strEndDate + "|" + Constants.selExchCode + "|" + Constants.selBookType + "|" + Includejv + "|" + Constants.Settlement + "|" + Autosquare;



                    // The window ignores touches until a reply path clears FLAG_NOT_TOUCHABLE,
                    // which keeps a second submit from starting while this one runs.
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    loadingView.start();
                    ServiceCall();
                } catch (Exception ex) {

                    ex.getMessage();

                    startDateField.setEnabled(true);
                    exchangeSpinner.setEnabled(true);
                    clearBalanceBox.setEnabled(true);
                    includeJvBox.setEnabled(true);
                    submitButton.setEnabled(true);

                    loadingView.stop();

                }

                return;
            default:
                return;
        }
    }

    /**
     * showDialog keeps the dialog it creates for each id and reuses it on later calls, so this
     * runs once per id. Both pickers start on today's date captured in onCreate.
     */
    @Override
    public final Dialog onCreateDialog(int id) {

        switch (id) {
            case DATE_PICKER_ID:

                DatePickerDialog _date = new DatePickerDialog(this, datepickerlistner, year, month, day);
                // Only the start picker is passed to AppUtils.limitToToday; the end picker gets no
                // such call.
                AppUtils.limitToToday(_date.getDatePicker());
                return _date;
            case DATE_PICKER_ID_E:

                return new DatePickerDialog(this, datepickerlistner1, year, month, day);
        }
        // Any other id gives no dialog.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        finish();
    }
    /**
     * Last Billsummary reply, written on the worker thread and read by the runnables posted to the
     * main looper.
     */
    private String resp;
    /**
     * Rebuilds the given menu from menu_main, titles the loginName item with Constants.LD_UID as
     * stored, and hides refrr. showPopup uses it to fill the popup menu.
     */
    public boolean prepareUserMenu(Menu menu) {
        menu.clear();
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_main, menu);
        MenuItem item = menu.findItem(R.id.loginName);
        item.setTitle("Welcome "+Constants.LD_UID);
        menu.findItem(R.id.refrr).setVisible(false);


        return super.onPrepareOptionsMenu(menu);

    }
    /**
     * Empty at start, "start" once ServiceCall runs, and "stop" after a back press. Only "stop"
     * changes behaviour.
     */
    private String checkbackpressed = "";
    /**
     * The saved bundle is what onCreate receives on recreation. Its being non-null, not this text,
     * triggers the login and task check there.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("textValue", "App getting crashed");
    }
    /**
     * Shows menu_main as a popup anchored at v. menus opens MenusActivity and submenus starts this
     * screen again, both with FLAG_ACTIVITY_CLEAR_TOP, so activities above an existing instance
     * are closed. Returning false leaves the click unconsumed.
     */
    public void showPopup(View v) {

        PopupMenu popup = new PopupMenu(this, v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {

                if (item.getItemId()== R.id.menus){
                    Intent mainIntent = new Intent(BillSummaryUi.this,MenusActivity.class);
                    mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(mainIntent);
                }

                if (item.getItemId() == R.id.submenus){

                    Intent mainIntent = new Intent(BillSummaryUi.this,BillSummaryUi.class);
                    mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(mainIntent);
                }

                return false;
            }
        });
        popup.getMenuInflater().inflate(R.menu.menu_main, popup.getMenu());
        prepareUserMenu(popup.getMenu());

        popup.show();

    }
    private static final int Dialogid = 0;
}
