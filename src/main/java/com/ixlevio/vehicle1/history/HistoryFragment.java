package com.ixlevio.vehicle1.history;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/** The vehicle history screen for one vehicle id. */
public class HistoryFragment extends Fragment {

    public static HistoryFragment newInstance(long vehicleId) {
        HistoryFragment fragment = new HistoryFragment();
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
