/*
 * Fragment extension properties for the filter dialog's views. Each access calls requireView and
 * findViewById again, so they work only while the fragment has a view and throw outside that
 * window.
 */
package kotlinx.android.synthetic.main.passbook_filter_dialog

import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.THANGJING1.R

val Fragment.tv_cancel: TextView get() = requireView().findViewById(R.id.tv_cancel)
val Fragment.tv_confirm: TextView get() = requireView().findViewById(R.id.tv_confirm)
val Fragment.vehicle_selection_filter_tv: TextView get() = requireView().findViewById(R.id.vehicle_selection_filter_tv)
val Fragment.iv_filter_close: ImageView get() = requireView().findViewById(R.id.iv_filter_close)
val Fragment.recycler_filter: RecyclerView get() = requireView().findViewById(R.id.recycler_filter)
val Fragment.recycler_subfilter: RecyclerView get() = requireView().findViewById(R.id.recycler_subfilter)
