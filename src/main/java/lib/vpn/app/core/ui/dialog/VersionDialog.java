/*
 * Title-less dialog with a builder. The builder inflates a layout, fills text views from string
 * resources, and wires clickable views so that each click dismisses the dialog and then calls the
 * shared listener.
 */
package lib.vpn.app.core.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public class VersionDialog extends Dialog {
    public VersionDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public static class VersionDialogBuilder {
        private final Context context;
        private int layout;
        /**
         * Keyed by view id, so a second setText for the same id replaces the first.
         */
        public Map<Integer, CharSequence> texts = new HashMap<>();
        public int[] clickIds;
        public View.OnClickListener listener;

        public VersionDialogBuilder(Context context) {
            this.context = context;
        }

        public void setLayout(int layout) {
            this.layout = layout;
        }

        public void setText(int viewId, int stringRes) {
            // The string is resolved now, with the builder's context, not when build() runs.
            texts.put(viewId, context.getString(stringRes));
        }

        public VersionDialog build() {
            final VersionDialog dialog = new VersionDialog(context);
            dialog.setContentView(layout);
            for (Map.Entry<Integer, CharSequence> text : texts.entrySet()) {
                ((TextView) dialog.findViewById(text.getKey())).setText(text.getValue());
            }
            // clickIds must be set before build(), or this loop throws NullPointerException. Each
            // listed view is forced visible, even if the layout hides it.
            for (int id : clickIds) {
                View view = dialog.findViewById(id);
                view.setVisibility(View.VISIBLE);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismisses first, so the listener runs after the dialog closes. listener
                        // is read at click time, so it may be assigned after build().
                        dialog.dismiss();
                        listener.onClick(v);
                    }
                });
            }
            return dialog;
        }
    }
}
