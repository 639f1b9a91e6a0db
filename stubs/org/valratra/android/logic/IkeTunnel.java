package org.valratra.android.logic;

/**
 * Stand-in for the host: the IKEv2 negotiation, the VPN gateway and the tun device. The tunnel
 * comes "up" for a gateway and a non-empty certificate, and goes down again; no packet moves.
 */
public final class IkeTunnel {
    private static String gateway;

    public static synchronized boolean up(String server, byte[] cert) {
        gateway = server != null && cert != null && cert.length > 0 ? server : null;
        return gateway != null;
    }

    public static synchronized void down() {
        gateway = null;
    }
}
