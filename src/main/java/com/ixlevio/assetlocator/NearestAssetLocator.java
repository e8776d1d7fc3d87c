/*
 * Inflates its layout and runs ButterKnife.bind on the activity in onCreate. The Unbinder that
 * bind returns is kept in a field, so onDestroy can call unbind before the superclass tears the
 * activity down. onDestroy relies on onCreate having run, since that field is set only there.
 */
package com.ixlevio.assetlocator;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.THANGJING1.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class NearestAssetLocator extends AppCompatActivity {

    public RecyclerView rvNearestVehicles;
    public LinearLayout editLocationParent;
    public TextView searchLocation;
    public FloatingActionButton recenter;
    public ProgressBar progressBar;
    public View noLocationFound;

    public Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nearest_asset_locator);
        unbinder = ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        unbinder.unbind();
        super.onDestroy();
    }
}
