/*
 * Two-button confirmation dialog. It puts a message resource in the r7 text view, makes the b3 and
 * bc views visible, and routes their clicks to the callback inherited from BaseDialog.
 */
package com.dradatro.app.anyvpn.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.app.green.vpn.R;

import lib.vpn.app.core.ui.dialog.BaseDialog;

public class SingleRoundDialog extends BaseDialog implements View.OnClickListener {
    public SingleRoundDialog(Context context, int messageRes) {
        super(context);
        setContentView(R.layout.b_);
        ((TextView) findViewById(R.id.r7)).setText(messageRes);
        for (int id : new int[]{R.id.b3, R.id.bc}) {
            findViewById(id).setVisibility(View.VISIBLE);
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        // Only bc confirms; any other registered view, here b3, cancels. callback must be assigned
        // before the first click, or this throws NullPointerException.
        if (view.getId() == R.id.bc) {
            callback.onConfirm();
        } else {
            callback.onCancel();
        }
    }
}
