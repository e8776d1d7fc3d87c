/*
 * A dialog with a settable heading, amount and notes fields in the app's text input widget, and
 * cancel and confirm buttons each exposed as both label and row.
 */
package com.ixlevio.cards.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.THANGJING1.R;
import com.ixlevio.common.widget.LocoTextInputEditText;

public class TransactMoneyDialog extends AppCompatDialog {

    public TextView dialogHeadingtext;
    public LocoTextInputEditText transactionAmount;
    public LocoTextInputEditText notes;
    public TextView cancelButtonTv;
    public LinearLayout cancelButtonLayout;
    public TextView addMoneyButtonTv;
    public LinearLayout addMoneyButtonLL;

    public Unbinder unbinder;

    public TransactMoneyDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_transact_money);
        // The content view must be set before binding; the fields are null until onCreate runs on
        // the first show or create.
        unbinder = ButterKnife.bind(this);
    }
}
