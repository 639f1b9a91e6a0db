/*
 * Subscription screen that shows only the subscription string in a bare TextView. start() puts the
 * caller's source in the from extra, which onCreate does not read.
 */
package com.dradatro.app.anyvpn.ui.sub;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.app.green.vpn.R;

public class SubActivity extends Activity {
    public static void start(Context context, String from) {
        context.startActivity(new Intent(context, SubActivity.class).putExtra("from", from));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(R.string.subscription);
        setContentView(text);
    }
}
