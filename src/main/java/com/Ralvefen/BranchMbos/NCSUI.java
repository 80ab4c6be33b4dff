package com.Ralvefen.BranchMbos;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.Ralvefen.Common.AESUtils;
import com.Ralvefen.Common.AndroidUtils;
import com.Ralvefen.Common.Constants;
import com.Ralvefen.CustomAdapter.ExchGetset;
import com.victor.loading.rotate.RotateLoading;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

public class NCSUI extends AppCompatActivity implements View.OnClickListener {
    public TextView TV;
    public EditText txtTxnDt;
    public TextView settlement;
    public CheckBox chkEntProd;
    public Spinner spnExch = null;
    public Spinner spnTxnTyp;
    public Button btnNCSUISubmit;
    public RotateLoading progressBar;
    private static final int DATE_PICKER_ID = 0;
    public Calendar calender;
    private static final int Dialogid = 0;
    private int year;
    private int month;
    private int day;
    public String txndate;
    public String checkedFlag;
    public ArrayList spnExchderi = new ArrayList();

    public final ArrayList ALBook = new ArrayList();

    private String resp;
    public Handler handler = null;
    public String MyPREFERENCES = "LoginPref";
    private String bookCompare = "test";



    /**
     * Clears the selection globals and the cached exchange list before a new fetch, so a submit
     * during the call cannot reuse the previous date's exchange, book or settlement.
     */
    private void ServiceCallDate() {
        Constants.selExchCode = "";
        Constants.selProductType = "";
        Constants.selBookType = "";
        Constants.Settlement = "";
        Constants.ServiceResp = "";
        spnExchderi.clear();
        ALBook.clear();
        settlement.setText("");
        progressBar.start();

        String loginDate = txtTxnDt.getText().toString();
        // Every input stays disabled until a response path re-enables it. Each success, error
        // dialog and exception branch must end by enabling all five controls again.
        txtTxnDt.setEnabled(false);
        spnExch.setEnabled(false);
        spnTxnTyp.setEnabled(false);
        chkEntProd.setEnabled(false);
        btnNCSUISubmit.setEnabled(false);

        String LD_CoIdn = null;
        // If encryption fails the value stays null and is still sent. The exception is swallowed.
        try {
            LD_CoIdn = AESUtils.et(Constants.LD_UID).trim();
        } catch (Exception e) {
        }
        String LD_CoPass = null;
        try {
            LD_CoPass = AESUtils.et(Constants.LD_PWD).trim();
        } catch (Exception e) {
        }

        // Twelve parameters are filled by index. The names and their order must match what the
        // getGlobalRptUI handler expects.
        PropertyInfo[] propertyInfoGP = {new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                new PropertyInfo(), new PropertyInfo(), new PropertyInfo()};
        propertyInfoGP[0].setName("lcFirmNumber");
        propertyInfoGP[0].setValue(Constants.ConLDFirmNum);
        propertyInfoGP[1].setName("lcUserName");
        propertyInfoGP[1].setValue(LD_CoIdn);
        propertyInfoGP[2].setName("lcPassword");
        propertyInfoGP[2].setValue(LD_CoPass);
        propertyInfoGP[3].setName("lcDataString");
        propertyInfoGP[3].setValue(Constants.LD_ConStr);
        propertyInfoGP[4].setName("lcFinancialYear");
        propertyInfoGP[4].setValue(Constants.ConLDFinYrs);
        propertyInfoGP[5].setName("lcExtension");
        propertyInfoGP[5].setValue("");
        propertyInfoGP[6].setName("lcDatadirectory");
        propertyInfoGP[6].setValue("");
        propertyInfoGP[7].setName("lndatasessionid");
        propertyInfoGP[7].setValue(0);
        propertyInfoGP[8].setName("lcLoginDate");
        propertyInfoGP[8].setValue(loginDate);
        propertyInfoGP[9].setName("lcBranchId");
        propertyInfoGP[9].setValue(Constants.ConBranchId);
        propertyInfoGP[10].setName("lcIpaddress");
        propertyInfoGP[10].setValue("");
        propertyInfoGP[11].setName("lnCloudcomputing");
        propertyInfoGP[11].setValue(0);

        // The call runs off the UI thread. Results come back to the main looper through NCSUI$8.
        initiateSerViceCall("getGlobalRptUI", propertyInfoGP);
    }

