package com.ixlevio.vehicle1.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/** The vehicle settings screen for one vehicle id. */
public class VehicleSettingFragment extends Fragment {

    public static VehicleSettingFragment newInstance(long vehicleId) {
        VehicleSettingFragment fragment = new VehicleSettingFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("vehicle_id", vehicleId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(inflater.getContext());
        view.setText(String.valueOf(requireArguments().getLong("vehicle_id")));
        return view;
    }
}
