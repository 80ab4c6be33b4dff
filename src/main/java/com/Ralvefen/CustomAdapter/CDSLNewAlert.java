/*
 * Shows a dialog for picking a client: a search box above a list of CDSLClientGetSet rows. Each
 * keystroke rebuilds the filtered list from the full list by matching the BOID or name
 * case-insensitively and binds a fresh adapter to it. Tapping a row closes the dialog, puts that
 * client's BOID into targetView and stores it in Constants.lastSelClient. Alert builds and shows
 * the dialog, then stops the given RotateLoading and re-enables targetView.
 */
package com.Ralvefen.CustomAdapter;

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
import com.Ralvefen.Common.Constants;
import com.victor.loading.rotate.RotateLoading;

import java.util.ArrayList;
import java.util.List;

public class CDSLNewAlert {
    public CDSLNewAlert(Context context, List<CDSLClientGetSet> clients,
                     TextView targetView, RotateLoading rotateLoading) {
        this.context = context;
        this.clients = clients;
        this.targetView = targetView;
        this.loader = rotateLoading;
    }

    public final Context context;
    public final List<CDSLClientGetSet> clients;
    public final TextView targetView;
    public final RotateLoading loader;
    /**
     * Set by builder.show() inside Alert; the item-click listener depends on it to close the
     * dialog.
     */
    public AlertDialog alertDialog = null;

    /**
     * Replaced by the selected BOID each time a row is tapped.
     */
    private String strCode = "Please Select A/c Code";

    public void Alert() {
        try {

            // A one-element array, so the anonymous TextWatcher can update a value held in a local
            // variable that must be effectively final.
            final int[] textlength = {0};
            AlertDialog.Builder builder = new AlertDialog.Builder(context,R.style.MyAlertDialogTheme);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final View view = inflater.inflate(R.layout.custom_alert_layout, null);
            builder.setView(view);
            //create the alertdialog from the builder
            builder.create();
            //create new listview items list
            final EditText editText = (EditText) view.findViewById(R.id.edittext);
            final ListView listView = (ListView) view.findViewById(R.id.list);

            // Starts as a copy of the full list in the same order, so a tap made before any typing
            // maps the position to the same client the unfiltered adapter shows.
            final ArrayList<CDSLClientGetSet> filtered = new ArrayList<CDSLClientGetSet>();
            filtered.addAll(clients);

            //create the adapter by passing your ArrayList data
            CDSLCustomAlertAdapter customBranchAdapter = new CDSLCustomAlertAdapter(context, clients);
            listView.setAdapter(customBranchAdapter);
            editText.addTextChangedListener(new TextWatcher() {
                public void afterTextChanged(Editable s) {

                }

                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {
                }

                // Rebuilds the filtered list from the full client list on each change, so deleting
                // characters brings back clients that an earlier, longer query removed.
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    // Removes any drawables set on the edges of the search field as soon as the
                    // text changes.
                    editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    textlength[0] = editText.getText().length();
                    filtered.clear();
                    for (int i = 0; i < clients.size(); i++) {

                        // Checks the query's untrimmed length first: a client is skipped when the
                        // query is longer than both its BOID and its name. For example, a
                        // 5-character query against a BOID "12" and name "Ram" skips the client
                        // before any substring test. An empty query has length 0 and passes for
                        // every client.
                        if (textlength[0] <= clients.get(i).get_cclientBOID().length() || textlength[0] <= clients.get(i).get_cClientName().length()) {

                            // Case-insensitive substring match against the trimmed query. An empty
                            // query is contained in every string, so it restores the full list.
                            // Both values must be non-null, because this listener runs outside the
                            // try in Alert.
                            if (clients.get(i).get_cclientBOID().toLowerCase().contains(editText.getText().toString().toLowerCase().trim()) ||
                                    clients.get(i).get_cClientName().toLowerCase().contains(editText.getText().toString().toLowerCase().trim())) {
                                filtered.add(clients.get(i));
                            }
                        }

                    }

                    // A new adapter over the filtered list keeps the list positions in step with
                    // filtered, which the item-click handler indexes.
                    CDSLCustomAlertAdapter adapt = new CDSLCustomAlertAdapter(context, filtered);
                    listView.setAdapter(adapt);
                }

            });
            builder.setNegativeButton("Close", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();

                }
            });
            // show() creates and displays the dialog. The loader is stopped and targetView
            // re-enabled only when everything before this point succeeded; otherwise the catch
            // below skips both steps.
            alertDialog = builder.show();
            loader.stop();
            targetView.setEnabled(true);

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    alertDialog.dismiss();
                    // Indexes filtered, which always holds the rows of whichever adapter is bound
                    // at that moment.
                    strCode = filtered.get(position).get_cclientBOID();
                    String strClientName = filtered.get(position).get_cClientName();
                    targetView.setText(strCode);
                    // Writes a static shared value in Constants, so the choice outlives this
                    // dialog.
                    Constants.lastSelClient = strCode;

                }
            });

        } catch (Exception ex) {
            // Any exception while building the dialog is swallowed, which leaves the loader
            // running and targetView unchanged.
            ex.getMessage();
        }
    }
}
