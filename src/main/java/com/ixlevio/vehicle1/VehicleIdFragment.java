/*
 * A base fragment whose subclasses are built through withVehicleId, which stores the vehicle id in
 * the arguments; the default view is a plain TextView that shows that id.
 */
package com.ixlevio.vehicle1;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/** A vehicle screen routed by VehicleAssetActivity: it shows the vehicle id it was opened for. */
public abstract class VehicleIdFragment extends Fragment {

    protected static <T extends VehicleIdFragment> T withVehicleId(T fragment, long vehicleId) {
        Bundle bundle = new Bundle();
        bundle.putLong("vehicle_id", vehicleId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(inflater.getContext());
        // requireArguments throws if the fragment was given no arguments; a bundle without the key
        // gives 0.
        view.setText(String.valueOf(requireArguments().getLong("vehicle_id")));
        return view;
    }
}
