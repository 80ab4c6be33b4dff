/*
 * Shows a list of demat delivery request statuses for the selected client in a fragment tab, with
 * swipe-to-refresh and a search box that filters the list. When the view is created, it parses the
 * JSON string already held in Constants.pledgePOA2. A swipe builds ten SOAP parameters, encrypting
 * user id, password and client code with AESUtils.et, and calls "getdematdelrequeststatus" on a
 * background thread. A reply whose first '~' field is "99" has its third field stored back into
 * Constants.pledgePOA2 and parsed; other replies and connection failures show an alert. parseList
 * turns the "GT" array into UnPledgeTab2GetSet rows and sends message 1 to handler, which builds
 * the adapter on the main thread, so onCreateView must run before any parse.
 */
package com.Ralvefen.BranchMbos;

import android.app.AlertDialog;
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
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.Ralvefen.Common.AESUtils;
import com.Ralvefen.Common.AndroidUtils;
import com.Ralvefen.Common.Constants;
import com.Ralvefen.Common.Encryption;
import com.Ralvefen.CustomAdapter.CustomUnPledgeTab2;
import com.Ralvefen.CustomAdapter.UnPledgeTab2GetSet;
import com.victor.loading.rotate.RotateLoading;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * View fields are null until onCreateView assigns them, and both the service callbacks and
 * parseList dereference them.
 */
public class UnPledgeFragmentTab2 extends Fragment {

    /**
     * A new instance replaces this on every message 1; before the first list arrives it is null,
     * so typing in the search box throws inside the watcher and is swallowed there.
     */
    public CustomUnPledgeTab2 adapter;
    public View rootView;

    /**
     * Copy of Constants.pledgePOA2 taken in onCreateView for the first parse; the service path
     * passes its reply straight to parseList and does not update this field.
     */
    public String res;
    /**
     * Raw list of UnPledgeTab2GetSet rows, replaced by a new list on each parse that finds at
     * least one row; an empty "GT" array leaves the previous list in place.
     */
    public ArrayList dataList;

    private static Handler myHandler;
    /**
     * Created in onCreateView with the no-argument constructor, so it is bound to that thread's
     * looper (the main thread), and messages sent from the worker thread through parseList are
     * handled there.
     */
    public Handler handler = null;
    public ListView listView = null;
    /**
     * Two decimal places are used for every quantity field too, e.g. "3" becomes "3.00" and "12.5"
     * becomes "12.50".
     */
    public final DecimalFormat amountFormat = new DecimalFormat("0.00");
    private final DecimalFormat QtyFormat = new DecimalFormat("0.000");
    public static final String MyPW = "MyPref";
    public LinearLayout mainLayout;
    public EditText searchBox;

    public RotateLoading loader;
    public SwipeRefreshLayout refreshLayout;

