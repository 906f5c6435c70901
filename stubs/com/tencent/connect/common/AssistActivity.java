/*
 * Stand-in for the unserved QQ connect SDK (com.tencent.connect): the go-between screen of a QQ
 * request. No QQ app answers here, so it closes at once.
 */
package com.tencent.connect.common;

import android.app.Activity;
import android.os.Bundle;

/**
 * Closes as soon as it opens.
 */
public class AssistActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
