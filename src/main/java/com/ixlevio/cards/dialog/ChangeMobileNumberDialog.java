/*
 * A dialog with a mobile number field plus cancel and confirm buttons, each exposed as both its
 * label and its surrounding row.
 */
package com.ixlevio.cards.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.THANGJING1.R;

public class ChangeMobileNumberDialog extends AppCompatDialog {

    public EditText mobileNumber;
    public TextView cancelButtonTv;
    public LinearLayout cancelButtonLayout;
    public TextView addMoneyButtonTv;
    public LinearLayout addMoneyButtonLL;

    public Unbinder unbinder;

    public ChangeMobileNumberDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_change_mobile_number);
        // Binding looks the views up in this dialog, so the layout is set first; the fields stay
        // null until the first show or create runs onCreate.
        unbinder = ButterKnife.bind(this);
    }
}