    private void designSettings() {

        if (!Constants.isDarkMOdeOn) {
            View parentLayout = findViewById(R.id.layout);
            AndroidUtils.applyGradientBackground(parentLayout, Constants.lightthemeStartColor, Constants.lightthemeMiddleColor, Constants.lightthemeEndColor, 270);
            AndroidUtils.makeButtonGradient(btnNCSUISubmit, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);
        } else {
            View parentLayout = findViewById(R.id.layout);
            AndroidUtils.applyGradientBackground(parentLayout, Constants.darkthemeStartColor, Constants.darkthemeMiddleColor, Constants.darkthemeEndColor, 270);
            AndroidUtils.makeButtonGradient(btnNCSUISubmit, Constants.darkbuttonStartColor, Constants.darkbuttonMiddleColor, Constants.darkbuttonEndColor, Constants.darkbuttonColor);
        }
    }

    private void initiateSerViceCall(final String lc_webhandler, final PropertyInfo[] propertyInfo) {
        Thread th = new Thread(new NCSUI$8(this, lc_webhandler, propertyInfo));

        th.start();
    }

    /**
     * Parses the JSON string from the second "~" field of the response. An empty string
     * re-enables the controls and stops the progress bar on the main looper.
     */
    public void PageSlid(String nseFilePath) {
        String nse_data;
        try {
            nse_data = nseFilePath;
            if (!nse_data.equals("")) {
                JSONObject oj = new JSONObject(nse_data);
                JSONArray jsonArray = oj.getJSONArray("GT");
                // A fresh list replaces the one the spinner adapter was built from. The old
                // adapter keeps the old list until message 1 installs a new one.
                spnExchderi = new ArrayList();
                if (jsonArray.length() != 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        ExchGetset CG = new ExchGetset();

                        JSONObject e = jsonArray.getJSONObject(i);
                        // Rows with group code FU are skipped. A row is also skipped when its
                        // exchange code plus group name equals the last accepted row's. This only
                        // drops adjacent duplicates: for example A,A,B,A gives A,B,A.
                        if (!e.getString("GROUPCODE").trim().equals("FU")) {
                            if ((!bookCompare.equals(e.getString("EXCHCODE").trim() + e.getString("GROUPNAME").trim()))) {
                                bookCompare = e.getString("EXCHCODE").trim() + e.getString("GROUPNAME").trim();
                                CG.set_Exch(e.getString("EXCHCODE").trim());
                                CG.set_Booktype(e.getString("GROUPNAME").trim());
                                CG.set_BooktypeCode(e.getString("GROUPCODE").trim());
                                CG.set_Settlement(e.getString("VALLAN").trim());
                                spnExchderi.add(CG);
                            }
                        }
                    }
                    // Adapter creation and re-enabling happen on the handler's thread, because
                    // this method can run on a worker thread.
                    handler.sendEmptyMessage(1);
                } else {
                    // With an empty GT array the spinner keeps its old adapter, but spnExchderi is
                    // now empty. Selecting an item then throws, and NCSUI$1 swallows the
                    // exception.
                    txtTxnDt.setEnabled(true);
                    spnExch.setEnabled(true);
                    spnTxnTyp.setEnabled(true);
                    chkEntProd.setEnabled(true);
                    btnNCSUISubmit.setEnabled(true);
                    progressBar.stop();
                }
            } else {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        txtTxnDt.setEnabled(true);
                        spnExch.setEnabled(true);
                        spnTxnTyp.setEnabled(true);
                        chkEntProd.setEnabled(true);
                        btnNCSUISubmit.setEnabled(true);
                        progressBar.stop();
                    }
                });
            }
        } catch (Exception e) {
            // A parse failure is handled by posting to the main looper, because views must not be
            // touched from the worker thread that may be running this.
            Handler handlercall = new Handler(Looper.getMainLooper());
            handlercall.postDelayed(new Runnable() {
                @Override
                public void run() {
                    txtTxnDt.setEnabled(true);
                    spnExch.setEnabled(true);
                    spnTxnTyp.setEnabled(true);
                    chkEntProd.setEnabled(true);
                    btnNCSUISubmit.setEnabled(true);
                    progressBar.stop();
                }
            }, 10);
        }
    }


    private DatePickerDialog.OnDateSetListener datepickerlistner = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {

            // The picker's month is zero-based, hence the +1. The date is zero-padded to
            // dd/MM/yyyy, for example 5 March 2024 becomes 05/03/2024.
            Integer i = new Integer(monthOfYear + 1);
            Integer j = new Integer(dayOfMonth);
            Integer k = new Integer(year);
            if (j < 10 && i < 10) {
                txtTxnDt.setText("0" + j + "/0" + i + "/" + k);
            } else if (j >= 10 && i < 10) {
                txtTxnDt.setText(j + "/0" + i + "/" + k);
            } else if (j < 10 && i >= 10) {
                txtTxnDt.setText("0" + j + "/" + i + "/" + k);
            } else {
                txtTxnDt.setText(j + "/" + i + "/" + k);
            }

            ServiceCallDate();
            // This runs after ServiceCallDate starts its thread. The reset can race with PageSlid
            // on that thread.
            bookCompare = "test";
        }
    };

    @Override
    public void onClick(View v) {


        switch (v.getId()) {
            case R.id.txtTxnDt:
                showDialog(DATE_PICKER_ID);
                break;
            case R.id.btnNCSUISubmit:
                try {

                    txndate = txtTxnDt.getText().toString().trim();
                    String orderok = spnTxnTyp.getSelectedItem().toString().trim();

                    // An empty exchange code means nothing was selected or loaded. The report is
                    // not opened in that case.
                    if (Constants.selExchCode.trim().equals("")) {

                        AlertDialog ad = new AlertDialog.Builder(NCSUI.this, R.style.MyAlertDialogTheme).create();
                        ad.setTitle("Alert");
                        ad.setCancelable(false); // This blocks the 'BACK' button
                        ad.setMessage("No Record Found");
                        ad.setIcon(R.drawable.spam);
                        ad.setButton("OK", new NCSUI$5());
                        ad.show();
                    } else {

                        if (chkEntProd.isChecked()) {
                            checkedFlag = "true";
                        } else {
                            checkedFlag = "false";
                        }

                        // NCSReport reads this pipe-joined string:
                        // date|exch|book|type|settlement|flag. Field values must not contain "|".
                        Constants.UIdata = txndate + "|" + Constants.selExchCode + "|" + Constants.selBookType + "|" + orderok + "|" + Constants.Settlement + "|" + checkedFlag;
                        Intent intnCight = new Intent(NCSUI.this, NCSReport.class);
                        startActivity(intnCight);
                    }

                } catch (Exception e) {
                    String exception = e.getMessage();

                    txtTxnDt.setEnabled(true);
                    spnExch.setEnabled(true);
                    spnTxnTyp.setEnabled(true);
                    chkEntProd.setEnabled(true);
                    btnNCSUISubmit.setEnabled(true);
                    progressBar.stop();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Clears the shared selection state so that later screens do not inherit this screen's
        // choices.
        Constants.clientList.clear();
        Constants.selClientCode = "";
        Constants.selExchCode = "";
        Constants.selBookType = "";
        Constants.Settlement = "";
        Constants.ServiceResp = "";
        Constants.selProductType = "";
    }

    @SuppressWarnings("deprecation")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ncsui);

        // On recreation after process death the static login state may be gone. The app is then
        // relaunched from its entry point.
        if (savedInstanceState != null) {
            if (Constants.LD_UID.isEmpty()) {
                restartApp(this);
            } else {
                ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                // getRunningTasks is deprecated and on newer platforms returns only the caller's
                // own tasks. The @SuppressWarnings covers this use.
                List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
                if (!taskInfo.isEmpty()) {
                    ComponentName topActivity = taskInfo.get(0).topActivity;
                    if (!topActivity.getPackageName().equals(getPackageName())) {
                        restartApp(this);
                    }
                }
            }
        }

        try {

            TV = (TextView) findViewById(R.id.toolTitlenew);
            txtTxnDt = (EditText) findViewById(R.id.txtTxnDt);
            settlement = (TextView) findViewById(R.id.txtSettlement);
            chkEntProd = (CheckBox) findViewById(R.id.chkEntProd);
            spnExch = (Spinner) findViewById(R.id.spnExch);
            spnTxnTyp = (Spinner) findViewById(R.id.spnTxnTyp);
            btnNCSUISubmit = (Button) findViewById(R.id.btnNCSUISubmit);
            RelativeLayout demoLay = (RelativeLayout) findViewById(R.id.layout);


            if (Constants.ToolbarName.contains("Scrip")) {
                TV.setText(Constants.ToolbarName);
            }
            progressBar = (RotateLoading) findViewById(R.id.basic);

            designSettings();


            calender = Calendar.getInstance();
            year = calender.get(Calendar.YEAR);
            month = calender.get(Calendar.MONTH);
            day = calender.get(Calendar.DAY_OF_MONTH);


            btnNCSUISubmit.setOnClickListener(this);
            txtTxnDt.setOnClickListener(this);

            // The controls stay disabled until the initial data load finishes or fails.
            txtTxnDt.setText(Constants.ConTodayDate);
            txtTxnDt.setEnabled(false);
            spnExch.setEnabled(false);
            spnTxnTyp.setEnabled(false);
            chkEntProd.setEnabled(false);
            btnNCSUISubmit.setEnabled(false);

            List<String> lTxnTyp = Arrays.asList(getResources().getStringArray(
                    R.array.SpnOutCri));
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                    R.layout.spinner_item, lTxnTyp);
            spnTxnTyp
                    .setAdapter(adapter);

            spnExch.setOnItemSelectedListener(new NCSUI$1(this));


            progressBar.start();
            // The initial load reads Constants.ServiceResp left by an earlier screen instead of
            // making a web call. A missing "~" field throws, and the handler then unlocks the
            // controls.
            Thread thread = new Thread(new NCSUI$2(this));

            handler = new NCSUI$3(this);
            thread.start();


        } catch (Exception e) {
            String exception = e.getMessage();
        }
    }

    @Override
    public final Dialog onCreateDialog(int id) {


        switch (id) {
            case DATE_PICKER_ID:

                DatePickerDialog dp = new DatePickerDialog(this, datepickerlistner, year, month, day);
                DatePicker datePicker = dp.getDatePicker();
                // Future dates cannot be picked.
                AppUtils.limitToToday(datePicker);
                return dp;

            default:

                return null;

        }
    }

    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Writing any value makes savedInstanceState non-null on recreation, which drives the
        // restart check in onCreate.
        savedInstanceState.putString("textValue", "App getting crashed");
    }


    public static void restartApp(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
            // Kills the process right after starting the launch intent, so no static state
            // survives into the relaunch.
            killCurrentProcess();
        }
    }

    private static void killCurrentProcess() {
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(10);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        finish();
    }

    /**
     * This is not the framework override. It is called only from showPopup to fill the popup's
     * menu.
     */
    public boolean onPrepareOptionsMenu2(Menu menu) {
        menu.clear();
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_main, menu);

        MenuItem itemhome = menu.findItem(R.id.loginName);
        itemhome.setTitle("Welcome " + Constants.LD_UID);


        menu.findItem(R.id.refrr).setVisible(false);


        return super.onPrepareOptionsMenu(menu);

    }

    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.menus) {
                    Intent intent = new Intent(NCSUI.this, MenusActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else if (item.getItemId() == R.id.submenus) {
                    Intent intent = new Intent(NCSUI.this, SearchMenus.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);

                }
                return false;
            }
        });

        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_main, popup.getMenu());
        onPrepareOptionsMenu2(popup.getMenu());
        popup.show();
    }
}
