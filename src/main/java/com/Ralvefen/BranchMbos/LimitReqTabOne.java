/*
 * Lets a user submit a limit request for the selected client and shows a limit summary for it. On
 * creation it fills labels from the tilde-separated Constants.ServiceResp2, then a worker thread
 * parses a JSON list taken from Constants.ServiceResp into Item objects and posts message 1 so the
 * main-thread handler loads them into the multi-select spinner. On submit, onClick checks the
 * amount, packs client, selected limit types, amount and action into Constants.UIdata, blocks
 * touch input and calls ServiceCall, which unpacks that string into ten SOAP parameters.
 * initiateServiceCall sends them on a worker thread, and fileHandler turns the reply into alert
 * dialogs whose OK buttons stop the spinner and restore touch.
 */
package com.Ralvefen.BranchMbos;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.Ralvefen.Common.AESUtils;
import com.Ralvefen.Common.AndroidUtils;
import com.Ralvefen.Common.Constants;
import com.Ralvefen.Common.Item;
import com.Ralvefen.Common.MultiGetset;
import com.victor.loading.rotate.RotateLoading;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Acts as its own click listener for the submit button; its public fields are shared by
 * onCreateView, the handler, the worker threads and onClick.
 */
public class LimitReqTabOne extends Fragment implements View.OnClickListener {
	public View rootView;
	public Button submitBtn;
    public MultiGetset spnLimit;
	public Spinner spnAction;
	public EditText edtAmt;
	public RotateLoading basic;
	public Handler handler=null;
    /**
     * Replaced by parsePeriodicityList on a worker thread and read by the handler only after
     * message 1, so the handler always sees a fully built list.
     */
    public ArrayList items=new ArrayList();
    /**
     * Snapshot of the spinner's picks taken at submit time; each Item adds its node2 and node3 to
     * the limit-type string.
     */
    public ArrayList selectedItems=new ArrayList();
	/**
	 * resp keeps the latest reply so dialog runnables posted later can still read it;
	 * checkbackpressed is set to "start" by ServiceCall and compared with "stop" before a reply is
	 * handled.
	 */
	private String resp = "",checkbackpressed;
    public  String MyPREFERENCES = "LoginPref" ;
    /**
     * lblyrs shows field 2 of ServiceResp2; txt1 to txt13 show other fields of it, each prefixed
     * with ": ".
     */
    public TextView  lblyrs, txt1, txt2, txt3, txt4, txt5, txt6,txt7, txt8,txt9, txt10, txt11, txt12,txt13;
    /**
     * Second summary table, shown only when the app package matches one fixed name.
     */
    public LinearLayout tblTwoLay;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view itself.
        rootView = inflater.inflate(R.layout.fragment_limit_req_tab_one, container, false);

