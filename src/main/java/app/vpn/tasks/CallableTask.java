package app.vpn.tasks;

import java.util.concurrent.Callable;

import org.valratra.android.logic.Ikev2VPNImpl;

/** Hands the given callable to the VPN implementation when run. */
public final class CallableTask implements Runnable {
    /**
     * Not checked for null; a null vpn fails only when run() is called.
     */
    public final Ikev2VPNImpl vpn;
    public final Callable task;

    public CallableTask(final Ikev2VPNImpl vpn, final Callable task) {
        this.vpn = vpn;
        this.task = task;
    }

    @Override
    public final void run() {
        vpn.runCallable(task);
    }
}
