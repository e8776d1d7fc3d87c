/*
 * A dialog holding a heading, a text for the old vehicle number, a vehicle spinner, and cancel and
 * confirm buttons exposed as label and row; callers fill them once it has been created.
 */
package com.ixlevio.cards.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.THANGJING1.R;

public class ChangeVehicleDialog extends AppCompatDialog {

    public TextView dialogHeadingtext;
    public TextView oldVehicleNumberText;
    public AppCompatSpinner vehicleSpinner;
    public LinearLayout cancelButtonLayout;
    public TextView cancel;
    public LinearLayout addMoneyLL;
    public TextView addMoneyTv;

    public Unbinder unbinder;

    public ChangeVehicleDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_change_vehicle);
        // As in the other card dialogs, the views are looked up only after the layout is set, and
        // every field is null before onCreate runs.
        unbinder = ButterKnife.bind(this);
    }
}
