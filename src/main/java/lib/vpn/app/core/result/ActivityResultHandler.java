/*
 * Callback that receives an activity result's request code, result code and data.
 */
package lib.vpn.app.core.result;

import android.content.Intent;

public interface ActivityResultHandler {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
