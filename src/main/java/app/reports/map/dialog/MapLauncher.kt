/*
 * Shows a dialog whose arguments carry a latitude, longitude and name. newInstance packs these
 * into the Bundle and onViewCreated reads them back, so they survive the fragment being recreated.
 * The inflated view holds a name label and a container, into which a fresh SupportMapFragment is
 * placed. Once that map is ready, one marker titled with the name is added at the location.
 */
package app.reports.map.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.THANGJING1.R
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions

/** A dialog with a map marking one report location and its name. */
class MapLauncher : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.dialog_map_launcher, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val args = requireArguments()
        val name = args.getString(ARG_NAME)
        val location = LatLng(args.getDouble(ARG_LAT), args.getDouble(ARG_LNG))
        view.findViewById<TextView>(R.id.map_location_name).text = name
        val mapFragment = SupportMapFragment()
        // commitNow attaches the map fragment at once, before getMapAsync is called on it.
        childFragmentManager.beginTransaction().replace(R.id.map_container, mapFragment).commitNow()
        mapFragment.getMapAsync { map -> map.addMarker(MarkerOptions().position(location).title(name)) }
    }

    companion object {
        private const val ARG_LAT = "lat"
        private const val ARG_LNG = "lng"
        private const val ARG_NAME = "name"

        @JvmStatic
        fun newInstance(location: LatLng, name: String) = MapLauncher().apply {
            arguments = Bundle().apply {
                putDouble(ARG_LAT, location.latitude)
                putDouble(ARG_LNG, location.longitude)
                putString(ARG_NAME, name)
            }
        }
    }
}
