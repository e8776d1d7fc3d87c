/*
 * A tab that only inflates its layout. isInitialized lets callers check that it is attached and
 * has a view before they touch it.
 */
package app.fleet.landing.vahan

import app.core.common.base.BaseFragment
import com.THANGJING1.R

/** The Vahan (vehicle registration) tab. */
class VahanFragment : BaseFragment() {

    override fun setViewId(): Int = R.layout.fragment_vahan

    override fun getScreenName(): String = "Vahan"

    /** True once the fragment is added and its view made. */
    fun isInitialized(): Boolean = isAdded && view != null
}
