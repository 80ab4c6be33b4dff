/*
 * Opens MenusActivity with FLAG_ACTIVITY_CLEAR_TOP and finishes at once, so it never shows a
 * layout of its own and does not stay on the back stack.
 */
package com.Ralvefen.BranchMbos;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Main menu reached from a report's home item: the menus screen.
 */
public class MainMenuNew extends AppCompatActivity {

    /** Menu position last shown; the report's home item resets it to the first one. */
    public static int pos = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, MenusActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }
}
