/*
 * Displays the activity_particulars layout with no further behaviour.
 */
package com.melvatec.yxy.yxl.activity;

import android.app.Activity;
import android.os.Bundle;

import com.melvatec.yxy.yxl.R;

public class ParticularsActivity extends Activity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_particulars);
    }
}
