/*
 * Shows a client's margin utilization summary and a list of per-exchange margins, and refreshes
 * them from a SOAP service for a chosen date. When the view is created, a background thread parses
 * sections of the text already held in Constants.ConRak: one section fills the eight summary
 * fields through jsonParsing and the handler field, and another fills the exchange list through
 * jsonParsingExchDetails. Picking a date or switching the toggle on calls refreshValue, which
 * builds the request and passes it to initiateSerViceCall. That call's thread sends the raw
 * response to rakHandler, which stores it back into Constants.ConRak and parses its summary
 * section again. Parsing and the network call run on new threads, while view updates are made from
 * main-thread handlers or posted runnables.
 */
package com.Ralvefen.BranchMbos;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.Ralvefen.Common.AESUtils;
import com.Ralvefen.Common.AndroidUtils;
import com.Ralvefen.Common.Constants;
import com.Ralvefen.Common.DatePickerFragment;
import com.Ralvefen.CustomAdapter.CustRakUtilization;
import com.Ralvefen.CustomAdapter.RakExchDetails;
import com.Ralvefen.CustomAdapter.UtilN;
import com.victor.loading.rotate.RotateLoading;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * onCreateView must run before onViewCreated, because it assigns dateEdit, which onViewCreated
 * uses. It also creates handler before starting the first parse thread, and jsonParsing sends its
 * result to that handler.
 */
public class UtilizationFragment extends Fragment {
    /**
     * Static, so every instance of the class shares one handler, and each onCreateView call
     * replaces it. It receives the raw service text as msg.obj and ignores msg.what.
     */
    public static Handler rakHandler;
    /**
     * Holds the last section cut from a response. Background threads write it before they parse
     * it.
     */
    private String res;
    /**
     * Each field shows a value already formatted to two decimals. All eight are reset to "0.00"
     * when the service returns an empty "GT" array.
     */
    public TextView netMarginText,dematStockText,poaText,collateralText,perUtilText,utilOnNetMarginText,utilOnFinBalText,finanaceText;
    public EditText dateEdit;
    /**
     * utilList holds UtilN rows and exchList holds RakExchDetails rows. Each parse assigns a new
     * list instead of clearing the old one, so a failed parse leaves the previous list untouched.
     */
    public ArrayList utilList,exchList;
    /**
     * The spinner is started on view creation and on date selection. The success and failure paths
     * in the parsing and network code stop it.
     */
    public RotateLoading loader;
    /**
     * Used as a momentary refresh button: only switching it on does anything, and the code turns
     * it off again.
     */
    public Switch toggleSwitch;

