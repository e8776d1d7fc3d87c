/*
 * Lets the user type a place query, geocodes it into up to five addresses, lists their first
 * address lines and returns the tapped one to the caller. onCreate wires the query field to
 * search, and search hands its results to show. show keeps the address list and the adapter rows
 * in the same order, so a tapped row position indexes the matching Address. Results reach show on
 * the UI thread on every path, and a geocoder error only shows a short toast, leaving the previous
 * list in place.
 */
package com.ixlevio.vehicle1.eta;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.THANGJING1.R;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.Place;

import java.io.IOException;
import java.util.List;

/**
 * ETA's place picker: the typed query is turned into addresses by the platform Geocoder; the
 * picked one is returned as a Place under "selected_place_model".
 */
public class PlacePickerActivity extends AppCompatActivity {
    public Geocoder geocoder;
    private List<Address> addresses;
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_place_picker);
        geocoder = new Geocoder(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ListView list = findViewById(R.id.place_list);
        list.setAdapter(adapter);
        // Position indexes addresses directly because show filled the adapter from that same list;
        // the list stays empty until a search has produced results, so no row can be tapped before
        // addresses is set.
        list.setOnItemClickListener((parent, view, position, id) -> {
            Address address = addresses.get(position);
            LatLng latLng = new LatLng(address.getLatitude(), address.getLongitude());
            setResult(RESULT_OK, new Intent().putExtra("selected_place_model", new Place(address.getAddressLine(0), latLng)));
            finish();
        });
        ((EditText) findViewById(R.id.place_query)).setOnEditorActionListener((view, actionId, event) -> {
            // Returning true consumes every editor action, so any IME action, not only search,
            // starts a query with the field's current text.
            search(view.getText().toString());
            return true;
        });
    }

    private void search(String query) {
        // The listener form exists from API 33; its answer may come on another thread.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            geocoder.getFromLocationName(query, 5, new Geocoder.GeocodeListener() {
                @Override
                public void onGeocode(List<Address> found) {
                    runOnUiThread(() -> show(found));
                }

                @Override
                public void onError(String errorMessage) {
                    runOnUiThread(PlacePickerActivity.this::showError);
                }
            });
            return;
        }
        try {
            // This older form blocks on the calling thread, which here is the UI thread; a null
            // result leaves the shown list unchanged.
            List<Address> found = geocoder.getFromLocationName(query, 5);
            if (found != null) show(found);
        } catch (IOException e) {
            showError();
        }
    }

    private void showError() {
        Toast.makeText(this, R.string.generic_error, Toast.LENGTH_SHORT).show();
    }

    private void show(List<Address> found) {
        // Replacing the list before refilling the adapter keeps row positions and addresses
        // aligned for the click listener.
        addresses = found;
        adapter.clear();
        for (Address address : found) adapter.add(address.getAddressLine(0));
    }
}
