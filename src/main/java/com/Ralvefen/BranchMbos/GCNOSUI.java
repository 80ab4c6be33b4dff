/*
 * Collects report filters and hands them on as one pipe-joined string in Constants.UIdata before
 * opening a report screen. The filters are a date range, a settlement range, exchange, book type,
 * product, charge, method and order type. On creation a worker thread splits the shared
 * Constants.ServiceResp on "~", fills the method spinner, and parses three JSON pieces into
 * exchange, book type and product lists. Those parsers post to a UI-thread handler, which binds
 * the lists to spinners, re-enables the inputs and stops the loader; choosing an exchange then
 * reparses book types for that code. Checkbox listeners keep the lnEntire flags and spinner
 * enablement in step, while the two date pickers write dd/MM/yyyy text that submit parses and
 * compares.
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
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.Ralvefen.Common.AndroidUtils;
import com.Ralvefen.Common.Constants;
import com.Ralvefen.CustomAdapter.CustAdaSpn;
import com.Ralvefen.CustomAdapter.CustGRbooktype;
import com.Ralvefen.CustomAdapter.ExchGetset;
import com.victor.loading.rotate.RotateLoading;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serves as the click listener for the two date fields and the submit button, and onClick tells
 * them apart by view id.
 */
public class GCNOSUI extends AppCompatActivity implements View.OnClickListener{


    /**
     * Today's date, captured in onCreate and used as the opening date of both pickers; month is
     * 0-based as Calendar returns it.
     */
    private int year;
    private int month;
    private int day;
    /**
     * Passed to showDialog and matched in onCreateDialog to choose the start-date or end-date
     * picker.
     */
    private static final int DATE_PICKER_ID = 0;
    private static final int DATE_PICKER_ID_E = 1;
    public EditText txtStlF;
    public EditText txtStlT;
    /**
     * The values from here to methodType are read from the form on submit and joined into
     * Constants.UIdata.
     */
    private String startDt;
    private String endDt;
    private String settlemFrm;
    private String settlTo;
    private String chargeSel;
    private String methodType;
    public Calendar calendar;
    /**
     * Rebuilt by parseExchangeList and bound to the exchange spinner, so a spinner position is
     * also an index into this list.
     */
    private List<ExchGetset> ExchList = new ArrayList<ExchGetset>();
    /**
     * Holds only the book types of the currently chosen exchange, and is indexed by
     * bookTypeSpinner position in the same way.
     */
    private List<ExchGetset> BookList = new ArrayList<ExchGetset>();
    /**
     * Every product row from the response, indexed by productSpinner position.
     */
    private List<ExchGetset> ProductList = new ArrayList<ExchGetset>();


    public EditText startDateEdit,endDateEdit;
    public CheckBox entExchCheckBox, entBookTypeCheckBox, entProductCheckBox;
    public Spinner exchSpinner,bookTypeSpinner,productSpinner,chargeSpinner,methodSpinner;
    public Button submitButton;
    public RotateLoading loadingView;
    private Handler handler = null;
    /**
     * Code of the exchange row last kept, so consecutive rows with the same code give one entry;
     * parseExchangeList does not reset it.
     */
    private String exchCompare = "test";
    /**
     * Book type last kept in the current parse; parseBookTypeList resets it to "test" each time.
     */
    private String bookCompare = "test";
    /**
     * Exchange code that book type rows must match; the exchange spinner listener sets it.
     */
    private String booktypeCompare = "test";
    /**
     * 1 when the entire-exchange box is checked, else 0; it becomes the first UIdata field.
     * onCreate always assigns it before submit can run.
     */
    private Integer lnEntireExch;
    /**
     * 1 when the entire book type is chosen, either directly or forced by the entire-exchange box;
     * it becomes the third UIdata field.
     */
    private Integer lnEntireBookType;
    /**
     * Reused for two adapters: once the handler has run for message 1, it holds the product
     * adapter, not the exchange one.
     */
    public CustAdaSpn exchAdapter;
    public CustGRbooktype bookTypeAdapter;
    /**
     * Raw JSON slices of the service response: the exchange slice is index 5, the book type slice
     * index 6 and the product slice index 2. They are kept so book types can be reparsed on every
     * exchange change.
     */
    private String exchbookResp = "";
    private String bootypeResp = "";
    private String productResp = "";
    private static final int Dialogid = 0;
    private static final int Dialogid1 = 1;

    public TextView toolTitle;

    public String MyPREFERENCES = "LoginPref";

    /**
     * Order type choices shown for the method types other than cost and delivery; the first label
     * depends on the toolbar name.
     */
    public final ArrayList detailLabels = new ArrayList<String>();
    /**
     * Order type choices for methods containing "Cost-Basis" or "Delivery"; this list has one more
     * entry than detailLabels, because realized and unrealized profit-loss appear separately.
     */
    public final ArrayList costLabels = new ArrayList<String>();

