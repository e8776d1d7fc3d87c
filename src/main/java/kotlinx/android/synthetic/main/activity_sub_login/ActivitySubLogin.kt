package kotlinx.android.synthetic.main.activity_sub_login

import android.app.Activity
import com.THANGJING1.R
import com.google.android.material.appbar.AppBarLayout

/** The views of activity_sub_login, as the removed Kotlin synthetics plugin named them. */
val Activity.tool: AppBarLayout
    get() = findViewById(R.id.tool)
