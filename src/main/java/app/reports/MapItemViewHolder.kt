/*
 * Gives a list row a click handler that opens a map dialog for the row's location. Subclasses
 * supply the coordinates, a place name and a fragment manager, which are read at click time. When
 * both the name and the coordinates are present, a MapLauncher dialog is shown; otherwise a toast
 * reports that no location was found.
 */
package app.reports

import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.core.common.utils.ToastUtils
import app.reports.map.dialog.MapLauncher
import com.THANGJING1.R
import com.google.android.gms.maps.model.LatLng

abstract class MapItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val clickListener = object : View.OnClickListener {
        override fun onClick(v: View) {
            // Clicks that arrive while the row has no adapter position are ignored.
            if (adapterPosition != RecyclerView.NO_POSITION) {
                val name = locationName
                val location = latLng
                if (name != null && location != null) {
                    // Without a fragment manager the click does nothing, and no toast is shown
                    // either.
                    fragmentManager?.let { fragmentManager ->
                        MapLauncher.newInstance(location, name)
                                .show(
                                        fragmentManager,
                                        this@MapItemViewHolder.javaClass.simpleName
                                )
                    }
                } else {
                    ToastUtils.showToast(R.string.no_loc_found)
                }
            }
        }
    }

    init {
        itemView.setOnClickListener(clickListener)
    }

    abstract val latLng: LatLng?
    abstract val locationName: String?
    abstract val fragmentManager: FragmentManager?
}
