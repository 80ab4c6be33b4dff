/*
 * A spinner that shows one entry, the comma-joined names of the checked items, while the checking
 * happens in a multi-choice dialog. setItems must run first: it stores the list, sizes the
 * selected array to match and shows an empty entry, and until then performClick opens nothing. The
 * dialog works on selected directly, and each tick goes through onClick, which rebuilds the shown
 * string; setSelection and setSelectionIndex rewrite the same array from code.
 */
package com.Ralvefen.Common;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.SpinnerAdapter;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSpinner;

import com.Ralvefen.BranchMbos.R;

import java.util.ArrayList;
import java.util.Arrays;

public class MultiSelectionSpinner extends AppCompatSpinner implements
		DialogInterface.OnMultiChoiceClickListener {

	/**
	 * items and selected are parallel: selected[i] tells whether items.get(i) is checked, so
	 * setItems replaces both together.
	 */
	public ArrayList items = null;
	public boolean[] selected = null;
	public final ArrayAdapter adapter;

	public MultiSelectionSpinner(Context context) {
		super(context);
		adapter = new ArrayAdapter(context, R.layout.spinner_item);
		super.setAdapter(adapter);
	}

	/**
	 * Throws so the internal one-entry adapter can't be replaced; the constructors reach the real
	 * method through super.setAdapter.
	 */
	@Override
	public void setAdapter(SpinnerAdapter adapter) {
		throw new RuntimeException("setAdapter is not supported by MultiSelectSpinner.");
	}

	public MultiSelectionSpinner(Context context, AttributeSet attrs) {
		super(context, attrs);
		adapter = new ArrayAdapter(context, R.layout.spinner_item);
		super.setAdapter(adapter);
	}

	public void setItems(ArrayList<String> items) {
		this.items = items;
		selected = new boolean[this.items.size()];
		adapter.clear();
		adapter.add("");
		Arrays.fill(selected, false);
	}

	/**
	 * Matches every item with equals, so a name listed twice checks both positions and a name not
	 * in items is ignored.
	 */
	public void setSelection(ArrayList<String> selection) {
		for (int i = 0; i < selected.length; i++) {
			selected[i] = false;
		}
		for (String sel : selection) {
			for (int j = 0; j < items.size(); ++j) {
				if (items.get(j).equals(sel)) {
					selected[j] = true;
				}
			}
		}
		adapter.clear();
		adapter.add(buildSelectedItemString());
	}

    /**
     * Checks only the position equal to selection; an index outside 0 to items.size()-1 leaves
     * everything unchecked and the shown text empty.
     */
    public void setSelectionIndex(Integer selection) {
        for (int i = 0; i < selected.length; i++) {
            selected[i] = false;
        }
        for (int j = 0; j < items.size(); ++j) {
            if (j == selection) {
                selected[j] = true;
            }
        }
        adapter.clear();
        adapter.add(buildSelectedItemString());
    }

	/**
	 * Example: items A, B, C with selected true, false, true gives "A, C"; nothing checked gives
	 * an empty string.
	 */
	private String buildSelectedItemString() {
		StringBuilder spinnerBuffer = new StringBuilder();
		boolean foundOne = false;
		for (int i = 0; i < items.size(); i++) {
			if (selected[i]) {
				if (foundOne) {
					spinnerBuffer.append(", ");
				}
				foundOne = true;
				spinnerBuffer.append((String) items.get(i));
			}
		}
		return spinnerBuffer.toString();
	}

	public boolean containsTrue(boolean[] a) {
		for (boolean b : a) {
			if (b) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean performClick() {
		if (items == null) {
			return true;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		// Not cancelable, so the dialog closes only through OK, which is where the empty-selection
		// fallback runs.
		builder.setCancelable(false);
		String[] itemsForMSDDialog = new String[items.size()];
		for (int i = 0; i < items.size(); i++) {
			itemsForMSDDialog[i] = (String) items.get(i);
		}
		builder.setMultiChoiceItems(itemsForMSDDialog, selected, this);
		builder.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// If the user unchecked everything, the first item is checked again, so a
						// non-empty list never ends up with an empty selection after OK.
						if(getSelectedItems().size()==0){
							setSelectionIndex(0);
						}
					}
				});
		builder.show();
		return true;
	}

	public ArrayList<String> getSelectedItems() {
		ArrayList<String> selectedItems = new ArrayList<String>();
		for (int i = 0; i < items.size(); i++) {
			if (selected[i]) {
				selectedItems.add((String) items.get(i));
			}
		}
		return selectedItems;
	}

	@Override
	public void onClick(DialogInterface dialog, int which, boolean isChecked) {
		if (selected != null && which < selected.length) {
			selected[which] = isChecked;
			adapter.clear();
			adapter.add(buildSelectedItemString());
		} else {
			throw new IllegalArgumentException(
					"Argument 'which' is out of bounds.");
		}
	}


}
