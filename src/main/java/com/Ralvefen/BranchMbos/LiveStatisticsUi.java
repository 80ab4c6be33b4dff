/*
 * Runs a screen where the user picks a date and a firm, sends both to a web service, and opens
 * LiveStatisticsReport with the reply. On creation a background thread takes the ninth
 * "~"-separated field of Constants.ServiceResp, parses it as JSON firm numbers, and signals
 * FirmListHandler on the main thread to fill the spinner and unlock the inputs. Submit stores
 * "date|firm" in Constants.UIdata, builds ten named request properties and runs ReportCall on a
 * new thread. ReportCall routes the reply by its prefix to main-thread Runnables that either store
 * five "|"-separated parts in the static Constants fields and start the report, or show the shared
 * alertDialog. The checkbackpressed field, set by onBackPressed, tells a late reply to be dropped.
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
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.Ralvefen.Common.AESUtils;
import com.Ralvefen.Common.AndroidUtils;
import com.Ralvefen.Common.Constants;
import com.Ralvefen.CustomAdapter.CustAdaSpn;
import com.Ralvefen.CustomAdapter.ExchGetset;
import com.victor.loading.rotate.RotateLoading;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Activity that also handles its own clicks; the nested static classes below reach its private
 * state through the static accessors near the end.
 */
public class LiveStatisticsUi extends AppCompatActivity implements View.OnClickListener
{
    private static final int DATE_PICKER_ID = 0;
    /**
     * Holds the date as dd/MM/yyyy text; starts as Constants.ConTodayDate and is rewritten by the
     * date picker listener.
     */
    public EditText dateEdit;
    public Spinner firmSpinner;
    public Button submitButton;
    public RotateLoading loader;
    /**
     * Read once in onCreate to seed year, month and day, so the picker always opens on the
     * creation date.
     */
    public Calendar calendar;
    private int year;
    private int month;
    private int day;
    private static final int Dialogid = 0;
    /**
     * One dialog is shared by every reply alert; each alert resets its title, message and button
     * before showing it.
     */
    public AlertDialog alertDialog;
    public String MyPREFERENCES = "LoginPref" ;
    public CustAdaSpn adapter;
    /**
     * Position of the user's own firm in ExchList, chosen by parseFirmList; stays 0 when no firm
     * number matches.
     */
    public Integer firmIndex = 0;
    /**
     * Filled by parseFirmList and handed to the spinner adapter, so spinner positions index
     * straight into this list.
     */
    private List <ExchGetset> ExchList = new ArrayList<>();
    private Handler handler=null;
    /**
     * Last raw service reply, written by ReportCall.fileHandler and read back by the alert
     * Runnables.
     */
    private String resp;
    private String checkbackpressed;

