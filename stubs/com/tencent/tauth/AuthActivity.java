/*
 * Stand-in for the unserved QQ sign-in SDK (com.tencent.tauth): the screen that receives the QQ
 * app's answer. No QQ app answers here, so it closes at once.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.os.Bundle;

/**
 * Closes as soon as it opens.
 */
public class AuthActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
