/*
 * An activity with no layout of its own that, in onCreate, passes its launching intent to
 * DeeplinkRouter's KYC route.
 */
package com.ixlevio.user.data;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.deeplink.DeeplinkRouter;

/** Opened by a deep link; hands its link to the deep link router. */
public class UserPropertyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DeeplinkRouter.INSTANCE.routeKyc(getIntent());
    }
}