    @Override
    public final void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_statistics);
        // A non-null bundle means the activity is being re-created, so the login state is checked
        // before the screen is built.
        if(savedInstanceState!=null)
        {
            // An empty user id after re-creation means the static login values are gone, so the
            // app is relaunched from its start activity.
            if(Constants.LD_UID.isEmpty()){
                restartApp(this);
            }
            else{
                ActivityManager am = (ActivityManager)getSystemService(ACTIVITY_SERVICE);
                // Looks at only the topmost running task; if its top activity belongs to another
                // package, the app is restarted as well.
                List< ActivityManager.RunningTaskInfo > task = am.getRunningTasks(1);
                if(!task.isEmpty()) {
                    ActivityManager.RunningTaskInfo taskInfo = task.get(0);
                    if(!taskInfo.topActivity.getPackageName().equals(this.getPackageName()))
                        restartApp(LiveStatisticsUi.this);
                }
            }
        }

        try
        {
            alertDialog =  new AlertDialog.Builder(this,R.style.MyAlertDialogTheme).create();
            dateEdit = findViewById(R.id.edtStdt);
            firmSpinner = findViewById(R.id.spnFirm);
            submitButton = findViewById(R.id.btnSubmit);
            loader = findViewById(R.id.basic);
            calendar = Calendar.getInstance();
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH);
            day = calendar.get(Calendar.DAY_OF_MONTH);
            submitButton.setOnClickListener(this);
            dateEdit.setOnClickListener(this);
            // The inputs stay disabled and the loader spins until the firm list has been loaded
            // and applied.
            dateEdit.setText(Constants.ConTodayDate);
            dateEdit.setEnabled(false);
            firmSpinner.setEnabled(false);
            submitButton.setEnabled(false);
            loader.start();
            designSettings();

            // Selecting an item copies its firm number into Constants.selExchCode, which submit
            // later puts into UIdata.
            firmSpinner.setOnItemSelectedListener(new FirmSelectedListener(this));

            // The handler must exist before the loader thread starts, because parseFirmList sends
            // its message through it.
            handler = new FirmListHandler(this);

            // Parsing runs off the main thread; the spinner is only filled when FirmListHandler
            // receives message 0.
            new Thread(new FirmListLoader(this)).start();
        }
        catch(Exception ex)
        {
            ex.getMessage();
        }
    }

    /**
     * Starts the package's launch activity with FLAG_ACTIVITY_CLEAR_TOP and then ends the process;
     * when there is no launch intent nothing happens.
     */
    public static void restartApp(Context context)
    {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null)
        {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
            killCurrentProcess();
        }
    }

    private static void killCurrentProcess()
    {
        int pid = android.os.Process.myPid();
        android.os.Process.killProcess(pid);
        System.exit(10);
    }

    /**
     * Reads the "GT" array of the JSON reply, turns each row's trimmed CFIRMNUMBER into an
     * ExchGetset, and records which row matches Constants.ConLDFirmNum.
     */
    private void parseFirmList(String ServiceResp)
    {
        try
        {
            // An empty reply skips everything, so the inputs stay disabled and the loader keeps
            // spinning.
            if(!ServiceResp.equals(""))
            {
                JSONObject jsonObj = new JSONObject (ServiceResp);
                JSONArray firms = jsonObj.getJSONArray("GT");
                // A fresh list is made on each parse, so a second call replaces the firms rather
                // than adding to them.
                ExchList = new ArrayList<>();
                if(firms.length()!=0)
                {
                    for (int j = 0; j < firms.length(); j++)
                    {
                        ExchGetset firm = new ExchGetset();
                        JSONObject row = firms.getJSONObject(j);
                        // Example: rows "A", "B", "C" with ConLDFirmNum "B" give firmIndex 1; if
                        // several rows match, the last one wins.
                        if (row.getString("CFIRMNUMBER").trim().equals(Constants.ConLDFirmNum)) {
                            firmIndex = j;
                        }
                        firm.set_Exch(row.getString("CFIRMNUMBER").trim());
                        ExchList.add(firm);
                    }
                    // Message 0 is the only one FirmListHandler acts on; it builds the adapter and
                    // selects firmIndex.
                    handler.sendEmptyMessage(0);
                }
                else
                {
                    // An empty array sends no message, so the spinner gets no adapter and only the
                    // inputs are unlocked.
                    dateEdit.setEnabled(true);
                    firmSpinner.setEnabled(true);
                    submitButton.setEnabled(true);
                    loader.stop();
                }
            }
        }
        catch (Exception e)
        {
            e.getMessage();
            // Any JSON or lookup error unlocks the inputs on the main looper after 10 ms, with no
            // firms loaded.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    dateEdit.setEnabled(true);
                    firmSpinner.setEnabled(true);
                    submitButton.setEnabled(true);
                    loader.stop();

                }
            }, 10);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState)
    {
        super.onSaveInstanceState(savedInstanceState);
        // Saving any value makes the bundle non-null on re-creation, which sends onCreate into its
        // restart check.
        savedInstanceState.putString("textValue", "App getting crashed");
    }

    @Override
    public void onClick(View v)
    {
        switch(v.getId())
        {
            case R.id.edtStdt:
                // The picker is built in onCreateDialog with id DATE_PICKER_ID.
                showDialog(DATE_PICKER_ID);
                break;

            case R.id.btnSubmit:
                // Worked example: date text "dd/MM/yyyy" and firm "F1" give UIdata
                // "dd/MM/yyyy|F1"; an empty firm gives "dd/MM/yyyy|", which still splits into two
                // parts.
                String dateEdi= AppUtils.trimmedEditText(dateEdit);
                loader.start();
                // Touch is blocked for the whole window until a reply handler or an alert's OK
                // button clears the flag.
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                Constants.UIdata = dateEdi +"|"+Constants.selExchCode;

                // The request thread starts before the stored report parts are cleared below;
                // ReportOpener writes them again from the new reply.
                ServiceCall("1");
                Constants.ServiceResp="";
                Constants.ServiceResp2="";
                Constants.ServiceResp3="";
                Constants.ServiceResp4="";
                Constants.ServiceResp5="";
                break;
        }
    }
    /**
     * Builds the ten request properties from UIdata, the encrypted login values and the static
     * session constants, then starts the request on a new thread.
     */
    public void ServiceCall(String lcAngleselection)
    {
        // The request thread drops the reply only when this equals "stop"; pressing back sets
        // that value.
        checkbackpressed ="start";
        String encryptedPSW = null;
        String encryptedUname = null;
        // The -1 limit keeps a trailing empty field, so an empty firm still yields parts[1] as ""
        // instead of an out-of-range index.
        String[] parts = Constants.UIdata.split("\\|", -1);
        String stdate= parts[0];
        String fromExch= parts[1];
            try
            {
                encryptedUname = AESUtils.et(Constants.LD_UID).trim();
                encryptedPSW = AESUtils.et(Constants.LD_PWD).trim();

            }
            catch (Exception e)
            {
                // credentials stay null when encryption fails
            }

        // The ten slots are filled in a fixed order, 0 to 9, and each is given a property name.
        PropertyInfo[] propertyInfo = new PropertyInfo[10];
        propertyInfo[0] = new PropertyInfo();
        propertyInfo[0].setName("lcDataString");
        propertyInfo[0].setValue(Constants.LD_ConStr);

        propertyInfo[1] = new PropertyInfo();
        propertyInfo[1].setName("lcUserName");
        propertyInfo[1].setValue(encryptedUname);

        propertyInfo[2] = new PropertyInfo();
        propertyInfo[2].setName("lcPassword");
        propertyInfo[2].setValue(encryptedPSW);

        propertyInfo[3] = new PropertyInfo();
        propertyInfo[3].setName("lcFirmNumber");
        propertyInfo[3].setValue(Constants.ConLDFirmNum);

        propertyInfo[4] = new PropertyInfo();
        propertyInfo[4].setName("lcFinancialYear");
        propertyInfo[4].setValue(Constants.ConLDFinYrs);

        propertyInfo[5] = new PropertyInfo();
        propertyInfo[5].setName("lcBranchId");
        propertyInfo[5].setValue(Constants.ConBranchId.trim());

        propertyInfo[6] = new PropertyInfo();
        propertyInfo[6].setName("tcStartDate");
        propertyInfo[6].setValue(stdate);

        propertyInfo[7] = new PropertyInfo();
        propertyInfo[7].setName("tnAngleselection");
        // Passed through from the caller; the only call in this class passes "1".
        propertyInfo[7].setValue(lcAngleselection);

        propertyInfo[8] = new PropertyInfo();
        propertyInfo[8].setName("tcFirmfilter");
        propertyInfo[8].setValue(fromExch);

        propertyInfo[9] = new PropertyInfo();
        propertyInfo[9].setName("lcMenuName");
        propertyInfo[9].setValue("Live Statistics");

            initiateServiceCall("Livestatistics",propertyInfo);

    }
    /**
     * Runs ReportCall on its own thread so the network call stays off the main thread.
     */
    private void initiateServiceCall(String lcMethodName, PropertyInfo[] mHeaderParams)
    {
            new Thread(new ReportCall(this, lcMethodName, mHeaderParams)).start();

    }
    // When using native date picker dialog to select a date
    @SuppressWarnings("deprecation")
    @Override
    public final Dialog onCreateDialog(int id){
        switch (id)
        {
            // DATE_PICKER_ID is 0, the same value as Dialogid, so both ids reach this case.
            case DATE_PICKER_ID:
                // Open the datepicker dialog
                DatePickerDialog dialog = new DatePickerDialog(LiveStatisticsUi.this, datepickerlistner, year, month, day);
                // Get the DatePicker instance from dialog
                DatePicker df = dialog.getDatePicker();
                // Caps the picker so later days cannot be chosen.
                AppUtils.limitToToday(df);
                return dialog;
        }
        // Any other id gets no dialog.
        return null;
    }

    // When using native date picker dialog to select a date
    private DatePickerDialog.OnDateSetListener datepickerlistner = new DatePickerDialog.OnDateSetListener()
    {
        // When dialog box is closed, below method will be called.
        @Override
        public void onDateSet(final DatePicker view, final int selectedYear, int selectedMonth, final int selectedDay)
        {
            // DatePicker months run 0 to 11, so one is added before formatting.
            selectedMonth = selectedMonth+1;
            // Show selected date as dd/MM/yyyy with zero padding

            if(selectedDay<10 && selectedMonth<10)
            {
                // Each branch pads only the parts below 10; for example day 5 and month index 2
                // become "05/03/" followed by the year.
                AppUtils.appendAndShow(AppUtils.builderWithInts("0", selectedDay, "/0", selectedMonth, "/"), selectedYear,dateEdit);
            }
            else if (selectedDay>=10 && selectedMonth<10)
            {
                dateEdit.setText(AppUtils.joinWithInteger(selectedDay, "/0", selectedMonth, "/", selectedYear));
            }
            else if (selectedDay<10 && selectedMonth>=10)
            {
                AppUtils.appendAndShow(AppUtils.builderWithInts("0", selectedDay, "/", selectedMonth, "/"), selectedYear, dateEdit);
            }
            else
            {
                // Both parts already have two digits, so no padding is added, e.g. day 12 and
                // month index 10 give "12/11/" followed by the year.
                dateEdit.setText(AppUtils.joinWithInteger(selectedDay, "/", selectedMonth, "/", selectedYear));
            }
        }
    };

    /**
     * Chooses the light or dark colour set from Constants.isDarkMOdeOn for the page background and
     * the submit button, with the background gradient at 270.
     */
    private void designSettings()
    {
        if (!Constants.isDarkMOdeOn) {
            AndroidUtils.applyGradientBackground(
                    this.findViewById(R.id.parentLayout),
                    Constants.lightthemeStartColor,
                    Constants.lightthemeMiddleColor,
                    Constants.lightthemeEndColor,
                    270);
            AndroidUtils.makeButtonGradient(
                    submitButton,
                    Constants.lightbuttonStartColor,
                    Constants.lightbuttonMiddleColor,
                    Constants.lightbuttonEndColor,
                    Constants.lightbuttonColor);
        }
        else
        {
            AndroidUtils.applyGradientBackground(
                    this.findViewById(R.id.parentLayout),
                    Constants.darkthemeStartColor,
                    Constants.darkthemeMiddleColor,
                    Constants.darkthemeEndColor,
                    270);
            AndroidUtils.makeButtonGradient(
                    submitButton,
                    Constants.darkbuttonStartColor,
                    Constants.darkbuttonMiddleColor,
                    Constants.darkbuttonEndColor,
                    Constants.darkbuttonColor);
        }
    }
    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        // Set after the activity starts finishing; a ReportCall still running sees "stop" and
        // drops its reply.
        checkbackpressed ="stop";
        // Clears the chosen firm and all five stored report parts so the next screen starts from
        // empty values.
        Constants.selExchCode="";
        Constants.ServiceResp="";
        Constants.ServiceResp5="";
        Constants.ServiceResp2="";
        Constants.ServiceResp3="";
        Constants.ServiceResp4="";

    }

    // Accessors used by the helper classes of this screen
    public static List getExchList(LiveStatisticsUi ui) {
        return ui.ExchList;
    }

    public static void applyPageData(LiveStatisticsUi ui, String serviceResp) {
        ui.parseFirmList(serviceResp);
    }

    public static String getCheckbackpressed(LiveStatisticsUi ui) {
        return ui.checkbackpressed;
    }

    public static String getResp(LiveStatisticsUi ui) {
        return ui.resp;
    }

    public static void setResp(LiveStatisticsUi ui, String resp) {
        ui.resp = resp;
    }

    /**
     * Shows the main menu as a popup anchored to the given view; two of its items open another
     * screen with FLAG_ACTIVITY_CLEAR_TOP.
     */
    public void showPopup(View v)
    {
        PopupMenu popup = new PopupMenu(this, v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener()
        {
            @Override
            public boolean onMenuItemClick(MenuItem item)
            {
                if(item.getItemId()== R.id.menus)
                {
                    Intent intent = new Intent(LiveStatisticsUi.this, MenusActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                else if(item.getItemId()== R.id.submenus)
                {
                    Intent intent = new Intent(LiveStatisticsUi.this, SearchMenus.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }

                // Returns false for every item, after any navigation above.
                return false;
            }
        });
        popup.getMenuInflater().inflate(R.menu.menu_main, popup.getMenu());
        // prepareUserMenu clears the menu just inflated and inflates it again, so the popup holds
        // one copy of its items.
        prepareUserMenu(popup.getMenu());
        popup.show();
    }

    /**
     * Rebuilds the menu, shows the login id in the welcome item and hides the refrr item before
     * passing on to the default menu preparation.
     */
    public boolean prepareUserMenu(Menu menu)
    {
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_main, menu);
        MenuItem welcome_menu=menu.findItem(R.id.loginName);
        welcome_menu.setTitle("Welcome "+Constants.LD_UID);
        menu.findItem(R.id.refrr).setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Keeps Constants.selExchCode in step with the spinner; it also runs when FirmListHandler
     * calls setSelection, so the default firm is stored without any user action.
     */
    static class FirmSelectedListener implements android.widget.AdapterView.OnItemSelectedListener {
        public final LiveStatisticsUi screen;

        public FirmSelectedListener(LiveStatisticsUi screen) {
            this.screen = screen;
        }

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // The position indexes ExchList directly because the same list was given to the
            // adapter.
            Constants.selExchCode = ((ExchGetset)LiveStatisticsUi.getExchList(this.screen).get(position)).get_Exch();
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }

    /**
     * Created in onCreate on the main thread, so handleMessage runs there and may touch the views.
     */
    static class FirmListHandler extends Handler {
        public final LiveStatisticsUi screen;

        public FirmListHandler(LiveStatisticsUi screen) {
            this.screen = screen;
        }

        @Override
        public void handleMessage(Message message) {
            if (message.what == 0) {
                try {
                    // A new adapter is made from the current ExchList each time message 0 arrives.
                    this.screen.adapter = new CustAdaSpn(this.screen, LiveStatisticsUi.getExchList(this.screen));
                    this.screen.firmSpinner.setAdapter(this.screen.adapter);
                    this.screen.firmSpinner.setSelection(this.screen.firmIndex);
                    this.screen.dateEdit.setEnabled(true);
                    this.screen.firmSpinner.setEnabled(true);
                    this.screen.submitButton.setEnabled(true);
                    this.screen.loader.stop();
                } catch (Exception e) {
                    (new Handler(Looper.getMainLooper())).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            FirmListHandler.this.screen.dateEdit.setEnabled(true);
                            FirmListHandler.this.screen.firmSpinner.setEnabled(true);
                            FirmListHandler.this.screen.submitButton.setEnabled(true);
                            FirmListHandler.this.screen.loader.stop();
                        }
                    }, 10);
                }
            }

        }
    }

    /**
     * Runs on a background thread started in onCreate and passes one field of the stored login
     * reply to parseFirmList.
     */
    static class FirmListLoader
            implements Runnable {
        public final LiveStatisticsUi screen;

        public FirmListLoader(LiveStatisticsUi screen) {
            this.screen = screen;
        }

        @Override
        public void run() {
            try {
                // Index 8 is the ninth "~"-separated field; a reply with fewer fields throws,
                // which is caught, so no firm list is applied and the inputs stay disabled.
                LiveStatisticsUi.applyPageData(this.screen, Constants.ServiceResp.split("\\~", -1)[8]);
                return;
            } catch (Exception e) {
                e.getMessage();
            }
        }
    }

    /**
     * Makes the blocking web service call with the given method name and properties, then hands
     * the reply to fileHandler unless back was pressed.
     */
    static class ReportCall implements Runnable {
        public final PropertyInfo[] headerParams;
        public final String methodName;
        public final LiveStatisticsUi screen;

        public ReportCall(LiveStatisticsUi screen, String methodName, PropertyInfo[] headerParams) {
            this.screen = screen;
            this.methodName = methodName;
            this.headerParams = headerParams;
        }

        @Override
        public void run() {
            try {
                String response = AndroidUtils.callWebService(this.methodName, this.headerParams);
                Message msg = new Message();
                msg.obj = response;
                // A "stop" value means the user left the screen, so the reply is dropped without
                // any alert.
                if (!LiveStatisticsUi.getCheckbackpressed(this.screen).equals("stop")) {
                    // A reply starting with the session-expired text goes to
                    // AndroidUtils.sessionAlert, and nothing below runs for it.
                    if (response.startsWith("01~Session Expired, Please Re-login")) {
                        AndroidUtils.sessionAlert(this.screen);
                        return;
                    }

                    fileHandler(response);
                }

            } catch (Exception e) {
                e.getMessage();
                // If the call throws, the loader is stopped, touch input comes back and the connection
                // alert is shown, all on the main thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        ReportCall.this.screen.loader.stop();
                        ReportCall.this.screen.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        new ConnectionFailureAlert(ReportCall.this).run();
                    }
                });

            }
        }

        /**
         * Stores the reply in resp, then sorts it: the listed connection error texts and an empty
         * reply go to the connection alert, while other replies are routed by prefix.
         */
        private void fileHandler(String reply) {
            try {
                LiveStatisticsUi.setResp(this.screen, reply);

                if (!reply.equals("java.net.SocketTimeoutException")
                        && !reply.trim().contains("No address associated with hostname")
                        && !reply.trim().equals("")
                        && !reply.trim().equals(
                        "java.io.IOException: HTTP request failed, HTTP status: 500")
                        && !reply.trim().equals("")
                        && !reply.trim().equals(
                        "java.net.SocketTimeoutException")
                        && !reply
                        .trim()
                        .contains(
                                "No address associated with hostname")) {
                    // Splits the stored reply on "|" with -1, so empty fields are kept.
                    String[] parts = LiveStatisticsUi.getResp(this.screen).split("\\|", -1);
                    // Example: "99~a|b|c|d|e" gives five parts, and the first one keeps its "99~"
                    // prefix when it is stored in Constants.ServiceResp.
                    if (reply.trim().startsWith("99~")) {

                        new Handler(Looper.getMainLooper())
                                .postDelayed(
                                        new ReportOpener(
                                                this,
                                                parts),
                                        50);
                    }
                    else if (reply.startsWith("01~")) {
                        // An "01~" reply is shown as a message with its prefix removed; this test
                        // is on the untrimmed reply, while the "99~" test above trims it first.
                        new Handler(Looper.getMainLooper()).postDelayed(
                                new MessageReplyAlert(this),
                                50);

                    } else {
                        new Handler(Looper.getMainLooper()).postDelayed(
                                new OtherReplyAlert(this),
                                50);
                    }
                } else {
                    // Connection failures wait 1000 ms before the alert is shown, while the other
                    // paths wait 50 ms.
                    new Handler(Looper.getMainLooper())
                            .postDelayed(
                                    new ConnectionFailureAlert(this),
                                    1000);
                }
            } catch (Exception e) {
                e.getMessage();
                // Any error while routing the reply only stops the loader and restores touch.
                new Handler(Looper.getMainLooper()).postDelayed(new ReplyErrorReset(this), 10);
            }
        }

    }

    /**
     * Runs on the main looper, copies the first five reply parts into the static Constants fields
     * and opens LiveStatisticsReport, which reads them from there.
     */
    static class ReportOpener implements Runnable{
        public final String[] parts;
        public final ReportCall call;
        public ReportOpener(ReportCall call, String[] parts) {
            this.call = call;
            this.parts = parts;
        }
        @Override
        public void run() {
            // Touch is restored first, so it comes back even if a part is missing below.
            this.call.screen.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            try{
                Constants.ServiceResp = parts[0];
                Constants.ServiceResp2 = parts[1];
                Constants.ServiceResp3 = parts[2];
                Constants.ServiceResp4 = parts[3];
                // A reply with fewer than five parts throws here; parts copied before that stay
                // set, and the exception text is shown as a toast.
                Constants.ServiceResp5 = parts[4];
                this.call.screen.loader.stop();
                Intent intent = new Intent(this.call.screen, LiveStatisticsReport.class);
                this.call.screen.startActivity(intent);
            } catch (Exception ex) {
                ex.getMessage();
                this.call.screen.loader.stop();
                Toast.makeText(this.call.screen,ex.getMessage(),Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Shows an "01~" reply in the shared dialog; the loader keeps spinning and touch stays blocked
     * until OK is pressed.
     */
    static class MessageReplyAlert implements Runnable {
        public final ReportCall call;
        public MessageReplyAlert(ReportCall call) {
            this.call = call;
        }
        @Override
        public void run() {
            this.call.screen.alertDialog.setCancelable(false);
            this.call.screen.alertDialog.setTitle("Alert");


            // substring(3) removes the three-character "01~" prefix, e.g. "01~No data" is shown as
            // "No data".
            this.call.screen.alertDialog.setMessage(LiveStatisticsUi.getResp(this.call.screen).trim().substring(3));
            this.call.screen.alertDialog.setIcon(R.drawable.spam);
            // Setting the button again replaces any earlier listener, so only the latest alert's
            // OK handler runs.
            this.call.screen.alertDialog.setButton("OK", new MessageReplyOk(this));
            // The shared dialog is shown only when it is not already showing; if it is, only its
            // contents are updated.
            if (!this.call.screen.alertDialog.isShowing()) {
                this.call.screen.alertDialog.show();
            }
        }
    }

    /**
     * Ends the busy state once the user accepts the message: the loader is stopped and touch is
     * restored.
     */
    static class MessageReplyOk implements DialogInterface.OnClickListener {
        public final MessageReplyAlert alert;
        public MessageReplyOk(MessageReplyAlert alert) {
            this.alert = alert;
        }
        @Override
        public void onClick(final DialogInterface dialog, final int which) {
            this.alert.call.screen.loader.stop();
            this.alert.call.screen.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }

    /**
     * Shows any reply with no known prefix, trimmed but otherwise unchanged, in the shared dialog.
     */
    static class OtherReplyAlert implements Runnable {
        public final ReportCall call;
        public OtherReplyAlert(ReportCall call) {
            this.call = call;
        }
        @Override
        public void run() {
            this.call.screen.alertDialog.setCancelable(false);
            this.call.screen.alertDialog.setTitle("Alert");
            this.call.screen.alertDialog.setMessage(LiveStatisticsUi.getResp(this.call.screen).trim());
            this.call.screen.alertDialog.setIcon(R.drawable.spam);
            this.call.screen.alertDialog.setButton("OK", new OtherReplyOk(this));
            if (!this.call.screen.alertDialog.isShowing()) {
                this.call.screen.alertDialog.show();
            }
        }
    }

    /**
     * Clears the busy state when the unrecognised reply has been acknowledged.
     */
    static class OtherReplyOk implements DialogInterface.OnClickListener {
        public final OtherReplyAlert alert;
        public OtherReplyOk(OtherReplyAlert alert) {
            this.alert = alert;
        }
        @Override
        public void onClick(final DialogInterface dialog, final int which) {
            this.alert.call.screen.loader.stop();
            this.alert.call.screen.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }

    /**
     * Shows a fixed connection-failure message in the shared dialog; used for error replies, for
     * failed calls and after the 1000 ms delay in fileHandler.
     */
    static class ConnectionFailureAlert implements Runnable {
        public final ReportCall call;
        public ConnectionFailureAlert(ReportCall call) {
            this.call = call;
        }
        @Override
        public void run() {
            try {
                // Setting Dialog Title
                this.call.screen.alertDialog.setTitle("Alert");
                this.call.screen.alertDialog.setCancelable(false);

                // Setting Dialog Message
                this.call.screen.alertDialog.setMessage(
                        "Server cannot be connected\nPlease Try Later");
                this.call.screen.alertDialog.setButton(
                        "OK",
                        new ConnectionFailureOk(this));
                if (!this.call.screen.alertDialog.isShowing()) {
                    this.call.screen.alertDialog.show();
                }
            } catch (Exception e) {
                // If building or showing the dialog throws, the busy state is still cleared after
                // 10 ms, without an alert.
                new Handler(Looper.getMainLooper())
                        .postDelayed(
                                new ConnectionAlertFallback(
                                        this), 10);
            }
        }
    }

    /**
     * Clears the busy state when the connection alert is acknowledged.
     */
    static class ConnectionFailureOk implements DialogInterface.OnClickListener {
        public final ConnectionFailureAlert alert;

        public ConnectionFailureOk(ConnectionFailureAlert alert) {
            this.alert = alert;
        }

        @Override
        public void onClick(final DialogInterface dialog, final int which) {
            alert.call.screen.loader.stop();
            alert.call.screen.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }

    /**
     * Stops the loader and restores touch when the connection alert could not be shown.
     */
    static class ConnectionAlertFallback implements Runnable {
        public final ConnectionFailureAlert alert;

        public ConnectionAlertFallback(ConnectionFailureAlert alert) {
            this.alert = alert;
        }

        @Override
        public void run() {
            this.alert.call.screen
                    .loader
                    .stop();
            this.alert.call.screen
                    .getWindow()
                    .clearFlags(
                            WindowManager
                                    .LayoutParams
                                    .FLAG_NOT_TOUCHABLE);
        }
    }

    /**
     * Stops the loader and restores touch after fileHandler fails; no alert is shown.
     */
    static class ReplyErrorReset implements Runnable {
        public final ReportCall call;
        public ReplyErrorReset(ReportCall call) {
            this.call = call;
        }
        @Override
        public void run() {
            this.call.screen.loader.stop();
            this.call.screen.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }
}
