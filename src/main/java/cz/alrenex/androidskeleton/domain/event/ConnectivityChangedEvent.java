/*
 * Event carrying one connected flag, set in the constructor and only read afterwards.
 */
package cz.alrenex.androidskeleton.domain.event;

public class ConnectivityChangedEvent {

    private boolean connected;

    public ConnectivityChangedEvent(boolean connected) {
        this.connected = connected;
    }

    public boolean isConnected() {
        return connected;
    }
}
