package com.Ralvefen.BranchMbos;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.WindowManager;

import com.Ralvefen.Common.AndroidUtils;

import org.ksoap2.serialization.PropertyInfo;

/**
 *
 * Runnable that calls the web service and handles the polling response for PortfolioMain.
 *
 */
class PortfolioMain$6 implements Runnable {

	public final String methodName;

	public final PropertyInfo[] params;

	public PortfolioMain$6(PortfolioMain portfolioMain,final String methodName,final  PropertyInfo[] params) {
		this.outer = portfolioMain;
		this.methodName = methodName;
		this.params = params ;
	}

	public final PortfolioMain outer;

	/*
	 * (non-Javadoc)
	 *
	 * @see java.lang.Runnable#run()
	 */
	public void run() {
		try {
			// Runs off the main thread; every UI change below is posted to the main looper instead
			// of touched directly.
			String response =  AndroidUtils.callWebService(methodName, params);
			Message msg= new Message();
			msg.obj = response;
			// A "stop" state drops the response entirely, so no retry or alert follows once
			// polling is stopped.
			if (!outer.getState().equals("stop")) {
				// Checked before fileHandler because a session-expired reply also starts with
				// "01~" and would otherwise refresh the portfolio.
				if (response.startsWith("01~Session Expired, Please Re-login")){
					AndroidUtils.sessionAlert(outer);
				}else{
					fileHandler(response);
				}
			}
		} catch (Exception e) {
			try {
				e.getMessage();
				// Failure of the call itself ends polling and re-enables touch so the screen is
				// not left locked.
				clearNotTouchableOnMainThread();
			} catch (Exception e1) {
				clearNotTouchableOnMainThread();

			}
		}
	}

	private void clearNotTouchableOnMainThread() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				outer.loader.stop();
				outer.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
			}
		});
	}

	/**
	 * Handles the polling response.
	 *
	 * @param response the response
	 */
	private void fileHandler(final String response) {
		try {
			outer.recordResponse(response);
			// Timeouts, unresolved hosts and empty replies are retried after one second with a
			// fresh Message1A; the previous task is cancelled first so only one poll runs.
			if (response.equals("java.net.SocketTimeoutException")
					|| response.trim().contains("No address associated with hostname") || response.trim().equals("")) {
				new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
					public void run() {
						if(outer.pollTask!=null){
							outer.pollTask.cancel(true);
						}
						outer.pollTask=new Message1A();
						outer.pollTask.execute(outer.getResources().getString(
								R.string.poll), methodName, PortalConstants.SHM_SERVER,
								params, "poll", 0, "");
					}
				}, 1000);
			} else if (response.trim().equals(
					"java.io.IOException: HTTP request failed, HTTP status: 500")) {
				new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
					public void run() {
						if(outer.pollTask!=null){
							outer.pollTask.cancel(true);
						}
						outer.pollTask=new Message1A();
						outer.pollTask.execute(outer.getResources().getString(
								R.string.poll), methodName, PortalConstants.SHM_SERVER,
								params, "poll", 0, "");
					}
				}, 1000);
			}

			else if (!response.trim().equals("")) {
					// This branch is reached only for non-empty replies that already failed the
					// first test, so it never matches.
					if (response.trim().equals("java.net.SocketTimeoutException")
						|| response.trim().contains("No address associated with hostname") || response.trim().equals("")) {
					new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
						public void run() {
							if(outer.pollTask!=null){
								outer.pollTask.cancel(true);
							}
							outer.pollTask=new Message1A();
							outer.pollTask.execute(outer.getResources().getString(
									R.string.poll), methodName, PortalConstants.SHM_SERVER,
									params, "poll", 0, "");
						}
					}, 1000);
				} else if (response.trim().startsWith("99~")) {
					// The split uses outer.getMessage(), not response, with limit -1 so trailing
					// empty fields stay; it needs at least three fields or index 2 throws and the
					// force-logoff alert is shown.
					final String[] finalResponse = outer.getMessage()
							.split("\\~", -1);
					// An active or paused screen only resumes polling; otherwise the lock screen
					// is stopped with the reply fields.
					if (outer.isActive() || outer.isPaused) {
						new Handler(Looper.getMainLooper()).post(new Runnable() {
							public void run() {
								outer.setPollingState(true);
							}
						});
					} else {
							final String field0 = finalResponse[0], field1 = finalResponse[1], field2 = finalResponse[2];
							new Handler(Looper.getMainLooper()).post(new Runnable() {
							public void run() {
								AndroidUtils.stopLockScreen(outer,field0,field1,field2,"0");
							}
						});

					}

				} else if (response.startsWith("01~")) {
					new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
						public void run() {
							outer.fecthPortfolioValues("polling");
						}
					}, 50);
				} else {
					new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
						public void run() {
							outer.storeResponse(methodName, outer.getMessage());
						}
					}, 50);
				}
			}

		} catch (Exception e) {
			e.getMessage();
				// Any exception while handling the reply ends in a forced-logoff alert.
				new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
				public void run() {
					AndroidUtils.okForceAlert(outer, "Force Logoff", "0", "0", "", "Please check its has logged off, otherwise please wait ", "noText", "4");
				}
			}, 10);
		}
	}
}
