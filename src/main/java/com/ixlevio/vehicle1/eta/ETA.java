/*
 * Shows a vehicle's route and ETA to a destination on a Google map. The vehicle id, an optional
 * starting place and a marker icon kind arrive as arguments. The view is inflated, then the map
 * loads asynchronously; onMapReady builds the MapController and posts any starting place as an
 * on_place_selected event. All later work goes through EventBus events of type AssetLocatorEvent.
 * A selected place (from the arguments or from the place picker result) sets the destination on
 * the RoutePresenter. Success and failure events then update the route line, the time and distance
 * text, and the vehicle marker, or show a toast. The fragment receives events from attach until
 * detach.
 */
package com.ixlevio.vehicle1.eta;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.THANGJING1.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.libraries.places.api.model.Place;
import com.ixlevio.landing.vehiclefragment.model.Location;
import com.ixlevio.vehicle1.eta.model.ETAResponse;
import com.ixlevio.vehicle1.eta.model.LocoPlace;

import app.common.navigation.ActivityNavigator;
import app.databinding.core.util.MapUtils;
import app.common.utils.TimeUtils;
import app.core.common.base.BaseFragment;
import app.databinding.core.map.MapController;
import app.core.common.di.component.ComponentFactory;
import app.databinding.vehicleinfo.expiry.ExpiryFormatter;
import app.databinding.vehicle.locator.AssetLocatorEvent;
import app.databinding.vehicle.locator.RoutePresenter;
import app.databinding.vehicle.marker.icon.MarkerIcon;
import app.databinding.vehicle.marker.icon.MarkerIconFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ETA extends BaseFragment implements View.OnClickListener, OnMapReadyCallback {
    @BindView(R.id.change_location)
    public TextView changeLocation;
    @BindView(R.id.destination)
    public TextView destination;
    @BindView(R.id.distance)
    public TextView distance;
    @BindView(R.id.time)
    public TextView time;
    @BindView(R.id.button_map_view)
    public ImageView mapToggleButton;
    // Filled in by the component's inject call in setupComponents()
    public ActivityNavigator navigator;
    public RoutePresenter presenter;
    public MapUtils mapUtils;
    public MarkerIconFactory markerIconFactory;
    public Long vehicleId;
    public Polyline routePolyline;
    public MapController mapController;
    public GoogleMap googleMap;

    /**
     * Packs the three values under the argument keys that setupComponents, onMapReady and the
     * event handler read back. A null location is stored as is, and onMapReady then posts no
     * place.
     */
    public static Fragment newInstance(long vehicleId, LocoPlace location, int iconKindId) {
        Fragment fragment = new ETA();
        Bundle bundle = new Bundle();
        bundle.putLong("vehicle_id", vehicleId);
        bundle.putParcelable("place", location);
        bundle.putInt("iconKindId", iconKindId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void bindButterKnife(View view) {
        ButterKnife.bind(this, view);
    }

    @Override
    public int setViewId() {
        return R.layout.fragment_eta;
    }

    @Override
    public void onFragmentViewInflated() {
        setupMap();
    }

    /**
     * getMapAsync calls onMapReady on this fragment once the map is available. The cast assumes
     * the child fragment with id map is a SupportMapFragment.
     */
    public final void setupMap() {
        ((SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);
    }

    @Override
    public void setupComponents() {
        // Only the id from the arguments is used to build the component. The component is released
        // again in onDestroyView.
        Long vehicleId = getArguments().getLong("vehicle_id");

        ComponentFactory.getInstance()
                .createComponent(vehicleId, getContext())
                .inject(this);
    }

    @Override
    public void onMapReady(GoogleMap map) {
        // googleMap and mapController are first set here. The event handler's place and route
        // branches use them, so those branches rely on this having run first.
        mapController = new MapController(map, getContext());
        this.googleMap = map;
        setupListeners();
        mapUtils.initToggle(mapToggleButton, mapController);
        LocoPlace place = getArguments().getParcelable("place");
        if (place != null) {
            // The handler is subscribed to this bus, so the starting place goes through the same
            // code path as a place picked later.
            EventBus.getDefault().post(new AssetLocatorEvent("on_place_selected", place));
        }
    }

    public final void setupListeners() {
        changeLocation.setOnClickListener(this);
        mapUtils.setupToggle(mapToggleButton, mapController, "Eta Screen");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Destination picked by the user
        if (requestCode == 2779 && resultCode == Activity.RESULT_OK && data != null && data.hasExtra("selected_place_model")) {
            // A result with the key present but a null value is ignored.
            Place place = data.getParcelableExtra("selected_place_model");
            if (place == null)
                return;
            // Converts the picker's Place into the parcelable LocoPlace type that the event
            // handler casts to.
            LocoPlace locoPlace = new LocoPlace(place.getAddress(), place.getLatLng().latitude, place.getLatLng().longitude);
            EventBus.getDefault().post(new AssetLocatorEvent("on_place_selected", locoPlace));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAssetLocatorEventsReceived(AssetLocatorEvent event) {
        Location location;
        // Events whose message matches none of the three cases are ignored.
        switch (event.getMessage()) {
            case "on_place_selected":
                // Clears the earlier destination marker and any route drawn before, so only the
                // new destination shows.
                googleMap.clear();
                LocoPlace place = (LocoPlace) event.getObject();
                LatLng latLng = new LatLng(place.getLatitude(), place.getLongitude());
                mapController.addMarker(latLng, R.drawable.ic_location_pointer);
                destination.setText(place.getAddress());
                // Marker and text update right away; the route details arrive later as a success
                // or failure event.
                presenter.setDestination(vehicleId, latLng);
                break;
            case "on_nal_response_success":
                // The last known vehicle location is read before the response is applied. When it
                // is null, no vehicle marker is drawn.
                location = ExpiryFormatter.getLastLocation(vehicleId);
                ETAResponse response = (ETAResponse) event.getObject();
                // The route line is drawn only when the response carries encoded polyline points,
                // and is highlighted after it is decoded and drawn.
                if (response.getPolylinePoints() != null) {
                    routePolyline = mapController.drawRoute(mapUtils.decodePolyline(response.getPolylinePoints()));
                    mapController.highlightRoute(routePolyline);
                }
                time.setText(TimeUtils.formatEta(response.getEta(), getContext()));
                if (response.getDistance() != null) {
                    distance.setText(response.getDistance().getValueWithUnit());
                }
                // Fragments made by newInstance always carry iconKindId, so here the marker
                // depends on the location and on the arguments still being present.
                if (location != null && getArguments() != null && getArguments().containsKey("iconKindId")) {
                    int iconKindId = getArguments().getInt("iconKindId");
                    MarkerIcon marker = markerIconFactory.create(iconKindId, ExpiryFormatter.getExpiry(vehicleId));
                    mapController.showVehicleMarker(location.getLatLng(), marker.getBitmap());
                }
                break;
            case "on_nal_response_failure":
                String errMsg = (String) event.getObject();
                Toast.makeText(getContext(), errMsg, Toast.LENGTH_LONG).show();
                break;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registration here pairs with unregister in onDetach, so events reach the handler for the
        // whole time the fragment is attached.
        EventBus.getDefault().register(this);
    }

    @Override
    public String getScreenName() {
        return "Vehicle_Item_ETA";
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.change_location)
            navigator.openPlacePicker(getActivity());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the component made in setupComponents when the view is torn down.
        ComponentFactory.getInstance().release();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }
}