    public Spinner orderTypeSpinner;
    public CheckBox asdCheckBox;
    public String orderType;
    /**
     * Set to "1" when asdCheckBox is checked and "0" otherwise; it becomes the last UIdata field.
     */
    public String asdValue;

    /**
     * Picks the light or dark gradient for the background and the submit button from
     * Constants.isDarkMOdeOn. It needs submitButton to be looked up already, which onCreate does
     * before calling it.
     */
    private void designSettings(){
        if(Constants.isDarkMOdeOn == false) {
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout),Constants.lightthemeStartColor,Constants.lightthemeMiddleColor,Constants.lightthemeEndColor,270);
            AndroidUtils.makeButtonGradient(submitButton,Constants.lightbuttonStartColor,Constants.lightbuttonMiddleColor,Constants.lightbuttonEndColor,Constants.lightbuttonColor);

        } else {
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout),Constants.darkthemeStartColor,Constants.darkthemeMiddleColor,Constants.darkthemeEndColor,270);
            AndroidUtils.makeButtonGradient(submitButton,Constants.darkbuttonStartColor,Constants.darkbuttonMiddleColor,Constants.darkbuttonEndColor,Constants.darkbuttonColor);

        }
    }

    /**
     * Ends the process at once with status 10. restartApp calls it right after starting the
     * launcher activity.
     */
    private static void killCurrentProcess() {
        System.exit(10);
    }

    /**
     * Restarts the app from its launcher entry with CLEAR_TOP and then exits the process. If the
     * package has no launch intent, nothing happens and the current process keeps running.
     */
    public static void restartApp(Context context) {
        // Get the Intent used to launch the app
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
            killCurrentProcess();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Adds a fixed string to the bundle; onCreate only tests whether the bundle is non-null
        // and never reads this key.
        savedInstanceState.putString("textValue", "App getting crashed");
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gcnosui);

        // A non-null bundle means the activity is being recreated. If Constants.LD_UID is empty,
        // the static state this screen reads is gone, so the app restarts from its launcher.
        if (savedInstanceState != null) {
            if(Constants.LD_UID.isEmpty()){
                restartApp(GCNOSUI.this);
            } else {
                // Otherwise it looks at the top activity of the most recent task, and if that
                // activity belongs to another package the app restarts as well.
                ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                List<ActivityManager.RunningTaskInfo> runningTaskInfo = am.getRunningTasks(1);
                if (!runningTaskInfo.isEmpty()) {
                    if (!runningTaskInfo.get(0).topActivity.getPackageName().equals(getPackageName())) {
                        restartApp(GCNOSUI.this);
                    }
                }
            }
        }

        // All wiring below sits in one try; any exception is swallowed, so a failure part way
        // leaves later views unwired.
        try{
            toolTitle = findViewById(R.id.toolTitlenew);
            startDateEdit= (EditText) findViewById(R.id.txtGCStDt);
            endDateEdit= (EditText) findViewById(R.id.txtGCEnDt);
            txtStlF = (EditText)findViewById(R.id.txtGCSetlFrm);
            txtStlT = (EditText)findViewById(R.id.txtGCSetlTo);
            entExchCheckBox = (CheckBox)findViewById(R.id.chkGCEntExch);
            entBookTypeCheckBox = (CheckBox)findViewById(R.id.chkGCEntBkTyp);
            entProductCheckBox = (CheckBox)findViewById(R.id.chkGCEntPrd);
            exchSpinner = (Spinner) findViewById(R.id.ddGCExch);
            bookTypeSpinner = (Spinner)findViewById(R.id.ddGCBkTyp);
            productSpinner = (Spinner)findViewById(R.id.ddGCPrdct);
            chargeSpinner=(Spinner)findViewById(R.id.ddGCChrgSel);
            methodSpinner=(Spinner)findViewById(R.id.ddGCMethodType);

            submitButton=(Button)findViewById(R.id.btnGCNOSSbt);
            loadingView = (RotateLoading)findViewById(R.id.basic);
            orderTypeSpinner = (Spinner)findViewById(R.id.spnOrderType);
            asdCheckBox = (CheckBox)findViewById(R.id.chkAsd);

            // The layout's title stays unless the toolbar name contains "Scrip" or "Family".
            if (Constants.ToolbarName.contains("Scrip") || Constants.ToolbarName.contains("Family")){
                toolTitle.setText(Constants.ToolbarName);
            }

            // Scrip screens list order types by client name and the others by scrip name, so the
            // first label in both lists follows the toolbar name.
            if (Constants.ToolbarName.contains("Scrip")) {
                detailLabels.add("Client Name");
                costLabels.add("Client Name");
            } else {
                detailLabels.add("Scrip Name");
                costLabels.add("Scrip Name");
            }
            detailLabels.add("Today Profit-Loss");
            detailLabels.add("Overall Profit-Loss");
            detailLabels.add("Market Value");
            detailLabels.add("Highest Volume Traded");

            costLabels.add("Realized Profit-Loss");
            costLabels.add("Un-Realized Profit-Loss");
            costLabels.add("Overall Profit-Loss");
            costLabels.add("Market Value");
            costLabels.add("Highest Volume Traded");

            designSettings();

            calendar = Calendar.getInstance();
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH);
            day = calendar.get(Calendar.DAY_OF_MONTH);

            submitButton.setOnClickListener(this);
            startDateEdit.setOnClickListener(this);
            endDateEdit.setOnClickListener(this);

            // These global dates must be in dd/MM/yyyy form, because submit parses them with that
            // pattern.
            startDateEdit.setText(Constants.GlobalStartDate);
            endDateEdit.setText(Constants.GlobalEndDate);

            // Fills a wide settlement range by default; the entire-exchange box disables both
            // fields while it is checked.
            txtStlF.setText("1");
            txtStlT.setText("9999999");

            // Choosing the entire exchange also forces the entire book type, since
            // lnEntireBookType becomes 1 as well. Unchecking restores lnEntireBookType and the
            // book type spinner from the book type checkbox.
            entExchCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (entExchCheckBox.isChecked()) {
                        exchSpinner.setEnabled(false);
                        entBookTypeCheckBox.setEnabled(false);
                        bookTypeSpinner.setEnabled(false);
                        txtStlF.setEnabled(false);
                        txtStlT.setEnabled(false);
                        lnEntireExch = 1;
                        lnEntireBookType = 1;
                    } else {
                        exchSpinner.setEnabled(true);
                        entBookTypeCheckBox.setEnabled(true);
                        txtStlF.setEnabled(true);
                        txtStlT.setEnabled(true);
                        lnEntireExch = 0;
                        bookTypeSpinner.setEnabled(!entBookTypeCheckBox.isChecked());
                        lnEntireBookType = entBookTypeCheckBox.isChecked() ? 1 : 0;
                    }
                }
            });

            // Applies the box's state from the layout once, because the listener fires only on
            // later changes. lnEntireBookType is left to the book type block that follows.
            if (entExchCheckBox.isChecked()) {
                exchSpinner.setEnabled(false);
                entBookTypeCheckBox.setEnabled(false);
                txtStlF.setEnabled(false);
                txtStlT.setEnabled(false);
                bookTypeSpinner.setEnabled(false);
                lnEntireExch = 1;
                txtStlT.setClickable(false);
                txtStlF.setClickable(false);
            } else {
                exchSpinner.setEnabled(true);
                entBookTypeCheckBox.setEnabled(true);
                txtStlF.setEnabled(true);
                txtStlT.setEnabled(true);
                exchSpinner.setClickable(true);
                entBookTypeCheckBox.setClickable(true);
                txtStlF.setClickable(true);
                lnEntireExch = 0;
                txtStlT.setClickable(true);
            }
