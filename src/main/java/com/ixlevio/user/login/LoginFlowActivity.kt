/*
 * A single activity that picks one sign-in fragment from its "screen" extra and adds it to its
 * frame container. It passes the number, phone id and source extras on to the fragments that take
 * them.
 */
package com.ixlevio.user.login

import android.os.Bundle
import app.core.common.base.BaseActivity
import app.login.otp.EnterOtpFragment
import app.login.otp.VerifyPhoneFragment
import com.THANGJING1.R
import com.ixlevio.common.widget.LocoToolbar

/**
 * Hosts the sign-in steps opened by ActivityNavigator: "enter_otp", "verify_phone" and
 * "forgot_password" (sign-in with an OTP sent to the phone number) under extra "screen".
 */
class LoginFlowActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sub_login)
        setSupportActionBar(findViewById<LocoToolbar>(R.id.toolbar))
        // On recreation the fragment manager restores the existing fragment, so adding it again
        // would stack a duplicate.
        if (savedInstanceState != null) return
        // An absent or unknown screen extra throws IllegalArgumentException, with no fallback
        // screen. Missing number or source extras become empty strings, and a missing phone id
        // becomes 0.
        val fragment = when (val screen = intent.getStringExtra("screen")) {
            "enter_otp" -> EnterOtpFragment.newInstance(
                intent.getStringExtra("number") ?: "",
                intent.getLongExtra("phone_id", 0),
                intent.getStringExtra("source") ?: ""
            )
            "verify_phone" -> VerifyPhoneFragment.newInstance(intent.getStringExtra("source") ?: "")
            "forgot_password" -> NumberLoginFragment.newInstance()
            else -> throw IllegalArgumentException("No sign-in screen $screen")
        }
        supportFragmentManager.beginTransaction().add(R.id.frame_container, fragment).commit()
    }
}
