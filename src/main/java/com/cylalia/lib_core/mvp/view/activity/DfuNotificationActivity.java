/*
 * An activity with no layout or logic of its own; onCreate only calls the platform implementation.
 */
package com.cylalia.lib_core.mvp.view.activity;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Nullable;

public class DfuNotificationActivity extends Activity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
