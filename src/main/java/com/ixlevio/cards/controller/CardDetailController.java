/*
 * Exposes the card detail views as public fields for the caller to fill: card and balance texts,
 * error and alert rows, add and remove money rows, a tabbed pager and the vehicle row with its
 * actions. The base constructor wires pull to refresh on the root before ButterKnife binds this
 * holder on the same root.
 */
package com.ixlevio.cards.controller;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.ixlevio.common.widget.SwipeRefreshBaseViewHolder;

/** The card detail views, bound on the view inflated from layout_card_detail. */
public class CardDetailController extends SwipeRefreshBaseViewHolder {

    public TextView alertTextView;
    public LinearLayout errorLL;
    public ImageView imgCard;
    public TextView cardType;
    public TextView balance;
    public TextView lastTxnTs;
    public LinearLayout addMoneyLayout;
    public LinearLayout removeMoneyLayout;
    public ViewPager viewPager;
    public TabLayout tabLayout;
    public TextView vehicleState;
    public ImageView vehicleImage;
    public TextView vehicleNumber;
    public TextView changeVehicleAction;
    public TextView removeVehicleAction;
    public LinearLayout truckChangeLayout;

    public Unbinder unbinder;

    public CardDetailController(View view) {
        super(view);
        // The returned Unbinder is kept; calling its unbind clears the bindings this call made.
        unbinder = ButterKnife.bind(this, view);
    }

    /** The card details have no data source, so a pull has nothing to reload. */
    @Override
    public void onRefresh() {
        // Only stops the spinner that the pull started; the fields keep what they already show.
        hideLoading();
    }
}
