/*
 * Gathers static helpers used across the app's screens: view styling with GradientDrawable and
 * ColorStateList, popups and alert dialogs, root-indicator checks, Base64 and text helpers, file
 * downloads, and the SOAP client callWebService. callWebService builds a ksoap2 envelope and
 * refreshes the shared AuthorizationKey header. Over HTTPS it first compares the server's
 * public-key hash with one taken from a certificate fetched from PathName, and only then makes the
 * call. A reply flagged as compressed goes to decompress, which reads the expected length from the
 * static bytelenght that callWebService sets just before. Most methods swallow exceptions and
 * return an empty or partial string rather than throw.
 */
package com.Ralvefen.Common;

import static com.Ralvefen.Common.Constants.*;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.Ralvefen.BranchMbos.LoginActivity;
import com.Ralvefen.BranchMbos.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.security.MessageDigest;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Inflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.net.ssl.HttpsURLConnection;

import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * All members are static, and shared state lives in static fields at the end of the class and in
 * Constants, so calls from different screens read and write the same values.
 */
@SuppressWarnings({ "unchecked", "unused" })
public class AndroidUtils {

    // Tints the floating button with one colour in every listed state, so pressing or focusing it
    // does not change its look. ColorStateList picks the first row whose states match, and the
    // third row covers the case where the button is neither pressed nor focused.
    public static void FloatymakeButtonGradient(FloatingActionButton myButton, int color) {
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_pressed}, // pressed
                new int[]{android.R.attr.state_focused}, // focused
                new int[]{-android.R.attr.state_pressed, -android.R.attr.state_focused} // default
        };
        int[] colors = new int[]{color, color, color};

        ColorStateList colorStateList = new ColorStateList(states, colors);
        myButton.setBackgroundTintList(colorStateList);
    }
    // Gives the button a left-to-right linear gradient of Color1, Color2 and Color3 with
    // pill-shaped corners and a 5 px border, white when isDarkMOdeOn is set and black otherwise.
    // The text argument is a colour int, not a resource id.
    public static void makeButtonGradient(Button myButton, int Color1, int Color2, int Color3, int text) {
        GradientDrawable viewBg = new GradientDrawable();
        float cornerRadius;
        cornerRadius = 5 * myButton.getResources().getDisplayMetrics().density;
        float strokeWidth = 1 * myButton.getResources().getDisplayMetrics().density;
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        // GradientDrawable clamps the radius to half the smaller side, so 300 px draws fully
        // rounded ends on ordinary buttons.
        gradientDrawable.setCornerRadius(300f);
        gradientDrawable.setColor(Color.WHITE);
        gradientDrawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        if (isDarkMOdeOn) {
            gradientDrawable.setStroke(5, Color.WHITE);
        } else {
            gradientDrawable.setStroke(5, Color.BLACK);
        }
        // setColors replaces the white solid fill set above with this three-colour gradient.
        int[] colors = new int[]{Color1, Color2, Color3};
        gradientDrawable.setColors(colors);
        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        gradientDrawable.setGradientRadius(cornerRadius);

        // Elevation is given in pixels, so 8 casts a smaller shadow on denser screens.
        myButton.setElevation(8);

        myButton.setBackground(gradientDrawable);

        myButton.setTextColor(text);
    }


    // Paints the view with a top-to-bottom blend from startColor to endColor. If anything throws
    // before setBackground, the error is swallowed and the previous background stays.
    public static void applyGradientBackground(View view,int startColor,int   middleColor, int endColor,int tran) {
        try {
            int[] colors;

            colors = new int[]{startColor,endColor};

            // Create a gradient drawable with a vertical gradient

            GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,colors);
            // The offsets place the colour stops along the height: startColor is solid over the
            // top 5 percent, blends into endColor by 30 percent, and endColor fills the rest. On a
            // 1000 px view the blend runs from 50 px to 300 px.
            float[] position = {0.05f, 0.3f};
            gradientDrawable.setColors(colors, position);


            // Set the gradient drawable as the background of the view
            view.setBackground(gradientDrawable);
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    // Sets a two-colour linear gradient whose direction comes from getOrientationForAngle. For
    // example, 45 runs bottom-left to top-right, and any other value runs top to bottom.
    public static void applyRkycGradientBackground(View view, int startColor, int endColor, int angle) {
        try {
            GradientDrawable gradientDrawable = new GradientDrawable();
            int[] colors = new int[]{startColor, endColor};

            gradientDrawable.setColors(colors);
            gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            gradientDrawable.setOrientation(getOrientationForAngle(angle));
            view.setBackground(gradientDrawable);
            // Layout params are added only when the view has none, so a view created in code fills
            // its parent, while params from XML or an earlier call are kept.
            if (view.getLayoutParams() == null) {
                view.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }
        } catch (Exception ex) {
            ex.getMessage();
        }
    }


    // Shows a non-cancelable session-expired dialog on the main thread, and its OK button starts
    // LoginActivity from ctx. The work is posted through a handler bound to the main looper, so
    // the dialog is always built on the UI thread whatever thread calls this.
    public static void sessionAlert(final Context ctx) {
        try{
            // Each call replaces the shared sessionHandler, so the static field keeps only the
            // most recent handler; a message already queued on an earlier handler is still
            // delivered to it.
            sessionHandler = new Handler(Looper.getMainLooper()) {
                @SuppressLint("HandlerLeak")
                @Override
                public void handleMessage(Message message) {
                    // Only what == 1 shows the dialog; any other message falls through to the
                    // default handling.
                    if (message.what == 1) {
                        AlertDialog alertDialog = null;
                        try {
                            alertDialog = new AlertDialog.Builder(ctx, R.style.MyAlertDialogTheme).create();
                            alertDialog.setTitle("Alert");
                            // Not cancelable, so the back key and outside touches cannot close it
                            // and the user has to press OK.
                            alertDialog.setCancelable(false);
                            alertDialog.setMessage("Session Expired, Please Re-login");
                            alertDialog.setIcon(R.drawable.spam);
                            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(ctx,LoginActivity.class);
                                    ctx.startActivity(intent);
                                }
                            });

                            alertDialog.show();
                            } catch (Exception ex) {
                                ex.getMessage();
                        }
                    }

                    super.handleMessage(message);
                }
            };

            // Queuing the message instead of showing the dialog directly makes it appear on a
            // later pass of the main loop, even when sessionAlert runs on the main thread.
            Message message = new Message();
            message.what = 1;
            sessionHandler.sendMessage(message);
        }catch (Exception ex){
            ex.getMessage();
        }
    }

    // Shows msg in a 550 by 450 px popup centred over the activity, with a close button that
    // dismisses it. If txtPupMsg cannot be found or another step throws before showAtLocation, the
    // error is swallowed and no popup appears.
    public static void showPopup(Activity activity, String msg) {
        try {
            LinearLayout viewGroup = (LinearLayout) activity.findViewById(R.id.popup);
            LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout = layoutInflater.inflate(R.layout.popup_layout, viewGroup);
            final PopupWindow pw = new PopupWindow(activity);

            pw.setContentView(layout);
            pw.setWidth(550);
            pw.setHeight(450);
            // A focusable popup takes key input, so the back key dismisses it.
            pw.setFocusable(true);

            TextView txtPupMsg = layout.findViewById(R.id.txtPupMsg);
            txtPupMsg.setText(msg);

            // display the popup in the center
            pw.showAtLocation(layout, Gravity.CENTER, 0, 0);

            // The close listener is attached after the popup is shown; it needs only pw, which the
            // anonymous class captures as a final local.
            Button btnPupClose = layout.findViewById(R.id.btnPupClose);
            //  onClick listener to close the popup window
            btnPupClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pw.dismiss();
                }
            });
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    // Matches rkycDefaultGradient but adds a 2 dp black border. The stroke width is converted from
    // dp to pixels, so a density of 3.0 gives 6 px.
    public static void rkycclickGradient(View view,Activity activity,int startColor, int endColor) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        int[] colors = new int[]{startColor, endColor};

        gradientDrawable.setColors(colors);
        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        gradientDrawable.setStroke((int) (2 * activity.getResources().getDisplayMetrics().density),
                   activity.getResources().getColor(R.color.black));
        // 270 maps to TOP_BOTTOM, so startColor sits at the top.
        gradientDrawable.setOrientation(getOrientationForAngle(270));
        view.setBackground(gradientDrawable);
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    // Borderless counterpart of rkycclickGradient. Each call installs a new drawable, so calling
    // one after the other switches the border on or off.
    public static void rkycDefaultGradient(View view,Activity activity, int startColor, int endColor) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        int[] colors = new int[]{startColor, endColor};

        gradientDrawable.setColors(colors);
        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        gradientDrawable.setOrientation(getOrientationForAngle(270));
        view.setBackground(gradientDrawable);
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }


    // Package names checked by checkRootFilesAndPackages; an entry counts when PackageManager
    // reports it as installed.
    public static final String[] rootPackageNames = {
            "com.noshufou.android.su",
            "com.noshufou.android.su.elite",
            "eu.chainfire.supersu",
            "com.koushikdutta.superuser",
            "com.thirdparty.superuser",
            "com.yellowes.su",
            "com.topjohnwu.magisk", // Magisk Manager package
            "com.kingroot.kinguser", // KingRoot package
            "com.kingo.root", // KingoRoot package
            "com.smedialink.oneclickroot", // One Click Root package
            "com.zhiqupk.root.global",
            "com.alephzain.framaroot", // Framaroot package
    };

    // File paths checked by checkSUPaths; an entry counts when a file exists at that path.
    public static final String[] suBinaryPaths = {
            "/system/bin/su",
            "/system/xbin/su",
            "/sbin/su",
            "/system/su",
            "/system/bin/.ext/.su",
            "/system/usr/we-need-root/su-backup",
            "/system/xbin/mu"
    };


    // Returns true as soon as any package in rootPackageNames is installed, stopping at the first
    // hit, and false when none is found.
    public static boolean checkRootFilesAndPackages(Context context) {
        boolean isRooted = false;

        // Check for package names
        for (String packageName : rootPackageNames) {
            if (isPackageInstalled(packageName, context)) {
                isRooted = true;
                break;
            }
        }

        return isRooted;
    }


    // Returns true if any path in suBinaryPaths exists. Every path is probed even after a hit,
    // which does not change the result.
    public static boolean checkSUPaths() {
        boolean isRooted = false;

        for (String path : suBinaryPaths) {
            File file = new File(path);
            if (file.exists()) {
                isRooted = true;
            }
        }
        return isRooted;
    }


    // getPackageInfo throws NameNotFoundException for a package it cannot find, and that becomes
    // false. GET_ACTIVITIES only widens the returned info, which is discarded.
    private static boolean isPackageInstalled(String packageName, Context context) {
        PackageManager packageManager = context.getPackageManager();
        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


    // Calls methodName on the SOAP service and returns the reply flattened to one string. Failures
    // come back in the same return value as data: a certificate message, an exception message, or
    // the partial or empty result.
    public static String callWebService(String methodName, PropertyInfo[] properties) {
        String resultData = "";
        try {
            SoapObject soapObject = new SoapObject(NAME_SPACE, methodName);
            // One AuthorizationKey header, replaced in place: other calls read the list meanwhile.
            synchronized (headerProperties) {
                // Constants.userToken is read on every call, so a token changed after login is
                // sent with the next request.
                if (headerProperties.isEmpty()) {
                    headerProperties.add(new HeaderProperty("AuthorizationKey", Constants.userToken));
                } else {
                    headerProperties.set(0, new HeaderProperty("AuthorizationKey", Constants.userToken));
                }
            }

            Log.d("SSLPinningHelper", "Method Name - : " + methodName);

            // Properties are added in array order, which is the order they are serialised into the
            // request body. An empty array sends the method element with no children.
            for (PropertyInfo prop : properties) {
                soapObject.addProperty(prop);
            }

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // dotNet switches ksoap2 to the serialisation style used for .NET services.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(soapObject);

            // Only an https SERVER_URL gets the public-key check; plain http goes straight to the
            // call in the else branch.
            if (SERVER_URL.startsWith("https")) {
                try {

                    // The expected key comes from a certificate file served at PathName plus
                    // sslcertificate.cer. A status other than 200 ends the call with a fixed
                    // message, and no SOAP request is made.
                    HttpsURLConnection httpsCon = (HttpsURLConnection) new URL(PathName + "sslcertificate.cer").openConnection();

                    httpsCon.connect();
                    if (httpsCon.getResponseCode() != HttpsURLConnection.HTTP_OK) {
                        return "Certificate not found, please contact system administrator";
                    }

                    // -- Get the SSL Certificate -----
                    InputStream inputStream = httpsCon.getInputStream();
                    CertificateFactory cf = CertificateFactory.getInstance("X.509");
                    X509Certificate certificate = (X509Certificate) cf.generateCertificate(inputStream);
                    // sslHash is kept in a shared field for the comparison below, and trim drops
                    // the line break that Base64.DEFAULT appends.
                    sslHash = extractPublicKeyHash(certificate).trim();

                    // Close stream
                    inputStream.close();
                } catch (IOException e) {
                    // An I/O or certificate-parsing failure returns its message as the result.
                    return e.getMessage();
                } catch (CertificateException e) {
                    return e.getMessage();
                }

                try {


                    HttpsURLConnection httpsConnection = (HttpsURLConnection) new URL(PathName).openConnection();
                    // Connect to the server and retrieve its certificate
                    httpsConnection.connect();
                    // The first entry of getServerCertificates is the server's own certificate and
                    // the rest is its chain, so only that first key is compared.
                    Certificate[] serverCertificates = httpsConnection.getServerCertificates();
                    X509Certificate serverCert = (X509Certificate) serverCertificates[0];
                    String serverCertificateHash = extractPublicKeyHash(serverCert).trim();


                    // Compare the server certificate hash with the extracted hash
                    if (serverCertificateHash.equals(sslHash.trim())) {
                        // The shared call flag is consumed here: "CallGDNOS" becomes "GDNOS" once
                        // the call returns without throwing, so only the next request after it is
                        // set takes this branch. Both branches send the same request.
                        if(call.equals("CallGDNOS")) {
                            // SOAPAction is NAME_SPACE plus ILdMobileBOService/ plus methodName.
                            // The timeout argument is in milliseconds, so 1000000 allows about
                            // 16.7 minutes.
                            HttpTransportSE httpTransportSE = new HttpTransportSE(SERVER_URL, 1000000);
                            httpTransportSE.call(NAME_SPACE + "ILdMobileBOService/" + methodName, envelope,headerProperties);
                            call ="GDNOS";

                        }else {
                            HttpTransportSE httpTransportSE = new HttpTransportSE(SERVER_URL, 1000000);
                            httpTransportSE.call(NAME_SPACE + "ILdMobileBOService/" + methodName, envelope, headerProperties);
                        }
                        // The response here is either a SoapObject or a SoapPrimitive; any other
                        // type gives an empty string.
                        Object response = envelope.getResponse();



                        // A structured reply is flattened by joining each property's string form
                        // with no separator. For example, properties 99~A and ~B give 99~A~B.
                        if (response instanceof SoapObject) {
                            resultData = "";
                            int propertyCount = ((SoapObject) response).getPropertyCount();
                            for (int i = 0; i < propertyCount; i++) {
                                resultData += ((SoapObject) response).getPropertyAsString(i);
                            }
                        } else if (response instanceof SoapPrimitive) {
                            resultData = response.toString();
                        } else {
                            resultData = "";
                        }
                    } else {
                        // The server certificate does not match the expected public key hash
                        return "We're sorry, but we couldn't establish a secure connection to the server.\n This may be due to a security issue.";
                    }
                } catch (Exception e) {
                    // Any failure during the pinned call returns whatever resultData holds,
                    // normally an empty string.
                    e.getMessage();
                    return resultData;
                }
            } else {
                // Plain HTTP path: the call flag handling and response flattening match the pinned
                // path, but there is no key check.
                if (call.equals("CallGDNOS")) {
                    HttpTransportSE httpTransportSE     = new HttpTransportSE(SERVER_URL, 1000000);
                    httpTransportSE.call(NAME_SPACE + "ILdMobileBOService/" + methodName, envelope, headerProperties);
                    call = "GDNOS";

                } else {
                    HttpTransportSE httpTransportSE     = new HttpTransportSE(SERVER_URL, 1000000);
                    httpTransportSE.call(NAME_SPACE + "ILdMobileBOService/" + methodName, envelope, headerProperties);
                }
                Object response = envelope.getResponse();



                if (response instanceof SoapObject) {
                    resultData = "";
                    int propertyCount = ((SoapObject) response).getPropertyCount();
                    for (int i = 0; i < propertyCount; i++) {
                        resultData += ((SoapObject) response).getPropertyAsString(i);
                    }
                } else if (response instanceof SoapPrimitive) {
                    resultData = response.toString();
                } else {
                    resultData = "";
                }
            }
            // Compressed responses carry the inflated length in field 2 and the deflated data in field 3
            if (call.equals("comp") && CompressionCheck.equals("Y")) {
                call ="";
                     // Field 0 must be 99 for the reply to count as compressed. A reply with fewer
                     // than four fields throws an index error that the general catch below
                     // absorbs, and the raw reply is returned.
                     if (resultData.startsWith("99~")) {
                            String[] parts = resultData.split("\\~", -1);
                            bytelenght = parts[2];
                            return decompress(parts[3], resultData);
                        }
                     }

        } catch (NullPointerException ex) {
           // A NullPointerException anywhere above returns the text gathered so far, the same as
           // the general catch.
           return resultData;
        } catch (Exception ex) {
            ex.getMessage();
        }
        return resultData;
    }

    // Hashes the certificate's encoded public key (its X.509 SubjectPublicKeyInfo) with SHA-256
    // and returns sha256/ followed by Base64. The 32-byte digest gives 44 Base64 characters, and
    // Base64.DEFAULT adds a trailing newline, which is why callers trim the result.
    private static String extractPublicKeyHash(X509Certificate certificate) throws CertificateException {
        try {
            // Get the public key from the certificate
            byte[] publicKeyBytes = certificate.getPublicKey().getEncoded();

            // Calculate the SHA-256 hash of the public key
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] hashBytes = digest.digest(publicKeyBytes);

            // Convert the hash bytes to a Base64-encoded string
            String base64Hash = Base64.encodeToString(hashBytes, Base64.DEFAULT);

            return "sha256/" + base64Hash;
        } catch (Exception e) {
            // Any failure, including a missing SHA-256 provider, is rethrown as
            // CertificateException, so callers handle a single exception type.
            throw new CertificateException("Error extracting public key hash from certificate", e);
        }
    }

    // Decodes Base64 and builds text with the platform default charset, so YWJj gives abc.
    // Malformed input makes Base64.decode throw IllegalArgumentException to the caller.
    public static String decodeBase64String(String encodedString) {
        byte[] decodedBytes = Base64.decode(encodedString, Base64.DEFAULT);
        String decodedString = new String(decodedBytes);
        return decodedString;
    }

    // Encodes the default-charset bytes of the text. Base64.DEFAULT wraps long output and ends it
    // with a newline, so abc gives YWJj followed by a line break.
    public static String getBase64String(String originalString) {
        byte[] base64Bytes = Base64.encode(originalString.getBytes(), Base64.DEFAULT);
        String base64String = new String(base64Bytes);
        return base64String;
    }

 // Saves ip under the IPURL key of the default preferences. apply writes to disk in the
 // background, but readers in this process see the new value at once.
 public static void setServerUrl(String ip, Activity activity) {
     SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
     SharedPreferences.Editor editor = sharedPreferences.edit();
     editor.putString("IPURL", ip);
     editor.apply();
 }

 // Copies a NodeList into an array of the same length in document order, and an empty list gives
 // an empty array. Unlike a live NodeList, the array does not follow later DOM changes.
 public static Node[] convertToArray(NodeList nodeList) {
        int length = nodeList.getLength();
        Node[] nodeArray = new Node[length];

        for (int i = 0; i < length; i++) {
            nodeArray[i] = nodeList.item(i);
        }

        return nodeArray;
    }

    // Downloads FILE_DOWNLOAD_URL plus fileName with GET and returns the body with its line breaks
    // removed, so a body of <a> and <b/> on two lines becomes <a><b/>. A status other than 200, or
    // any exception, returns whatever was read so far.
    public static String getXMLStream(String fileName) {
        String url = FILE_DOWNLOAD_URL + fileName;
        StringBuffer response = new StringBuffer("");
        try {
            URL myUrl = new URL(url);
            URLConnection conn = myUrl.openConnection();
            synchronized (conn) {
                HttpURLConnection urlConnection = (HttpURLConnection) conn;
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();
                int responseCode = urlConnection.getResponseCode();
                if (responseCode == 200) {
                    InputStream inputStream = urlConnection.getInputStream();
                    BufferedReader in = new BufferedReader(new InputStreamReader(inputStream));
                    // readLine strips each line terminator, so lines are joined with nothing
                    // between them.
                    while (true) {
                        String inputLine = in.readLine();
                        if (inputLine != null) {
                            response.append(inputLine);
                        } else {
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        return response.toString();
    }

    // Downloads FILE_DOWNLOAD_URL plus fileName plus .zip and returns the contents of every entry,
    // decoded with the default charset and joined in archive order. If the server reports no
    // content length the text No Internet is returned, and other exceptions return their toString.
    public static String getZipStream(String fileName) {
        String url = FILE_DOWNLOAD_URL + fileName + ".zip";
        StringBuilder response = new StringBuilder();

        ZipInputStream in = null;
        try {
            URL myUrl = new URL(url);
            URLConnection conn = myUrl.openConnection();

            // getContentLength returns -1 when the length is unknown, and that case is treated as
            // having nothing to read.
            if (conn.getContentLength() != -1) {
                in = new ZipInputStream(conn.getInputStream());

                ZipEntry entry = null;
                // getNextEntry positions the stream at the next entry's data, and read returns -1
                // at the end of that entry, so the inner loop collects exactly one file.
                while ((entry = in.getNextEntry()) != null) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] temp = new byte[8192];

                    int count = 0;
                    while ((count = in.read(temp)) != -1) {
                        out.write(temp, 0, count);
                    }

                    // Each entry is decoded only after it is fully collected, so a multi-byte
                    // character is never split across two 8192-byte reads.
                    String XML = new String(out.toByteArray());
                    response.append(XML);
                }
            } else {
                response.append("No Internet");
            }
        } catch (NullPointerException e){
            return "";
        } catch (Exception e) {
            return e.toString();
        } finally {
            // Errors while closing are ignored so that the result built above is still returned.
            try {
                if (in != null) {
                    in.close();
                }
            } catch (NullPointerException e) {
            } catch (IOException e) {
            }
        }
        return response.toString();
    }

    // Capitalises each run of ASCII letters, upper-casing the first and lower-casing the rest, and
    // copies everything else unchanged. For example, hELLO wORLD-2day gives Hello World-2Day, and
    // élan gives éLan because é is not matched.
    public static String capitalize(String input) {
        StringBuffer resultString = new StringBuffer();
        Pattern pattern = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(input);

        while (matcher.find()) {
            // The replacement holds only letters, so appendReplacement's special handling of $ and
            // backslash never applies.
            matcher.appendReplacement(resultString, matcher.group(1).toUpperCase()
                    + matcher.group(2).toLowerCase());
        }

        // appendTail adds the text after the last match, such as trailing digits or punctuation.
        return matcher.appendTail(resultString).toString();
    }
    // Base64-decodes encodedString, inflates it as zlib data up to bytelenght bytes, and rebuilds
    // data with field 2 dropped and field 3 replaced by the inflated text, writing ~ after every
    // field including the last. An error such as a non-numeric bytelenght returns an empty string.
    public static String decompress(String encodedString, String data) {
        String response = "";
        try {
            byte[] decodedBytes = Base64.decode(encodedString, Base64.DEFAULT);
            int responseByteLength = decodedBytes.length;

            Inflater decompresser = new Inflater();
            decompresser.setInput(decodedBytes, 0, responseByteLength);
            // bytelenght must already hold the length field of the same reply, set by
            // callWebService. It caps the output, so a stream that would inflate to more bytes is
            // cut at that length.
            int expectedLength = Integer.parseInt(bytelenght);
            if (expectedLength < 0) {
                throw new IllegalArgumentException("Invalid decompressed length");
            }
            ByteArrayOutputStream result = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Each step asks for at most the bytes still missing. With 20000 expected, the
            // requests are 8192, 8192, then 3616, and the loop also stops early if the stream ends
            // first.
            while (result.size() < expectedLength && !decompresser.finished()) {
                int count = decompresser.inflate(buffer, 0, Math.min(buffer.length, expectedLength - result.size()));
                // Zero output while the inflater needs more input or a preset dictionary means it
                // cannot progress, so the loop stops instead of spinning.
                if (count == 0 && (decompresser.needsInput() || decompresser.needsDictionary())) {
                    break;
                }
                result.write(buffer, 0, count);
            }
            // end releases the native zlib state held by the Inflater.
            decompresser.end();

            // The inflated bytes are read as UTF-8.
            String decompressedResult = new String(result.toByteArray(), "UTF-8");
            System.out.println("Decompressed data: " + decompressedResult);

            // A limit of -1 keeps empty trailing fields. For example, 99~A~12~X~ splits into five
            // fields, the last empty, and comes out as 99~A~, then the text, then ~~.
            String[] splittedData = data.split("\\~", -1);
            for (int a = 0; a < splittedData.length; a++) {
                if (a == 2) {
                    continue;
                } else if (a == 3) {
                    response = response + (decompressedResult + "~");
                } else {
                    response = response + (splittedData[a] + "~");
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }
        return response;
    }

    // Maps an angle to a gradient direction: 45 gives BL_TR, while 270 and every unmatched value,
    // 90 for example, give TOP_BOTTOM.
    private static GradientDrawable.Orientation getOrientationForAngle(int angle) {
        switch (angle) {
            case 270:
                return GradientDrawable.Orientation.TOP_BOTTOM;
            case 45:
                return GradientDrawable.Orientation.BL_TR;
            default:
                return GradientDrawable.Orientation.TOP_BOTTOM;
        }
    }

    /* Downloads the Excel file the server's reply links to and offers it for sharing. */
    public static void downloadExcelLink(Activity activity, String link) {
        // A new DownloadDoc is created for every call and is tied to the given activity.
        new DownloadDoc(activity).DownContractPdf(link);
    }

    // Opens link with ACTION_VIEW; if no installed app handles the URI, startActivity throws
    // ActivityNotFoundException to the caller.
    public static void downloadLink(Activity activity, String link) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }

    // Expected inflated length of the last compressed reply, as text. callWebService writes it
    // right before calling decompress, which parses it.
    public static String bytelenght = "";
    // Handler from the most recent sessionAlert call, or null before the first one.
    public static Handler sessionHandler = null;

    // SOAP headers sent with every callWebService request. Once a call has been made it holds a
    // single AuthorizationKey entry at index 0, and callWebService updates it while holding the
    // list's monitor.
    public static final ArrayList headerProperties = new ArrayList();

    /** Ends the touch lock a screen set while it waited for a reply ("lock screen"). */
    public static void stopLockScreen(Activity activity, String status, String message, String data, String flag) {
        // Clearing FLAG_NOT_TOUCHABLE lets touches reach the window again; if the flag is not set,
        // the window stays as it was.
        activity.getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    /** One-button alert with the given title and message, for replies a screen cannot handle. */
    public static void okForceAlert(Activity activity, String title, String status, String code, String data,
                                    String message, String textMode, String kind) {
        // The OK button has no listener, so pressing it only closes the dialog. The dialog is
        // shown at once, so the activity must still be running.
        new android.app.AlertDialog.Builder(activity, com.Ralvefen.BranchMbos.R.style.MyAlertDialogTheme)
                .setTitle(title).setMessage(message).setPositiveButton("OK", null).show();
    }
}
