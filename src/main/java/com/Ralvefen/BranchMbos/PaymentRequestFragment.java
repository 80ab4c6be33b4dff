/*
 * Lets a user request a payment against the credit shown in three financial balances (current, T+1
 * and T+2), choosing a payment mode and a bank. On creation a worker thread splits the cached
 * tilde-separated reply in Constants.ServiceResp. It then posts JSON parsing of four of its parts
 * to the main thread, which loads the request record, bank list, payment modes and firm bank.
 * Balhandler then fills the balance boxes and computes the largest payable amount. Save checks the
 * typed amount against that limit and sends a pipe-joined record through a SOAP call on a new
 * thread, and fileHandler turns the reply into a dialog. Refresh fetches a new reply, stores it
 * back into Constants.ServiceResp and reruns the same parsing, while each call sets the window
 * untouchable until the reply or error handlers clear that flag.
 */
package com.Ralvefen.BranchMbos;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.Ralvefen.Common.AESUtils;
import com.Ralvefen.Common.AndroidUtils;
import com.Ralvefen.Common.ComboPaymentRequest;
import com.Ralvefen.Common.Constants;
import com.Ralvefen.Common.DecimalFilter;
import com.Ralvefen.CustomAdapter.BankCombo;
import com.Ralvefen.CustomAdapter.ComboBank;
import com.victor.loading.rotate.RotateLoading;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Acts as its own click listener for the save and refresh buttons. The fields below are shared
 * between the UI thread, the loader thread and the web-call threads.
 */
public class PaymentRequestFragment extends Fragment implements View.OnClickListener {

    /**
     * The three balance boxes only display values: disableUI turns them off, and this class never
     * turns them back on.
     */
    public EditText amountInput, accountNoInput, balanceText, balance1Text, balance2Text;
    /**
     * Raw lists filled by the parsers. For requests only index 0 is ever read, banks is indexed by
     * the bank spinner position, and paymentModes holds the plain strings shown in the payment
     * spinner.
     */
    public ArrayList requests, banks, paymentModes;
    public RotateLoading loadingView;
    public Button btnsave, btnref;
    public RelativeLayout relativeLayout;
    public View rootView;
    public TextView marqueeLabel;
    /**
     * Formats with exactly two decimals and no grouping; for example 1234.5 becomes "1234.50" and
     * -75 becomes "-75.00".
     */
    public final DecimalFormat df = new DecimalFormat("0.00");
    /**
     * Built in onCreateView. jsonParsing sends it message 1 only after the requests list is
     * complete, so the handler can read requests.get(0).
     */
    public Handler Balhandler = null;
    public Spinner paymentOptionSpinner, bankSpinner;
    /**
     * ResponseMessage keeps the last raw service reply for the posted dialogs to read. The worker
     * threads skip all reply handling when status equals "stop", while this class itself only ever
     * assigns "start".
     */
    public String ResponseMessage = "", status = "";

    // online data
    public String bankCode = "", accountNo = "", ifscCode = "", firmBank = "";

