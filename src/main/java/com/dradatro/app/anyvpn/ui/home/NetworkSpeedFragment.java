/*
 * Fragment that shows upload and download speed text, each formatted through the up or down string
 * resource.
 */
package com.dradatro.app.anyvpn.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.app.green.vpn.R;

public class NetworkSpeedFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.speed, container, false);
    }

    /**
     * Callable only while the view exists: getView() is null before onCreateView and after the
     * view is destroyed, and the lookups below would then throw.
     */
    public void updateSpeed(String up, String down) {
        ((TextView) getView().findViewById(R.id.tv_up)).setText(getString(R.string.up, up));
        ((TextView) getView().findViewById(R.id.tv_down)).setText(getString(R.string.down, down));
    }
}
