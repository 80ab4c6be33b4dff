/*
 * Shows a client's extra-detail rows (exchange, segment, description, percentage, minimum,
 * maximum), parsed from the JSON text held in Constants.ClmExtraDetails, and then reports the view
 * to the OptionHistory web service. In onCreate, the screen starts a loader, creates a main-thread
 * handler and starts a worker thread. That thread runs jsonParsing, which fills the shared
 * extraDetails list and sends message 1, and the handler then binds the list to the ListView.
 * Afterwards ServiceCallOptionHistry builds ksoap2 properties, and initiateSerViceCall sends them
 * on another thread, with outcomes shown as toasts posted to the main looper. A popup menu offers
 * navigation, and restartApp relaunches the app when a recreated activity has lost its session.
 */
package com.Ralvefen.BranchMbos;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.Ralvefen.Common.AESUtils;
import com.Ralvefen.Common.AndroidUtils;
import com.Ralvefen.Common.Constants;
import com.Ralvefen.CustomAdapter.CustDAdaClmExtraDet;
import com.Ralvefen.CustomAdapter.ExtraDetGetset;
import com.victor.loading.rotate.RotateLoading;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

public class ClientMasterExtraDetails extends AppCompatActivity {
   public RotateLoading loadingView;
   public String MyPREFERENCES="LoginPref";
   public ListView extraList;
   /**
    * Holds ExtraDetGetset rows. jsonParsing replaces it on a worker thread, and the handler reads
    * it on the main thread once message 1 arrives.
    */
   public ArrayList extraDetails;
   /**
    * Stays null until onCreate assigns it. jsonParsing calls sendEmptyMessage on it, so parsing
    * must start only after this field is set, as onCreate does by starting its thread afterwards.
    */
   public Handler handler=null;
   /**
    * Always gives six decimals, so 12.5 becomes "12.500000". The decimal separator follows the
    * device's default locale.
    */
   public final DecimalFormat percentFormat = new DecimalFormat("0.000000");
   /**
    * Picks the light or dark colour trio from Constants.isDarkMOdeOn and applies it at angle 270
    * to parentLayout. It needs setContentView to have run first, because it uses findViewById.
    */
   private void designSettings() {
      if(!Constants.isDarkMOdeOn){
         AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout),Constants.lightthemeStartColor, Constants.lightthemeMiddleColor, Constants.lightthemeEndColor, 270);
      }else {
         AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout),Constants.darkthemeStartColor, Constants.darkthemeMiddleColor, Constants.darkthemeEndColor, 270);
      }

   }

   /**
    * Runs the web call on a new thread so the main thread is never blocked. Every user-visible
    * result is posted to the main looper, because toasts must be shown from the UI thread.
    */
   private void initiateSerViceCall(final String method, final PropertyInfo[] arrayProperties) {
      new Thread(new Runnable() {
         @Override
         public void run() {
            try {
               String result = AndroidUtils.callWebService(method, arrayProperties);
               // A session-expired reply only raises the session alert and skips fileHandler. Any
               // other reply is judged by its prefix in fileHandler.
               if (result.startsWith("01~Session Expired, Please Re-login")) {
                  AndroidUtils.sessionAlert(com.Ralvefen.BranchMbos.ClientMasterExtraDetails.this);
               } else {
                  Message msg = new Message();
                  msg.obj = result;
                  fileHandler(result);
               }
            } catch (Exception e) {
               // Catches any exception from the call or from the prefix check, and shows a generic
               // toast after 10 ms.
               new Handler(Looper.getMainLooper()).postDelayed(
                       new Runnable() {
                          public void run() {
                             Toast.makeText(com.Ralvefen.BranchMbos.ClientMasterExtraDetails.this, "Something went Wrong Please Try Later", Toast.LENGTH_SHORT).show();

                          }
                       }, 10);
            }
         }

         // A reply starting with "99" counts as success, and the runnable it posts does nothing,
         // so success shows no feedback. Any other prefix, for example "01~...", shows the failure
         // toast.
         private void fileHandler(final String result) {
            try {
               if (result.startsWith("99"))
               {
                  new Handler(Looper.getMainLooper()).postDelayed(
                          new Runnable() {
                             public void run() {
                             }
                          }, 10);
               } else {
                  new Handler(Looper.getMainLooper()).postDelayed(
                          new Runnable() {
                             public void run() {
                                Toast.makeText(com.Ralvefen.BranchMbos.ClientMasterExtraDetails.this, "Option History Failed", Toast.LENGTH_SHORT).show();

                             }
                          }, 10);

               }
            } catch (Exception e) {
               e.getMessage();
               new Handler(Looper.getMainLooper()).postDelayed(
                       new Runnable() {
                          public void run() {
                             Toast.makeText(com.Ralvefen.BranchMbos.ClientMasterExtraDetails.this, e.getMessage(), Toast.LENGTH_LONG).show();
                          }
                       }, 10);
            }
         }

      }).start();
   }
   /**
    * Expects a JSON object with a "GT" array and turns each element into one ExtraDetGetset. A
    * non-empty array ends with message 1 to the handler, and an empty array ends with a "No Record
    * Found" dialog. It is called from the worker thread in onCreate, so all UI work here is posted
    * or sent to the main thread.
    */
   private void jsonParsing(String result)
   {
      try {
         JSONObject firstObjet = new JSONObject(result);
         // A missing "GT" key throws into the catch below, which stops the loader and shows a
         // toast.
         JSONArray responseData=firstObjet.getJSONArray("GT");
         // Each call makes a new list, so earlier rows are replaced rather than appended to.
         extraDetails= new ArrayList<>();
         if(responseData.length()!=0) {
            for (int i = 0; i <responseData.length(); i++) {
               ExtraDetGetset extraObj = new ExtraDetGetset();
               JSONObject obj=responseData.getJSONObject(i);
               // Every field follows the same rule: a missing key, a value that is blank after
               // trimming, or the text "null" gets a default. Text fields default to "", and
               // numeric fields default to "0.00". Values that are kept are stored trimmed.
               if (obj.has("CEXCHANGE") && !obj.getString("CEXCHANGE").trim().equals("") && !obj.getString("CEXCHANGE").equals("null") && !obj.getString("CEXCHANGE").equals(null)) {
                  extraObj.set_Exch(obj.getString("CEXCHANGE").trim());
               } else {
                  extraObj.set_Exch("");
               }
               if (obj.has("CSEGMENT") && !obj.getString("CSEGMENT").trim().equals("") && !obj.getString("CSEGMENT").equals("null") && !obj.getString("CSEGMENT").equals(null)) {
                  extraObj.set_Segment(obj.getString("CSEGMENT").trim());
               } else {
                  extraObj.set_Segment("");
               }
               if (obj.has("CDESCRIPTION") && !obj.getString("CDESCRIPTION").trim().equals("") && !obj.getString("CDESCRIPTION").equals("null") && !obj.getString("CDESCRIPTION").equals(null)) {
                  extraObj.set_Description(obj.getString("CDESCRIPTION").trim());
               } else {
                  extraObj.set_Description("");
               }

               if (obj.has("NPERCENTAGE") && !obj.getString("NPERCENTAGE").trim().equals("") && !obj.getString("NPERCENTAGE").equals("null") && !obj.getString("NPERCENTAGE").equals(null)) {
                  // The text is parsed and then reformatted, so " 0.25 " becomes "0.250000".
                  // Non-numeric text throws NumberFormatException, which abandons the whole list
                  // and drops into the catch below.
                  extraObj.set_percentage(percentFormat.format(Double.parseDouble(obj.getString("NPERCENTAGE").trim())));
               } else {
                  extraObj.set_percentage("0.00");
               }

               if (obj.has("NMINIMUM") && !obj.getString("NMINIMUM").trim().equals("") && !obj.getString("NMINIMUM").equals("null") && !obj.getString("NMINIMUM").equals(null)) {
                  // Unlike the percentage, the minimum and maximum are kept as trimmed text and
                  // are not reformatted, so "100" stays "100".
                  extraObj.set_min(obj.getString("NMINIMUM").trim());
               } else {
                  extraObj.set_min("0.00");
               }

               if (obj.has("NMAXIMUM") && !obj.getString("NMAXIMUM").trim().equals("") && !obj.getString("NMAXIMUM").equals("null") && !obj.getString("NMAXIMUM").equals(null)) {
                  extraObj.set_max(obj.getString("NMAXIMUM").trim());
               } else {
                  extraObj.set_max("0.00");
               }

               extraDetails.add(extraObj);
            }
            // Sent only after every row has been added, so the handler never binds a half-built
            // list.
            handler.sendEmptyMessage(1);
         }
         else
         {
            // Shown after a 1000 ms delay. The loader keeps spinning until OK is pressed, and
            // touching outside the dialog does not dismiss it.
            new Handler(Looper.getMainLooper()).postDelayed(
                    new Runnable() {
                       public void run() {
                          final AlertDialog msg;
                          AlertDialog.Builder builder = new AlertDialog.Builder(ClientMasterExtraDetails.this, R.style.MyAlertDialogTheme);
                          msg=builder.create();
                          msg.setTitle("Alert");
                          msg.setCanceledOnTouchOutside(false);
                          msg.setMessage("No Record Found");
                          msg.setButton("OK",
                                  new DialogInterface.OnClickListener() {
                                     public void onClick(DialogInterface dialog, int whichButton) {

                                        loadingView.stop();
                                     }
                                  });
                          msg.show();

                       }
                    }, 1000);
         }
      } catch (Exception e) {
         e.getMessage();
         new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
               loadingView.stop();
               Toast.makeText(ClientMasterExtraDetails.this, "Something went wrong.Please try Again Later", Toast.LENGTH_SHORT).show();
            }
         });
      }
   }

   /**
    * If the package manager returns no launch intent, this returns without starting anything or
    * ending the process. Otherwise it starts the launch activity with CLEAR_TOP and then ends the
    * current process, so the new launch begins with freshly initialised static state.
    */
   public static void restartApp(Context context) {
      PackageManager pm = context.getPackageManager();
      Intent intent = pm.getLaunchIntentForPackage(context.getPackageName());
      if (intent == null)
         return;
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      context.startActivity(intent);
      killCurrentProcess();

   }

   private static void killCurrentProcess() {
      Process.killProcess(Process.myPid());
      System.exit(10);
   }

   @Override
   public boolean onCreateOptionsMenu(Menu menu) {

      this.getMenuInflater().inflate(R.menu.menu_main, menu);
      return true;
   }

   /**
    * Clearing first lets repeated calls avoid duplicate items. The menu_main resource must contain
    * both loginName and refrr, because the findItem results are used without checks. The result
    * comes from the superclass's onPrepareOptionsMenu.
    */
   public boolean prepareUserMenu(Menu menu) {
      menu.clear();
      this.getMenuInflater().inflate(R.menu.menu_main, menu);
      MenuItem logMenu = menu.findItem(R.id.loginName);
      menu.findItem(R.id.refrr).setVisible(false);
      logMenu.setTitle("Welcome " + Constants.LD_UID);

      return super.onPrepareOptionsMenu(menu);

   }

   public void showPopup(View anchorView) {
      PopupMenu popup = new PopupMenu(this, anchorView);

      popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

         public boolean onMenuItemClick(MenuItem item) {
            // The "menus" item opens MenusActivity and "submenus" opens SearchMenus, both with
            // CLEAR_TOP. Any other item does nothing, and the listener returns false in every
            // case.
            if (item.getItemId() == R.id.menus) {

               Intent locateUsIntent = new Intent(ClientMasterExtraDetails.this, MenusActivity.class);
               locateUsIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
               startActivity(locateUsIntent); }
            else if(item.getItemId() == R.id.submenus)
            {
               Intent locateUsIntent = new Intent(ClientMasterExtraDetails.this, SearchMenus.class);
               locateUsIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
               startActivity(locateUsIntent);

            }

            return false;
         }
      });

      MenuInflater inflater = popup.getMenuInflater();
      inflater.inflate(R.menu.menu_main, popup.getMenu());
      // The menu is inflated once here and again inside prepareUserMenu after clearing, so
      // the items appear only once.
      prepareUserMenu(popup.getMenu());
      popup.show();
   }
   /**
    * When the activity is recreated, onCreate receives this bundle as non-null, and that is the
    * condition for its session and task checks.
    */
   @Override
   public final void onSaveInstanceState(Bundle outState) {
      super.onSaveInstanceState(outState);
      // Save our own state now
      outState.putString("textValue", "App getting crashed");
   }

   /**
    * Builds 15 named properties and sends them as the OptionHistory call. Both credentials go
    * through AESUtils.et, and if that throws, the value stays null and is sent as null. It is
    * called from onCreate's worker thread and starts a further thread of its own.
    */
   public void ServiceCallOptionHistry(String menuHeading)
   {
      String LstUserName=null,LstPassWord=null;
      try{ LstUserName=AESUtils.et(Constants.LD_UID).trim();}catch (Exception e){}
      try{ LstPassWord=AESUtils.et(Constants.LD_PWD).trim();}catch (Exception e){}
      // Set the properties
      PropertyInfo[] arrayProperties = {new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
              new PropertyInfo(),new PropertyInfo(),new PropertyInfo(),new PropertyInfo(),new PropertyInfo(),new PropertyInfo(),new PropertyInfo(),new PropertyInfo(),new PropertyInfo(),new PropertyInfo()};

      // Each index receives a name and value pair. The array length of 15 must be at least the
      // highest index used plus one, or the setName calls throw ArrayIndexOutOfBoundsException.
      arrayProperties[0].setName("lcUserName");
      arrayProperties[0].setValue(LstUserName);
      arrayProperties[1].setName("lcPassword");
      arrayProperties[1].setValue(LstPassWord);
      arrayProperties[2].setName("lcFirmNumber");
      arrayProperties[2].setValue(Constants.ConLDFirmNum);
      arrayProperties[3].setName("lcOperator");
      // The operator field reuses the same processed username value as lcUserName.
      arrayProperties[3].setValue(LstUserName);
      arrayProperties[4].setName("lcMenuLevelname");
      arrayProperties[4].setValue("Query Data");
      arrayProperties[5].setName("lcMenuName");
      arrayProperties[5].setValue(menuHeading);
      arrayProperties[6].setName("nAspuniqueid");
      arrayProperties[6].setValue(0);
      arrayProperties[7].setName("lnAccesedFrom");
      arrayProperties[7].setValue(12);
      arrayProperties[8].setName("lcLogincomputer");
      arrayProperties[8].setValue("Mobile");
      arrayProperties[9].setName("lcDataString");
      arrayProperties[9].setValue(Constants.LD_ConStr);
      arrayProperties[10].setName("lcFinancialYear");
      arrayProperties[10].setValue(Constants.ConLDFinYrs);
      arrayProperties[11].setName("lcBranchId");
      arrayProperties[11].setValue(Constants.ConBranchId);
      arrayProperties[12].setName("lcLoginDate");
      arrayProperties[12].setValue(Constants.ConTodayDate);
      arrayProperties[13].setName("lcClientcode");
      arrayProperties[13].setValue("");
      arrayProperties[14].setName("lbcallingfromfront");
      arrayProperties[14].setValue(true);


      initiateSerViceCall("OptionHistory", arrayProperties);
   }

   /**
    * A static wrapper that runs the given instance's jsonParsing on the caller's thread.
    */
   public static void parseExtraDetails(final ClientMasterExtraDetails instance, final String rawData) {
      instance.jsonParsing(rawData);
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_client_master_extra_details);


      if (savedInstanceState != null) {
         // The activity is being recreated; restart the app if the session is gone
         if(Constants.LD_UID.isEmpty())
         {
            restartApp(ClientMasterExtraDetails.this);
         }
         else {

            // Get the ActivityManager and check the current task
            ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(1);

            if (!runningTasks.isEmpty()) {
               ActivityManager.RunningTaskInfo taskInfo = runningTasks.get(0);

               // Restart when the top activity belongs to another package
               if (!taskInfo.topActivity.getPackageName().equals(getPackageName())) {
                  restartApp(ClientMasterExtraDetails.this);
               }
            }
         }
      }

      // The list view and loader must be looked up before the worker thread starts, because both
      // the handler and jsonParsing use them.
      extraList=(ListView)findViewById(R.id.listExtra);// listView instance
      loadingView=(RotateLoading)findViewById(R.id.basic);
      // Started before any work, the loader spins until message 1 arrives, an alert's OK button is
      // pressed, or a parse error stops it.
      loadingView.start();

      designSettings();
      // The no-argument Handler binds to the looper of the thread that creates it, here the main
      // thread. So handleMessage runs on the UI thread even though jsonParsing sends from a
      // worker.
      handler = new Handler() {
         @Override
         public void handleMessage(Message msg) {

            // Only message 1 is handled, and any other code is ignored.
            if (msg.what == 1) {
               try {
                  loadingView.stop();
                  CustDAdaClmExtraDet adapter = new CustDAdaClmExtraDet(
                          ClientMasterExtraDetails.this, extraDetails);//ArrayList
                  extraList.setAdapter(adapter); // adapter set ListView
               }
               catch (Exception e){

                  // If building or binding the adapter fails, the loader is hidden after 100 ms
                  // instead of being stopped.
                  new Handler(Looper.getMainLooper()).postDelayed(
                          new Runnable() {
                             public void run() {
                                loadingView.setVisibility(View.INVISIBLE);
                             }
                          }, 100);

               }
            }


         }
      };
      // Reads the stored JSON text off the main thread. An empty value shows an alert after 500 ms
      // and makes no service call. Otherwise it parses first and then calls the service with a
      // heading such as "Extra Details for C001" when selClientCode is "C001". The service call
      // still runs after a failed parse, because jsonParsing catches its own errors.
      new Thread() {
         public void run() {
            try {
               String result=Constants.ClmExtraDetails;
               if(result.equals("")) {
                  new Handler(Looper.getMainLooper()).postDelayed(
                          new Runnable() {
                             public void run() {
                                final AlertDialog msg;
                                AlertDialog.Builder builder = new AlertDialog.Builder(ClientMasterExtraDetails.this, R.style.MyAlertDialogTheme);
                                msg=builder.create();
                                msg.setTitle("Alert");
                                msg.setCanceledOnTouchOutside(false);
                                msg.setMessage("Something went wrong.Please try Again Later");
                                msg.setButton("OK",
                                        new DialogInterface.OnClickListener() {
                                           public void onClick(DialogInterface dialog, int whichButton) {

                                              loadingView.stop();
                                           }
                                        });
                                msg.show();

                             }
                          }, 500);


               }
               else {
                  parseExtraDetails(ClientMasterExtraDetails.this, result);
                  ServiceCallOptionHistry("Extra Details for " + Constants.selClientCode);
               }
            }
            catch (Exception ex)
            {
               // Any exception in this thread is discarded, with no message to the user.
               ex.getMessage();
            }
         }
      }.start();
   }
}
