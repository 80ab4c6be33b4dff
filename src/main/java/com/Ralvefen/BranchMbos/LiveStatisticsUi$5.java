package com.Ralvefen.BranchMbos;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.WindowManager;

import com.Ralvefen.Common.AndroidUtils;

import org.ksoap2.serialization.PropertyInfo;

/**
 * Worker that calls the web service off the main thread and passes the result to main-thread
 * runnables by reply type.
 */
class LiveStatisticsUi$5 implements Runnable {
    public final PropertyInfo[] val$mHeaderParams;
    public final String val$lcMethodName;
    public final LiveStatisticsUi this$0;

    public LiveStatisticsUi$5(LiveStatisticsUi ui, String methodName, PropertyInfo[] headerParams) {
        this.this$0 = ui;
        this.val$lcMethodName = methodName;
        this.val$mHeaderParams = headerParams;
    }

    @Override
    public void run() {
        try {
            String response = AndroidUtils.callWebService(this.val$lcMethodName, this.val$mHeaderParams);
            Message msg = new Message();
            msg.obj = response;
            // When the flag is "stop" the reply is dropped, and the loader and touch block are not
            // cleared here.
            if (!LiveStatisticsUi.getCheckbackpressed(this.this$0).equals("stop")) {
                // An expired session goes to the session alert instead of the normal reply
                // handling.
                if (response.startsWith("01~Session Expired, Please Re-login")) {
                    AndroidUtils.sessionAlert(this.this$0);
                    return;
                }

                fileHandler(response);
            }

        } catch (Exception e) {
            e.getMessage();
            // If the call throws, the loader is stopped, touch input comes back and the connection
            // alert is shown, all on the main thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    LiveStatisticsUi$5.this.this$0.loader.stop();
                    LiveStatisticsUi$5.this.this$0.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    new LiveStatisticsUi$5$4(LiveStatisticsUi$5.this).run();
                }
            });

        }
    }

    private void fileHandler(String msgobj2) {
        try {
            LiveStatisticsUi.setResp(this.this$0, msgobj2);

            // The transport failures are matched by their exact message text; a different wording
            // would be treated as a server reply.
            if (!msgobj2.equals("java.net.SocketTimeoutException")
                    && !msgobj2.trim().contains("No address associated with hostname")
                    && !msgobj2.trim().equals("")
                    && !msgobj2.trim().equals(
                    "java.io.IOException: HTTP request failed, HTTP status: 500")
                    && !msgobj2.trim().equals("")
                    && !msgobj2.trim().equals(
                    "java.net.SocketTimeoutException")
                    && !msgobj2
                    .trim()
                    .contains(
                            "No address associated with hostname")) {
                // Split with -1 so trailing empty parts are kept and the part count stays stable.
                String[] strArray2 = LiveStatisticsUi.getResp(this.this$0).split("\\|", -1);
                // "99~" marks success, "01~" a server message, and any other text is shown as it
                // is.
                if (msgobj2.trim().startsWith("99~")) {

                    new Handler(Looper.getMainLooper())
                            .postDelayed(
                                    new LiveStatisticsUi$5$1(
                                            this,
                                            strArray2),
                                    50);
                }
                else if (msgobj2.startsWith("01~")) {
                    new Handler(Looper.getMainLooper()).postDelayed(
                            new LiveStatisticsUi$5$2(this),
                            50);

                } else {
                    new Handler(Looper.getMainLooper()).postDelayed(
                            new LiveStatisticsUi$5$3(this),
                            50);
                }
            } else {
                // The one-second delay holds the loader on screen briefly before the connection
                // alert appears.
                new Handler(Looper.getMainLooper())
                        .postDelayed(
                                new LiveStatisticsUi$5$4(this),
                                1000);
            }
        } catch (Exception e) {
            e.getMessage();
            // Any failure while sorting the reply still releases the loader and the touch block.
            new Handler(Looper.getMainLooper()).postDelayed(new LiveStatisticsUi$5$5(this), 10);
        }
    }

}
