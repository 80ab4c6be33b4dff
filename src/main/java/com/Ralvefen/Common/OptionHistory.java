/*
 * Sends an OptionHistory request to a SOAP web service on a background thread.
 * ServiceCallOptionHistry fills fifteen named ksoap2 PropertyInfo parameters from the shared
 * Constants login and session fields plus the given menu name, then hands them to
 * initiateSerViceCall. That method gets the response from AndroidUtils.callWebService off the
 * calling thread; a session-expired reply leads to AndroidUtils.sessionAlert, and any other reply
 * goes to fileHandler.
 */
package com.Ralvefen.Common;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.ksoap2.serialization.PropertyInfo;

public class OptionHistory {



    /**
     * The blocking call runs on a new thread, so ServiceCallOptionHistry returns before any
     * response arrives.
     */
    private void initiateSerViceCall(final String methodName, final PropertyInfo[] pInfo) {
        Thread thread= new Thread(new Runnable() {
            public void run() {
                String response = "";
                try {

                    response = AndroidUtils.callWebService(methodName, pInfo);
                    // Only a response starting with this exact text takes this branch; the match
                    // is case-sensitive.
                    if (response.startsWith("01~Session Expired, Please Re-login")) {
                        AndroidUtils.sessionAlert(null);
                    } else {
                        Message msg = new Message();
                        msg.obj = response;
                        fileHandler(response);
                    }
                } catch (Exception e) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            public void run() {

                            }
                        },10);
                }
            }

            private void fileHandler(String response) {
                try {
                    // Responses starting with "99" take a separate branch; both branches post
                    // empty tasks to the main thread.
                    if (response.startsWith("99")) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            public void run() {
                            }
                        },10);
                    } else {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            public void run() {
                            }
                        },10);
                    }
                } catch (Exception e) {
                    String message = e.getMessage();
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        public void run() {
                        }
                    },10);
                }
            }
        });
        thread.start();
    }

    public void ServiceCallOptionHistry(String menuName) {
        PropertyInfo[] snd = new PropertyInfo[15];
        // Every slot gets its own PropertyInfo before a name and value are set on it below.
        for (int param = 0; param < snd.length; param++) {
            snd[param] = new PropertyInfo();
        }
        String etName = null;
        String etPass = null;
        try {
            // If AESUtils.et throws, the value is sent as null instead of the request being
            // dropped; the password below is handled the same way.
            etName = AESUtils.et(Constants.LD_UID).trim();
        } catch (Exception e) {
            etName = null;
        }
        try {
            etPass = AESUtils.et(Constants.LD_PWD).trim();
        } catch (Exception e) {
            etPass = null;
        }
        snd[0].setName("lcUserName");
        snd[0].setValue(etName);
        snd[1].setName("lcPassword");
        snd[1].setValue(etPass);
        snd[2].setName("lcFirmNumber");
        snd[2].setValue(Constants.ConLDFirmNum);
        snd[3].setName("lcOperator");
        // The operator parameter reuses the same transformed user name.
        snd[3].setValue(etName);
        snd[4].setName("lcMenuLevelname");
        snd[4].setValue("Query Data");
        snd[5].setName("lcMenuName");
        snd[5].setValue(menuName);
        snd[6].setName("nAspuniqueid");
        snd[6].setValue(Integer.valueOf(0));
        snd[7].setName("lnAccesedFrom");
        snd[7].setValue(Integer.valueOf(12));
        snd[8].setName("lcLogincomputer");
        snd[8].setValue("Mobile");
        snd[9].setName("lcDataString");
        snd[9].setValue(Constants.LD_ConStr);
        snd[10].setName("lcFinancialYear");
        snd[10].setValue(Constants.ConLDFinYrs);
        snd[11].setName("lcBranchId");
        snd[11].setValue(Constants.ConBranchId);
        snd[12].setName("lcLoginDate");
        snd[12].setValue(Constants.ConTodayDate);
        snd[13].setName("lcClientcode");
        snd[13].setValue("");
        snd[14].setName("lbcallingfromfront");
        // Numbers and flags are passed as boxed objects because PropertyInfo.setValue takes an
        // Object.
        snd[14].setValue(Boolean.valueOf(true));
        initiateSerViceCall("OptionHistory", snd);
    }
}
