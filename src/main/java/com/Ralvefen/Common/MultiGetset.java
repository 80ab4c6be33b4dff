/*
 * A spinner that opens a multi-choice dialog instead of a drop-down, and shows the names of the
 * checked items, joined by ", ", as its single entry. items and checkedItems are parallel lists.
 * setItems replaces both and must run before the dialog opens or any selection method is used,
 * since those read checkedItems. Dialog toggles, setSelectionIndex and setSelectionMutipleIndex
 * each update checkedItems and then rebuild the one-string adapter.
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

public class MultiGetset extends AppCompatSpinner implements DialogInterface.OnMultiChoiceClickListener
{

    public ArrayList<Item> items = new ArrayList<>();
    /**
     * Holds exactly one display string. It is installed through super.setAdapter because this
     * class's own setAdapter throws.
     */
    public final ArrayAdapter adapter;
    public boolean[] checkedItems = null;

    public MultiGetset(Context context)
    {
        super(context);
        this.adapter = new ArrayAdapter(context, R.layout.spinner_item);
        super.setAdapter(adapter);
    }

    public MultiGetset(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        this.adapter = new ArrayAdapter(context, R.layout.spinner_item);
        super.setAdapter(adapter);
    }

    @Override
    public void setAdapter(SpinnerAdapter adapter)
    {
        throw new RuntimeException("setAdapter is not supported by MultiSelectSpinner.");
    }

    /**
     * For example, names A, B, C with checks true, false, true give "A, C", and nothing checked
     * gives an empty string.
     */
    private String buildSelectedItemString()
    {
        StringBuilder sb = new StringBuilder();
        boolean foundOne = false;

        for (int i = 0; i < items.size(); ++i)
        {
            if (checkedItems[i])
            {
                if (foundOne)
                {
                    sb.append(", ");
                }
                foundOne = true;

                sb.append(items.get(i).getName());
            }
        }
        return sb.toString();
    }

    public ArrayList<Item> getSelectedItems()
    {
        ArrayList<Item> selection = new ArrayList<>();

        for (int i = 0; i < items.size(); ++i)
        {
            if (checkedItems[i])
            {
                selection.add(items.get(i));
            }
        }

        return selection;
    }

    /**
     * The dialog calls this for each toggle; it stores the new state and refreshes the text. If it
     * runs before setItems or with an index past the array, it throws IllegalArgumentException.
     */
    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked)
    {
        if (checkedItems != null && which < checkedItems.length)
        {
            checkedItems[which] = isChecked;
            adapter.clear();
            adapter.add(buildSelectedItemString());
        }
        else
        {
            throw new IllegalArgumentException("Argument 'which' is out of bounds.");
        }
    }

    @Override
    public boolean performClick()
    {
        try
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            // Refresh items count
            String[] itemNames = new String[items.size()];
            for (int i = 0; i < items.size(); i++)
            {
                itemNames[i] = items.get(i).getName();
            }
            // The dialog starts from checkedItems, and this listener keeps that same array updated
            // as boxes are toggled.
            builder.setMultiChoiceItems(itemNames, checkedItems, this);
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int which)
                {
                    ArrayList<Item> sel = getSelectedItems();
                    // Pressing OK with nothing checked turns the first item back on.
                    if (sel.size() == 0)
                    {
                        setSelectionIndex(0);
                    }
                }
            });
            builder.show();
        }
        catch (Exception w)
        {
            w.getMessage();
        }

        // Returns true even when building the dialog threw.
        return true;
    }

    public void setItems(ArrayList<Item> items)
    {
        this.items = items;
        // A fresh all-false array sized to the new list; the displayed text stays empty until
        // something is checked.
        checkedItems = new boolean[items.size()];
        adapter.clear();
        adapter.add("");
        Arrays.fill(checkedItems, false);

    }

    public void setSelection(ArrayList<Item> selection)
    {

    }


    /**
     * Clears every check and then sets only index ind. An index outside the list leaves nothing
     * checked and the text empty.
     */
    public void setSelectionIndex(Integer ind)
    {

        for (int i = 0; i < checkedItems.length; ++i)
        {
            checkedItems[i] = false;
        }

        for (int x = 0; x < items.size(); x++)
        {
            if (x == ind)
            {
                checkedItems[x] = true;
            }
        }
        adapter.clear();
        adapter.add(buildSelectedItemString());
    }

    /**
     * Works like setSelectionIndex but adds ind to the existing checks without clearing them
     * first.
     */
    public void setSelectionMutipleIndex(Integer ind)
    {

        for (int x = 0; x < items.size(); x++)
        {
            if (x == ind)
            {
                checkedItems[x] = true;
            }
        }
        adapter.clear();
        adapter.add(buildSelectedItemString());

    }

}
