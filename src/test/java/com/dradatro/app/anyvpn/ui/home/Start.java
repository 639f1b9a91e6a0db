/*
 * Launches MainActivity under Robolectric and prints what it shows: its window's visible view
 * tree, that of each dialog recorded as shown, then the class of each activity it asked to start.
 * Printing recurses depth-first, adding two spaces of indent per level.
 */
package com.dradatro.app.anyvpn.ui.home;

import android.app.Dialog;
import android.content.Intent;
import android.view.*;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowDialog;

/** Not a test: starts the app as its launcher does and prints what the screen shows. */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() {
        // setup() drives the activity through create, start and resume, so its views and dialogs
        // exist before printing.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        print(activity.getWindow().getDecorView(), "");
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            print(dialog.getWindow().getDecorView(), "dialog: ");
        }
        // Each call removes the returned intent from the queue, so the loop ends at null.
        for (Intent started; (started = Shadows.shadowOf(activity).getNextStartedActivity()) != null; ) {
            System.out.println("started: " + started.getComponent().getClassName());
        }
    }

    static void print(View view, String indent) {
        // A view that is not VISIBLE is skipped together with its whole subtree.
        if (view.getVisibility() == View.VISIBLE) {
            System.out.println(indent + view.getClass().getSimpleName() + (view.getId() > 0 ? " #" + view.getResources().getResourceEntryName(view.getId()) : "")
                    + (view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : ""));
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
