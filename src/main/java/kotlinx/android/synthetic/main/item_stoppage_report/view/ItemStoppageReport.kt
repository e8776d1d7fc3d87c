/*
 * View extension properties that look up the stoppage report row's text views by id on every
 * access, with no caching.
 */
package kotlinx.android.synthetic.main.item_stoppage_report.view

import android.view.View
import android.widget.TextView
import com.THANGJING1.R

val View.start_time: TextView get() = findViewById(R.id.start_time)
val View.start_date: TextView get() = findViewById(R.id.start_date)
val View.end_time: TextView get() = findViewById(R.id.end_time)
val View.end_date: TextView get() = findViewById(R.id.end_date)
val View.duration: TextView get() = findViewById(R.id.duration)
val View.location: TextView get() = findViewById(R.id.location)
