/*
 * Shows the cached cards of one type as plain text rows, or the request view when none match. The
 * type lives in the fragment arguments, and setCardMode swaps it for this instance only. The list
 * is redrawn on inflation and on each "app_data_received_success" event, and it always reads
 * TaltazoCache afresh rather than keeping a copy.
 */
package app.fleet.landing.cardfragment.fragment

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import app.common.event.BaseEvent
import app.core.common.base.BaseFragment
import app.fleet.common.manager.TaltazoCache
import app.fleet.common.manager.TaltazoCard
import app.utils.ViewUtils
import com.THANGJING1.R
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The cards tab: the user's cards of the current card type (-1 all) from TaltazoCache. With no
 * card of that type the request view shows instead of the card list.
 */
class CardListFragment : BaseFragment() {

    companion object {
        @JvmStatic
        fun newInstance(cardType: Int) = CardListFragment().apply {
            // The type is kept in the arguments so onCreate can restore it after the system
            // recreates the fragment. The field is also set for callers that read it before
            // onCreate runs.
            arguments = bundleOf("card_type" to cardType)
            this.cardType = cardType
        }
    }

    private var cardType = -1

    override fun setViewId(): Int = R.layout.fragment_card_list

    override fun getScreenName(): String = "Cards"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments the fragment shows every type (-1).
        cardType = arguments?.getInt("card_type", -1) ?: -1
    }

    override fun onFragmentViewInflated() {
        ViewUtils.register(this)
        render()
    }

    override fun onDestroyView() {
        ViewUtils.unregister(this)
        super.onDestroyView()
    }

    fun getCardType(): Int = cardType

    fun setCardMode(mode: Int) {
        cardType = mode
        render()
    }

    fun getCardContainer(): View? = view?.findViewById(R.id.card_container)

    fun getRequestTaltazoView(): View? = view?.findViewById(R.id.request_taltazo_view)

    /** Buying is offered beside a list that has cards. */
    fun isBuyButtonShown(): Boolean = cards().isNotEmpty()

    /**
     * For example, with cards of types 10, 10 and 3, type 10 gives the first two and -1 gives all
     * three.
     */
    private fun cards(): List<TaltazoCard> = TaltazoCache.getInstance().cards.filter { cardType == -1 || it.type == cardType }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAppData(event: BaseEvent) {
        if (event.message == "app_data_received_success") render()
    }

    private fun render() {
        val container = view?.findViewById<LinearLayout>(R.id.card_container) ?: return
        val cards = cards()
        // Rows are rebuilt from scratch on each render, so repeated events never duplicate cards.
        // A null balance prints as an empty string.
        container.removeAllViews()
        cards.forEach { card ->
            container.addView(TextView(container.context).apply {
                text = getString(R.string.card_item, card.number, card.balance?.toString() ?: "")
            })
        }
        ViewUtils.setVisible(container, cards.isNotEmpty())
        ViewUtils.setVisible(requireView().findViewById(R.id.request_taltazo_view), cards.isEmpty())
    }
}
