/*
 * Bus consumer that connects again through the activity's connectFragment when a certificate
 * download ends. The posted country is ignored, because connect reads the selected country itself.
 */
package lib.vpn.app.core.ui.home;

import com.dradatro.app.anyvpn.ui.home.MainActivity;

import io.reactivex.functions.Consumer;

public class CertDownloadListener implements Consumer<Object> {
    private final MainActivity act;

    public CertDownloadListener(MainActivity act) {
        this.act = act;
    }

    @Override
    public void accept(Object country) {
        act.connectFragment.connect();
    }
}
