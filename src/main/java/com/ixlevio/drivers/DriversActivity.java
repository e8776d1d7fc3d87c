/*
 * Sets the drivers layout, titles its toolbar and installs it as the action bar, then adds the
 * drivers fragment into drivers_container.
 */
package com.ixlevio.drivers;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.THANGJING1.R;
import com.ixlevio.drivers.fragment.DriversFragment;

import app.core.common.base.BaseActivity;

/** Hosts the drivers screen under a toolbar that carries its search. */
public class DriversActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drivers);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.manage_drivers);
        setSupportActionBar(toolbar);
        // After recreation the fragment manager restores the fragment itself; adding it again
        // would stack a second one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.drivers_container, new DriversFragment())
                    .commitNow();
        }
    }
}
