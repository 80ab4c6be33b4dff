/*
 * Activity that only shows the activity_rkyc_video_capture layout. It holds no state and adds no
 * behaviour of its own.
 */
package com.Ralvefen.BranchMbos.Rkyc;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.Ralvefen.BranchMbos.R;

public class RKycVideoCapture extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rkyc_video_capture);
    }
}
