/*
 * Sends the user straight to LoginActivity with FLAG_ACTIVITY_CLEAR_TOP, closing any activities
 * above an existing one, then finishes so it does not stay in the back stack.
 */
package com.Ralvefen.BranchMbos;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Login entry of the report screens' logout: the branch user signs in again on LoginActivity.
 */
public class LoginScreen extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }
}