		// Any failure during setup is absorbed here and rootView is still returned, so the screen
		// appears with whatever was set up before the failure.
		try{

            lblyrs=(TextView)rootView.findViewById(R.id.lblyrs);
		    spnLimit=(MultiGetset) rootView.findViewById(R.id.spnLimit);
		    spnAction=(Spinner)rootView.findViewById(R.id.spnAction);
		    edtAmt =(EditText)rootView.findViewById(R.id.edtAmt);
            txt1 = (TextView) rootView.findViewById(R.id.txt1);
            txt2 = (TextView) rootView.findViewById(R.id.txt2);
            txt3 = (TextView) rootView.findViewById(R.id.txt3);
            txt4 = (TextView) rootView.findViewById(R.id.txt4);
            txt5 = (TextView) rootView.findViewById(R.id.txt5);
            txt6 = (TextView) rootView.findViewById(R.id.txt6);
            txt7 = (TextView) rootView.findViewById(R.id.txt7);
            txt8 = (TextView) rootView.findViewById(R.id.txt8);
            txt9 = (TextView) rootView.findViewById(R.id.txt9);
            txt10 = (TextView) rootView.findViewById(R.id.txt10);
            txt11 = (TextView) rootView.findViewById(R.id.txt11);
            txt12 = (TextView) rootView.findViewById(R.id.txt12);
            txt13 = (TextView) rootView.findViewById(R.id.txt13);
		    submitBtn=(Button)rootView.findViewById(R.id.btnSubmit);
            basic = (RotateLoading) rootView.findViewById(R.id.basic);
            LinearLayout rprtlay = (LinearLayout) rootView.findViewById(R.id.reportLayout);
		    tblTwoLay=(LinearLayout)rootView.findViewById(R.id.tableTwo);
            // Hidden by default so any package other than the one checked below never shows the
            // second table.
            tblTwoLay.setVisibility(View.GONE);
            /* Check and set Dark mode button color */
            designSettings();

            try {

                // An empty ServiceResp2 skips the summary. The -1 limit keeps trailing empty
                // fields so indexes stay aligned: "a~b~~" splits into four parts, not two.
                if (!Constants.ServiceResp2.trim().equals("")) {
                    String[] limitParts = Constants.ServiceResp2.split("\\~", -1);

                    // A string with fewer than three fields throws here, and the inner catch skips
                    // the rest of the summary while setup continues.
                    lblyrs.setText(limitParts[2]);
                    if(Constants.appPackage.trim().equals("com.stockholdingbr.BranchMbos")) {
                        tblTwoLay.setVisibility(View.VISIBLE);

                        // Fields are not mapped in order: txt1 takes field 12, txt2 and txt3
                        // fields 4 and 5, txt4 to txt7 fields 8 to 11, txt8 and txt9 fields 6 and
                        // 7, txt10 field 13, and txt11 to txt13 fields 15 to 17.
                        if (limitParts.length >= 17) {
                            txt1.setText(": " + limitParts[12]);
                            txt2.setText(": " + limitParts[4]);
                            txt3.setText(": " + limitParts[5]);
                            txt4.setText(": " + limitParts[8]);
                            txt5.setText(": " + limitParts[9]);
                            txt6.setText(": " + limitParts[10]);
                            txt7.setText(": " + limitParts[11]);
                            txt8.setText(": " + limitParts[6]);
                            txt9.setText(": " + limitParts[7]);
                            txt10.setText(": " + limitParts[13]);
                            txt11.setText(": " + limitParts[15]);
                            txt12.setText(": " + limitParts[16]);
                            txt13.setText(": " + limitParts[17]);
                        }
                    }
                }
            }catch (Exception e){
                // A malformed summary string only leaves labels unfilled; the submit listener and
                // the list load below still run.
                e.getMessage();
            }
		    submitBtn.setOnClickListener(this);
		    // Constants.clientList is shared static state and is emptied every time this view is
		    // created.
		    Constants.clientList.clear();
            // A Handler built without a Looper argument binds to the current thread's looper, the
            // main thread here, so handleMessage may touch views. It must exist before the worker
            // thread starts, because parsePeriodicityList posts to it.
            handler = new Handler() {
                public void handleMessage(android.os.Message msg) {
					// Message 1 is posted by parsePeriodicityList once items has been rebuilt from the
					// response.
					if (msg.what == 1) {
						try {
							spnLimit.setItems(items);

							// For one fixed package, every item whose trimmed name equals either
							// of two fixed names is preselected through setSelectionMutipleIndex;
							// for other packages setSelectionIndex(0) is called instead.
							if(Constants.appPackage.trim().equals("com.nirmalbangbr.BranchMbos")){
								for (int i = 0; i < items.size(); i++) {
									if(((Item)items.get(i)).getName().trim().equals("All Equity + Dervative Combined"))
										spnLimit.setSelectionMutipleIndex(i);
									if(((Item)items.get(i)).getName().trim().equals("All Eq + Der Com + Currency Com + OTS"))
										spnLimit.setSelectionMutipleIndex(i);
								}
							}else{
                                spnLimit.setSelectionIndex(0);
							}
							// The spinner stops only after the list is loaded, so it keeps turning
							// for as long as the data is awaited.
							basic.stop();
							// After a successful request, switch to the second tab
							if (Constants.ToolbarName.equals("Success")){
								// Cleared before switching, so a later reload of the list does not
								// switch tabs again.
								Constants.ToolbarName ="";
                                LimitReqUtil.tabLayout.getTabAt(1).select();
							}

						} catch (Exception e) {
							// Any failure while loading the list re-enables submit and stops the
							// spinner, posted to the main looper after 10 ms.
							final Handler handler = new Handler(Looper.getMainLooper());
							handler.postDelayed(new Runnable() {
								@Override
								public void run() {
                                    submitBtn.setEnabled(true);
									basic.stop();
								}
							}, 10);
						}


					}
				}
            };
			// The surrounding try covers only creating and starting the thread; the split and the
			// parse run later on the worker. Field 1 of ServiceResp is the JSON text.
			new Thread(new Runnable() {
				public void run() {
					String str = Constants.ServiceResp .split("\\~", -1)[1];
					parsePeriodicityList(str);
				}
			}).start();
		}catch (Exception e1){
			e1.getMessage();
		}

