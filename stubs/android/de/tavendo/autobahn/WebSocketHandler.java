// Stand-in for Autobahn-Android 0.5.x's WebSocketHandler (de.tavendo.autobahn): a connection's events, called on the main thread.
package de.tavendo.autobahn;

public class WebSocketHandler {

    public void onOpen() {
    }

    public void onClose(int code, String reason) {
    }

    public void onTextMessage(String payload) {
    }

    public void onRawTextMessage(byte[] payload) {
    }

    public void onBinaryMessage(byte[] payload) {
    }
}
