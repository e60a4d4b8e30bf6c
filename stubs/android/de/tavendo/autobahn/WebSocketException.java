// Stand-in for Autobahn-Android 0.5.x's WebSocketException (de.tavendo.autobahn).
package de.tavendo.autobahn;

public class WebSocketException extends Exception {

    public WebSocketException(String message) {
        super(message);
    }
}