    /**
     * Wires views and listeners, disables every input and then starts the loader thread. rootView
     * is returned even if wiring fails, because the catch below swallows the error.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_payment_request, container, false);

        // One try covers all wiring, so an exception at any step silently skips every later step,
        // including the listeners and the loader thread.
        try {
            relativeLayout = (RelativeLayout) rootView.findViewById(R.id.relative);
            amountInput = (EditText) rootView.findViewById(R.id.rqtAmount);
            accountNoInput = (EditText) rootView.findViewById(R.id.accNo);
            balanceText = (EditText) rootView.findViewById(R.id.finBal);
            balance1Text = (EditText) rootView.findViewById(R.id.finBalT1);
            balance2Text = (EditText) rootView.findViewById(R.id.finBalT2);
            paymentOptionSpinner = (Spinner) rootView.findViewById(R.id.paymentOption);
            bankSpinner = (Spinner) rootView.findViewById(R.id.bankOption);
            loadingView = (RotateLoading) rootView.findViewById(R.id.basic);
            btnsave = (Button) rootView.findViewById(R.id.btnsave);
            btnref = (Button) rootView.findViewById(R.id.btnref);
            marqueeLabel = rootView.findViewById(R.id.lblmarquee);

            // The marquee starts hidden, and AlldataParsing keeps it hidden when there is no
            // cached reply.
            marqueeLabel.setVisibility(View.GONE);
            relativeLayout.setVisibility(View.VISIBLE);

            // Button theme settings based on theme selection
            designSettings();

            // Button Actions
            btnsave.setOnClickListener(this);
            // Both buttons route to onClick, which tells them apart by view id.
            btnref.setOnClickListener(this);

            // Disable inputs until the data is loaded
            disableUI();

            // Amount text box uses the decimal input filter
            amountInput.setFilters(new InputFilter[] { new DecimalFilter()  });
            // A Handler made without an explicit Looper binds to the creating thread, here the
            // main thread, so handleMessage may touch views. Only message 1 is acted on.
            Balhandler = new Handler() {
                public void handleMessage(Message msg) {
                    if (msg.what == 1) {
                        try {
                            loadingView.stop();
                            // The limit is computed before the amount box is enabled, so a save
                            // click always sees the value for the current record.
                            callCalculateMaxValue(PaymentRequestFragment.this);
                            amountInput.setEnabled(true);
                            // Prefills the amount with the record's requested amount, already
                            // formatted by jsonParsing to two decimals.
                            amountInput.setText(String.valueOf(((ComboPaymentRequest) requests.get(0)).get_amtRequested().trim()));

                            // jsonParsing stored the balances as df-formatted strings, so they are
                            // parsed back to numbers here to test their sign.
                            Double financialBal = Double.parseDouble(String.valueOf(((ComboPaymentRequest) requests.get(0)).get_finBal().trim()));
                            Double financialBal1 = Double.parseDouble(String.valueOf(((ComboPaymentRequest) requests.get(0)).get_finBal1().trim()));
                            Double financialBal2 = Double.parseDouble(String.valueOf(((ComboPaymentRequest) requests.get(0)).get_finBal2().trim()));

                            // F.Balance
                            if (financialBal < 0) {
                                // A negative balance is a credit and is shown unsigned with a "Cr"
                                // suffix; for example -2500 is shown as "2500.00  Cr".
                                String value = df.format(Math.abs(financialBal)) + "  Cr";
                                balanceText.setText(value);
                            } else if (financialBal > 0) {
                                // A positive balance is a debit; for example 800 is shown as
                                // "800.00  Dr". Zero falls to the else branch and shows "0.00"
                                // with no suffix.
                                String value = df.format(financialBal) + "  Dr";
                                balanceText.setText(value);
                            } else {
                                String value = df.format(financialBal);
                                balanceText.setText(value);
                            }

                            // F.Balance T+1
                            if (financialBal1 < 0) {
                                // The T+1 and T+2 boxes follow the same sign-to-suffix rule as the
                                // current balance.
                                String value = df.format(Math.abs(financialBal1)) + "  Cr";
                                balance1Text.setText(value);
                            } else if (financialBal1 > 0) {
                                String value = df.format(financialBal1) + "  Dr";
                                balance1Text.setText(value);
                            } else {
                                String value = df.format(financialBal1);
                                balance1Text.setText(value);
                            }

                            // F.Balance T+2
                            if (financialBal2 < 0) {
                                String value = df.format(Math.abs(financialBal2)) + "  Cr";
                                balance2Text.setText(value);
                            } else if (financialBal2 > 0) {
                                String value = df.format(financialBal2) + "  Dr";
                                balance2Text.setText(value);
                            } else {
                                String value = df.format(financialBal2);
                                balance2Text.setText(value);
                            }
                        } catch (Exception e) {
                            // Any failure here, such as an empty requests list or an unparsable
                            // balance, only stops the spinner. If it happens in
                            // callCalculateMaxValue, the amount box stays disabled and the balance
                            // boxes stay unfilled.
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                public void run() {
                                    loadingView.stop();
                                }
                            }, 100);
                        }
                    }
                }
            };

            // The thread only reads Constants.ServiceResp and posts work to the main thread, so
            // every view change in AlldataParsing happens on the UI thread.
            Thread thread = new Thread() {
                public void run() {
                    try {
                        AlldataParsing();
                    } catch (Exception e) {
                        e.getMessage();
                        loadingView.stop();
                    }
                }
            };
            thread.start();


            // Spinner method call
            bankSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // The position indexes banks directly, which works because jsonParsingBank
                    // gives the adapter the same list in the same order.
                    int selectedBank = bankSpinner.getSelectedItemPosition();
                    Integer selectedBankId = bankSpinner.getSelectedItemPosition();
                    ComboBank resObjBank = (ComboBank) banks.get(selectedBankId);

                    try {
                        // The box shows the value returned by AESUtils.dt for the stored account
                        // number. If that call throws, the box keeps its old text, but the bank
                        // fields below are still updated.
                        accountNoInput.setText(AESUtils.dt(resObjBank.get_strBankacNo()).trim());
                    } catch (Exception e) {
                        e.getMessage();
                    }

                    // This stored value is later replaced: serviceCallSave copies accountNoInput's
                    // text into accountNo before building the record.
                    accountNo = resObjBank.get_strBankacNo().trim();
                    // bankCode and ifscCode are read by serviceCallSave as the second and last
                    // fields of the record string.
                    bankCode = resObjBank.get_strBankCode().trim();
                    String bankName = resObjBank.get_strBankname().trim();
                    ifscCode = resObjBank.get_strBankIfsc().trim();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            paymentOptionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // The bank spinner is usable only when the trimmed mode text is exactly
                    // "Transfer", "RTGS" or "NEFT". Disabling it does not clear bankCode,
                    // accountNo or ifscCode, so the last chosen bank still goes into the saved
                    // record.
                    if (paymentOptionSpinner.getSelectedItem().toString().trim().equals("Transfer") || paymentOptionSpinner.getSelectedItem().toString().trim().equals("RTGS") || paymentOptionSpinner.getSelectedItem().toString().trim().equals("NEFT")) {
                        bankSpinner.setEnabled(true);
                    } else {
                        bankSpinner.setEnabled(false);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        } // try block end
        catch (Exception ex) {
            // Wiring errors are swallowed here and the fragment still shows its layout.
            ex.getMessage();
        } // catch method end
        return rootView;
    }  // onCreateView() end


    // All Data parsing
    private void AlldataParsing() {
        try {
            // Refresh overwrites this shared value before calling here again, so each run parses
            // the latest successful reply.
            String wsResponse = Constants.ServiceResp;
            // With no cached reply, only the marquee is hidden and the spinner stopped after 500
            // ms. All inputs stay disabled and nothing is parsed.
            if (wsResponse.equals("")) {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    public void run() {
                        // Hide the Marquee Label
                        marqueeLabel.setVisibility(View.GONE);
                        marqueeLabel.setVisibility(View.INVISIBLE);
                        loadingView.stop();
                    }
                }, 500);
            } else {
                // A limit of -1 keeps trailing empty fields, so "a~b~c~" gives four parts, the
                // last of them "". Only indexes 2, 3, 5 and 6 are used below.
                final String[] parts = wsResponse.split("\\~", -1);

                {
                    // Json Parsinng
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        public void run() {
                            // The request record is parsed first, after 10 ms, so balances and the
                            // payable limit appear before the spinners fill.
                            jsonParsing(parts[2]);
                        }
                    }, 10);
                }

                {
                    // Json Bank Parsinng
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        public void run() {
                            // Banks, payment modes and firm bank are all posted for 1000 ms.
                            // Same-time posts run in posting order, and each parser posts its own
                            // view update a further 1000 ms later.
                            jsonParsingBank(parts[3]);
                        }
                    }, 1000);
                }

                {
                    // Json Mode Of Payment Parsinng
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        public void run() {
                            // Payment modes run before the firm bank, so an empty firm-bank list
                            // later disables the payment spinner even after this parser has
                            // enabled it.
                            jsonParsingModeofPay(parts[5]);
                        }
                    }, 1000);
                }

                {
                    // Json Firm Bank Parsinng
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        public void run() {
                            // Sets firmBank, which serviceCallSave places as the fifth field of
                            // the record string.
                            jsonParsingFirmBank(parts[6]);
                        }
                    }, 1000);
                }
            } // else part end
        } // remote try block end
        catch (Exception ex) {
            ex.getMessage();
        }  // catch method end
    }  // AlldataParsing() end

    /**
     * These static wrappers forward to the private instance methods and are called from the
     * anonymous listeners, runnables and handler in this class.
     */
    public static void callCalculateMaxValue(PaymentRequestFragment fragment) {
        fragment.calculateMaxValue();
    }

