/*
 * Collects the parameters for a financial statement request: a date range, segment, exchange,
 * product, financial year and margin option. It hands them to FinancialStatementMain as a
 * pipe-delimited string in Constants.UIdata. onCreate disables the inputs, then a background
 * thread parses the exchange and product lists out of the "~"-separated Constants.ServiceResp and
 * the year list out of Constants.CommonDbDatesYears. Each parser posts a message code (0, 1 or 2)
 * to a main-thread Handler, which binds the list to its spinner, re-enables the inputs and stops
 * the loading view. Spinner listeners write the current choices into shared Constants fields,
 * which the submit step reads and onBackPressed resets.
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
import android.content.pm.PackageManager;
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
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.Ralvefen.Common.AndroidUtils;
import com.Ralvefen.Common.Constants;
import com.Ralvefen.CustomAdapter.CommFinYearGetSet;
import com.Ralvefen.CustomAdapter.CustAdaFinYears;
import com.Ralvefen.CustomAdapter.CustAdaSpn;
import com.Ralvefen.CustomAdapter.ExchGetset;
import com.Ralvefen.app.MyApplication;
import com.victor.loading.rotate.RotateLoading;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FinancialUI extends AppCompatActivity implements OnClickListener {
    /**
     * Dialog ids passed to showDialog and matched in onCreateDialog; 0 builds the start-date
     * picker and 1 the end-date picker.
     */
    private static final int DATE_PICKER_ID = 0;
    private static final int DATE_PICKER_ID_E = 1;
    public EditText startDateInput;
    public EditText endDateInput;
    public Button submitButton;
    public Spinner segmentSpinner;
    public Calendar calendar;
    /**
     * Lower and upper bounds, as dd/MM/yyyy text, that both pickers apply with setMinDate and
     * setMaxDate. They start from Constants.ConStartDt and ConEndDt and are replaced whenever a
     * financial year is picked.
     */
    public String startDate;
    public String endDate;
    /**
     * "Y" when the margin checkbox is ticked and empty otherwise; it fills the fourth field of
     * Constants.UIdata.
     */
    public String IncludeMargin;
    public DatePickerDialog startDatePicker;
    public Spinner exchSpinner;
    public ArrayList exchList;
    public Handler handler = null;
    public String MyPREFERENCES = "LoginPref";
    public CheckBox exchCheckBox;
    public CheckBox marginCheckBox;
    public RotateLoading loadingView;
    public Spinner finYearSpinner;
    public ArrayList finYearList;
    public CheckBox productCheckBox;
    public Spinner productSpinner;
    public TextView toolTitle;
    public String startDateText;
    public String endDateText;
    public String selectedSegment;
    public DatePickerDialog endDatePicker;
    private static final int Dialogid = 0;
    private static final int Dialogid1 = 1;
    /**
     * "1" asks for all products and sends an empty product code; "0" sends the code chosen in the
     * product spinner. Submit sets it again on every tap.
     */
    public String productFlag = "1";
    public String selectedProductType = "";
    /**
     * Today's date, read once in onCreate and used as the initial selection of both date pickers;
     * month keeps Calendar's zero-based value.
     */
    private int year;
    private int month;
    private int day;
    /**
     * Writes the picked date into the start field as dd/MM/yyyy. The picker's month is zero-based,
     * hence the increment, and the four branches pad whichever of day and month is below 10. Day 5
     * with month index 2 gives "05/03/" followed by the year; day 15 with month index 10 gives
     * "15/11/" and the year.
     */
    private DatePickerDialog.OnDateSetListener datepickerlistner = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            month += 1;
            if (day < 10 && month < 10) {
                String s = "0" + String.valueOf(day) + "/" + "0" + String.valueOf(month) + "/";
                startDateInput.setText(s + year);
            } else if (day >= 10 && month < 10) {
                startDateInput.setText(String.valueOf(day) + "/" + "0" + String.valueOf(month) + "/" + year);
            } else if (day < 10 && month >= 10) {
                String s = "0" + String.valueOf(day) + "/" + String.valueOf(month) + "/";
                startDateInput.setText(s + year);
            } else {
                startDateInput.setText(String.valueOf(day) + "/" + String.valueOf(month) + "/" + year);
            }
        }
    };
    /**
     * Same formatting as the start listener, written to the end field; keep the two in step, since
     * submit parses both fields with one dd/MM/yyyy pattern.
     */
    private DatePickerDialog.OnDateSetListener datepickerlistner1 = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {

            month += 1;
            if (day < 10 && month < 10) {
                String s = "0" + String.valueOf(day) + "/" + "0" + String.valueOf(month) + "/";
                endDateInput.setText(s + year);
            } else if (day >= 10 && month < 10) {
                endDateInput.setText(String.valueOf(day) + "/" + "0" + String.valueOf(month) + "/" + year);
            } else if (day < 10 && month >= 10) {
                String s = "0" + String.valueOf(day) + "/" + String.valueOf(month) + "/";
                endDateInput.setText(s + year);
            } else {
                endDateInput.setText(String.valueOf(day) + "/" + String.valueOf(month) + "/" + year);
            }
        }
    };
    /**
     * Replaced, not cleared, by parseProductList, so code that must see the latest list reads it
     * through getProductList.
     */
    private List<ExchGetset> ProductList = new ArrayList<ExchGetset>();

    /**
     * Paints the root layout and the submit button with three-colour gradients from Constants,
     * choosing the dark or light set by Constants.isDarkMOdeOn. It needs submitButton already
     * bound, so onCreate calls it after the findViewById calls.
     */
    private void designSettings() {

        if (!Constants.isDarkMOdeOn) {
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout),
                    Constants.lightthemeStartColor, Constants.lightthemeMiddleColor,
                    Constants.lightthemeEndColor,
                    270);

            AndroidUtils.makeButtonGradient(submitButton,
                    Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor,
                    Constants.lightbuttonEndColor,
                    Constants.lightbuttonColor);
        } else {
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout),
                    Constants.darkthemeStartColor, Constants.darkthemeMiddleColor,
                    Constants.darkthemeEndColor,
                    270);

            AndroidUtils.makeButtonGradient(submitButton,
                    Constants.darkbuttonStartColor, Constants.darkbuttonMiddleColor,
                    Constants.darkbuttonEndColor,
                    Constants.darkbuttonColor);

        }
    }

    /**
     * Ends the process with killProcess on its own pid, then calls System.exit with status 10.
     */
    private static void killCurrentProcess() {
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(10);
    }

    /**
     * Static accessor for the product list. The product spinner listener reads through it so that
     * it always sees the list most recently assigned by parseProductList.
     */
    public static List getProductList(FinancialUI myActivity) {
       return myActivity.ProductList;
    }

    /**
     * Relaunches the app from its launcher intent with FLAG_ACTIVITY_CLEAR_TOP, then ends the
     * current process. When the package has no launch intent, nothing happens and the caller
     * simply continues.
     */
    public static void restartApp(Context context) {
        PackageManager packageManager = context.getPackageManager();
        Intent intent = packageManager.getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
            killCurrentProcess();
        }
    }

    /**
     * Runs on the worker thread started in onCreate. It reads the "GT" array, keeps each trimmed
     * "CODE" in a new exchList and posts message 0 so the handler binds the exchange spinner. An
     * empty string does nothing and leaves the inputs as they are. An empty array re-enables the
     * inputs, stops the loader and shows a toast. Any exception posts the same re-enabling to the
     * main looper after 10 ms, so the views are changed on the main thread.
     */
    public void parseExchangeList(String str) {

        try {
            if (!str.equals("")) {

                JSONObject jsonRootObject = new JSONObject(str);
                JSONArray jsonArray = jsonRootObject.getJSONArray("GT");

                // exchList is replaced before the size check, so an empty array still drops any
                // earlier list.
                exchList = new ArrayList();

                if (jsonArray.length() != 0) {

                    for (int i = 0; i < jsonArray.length(); i++) {

                        ExchGetset exchObj = new ExchGetset();

                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        String exchCode = jsonObject.getString("CODE");

                        exchObj.set_Exch(exchCode.trim());

                        exchList.add(exchObj);
                    }

                    // The handler reads exchList when message 0 arrives, so the list is complete
                    // before this post.
                    handler.sendEmptyMessage(0);

                } else {
                    startDateInput.setEnabled(true);
                    endDateInput.setEnabled(true);
                    segmentSpinner.setEnabled(true);
                    exchCheckBox.setEnabled(true);
                    marginCheckBox.setEnabled(true);
                    submitButton.setEnabled(true);
                    loadingView.stop();
                    Toast.makeText(this, "Something went wrong.Please try again Later", Toast.LENGTH_LONG).show();

                }

            }

        } catch (Exception e) {
            new android.os.Handler(Looper.getMainLooper()).postDelayed(
                    new Runnable() {

                        public void run() {
                            startDateInput.setEnabled(true);
                            endDateInput.setEnabled(true);
                            segmentSpinner.setEnabled(true);
                            exchCheckBox.setEnabled(true);
                            marginCheckBox.setEnabled(true);
                            submitButton.setEnabled(true);
                            loadingView.stop();

                        }
                    },
                    10);

        }

    }

    /**
     * Parses the financial-year list. Each "GT" entry carries "CFAYEAR" and a "LCDATE" string. The
     * date string is later split on "|". A non-empty list posts message 1. Empty and failing input
     * are handled the same way as in parseExchangeList.
     */
    public void parseFinYearList(String str) {
        try {
            if (!str.equals("")) {
                JSONObject jsonRootObject = new JSONObject(str);
                JSONArray jsonArray = jsonRootObject.getJSONArray("GT");
                // The year spinner listener indexes this list by spinner position, so its order
                // must match the adapter built from it for message 1.
                finYearList = new ArrayList();
                if (jsonArray.length() != 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        CommFinYearGetSet exchObj = new CommFinYearGetSet();
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String finyear = jsonObject.getString("CFAYEAR");
                        String dates = jsonObject.getString("LCDATE");
                        exchObj.set_finyears(finyear.trim());
                        exchObj.set_dates(dates.trim());
                        finYearList.add(exchObj);
                    }
                    // Message 1 is handled by the handler's final else branch, which binds the
                    // year spinner.
                    handler.sendEmptyMessage(1);
                } else {
                    startDateInput.setEnabled(true);
                    endDateInput.setEnabled(true);
                    segmentSpinner.setEnabled(true);
                    exchCheckBox.setEnabled(true);
                    marginCheckBox.setEnabled(true);
                    submitButton.setEnabled(true);
                    loadingView.stop();
                    Toast.makeText(this, "Something went wrong.Please try again Later", Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            new android.os.Handler(Looper.getMainLooper()).postDelayed(
                    new Runnable() {
                        public void run() {
                            startDateInput.setEnabled(true);
                            endDateInput.setEnabled(true);
                            segmentSpinner.setEnabled(true);
                            exchCheckBox.setEnabled(true);
                            marginCheckBox.setEnabled(true);
                            submitButton.setEnabled(true);
                            loadingView.stop();
                        }
                    },
                    10);
        }
    }

    /**
     * Parses the product list. Each "GT" entry maps "CPRODUCTDESCRIPTION" to the display text and
     * "NPRODUCTCODE" to the code that is sent with the request. A non-empty list posts message 2.
     * Empty and failing input are handled as in parseExchangeList.
     */
    public void parseProductList(String str) {

        try {
            if (!str.equals("")) {

                JSONObject jsonRootObject = new JSONObject(str);
                JSONArray jsonArray = jsonRootObject.getJSONArray("GT");

                // A new list is assigned rather than the old one cleared. The product spinner
                // listener reads it through getProductList and indexes it by spinner position.
                ProductList = new ArrayList();

                if (jsonArray.length() != 0) {

                    for (int i = 0; i < jsonArray.length(); i++) {

                        ExchGetset exchObj = new ExchGetset();

                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        String prodName = jsonObject.getString("CPRODUCTDESCRIPTION");
                        String prodCode = jsonObject.getString("NPRODUCTCODE");

                        exchObj.set_Exch(prodName.trim());
                        exchObj.set_prodCode(prodCode.trim());

                        ProductList.add(exchObj);
                    }

                    // Message 2 makes the handler bind the product spinner to this list.
                    handler.sendEmptyMessage(2);

                } else {
                    startDateInput.setEnabled(true);
                    endDateInput.setEnabled(true);
                    segmentSpinner.setEnabled(true);
                    exchCheckBox.setEnabled(true);
                    marginCheckBox.setEnabled(true);
                    submitButton.setEnabled(true);
                    loadingView.stop();
                    Toast.makeText(this, "Something went wrong.Please try again Later", Toast.LENGTH_LONG).show();

                }

            }

        } catch (Exception e) {
            new android.os.Handler(Looper.getMainLooper()).postDelayed(
                    new Runnable() {

                        public void run() {
                            startDateInput.setEnabled(true);
                            endDateInput.setEnabled(true);
                            segmentSpinner.setEnabled(true);
                            exchCheckBox.setEnabled(true);
                            marginCheckBox.setEnabled(true);
                            submitButton.setEnabled(true);
                            loadingView.stop();

                        }
                    },
                    10);

        }

    }

    /**
     * Resets the shared selections in Constants as the screen closes, so later screens do not see
     * this screen's client list, exchange or product. The financial year is restored from
     * Constants.BackupConFinYear because the year spinner overwrote Constants.ConLDFinYrs.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Constants.clientList.clear();
        Constants.selExchCode = "";
        Constants.selProductType = "";
        Constants.ConLDFinYrs = Constants.BackupConFinYear;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.edtStdt:
                showDialog(0);
                break;

            case R.id.btnSubmit:

                // Both fields are parsed with dd/MM/yyyy. A field that does not parse throws into
                // the catch below, so neither navigation nor the alert happens.
                try {
                    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                    startDateText = startDateInput.getText().toString().trim();
                    endDateText = endDateInput.getText().toString().trim();

                    Date startdt = sdf.parse(startDateText);
                    Date endt = sdf.parse(endDateText);

                    // A ticked exchange checkbox blanks the exchange code, so the request covers
                    // every exchange whatever the spinner shows.
                    if (exchCheckBox.isChecked()) {
                        Constants.selExchCode = "";
                    }
                    // productFlag "1" with an empty type asks for all products; otherwise "0"
                    // carries the code stored by the product spinner listener.
                    if (productCheckBox.isChecked()) {
                        productFlag = "1";
                        selectedProductType = "";
                    } else {
                        productFlag = "0";
                        selectedProductType = Constants.selProductType;
                    }


                    // Accepts an end date later than the start, or two fields with identical text;
                    // an end before the start shows the alert instead.
                    if (((endt.after(startdt) && startdt.before(endt)) || (startDateText.equals(endDateText)))) {

                        // Seven pipe-separated fields, in order: start, end, exchange code, margin
                        // flag, segment, product flag, product code. With start S, end E, all
                        // exchanges, margin ticked, segment G and all products, the string is
                        // "S|E||Y|G|1|". FinancialStatementMain is started next to use it, so keep
                        // this order.
                        Constants.UIdata = startDateText + "|" +
                                endDateText + "|" +
                                Constants.selExchCode + "|" + IncludeMargin + "|" + selectedSegment + "|"
                                + productFlag + "|" + selectedProductType;

                        Intent cusIntent = new Intent(this, FinancialStatementMain.class);
                        this.startActivity(cusIntent);
                    } else {
                        // The dialog is not cancelable, so its OK button, which takes no further
                        // action, is the only way to close it.
                        final AlertDialog alertDialog = new AlertDialog.Builder(this, R.style.MyAlertDialogTheme).create();

                        alertDialog.setTitle("Alert Dialog");
                        alertDialog.setMessage("Please Select the Correct Date");
                        alertDialog.setCancelable(false);
                        alertDialog.setIcon(R.drawable.spam);

                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });

                        alertDialog.show();
                    }
                } catch (Exception e) {
                    String Errorinfo = e.getMessage();
                }

                break;

            case R.id.edtEnddt:

                showDialog(1);

                break;

        }
    }

    /**
     * Sets up the form and starts loading the spinner lists; the numbered steps below explain the
     * order.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Night or light mode is applied before setContentView so the layout inflates with the
        // chosen theme.
        if (Constants.isDarkMOdeOn) {
            MyApplication.setNightMode();
        } else {
            MyApplication.setLightMode();

        }
        setContentView(R.layout.activity_financial_ui);

        // A non-null bundle means the activity is being recreated. If the login id in Constants is
        // empty, the static state is gone and the app restarts from its launcher. It also restarts
        // when the top activity of the running task belongs to another package.
        if (savedInstanceState != null) {
            if (Constants.LD_UID.isEmpty()) {
                restartApp(FinancialUI.this);
            } else {
                ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                List<ActivityManager.RunningTaskInfo> taskInfoList = activityManager.getRunningTasks(1);
                if (!taskInfoList.isEmpty()) {
                    ComponentName topActivity = taskInfoList.get(0).topActivity;
                    if (!topActivity.getPackageName().equals(getPackageName())) {
                        restartApp(FinancialUI.this);
                    }
                }
            }

        }

        try {


            startDateInput = (EditText) findViewById(R.id.edtStdt);
            endDateInput = (EditText) findViewById(R.id.edtEnddt);
            submitButton = (Button) findViewById(R.id.btnSubmit);
            segmentSpinner = (Spinner) findViewById(R.id.spnSegment);
            exchSpinner = (Spinner) findViewById(R.id.spnExcCode);
            exchCheckBox = (CheckBox) findViewById(R.id.chkEntExch);
            marginCheckBox = (CheckBox) findViewById(R.id.chkIncMarg);
            loadingView = (RotateLoading) findViewById(R.id.basic);
            finYearSpinner = (Spinner) findViewById(R.id.spnfinYears);
            productCheckBox = (CheckBox) findViewById(R.id.chkEntProd);
            productSpinner = (Spinner) findViewById(R.id.spnProdCode);
            toolTitle = (TextView) findViewById(R.id.toolTitlenew);

            // The toolbar keeps the layout's title unless Constants.ToolbarName contains "Family".
            if (Constants.ToolbarName.contains("Family")){
                toolTitle.setText(Constants.ToolbarName);
            }
            designSettings();
            calendar = Calendar.getInstance();
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH);
            day = calendar.get(Calendar.DAY_OF_MONTH);

            submitButton.setOnClickListener(this);
            startDateInput.setOnClickListener(this);
            endDateInput.setOnClickListener(this);
            // The fields show the stored range, and the same values serve as picker bounds until a
            // financial year replaces them.
            startDateInput.setText(Constants.ConStartDt);
            endDateInput.setText(Constants.ConEndDt);
            startDate = Constants.ConStartDt;
            endDate = Constants.ConEndDt;

            // Segment names come from the SpnSegments string array; the selected text itself is
            // submitted, not its index.
            String[] items = getResources().getStringArray(R.array.SpnSegments);
            List<String> segmentList = Arrays.asList(items);
            ArrayAdapter adapter = new ArrayAdapter<>(this, R.layout.spinner_item, segmentList);
            segmentSpinner.setAdapter(adapter);


            // Registering this listener replaces the activity set on this field above, so taps on
            // the start field run this code. showDialog comes first because its first call runs
            // onCreateDialog, which assigns startDatePicker. The bounds from startDate and endDate
            // then override the today maximum set there. A bound that fails to parse leaves the
            // picker limits unchanged.
            startDateInput.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDialog(DATE_PICKER_ID);

                    try {
                        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                        Date startDate1 = sdf.parse(startDate);
                        Date endDate1 = sdf.parse(endDate);

                        long min = startDate1.getTime();
                        long max = endDate1.getTime();

                        startDatePicker.getDatePicker().setMinDate(min);
                        startDatePicker.getDatePicker().setMaxDate(max);

                    } catch (ParseException e1) {

                    }

                }
            });

            // Same sequence for the end field: showDialog(DATE_PICKER_ID_E) assigns endDatePicker
            // on first use, then the bounds are set from the current startDate and endDate. The
            // end picker therefore offers the same window as the start picker.
            endDateInput.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDialog(DATE_PICKER_ID_E);

                    try {
                        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                        Date startDate1 = sdf.parse(startDate);
                        Date endDate1 = sdf.parse(endDate);

                        long min = startDate1.getTime();
                        long max = endDate1.getTime();

                        endDatePicker.getDatePicker().setMinDate(min);
                        endDatePicker.getDatePicker().setMaxDate(max);
                    } catch (ParseException e1) {

                    }

                }
            });

            // IncludeMargin is taken from the checkbox's initial state here and kept in step by
            // the listener below.
            if (marginCheckBox.isChecked()) {
                IncludeMargin = "Y";
            } else {
                IncludeMargin = "";
            }

            marginCheckBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (marginCheckBox.isChecked()) {
                        IncludeMargin = "Y";
                    } else {
                        IncludeMargin = "";
                    }
                }
            });

            // A ticked exchange checkbox disables the exchange spinner, since submit then discards
            // its choice; the listener below repeats this on every change.
            if (exchCheckBox.isChecked()) {
                exchSpinner.setClickable(false);
                exchSpinner.setEnabled(false);
            } else {
                exchSpinner.setClickable(true);
                exchSpinner.setEnabled(true);
            }

            // Same rule for products: while the product checkbox is ticked, the product spinner is
            // disabled and submit sends flag "1" instead of its code.
            if (productCheckBox.isChecked()) {
                productSpinner.setClickable(false);
                productSpinner.setEnabled(false);
            } else {
                productSpinner.setClickable(true);
                productSpinner.setEnabled(true);
            }

            productCheckBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (productCheckBox.isChecked()) {
                        productSpinner.setClickable(false);
                        productSpinner.setEnabled(false);
                    } else {
                        productSpinner.setClickable(true);
                        productSpinner.setEnabled(true);
                    }
                }
            });

            exchCheckBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (exchCheckBox.isChecked()) {
                        exchSpinner.setClickable(false);
                        exchSpinner.setEnabled(false);
                    } else {
                        exchSpinner.setClickable(true);
                        exchSpinner.setEnabled(true);
                    }
                }
            });

            // The exchange code is read from the selected row's cmbExch TextView, not from the
            // adapter, and stored in Constants.selExchCode.
            exchSpinner.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parentView, View view, int position, long id) {
                    View spinnerView = view.findViewById(R.id.cmbExch);
                    String exchcode = ((TextView) spinnerView).getText().toString();

                    Constants.selExchCode = exchcode;
                }

                @Override
                public void onNothingSelected(AdapterView<?> parentView) {

                }
            });

            productSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                    // Finds the chosen row in the current product list by position and stores its
                    // product code, which submit sends when the product checkbox is not ticked.
                    Constants.selProductType = ((ExchGetset) getProductList(FinancialUI.this).get(position)).get_prodCode();
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            segmentSpinner.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parentView, View view, int position, long id) {

                    selectedSegment = segmentSpinner.getSelectedItem().toString();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parentView) {

                }
            });

            finYearSpinner.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parentView, View view, int position, long id) {
                    // Loads the chosen year: its code goes to Constants.ConLDFinYrs, and its date
                    // string is split on "|" keeping empty fields. The third and fourth fields are
                    // the from and to dates; they fill both date fields and become the picker
                    // bounds. A string with fewer than four fields throws here.
                    CommFinYearGetSet finYearItem = (CommFinYearGetSet) finYearList.get(position);
                    String finyear = finYearItem.get_finyears();
                    Constants.ConLDFinYrs = finyear;
                    String[] dates = finYearItem.get_dates().split("\\|", -1);
                    String fromdate = dates[2];
                    String todate = dates[3];
                    startDateInput.setText(fromdate);
                    endDateInput.setText(todate);
                    startDate = fromdate;
                    endDate = todate;
                }

                @Override
                public void onNothingSelected(AdapterView<?> parentView) {

                }
            });

            // The date fields, segment spinner, exchange and margin checkboxes and submit button
            // stay disabled, with the loader running, until the handler or an error path
            // re-enables them.
            startDateInput.setEnabled(false);
            endDateInput.setEnabled(false);
            segmentSpinner.setEnabled(false);
            exchCheckBox.setEnabled(false);
            marginCheckBox.setEnabled(false);
            submitButton.setEnabled(false);
            loadingView.start();

            // Parses off the main thread. Constants.ServiceResp is split on "~" keeping empty
            // fields; field 1 holds the exchange JSON and field 2 the product JSON, while the year
            // JSON comes from Constants.CommonDbDatesYears. A reply with fewer than three fields
            // throws after the earlier parsers have run, and the exception is dropped.
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {

                        String[] str = Constants.ServiceResp.split("\\~", -1);
                        parseExchangeList(str[1]);
                        parseFinYearList(Constants.CommonDbDatesYears.trim());
                        parseProductList(str[2]);
                    } catch (Exception e) {
                        String errr = e.getMessage();
                    }
                }
            });

            // Created with no looper argument, so it is bound to the thread running onCreate, the
            // main thread, which lets this code touch views. It is assigned before thread.start
            // below because each parser posts through this field. Message 0 binds exchanges, 2
            // binds products, and any other code, here 1, binds years.
            handler = new Handler() {

                @Override
                public void handleMessage(Message msg) {

                    if (msg.what == 0) {
                        try {
                            // Each branch re-enables the inputs and stops the loader, so the first
                            // message to arrive already unlocks the form.
                            CustAdaSpn adapter = new CustAdaSpn(FinancialUI.this, exchList);
                            exchSpinner.setAdapter(adapter);
                            startDateInput.setEnabled(true);
                            endDateInput.setEnabled(true);
                            segmentSpinner.setEnabled(true);
                            exchCheckBox.setEnabled(true);
                            marginCheckBox.setEnabled(true);
                            submitButton.setEnabled(true);
                            loadingView.stop();
                        } catch (Exception e) {
                            new android.os.Handler(Looper.getMainLooper()).postDelayed(
                                    new Runnable() {
                                        public void run() {
                                            startDateInput.setEnabled(true);
                                            endDateInput.setEnabled(true);
                                            segmentSpinner.setEnabled(true);
                                            exchCheckBox.setEnabled(true);
                                            marginCheckBox.setEnabled(true);
                                            submitButton.setEnabled(true);
                                            loadingView.stop();

                                        }
                                    },
                                    10);

                        }
                    } else if (msg.what == 2) {
                        try {
                            CustAdaSpn adapter = new CustAdaSpn(FinancialUI.this, getProductList(FinancialUI.this));
                            productSpinner.setAdapter(adapter);
                            startDateInput.setEnabled(true);
                            endDateInput.setEnabled(true);
                            segmentSpinner.setEnabled(true);
                            exchCheckBox.setEnabled(true);
                            marginCheckBox.setEnabled(true);
                            submitButton.setEnabled(true);
                            loadingView.stop();
                        } catch (Exception e) {
                            new android.os.Handler(Looper.getMainLooper()).postDelayed(
                                    new Runnable() {
                                        public void run() {
                                            startDateInput.setEnabled(true);
                                            endDateInput.setEnabled(true);
                                            segmentSpinner.setEnabled(true);
                                            exchCheckBox.setEnabled(true);
                                            marginCheckBox.setEnabled(true);
                                            submitButton.setEnabled(true);
                                            loadingView.stop();

                                        }
                                    },
                                    10);
                        }
                    } else
                        try {
                            CustAdaFinYears finYearAdapter;
                            finYearAdapter = new CustAdaFinYears(FinancialUI.this, finYearList);
                            finYearSpinner.setAdapter(finYearAdapter);
                            // Selects the year equal to Constants.ConLDFinYrs; if several match,
                            // the last one stays selected. The year listener then fills the date
                            // fields and bounds from that entry.
                            for (int i = 0; i < finYearList.size(); i++) {
                                if (Constants.ConLDFinYrs.trim().equals(((CommFinYearGetSet) (finYearList.get(i))).get_finyears())) {
                                    finYearSpinner.setSelection(i);
                                }
                            }
                            startDateInput.setEnabled(true);
                            endDateInput.setEnabled(true);
                            segmentSpinner.setEnabled(true);
                            exchCheckBox.setEnabled(true);
                            marginCheckBox.setEnabled(true);
                            submitButton.setEnabled(true);
                            loadingView.stop();
                        } catch (Exception e) {
                            new android.os.Handler(Looper.getMainLooper()).postDelayed(
                                    new Runnable() {
                                        public void run() {
                                            startDateInput.setEnabled(true);
                                            endDateInput.setEnabled(true);
                                            segmentSpinner.setEnabled(true);
                                            exchCheckBox.setEnabled(true);
                                            marginCheckBox.setEnabled(true);
                                            submitButton.setEnabled(true);
                                            loadingView.stop();

                                        }
                                    },
                                    10);
                        }
                }
            };
            // Started only after the handler exists, since the parsers post to it.
            thread.start();

        } catch (Exception e) {
            String Errorinfo = e.getMessage();
        }
    }

    /**
     * Builds the picker for the id on its first showDialog call, starting at today with today as
     * the latest date; the click listeners then set the range. Other ids return null.
     */
    @Override
    public final Dialog onCreateDialog(int id) {
        switch (id) {
            case DATE_PICKER_ID:
                startDatePicker = new DatePickerDialog(this, datepickerlistner, year, month, day);
                startDatePicker.getDatePicker().setMaxDate(System.currentTimeMillis());
                return startDatePicker;
            case DATE_PICKER_ID_E:
                endDatePicker = new DatePickerDialog(this, datepickerlistner1, year, month, day);
                endDatePicker.getDatePicker().setMaxDate(System.currentTimeMillis());
                return endDatePicker;
        }
        return null;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);

        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        finish();
    }

    /**
     * Rebuilds the given menu from menu_main, then hides the refrr item and the welcome item,
     * whose title still gets the login id. The result is whatever the base onPrepareOptionsMenu
     * returns.
     */
    public boolean prepareUserMenu(Menu menu) {

        menu.clear();

        getMenuInflater().inflate(R.menu.menu_main, menu);
        MenuItem logName = menu.findItem(R.id.loginName);
        logName.setTitle("Welcome " + Constants.LD_UID + "!")
                .setVisible(false);
        menu.findItem(R.id.refrr).setVisible(false);
        return super.onPrepareOptionsMenu(menu);

    }

    /**
     * Stores a fixed marker string under "textValue". A saved bundle is what later sends onCreate
     * into its restart check.
     */
    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

        savedInstanceState.putString("textValue", "App getting crashed");
    }

    /**
     * Shows a popup built from menu_main and trimmed by prepareUserMenu. The menus and submenus
     * items open MenusActivity or SearchMenus with FLAG_ACTIVITY_CLEAR_TOP, and returning false
     * leaves the click unconsumed.
     */
    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(this, v);

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.menus) {
                    Intent intent = new Intent(FinancialUI.this, MenusActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else if (item.getItemId() == R.id.submenus) {
                    Intent intent = new Intent(FinancialUI.this, SearchMenus.class);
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
