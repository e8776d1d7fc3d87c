package kotlinx.android.synthetic.main.fragment_number_login

import android.view.View
import androidx.fragment.app.Fragment
import com.THANGJING1.R

/** The views of fragment_number_login, as the removed Kotlin synthetics plugin named them. */
val Fragment.cl_phone_no: View
    get() = requireView().findViewById(R.id.cl_phone_no)