    /**
     * Each call starts a fresh thread and returns at once; results reach the UI only through
     * main-looper posts, handler and parseList.
     */
    private void initiateSerViceCall(final String methodName, final PropertyInfo[] propertyInfo) {
        Thread th = new Thread(new Runnable() {
            public void run() {
                try {
                    String strServResult = AndroidUtils.callWebService(methodName, propertyInfo);
                    // Only the reply's prefix is checked; on a match AndroidUtils.sessionAlert
                    // handles the user, and nothing here stops the refresh indicator.
                    if (strServResult.startsWith("01~Session Expired, Please Re-login")) {
                        AndroidUtils.sessionAlert(getContext());
                    } else {
                        Message msg = new Message();
                        msg.obj = strServResult;
                        // Runs on the worker thread, so everything it touches on views is posted
                        // or routed through handler.
                        fileHandler(strServResult);
                    }
                } catch (NullPointerException e) {
                    // A null reply from callWebService lands here, because startsWith on null
                    // throws; the only effect is that the refresh indicator stops after 100 ms.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshLayout.setRefreshing(false);
                        }
                    }, 100);
                } catch (Exception e) {
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshLayout.setRefreshing(false);
                        }
                    }, 100);
                }
            }

            // Sorts the reply into transport failure, success code "99", or server message,
            // comparing trimmed text against three exact failure strings plus a substring test for
            // hostname lookup errors.
            private void fileHandler(String res) {
                try {
                    if (res.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500")
                            || (res.trim().equals("")) || (res.trim().equals("java.net.SocketTimeoutException")) || (res.trim().contains("No address associated with hostname"))) {
                        // The connection alert appears after a one-second delay, and the refresh
                        // indicator stops only when the user presses OK.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AlertDialog alertDialog;
                                alertDialog = new AlertDialog.Builder(getContext(), R.style.MyAlertDialogTheme).create();
                                alertDialog.setTitle("Alert");
                                alertDialog.setCancelable(false);
                                alertDialog.setMessage("Could not connect to server, Please try again");
                                alertDialog.setIcon(R.drawable.spam);
                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        refreshLayout.setRefreshing(false);
                                    }
                                });
                                alertDialog.show();
                            }
                        }, 1000);
                    } else {
                        // Limit -1 keeps trailing empty fields, so "99~ok~" yields three fields
                        // with fields[2] equal to "", which makes parseList hide the main layout;
                        // "99~ok~{...}" yields the JSON as fields[2].
                        String[] fields = res.split("\\~", -1);
                        // A "99" reply with fewer than three fields throws
                        // ArrayIndexOutOfBoundsException, which the catch just below absorbs with
                        // no other effect.
                        if (fields[0].equals("99")) {
                            try {
                                // Stored in shared Constants so that the next onCreateView of this
                                // tab shows the latest list without another service call.
                                Constants.pledgePOA2 = fields[2];
                                parseList(Constants.pledgePOA2);
                                // handler is bound to the main looper, so this stop runs on the UI
                                // thread 100 ms after parseList has queued message 1.
                                handler.postDelayed(new Runnable() {
                                    public void run() {
                                        refreshLayout.setRefreshing(false);
                                    }
                                }, 100);
                            } catch (Exception e) {
                                e.getMessage();
                            }
                        } else {
                            // Any other first field shows the whole raw reply as the message, code
                            // and separators included, e.g. "01~No records" is shown exactly like
                            // that.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    AlertDialog alertDialog;
                                    alertDialog = new AlertDialog.Builder(getContext(), R.style.MyAlertDialogTheme).create();
                                    alertDialog.setTitle("Alert");
                                    alertDialog.setCancelable(false);
                                    alertDialog.setMessage(res);
                                    alertDialog.setIcon(R.drawable.spam);
                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            refreshLayout.setRefreshing(false);
                                        }
                                    });
                                    alertDialog.show();
                                }
                            });
                        }
                    }
                } catch (NullPointerException e) {
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshLayout.setRefreshing(false);
                        }
                    }, 100);
                } catch (Exception e) {
                    // Generic failures post a no-op task and show a timeout text whatever the
                    // exception's actual type.
                    new Handler(Looper.getMainLooper()).postDelayed(new EmptyTask(), 100);
                    Toast.makeText(getContext(), "java.net.SocketTimeoutException", Toast.LENGTH_SHORT).show();
                }
            }
        });
        th.start();
    }

    /**
     * Parameters are filled in the fixed index order below and then handed to the background call;
     * the reply is handled asynchronously by initiateSerViceCall.
     */
    public void getDematDelStatus() {

        String ldUID = null;
        String encLDPWD = null;
        String encClientCode = null;
        try {
            // If encryption throws, the value stays null and the request is still sent with a null
            // user name; the same holds for password and client code below.
            ldUID = AESUtils.et(Constants.LD_UID).trim();  //User ID
        } catch (Exception ignored) {
        }
        try {
            encLDPWD = AESUtils.et(Constants.LD_PWD).trim();  //Password
        } catch (Exception ignored) {
        }
        try {
            encClientCode = AESUtils.et(Constants.selClientCode).trim();
        } catch (Exception ignored) {
        }
        // Ten entries for ten named service parameters; every index from 0 to 9 is set below
        // before the call.
        final PropertyInfo[] propertyInfo = new PropertyInfo[]{
                new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                new PropertyInfo()
        };

        propertyInfo[0].setName("lcDataString");      //Pass param Name
        propertyInfo[0].setValue(Constants.LD_ConStr);   //Assign Value

        propertyInfo[1].setName("lcUserName");      //Pass param Name
        propertyInfo[1].setValue(ldUID);   //Assign Value

        propertyInfo[2].setName("lcPassword");      //Pass param Name
        propertyInfo[2].setValue(encLDPWD);   //Assign Value

        propertyInfo[3].setName("lcFirmNumber");      //Pass param Name
        propertyInfo[3].setValue(Constants.ConLDFirmNum);   //Assign Value

        propertyInfo[4].setName("lcFinancialYear");      //Pass param Name
        propertyInfo[4].setValue(Constants.ConLDFinYrs);   //Assign Value

        propertyInfo[5].setName("lcBranchId");      //Pass param Name
        propertyInfo[5].setValue(Constants.ConBranchId);   //Assign Value

        propertyInfo[6].setName("tcClientcode");      //Pass param Name
        propertyInfo[6].setValue(encClientCode);   //Assign Value

        // Start and end dates both use Constants.ConTodayDate, so the request covers a single
        // date.
        propertyInfo[7].setName("tdEnddate");      //Pass param Name
        propertyInfo[7].setValue(Constants.ConTodayDate);   //Assign Value

        // Sent as the integer 1, not as a string.
        propertyInfo[8].setName("tnAngleselection");      //Pass param Name
        propertyInfo[8].setValue(1);   //Assign Value

        propertyInfo[9].setName("tdStartdate");      //Pass param Name
        propertyInfo[9].setValue(Constants.ConTodayDate);   //Assign Value
        initiateSerViceCall("getdematdelrequeststatus", propertyInfo);
    }

    /**
     * Order matters: views are looked up, listeners attached and handler created before the cached
     * string is parsed.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_un_pledge_fragment_tab2, container, false);
        listView = rootView.findViewById(R.id.lstUltDel);

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        loader = rootView.findViewById(R.id.pgBarUD);
        searchBox = rootView.findViewById(R.id.search);
        mainLayout = rootView.findViewById(R.id.mainLayout);
        refreshLayout = rootView.findViewById(R.id.swipeToRefresh);

        refreshLayout.setColorSchemeResources(
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        // onRefresh runs on the main thread, and getDematDelStatus only builds parameters and
        // starts a thread, so these catches see only failures from that setup, never from the
        // network call itself.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                try {
                    getDematDelStatus();
                } catch (NullPointerException e) {
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loader.stop();
                            refreshLayout.setRefreshing(false);
                            Toast.makeText(getContext(), "java.net.SocketTimeoutException", Toast.LENGTH_SHORT).show();
                        }
                    }, 100);
                } catch (Exception e) {
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loader.stop();
                            refreshLayout.setRefreshing(false);
                        }
                    }, 100);
                    Toast.makeText(getContext(), "Internet Not Connected", Toast.LENGTH_LONG).show();
                }
            }
        });

        // Each change lower-cases the whole text with the default locale and passes it to
        // adapter.filter; matching rules live in the adapter.
        searchBox.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                try {
                    String text = searchBox.getText().toString().toLowerCase(Locale.getDefault());
                    adapter.filter(text);
                } catch (Exception ex) {
                    String exp = ex.getMessage();
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

                if (s.toString().equals("")) {
                }
            }
        });

        // Message 1 comes from parseList once dataList is filled. A new adapter is built each
        // time, so an earlier filter is dropped.
        handler = new Handler() {
            // Only message 1 is handled, and any other value is ignored.
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    try {
                        listView.setEnabled(true);
                        searchBox.setEnabled(true);
                        listView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
                        listView.setItemsCanFocus(true);
                        adapter = new CustomUnPledgeTab2(getActivity(),  dataList);
                        listView.setAdapter(adapter);
                        // The loader is stopped only after the adapter is set; the swipe indicator
                        // is stopped separately by fileHandler's delayed post.
                        loader.stop();
                    } catch (Exception e) {
                        // A failure while binding the list stops both the loader and the refresh
                        // indicator after 10 ms.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loader.stop();
                                refreshLayout.setRefreshing(false);
                            }
                        }, 10);
                    }
                }
            }
        };

        // handler must be assigned before this call, because parseList sends message 1 to it.
        res = Constants.pledgePOA2;
        parseList(res);

        return rootView;
    }


    /**
     * Called on the main thread from onCreateView and on a worker thread from fileHandler; on
     * success its only UI hand-off is message 1, and on a thrown exception it posts the stop
     * below.
     */
    public final void parseList(String response) {
        int j;
        try {
            // An empty response hides the whole main layout and returns without sending message 1
            // or stopping the loader.
            if (response.isEmpty()) {
                mainLayout.setVisibility(View.GONE);
                return;
            }
            // The response must be a JSON object with a "GT" array; a missing key or malformed
            // text throws JSONException and falls to the catch.
            JSONObject json = new JSONObject(response);
            JSONArray rows = json.getJSONArray("GT");
            // An empty array returns without a message, so the old list, loader and refresh
            // indicator all stay as they were.
            if (rows.length() == 0) {
                return;
            }
            dataList = new ArrayList();
            for (j = 0; j < rows.length(); j++) {
                UnPledgeTab2GetSet entry = new UnPledgeTab2GetSet();
                JSONObject row = rows.getJSONObject(j);
                // Every field follows one rule: when the key is present, an empty value or the
                // text "null" (what org.json getString returns for a JSON null) becomes "",
                // otherwise the trimmed value is stored; when the key is absent, the setter is not
                // called.
                if (row.has("DREQUESTDATE"))
                    if ((row.getString("DREQUESTDATE").equals("")) || (row.getString("DREQUESTDATE").equals(null)) || (row.getString("DREQUESTDATE").equals("null")))
                        entry.set_DREQUESTDATE("");
                    else
                        entry.set_DREQUESTDATE(new Encryption().Date(row.getString("DREQUESTDATE").trim()));
                if (row.has("CSCRIPCODE"))
                    if ((row.getString("CSCRIPCODE").equals("")) || (row.getString("CSCRIPCODE").equals(null)) || (row.getString("CSCRIPCODE").equals("null")))
                        entry.set_CSCRIPCODE("");
                    else
                        entry.set_CSCRIPCODE(row.getString("CSCRIPCODE").trim());
                // Quantities are parsed as doubles and reformatted, e.g. "10" becomes "10.00"; any
                // non-numeric text throws NumberFormatException, which aborts the whole parse, so
                // no row from this response is shown.
                if (row.has("NQUANTITYTGIVEN"))
                    if ((row.getString("NQUANTITYTGIVEN").equals("")) || (row.getString("NQUANTITYTGIVEN").equals(null)) || (row.getString("NQUANTITYTGIVEN").equals("null")))
                        entry.set_NQUANTITYTGIVEN("");
                    else
                        entry.set_NQUANTITYTGIVEN(amountFormat.format(Double.parseDouble(row.getString("NQUANTITYTGIVEN").trim())));
                if (row.has("NREQUESTEDQTY"))
                    if ((row.getString("NREQUESTEDQTY").equals("")) || (row.getString("NREQUESTEDQTY").equals(null)) || (row.getString("NREQUESTEDQTY").equals("null")))
                        entry.set_NREQUESTEDQTY("");
                    else
                        entry.set_NREQUESTEDQTY(amountFormat.format(Double.parseDouble(row.getString("NREQUESTEDQTY").trim())));
                if (row.has("DENTRYDONEON"))
                    if ((row.getString("DENTRYDONEON").equals("")) || (row.getString("DENTRYDONEON").equals(null)) || (row.getString("DENTRYDONEON").equals("null")))
                        entry.set_DENTRYDONEON("");
                    else
                        entry.set_DENTRYDONEON(new Encryption().Date(row.getString("DENTRYDONEON").trim()));
                if (row.has("CSCRIPNAME"))
                    if ((row.getString("CSCRIPNAME").equals("")) || (row.getString("CSCRIPNAME").equals(null)) || (row.getString("CSCRIPNAME").equals("null")))
                        entry.set_CSCRIPNAME("");
                    else
                        entry.set_CSCRIPNAME(row.getString("CSCRIPNAME").trim());
                if (row.has("CSTATUS"))
                    if ((row.getString("CSTATUS").equals("")) || (row.getString("CSTATUS").equals(null)) || (row.getString("CSTATUS").equals("null")))
                        entry.set_CSTATUS("");
                    else
                        entry.set_CSTATUS(row.getString("CSTATUS").trim());
                if (row.has("DREQUESTDATE"))
                    if ((row.getString("DREQUESTDATE").equals("")) || (row.getString("DREQUESTDATE").equals(null)) || (row.getString("DREQUESTDATE").equals("null")))
                        entry.set_DREQUESTDATE("");
                    else
                        entry.set_DREQUESTDATE(new Encryption().Date(row.getString("DREQUESTDATE").trim()));


                // Same numeric rule as the other quantities, using amountFormat.
                if (row.has("NBENQTY"))
                    if ((row.getString("NBENQTY").equals("")) || (row.getString("NBENQTY").equals(null)) || (row.getString("NBENQTY").equals("null")))
                        entry.set_NBENQTY("");
                    else
                        entry.set_NBENQTY(amountFormat.format(Double.parseDouble(row.getString("NBENQTY").trim())));
                // Identifier fields from here on are stored as trimmed strings with no numeric
                // parsing.
                if (row.has("CBENDPID"))
                    if ((row.getString("CBENDPID").equals("")) || (row.getString("CBENDPID").equals(null)) || (row.getString("CBENDPID").equals("null")))
                        entry.set_CBENDPID("");
                    else
                        entry.set_CBENDPID(row.getString("CBENDPID").trim());
                if (row.has("CBENDPCODE"))
                    if ((row.getString("CBENDPCODE").equals("")) || (row.getString("CBENDPCODE").equals(null)) || (row.getString("CBENDPCODE").equals("null")))
                        entry.set_CBENDPCODE("");
                    else
                        entry.set_CBENDPCODE(row.getString("CBENDPCODE").trim());

                if (row.has("CCLIENTDPID"))
                    if ((row.getString("CCLIENTDPID").equals("")) || (row.getString("CCLIENTDPID").equals(null)) || (row.getString("CCLIENTDPID").equals("null")))
                        entry.set_CCLIENTDPID("");
                    else
                        entry.set_CCLIENTDPID(row.getString("CCLIENTDPID").trim());
                if (row.has("CCLIENTDPCODE"))
                    if ((row.getString("CCLIENTDPCODE").equals("")) || (row.getString("CCLIENTDPCODE").equals(null)) || (row.getString("CCLIENTDPCODE").equals("null")))
                        entry.set_CCLIENTDPCODE("");
                    else
                        entry.set_CCLIENTDPCODE(row.getString("CCLIENTDPCODE").trim());


                // Kept as a trimmed string, not converted to a number or a flag.
                if (row.has("NINACTIVE"))
                    if ((row.getString("NINACTIVE").equals("")) || (row.getString("NINACTIVE").equals(null)) || (row.getString("NINACTIVE").equals("null")))
                        entry.set_NINACTIVE("");
                    else
                        entry.set_NINACTIVE(row.getString("NINACTIVE").trim());

                if (row.has("CMAKERCHEQUER"))
                    if ((row.getString("CMAKERCHEQUER").equals("")) || (row.getString("CMAKERCHEQUER").equals(null)) || (row.getString("CMAKERCHEQUER").equals("null")))
                        entry.set_CMAKERCHEQUER("");
                    else
                        entry.set_CMAKERCHEQUER(row.getString("CMAKERCHEQUER").trim());

                if (row.has("CCHECKEDBY"))
                    if ((row.getString("CCHECKEDBY").equals("")) || (row.getString("CCHECKEDBY").equals(null)) || (row.getString("CCHECKEDBY").equals("null")))
                        entry.set_CCHECKEDBY("");
                    else
                        entry.set_CCHECKEDBY(row.getString("CCHECKEDBY").trim());
                // Last field of the row, converted with the same Encryption().Date call as the
                // other date fields.
                if (row.has("DCHECKEDON"))
                    if ((row.getString("DCHECKEDON").equals("")) || (row.getString("DCHECKEDON").equals(null)) || (row.getString("DCHECKEDON").equals("null")))
                        entry.set_DCHECKEDON("");
                    else
                        entry.set_DCHECKEDON(new Encryption().Date(row.getString("DCHECKEDON").trim()));

                // A row is added even when none of its keys are present, giving an entry with
                // every field unset.
                dataList.add(entry);
            }

            // Only enqueues the message; the adapter is built later on the main thread, and when
            // called from onCreateView that happens after onCreateView returns.
            handler.sendEmptyMessage(1);
            return;
        } catch (Exception e) {
        }
        // Parsing failed: stop the loader and the refresh indicator
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            public void run() {
                loader.stop();
                refreshLayout.setRefreshing(false);
            }
        }, 100);
    }

    /**
     * No-op runnable, posted where a task is needed that does nothing; being a static nested
     * class, it keeps no reference to the fragment.
     */
    static class EmptyTask implements Runnable {
        EmptyTask() {
        }

        public void run() {

        }
    }
}
