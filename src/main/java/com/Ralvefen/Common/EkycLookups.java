/*
 * Fetches the lookup lists for an eKYC onboarding screen (countries, states, cities, occupations,
 * bank branches by IFSC code and similar) from a SOAP web service, and returns the raw reply text
 * for the caller to parse. Each public method hides the soft keyboard, builds a fixed array of
 * named ksoap2 PropertyInfo parameters from Constants (one group of methods sends the LD login
 * fields, another the CCM ones), and hands it to initiateServiceCall. initiateServiceCall calls
 * AndroidUtils.callWebService and passes the reply to fileHandler, which keeps only replies
 * starting with "99~" and schedules the host window to accept touches again. Callers get either
 * that "99~" reply or an empty string, never an exception, except from DeleteFile.
 */
package com.Ralvefen.Common;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import org.ksoap2.serialization.PropertyInfo;

/**
 * Holds no cache: every call goes to the service again, and the only state kept between calls is
 * the last reply in resp.
 */
public class EkycLookups
{
    /**
     * The screen whose window flags are cleared after a reply and whose focused view is used to
     * hide the keyboard; the constructor guarantees it is non-null.
     */
    public final Activity activity;
    /**
     * Set to each reply that reaches fileHandler, including error texts, before any filtering, so
     * it holds the most recent raw reply.
     */
    private String resp;
    /**
     * Checked in initiateServiceCall: only when it differs from "stop" is the reply handed to
     * fileHandler, otherwise the call yields "".
     */
    public final String state = "";

    /**
     * Binds the helper to one Activity for its whole life; every request method reads its window
     * and input service.
     */
    public EkycLookups(Activity activity)
    {
        // Failing fast here means the later activity.getWindow() and getSystemService calls never
        // meet a null activity through this field.
        if (activity == null)
        {
            throw new IllegalArgumentException("Activity cannot be null");
        }
        this.activity = activity;
    }

