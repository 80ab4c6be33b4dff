/*
 * Shows a searchable pick list of FamilyMasterGetSet records in a dialog and writes the chosen
 * record's OOWNCODE into a target TextView and Constants.lastSelClient. Alert inflates the layout
 * and fills the list from items. On every keystroke it re-filters into a separate filtered list
 * and installs a new adapter over it. Once the dialog is up, the loading spinner stops and the
 * target view is enabled again.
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

import com.Ralvefen.BranchMbos.BranchEkyc.FamilyMasterGetSet;
import com.Ralvefen.BranchMbos.R;
import com.Ralvefen.CustomAdapter.EkycCustomAlertAdapter;
import com.victor.loading.rotate.RotateLoading;

import java.util.ArrayList;
import java.util.List;

public class EkycFamilyAlert {
    public final Context context;
    private String strCode = "Please Select Code";
    public final List items;
    public AlertDialog dialog = null;
    public final TextView targetView;
    public final RotateLoading loadingView;

    public EkycFamilyAlert(Context context, List<FamilyMasterGetSet> items, TextView targetView, RotateLoading loadingView) {
        this.context = context;
        this.items = items;
        this.targetView = targetView;
        this.loadingView = loadingView;
    }

    public void Alert() {
        try {
            // One-element array so the anonymous TextWatcher can store the typed length in a
            // local.
            int[] txt = {0};
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context, R.style.MyAlertDialogTheme);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final View dialogView = inflater.inflate(R.layout.custom_alert_layout, null);
            dialogBuilder.setView(dialogView);
            dialogBuilder.create();
            final EditText edittext = dialogView.findViewById(R.id.edittext);
            final ListView listView = dialogView.findViewById(R.id.list);
            final List filtered = new ArrayList();
            // Copied up front so that clicks made before any typing map to the same positions as
            // the initial adapter over items.
            filtered.addAll(items);
            EkycCustomAlertAdapter aadapter = new EkycCustomAlertAdapter(context, items);
            listView.setAdapter(aadapter);
            edittext.addTextChangedListener(new TextWatcher() {

                public void afterTextChanged(Editable s) {
                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                    edittext.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    txt[0] = edittext.getText().length();
                    filtered.clear();
                    for (int i = 0; i < items.size(); i++) {
                        // A record is kept only if the typed length fits within its OOWNCODE or
                        // FIBSACCT, and then only if either field contains the trimmed text,
                        // ignoring case. For example, "ab1" keeps a code of XAB12 because "xab12"
                        // contains "ab1". Clearing the box makes every record match again.
                        if (txt[0] <= ((FamilyMasterGetSet) items.get(i)).getOOWNCODE().length() || txt[0] <= ((FamilyMasterGetSet) items.get(i)).getFIBSACCT().length()) {
                            if (((FamilyMasterGetSet) items.get(i)).getOOWNCODE().toLowerCase().contains(edittext.getText().toString().toLowerCase().trim()) || ((FamilyMasterGetSet) items.get(i)).getFIBSACCT().toLowerCase().contains(edittext.getText().toString().toLowerCase().trim())) {
                                filtered.add(items.get(i));
                            }
                        }
                    }
                    EkycCustomAlertAdapter aadapter = new EkycCustomAlertAdapter(context, filtered);
                    listView.setAdapter(aadapter);
                }
            });
            dialogBuilder.setNegativeButton("Close", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.dismiss();
                }
            });

            // show() both builds and displays the dialog. The field must be assigned here because
            // the click listener below reads it to dismiss.
            dialog = dialogBuilder.show();
            // Reached only if everything above succeeded; an earlier exception skips both the
            // spinner stop and the re-enable.
            loadingView.stop();
            targetView.setEnabled(true);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
                    dialog.dismiss();
                    // position comes from the adapter on screen, which is built over filtered once
                    // typing starts, so it indexes filtered rather than items.
                    strCode = ((FamilyMasterGetSet) filtered.get(position)).getOOWNCODE();
                    ((FamilyMasterGetSet) filtered.get(position)).getFIBSACCT();
                    targetView.setText(strCode);
                    Constants.lastSelClient = strCode;
                }
            });
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
