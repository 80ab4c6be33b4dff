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

public class UnPledgeFragmentTab2 extends Fragment {

    public CustomUnPledgeTab2 adapter;
    public View rootView;

    public String res;
    public ArrayList dataList;

    private static Handler myHandler;
    public Handler handler = null;
    public ListView listView = null;
    public final DecimalFormat amountFormat = new DecimalFormat("0.00");
    private final DecimalFormat QtyFormat = new DecimalFormat("0.000");
    public static final String MyPW = "MyPref";
    public LinearLayout mainLayout;
    public EditText searchBox;

    public RotateLoading loader;
    public SwipeRefreshLayout refreshLayout;

    /**
     * Runs the web-service call on a background thread so the network request never blocks the UI
     * thread. Every failure path ends by clearing the swipe-refresh indicator so the spinner does
     * not stay on.
     */
    private void initiateSerViceCall(final String methodName, final PropertyInfo[] propertyInfo) {
        Thread th = new Thread(new Runnable() {
            public void run() {
                try {
                    String strServResult = AndroidUtils.callWebService(methodName, propertyInfo);
                    // The server signals an expired login with this exact prefix. That reply gets
                    // the session alert instead of being parsed as data.
                    if (strServResult.startsWith("01~Session Expired, Please Re-login")) {
                        AndroidUtils.sessionAlert(getContext());
                    } else {
                        // The Message is built but never sent; the reply goes straight to
                        // fileHandler on this same background thread.
                        Message msg = new Message();
                        msg.obj = strServResult;
                        fileHandler(strServResult);
                    }
                } catch (NullPointerException e) {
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

            // Sorts the raw reply into transport failures, a success payload or a server error
            // text. It runs on the worker thread, so view updates are posted to the main looper or
            // to handler.
            private void fileHandler(String res) {
                try {
                    // These exact strings, an empty reply, or any text containing the DNS failure
                    // message all count as "no connection".
                    if (res.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500")
                            || (res.trim().equals("")) || (res.trim().equals("java.net.SocketTimeoutException")) || (res.trim().contains("No address associated with hostname"))) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AlertDialog alertDialog;
                                String title = "Alert";
                                String message = "Could not connect to server, Please try again";
                                alertDialog = new AlertDialog.Builder(getContext(), R.style.MyAlertDialogTheme).create();
                                alertDialog.setTitle(title);
                                alertDialog.setCancelable(false);
                                alertDialog.setMessage(message);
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
                        // A limit of -1 keeps trailing empty fields, so the field count matches
                        // the reply. For "99~ok~{...}", element 0 is "99" and element 2 is the
                        // JSON text.
                        String[] pzipcode1 = res.split("\\~", -1);
                        // "99" marks success. Any other leading code shows the whole reply to the
                        // user as the alert message.
                        if (pzipcode1[0].equals("99")) {
                            try {
                                // The payload is kept in Constants.pledgePOA2 so onCreateView can
                                // redraw the last result when the tab is recreated.
                                Constants.pledgePOA2 = pzipcode1[2];
                                parseList(Constants.pledgePOA2);
                                // handler is only assigned in onCreateView, so this path needs the
                                // view to have been created first.
                                handler.postDelayed(new Runnable() {
                                    public void run() {
                                        refreshLayout.setRefreshing(false);
                                    }
                                }, 100);
                            } catch (Exception e) {
                                e.getMessage();
                            }
                        } else {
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
                    // Runs a Runnable whose run method is empty, so nothing visible happens after
                    // the delay.
                    new Handler(Looper.getMainLooper()).postDelayed(new EmptyTask(), 100);
                    Toast.makeText(getContext(), "java.net.SocketTimeoutException", Toast.LENGTH_SHORT).show();
                }
            }
        });
        th.start();
    }

    /**
     * Builds the ten SOAP parameters for "getdematdelrequeststatus" and starts the call. The
     * parameter names must match the service exactly.
     */
    public void getDematDelStatus() {

        String ldUID = null;
        String encLDPWD = null;
        String encClientCode = null;
        // If encryption throws, the value stays null and is still sent. Each field is tried
        // separately so one failure does not drop the others.
        try {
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

        // Start and end date are both today, so only today's requests are asked for.
        propertyInfo[7].setName("tdEnddate");      //Pass param Name
        propertyInfo[7].setValue(Constants.ConTodayDate);   //Assign Value

        // The value 1 is sent as an integer, not a string.
        propertyInfo[8].setName("tnAngleselection");      //Pass param Name
        propertyInfo[8].setValue(1);   //Assign Value

        propertyInfo[9].setName("tdStartdate");      //Pass param Name
        propertyInfo[9].setValue(Constants.ConTodayDate);   //Assign Value
        initiateSerViceCall("getdematdelrequeststatus", propertyInfo);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Sets up the views, pull-to-refresh, search filtering and the message handler, then draws
        // whatever payload was cached by an earlier call.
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

        // Pulling down repeats the service call. Exceptions here come only from building the
        // request, because the call itself runs on its own thread.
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

        // Filters the list on each edit using the lower-cased text in the device locale. Before
        // any data arrives adapter is null, and the exception is caught and ignored.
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
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    try {
                        listView.setEnabled(true);
                        searchBox.setEnabled(true);
                        listView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
                        listView.setItemsCanFocus(true);
                        adapter = new CustomUnPledgeTab2(getActivity(),  dataList);
                        listView.setAdapter(adapter);
                        loader.stop();
                    } catch (Exception e) {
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
     * Parses the JSON payload into row objects and asks handler to show them. An empty string
     * hides the whole main layout.
     */
    public final void parseList(String response) {
        int j;
        try {
            if (response.isEmpty()) {
                mainLayout.setVisibility(View.GONE);
                return;
            }
            JSONObject jArray = new JSONObject(response);
            JSONArray jGTArray = jArray.getJSONArray("GT");
            // With an empty "GT" array, the previous list stays on screen and the loader is not
            // stopped.
            if (jGTArray.length() == 0) {
                return;
            }
            dataList = new ArrayList();
            // For every field, a missing key leaves that setter uncalled. "", null or the text
            // "null" becomes "". Other values are trimmed.
            for (j = 0; j < jGTArray.length(); j++) {
                UnPledgeTab2GetSet ugc1 = new UnPledgeTab2GetSet();
                JSONObject jdataObj1 = jGTArray.getJSONObject(j);
                // Dates pass through Encryption().Date for display.
                if (jdataObj1.has("DREQUESTDATE"))
                    if ((jdataObj1.getString("DREQUESTDATE").equals("")) || (jdataObj1.getString("DREQUESTDATE").equals(null)) || (jdataObj1.getString("DREQUESTDATE").equals("null")))
                        ugc1.set_DREQUESTDATE("");
                    else
                        ugc1.set_DREQUESTDATE(new Encryption().Date(jdataObj1.getString("DREQUESTDATE").trim()));
                if (jdataObj1.has("CSCRIPCODE"))
                    if ((jdataObj1.getString("CSCRIPCODE").equals("")) || (jdataObj1.getString("CSCRIPCODE").equals(null)) || (jdataObj1.getString("CSCRIPCODE").equals("null")))
                        ugc1.set_CSCRIPCODE("");
                    else
                        ugc1.set_CSCRIPCODE(jdataObj1.getString("CSCRIPCODE").trim());
                // Quantities are printed with two decimals, so "12.5" becomes "12.50". A
                // non-numeric value throws, and the whole list is abandoned.
                if (jdataObj1.has("NQUANTITYTGIVEN"))
                    if ((jdataObj1.getString("NQUANTITYTGIVEN").equals("")) || (jdataObj1.getString("NQUANTITYTGIVEN").equals(null)) || (jdataObj1.getString("NQUANTITYTGIVEN").equals("null")))
                        ugc1.set_NQUANTITYTGIVEN("");
                    else
                        ugc1.set_NQUANTITYTGIVEN(amountFormat.format(Double.parseDouble(jdataObj1.getString("NQUANTITYTGIVEN").trim())));
                if (jdataObj1.has("NREQUESTEDQTY"))
                    if ((jdataObj1.getString("NREQUESTEDQTY").equals("")) || (jdataObj1.getString("NREQUESTEDQTY").equals(null)) || (jdataObj1.getString("NREQUESTEDQTY").equals("null")))
                        ugc1.set_NREQUESTEDQTY("");
                    else
                        ugc1.set_NREQUESTEDQTY(amountFormat.format(Double.parseDouble(jdataObj1.getString("NREQUESTEDQTY").trim())));
                if (jdataObj1.has("DENTRYDONEON"))
                    if ((jdataObj1.getString("DENTRYDONEON").equals("")) || (jdataObj1.getString("DENTRYDONEON").equals(null)) || (jdataObj1.getString("DENTRYDONEON").equals("null")))
                        ugc1.set_DENTRYDONEON("");
                    else
                        ugc1.set_DENTRYDONEON(new Encryption().Date(jdataObj1.getString("DENTRYDONEON").trim()));
                if (jdataObj1.has("CSCRIPNAME"))
                    if ((jdataObj1.getString("CSCRIPNAME").equals("")) || (jdataObj1.getString("CSCRIPNAME").equals(null)) || (jdataObj1.getString("CSCRIPNAME").equals("null")))
                        ugc1.set_CSCRIPNAME("");
                    else
                        ugc1.set_CSCRIPNAME(jdataObj1.getString("CSCRIPNAME").trim());
                if (jdataObj1.has("CSTATUS"))
                    if ((jdataObj1.getString("CSTATUS").equals("")) || (jdataObj1.getString("CSTATUS").equals(null)) || (jdataObj1.getString("CSTATUS").equals("null")))
                        ugc1.set_CSTATUS("");
                    else
                        ugc1.set_CSTATUS(jdataObj1.getString("CSTATUS").trim());
                // DREQUESTDATE is read again with the same rule, so the result matches the first
                // read.
                if (jdataObj1.has("DREQUESTDATE"))
                    if ((jdataObj1.getString("DREQUESTDATE").equals("")) || (jdataObj1.getString("DREQUESTDATE").equals(null)) || (jdataObj1.getString("DREQUESTDATE").equals("null")))
                        ugc1.set_DREQUESTDATE("");
                    else
                        ugc1.set_DREQUESTDATE(new Encryption().Date(jdataObj1.getString("DREQUESTDATE").trim()));


                if (jdataObj1.has("NBENQTY"))
                    if ((jdataObj1.getString("NBENQTY").equals("")) || (jdataObj1.getString("NBENQTY").equals(null)) || (jdataObj1.getString("NBENQTY").equals("null")))
                        ugc1.set_NBENQTY("");
                    else
                        ugc1.set_NBENQTY(amountFormat.format(Double.parseDouble(jdataObj1.getString("NBENQTY").trim())));
                if (jdataObj1.has("CBENDPID"))
                    if ((jdataObj1.getString("CBENDPID").equals("")) || (jdataObj1.getString("CBENDPID").equals(null)) || (jdataObj1.getString("CBENDPID").equals("null")))
                        ugc1.set_CBENDPID("");
                    else
                        ugc1.set_CBENDPID(jdataObj1.getString("CBENDPID").trim());
                if (jdataObj1.has("CBENDPCODE"))
                    if ((jdataObj1.getString("CBENDPCODE").equals("")) || (jdataObj1.getString("CBENDPCODE").equals(null)) || (jdataObj1.getString("CBENDPCODE").equals("null")))
                        ugc1.set_CBENDPCODE("");
                    else
                        ugc1.set_CBENDPCODE(jdataObj1.getString("CBENDPCODE").trim());

                if (jdataObj1.has("CCLIENTDPID"))
                    if ((jdataObj1.getString("CCLIENTDPID").equals("")) || (jdataObj1.getString("CCLIENTDPID").equals(null)) || (jdataObj1.getString("CCLIENTDPID").equals("null")))
                        ugc1.set_CCLIENTDPID("");
                    else
                        ugc1.set_CCLIENTDPID(jdataObj1.getString("CCLIENTDPID").trim());
                if (jdataObj1.has("CCLIENTDPCODE"))
                    if ((jdataObj1.getString("CCLIENTDPCODE").equals("")) || (jdataObj1.getString("CCLIENTDPCODE").equals(null)) || (jdataObj1.getString("CCLIENTDPCODE").equals("null")))
                        ugc1.set_CCLIENTDPCODE("");
                    else
                        ugc1.set_CCLIENTDPCODE(jdataObj1.getString("CCLIENTDPCODE").trim());


                if (jdataObj1.has("NINACTIVE"))
                    if ((jdataObj1.getString("NINACTIVE").equals("")) || (jdataObj1.getString("NINACTIVE").equals(null)) || (jdataObj1.getString("NINACTIVE").equals("null")))
                        ugc1.set_NINACTIVE("");
                    else
                        ugc1.set_NINACTIVE(jdataObj1.getString("NINACTIVE").trim());

                if (jdataObj1.has("CMAKERCHEQUER"))
                    if ((jdataObj1.getString("CMAKERCHEQUER").equals("")) || (jdataObj1.getString("CMAKERCHEQUER").equals(null)) || (jdataObj1.getString("CMAKERCHEQUER").equals("null")))
                        ugc1.set_CMAKERCHEQUER("");
                    else
                        ugc1.set_CMAKERCHEQUER(jdataObj1.getString("CMAKERCHEQUER").trim());

                if (jdataObj1.has("CCHECKEDBY"))
                    if ((jdataObj1.getString("CCHECKEDBY").equals("")) || (jdataObj1.getString("CCHECKEDBY").equals(null)) || (jdataObj1.getString("CCHECKEDBY").equals("null")))
                        ugc1.set_CCHECKEDBY("");
                    else
                        ugc1.set_CCHECKEDBY(jdataObj1.getString("CCHECKEDBY").trim());
                if (jdataObj1.has("DCHECKEDON"))
                    if ((jdataObj1.getString("DCHECKEDON").equals("")) || (jdataObj1.getString("DCHECKEDON").equals(null)) || (jdataObj1.getString("DCHECKEDON").equals("null")))
                        ugc1.set_DCHECKEDON("");
                    else
                        ugc1.set_DCHECKEDON(new Encryption().Date(jdataObj1.getString("DCHECKEDON").trim()));

                dataList.add(ugc1);
            }

            // Hands the built list to the UI thread. The return skips the failure cleanup below.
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
     * A Runnable whose run method does nothing.
     */
    static class EmptyTask implements Runnable {
        EmptyTask() {
        }

        public void run() {

        }
    }
}
