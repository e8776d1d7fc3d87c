package com.ixlevio.vehicle1.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.ButterKnife;

import com.THANGJING1.R;
import com.ixlevio.common.widget.LocoAutoCompleteTextView;
import com.ixlevio.common.widget.LocoBottomNavigationView;
import com.ixlevio.common.widget.NonSwipableViewPager;

import app.core.common.base.BaseActivity;

/** A vehicle's screen; its icon screen returns the icon kind and display number under these keys. */
public class VehicleDetailActivity extends BaseActivity {
    public static final String VEHICLE_ICON_KIND = "vehicle_icon_kind";
    public static final String VEHICLE_DISPLAY_NUMBER = "vehicle_display_number";

    public LocoBottomNavigationView bottomNavigationView;
    public NonSwipableViewPager viewPager;
    public View appBarLayout;
    public ConstraintLayout spinnerToolbar;
    public TextView toolbarTitle;
    public ImageView spinnerArrow;
    public LinearLayout spinnerLayout;
    public LocoAutoCompleteTextView vehicleSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_detail);
        ButterKnife.bind(this);
    }
}
