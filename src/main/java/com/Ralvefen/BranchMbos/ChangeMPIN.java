/*
 * Hands off straight to LDChangepassword with FLAG_ACTIVITY_CLEAR_TOP and finishes at once, so
 * this activity never shows a layout and leaves nothing behind on the back stack.
 */
package com.Ralvefen.BranchMbos;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Change of the user's login PIN, asked for from a report's popup menu: the change password screen.
 */
public class ChangeMPIN extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, LDChangepassword.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }
}