    public ListView exchListView;
    /**
     * Runs the SOAP call on a new thread so the main thread never waits on the network. The
     * returned text is either sent to rakHandler or, if it matches one of the listed error texts,
     * replaced by an alert. Controls that the switch listener disabled are re-enabled by the
     * alert's OK button, by an exception, or by rakHandler.
     */
    private void initiateSerViceCall(final String methodName, final PropertyInfo[] property) {
        Thread networkThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String getConnectionString = AndroidUtils.callWebService(methodName, property);
                    // The result is trimmed and checked against four failure cases: an HTTP 500
                    // message, an empty string, a socket timeout text, and any text containing the
                    // unresolved-host phrase. Any other text, even an unexpected one, is treated
                    // as a response.
                    if (getConnectionString.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") || getConnectionString.trim().equals("") || getConnectionString.trim().equals ("java.net.SocketTimeoutException") || getConnectionString.trim().contains("No address associated with hostname") ) {
                        // This code runs on the worker thread, so the alert is posted to the main
                        // looper to be built and shown on the UI thread.
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                // getActivity() is null if the fragment has detached during the
                                // one-second delay. In that case no alert is shown.
                                if (getActivity() == null) return;
                                final AlertDialog.Builder builder = new AlertDialog.Builder (getActivity(), R.style.MyAlertDialogTheme);
                                final AlertDialog alert = builder.create();
                                alert.setTitle("Alert");
                                // The alert cannot be cancelled, so OK is the only way to close
                                // it. The OK handler is also the only place on this path that
                                // stops the spinner and re-enables the switch and date field.
                                alert.setCancelable(false);
                                alert.setMessage("Cannot Connect to Server");
                                alert.setIcon(R.drawable.spam);
                                alert.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        loader.stop();
                                        toggleSwitch.setEnabled(true);
                                        dateEdit.setEnabled(true);
                                    }
                                });
                                alert.show();
                            }
                        }, 1000);
                    } else {
                        // msg.what keeps its default of 0. That does not matter here, because
                        // rakHandler reads only obj.
                        Message msg = new Message();
                        msg.obj = getConnectionString;
                        rakHandler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    // Any exception is handled silently, including a null result failing at
                    // trim(). After 100 ms the spinner stops and both controls are re-enabled, so
                    // the user can try again.
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            loader.stop();
                            toggleSwitch.setEnabled(true);
                            dateEdit.setEnabled(true);
                        }
                    }, 100);
                }
            }
        });
        networkThread.start();
    }

    /**
     * Turns the summary JSON into UtilN rows and, if there are any, signals handler with message 1
     * to display them. It is called from background threads, so each view change is posted to the
     * main looper.
     */
    private void jsonParsing(String Response)
    {
        try
        {
            try {
                // Every occurrence of the text null is replaced, including inside string values. A
                // JSON null therefore becomes 0 and ends up in the "0.00" branch below.
                String createJson = Response.replace("null","0");
                JSONObject jsonObject = new JSONObject(createJson);
                JSONArray jsonArray = jsonObject.getJSONArray("GT");
                // The "0.00" pattern always shows two decimals and uses DecimalFormat's default
                // half-even rounding. For example, 1234.5 becomes "1234.50" and 0.125 becomes
                // "0.12".
                final NumberFormat numberFormat = new DecimalFormat("0.00");
                utilList = new ArrayList();
                if (jsonArray.length()!=0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        UtilN utilN2 = new UtilN();
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        // A missing, empty or zero value gives "0.00". A value that is not a
                        // number throws NumberFormatException, which jumps to the catch below, so
                        // the text views keep what they showed before.
                        if (jsonObject1.has("NetMargin") && !jsonObject1.getString("NetMargin").equals("") && Double.parseDouble(jsonObject1.getString("NetMargin")) != 0) {
                            double netMargin = Double.parseDouble(jsonObject1.getString("NetMargin"));
                            utilN2.setNtMrgn(numberFormat.format(netMargin));
                        } else {
                            utilN2.setNtMrgn("0.00");
                        }
                        if (jsonObject1.has("FinBalance") && !jsonObject1.getString("FinBalance").equals("") && Double.parseDouble(jsonObject1.getString("FinBalance")) != 0) {
                            double finBalance = Double.parseDouble(jsonObject1.getString("FinBalance"));
                            utilN2.setFinanc(numberFormat.format(finBalance));
                        } else {
                            utilN2.setFinanc("0.00");
                        }
                        if (jsonObject1.has("DematStocks") && !jsonObject1.getString("DematStocks").equals("") && Double.parseDouble(jsonObject1.getString("DematStocks")) != 0) {
                            double dematStocks = Double.parseDouble(jsonObject1.getString("DematStocks"));
                            utilN2.setDmtStk(numberFormat.format(dematStocks));
                        } else {
                            utilN2.setDmtStk("0.00");
                        }
                        if (jsonObject1.has("Collateral") && !jsonObject1.getString("Collateral").equals("") && Double.parseDouble(jsonObject1.getString("Collateral")) != 0) {
                            double collateral = Double.parseDouble(jsonObject1.getString("Collateral"));
                            utilN2.setColla(numberFormat.format(collateral));
                        } else {
                            utilN2.setColla("0.00");
                        }
                        if (jsonObject1.has("POAStocks") && !jsonObject1.getString("POAStocks").equals("") && Double.parseDouble(jsonObject1.getString("POAStocks")) != 0) {
                            double poaStocks = Double.parseDouble(jsonObject1.getString("POAStocks"));
                            utilN2.setPoa(numberFormat.format(poaStocks));
                        } else {
                            utilN2.setPoa("0.00");
                        }
                        if (jsonObject1.has("UtilOnFinbalance") && !jsonObject1.getString("UtilOnFinbalance").equals("") && Double.parseDouble(jsonObject1.getString("UtilOnFinbalance")) != 0) {
                            double utilOnFinalance = Double.parseDouble(jsonObject1.getString("UtilOnFinbalance"));
                            utilN2.setUmOnFinBal(numberFormat.format(utilOnFinalance));
                        } else {
                            utilN2.setUmOnFinBal("0.00");
                        }
                        if (jsonObject1.has("UtilOnNetMargin") && !jsonObject1.getString("UtilOnNetMargin").equals("") && Double.parseDouble(jsonObject1.getString("UtilOnNetMargin")) != 0) {
                            double utilOnNetMargin = Double.parseDouble(jsonObject1.getString("UtilOnNetMargin"));
                            utilN2.setUmOnNetMarg(numberFormat.format(utilOnNetMargin));
                        } else {
                            utilN2.setUmOnNetMarg("0.00");
                        }
                        if (jsonObject1.has("Util") && !jsonObject1.getString("Util").equals("") && Double.parseDouble(jsonObject1.getString("Util")) != 0) {
                            double utill = Double.parseDouble(jsonObject1.getString("Util"));
                            utilN2.setPerUtil(numberFormat.format(utill));
                        } else {
                            utilN2.setPerUtil("0.00");
                        }
                        // Every row is collected, but handler displays only the first one.
                        utilList.add(utilN2);
                    }
                    // handler must already exist here. onCreateView creates it before starting any
                    // thread that calls this method.
                    handler.sendEmptyMessage(1);
                }
                else
                    {
                    // An empty array is not an error: all eight fields are reset to "0.00" instead
                    // of keeping their old values.
                    new Handler (Looper.getMainLooper()).postDelayed(new Runnable() {
                        public void run() {
                        netMarginText.setText("0.00");
                            finanaceText.setText("0.00");
                            dematStockText.setText("0.00");
                            collateralText.setText("0.00");
                            poaText.setText("0.00");
                            utilOnFinBalText.setText("0.00");
                            utilOnNetMarginText.setText("0.00");
                            perUtilText.setText("0.00");
                            loader.stop();
                        }
                    }, 100);
                    }
            }
            catch (Exception e) {
                // Malformed JSON, a missing "GT" key, or a bad number only stops the spinner. No
                // message is shown.
                new Handler (Looper.getMainLooper()).postDelayed(new Runnable() {
                    public void run() {
                        loader.stop();
                    }
                }, 100);
                }
            } catch (Exception e){
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loader.stop();
                    }
                },100);
        }
    }

    /**
     * Builds the per-exchange rows and installs a new CustRakUtilization adapter on the main
     * thread. Unlike jsonParsing, this method does not test for zero, because zero formats to
     * "0.00" anyway. Exch is kept as plain text rather than formatted.
     */
    private void jsonParsingExchDetails(String Response)
    {
        try {

            String createJson = Response.replace("null","0");
            JSONObject jsonObject = new JSONObject(createJson);
            JSONArray jsonArray = jsonObject.getJSONArray("GT");
            final NumberFormat numberFormat = new DecimalFormat("0.00");
            exchList = new ArrayList();
            if (jsonArray.length()!=0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    RakExchDetails r = new RakExchDetails();
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                    // Each field falls back to an empty name or "0.00" when it is missing or
                    // empty. A non-numeric margin throws, which skips the whole list.
                    if (jsonObject1.has("Exch") && !jsonObject1.getString("Exch").equals(""))
                        r.set_Exch(jsonObject1.getString("Exch"));
                    else r.set_Exch("");
                    if (jsonObject1.has("VARMargin") && !jsonObject1.getString("VARMargin").equals(""))
                        r.set_VarMargin(numberFormat.format(Double.parseDouble(jsonObject1.getString("VARMargin"))));
                    else r.set_VarMargin("0.00");
                    if (jsonObject1.has("MTMMargin") && !jsonObject1.getString("MTMMargin").equals(""))
                        r.set_MTMMargin(numberFormat.format(Double.parseDouble(jsonObject1.getString("MTMMargin"))));
                    else r.set_MTMMargin("0.00");
                    if (jsonObject1.has("SpanMargin") && !jsonObject1.getString("SpanMargin").equals(""))
                        r.set_SpanMargin(numberFormat.format(Double.parseDouble(jsonObject1.getString("SpanMargin"))));
                    else r.set_SpanMargin("0.00");
                    if (jsonObject1.has("MVMMargin") && !jsonObject1.getString("MVMMargin").equals(""))
                        r.set_MVMMargin(numberFormat.format(Double.parseDouble(jsonObject1.getString("MVMMargin"))));
                    else r.set_MVMMargin("0.00");
                    if (jsonObject1.has("TotalMargin") && !jsonObject1.getString("TotalMargin").equals(""))
                        r.set_TotalMargin(numberFormat.format(Double.parseDouble(jsonObject1.getString("TotalMargin"))));
                    else r.set_TotalMargin("0.00");
                    exchList.add(r);

                }
                // The adapter is built after the loop finishes, so the list never shows a partly
                // filled exchList. getActivity() supplies the adapter's context.
                new Handler (Looper.getMainLooper()).postDelayed(new Runnable() {
                    public void run() {
                        loader.stop();
                        CustRakUtilization utilization = new CustRakUtilization(getActivity(), exchList);
                        exchListView.setAdapter(utilization);
                    }
                }, 100);

            }
            else
            {
                // With no rows, the list view keeps whatever adapter it had before, or none on the
                // first load.
                new Handler (Looper.getMainLooper()).postDelayed(new Runnable() {
                    public void run() {
                        loader.stop();
                    }
                }, 100);
            }

        } catch (Exception je) {

            new Handler (Looper.getMainLooper()).postDelayed(new Runnable() {
                public void run() {
                    loader.stop();
                }
            }, 100);
        }
    }


    public UtilizationFragment() {
        // Required empty public constructor
    }


    /**
     * Binds the views, attaches the refresh switch, creates both handlers, and starts a thread
     * that fills the screen from the data already stored in Constants.ConRak.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
              final View view = inflater.inflate(R.layout.fragment_utilization, container, false);

              try {
                  dateEdit = (EditText) view.findViewById(R.id.txtRakDt);
                  netMarginText = (TextView) view.findViewById(R.id.txtRakNtMrg);
                  finanaceText = (TextView) view.findViewById(R.id.txtRakFinanc);
                  dematStockText = (TextView) view.findViewById(R.id.txtRakDmtStk);
                  collateralText = (TextView) view.findViewById(R.id.txtRakColl);
                  poaText = (TextView) view.findViewById(R.id.txtRakPoa);
                  utilOnFinBalText = (TextView) view.findViewById(R.id.txtRakUMOnFinBal);
                  utilOnNetMarginText = (TextView) view.findViewById(R.id.txtRakUMOnNetMrg);
                  perUtilText = (TextView) view.findViewById(R.id.txtRakPerUtil);
                  loader = (RotateLoading) view.findViewById(R.id.basic);
                  toggleSwitch = (Switch) view.findViewById(R.id.mySwitch);
                  exchListView = (ListView) view.findViewById(R.id.lstRakExch);
                  // The switch is unchecked before its listener is attached, so this call triggers
                  // no refresh.
                  toggleSwitch.setChecked(false);
                  // This starting date is also what refreshValue sends until the user picks
                  // another one.
                  dateEdit.setText(Constants.ConTodayDate);

                  toggleSwitch.setOnCheckedChangeListener (new CompoundButton.OnCheckedChangeListener() {
                      @Override
                      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                          // Only the on position triggers a refresh. The switch is turned back off
                          // and disabled a second later and is re-enabled when a response
                          // reaches rakHandler or the request fails, which blocks overlapping
                          // requests.
                          if (isChecked) {
                              // Unlike the date path, this path stops the spinner rather than
                              // starting it.
                              loader.stop();
                              new Thread(new Runnable() {
                                  @Override
                                  public void run() {

                                      // refreshValue runs off the main thread here. It only builds
                                      // the request and starts the network thread.
                                      refreshValue();
                                  }
                              }).start();

                              new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                  @Override
                                  public void run() {
                                      try {
                                          dateEdit.setEnabled(false);
                                          toggleSwitch.setEnabled(false);
                                          // Unchecking the switch calls the listener again with
                                          // isChecked false, and that call does nothing.
                                          toggleSwitch.setChecked(false);
                                          loader.stop();
                                          Toast.makeText(getActivity(), "Refreshing Data", Toast.LENGTH_LONG).show();
                                      } catch (Exception e) {
                                          new Handler (Looper.getMainLooper()).postDelayed(new Runnable() {
                                              public void run() {
                                                  loader.stop();
                                              }
                                          }, 100);
                                          e.getMessage();
                                      }
                                  }                },1000);
                          }
                      }
                  });
           loader.start();
                  // onCreateView runs on the main thread, so this no-argument Handler is bound to
                  // the main looper, and its handleMessage can change views directly.
                  rakHandler = new Handler() {
                      public void handleMessage(Message msg) {
                          super.handleMessage(msg);
                            // The response is written to the shared Constants.ConRak before
                            // parsing, so later readers see the latest response.
                            Constants.ConRak= msg.obj.toString();
                          toggleSwitch.setEnabled(true);
                          dateEdit.setEnabled(true);

                          new Thread(new Runnable() {
                              @Override
                              public void run() {
                                  try {
                                      // the service response holds '~'-separated sections
                                      final String[] getScripPrice = Constants.ConRak.split("\\~", -1);
                                      // A refresh response carries its summary in section 6. A
                                      // limit of -1 keeps trailing empty sections, so "a~b~~"
                                      // splits into four parts instead of two. A response with
                                      // fewer than seven sections throws, and the catch below
                                      // shows a popup.
                                      res = getScripPrice[6].toString();
                                      // The literal "No Internet" in this section means the
                                      // request failed. The user gets a toast instead of a parse.
                                      if ("No Internet".equals(res))
                                      {
                                          new Handler (Looper.getMainLooper()).postDelayed(new Runnable() {
                                              public void run() {
                                                  if (getActivity() != null) {
                                                      Toast.makeText(getActivity(), "Internet Connection Failed ", Toast.LENGTH_LONG).show();
                                                  }
                                                  loader.stop();
                                              }
                                          }, 1000);
                                      }
                                      else {
                                          jsonParsing(res);
                                      }

                                  } catch (Exception e) {
                                      // The exception text is shown in a popup after one second.
                                      final String err = e.toString();
                                      new Handler (Looper.getMainLooper()).postDelayed(new Runnable() {
                                          public void run() {
                                              AndroidUtils.showPopup(getActivity(), err);
                                          }
                                      }, 1000);
                                  }
                              }
                          }).start();
                      }
                  };
                  // Message 1 means utilList has been filled. Any other message is ignored.
                  handler = new Handler() {
                      public void handleMessage(Message msg) {
                          if (msg.what == 1) {

                              try {
                                  // Only the first row is shown. If the list is empty, the call
                                  // throws and the catch stops the spinner.
                                  UtilN u1 = (UtilN) utilList.get(0);
                                  netMarginText.setText(u1.getNtMrgn().trim());
                                  finanaceText.setText(u1.getFinanc().trim());
                                  dematStockText.setText(u1.getDmtStk().trim());
                                  collateralText.setText(u1.getColla().trim());
                                  poaText.setText(u1.getPoa().trim());
                                  utilOnFinBalText.setText(u1.getUmOnFinBal().trim());
                                  utilOnNetMarginText.setText(u1.getUmOnNetMarg().trim());
                                  perUtilText.setText(u1.getPerUtil().trim());
                                  loader.stop();
                                  // The flag is set by refreshValue, so the first-load display
                                  // shows no toast. Clearing the flag makes each refresh toast
                                  // only once.
                                  if (refreshRequested) {
                                      refreshRequested = false;
                                      Toast.makeText(getActivity(), "Data Refreshed", Toast.LENGTH_LONG).show();
                                  }

                              } catch (Exception e) {
                                  new Handler (Looper.getMainLooper()).postDelayed(new Runnable() {
                                      public void run() {
                                          loader.stop();

                                      }
                                  }, 100);

                                  e.getMessage();
                              }
                          }
                      }
                  };
                  // The first load reads the stored Constants.ConRak: section 7 for the summary
                  // and section 1 for the exchange rows. It runs on its own thread so parsing
                  // stays off the main thread.
                  Thread initiateRequest = new Thread(new Runnable() {
                      public void run() {
                          try {

                              final String[] getScripPrice = Constants.ConRak.split("\\~", -1);
                              res = getScripPrice[7];
                              // An empty summary section shows a toast and skips the exchange rows
                              // as well.
                              if (res.equals("")) {
                                  new Handler (Looper.getMainLooper()).postDelayed(new Runnable() {
                                      public void run() {

                                          Toast.makeText(getActivity(), "Something went Wrong", Toast.LENGTH_LONG).show();
                                          loader.stop();
                                      }
                                  }, 1000);
                              } else {
                                  jsonParsing(res);
                                  // The exchange list is filled only on this first load. The
                                  // refresh path through rakHandler parses only the summary.
                                  jsonParsingExchDetails(getScripPrice[1]);
                              }

                          } catch (Exception e) {
                              new Handler (Looper.getMainLooper()).postDelayed(new Runnable() {
                                  public void run() {
                                      loader.stop();
                                  }
                              }, 100);
                          }
                      }
                  });
                  initiateRequest.start();
              } catch (Exception e) {

                  // If view setup throws, the exception is discarded and the view is still
                  // returned, possibly only partly wired.
                  e.getMessage();
              }
        return view;
        }
    /**
     * The click listener is attached here, after onCreateView has assigned dateEdit.
     */
    @Override
    public void onViewCreated(View view, Bundle savedState) {
        super.onViewCreated(view, savedState);
        dateEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling the field blocks a second tap from opening another picker.
                // showDatePicker re-enables it one second later.
                dateEdit.setEnabled (false);
                showDatePicker ();
            }
        });
    }
    /**
     * Opens DatePickerFragment preset to today's date and gives it ondate as its callback. The
     * month comes from Calendar.MONTH, so it is zero-based, the same as DatePickerDialog expects.
     */
    private void showDatePicker () {
        /** Getting current date from the system */
        final DatePickerFragment date = new DatePickerFragment ();
        Calendar calender = Calendar.getInstance ();
        Bundle args = new Bundle();
        args.putInt("year", calender.get(Calendar.YEAR));
        args.putInt("month", calender.get(Calendar.MONTH));
        args.putInt("day", calender.get(Calendar.DAY_OF_MONTH));
        date.setArguments(args);
        calender.setTimeInMillis(Long.valueOf(System.currentTimeMillis()));
        date.setCallBack(ondate);
        date.show(getFragmentManager(), "Date Picker");
        // The field is re-enabled after one second, whether or not the picker is still open.
        new Handler (Looper.getMainLooper()).postDelayed(new Runnable() {
            public void run() {
                dateEdit.setEnabled(true);
            }
        }, 1000);

    }
    /**
     * Assigned in onCreateView. Until then it is null, and jsonParsing sends to it.
     */
    public Handler handler = null;
    /**
     * Set by refreshValue and cleared by handler after a successful display. It controls the "Data
     * Refreshed" toast.
     */
    public Boolean refreshRequested = false;
    /**
     * Writes the picked date into dateEdit as dd/MM/yyyy and refreshes at once. For example,
     * dayOfMonth 5 with monthOfYear 2 gives varMonth 3 and the text "05/03/" followed by the year.
     * The four branches cover each combination of a one-digit or two-digit day and month.
     */
    public final DatePickerDialog.OnDateSetListener ondate = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            /** Setting the selected date in EditText */
            int varMonth = monthOfYear + 1;
            if (varMonth < 10)
            {
                if (dayOfMonth < 10)
                    dateEdit.setText("0" + String.valueOf(dayOfMonth) + "/0" + String.valueOf(varMonth) + "/" + String.valueOf(year));
                else dateEdit.setText(String.valueOf(dayOfMonth) + "/0" + String.valueOf(varMonth) + "/" + String.valueOf(year));
            }
            else
            {
                if (dayOfMonth < 10)
                    dateEdit.setText("0" + String.valueOf(dayOfMonth) + "/" + String.valueOf(varMonth) + "/" + String.valueOf(year));
                else dateEdit.setText(String.valueOf(dayOfMonth) + "/" + String.valueOf(varMonth) + "/" + String.valueOf(year));
            }
            // This path starts the spinner and calls refreshValue on the main thread. That call
            // returns quickly because the network work runs on initiateSerViceCall's thread.
            loader.start();
            refreshValue();
        }

    };
   /**
    * Builds the six named SOAP parameters for the ClientSnapShot call, including the date
    * currently shown in dateEdit, and starts the request. The response reaches rakHandler.
    */
   public void refreshValue()
        {
            try {

                // The flag is set before the request starts, so the next successful summary
                // display shows "Data Refreshed".
                refreshRequested =true;
                // The selected client code is passed through AESUtils.et, and the result is
                // trimmed before sending.
                String encryptedClientCode = AESUtils.et(Constants.selClientCode);
                encryptedClientCode = encryptedClientCode.trim();
                // The array order and each setName value make up the request that callWebService
                // receives. A name must keep its exact spelling to be recognized as that
                // parameter.
                final PropertyInfo[] property = new PropertyInfo[6];
                property[0] = new PropertyInfo();
                property[0].setName("lcUserName");
                property[0].setValue("LDBO");

                property[1] = new PropertyInfo();
                property[1].setName("lcPassword");
                property[1].setValue("YOUR_SERVICE_PASSWORD");

                property[2] = new PropertyInfo();
                property[2].setName("lcDataString");
                property[2].setValue(Constants.Rak_ConStr);

                property[3] = new PropertyInfo();
                property[3].setName("lcBranchId");
                property[3].setValue(Constants.ConBranchId);

                property[4] = new PropertyInfo ();
                property[4].setName("TransactionDt");
                // The date is sent exactly as shown: dd/MM/yyyy from ondate, or
                // Constants.ConTodayDate before the user picks a date.
                property[4].setValue(dateEdit.getText().toString());

                property[5] = new PropertyInfo();
                property[5].setName("lcClientCode");
                property[5].setValue(encryptedClientCode);

                initiateSerViceCall("ClientSnapShot", property);

            } catch (Exception e) {
                // If building the request throws, the exception is discarded and no request is
                // made.
                e.getMessage();
            }
        }
}