    /**
     * Turns a raw service reply into the value the public methods return: "" for transport errors,
     * empty replies and any reply without the success prefix, and the untouched reply when it
     * starts with "99~". For example "java.net.SocketTimeoutException" gives "", "00~No data"
     * gives "" but still re-enables touches, and "99~IN|India" is returned as is.
     */
    private String fileHandler(String response)
    {
        try
        {
            // Stored before any test so the last reply stays readable even when the method then
            // returns "".
            resp = response;
            // Transport failures (timeout, unresolved host, blank reply, the HTTP 500 message)
            // return at once, before the touch-unblocking post below, so the window flag is left
            // as it was for them.
            if ((response.equals("java.net.SocketTimeoutException")) || (response.trim().contains("No address associated with hostname")) || (response.trim().equals("")) || (response.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500")))
            {
                return "";
            }
            else if ((response.trim().equals("")) || (response.trim().equals("java.net.SocketTimeoutException")) || (response.trim().contains("No address associated with hostname")))
            {
                return "";
            }
            else
            {
                // Posting to the main Looper lets this run from whatever thread made the network
                // call, since window flags must be changed on the UI thread; the 50 ms delay lets
                // the reply be handled before touches come back.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (activity != null && activity.getWindow() != null)
                        {
                            // Clearing FLAG_NOT_TOUCHABLE lets the screen take touches again.
                            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }
                    }
                }, 50L);

                // The leading "99~" is the success marker; the reply is returned with the prefix
                // still on it, so callers strip it themselves. Leading spaces are ignored by the
                // test because of trim().
                if (response.trim().startsWith("99~"))
                {
                    return response;
                }
                else
                {
                    // Any other non-error reply, such as a server message without the prefix, is
                    // reported as "" just like a failure.
                    return "";

                }

            }
        }
        catch (Exception e)
        {
            // Reached, for example, when response is null and the first equals call throws;
            // touches are then re-enabled after 10 ms and the method falls through to return "".
            String errorMessage = e.getMessage();
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    if (activity != null && activity.getWindow() != null)
                    {
                        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                }
            }, 10L);
        }
        // Only the exception path gets here; every branch of the try returns on its own.
        return "";
    }

    /**
     * Runs one SOAP method by name with the prepared parameters and returns fileHandler's filtered
     * result; methodName must match an operation the service exposes, and the names set on params
     * must match that operation's argument names.
     */
    private String initiateServiceCall(String methodName, PropertyInfo[] params)
    {
        try
        {
            // Blocking network call; the public methods therefore return only once the reply is
            // in, so callers decide which thread they run on.
            String response = AndroidUtils.callWebService(methodName, params);

            Message msg = new Message();
            msg.obj = response;

            // When state equals "stop" the reply is dropped and the method ends with "", without
            // touching the window flags.
            if (!state.equals("stop"))
            {
                return fileHandler(response);
            }
        }
        catch (Exception e)
        {
            // Any failure in the call is swallowed: touches are re-enabled right away on the
            // current thread, not via a Handler, and "" is returned.
            e.getMessage();
            if (activity != null && activity.getWindow() != null)
            {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        }
        // Also the result when state is "stop", so callers cannot tell a stopped call from a
        // failed one.
        return "";
    }

    /**
     * Requests the address-proof document list with the LD credential set; returns the "99~" reply
     * or "".
     */
    public String ServiceCallAddressproofdetails()
    {

        // getCurrentFocus() may be null when no view has focus; the resulting NullPointerException
        // is caught here so the request still goes out.
        try
        {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
        }
        catch (Exception e)
        {
            String errorMessage = e.getMessage();
        }

        // Each value stays null if its AESUtils.et call throws, and a null is then sent as the
        // parameter value rather than stopping the request; clientcode is filled but not placed in
        // the parameters.
        String uid = null, pwd = null, clientcode = null;

        // Each conversion sits in its own try so one failure does not leave the others unset.
        try {
            uid = AESUtils.et(Constants.LD_UID).trim();
        } catch (Exception e) {

        }
        try {
            pwd = AESUtils.et(Constants.LD_PWD).trim();
        } catch (Exception e) {

        }
        try {
            clientcode = AESUtils.et(Constants.selClientCode).trim();
        } catch (Exception e) {

        }

        // The array length must equal the number of slots filled below: adding a parameter without
        // enlarging it throws ArrayIndexOutOfBoundsException, and an extra unfilled slot would go
        // out without a name.
        PropertyInfo m_pi[] = new PropertyInfo[]{
                new PropertyInfo(),
                new PropertyInfo(),
                new PropertyInfo(),
                new PropertyInfo(),
                new PropertyInfo(),
                new PropertyInfo(),
        };
        // The six LD fields (data string, user, password, firm number, financial year, branch) are
        // the common header shared by the LD-based lookups in this class.
        m_pi[0].setName("lcDataString");
        m_pi[0].setValue(Constants.LD_ConStr);

        m_pi[1].setName("lcUserName");
        m_pi[1].setValue(uid);

        m_pi[2].setName("lcPassword");
        m_pi[2].setValue(pwd);

        m_pi[3].setName("lcFirmNumber");
        m_pi[3].setValue(Constants.ConLDFirmNum);

        m_pi[4].setName("lcFinancialYear");
        m_pi[4].setValue(Constants.ConLDFinYrs);

        m_pi[5].setName("lcBranchId");
        m_pi[5].setValue(Constants.ConBranchId);

        // The operation name string is what selects the server-side list; the parameters alone do
        // not.
        return initiateServiceCall("getAddressproofdetails", m_pi);
    }

    /**
     * Same LD header as the address-proof call, sent to the country master operation; its reply
     * supplies the country value later passed to ServiceCallState and ServiceCallCity.
     */
    public String ServiceCallCountry()
    {
        // Unlike ServiceCallResidentialStatus this does not test getCurrentFocus() first and
        // relies on the catch when nothing is focused.
        try
        {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
        }
        catch (Exception e)
        {
            String errorMessage = e.getMessage();
        }

        String uid = null, pwd = null, clientcode = null;

        try
        {
            uid = AESUtils.et(Constants.LD_UID).trim();
        }
        catch (Exception e)
        {
        }
        try
        {
            pwd = AESUtils.et(Constants.LD_PWD).trim();
        }
        catch (Exception e)
        {
        }
        try
        {
            clientcode = AESUtils.et(Constants.selClientCode).trim();
        }
        catch (Exception e)
        {

        }

        PropertyInfo m_pi[] = new PropertyInfo[]{
                new PropertyInfo(),
                new PropertyInfo(),
                new PropertyInfo(),
                new PropertyInfo(),
                new PropertyInfo(),
                new PropertyInfo(),
        };

        m_pi[0].setName("lcDataString");
        m_pi[0].setValue(Constants.LD_ConStr);

        m_pi[1].setName("lcUserName");
        m_pi[1].setValue(uid);

        m_pi[2].setName("lcPassword");
        m_pi[2].setValue(pwd);

        m_pi[3].setName("lcFirmNumber");
        m_pi[3].setValue(Constants.ConLDFirmNum);

        m_pi[4].setName("lcFinancialYear");
        m_pi[4].setValue(Constants.ConLDFinYrs);

        m_pi[5].setName("lcBranchId");
        m_pi[5].setValue(Constants.ConBranchId);

        // Returns "" on any failure, so an empty string cannot be told apart from a failed call
        // here.
        return initiateServiceCall("getCountrymasterdetails", m_pi);
    }

    /**
     * Nationality list, built the same way as the country request with only the operation name
     * changed.
     */
    public String ServiceCallNationality()
    {
        try
        {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
        }
        catch (Exception e)
        {
            String errorMessage = e.getMessage();
        }
        String uid = null, pwd = null, clientcode = null;
        try
        {
            uid = AESUtils.et(Constants.LD_UID).trim();
        }
        catch (Exception e)
        {

        }
        try
        {
            pwd = AESUtils.et(Constants.LD_PWD).trim();
        }
        catch (Exception e)
        {

        }
        try
        {
            clientcode = AESUtils.et(Constants.selClientCode).trim();
        }
        catch (Exception e)
        {

        }

        PropertyInfo m_pi[] = new PropertyInfo[]{
                new PropertyInfo(),
                new PropertyInfo(),
                new PropertyInfo(),
                new PropertyInfo(),
                new PropertyInfo(),
                new PropertyInfo(),
        };
        m_pi[0].setName("lcDataString");
        m_pi[0].setValue(Constants.LD_ConStr);

        m_pi[1].setName("lcUserName");
        m_pi[1].setValue(uid);

        m_pi[2].setName("lcPassword");
        m_pi[2].setValue(pwd);

        m_pi[3].setName("lcFirmNumber");
        m_pi[3].setValue(Constants.ConLDFirmNum);

        m_pi[4].setName("lcFinancialYear");
        m_pi[4].setValue(Constants.ConLDFinYrs);

        m_pi[5].setName("lcBranchId");
        m_pi[5].setValue(Constants.ConBranchId);

        // Same six-field LD header; no filter parameter is sent, so the whole list is requested.
        return initiateServiceCall("getNationality", m_pi);
    }

    /**
     * Occupation list; differs from the plain LD lookups by a seventh, empty tcOccupation
     * argument.
     */
    public String ServiceCallOccupation()
    {
        try
        {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
        }
        catch (Exception e)
        {
            String errorMessage = e.getMessage();
        }
        String uid = null, pwd = null, clientcode = null;
        try
        {
            uid = AESUtils.et(Constants.LD_UID).trim();
        }
        catch (Exception e)
        {

        }
        try
        {
            pwd = AESUtils.et(Constants.LD_PWD).trim();
        }
        catch (Exception e)
        {

        }
        try
        {
            clientcode = AESUtils.et(Constants.selClientCode).trim();
        }
        catch (Exception e)
        {

        }

        // Seven slots here because of the extra tcOccupation argument at index 6.
        PropertyInfo m_pi[] = new PropertyInfo[]{
                new PropertyInfo(),
                new PropertyInfo(),
                new PropertyInfo(),
                new PropertyInfo(),
                new PropertyInfo(),
                new PropertyInfo(),
                new PropertyInfo()
        };
        m_pi[0].setName("lcDataString");
        m_pi[0].setValue(Constants.LD_ConStr);

        m_pi[1].setName("lcUserName");
        m_pi[1].setValue(uid);

        m_pi[2].setName("lcPassword");
        m_pi[2].setValue(pwd);

        m_pi[3].setName("lcFirmNumber");
        m_pi[3].setValue(Constants.ConLDFirmNum);

        m_pi[4].setName("lcFinancialYear");
        m_pi[4].setValue(Constants.ConLDFinYrs);

        m_pi[5].setName("lcBranchId");
        m_pi[5].setValue(Constants.ConBranchId);

        // Sent as an empty string rather than left out; the operation's argument list includes it.
        m_pi[6].setName("tcOccupation");
        m_pi[6].setValue("");

        return initiateServiceCall("getKraOccupation", m_pi);
    }

    /**
     * Residential-status list with the LD header; this method checks for a focused view before
     * hiding the keyboard instead of relying on the catch.
     */
    public String ServiceCallResidentialStatus()
    {
        try
        {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

            // With no focused view there is no window token to pass, so the keyboard step is
            // skipped and the request continues.
            if (activity.getCurrentFocus() != null)
            {
                inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
            }
        }
        catch (Exception e)
        {
            String errorMessage = e.getMessage();
        }
        String uid = null, pwd = null, clientcode = null;
        try
        {
            uid = AESUtils.et(Constants.LD_UID).trim();
        }
        catch (Exception e)
        {

        }
        try
        {
            pwd = AESUtils.et(Constants.LD_PWD).trim();
        }
        catch (Exception e)
        {

        }
        try
        {
            clientcode = AESUtils.et(Constants.selClientCode).trim();
        }
        catch (Exception e)
        {

        }

        PropertyInfo m_pi[] = new PropertyInfo[]{
                new PropertyInfo(),
                new PropertyInfo(),
                new PropertyInfo(),
                new PropertyInfo(),
                new PropertyInfo(),
                new PropertyInfo(),
        };
        m_pi[0].setName("lcDataString");
        m_pi[0].setValue(Constants.LD_ConStr);

        m_pi[1].setName("lcUserName");
        m_pi[1].setValue(uid);

        m_pi[2].setName("lcPassword");
        m_pi[2].setValue(pwd);

        m_pi[3].setName("lcFirmNumber");
        m_pi[3].setValue(Constants.ConLDFirmNum);

        m_pi[4].setName("lcFinancialYear");
        m_pi[4].setValue(Constants.ConLDFinYrs);

        m_pi[5].setName("lcBranchId");
        m_pi[5].setValue(Constants.ConBranchId);

        return initiateServiceCall("getResidentialstatus", m_pi);
    }

    /**
     * State list filtered by the given country, normally a value taken from the ServiceCallCountry
     * reply; a null country is sent as a null value.
     */
    public String ServiceCallState(String country)
    {
        try
        {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
        }
        catch (Exception e)
        {
            String errorMessage = e.getMessage();
        }

        String uid = null, pwd = null, clientcode = null;

        try
        {
            uid = AESUtils.et(Constants.LD_UID).trim();
        }
        catch (Exception e)
        {

        }
        try
        {
            pwd = AESUtils.et(Constants.LD_PWD).trim();
        }
        catch (Exception e)
        {

        }
        try
        {
            clientcode = AESUtils.et(Constants.selClientCode).trim();
        }
        catch (Exception e)
        {

        }

        PropertyInfo m_pi[] = new PropertyInfo[]{
                new PropertyInfo(),
                new PropertyInfo(),
                new PropertyInfo(),
                new PropertyInfo(),
                new PropertyInfo(),
                new PropertyInfo(),
                new PropertyInfo()
        };
        m_pi[0].setName("lcDataString");
        m_pi[0].setValue(Constants.LD_ConStr);

        m_pi[1].setName("lcUserName");
        m_pi[1].setValue(uid);

        m_pi[2].setName("lcPassword");
        m_pi[2].setValue(pwd);

        m_pi[3].setName("lcFirmNumber");
        m_pi[3].setValue(Constants.ConLDFirmNum);

        m_pi[4].setName("lcFinancialYear");
        m_pi[4].setValue(Constants.ConLDFinYrs);

        m_pi[5].setName("lcBranchId");
        m_pi[5].setValue(Constants.ConBranchId);

        // The filter goes last, after the six LD header fields, making seven parameters in all.
        m_pi[6].setName("tcCountry");
        m_pi[6].setValue(country);

        return initiateServiceCall("getStatemasterdetails", m_pi);
    }

    /**
     * City list filtered by both country and state; the state argument here is a local parameter
     * and is distinct from the state field checked in initiateServiceCall.
     */
    public String ServiceCallCity(String country, String state)
    {
        try {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
        } catch (Exception e) {
            String errorMessage = e.getMessage();
        }

        // Only the user and password conversions are made here; there is no client code step in
        // this method.
        String uid = null, pwd = null;

        try {
            uid = AESUtils.et(Constants.LD_UID).trim();
        } catch (Exception e) {

        }
        try {
            pwd = AESUtils.et(Constants.LD_PWD).trim();
        } catch (Exception e) {

        }

        PropertyInfo m_pi[] = new PropertyInfo[]{
                new PropertyInfo(),
                new PropertyInfo(),
                new PropertyInfo(),
                new PropertyInfo(),
                new PropertyInfo(),
                new PropertyInfo(),
                new PropertyInfo(),
                new PropertyInfo()
        };
        m_pi[0].setName("lcDataString");
        m_pi[0].setValue(Constants.LD_ConStr);

        m_pi[1].setName("lcUserName");
        m_pi[1].setValue(uid);

        m_pi[2].setName("lcPassword");
        m_pi[2].setValue(pwd);

        m_pi[3].setName("lcFirmNumber");
        m_pi[3].setValue(Constants.ConLDFirmNum);

        m_pi[4].setName("lcFinancialYear");
        m_pi[4].setValue(Constants.ConLDFinYrs);

        m_pi[5].setName("lcBranchId");
        m_pi[5].setValue(Constants.ConBranchId);

        m_pi[6].setName("tcCountry");
        m_pi[6].setValue(country);

        // Eight parameters: the LD header, then tcCountry at index 6 and tcState at index 7.
        m_pi[7].setName("tcState");
        m_pi[7].setValue(state);

        return initiateServiceCall("getCitymasterdetails", m_pi);
    }

    /**
     * Bank branch lookup by IFSC code; uses the CCM credential fields instead of the LD user and
     * password.
     */
    public String ServiceCallBankDetails(String tcIfSCcode)
    {
        try
        {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
        }
        catch (Exception e)
        {

        }
        // The keyboard failure is ignored silently here; the request is built the same way
        // regardless.
        PropertyInfo m_pi[] = new PropertyInfo[]{
                new PropertyInfo(),
                new PropertyInfo(),
                new PropertyInfo(),
                new PropertyInfo(),
                new PropertyInfo(),
                new PropertyInfo(),
                new PropertyInfo()
        };
        // The IFSC code leads the argument list, and these argument names use the "tc" prefix
        // instead of the LD "lc" names.
        m_pi[0].setName("tcIfSCcode");
        m_pi[0].setValue(tcIfSCcode);

        m_pi[1].setName("tcFirmnumber");
        m_pi[1].setValue(Constants.ConLDFirmNum);

        m_pi[2].setName("tcFinancialYear");
        m_pi[2].setValue(Constants.ConLDFinYrs);

        m_pi[3].setName("tcBranchId");
        // Trimmed, unlike most other methods; this call sits outside any try, so a null
        // ConBranchId would throw out of the method to the caller.
        m_pi[3].setValue(Constants.ConBranchId.trim());

        // CCM data string, user and password come straight from Constants without passing through
        // AESUtils.et.
        m_pi[4].setName("lcCCMDataString");
        m_pi[4].setValue(Constants.CCMDataString);

        m_pi[5].setName("lcCCMUserName");
        m_pi[5].setValue(Constants.CCMUserName);

        m_pi[6].setName("lcCCMPassword");
        m_pi[6].setValue(Constants.CCMPassword);

        return initiateServiceCall("getEkycIFSCmaster", m_pi);
    }

    /**
     * Depository participant list; uses the LD credentials but orders them differently, with the
     * data string after the branch id.
     */
    public String ServiceCallDemat()
    {
        try
        {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
        }
        catch (Exception e)
        {
            String errorMsg = e.getMessage();
        }
        String uid = null, pwd = null;
        try
        {
            uid = AESUtils.et(Constants.LD_UID).trim();
        }
        catch (Exception e)
        {

        }
        try
        {
            pwd = AESUtils.et(Constants.LD_PWD).trim();
        }
        catch (Exception e)
        {

        }

        PropertyInfo m_pi[] = new PropertyInfo[]{
                new PropertyInfo(),
                new PropertyInfo(),
                new PropertyInfo(),
                new PropertyInfo(),
                new PropertyInfo(),
                new PropertyInfo(),
                new PropertyInfo()
        };
        // User name is first here; in the other LD lookups lcDataString is first, so parameter
        // order is not shared across these methods.
        m_pi[0].setName("lcUserName");
        m_pi[0].setValue(uid);

        m_pi[1].setName("lcPassword");
        m_pi[1].setValue(pwd);

        m_pi[2].setName("lcFirmNumber");
        m_pi[2].setValue(Constants.ConLDFirmNum);

        m_pi[3].setName("lcFinancialYear");
        m_pi[3].setValue(Constants.ConLDFinYrs);

        m_pi[4].setName("lcBranchId");
        m_pi[4].setValue(Constants.ConBranchId);

        // Same LD data string as the other lookups, only moved to index 5.
        m_pi[5].setName("lcDataString");
        m_pi[5].setValue(Constants.LD_ConStr);

        // Empty tcDpid is sent, passing no specific participant id to the operation.
        m_pi[6].setName("tcDpid");
        m_pi[6].setValue("");

        return initiateServiceCall("getDPMaster", m_pi);
    }

    /**
     * Asks the service to delete a file identified by Constants.FilePath, after that value goes
     * through AESUtils.et; the filename argument is not read.
     */
    public String DeleteFile(String filename)
    {
        try
        {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

            // Same null-focus guard as ServiceCallResidentialStatus.
            if (activity.getCurrentFocus() != null)
            {
                inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
            }
        }
        catch (Exception e)
        {

        }

        // Starts as "" so the variable is assigned on every path, though a failure below throws
        // instead of sending it.
        String encryptedFilePath = "";

        try
        {
            // FilePath is trimmed before conversion, so surrounding spaces in the stored path do
            // not reach the service.
            encryptedFilePath = AESUtils.et(Constants.FilePath.trim());
        }
        catch (Exception e)
        {
            // Unlike the other methods, a conversion failure here propagates to the caller as a
            // RuntimeException and no request is made.
            throw new RuntimeException(e);
        }


        PropertyInfo m_pi[] = new PropertyInfo[]{
                new PropertyInfo()
        };
        // The only parameter this operation receives; no credentials are sent with it.
        m_pi[0].setName("tcFilename");
        m_pi[0].setValue(encryptedFilePath);


        // Goes through the same filtering, so only a "99~" reply counts as success.
        return initiateServiceCall("Deletefile", m_pi);
    }

    /**
     * Nominee relationship codes, using firm, year and branch plus the CCM credentials; no LD user
     * or password is sent.
     */
    public String ServiceEkycRelationship()
    {
        try
        {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
        }
        catch (Exception e)
        {

        }
        PropertyInfo m_pi[] = new PropertyInfo[]{
                new PropertyInfo(),
                new PropertyInfo(),
                new PropertyInfo(),
                new PropertyInfo(),
                new PropertyInfo(),
                new PropertyInfo(),
                new PropertyInfo(),
        };
        m_pi[0].setName("tcFirmnumber");
        m_pi[0].setValue(Constants.ConLDFirmNum);

        m_pi[1].setName("tcFinancialYear");
        m_pi[1].setValue(Constants.ConLDFinYrs);

        m_pi[2].setName("tcBranchId");
        m_pi[2].setValue(Constants.ConBranchId);

        // Empty relation code, so no single code is named in the request.
        m_pi[3].setName("tnRelationcode");
        m_pi[3].setValue("");

        m_pi[4].setName("lcCCMDataString");
        m_pi[4].setValue(Constants.CCMDataString);

        m_pi[5].setName("lcCCMUserName");
        m_pi[5].setValue(Constants.CCMUserName);

        m_pi[6].setName("lcCCMPassword");
        m_pi[6].setValue(Constants.CCMPassword);

        return initiateServiceCall("getNomineeRelationcode", m_pi);
    }

    /**
     * Annual income bands; adds the LD data string as tcDataString to the CCM-based argument set.
     */
    public String ServiceIncomeDetails()
    {
        try
        {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
        }
        catch (Exception e)
        {

        }
        PropertyInfo m_pi[] = new PropertyInfo[]{
                new PropertyInfo(),
                new PropertyInfo(),
                new PropertyInfo(),
                new PropertyInfo(),
                new PropertyInfo(),
                new PropertyInfo(),
                new PropertyInfo(),
                new PropertyInfo()
        };
        m_pi[0].setName("tcFirmnumber");
        m_pi[0].setValue(Constants.ConLDFirmNum);

        m_pi[1].setName("tcFinancialYear");
        m_pi[1].setValue(Constants.ConLDFinYrs);

        m_pi[2].setName("tcBranchId");
        m_pi[2].setValue(Constants.ConBranchId);

        // Here the LD data string travels under the name tcDataString, not lcDataString as in the
        // LD lookups.
        m_pi[3].setName("tcDataString");
        m_pi[3].setValue(Constants.LD_ConStr);

        // Empty lcAicode, so no single income code is named in the request.
        m_pi[4].setName("lcAicode");
        m_pi[4].setValue("");

        m_pi[5].setName("lcCCMDataString");
        m_pi[5].setValue(Constants.CCMDataString);

        m_pi[6].setName("lcCCMUserName");
        m_pi[6].setValue(Constants.CCMUserName);

        m_pi[7].setName("lcCCMPassword");
        m_pi[7].setValue(Constants.CCMPassword);

        return initiateServiceCall("getAnnualincome", m_pi);
    }

    /**
     * Political-connection options, built the same way as the income request with its own empty
     * filter argument.
     */
    public String ServicePoliticalConnection()
    {
        try
        {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
        }
        catch (Exception e)
        {

        }

        PropertyInfo m_pi[] = new PropertyInfo[]{
                new PropertyInfo(),
                new PropertyInfo(),
                new PropertyInfo(),
                new PropertyInfo(),
                new PropertyInfo(),
                new PropertyInfo(),
                new PropertyInfo(),
                new PropertyInfo()
        };
        m_pi[0].setName("tcFirmnumber");
        m_pi[0].setValue(Constants.ConLDFirmNum);

        m_pi[1].setName("tcFinancialYear");
        m_pi[1].setValue(Constants.ConLDFinYrs);

        m_pi[2].setName("tcBranchId");
        m_pi[2].setValue(Constants.ConBranchId);

        m_pi[3].setName("tcDataString");
        m_pi[3].setValue(Constants.LD_ConStr);

        // Empty filter value, so no single entry is named in the request.
        m_pi[4].setName("lcPoliticalconn");
        m_pi[4].setValue("");

        m_pi[5].setName("lcCCMDataString");
        m_pi[5].setValue(Constants.CCMDataString);

        m_pi[6].setName("lcCCMUserName");
        m_pi[6].setValue(Constants.CCMUserName);

        m_pi[7].setName("lcCCMPassword");
        m_pi[7].setValue(Constants.CCMPassword);

        return initiateServiceCall("getPoliticalconn", m_pi);
    }

    /**
     * Brokerage scheme master; seven parameters, without any filter argument.
     */
    public String ServiceCallBrokerageSchme()
    {
        try
        {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
        }
        catch (Exception e)
        {
            String errorMessage = e.getMessage();
        }
        PropertyInfo m_pi[] = new PropertyInfo[]{
                new PropertyInfo(),
                new PropertyInfo(),
                new PropertyInfo(),
                new PropertyInfo(),
                new PropertyInfo(),
                new PropertyInfo(),
                new PropertyInfo(),
        };
        m_pi[0].setName("tcFirmnumber");
        m_pi[0].setValue(Constants.ConLDFirmNum);

        m_pi[1].setName("tcFinancialYear");
        m_pi[1].setValue(Constants.ConLDFinYrs);

        m_pi[2].setName("tcBranchId");
        m_pi[2].setValue(Constants.ConBranchId);

        m_pi[3].setName("tcDataString");
        m_pi[3].setValue(Constants.LD_ConStr);

        m_pi[4].setName("lcCCMDataString");
        m_pi[4].setValue(Constants.CCMDataString);

        m_pi[5].setName("lcCCMUserName");
        m_pi[5].setValue(Constants.CCMUserName);

        m_pi[6].setName("lcCCMPassword");
        m_pi[6].setValue(Constants.CCMPassword);

        return initiateServiceCall("getBrokSchemeMaster", m_pi);
    }

    /**
     * Address type list; same parameter set and order as the brokerage scheme request, only the
     * operation differs.
     */
    public String ServiceAddressType()
    {
        try
        {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
        }
        catch (Exception e)
        {

        }
        PropertyInfo m_pi[] = new PropertyInfo[]{
                new PropertyInfo(),
                new PropertyInfo(),
                new PropertyInfo(),
                new PropertyInfo(),
                new PropertyInfo(),
                new PropertyInfo(),
                new PropertyInfo(),
        };
        m_pi[0].setName("tcFirmnumber");
        m_pi[0].setValue(Constants.ConLDFirmNum);

        m_pi[1].setName("tcFinancialYear");
        m_pi[1].setValue(Constants.ConLDFinYrs);

        m_pi[2].setName("tcBranchId");
        m_pi[2].setValue(Constants.ConBranchId);

        m_pi[3].setName("tcDataString");
        m_pi[3].setValue(Constants.LD_ConStr);

        m_pi[4].setName("lcCCMDataString");
        m_pi[4].setValue(Constants.CCMDataString);

        m_pi[5].setName("lcCCMUserName");
        m_pi[5].setValue(Constants.CCMUserName);

        m_pi[6].setName("lcCCMPassword");
        m_pi[6].setValue(Constants.CCMPassword);

        return initiateServiceCall("getAddresstype", m_pi);
    }

    /**
     * Document-submission options; the CCM argument set with tcDataString and an empty
     * tcDocSubmissioncode.
     */
    public String ServiceDocsSubmission()
    {
        try
        {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
        }
        catch (Exception e)
        {

        }
        PropertyInfo m_pi[] = new PropertyInfo[]{
                new PropertyInfo(),
                new PropertyInfo(),
                new PropertyInfo(),
                new PropertyInfo(),
                new PropertyInfo(),
                new PropertyInfo(),
                new PropertyInfo(),
                new PropertyInfo()
        };
        m_pi[0].setName("tcFirmnumber");
        m_pi[0].setValue(Constants.ConLDFirmNum);

        m_pi[1].setName("tcFinancialYear");
        m_pi[1].setValue(Constants.ConLDFinYrs);

        m_pi[2].setName("tcBranchId");
        m_pi[2].setValue(Constants.ConBranchId);

        m_pi[3].setName("tcDataString");
        m_pi[3].setValue(Constants.LD_ConStr);

        m_pi[4].setName("tcDocSubmissioncode");
        m_pi[4].setValue("");

        m_pi[5].setName("lcCCMDataString");
        m_pi[5].setValue(Constants.CCMDataString);

        m_pi[6].setName("lcCCMUserName");
        m_pi[6].setValue(Constants.CCMUserName);

        m_pi[7].setName("lcCCMPassword");
        m_pi[7].setValue(Constants.CCMPassword);

        return initiateServiceCall("getDocsubmission", m_pi);
    }

    /**
     * Education codes; same shape as the income and document requests, with an empty
     * lcEducationcode.
     */
    public String ServiceEducationCode()
    {
        try
        {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
        }
        catch (Exception e)
        {

        }
        PropertyInfo m_pi[] = new PropertyInfo[]{
                new PropertyInfo(),
                new PropertyInfo(),
                new PropertyInfo(),
                new PropertyInfo(),
                new PropertyInfo(),
                new PropertyInfo(),
                new PropertyInfo(),
                new PropertyInfo()
        };
        m_pi[0].setName("tcFirmnumber");
        m_pi[0].setValue(Constants.ConLDFirmNum);

        m_pi[1].setName("tcFinancialYear");
        m_pi[1].setValue(Constants.ConLDFinYrs);

        m_pi[2].setName("tcBranchId");
        m_pi[2].setValue(Constants.ConBranchId);

        m_pi[3].setName("tcDataString");
        m_pi[3].setValue(Constants.LD_ConStr);

        m_pi[4].setName("lcEducationcode");
        m_pi[4].setValue("");

        m_pi[5].setName("lcCCMDataString");
        m_pi[5].setValue(Constants.CCMDataString);

        m_pi[6].setName("lcCCMUserName");
        m_pi[6].setValue(Constants.CCMUserName);

        m_pi[7].setName("lcCCMPassword");
        m_pi[7].setValue(Constants.CCMPassword);

        return initiateServiceCall("getEducationcode", m_pi);
    }

    /**
     * Email/mobile family options; the shortest CCM set, with no data string and no filter
     * argument.
     */
    public String ServiceMobileCallFamily()
    {
        try
        {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
        }
        catch (Exception e)
        {

        }
        PropertyInfo m_pi[] = new PropertyInfo[]{
                new PropertyInfo(),
                new PropertyInfo(),
                new PropertyInfo(),
                new PropertyInfo(),
                new PropertyInfo(),
                new PropertyInfo(),
        };
        m_pi[0].setName("tcFirmnumber");
        m_pi[0].setValue(Constants.ConLDFirmNum);

        m_pi[1].setName("tcFinancialYear");
        m_pi[1].setValue(Constants.ConLDFinYrs);

        m_pi[2].setName("tcBranchId");
        // Trimmed like the IFSC request, so a null ConBranchId here would also throw out of the
        // method.
        m_pi[2].setValue(Constants.ConBranchId.trim());

        m_pi[3].setName("lcCCMDataString");
        m_pi[3].setValue(Constants.CCMDataString);

        m_pi[4].setName("lcCCMUserName");
        m_pi[4].setValue(Constants.CCMUserName);

        m_pi[5].setName("lcCCMPassword");
        m_pi[5].setValue(Constants.CCMPassword);

        return initiateServiceCall("getEmailMobileFamily", m_pi);
    }
}
