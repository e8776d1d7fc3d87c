/*
 * Exposes the card settings views as public fields: the notifying number, block and unblock labels
 * with their switch, and the change-number and block rows. With no refresh base, its constructor
 * only binds it on the given root.
 */
package com.ixlevio.cards.controller;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixlevio.common.widget.LocoSwitchCompat;

/** The card settings views, bound on the view inflated from layout_card_setting. */
public class CardSettingController {

    public TextView notifyingNumberText;
    public TextView blockTv;
    public TextView unblockTv;
    public LocoSwitchCompat blockUnblockSwitch;
    public LinearLayout changeNumberButton;
    public LinearLayout blockLayout;

    public Unbinder unbinder;

    public CardSettingController(View view) {
        unbinder = ButterKnife.bind(this, view);
    }
}