// for book type
            entBookTypeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (entBookTypeCheckBox.isChecked()) {
                        bookTypeSpinner.setEnabled(false);
                        bookTypeSpinner.setClickable(false);
                        lnEntireBookType = 1;
                    } else {
                        bookTypeSpinner.setEnabled(true);
                        bookTypeSpinner.setClickable(true);
                        lnEntireBookType = 0;
                    }
                }
            });

            // Applies the book type box's starting state and gives lnEntireBookType its first
            // value.
            if (entBookTypeCheckBox.isChecked()) {
                bookTypeSpinner.setEnabled(false);
                bookTypeSpinner.setClickable(false);
                lnEntireBookType = 1;
            } else {
                bookTypeSpinner.setEnabled(true);
                bookTypeSpinner.setClickable(true);
                lnEntireBookType = 0;
            }

//            for product type
            entProductCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (entProductCheckBox.isChecked()) {
                        productSpinner.setEnabled(false);
                        productSpinner.setClickable(false);
                    } else {
                        productSpinner.setEnabled(true);
                        productSpinner.setClickable(true);
                    }
                }
            });

            // Applies the product box's starting state from the layout.
            if (entProductCheckBox.isChecked()) {
                productSpinner.setEnabled(false);
                productSpinner.setClickable(false);
            } else {
                productSpinner.setEnabled(true);
                productSpinner.setClickable(true);
            }

