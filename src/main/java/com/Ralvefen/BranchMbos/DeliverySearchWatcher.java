/*
 * Filters the delivery list as the user types. After each edit, the search box text is lower-cased
 * in the default locale and passed to the adapter's filter. An exception from the filter call,
 * such as one from an adapter not yet set, is caught and the edit has no effect.
 */
package com.Ralvefen.BranchMbos;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.Locale;

class DeliverySearchWatcher implements TextWatcher {
    public final UltimateDelivery delivery;

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    public DeliverySearchWatcher(UltimateDelivery ultimateDelivery) {
        this.delivery = ultimateDelivery;
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        charSequence.toString().equals("");
    }

    @Override
    public void afterTextChanged(Editable editable) {
        UltimateDelivery ultimateDelivery = this.delivery;
        try {
            ultimateDelivery.adapter.filter(ultimateDelivery.searchEdit.getText().toString().toLowerCase(Locale.getDefault()));
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
