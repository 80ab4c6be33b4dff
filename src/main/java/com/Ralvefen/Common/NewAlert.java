/*
 * Shows a searchable list of client records in a dialog and writes the picked client's code into a
 * target view and into shared static Constants fields. Alert builds the dialog: the list starts
 * with every client, and each text change rebuilds a filtered copy with a new adapter over it.
 * Item clicks read from that copy, so a list position refers to the entry that is on screen.
 * showError is a separate plain message dialog for report screens.
 */
package com.Ralvefen.Common;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.Ralvefen.BranchMbos.R;
import com.Ralvefen.CustomAdapter.ClientGetset;
import com.Ralvefen.CustomAdapter.CustomAlertAdapter;
import com.victor.loading.rotate.RotateLoading;

import java.util.ArrayList;
import java.util.List;

public class NewAlert {

    public final RotateLoading loader;
    public AlertDialog dialog = null;
    public final Context context;
    public final List clients;
    public final TextView targetView;
    public String selectedName = "";
    private String strCode = "Please Select A/c Code";

    public NewAlert(Context context, List<ClientGetset> clients, TextView targetView, RotateLoading loader) {
        this.context = context;
        this.clients = clients;
        this.targetView = targetView;
        this.loader = loader;
    }

    public void Alert() {
        try {
            final List copy = new ArrayList();
            // A one-element array so the anonymous TextWatcher can change it, since a captured
            // local has to be final.
            final int[] textlength = {0};
            AlertDialog.Builder builderSingle = new AlertDialog.Builder(context,R.style.MyAlertDialogTheme);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View dialogView = inflater.inflate(R.layout.custom_alert_layout, null);
            builderSingle.setView(dialogView);
            builderSingle.create();

            final EditText editText = dialogView.findViewById(R.id.edittext);
            final ListView listview = dialogView.findViewById(R.id.list);
            // copy starts equal to clients, so a click before any typing maps positions onto the
            // full list.
            copy.addAll(clients);
            CustomAlertAdapter madapter = new CustomAlertAdapter(context, clients);
            listview.setAdapter(madapter);

            editText.addTextChangedListener(new TextWatcher() {
                public void afterTextChanged(Editable editable) {
                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    textlength[0] = editText.getText().length();
                    copy.clear();
                    for (int i = 0; i < clients.size(); i++) {
                        // A client is kept only when the typed length fits within its code or its
                        // name, and then only when the trimmed, lower-cased text is a substring of
                        // either. Example: typing "ab" keeps a client coded "XAB1" or one named
                        // "Abel".
                        if (textlength[0] <= ((ClientGetset) clients.get(i)).get_clientCode().length() || textlength[0] <= ((ClientGetset) clients.get(i)).get_clientName().length()) {
                            if (((ClientGetset) clients.get(i)).get_clientCode().toLowerCase().contains(editText.getText().toString().toLowerCase().trim()) || ((ClientGetset) clients.get(i)).get_clientName().toLowerCase().contains(editText.getText().toString().toLowerCase().trim())) {
                                    copy.add(clients.get(i));
                            }
                        }
                    }
                    // A fresh adapter over copy replaces the old one on every text change instead
                    // of the existing adapter being notified.
                    CustomAlertAdapter madapter = new CustomAlertAdapter(context, copy);
                    listview.setAdapter(madapter);
                }
            });
            builderSingle.setNegativeButton("Close", new DialogInterface.OnClickListener(){
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            dialog = builderSingle.show();
            // The loader is stopped and targetView enabled only once the dialog is on screen.
            loader.stop();
            targetView.setEnabled(true);
            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    dialog.dismiss();
                    // The picked client's code goes to targetView and, with its name, branch code
                    // and terminal code, into static Constants fields.
                    strCode = ((ClientGetset) copy.get(position)).get_clientCode();
                    selectedName = ((ClientGetset) copy.get(position)).get_clientName();
                    targetView.setText(strCode);
                    Constants.lastSelClient = strCode;
                    Constants.selClientName = selectedName;
                    Constants.ClBranchCode = ((ClientGetset) copy.get(position)).get_branchCode();
                    Constants.TerminalCode = ((ClientGetset) copy.get(position)).get_termCode();
                }
            });
        } catch (Exception e) {
            String message = e.getMessage();
        }
    }

    /** An alert with no client list, for report messages. */
    public NewAlert(Context context) {
        this(context, null, null, null);
    }

    /** Shows a report's message; a report with no data passes none and gets "No Record Found". */
    public void showError(android.app.Activity activity, String message) {
        // Clearing FLAG_NOT_TOUCHABLE restores touch input to the activity window before the alert
        // appears.
        activity.getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        new AlertDialog.Builder(activity, R.style.MyAlertDialogTheme).setTitle("Alert")
                .setMessage(message == null ? "No Record Found" : message).setPositiveButton("OK", null).show();
    }
}