//            exchange dropdown click listener
            exchSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    ExchGetset item = (ExchGetset) getExchList(GCNOSUI.this).get(position);
                    Constants.selExchCode = item.get_Exch();
                    // Sets the filter first so that the reparse just below keeps only rows for
                    // this exchange. The reparse runs on the UI thread and posts message 0, which
                    // rebinds the book type spinner.
                    setBooktypeCompare(GCNOSUI.this, item.get_Exch());
                    parseBookTypeList(getBootypeResp(GCNOSUI.this));
                }
                @Override
                public void onNothingSelected(final AdapterView<?> parent) {
                }
            });
//        book type dropdown click listener
            bookTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    ExchGetset item = (ExchGetset) getBookList(GCNOSUI.this).get(position);
                    // Stores the row's GROUPCODE, set through set_BooktypeCode in
                    // parseBookTypeList, as the selected book type that goes into UIdata.
                    Constants.selBookType = item.get_BooktypeCode();
                }
                @Override
                public void onNothingSelected(final AdapterView<?> parent) {
                }
            });
            //        Product dropdown click listener
            productSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    ExchGetset item = (ExchGetset) getProductList(GCNOSUI.this).get(position);
                    // Stores NPRODUCTCODE for the chosen product row.
                    Constants.selProductType = item.get_prodCode();
                }
                @Override
                public void onNothingSelected(final AdapterView<?> parent) {
                }
            });

