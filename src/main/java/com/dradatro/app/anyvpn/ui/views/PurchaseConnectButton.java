/*
 * Compound connect button whose child views are looked up once inflation finishes. resetState and
 * showConnecting switch between an idle look and a connecting look by changing visibility and
 * selected state.
 */
package com.dradatro.app.anyvpn.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.green.vpn.R;

public class PurchaseConnectButton extends LinearLayout {
    public ImageView ivConnect;
    public View connectBtn;
    public TextView tvConnect;
    public ProgressBar progressBar;
    public ProgressBar progressBarReverse;

    public PurchaseConnectButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The children are found only here, after inflation; until then every field is null, and both
     * state methods would throw.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ivConnect = findViewById(R.id.iv_connect);
        connectBtn = findViewById(R.id.connect_btn);
        tvConnect = findViewById(R.id.tv_connect);
        progressBar = findViewById(R.id.progress_bar);
        progressBarReverse = findViewById(R.id.progress_bar_reverse);
    }

    /**
     * Clears the selected state on the icon, the button and the label so their selector drawables
     * go back to the unselected look; both progress bars and the label end up hidden.
     */
    public void resetState() {
        progressBar.setVisibility(GONE);
        progressBarReverse.setVisibility(GONE);
        ivConnect.setSelected(false);
        connectBtn.setSelected(false);
        tvConnect.setSelected(false);
        tvConnect.setVisibility(GONE);
    }

    public void showConnecting() {
        progressBar.setVisibility(VISIBLE);
        // Hides the reverse bar in case an earlier state showed it; the selected state is left as
        // it was.
        progressBarReverse.setVisibility(GONE);
        tvConnect.setVisibility(VISIBLE);
    }
}
