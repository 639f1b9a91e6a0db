/*
 * Title-less dialog base that holds the DialogCallback subclasses call on confirm and cancel;
 * callback must be assigned before any button is clicked.
 */
package lib.vpn.app.core.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

public class BaseDialog extends Dialog {
    public DialogCallback callback;

    public BaseDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public interface DialogCallback {
        void onConfirm();

        void onCancel();
    }
}
