/*
 * Runs on the main thread after AddressSubmitTask gets a reply that is not empty and does not
 * start with "99~". It shows the reply as an alert and hides the fragment's progress bar.
 */
package com.Ralvefen.BranchMbos.Rkyc;

import android.view.View;

class AddressErrorRunnable implements Runnable {
    public final AddressSubmitTask task;
    public final String response;

    public AddressErrorRunnable(AddressSubmitTask addressSubmitTask, String str) {
        this.task = addressSubmitTask;
        this.response = str;
    }

    @Override // java.lang.Runnable
    public final void run() {
        AddressSubmitTask addressSubmitTask = this.task;
        // A reply that reports the server's missing upload folder is replaced by a prompt to
        // upload the proof again. Every other reply is shown as received, trimmed of surrounding
        // whitespace.
        if (this.response.contains("01~Could not find a part of the path 'C:\\inetpub\\wwwroot\\LdMobileService\\EkycDocimages\\'")) {
            addressSubmitTask.fragment.alertMsg("Some of your proof got corrupt when you change the menu \\n Kinldy re-upload the proof");
            // INVISIBLE, so the bar keeps its layout space.
            addressSubmitTask.fragment.progressBar.setVisibility(View.INVISIBLE);
        } else {
            addressSubmitTask.fragment.alertMsg(this.response.trim());
            addressSubmitTask.fragment.progressBar.setVisibility(View.INVISIBLE);
        }
    }
}
