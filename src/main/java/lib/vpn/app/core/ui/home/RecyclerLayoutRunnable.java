/*
 * Runnable that asks the given RecyclerView for a new layout pass each time it runs.
 */
package lib.vpn.app.core.ui.home;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerLayoutRunnable implements Runnable {
    private final RecyclerView recyclerView;

    public RecyclerLayoutRunnable(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void run() {
        recyclerView.requestLayout();
    }
}