    public static void callAlldataParsing(PaymentRequestFragment fragment) {
        fragment.AlldataParsing();
    }

    public static void callJsonParsing(PaymentRequestFragment fragment, String parts) {
        fragment.jsonParsing(parts);
    }

    public static void callJsonParsingBank(PaymentRequestFragment fragment, String parts) {
        fragment.jsonParsingBank(parts);
    }

    public static void callJsonParsingModeofPay(PaymentRequestFragment fragment, String parts) {
        fragment.jsonParsingModeofPay(parts);
    }

    public static void callJsonParsingFirmBank(PaymentRequestFragment fragment, String parts) {
        fragment.jsonParsingFirmBank(parts);
    }

    public static void callServiceCallSave(PaymentRequestFragment fragment, String amount) {
        fragment.serviceCallSave(amount);
    }

    public static void callRefreshCall(PaymentRequestFragment fragment) {
        fragment.refreshCall();
    }

    /**
     * Holds the largest credit among the three balances, and 0 means no credit. refreshCall and
     * the empty branch of jsonParsing reset it to 0, and onClick compares the typed amount with
     * it.
     */
    public Double calculatedMinBalance = 0.0;
    private void calculateMaxValue() {
        // Only the first request record is used, matching what Balhandler displays.
        Double financialBal = Double.parseDouble(String.valueOf(((ComboPaymentRequest) requests.get(0)).get_finBal().trim()));
        Double financialBal1 = Double.parseDouble(String.valueOf(((ComboPaymentRequest) requests.get(0)).get_finBal1().trim()));
        Double financialBal2 = Double.parseDouble(String.valueOf(((ComboPaymentRequest) requests.get(0)).get_finBal2().trim()));

        // Only credits, stored as negatives, count; debits and zero become 0. For example -1500,
        // -2000 and 300 become 1500, 2000 and 0.
        financialBal = financialBal < 0 ? Math.abs(financialBal) : 0;
        financialBal1 = financialBal1 < 0 ? Math.abs(financialBal1) : 0;
        financialBal2 = financialBal2 < 0 ? Math.abs(financialBal2) : 0;

        // Picks the largest of the three, with ties going to the earlier balance. For the example
        // above the result is 2000, and when all three are 0 the result is 0.
        if (financialBal == 0 && financialBal1 == 0 && financialBal2 == 0)
            calculatedMinBalance = 0.0;
        else if (financialBal >= financialBal1 && financialBal >= financialBal2)
            calculatedMinBalance = financialBal;
        else if (financialBal1 >= financialBal && financialBal1 >= financialBal2)
            calculatedMinBalance = financialBal1;
        else
            calculatedMinBalance = financialBal2;
    }

    /**
     * Styles both buttons with the light or dark gradient set from Constants, chosen by
     * Constants.isDarkMOdeOn.
     */
    private void designSettings() {
        if (!Constants.isDarkMOdeOn) {
            // Light Mode
            AndroidUtils.makeButtonGradient(btnref, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);
            AndroidUtils.makeButtonGradient(btnsave, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);
        } else {
            // Dark Mode
            AndroidUtils.makeButtonGradient(btnref, Constants.darkbuttonStartColor, Constants.darkbuttonMiddleColor, Constants.darkbuttonEndColor, Constants.darkbuttonColor);
            AndroidUtils.makeButtonGradient(btnsave, Constants.darkbuttonStartColor, Constants.darkbuttonMiddleColor, Constants.darkbuttonEndColor, Constants.darkbuttonColor);
        }
    } // DesignSettings() end

