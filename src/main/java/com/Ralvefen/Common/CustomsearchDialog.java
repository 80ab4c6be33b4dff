/*
 * Searchable pick list. Set the listener, the cancellable flag and the keyboard flag before
 * showSpinerDialog, which builds a new dialog from dialog_layout on every call. The adapter works
 * on a copy of items, so filtering never changes the caller's list. The position reported to the
 * listener is looked up in the full list, not in the filtered one.
 */
package com.Ralvefen.Common;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.Ralvefen.BranchMbos.R;

import java.util.ArrayList;

/**
 * Searchable pick list shown as a dialog: the search box filters the items, a tap hands the picked
 * text and its position in the full list to the bound listener and closes the dialog.
 */
public class CustomsearchDialog {
    private final Activity context;
    private final ArrayList<String> items;
    private final String dTitle, closeTitle;
    /**
     * When no listener is bound, a tap only closes the dialog.
     */
    private OnSpinerItemClick onSpinerItemClick;
    private AlertDialog alertDialog;
    private boolean cancellable = false;
    private boolean showKeyboard = false;

    public CustomsearchDialog(Activity activity, ArrayList<String> items, String dialogTitle, String closeTitle) {
        this.context = activity;
        this.items = items;
        this.dTitle = dialogTitle;
        this.closeTitle = closeTitle;
    }

    public void bindOnSpinerListener(OnSpinerItemClick onSpinerItemClick) {
        this.onSpinerItemClick = onSpinerItemClick;
    }

    public void setCancellable(boolean cancellable) {
        this.cancellable = cancellable;
    }

    public void setShowKeyboard(boolean showKeyboard) {
        this.showKeyboard = showKeyboard;
    }

    public void showSpinerDialog() {
        AlertDialog.Builder adb = new AlertDialog.Builder(context);
        View v = context.getLayoutInflater().inflate(R.layout.dialog_layout, null);
        TextView title = v.findViewById(R.id.spinerTitle);
        TextView close = v.findViewById(R.id.close);
        final EditText searchBox = v.findViewById(R.id.searchBox);
        ListView listView = v.findViewById(R.id.list);
        title.setText(dTitle);
        close.setText(closeTitle);
        // A copy, because the adapter's filter rearranges its own list and would otherwise change
        // items.
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<>(items));
        listView.setAdapter(adapter);
        adb.setView(v);
        alertDialog = adb.create();
        // Not cancellable by default, so the dialog closes only through the close text or a pick.
        alertDialog.setCancelable(cancellable);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position counts rows of the filtered list, so the text is read from the adapter
                // rather than from items.
                String selected = adapter.getItem(position);
                if (onSpinerItemClick != null) {
                    // indexOf gives the first match, so a text that appears twice in items is
                    // always reported at its first position.
                    onSpinerItemClick.onClick(selected, items.indexOf(selected));
                }
                alertDialog.dismiss();
            }
        });
        searchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Filtering runs asynchronously and replaces the rows shown; an empty search box
                // shows the full copy again.
                adapter.getFilter().filter(searchBox.getText().toString());
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        if (!showKeyboard) {
            // The keyboard stays hidden unless setShowKeyboard(true) was called before this.
            alertDialog.getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
        alertDialog.show();
    }
}