//          Method Type dropdown click listener
            final GCNOSUI activity;
            // A final reference to this activity so the anonymous listeners and the handler can
            // reach its fields.
            activity = GCNOSUI.this;
            methodSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // A method name containing "Cost-Basis" or "Delivery" gets costLabels, and any
                    // other gets detailLabels. For example, "Cost-Basis Details" shows six labels
                    // and another name shows five. A new adapter is set on every selection, so the
                    // order type choice goes back to its first item.
                    if ((!activity.methodSpinner.getSelectedItem().toString().contains("Cost-Basis")) &&  (!activity.methodSpinner.getSelectedItem().toString().contains("Delivery"))){
                        ArrayAdapter<String> myAdapter = new ArrayAdapter<>(GCNOSUI.this, R.layout.spinner_item, detailLabels);
                        activity.orderTypeSpinner.setAdapter(myAdapter);
                    } else{
                        ArrayAdapter<String> myAdapter = new ArrayAdapter<>(GCNOSUI.this, R.layout.spinner_item, costLabels);
                        activity.orderTypeSpinner.setAdapter(myAdapter);
                    }
                }
                @Override
                public void onNothingSelected(final AdapterView<?> parent) {
                }
            });


            // Created here on the UI thread, so handleMessage runs on the main thread even though
            // the parsers send from the worker thread.
            handler = new Handler() {
                public void handleMessage(android.os.Message msg) {
                    // What = 1 comes from parseProductList; any other value comes from parseBookTypeList.
                    // Both paths re-enable the inputs and stop the loader, whether or not the
                    // adapters were built.
                    if(msg.what==1) {
                        try {
                            // Binds the exchange spinner here, not in parseExchangeList, so the
                            // exchange list appears only once message 1 arrives from
                            // parseProductList.
                            exchAdapter = new CustAdaSpn(GCNOSUI.this,getExchList(activity));
                            exchSpinner.setAdapter(exchAdapter);
                            exchAdapter = new CustAdaSpn(GCNOSUI.this,getProductList(activity));
                            productSpinner.setAdapter(exchAdapter);
                            startDateEdit.setEnabled(true);
                            endDateEdit.setEnabled(true);
                            entExchCheckBox.setEnabled(true);
                            chargeSpinner.setEnabled(true);
                            submitButton.setEnabled(true);

                            entProductCheckBox.setEnabled(true);
                            loadingView.stop();
                        } catch (Exception exp) {
                            // On failure the inputs are re-enabled after 10 ms on the main looper,
                            // so the form is not left locked with the loader spinning.
                            Handler handler1 = new Handler(Looper.getMainLooper());
                            handler1.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    startDateEdit.setEnabled(true);
                                    endDateEdit.setEnabled(true);
                                    entExchCheckBox.setEnabled(true);
                                    chargeSpinner.setEnabled(true);
                                    submitButton.setEnabled(true);
                                    entProductCheckBox.setEnabled(true);
                                    loadingView.stop();
                                }
                            }, 10);
                        }
                    }else {
                        try {
                            // Rebuilt on every book type parse, including the reparse after each
                            // exchange selection; an empty BookList gives an empty spinner.
                            bookTypeAdapter = new CustGRbooktype(GCNOSUI.this,getBookList(activity));
                            bookTypeSpinner.setAdapter(bookTypeAdapter);
                            startDateEdit.setEnabled(true);
                            endDateEdit.setEnabled(true);
                            entExchCheckBox.setEnabled(true);
                            chargeSpinner.setEnabled(true);
                            submitButton.setEnabled(true);
                            entProductCheckBox.setEnabled(true);
                            loadingView.stop();
                        } catch (Exception exp) {
                            // Same 10 ms recovery as above when the book type adapter cannot be
                            // built.
                            Handler handler1 = new Handler(Looper.getMainLooper());
                            handler1.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    startDateEdit.setEnabled(true);
                                    endDateEdit.setEnabled(true);
                                    entExchCheckBox.setEnabled(true);
                                    chargeSpinner.setEnabled(true);
                                    submitButton.setEnabled(true);
                                    entProductCheckBox.setEnabled(true);
                                    loadingView.stop();
                                }
                            }, 10);
                        }
                    }
                }
            };

            // Splits and parses the shared response off the UI thread; spinner updates go through
            // runOnUiThread or the handler. An exception here is swallowed, and the method spinner
            // may stay empty.
            Thread threadSub = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The limit of -1 keeps trailing empty fields, so the indices stay fixed.
                        // A response with fewer than seven "~" fields throws on an index below and
                        // ends the thread.
                        final String[] GCNos = Constants.ServiceResp.split("\\~", -1);
                        // Field 3 holds the method names separated by "|"; for example "A|B" gives
                        // two choices.
                        String[] arrSplt = GCNos[3].split("\\|",-1);
                        List<String> arrList = new ArrayList<String>(Arrays.asList(arrSplt));
                        List<String> arrListsingle = new ArrayList<String>();
                        // Scrip screens keep the method names only up to the first one containing
                        // "Delivery". For example, Summary, Details, Delivery Details, Other gives
                        // Summary and Details.
                        if (Constants.ToolbarName.contains("Scrip")) {
                            for (int sc = 0; sc < arrList.size(); sc++) {
                                if (!arrList.get(sc).trim().contains("Delivery")) {
                                    arrListsingle.add(arrList.get(sc));
                                } else {
                                    break;
                                }
                            }
                        }
                        runOnUiThread(new Runnable() {
                            public void run() {
                                ArrayAdapter<String> myAdapter;
                                if (Constants.ToolbarName.contains("Scrip")) {
                                    myAdapter = new ArrayAdapter<String>(GCNOSUI.this, R.layout.spinner_item, arrListsingle);
                                } else {
                                    myAdapter = new ArrayAdapter<String>(GCNOSUI.this, R.layout.spinner_item, arrSplt);
                                }
                                myAdapter.setDropDownViewResource(R.layout.spinner_item);
                                methodSpinner.setAdapter(myAdapter);
                            }
                        });
                        // The raw slices are stored before parsing so the exchange listener can
                        // reparse book types later. Exchanges are parsed before products because
                        // message 1 from the product parse binds ExchList.
                        setExchbookResp(GCNOSUI.this, GCNos[5]);
                        setBootypeResp(GCNOSUI.this, GCNos[6]);
                        parseExchangeList(getExchbookResp(GCNOSUI.this));
                        parseBookTypeList(getBootypeResp(GCNOSUI.this));
                        setProductResp(GCNOSUI.this, GCNos[2]);
                        parseProductList(getProductResp(GCNOSUI.this));
                    } catch (Exception exp) {
                        exp.getMessage();
                    }
                }
            });
            threadSub.start();
        }catch (Exception exp) {
            exp.getMessage();
        }
    }


    /**
     * These static accessors take the activity and return raw List types, so callers cast each
     * item to ExchGetset.
     */
    public static List getExchList(GCNOSUI activity) {
        return activity.ExchList;
    }

    public static void setLnEntireExch(GCNOSUI activity, Integer value) {
        activity.lnEntireExch = value;
    }

    public static void setLnEntireBookType(GCNOSUI activity, Integer value) {
        activity.lnEntireBookType = value;
    }

    public static String getBootypeResp(GCNOSUI activity) {
        return activity.bootypeResp;
    }

    public static void setBootypeResp(GCNOSUI activity, String value) {
        activity.bootypeResp = value;
    }

    /**
     * Sets the exchange code that parseBookTypeList matches against each row's CODE.
     */
    public static void setBooktypeCompare(GCNOSUI activity, String value) {
        activity.booktypeCompare = value;
    }

    public static List getBookList(GCNOSUI activity) {
        return activity.BookList;
    }

    public static List getProductList(GCNOSUI activity) {
        return activity.ProductList;
    }

    public static String getExchbookResp(GCNOSUI activity) {
        return activity.exchbookResp;
    }
    
    public static void setExchbookResp(GCNOSUI activity, String value) {
        activity.exchbookResp = value;
    }

    public static String getProductResp(GCNOSUI activity) {
        return activity.productResp;
    }

    public static void setProductResp(GCNOSUI activity, String value) {
        activity.productResp = value;
    }

    /**
     * Expects a JSON object with a "GT" array and replaces ExchList on each parse; an empty string
     * leaves the old list. It sends no handler message, so the list is shown only after
     * parseProductList posts message 1.
     */
    public void parseExchangeList(String jsonResponse) {
        try {
            if (!jsonResponse.equals("")) {
                JSONObject jobjLogin = new JSONObject(jsonResponse);
                JSONArray jsonArray = jobjLogin.getJSONArray("GT");
                ExchList = new ArrayList<ExchGetset>();
                if (jsonArray.length() != 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        ExchGetset pojo = new ExchGetset();
                        JSONObject obj = jsonArray.getJSONObject(i);
                        // Keeps a row only if its CSEGMENTPERMITTED is "C" and its CODE differs
                        // from the last kept code. Rows X/C, X/C, Y/N, Y/C give [X, Y], while X,
                        // Y, X all with "C" give three entries.
                        if (!exchCompare.equals(obj.getString("CODE").trim()) && (obj.getString("CSEGMENTPERMITTED").trim().equals("C"))) {
                            exchCompare = obj.getString("CODE").trim();
                            pojo.set_Exch(obj.getString("CODE").trim());
                            ExchList.add(pojo);
                        }
                    }
                } else {
                    startDateEdit.setEnabled(true);
                    endDateEdit.setEnabled(true);
                    entExchCheckBox.setEnabled(true);
                    chargeSpinner.setEnabled(true);
                    submitButton.setEnabled(true);
                    entProductCheckBox.setEnabled(true);
                    loadingView.stop();
                }
            }
        } catch (Exception exp) {
            exp.getMessage();
            // Any JSON error here re-enables the form after 10 ms through a main-looper handler.
            Handler handler1 = new Handler(Looper.getMainLooper());
            handler1.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startDateEdit.setEnabled(true);
                    endDateEdit.setEnabled(true);
                    entExchCheckBox.setEnabled(true);
                    chargeSpinner.setEnabled(true);
                    submitButton.setEnabled(true);
                    entProductCheckBox.setEnabled(true);
                    loadingView.stop();
                }
            }, 10);
        }
    }

    /**
     * Runs on the worker thread at startup and on the UI thread after each exchange selection.
     * When "GT" is non-empty it posts message 0 even if no row matched, which binds an empty book
     * type spinner.
     */
    public void parseBookTypeList(String jsonResponse) {
        try {
            if (!jsonResponse.equals("")){
                JSONObject jobjLogin = new JSONObject(jsonResponse);
                JSONArray jsonArray = jobjLogin.getJSONArray("GT");
                BookList = new ArrayList<ExchGetset>();
                bookCompare = "test";
                if(jsonArray.length()!=0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        ExchGetset pojo = new ExchGetset();
                        JSONObject obj = jsonArray.getJSONObject(i);
                        // Only rows whose CODE matches the exchange last chosen in the exchange
                        // spinner are kept; booktypeCompare starts as "test", so the first parse
                        // normally keeps nothing. A BOOKTYPE is skipped only when it equals the
                        // one kept just before it, and bookCompare is reset at the start of each
                        // parse.
                        if (booktypeCompare.equals(obj.getString("CODE").trim())) {
                            // For code X with book types A, A, B, A in row order, A, B and A are
                            // kept, because only a repeat of the previous kept book type is
                            // skipped.
                            if (!bookCompare.equals(obj.getString("BOOKTYPE").trim())) {
                                bookCompare = obj.getString("BOOKTYPE").trim();
                                pojo.set_Exch(obj.getString("CODE").trim());
                                pojo.set_Booktype(obj.getString("BOOKTYPE").trim());
                                pojo.set_BooktypeCode(obj.getString("GROUPCODE").trim());
                                BookList.add(pojo);
                            }
                        }
                    }
                    // Message 0 sends the handler to its else branch, which binds BookList to
                    // bookTypeSpinner.
                    handler.sendEmptyMessage(0);
                }else {
                    startDateEdit.setEnabled(true);
                    endDateEdit.setEnabled(true);
                    entExchCheckBox.setEnabled(true);
                    chargeSpinner.setEnabled(true);
                    submitButton.setEnabled(true);
                    entProductCheckBox.setEnabled(true);
                    loadingView.stop();
                }
            }
        }catch (Exception exp){
            exp.getMessage();
            Handler handler1 = new Handler(Looper.getMainLooper());
            handler1.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startDateEdit.setEnabled(true);
                    endDateEdit.setEnabled(true);
                    entExchCheckBox.setEnabled(true);
                    chargeSpinner.setEnabled(true);
                    submitButton.setEnabled(true);
                    entProductCheckBox.setEnabled(true);
                    loadingView.stop();
                }
            },10);
        }
    }

    /**
     * Turns every "GT" row into an entry, with CPRODUCTDESCRIPTION in the exchange slot and
     * NPRODUCTCODE as the product code. Message 1 is posted in every path that does not throw,
     * including an empty response string.
     */
    public void parseProductList(String jsonResponse) {
        try {
            if (!jsonResponse.equals("")) {
                JSONObject jobjLogin = new JSONObject(jsonResponse);
                JSONArray jsonArray = jobjLogin.getJSONArray("GT");
                ProductList = new ArrayList<ExchGetset>();
                if(jsonArray.length()!=0) {
                    for (int i = 0; i <jsonArray.length(); i++) {
                        ExchGetset pojo = new ExchGetset();
                        JSONObject obj = jsonArray.getJSONObject(i);
                        pojo.set_Exch(obj.getString("CPRODUCTDESCRIPTION").trim());
                        pojo.set_prodCode(obj.getString("NPRODUCTCODE").trim());
                        ProductList.add(pojo);
                    }
                    // Message 1 makes the handler rebuild both the exchange and product adapters,
                    // so it must follow parseExchangeList in the worker thread.
                    handler.sendEmptyMessage(1);
                }else {
                    handler.sendEmptyMessage(1);
                    startDateEdit.setEnabled(true);
                    endDateEdit.setEnabled(true);
                    entExchCheckBox.setEnabled(true);
                    chargeSpinner.setEnabled(true);
                    submitButton.setEnabled(true);
                    entProductCheckBox.setEnabled(true);
                    loadingView.stop();
                }
            } else {
                handler.sendEmptyMessage(1);
            }
        }catch (Exception exp){
            exp.getMessage();
            // If parsing throws, message 1 is never sent, so the exchange and product spinners
            // stay unbound and only the inputs are re-enabled.
            Handler handler1 = new Handler(Looper.getMainLooper());
            handler1.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startDateEdit.setEnabled(true);
                    endDateEdit.setEnabled(true);
                    entExchCheckBox.setEnabled(true);
                    chargeSpinner.setEnabled(true);
                    submitButton.setEnabled(true);
                    entProductCheckBox.setEnabled(true);
                    loadingView.stop();
                }
            },10);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Clears the global exchange, book type and product codes that submit writes into UIdata.
        Constants.selExchCode = "";
        Constants.selBookType = "";
        Constants.selProductType = "";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txtGCStDt:
                // Dialogs opened with showDialog are built once by onCreateDialog and reused, so a
                // picker reopens on the last date chosen.
                showDialog(DATE_PICKER_ID);
            break;
            case R.id.txtGCEnDt:
                showDialog(DATE_PICKER_ID_E);
            break;
            case R.id.btnGCNOSSbt:
                try {
                    // The pattern must match what the date listeners write. SimpleDateFormat is
                    // lenient by default, so an out-of-range day rolls over instead of failing.
                    DateFormat format = new SimpleDateFormat("dd/MM/yyyy");
                    startDt = startDateEdit.getText().toString().trim();
                    endDt = endDateEdit.getText().toString().trim();
                    settlemFrm = txtStlF.getText().toString().trim();
                    settlTo = txtStlT.getText().toString().trim();
                    chargeSel = chargeSpinner.getSelectedItem().toString().trim();
                    methodType = methodSpinner.getSelectedItem().toString().trim();

                    // A checked entire-product box sends an empty product code in place of the
                    // last spinner choice.
                    if ((entProductCheckBox.isChecked() == true)){
                        Constants.selProductType="";
                    }

                    if(asdCheckBox.isChecked() == true){
                        asdValue = "1";
                    } else {
                        asdValue = "0";
                    }

                    orderType = orderTypeSpinner.getSelectedItem().toString();

                    Date date1=null, date2=null;
                    date1 = format.parse(startDt);
                    date2 = format.parse(endDt);

                    // The after and before tests are the same condition, so the end date must be
                    // strictly later than the start or the two texts must be identical. A parse
                    // failure or an empty spinner jumps to the catch, and nothing is shown.
                    if (((date2.after(date1)) && (date1.before(date2))) || (startDt.equals(endDt))) {

                        // Thirteen fields in this order: entire-exchange flag, exchange code,
                        // entire-book-type flag, book type code, settlement from and to, start and
                        // end date, charge, method, product code, order type label and the asd
                        // value.
                        Constants.UIdata = lnEntireExch + "|" + Constants.selExchCode + "|" + lnEntireBookType + "|" + Constants.selBookType + "|" + settlemFrm + "|" + settlTo + "|" + startDt + "|" + endDt + "|" + chargeSel + "|" + methodType + "|" + Constants.selProductType + "|" + orderType + "|" + asdValue;
                        // Method names containing "Details" together with "Cost" or "Delivery"
                        // open the cost report, other "Details" names open GCNOSReport, and
                        // everything else opens GCNOSMainActivity.
                        if (methodType.contains("Details")) {
                            if ((methodType.contains("Cost")) || (methodType.contains("Delivery"))) {
                                startActivity(new Intent(GCNOSUI.this, GCNOSCostReport.class));
                            } else {
                                startActivity(new Intent(GCNOSUI.this, GCNOSReport.class));
                            }
                        } else {
                            startActivity(new Intent(this, GCNOSMainActivity.class));
                        }
                    } else {
                        // Shown when the dates are out of order; it cannot be cancelled and is
                        // closed only with OK, whose listener does nothing more.
                        final AlertDialog alertDialog = new AlertDialog.Builder(GCNOSUI.this, R.style.MyAlertDialogTheme).create();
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
                }catch (Exception exp){
                    exp.getMessage();
                }
            break;
        }
    }

    @Override
    public final Dialog onCreateDialog(int id) {
        switch (id) {
            case DATE_PICKER_ID:
                DatePickerDialog dialog = new DatePickerDialog(this,datepickerlistner,year, month,day);
                AppUtils.limitToToday(dialog.getDatePicker());
                return dialog;
            case DATE_PICKER_ID_E:
                DatePickerDialog dialog1 = new DatePickerDialog(this,datepickerlistner1,year, month,day);
                AppUtils.limitToToday(dialog1.getDatePicker());
                return dialog1;
        }
        return null;
    }
    /**
     * Adds 1 to the 0-based month and zero-pads the day and month to two digits. For example, day
     * 5 with month 2 writes "05/03/" followed by the year, and day 12 with month 10 writes
     * "12/11/" followed by the year.
     */
    private DatePickerDialog.OnDateSetListener datepickerlistner = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int month,
                              int day) {
            Integer integer=month+1;
            if(day<10 && integer<10)
            {
                startDateEdit.setText("0"+day+"/"+"0"+ integer +"/" + year);
            }else if(day>=10&& integer<10)
            {
                startDateEdit.setText(day +"/"+"0"+ integer +"/" + year);
            }else if(day<10&& integer>=10)
            {
                startDateEdit.setText("0" + day + "/" + integer + "/" + year);
            }else
            {
                startDateEdit.setText(day + "/" + integer	 + "/" + year);
            }

        }
    };
    /**
     * Same formatting as the start-date listener, written into the end date field instead.
     */
    private DatePickerDialog.OnDateSetListener datepickerlistner1 = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int month,
                              int day) {
            Integer integer=month+1;
            if(day<10 && integer<10)
            {
                endDateEdit.setText("0"+day + "/" + "0"+ integer	 + "/" + year);
            }else if(day>=10&& integer<10)
            {
                endDateEdit.setText(day +"/"+"0"+ integer +"/" + year);
            }else if(day<10&& integer>=10)
            {
                endDateEdit.setText("0" + day + "/" + integer + "/" + year);
            }else
            {
                endDateEdit.setText(day+"/"+integer+"/"+year);
            }
        }
    };

    /**
     * A plain helper used by showPopup rather than an options-menu callback. It clears the menu,
     * inflates menu_main, greets Constants.LD_UID, hides the refresh item and returns
     * super.onPrepareOptionsMenu's result.
     */
    public boolean prepareUserMenu(Menu menu) {
        menu.clear();

        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_main, menu);

        MenuItem loginNameItem = menu.findItem(R.id.loginName);
        loginNameItem.setTitle("Welcome " +  Constants.LD_UID);

        MenuItem refreshItem = menu.findItem(R.id.refrr);
        refreshItem.setVisible(false);

        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Builds a popup from menu_main through prepareUserMenu. The menus item opens MenusActivity
     * and the submenus item opens SearchMenus, both with CLEAR_TOP. The click listener returns
     * false for every item.
     */
    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

            public boolean onMenuItemClick(MenuItem item) {

                 if (item.getItemId() == R.id.menus) {

                    GCNOSUI.this.runOnUiThread(new Runnable() {
                        public void run() {
                            Intent intent = new Intent(GCNOSUI.this, MenusActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }
                    });

                } else if (item.getItemId() == R.id.submenus) {

                    GCNOSUI.this.runOnUiThread(new Runnable() {
                        public void run() {
                            Intent intent = new Intent(GCNOSUI.this, SearchMenus.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }
                    });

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
