/*
 * Shows nothing itself: it starts MenusActivity with FLAG_ACTIVITY_CLEAR_TOP, which closes any
 * activities above an existing menus instance, and then finishes.
 */
package com.Ralvefen.BranchMbos;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Home of a signed-in user, reached from a report's bottom bar: the menus screen.
 */
public class Loggedactivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, MenusActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }
}
