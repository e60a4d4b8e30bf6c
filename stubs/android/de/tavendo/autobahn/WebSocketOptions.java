// Stand-in for Autobahn-Android 0.5.x's WebSocketOptions (de.tavendo.autobahn).
package de.tavendo.autobahn;

public class WebSocketOptions {
    private int socketConnectTimeout = 6000;

    /** In milliseconds. */
    public void setSocketConnectTimeout(int timeout) {
        socketConnectTimeout = timeout;
    }

    public int getSocketConnectTimeout() {
        return socketConnectTimeout;
    }
}
