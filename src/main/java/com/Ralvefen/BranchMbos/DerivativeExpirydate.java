/*
 * Opens GDNOSUI at once and finishes, so this activity never stays on the back stack; CLEAR_TOP
 * reuses an existing GDNOSUI and drops the activities above it.
 */
package com.Ralvefen.BranchMbos;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Derivative expiry screen a report leaves for once when asked to: the derivative net outstanding input.
 */
public class DerivativeExpirydate extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, GDNOSUI.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }
}
