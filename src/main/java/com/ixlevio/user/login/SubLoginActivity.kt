/*
 * Hosts one of two login fragments, picked by the string extra "sub_login_fragments", in a single
 * frame. The fragment is chosen both at creation and when a new intent arrives. The chosen
 * fragment's title goes into a toolbar with a back arrow. A language-change event relaunches the
 * activity with its intent, which shows the fragment again.
 */
package com.ixlevio.user.login

import android.content.Intent
import android.os.Bundle
import com.THANGJING1.R
import com.ixlevio.common.widget.LocoToolbar
import app.core.common.base.BaseActivity
import app.core.common.fragments.FragmentSwitcher
import app.core.common.util.ThemeUtils
import app.utils.ViewUtils
import app.core.locale.event.LanguageEvent
import kotlinx.android.synthetic.main.activity_sub_login.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SubLoginActivity : BaseActivity() {

    private lateinit var toolbar: LocoToolbar

    /**
     * setToolbarTitle must run first because it initializes toolbar. Setting the listener before
     * that would throw an uninitialized-property error.
     */
    fun setupToolbar(title: String, shouldShowBackArrow: Boolean) {
        setToolbarTitle(title)
        supportActionBar?.setDisplayHomeAsUpEnabled(shouldShowBackArrow)
        toolbar.setNavigationOnClickListener {
            onBackPressed()
        }
    }

    fun showLoginFragment(loginFragmentType: String?) {
        // With no extra, no fragment is shown and the toolbar is left unset.
        if (loginFragmentType == null) return

        // Both keys map to fragment factories with the same title resource, and select picks the
        // entry whose key matches the extra.
        FragmentSwitcher(supportFragmentManager, "sub_login_fragments").apply {
            addTab(LOGIN_FRAGMENT_USERNAME, R.string.enter_creds) { LoginFragment() }
            addTab(LOGIN_FRAGMENT_NUMBER, R.string.enter_creds) { NumberLoginFragment.newInstance() }

            select(loginFragmentType).apply {
                val title = getString(titleResId)
                setupToolbar(title, true)
                show(R.id.frame_container, false)
            }
        }
        ViewUtils.applyToolbarPadding(tool)
    }

    fun restartActivity() {
        // Relaunches with the activity's current intent, so the same fragment key is used again.
        // The zero transition after finish suppresses the animation.
        startActivity(intent)
        finish()
        overridePendingTransition(0, 0)
    }

    fun showFragmentFromIntent() {
        val loginFragmentType = intent.getStringExtra("sub_login_fragments")
        showLoginFragment(loginFragmentType)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ViewUtils.register(this)
        ThemeUtils.applyTheme(this)
        setContentView(R.layout.activity_sub_login)
        showFragmentFromIntent()
    }

    override fun onDestroy() {
        super.onDestroy()
        ViewUtils.unregister(this)

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLanguageChanged(event: LanguageEvent) {
        // Both sources of a language change lead to the same restart.
        when (event.message) {
            "language_changed_from_palette" -> restartActivity()
            "language_changed_from_dialog" -> restartActivity()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Reads the extra from the new intent directly instead of going through
        // showFragmentFromIntent.
        showLoginFragment(intent.getStringExtra("sub_login_fragments"))
    }

    fun setToolbarTitle(title: String) {
        // The toolbar is looked up and set as the action bar on every title change.
        toolbar = findViewById(R.id.toolbar)
        toolbar.title = title
        setSupportActionBar(toolbar)

    }

    companion object {

        /**
         * These values are what the "sub_login_fragments" extra must hold to select a fragment.
         */
        const val LOGIN_FRAGMENT_USERNAME = "username_login"
        const val LOGIN_FRAGMENT_NUMBER = "number_login"
    }
}