		return rootView;
	}
    /**
     * Expects a JSON object whose "GT" array holds one entry per limit type. For example
     * {"GT":[{"CPERIODICITYNAME":" Daily ","NPERIODICITYSRNO":"1","NPERIODICITYCODE":"D"}]} yields
     * one Item named "Daily" with node2 "1" and node3 "D". An empty string does nothing, an empty
     * array stops the spinner and shows a toast, and a missing key makes getString throw into the
     * catch.
     */
    private void parsePeriodicityList(String datastring) {
        try {
            if (!datastring.equals("")) {
                JSONObject alljasondata = new JSONObject(datastring);
                JSONArray array = alljasondata.getJSONArray("GT");
                // A fresh list is built so entries from an earlier parse never mix with the new
                // ones.
                items=new ArrayList();
                if (array.length() != 0) {
                    for (int i = 0; i < array.length(); i++) {
                        Item item=new Item();
                        JSONObject jsCatObj = array.getJSONObject(i);
                        item.setName(jsCatObj.getString("CPERIODICITYNAME").trim());
                        item.setNode2(jsCatObj.getString("NPERIODICITYSRNO").trim());
                        item.setNode3(jsCatObj.getString("NPERIODICITYCODE").trim());
                        items.add(item);
                    }
                    // Posted only after every entry is added, so the handler reads a complete
                    // list.
                    handler.sendEmptyMessage(1);
                } else {
                    basic.stop();
                    Toast.makeText(getContext(), "Something went wrong.Please try again Later", Toast.LENGTH_LONG).show();
                }

            }
        } catch (Exception e) {
            // This local Handler shadows the field; it targets the main looper because this code
            // runs on the worker thread and the runnable touches views.
            final Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    submitBtn.setEnabled(true);
                    basic.stop();
                }
            }, 10);
        }
    }
    /**
     * Picks the light or dark set of three gradient colors plus a base color for the submit
     * button, based on Constants.isDarkMOdeOn; it must run after submitBtn is looked up.
     */
    private void designSettings(){
        /* Check and set Dark mode and non Dark mode button color */
        if (Constants.isDarkMOdeOn == false) {
            AndroidUtils.makeButtonGradient(submitBtn, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor,
                    Constants.lightbuttonColor);
        } else if (Constants.isDarkMOdeOn == true) {
            AndroidUtils.makeButtonGradient(submitBtn, Constants.darkbuttonStartColor, Constants.darkbuttonMiddleColor, Constants.darkbuttonEndColor,
                    Constants.darkbuttonColor);
        }
    }

    /**
     * Initiate the service call with passed parameters
     */
    private void initiateServiceCall(String MethodName, PropertyInfo[] pInfo) {

        // The web service call runs on a new thread so the network wait stays off the main thread;
        // all view work in the reply handling is posted back to the main looper.
        new Thread(new Runnable() {

            public void run() {

                try {
                    // fileHandler treats replies equal to exception texts as connection failures,
                    // so errors are handled as reply strings as well as thrown exceptions.
                    String res =  AndroidUtils.callWebService(MethodName, pInfo);
                    Message handlerMsg = new Message();
                    handlerMsg.obj = res;

                    // Returning here skips every dialog and leaves the spinner running and touch
                    // blocked.
                    if(checkbackpressed.equals("stop")) {
                        return;
                    }
                   // Session expiry is checked before fileHandler, so a reply with this text never
                   // reaches the "01~" branch there.
                   if (res.startsWith("01~Session Expired, Please Re-login"))
                        AndroidUtils.sessionAlert(getContext());
                    else
                        fileHandler(res);

                } catch (Exception ex) {
                    // When the call throws, only touch input is restored; the inner fallback also
                    // stops the spinner.
                    try {
                        String message = ex.getMessage();
                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    } catch (Exception e) {
                        basic.stop();
                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                }
            }

            // Stores the reply in resp first because the posted runnables read resp, not res.
            // Connection failures are shown after 1000 ms, message replies after 50 ms, and
            // cleanup after 10 ms.
            private void fileHandler(String res) {
                try {
                    resp = res;
                    // Timeout or host lookup failure: a fixed message is shown, and its OK button
                    // stops the spinner and clears FLAG_NOT_TOUCHABLE set in onClick.
                    if (res.equals("java.net.SocketTimeoutException")|| res.trim().contains("No address associated with hostname")) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                try {
                                    AlertDialog alertDialog = new AlertDialog.Builder(getContext(), R.style.MyAlertDialogTheme).create();
                                    alertDialog.setTitle("Alert");
                                    // Not cancelable, so OK is the only way out of the dialog and
                                    // the only path that restores touch.
                                    alertDialog.setCancelable(false);
                                    alertDialog.setMessage("Server cannot be connected\nPlease Try Later");
                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            basic.stop();
                                            try {
                                                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                            } catch (Exception e) {
                                                e.getMessage();
                                            }
                                        }
                                    });
                                    alertDialog.show();
                                } catch (Exception e) {
                                    // If building the dialog fails, for example when getContext
                                    // returns null after the fragment is detached, the spinner and
                                    // touch block are still cleared.
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            basic.stop();
                                            try {
                                                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                            } catch (Exception e) {
                                                e.getMessage();
                                            }
                                        }
                                    }, 10);

                                }
                            }

                        }, 1000);

                    } else if (res.trim().equals("")
                            || res
                            .trim()
                            .equals("java.io.IOException: HTTP request failed, HTTP status: 500")
                            || res.trim().equals("")
                            || res.trim().equals(
                            "java.net.SocketTimeoutException")
                            || res.trim().contains("No address associated with hostname")) {
                        // Empty reply or HTTP 500 text: shows the same fixed message as the branch
                        // above, with the same cleanup.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                try {
                                    AlertDialog alertDialog = new AlertDialog.Builder(getContext(), R.style.MyAlertDialogTheme).create();
                                    alertDialog.setTitle("Alert");
                                    alertDialog.setCancelable(false);
                                    alertDialog
                                            .setMessage("Server cannot be connected\nPlease Try Later");
                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            basic.stop();
                                            try {
                                                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                            } catch (Exception e) {
                                                e.getMessage();
                                            }
                                        }
                                    });
                                    alertDialog.show();
                                } catch (Exception e) {
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            basic.stop();
                                            try {
                                                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                            } catch (Exception e) {
                                                e.getMessage();
                                            }
                                        }
                                    }, 10);

                                }
                            }

                        }, 1000);

                    } else if (res.trim().startsWith("99~")) {
                        // "99~" marks a successful request: the spinner stops and touch is
                        // restored before the dialog opens, and the text after the three-character
                        // prefix is shown, so "99~Request saved" shows "Request saved".
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                try {
                                    basic.stop();
                                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    AlertDialog alertDialog = new AlertDialog.Builder(getContext(), R.style.MyAlertDialogTheme).create();
                                    alertDialog.setCancelable(false);
                                    alertDialog.setTitle("Alert");
                                    alertDialog.setMessage(resp.trim().substring(3));
                                    alertDialog.setIcon(R.drawable.spam);
                                    alertDialog.setButton("OK",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(
                                                        DialogInterface dialog,
                                                        int which) {

                                                    // The amount is reset before the activity's submit
                                                    // is clicked; the cast to LimitRequestReport throws
                                                    // if another activity hosts this fragment, and the
                                                    // catch absorbs it.
                                                    edtAmt.setText("0.00");
                                                    try {
                                                        // Trigger the activity's submit; the reloaded list then switches tabs
                                                        ((ImageView) ((LimitRequestReport) getActivity()).findViewById(R.id.imgSubmit)).callOnClick();
                                                        // The handler reads this flag on the next message 1,
                                                        // then resets it and selects the second tab.
                                                        Constants.ToolbarName = "Success";
                                                    } catch (Exception e) {
                                                        e.getMessage();
                                                    }
                                                }
                                            });
                                    alertDialog.show();
                                } catch (Exception uu) {
                                    try {
                                        uu.getMessage();
                                    } catch (Exception oo) {
                                        oo.getMessage();
                                        basic.stop();
                                    }
                                }
                            }
                        }, 50);
                    } else if (res.startsWith("01~")) {
                        // "01~" marks an error reply; the message after the prefix is shown, and
                        // unlike "99~" the spinner keeps running and touch stays blocked until OK
                        // is pressed.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                AlertDialog alertDialog = new AlertDialog.Builder(getContext(), R.style.MyAlertDialogTheme).create();
                                alertDialog.setCancelable(false);
                                alertDialog.setTitle("Alert");
                                alertDialog.setMessage(resp.trim().substring(3));
                                alertDialog.setIcon(R.drawable.spam);
                                alertDialog.setButton("OK",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int which) {

                                                basic.stop();
                                                try {
                                                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                                } catch (Exception e) {
                                                    e.getMessage();
                                                }
                                            }
                                        });
                                alertDialog.show();
                            }
                        }, 50);
                    } else {
                        // Any other reply is shown whole, trimmed, with the same OK cleanup.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                AlertDialog alertDialog = new AlertDialog.Builder(getContext(), R.style.MyAlertDialogTheme).create();
                                alertDialog.setCancelable(false);
                                alertDialog.setTitle("Alert");
                                alertDialog.setMessage(resp.trim());
                                alertDialog.setIcon(R.drawable.spam);
                                alertDialog.setButton("OK",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int which) {

                                                basic.stop();
                                                try {
                                                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                                } catch (Exception e) {
                                                    e.getMessage();
                                                }
                                            }
                                        });
                                alertDialog.show();
                            }
                        }, 50);
                    }
                } catch (Exception e) {
                    e.getMessage();
                    // If classifying the reply throws, the spinner stops and touch is restored
                    // without a dialog.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            basic.stop();
                            try {
                                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            } catch (Exception ef) {
                                ef.getMessage();
                            }
                        }
                    }, 10);

                }

            }
        }).start();
    }

    /**
     * Must run after onClick has filled Constants.UIdata. It marks the request as started, hides
     * the keyboard, unpacks UIdata and builds ten SOAP parameters: encrypted credentials and
     * client code, stored session values, and the limit fields as entered.
     */
    public void ServiceCall() {
    checkbackpressed ="start";
      // If no view has focus, getCurrentFocus returns null, the call throws, and clearFocus is
      // skipped as well.
      try{
           ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),0);
           edtAmt.clearFocus();
       }catch (Exception e){
           e.getMessage();
       }

		// UIdata holds: client code # selected limit types # amount # action
		String UIData[]= Constants.UIdata.split("\\#", -1);
		// The limit-type field contains '~' but never '#', so the indexes stay aligned:
		// "C001#1|D~2|W~#500#X" gives client "C001", limitname "1|D~2|W~", amount "500" and action
		// "X".
		String client=UIData[0];
		String limitname=UIData[1];
		String limitAmount=UIData[2];
		String action=UIData[3];

		// Ten parameters whose order here sets the order in the request; each one is named and
		// given a value below.
		PropertyInfo pInfo[] = {
				new PropertyInfo(), new PropertyInfo(),
				new PropertyInfo(), new PropertyInfo(),
				new PropertyInfo(), new PropertyInfo(),
				new PropertyInfo(), new PropertyInfo(),
				new PropertyInfo(), new PropertyInfo() };

		String ucode;
		try {
			// If AESUtils.et throws, the parameter is sent as null instead of aborting the
			// request. The same applies to psw and encClientCode.
			ucode = AESUtils.et(Constants.LD_UID).trim();
		} catch (Exception e) {
			ucode=null;
		}
		String psw;
		try {
			psw = AESUtils.et(Constants.LD_PWD).trim();
		} catch (Exception e) {
			psw=null;
		}
		String encClientCode;
		try {
			// Unlike the credentials, the encrypted client code is not trimmed.
			encClientCode =AESUtils.et(client);
		} catch (Exception e) {
			encClientCode =null;
		}

		pInfo[0].setName("lcUserName");
		pInfo[0].setValue(ucode);

		pInfo[1].setName("lcPassword");
		pInfo[1].setValue(psw);

		pInfo[2].setName("lcDataString");
		// Connection string, firm number, financial year and branch id are sent exactly as stored
		// in Constants.
		pInfo[2].setValue(Constants.LD_ConStr);

		pInfo[3].setName("lcFirmNumber");
		pInfo[3].setValue(Constants.ConLDFirmNum);

		pInfo[4].setName("lcFinancialYear");
		pInfo[4].setValue(Constants.ConLDFinYrs);

		pInfo[5].setName("lcBranchId");
		pInfo[5].setValue(Constants.ConBranchId);

		pInfo[6].setName("cClientCode");
		pInfo[6].setValue(encClientCode);

		pInfo[7].setName("lcLimitType");
		// The limit-type string and amount go unencrypted, in the form onClick built them.
		pInfo[7].setValue(limitname);

		pInfo[8].setName("nAdHocLimit");
		pInfo[8].setValue(limitAmount);

		pInfo[9].setName("ModeOper");
		pInfo[9].setValue(action);

        // The web method name on the server.
        initiateServiceCall("SetLimitRequest",pInfo);
	}


	@Override
	public void onClick(View v) {
		int i = v.getId();
		// Only the submit button is handled; clicks on any other view are ignored.
		if (i == R.id.btnSubmit) {
            try {
                // Each selected item adds "node2|node3~", so items (1,D) and (2,W) give "1|D~2|W~"
                // with a trailing tilde; no selection gives an empty string.
                selectedItems = spnLimit.getSelectedItems();
                String lmtType = spnAction.getSelectedItem().toString().trim();
                String client = "";
                for (int m = 0; m < selectedItems.size(); m++) {
                    client = client + ((Item) selectedItems.get(m)).getNode2() + "|"
                            + ((Item) selectedItems.get(m)).getNode3() + "~";
                }
                // The amount is checked in order: empty, then not above zero. "0" and "-5" show an
                // alert; a non-numeric value makes parseDouble throw, the outer catch absorbs it,
                // and no request is sent.
                String amt = edtAmt.getText().toString().trim();

                if (amt.trim().equals("")) {
                    AlertDialog alertDialog = new AlertDialog.Builder(getContext(), R.style.MyAlertDialogTheme).create();
                    alertDialog.setTitle("Alert");
                    alertDialog.setCancelable(false);
                    alertDialog.setMessage("Limit Amount cannot be left Empty");

                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // The reset value 0.00 still fails the greater-than-zero check, so the
                            // user must enter a new amount.
                            edtAmt.setText("0.00");
                        }
                    });
                    alertDialog.show();

                } else if (Double.parseDouble(amt) <= 0) {
                    AlertDialog alertDialog = new AlertDialog.Builder(getContext(), R.style.MyAlertDialogTheme).create();
                    alertDialog.setTitle("Alert");
                    alertDialog.setCancelable(false);
                    alertDialog.setMessage("Limit Amount should be greater than zero");

                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            edtAmt.setText("0.00");
                        }
                    });
                    alertDialog.show();
                } else {
                    // Four '#'-separated fields, later unpacked by ServiceCall in the same order.
                    Constants.UIdata = Constants.selClientCode + "#" + client + "#" + amt + "#" + lmtType;
                    basic.start();
                    try {
                        // Blocks all touch on the window until one of the reply paths clears the
                        // flag.
                        getActivity().getWindow().setFlags(
                                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    } catch (Exception e) {
                        e.getMessage();
                    }
                    // ServiceCall builds the request on the main thread; only the network call
                    // moves to a worker.
                    ServiceCall();
                }
            }catch (Exception uu){
                uu.getMessage();
            }

		}
    }
}