    @Override
    public void onClick(View v) {
        // Only the save and refresh buttons are registered with this listener, so other ids fall
        // through and do nothing.
        switch (v.getId()) {
            case R.id.btnsave:
                try {
                    // save button disable to avoid multiple clicks on button
                    btnsave.setEnabled(false);

                    String reqAmount = amountInput.getText().toString().trim();
                    // Empty input maps to 0.0. If the text cannot be parsed, the catch below
                    // swallows the error and the save button stays disabled.
                    Double amount = reqAmount.isEmpty() ? 0.0 : Double.parseDouble(reqAmount);

                    // Checks run in order: empty text, no credit at all, an amount of zero or
                    // less, an amount above the credit, and then confirmation. For example, with a
                    // credit of 2000 an entry of 2500 hits the fourth check and an entry of 0 hits
                    // the third.
                    if (reqAmount.isEmpty()) {
                        // Step 1 : Check Empty Validation
                        AlertDialog alertDialog = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme).create();
                        alertDialog.setTitle("Alert Dialog");
                        alertDialog.setCancelable(false);
                        alertDialog.setMessage("Requested Amount cannot be Empty.");
                        alertDialog.setIcon(R.drawable.spam);
                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                btnsave.setEnabled(true);
                            }
                        });
                        alertDialog.show();
                    } else if (calculatedMinBalance == 0) {
                        // Step 2 : Check Available Funds
                        AlertDialog alertDialog = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme).create();
                        alertDialog.setTitle("Alert Dialog");
                        alertDialog.setCancelable(false);
                        alertDialog.setMessage("You have insufficient fund..!!!");
                        alertDialog.setIcon(R.drawable.spam);
                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                btnsave.setEnabled(true);
                            }
                        });
                        alertDialog.show();
                    }
                    else if (amount <= 0) {
                        // Step 4 : Check less than 1 amount
                        AlertDialog alertDialog = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme).create();
                        alertDialog.setTitle("Alert Dialog");
                        alertDialog.setCancelable(false);
                        alertDialog.setMessage("Payment requested amount cannot be less than 1");
                        alertDialog.setIcon(R.drawable.spam);
                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                btnsave.setEnabled(true);
                            }
                        });
                        alertDialog.show();
                    } else if (amount > calculatedMinBalance) {
                        // Step 5 : Requested Amount cannot be greater than Available Balance.
                        AlertDialog alertDialog = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme).create();
                        alertDialog.setTitle("Alert Dialog");
                        alertDialog.setCancelable(false);
                        alertDialog.setMessage("Payment requested amount cannot be greater than available balance.");
                        alertDialog.setIcon(R.drawable.spam);
                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                btnsave.setEnabled(true);
                            }
                        });
                        alertDialog.show();
                    } else {
                        // Step 6 : Save Data call Dialog
                        AlertDialog alertDialog = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme).create();
                        alertDialog.setTitle("Alert");
                        alertDialog.setCancelable(false);
                        alertDialog.setMessage("Do you want to save data ?");
                        alertDialog.setIcon(R.drawable.spam);
                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // The trimmed text is sent as typed, not the parsed double, so
                                // "100.5" is sent as "100.5".
                                callServiceCallSave(PaymentRequestFragment.this, reqAmount);
                            }
                        });
                        alertDialog.setButton2("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                btnsave.setEnabled(true);
                            }
                        });
                        alertDialog.show();
                    }
                } catch (Exception ex) {
                    ex.getMessage();
                }
                break;
            case R.id.btnref:
                try {
                    // Refresh works at any time, even while a save dialog is showing, because it
                    // does not check btnsave.
                    callRefreshCall(PaymentRequestFragment.this);
                } catch (Exception ex) {
                    ex.getMessage();
                }
                break;
        }
    } // onClick() end

    /**
     * Runs the save web call on a new thread. A reply starting with the session-expired text goes
     * to AndroidUtils.sessionAlert, and any other reply goes to fileHandler, still on this worker
     * thread.
     */
    private void initiateSerViceCall(final String serviceType, final PropertyInfo[] propObjForServiceCall) {
        Thread thread = new Thread(new Runnable() {
            public void run() {
                try {
                    String response = AndroidUtils.callWebService(serviceType, propObjForServiceCall);
                    Message msg = new Message();
                    msg.obj = response;
                    // The reply is acted on only while status is not "stop".
                    if (!status.equals("stop")) {
                        if (response.startsWith("01~Session Expired, Please Re-login"))
                            AndroidUtils.sessionAlert(getContext());
                        else
                            fileHandler(response);
                    }
                } // remote try block end
                catch (Exception ex) {
                    // A failed call stops the spinner and makes the window touchable again after
                    // 10 ms. The nested catch repeats the same post in case scheduling the first
                    // one throws.
                    try {
                        // Close busy symbol after time delay 10ms
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            public void run() {
                                loadingView.stop();
                                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            }
                        }, 10);
                    } catch (Exception exe) {
                        // Close busy symbol
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            public void run() {
                                loadingView.stop();
                                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            }
                        }, 10);
                    }
                } // catch method end
            }
        });
        thread.start();
    }  // initiateSerViceCall() end

    /**
     * Same flow as initiateSerViceCall, except replies go to fileHandlerRefresh and the error
     * cleanup is posted with no delay.
     */
    private void initiateSerViceCallRefresh(final String serviceType, final PropertyInfo[] propObjForServiceCall) {
        Thread thread = new Thread(new Runnable() {
            public void run() {
                try {
                    String response = AndroidUtils.callWebService(serviceType, propObjForServiceCall);
                    Message msg = new Message();
                    msg.obj = response;
                    if (!status.equals("stop")) {
                        if (response.startsWith("01~Session Expired, Please Re-login"))
                            AndroidUtils.sessionAlert(getContext());
                        else
                            fileHandlerRefresh(response);
                    }
                } // remote try block end
                catch (Exception ex) {
                    // Close busy symbol
                    ex.getMessage();
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        public void run() {
                            loadingView.stop();
                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }
                    });
                } // catch method end
            }
        });
        thread.start();
    }  // initiateSerViceCallRefresh() end

    /**
     * Runs on the worker thread, so every branch posts its dialog to the main thread and the
     * dialog's OK button undoes the busy state. The reply is stored in ResponseMessage so the
     * posted runnables can read it.
     */
    private void fileHandler(String returnVal) {
        try {
            ResponseMessage = returnVal;
            // These are treated as connection failures: the exact timeout text, any text
            // containing the host-lookup message, a blank reply, or the exact HTTP 500 text. Their
            // dialog is shown after 1000 ms.
            if (ResponseMessage.equals("java.net.SocketTimeoutException") || ResponseMessage.trim().contains("No address associated with hostname") || ResponseMessage.trim().equals("") || ResponseMessage.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500")) {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    public void run() {
                        try {
                            AlertDialog alertDialog = new AlertDialog.Builder(getContext(), R.style.MyAlertDialogTheme).create();
                            alertDialog.setTitle("Alert");
                            alertDialog.setCancelable(false);
                            alertDialog.setMessage("Server cannot be connected\nPlease Try Later");
                            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    loadingView.stop();
                                    btnsave.setEnabled(true);
                                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                }
                            });
                            alertDialog.show();
                        } catch (Exception e) {
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                public void run() {
                                    loadingView.stop();
                                    btnsave.setEnabled(true);
                                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                }
                            }, 10);
                        }
                    }
                }, 1000);
            } else if (ResponseMessage.trim().startsWith("99")) { // success
                // Success is any trimmed reply starting with "99". The spinner stops at once, and
                // OK restores the screen and runs refreshCall so the balances reflect the new
                // request.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    public void run() {
                        loadingView.stop();

                        // Update Success
                        AlertDialog alertDialog = new AlertDialog.Builder(getContext(), R.style.MyAlertDialogTheme).create();
                        alertDialog.setTitle("Alert");
                        alertDialog.setCancelable(false);
                        alertDialog.setMessage("Payment Request Inserted Successfully ");
                        alertDialog.setIcon(R.drawable.spam);
                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                btnsave.setEnabled(true);
                                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                callRefreshCall(PaymentRequestFragment.this);
                            }
                        });
                        alertDialog.show();

                    }
                }, 10); // error
            } else if (ResponseMessage.startsWith("01~")) {
                // For a "01~" reply the text after the three-character prefix is shown; for
                // example "01~Limit exceeded" shows "Limit exceeded".
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    public void run() {
                        AlertDialog alertDialog = new AlertDialog.Builder(getContext(), R.style.MyAlertDialogTheme).create();
                        alertDialog.setTitle("Alert");
                        alertDialog.setCancelable(false);
                        alertDialog.setMessage(ResponseMessage.trim().substring(3));
                        alertDialog.setIcon(R.drawable.spam);
                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                loadingView.stop();
                                btnsave.setEnabled(true);
                                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            }
                        });
                        alertDialog.show();
                    }
                }, 50);
            } // error
            else {
                // Any other reply is shown as is, trimmed.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    public void run() {
                        AlertDialog alertDialog = new AlertDialog.Builder(getContext(), R.style.MyAlertDialogTheme).create();
                        alertDialog.setTitle("Alert");
                        alertDialog.setCancelable(false);
                        alertDialog.setMessage(ResponseMessage.trim());
                        alertDialog.setIcon(R.drawable.spam);
                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                loadingView.stop();
                                btnsave.setEnabled(true);
                                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            }
                        });
                        alertDialog.show();
                    }
                }, 50);
            }
        } catch (Exception e) {
            e.getMessage();
            // If classifying the reply throws, the busy state is undone without showing a dialog.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public void run() {
                    loadingView.stop();
                    btnsave.setEnabled(true);
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }, 10);
        }
    }  // fileHandler() end OnEnd

    /**
     * Uses the same classification as fileHandler but never touches the save button, and success
     * here needs the full "99~" prefix.
     */
    private void fileHandlerRefresh(String returnVal) {
        try {
            ResponseMessage = returnVal;
            if (ResponseMessage.equals("java.net.SocketTimeoutException") || ResponseMessage.trim().contains("No address associated with hostname") || ResponseMessage.trim().equals("") || ResponseMessage.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500")) {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    public void run() {
                        try {
                            AlertDialog alertDialog = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme).create();
                            alertDialog.setTitle("Alert");
                            alertDialog.setCancelable(false);
                            alertDialog.setMessage("Server cannot be connected\nPlease Try Later");
                            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    loadingView.stop();
                                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                }
                            });
                            alertDialog.show();
                        } catch (Exception e) {
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                public void run() {
                                    loadingView.stop();
                                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                }
                            }, 10);
                        }
                    }
                }, 1000);
            } else if (ResponseMessage.trim().startsWith("99~")) { // success
                // Replaces the shared cached reply and reparses it from this worker thread. The
                // spinner is stopped later by Balhandler or by jsonParsing's empty branch, not
                // here.
                Constants.ServiceResp = ResponseMessage;
                callAlldataParsing(PaymentRequestFragment.this);
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    public void run() {
                        // The toast and the touch restore run after 10 ms, before the bank and
                        // payment spinners are refilled, which happens about two seconds later.
                        Toast.makeText(getActivity(), "Data Refreshed", Toast.LENGTH_LONG).show();
                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                }, 10); // error
            } else if (ResponseMessage.startsWith("01~")) {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    public void run() {
                        AlertDialog alertDialog = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme).create();
                        alertDialog.setTitle("Alert");
                        alertDialog.setCancelable(false);
                        alertDialog.setMessage(ResponseMessage.trim().substring(3));
                        alertDialog.setIcon(R.drawable.spam);
                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                loadingView.stop();
                                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            }
                        });
                        alertDialog.show();
                    }
                }, 50);
            } // error
            else {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    public void run() {
                        AlertDialog alertDialog = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme).create();
                        alertDialog.setTitle("Alert");
                        alertDialog.setCancelable(false);
                        alertDialog.setMessage(ResponseMessage.trim());
                        alertDialog.setIcon(R.drawable.spam);
                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                loadingView.stop();
                                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            }
                        });
                        alertDialog.show();
                    }
                }, 50);
            }
        } catch (Exception e) {
            e.getMessage();
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public void run() {
                    loadingView.stop();
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }, 10);
        }
    }  // fileHandlerRefresh() end OnEnd

    /**
     * Resets local state, blocks input and asks the service for fresh payment data. The reply is
     * handled by fileHandlerRefresh.
     */
    private void refreshCall() {
        try {
            amountInput.clearFocus();
            // starting busy symbol
            loadingView.start();
            ResponseMessage = "";
            status = "start";
            // Variable resets
            calculatedMinBalance = 0.0;
            bankCode = "";
            accountNo = "";
            ifscCode = "";
            firmBank = "";

            // hide the virtual keyboard
            try {
                // getCurrentFocus can return null when nothing has focus. The resulting exception
                // is caught and only the keyboard hiding is skipped.
                InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            } catch (Exception e) {
                e.getMessage();
            }

            //To avoid multiple clicks and screen touch on busy symbol
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

            // call web method
            String encryptedUid = AESUtils.et(Constants.LD_UID).trim();
            // AESUtils.et is applied to the credentials and client code. Connection string, firm
            // number, financial year and branch id are sent as stored.
            String encryptedPwd = AESUtils.et(Constants.LD_PWD).trim();
            String encryptedClientCode = AESUtils.et(Constants.selClientCode).trim();

            // There are seven named properties. Index 6 carries the client code here, while the
            // save call uses index 6 for the record string.
            PropertyInfo[] propObjForServiceCall = new PropertyInfo[7];

            propObjForServiceCall[0] = new PropertyInfo();
            propObjForServiceCall[0].setName("lcDataString");
            propObjForServiceCall[0].setValue(Constants.LD_ConStr);

            propObjForServiceCall[1] = new PropertyInfo();
            propObjForServiceCall[1].setName("lcUserName");
            propObjForServiceCall[1].setValue(encryptedUid);

            propObjForServiceCall[2] = new PropertyInfo();
            propObjForServiceCall[2].setName("lcPassword");
            propObjForServiceCall[2].setValue(encryptedPwd);

            propObjForServiceCall[3] = new PropertyInfo();
            propObjForServiceCall[3].setName("lcFirmNumber");
            propObjForServiceCall[3].setValue(Constants.ConLDFirmNum);

            propObjForServiceCall[4] = new PropertyInfo();
            propObjForServiceCall[4].setName("lcFinancialYear");
            propObjForServiceCall[4].setValue(Constants.ConLDFinYrs);

            propObjForServiceCall[5] = new PropertyInfo();
            propObjForServiceCall[5].setName("lcBranchId");
            propObjForServiceCall[5].setValue(Constants.ConBranchId.trim());

            propObjForServiceCall[6] = new PropertyInfo();
            propObjForServiceCall[6].setName("tcClientcode");
            propObjForServiceCall[6].setValue(encryptedClientCode);

            // The success reply is cached as Constants.ServiceResp and split by AlldataParsing. It
            // must therefore use the same tilde-separated layout, with JSON at indexes 2, 3, 5 and
            // 6.
            String serviceType = "getPaymentstatus";
            initiateSerViceCallRefresh(serviceType, propObjForServiceCall);

        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    // Call to send Data
    private void serviceCallSave(String amount) {
        // Runs only from the confirm dialog, after onClick's checks have passed, with the amount
        // text as typed.
        try {
            loadingView.start();
            ResponseMessage = "";
            status = "start";
            Constants.selVoucher = "";

            // hide the virtual keyboard
            try {
                InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            } catch (Exception e) {
                e.getMessage();
            }

            //To avoid multiple clicks and screen touch on busy symbol
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

            // Data Send
            String selectedPayOption = String.valueOf(paymentOptionSpinner.getSelectedItem());

            // accountNoInput
            accountNo = accountNoInput.getText().toString();

            // Of the eight record fields, only client code, amount and account number go through
            // AESUtils.et. The others are sent as held in the fields.
            String encryptedclientCode = AESUtils.et(Constants.selClientCode).trim();
            String encryptedRqtAmount = AESUtils.et(amount).trim();
            String encryptedAccNo = AESUtils.et(accountNo).trim();
            // Fields are joined by '|' in a fixed order: token, bank code, client code, amount,
            // firm bank, payment mode, account number, IFSC. An empty bank code gives two adjacent
            // pipes after the token.
            String scriptData = ((ComboPaymentRequest) requests.get(0)).get_tokenNumber().trim() + "|" + bankCode + "|" + encryptedclientCode + "|" + encryptedRqtAmount + "|" + firmBank + "|" + selectedPayOption + "|" + encryptedAccNo + "|" + ifscCode;

            String uIDdata = AESUtils.et(Constants.LD_UID).trim();
            String pwddata = AESUtils.et(Constants.LD_PWD).trim();

            // call web method
            PropertyInfo[] propObjForServiceCall = new PropertyInfo[7];

            propObjForServiceCall[0] = new PropertyInfo();
            propObjForServiceCall[0].setName("lcDataString");
            propObjForServiceCall[0].setValue(Constants.LD_ConStr);

            propObjForServiceCall[1] = new PropertyInfo();
            propObjForServiceCall[1].setName("lcUserName");
            propObjForServiceCall[1].setValue(uIDdata);

            propObjForServiceCall[2] = new PropertyInfo();
            propObjForServiceCall[2].setName("lcPassword");
            propObjForServiceCall[2].setValue(pwddata);

            propObjForServiceCall[3] = new PropertyInfo();
            propObjForServiceCall[3].setName("lcFirmNumber");
            propObjForServiceCall[3].setValue(Constants.ConLDFirmNum);

            propObjForServiceCall[4] = new PropertyInfo();
            propObjForServiceCall[4].setName("lcFinancialYear");
            propObjForServiceCall[4].setValue(Constants.ConLDFinYrs);

            propObjForServiceCall[5] = new PropertyInfo();
            propObjForServiceCall[5].setName("lcBranchId");
            propObjForServiceCall[5].setValue(Constants.ConBranchId.trim());

            propObjForServiceCall[6] = new PropertyInfo();
            propObjForServiceCall[6].setName("lcRecordString");
            propObjForServiceCall[6].setValue(scriptData);
            // The reply to this call is classified by fileHandler, whose success dialog triggers a
            // refresh.
            String serviceType = "setPayementDetails";
            initiateSerViceCall(serviceType, propObjForServiceCall);
        } // Remote try end
        catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Called once from onCreateView. The amount box is re-enabled by Balhandler or jsonParsing's
     * empty branch, the spinners by their parsers, and the account and balance boxes stay
     * disabled.
     */
    private void disableUI() {
        amountInput.setEnabled(false);
        accountNoInput.setEnabled(false);
        balanceText.setEnabled(false);
        balance1Text.setEnabled(false);
        balance2Text.setEnabled(false);
        bankSpinner.setEnabled(false);
        paymentOptionSpinner.setEnabled(false);
    }

    private void jsonParsingFirmBank(String str) {
        try {
            // Expects a JSON object whose "GT" key holds an array; any parse error is swallowed by
            // the catch below.
            final JSONArray json = new JSONObject(str).getJSONArray("GT");

            if (json.length() != 0) {
                for (int i = 0; i < json.length(); i++) {
                    JSONObject js = json.getJSONObject(i);

                    // The loop visits every entry, but only the first supplies CFIRMBANK, and a
                    // missing key there throws into the catch.
                    if (i == 0) {
                        // CFIRMBANK
                        firmBank = js.getString("CFIRMBANK").trim();
                    }
                }
            } else {
                // An empty list disables the payment spinner after 1000 ms, which runs after
                // jsonParsingModeofPay's enable step.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    public void run() {
                        paymentOptionSpinner.setEnabled(false);
                    }
                }, 1000);
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Builds a ComboBank for each "GT" entry. Name, code, account number and IFSC each become ""
     * when the key is missing, empty or the literal text "null".
     */
    private void jsonParsingBank(String str) {
        try {
            final JSONArray json = new JSONObject(str).getJSONArray("GT");

            ComboBank centraBankObj = null;
            // A new list is created before parsing. If parsing fails midway, the spinner keeps its
            // old adapter and list.
            banks = new ArrayList<>();

            if (json.length() != 0) {
                for (int i = 0; i < json.length(); i++) {
                    centraBankObj = new ComboBank();
                    JSONObject js = json.getJSONObject(i);

                    // strBankname
                    if (js.has("BANKNAME") && !js.getString("BANKNAME").equals("") && !js.getString("BANKNAME").equals("null") && !js.getString("BANKNAME").equals(null))
                        centraBankObj.set_strBankname(js.getString("BANKNAME").trim());
                    else
                        centraBankObj.set_strBankname("");

                    // strBankCode
                    if (js.has("BANKCODE") && !js.getString("BANKCODE").equals("") && !js.getString("BANKCODE").equals("null") && !js.getString("BANKCODE").equals(null))
                        centraBankObj.set_strBankCode(js.getString("BANKCODE").trim());
                    else
                        centraBankObj.set_strBankCode("");

                    // strBankacNo
                    if (js.has("BANKACCOUNTNUMBER") && !js.getString("BANKACCOUNTNUMBER").equals("") && !js.getString("BANKACCOUNTNUMBER").equals("null") && !js.getString("BANKACCOUNTNUMBER").equals(null))
                        centraBankObj.set_strBankacNo(js.getString("BANKACCOUNTNUMBER").trim());
                    else
                        centraBankObj.set_strBankacNo("");

                    // strBankIfsc
                    if (js.has("CIFSCCODE") && !js.getString("CIFSCCODE").equals("") && !js.getString("CIFSCCODE").equals("null") && !js.getString("CIFSCCODE").equals(null))
                        centraBankObj.set_strBankIfsc(js.getString("CIFSCCODE").trim());
                    else
                        centraBankObj.set_strBankIfsc("");

                    // Entries are added in array order, so a spinner position maps straight to its
                    // array index.
                    banks.add(centraBankObj);
                }

                // Setting an adapter on a Spinner selects position 0 and fires onItemSelected,
                // which fills the account box and the bank fields for the first bank.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    public void run() {
                        BankCombo bankAdapter = new BankCombo(getActivity(), banks);// this is my custom adapter
                        bankSpinner.setAdapter(bankAdapter);
                        bankSpinner.setEnabled(true);
                    }
                }, 1000);


            } else {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    public void run() {
                        // With no banks the spinner stays disabled and the bank fields keep their
                        // reset or earlier values.
                        bankSpinner.setEnabled(false);
                    }
                }, 1000);
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    // FOR MODE OF payment
    private void jsonParsingModeofPay(String str) {
        try {
            final JSONArray json = new JSONObject(str).getJSONArray("GT");

            // Missing, empty or "null" entries are kept as "" so the list has one item per array
            // entry.
            paymentModes = new ArrayList<>();

            if (json.length() != 0) {
                for (int i = 0; i < json.length(); i++) {
                    JSONObject js = json.getJSONObject(i);
                    // STR1
                    if (js.has("STR1") && !js.getString("STR1").equals("") && !js.getString("STR1").equals("null"))
                        paymentModes.add(js.getString("STR1").trim());
                    else
                        paymentModes.add("");
                }

                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    public void run() {
                        try {
                            // The spinner first gets the parsed modes and its selection listener
                            // then enables or disables the bank spinner for the first mode.
                            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, paymentModes);
                            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            paymentOptionSpinner.setAdapter(dataAdapter);
                            // When Constants.FirmName contains this literal, the choices are
                            // replaced by a single "NEFT", which also keeps the bank spinner
                            // enabled.
                            if (Constants.FirmName.contains("HEM SECURITIES LIMITED")) {
                                paymentModes = new ArrayList<>();
                                paymentModes.add("NEFT");
                                dataAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, paymentModes);
                                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                paymentOptionSpinner.setAdapter(dataAdapter);
                            }
                            // Enabled after the adapter is set, even when the list holds only
                            // blank entries.
                            paymentOptionSpinner.setEnabled(true);
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }
                }, 1000);


            } else {

                // An empty mode list leaves the payment spinner disabled.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    public void run() {
                        paymentOptionSpinner.setEnabled(false);
                    }
                }, 1000);

            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    // FOR PAYMENT REQUEST
    private void jsonParsing(String s) {
        try {
            JSONObject forgotPasswordJson = new JSONObject(s);
            final JSONArray json = forgotPasswordJson.getJSONArray("GT");

            ComboPaymentRequest comboPaymentRequest = null;
            // A new list replaces the old one, so Balhandler always reads the record from the
            // latest reply.
            requests = new ArrayList<>();

            if (json.length() != 0) {
                for (int i = 0; i < json.length(); i++) {
                    comboPaymentRequest = new ComboPaymentRequest();
                    // NFINAMT, NFINAMT1 and NFINAMT2 are normalised through df, so "-1500" becomes
                    // "-1500.00". Missing, empty or "null" values become "0.00".
                    JSONObject js = json.getJSONObject(i);

                    // Financial Balance
                    if (js.has("NFINAMT") && !js.getString("NFINAMT").equals("") && !js.getString("NFINAMT").equals("null") && !js.getString("NFINAMT").equals(null))
                        comboPaymentRequest.set_finBal(df.format(Double.parseDouble(js.getString("NFINAMT"))));
                    else
                        comboPaymentRequest.set_finBal("0.00");

                    // Balance T+1
                    if (js.has("NFINAMT1") && !js.getString("NFINAMT1").equals("") && !js.getString("NFINAMT1").equals("null") && !js.getString("NFINAMT1").equals(null))
                        comboPaymentRequest.set_finBal1(df.format(Double.parseDouble(js.getString("NFINAMT1"))));
                    else
                        comboPaymentRequest.set_finBal1("0.00");

                    // Balance T+2
                    if (js.has("NFINAMT2") && !js.getString("NFINAMT2").equals("") && !js.getString("NFINAMT2").equals("null") && !js.getString("NFINAMT2").equals(null))
                        comboPaymentRequest.set_finBal2(df.format(Double.parseDouble(js.getString("NFINAMT2"))));
                    else
                        comboPaymentRequest.set_finBal2("0.00");

                    // Requested amount
                    String amtReq = AESUtils.dt(js.getString("NAMOUNTREQ"));

                    // NAMOUNTREQ is read with getString, so a missing key throws into the catch
                    // and stops the spinner with nothing shown. The value returned by AESUtils.dt
                    // is kept only if it is non-null, non-empty and not "null".
                    if (amtReq != null && amtReq.isEmpty() == false && !amtReq.equals("null"))
                        comboPaymentRequest.set_amtRequested(df.format(Double.parseDouble(amtReq)));
                    else
                        comboPaymentRequest.set_amtRequested("0.00");

                    // nToken
                    if (js.has("nToken") && !js.getString("nToken").equals("") && !js.getString("nToken").equals("null") && !js.getString("nToken").equals(null))
                        comboPaymentRequest.set_tokenNumber(js.getString("nToken"));
                    else
                        comboPaymentRequest.set_tokenNumber("0.00");


                    // Each record is added, but only index 0 is read by Balhandler,
                    // calculateMaxValue and serviceCallSave.
                    requests.add(comboPaymentRequest);
                } // Json for close
                // Sent once after the whole array is parsed, so Balhandler never sees a partly
                // built list.
                Balhandler.sendEmptyMessage(1);
            } // if json length close
            else {
                // With no records, all boxes show "0.00" after 1000 ms and the amount box is
                // enabled. Because the limit is 0, any save attempt then gets the
                // insufficient-fund dialog.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    public void run() {
                        balanceText.setText("0.00");
                        balance1Text.setText("0.00");
                        balance2Text.setText("0.00");
                        amountInput.setText("0.00");
                        calculatedMinBalance = 0.0;
                        amountInput.setEnabled(true);
                        loadingView.stop();
                    }
                }, 1000);
            }
        } catch (Exception ex) {
            // Parse errors are swallowed after stopping the spinner, leaving the previous requests
            // list, possibly partly rebuilt, in place.
            ex.getMessage();
            loadingView.stop();
        }
    } // jsonParsing() end
} // class end
