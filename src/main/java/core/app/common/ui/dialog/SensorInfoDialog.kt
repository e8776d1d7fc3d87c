/*
 * Dialog that inflates dialog_sensor_info and fills it: Glide loads brandLogo into the logo image
 * and sensorName goes into the text view. Both values come only through the constructor.
 */
package core.app.common.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.THANGJING1.R
import com.bumptech.glide.Glide

/** A sensor's brand logo and name. */
class SensorInfoDialog(private val brandLogo: String, private val sensorName: String) : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_sensor_info, container, false).apply {
            Glide.with(this).load(brandLogo).into(findViewById<ImageView>(R.id.brand_logo_iv))
            findViewById<TextView>(R.id.sensor_name_tv).text = sensorName
        }
}
