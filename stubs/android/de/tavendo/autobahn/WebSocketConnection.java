// Stand-in for Autobahn-Android 0.5.x's WebSocketConnection (de.tavendo.autobahn), carried by OkHttp's WebSocket.
package de.tavendo.autobahn;

import android.os.Handler;
import android.os.Looper;

import java.net.URI;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;

/**
 * One connection at a time. The handler hears of it on the main thread; onClose comes once per
 * connect, after disconnect() too. When the system property fentano.server is set, the URL's
 * scheme, host and port are replaced by the server's (http becomes ws, https wss).
 */
public class WebSocketConnection {
    private static final int CLOSE_NORMAL = 1;
    private static final int CLOSE_CANNOT_CONNECT = 2;
    private static final int CLOSE_CONNECTION_LOST = 3;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile WebSocket socket;
    private volatile boolean connected;

    public void connect(String wsUri, final WebSocketHandler handler, WebSocketOptions options) throws WebSocketException {
        if (socket != null) {
            throw new WebSocketException("already connected");
        }
        Request request;
        try {
            // OkHttp's builder accepts http and https URIs here as well as ws and wss. Autobahn
            // throws WebSocketException for any scheme other than ws and wss.
            request = new Request.Builder().url(serverUri(wsUri)).build();
        } catch (IllegalArgumentException e) {
            throw new WebSocketException("invalid WebSocket URI: " + wsUri);
        }
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(options.getSocketConnectTimeout(), TimeUnit.MILLISECONDS)
                .build();
        socket = client.newWebSocket(request, new WebSocketListener() {
            private volatile boolean opened;

            @Override
            public void onOpen(final WebSocket webSocket, Response response) {
                opened = true;
                post(webSocket, () -> {
                    connected = true;
                    handler.onOpen();
                });
            }

            @Override
            public void onMessage(WebSocket webSocket, final String text) {
                // Text always goes to onTextMessage. Autobahn sends it to onRawTextMessage instead
                // when its options ask for raw text, and these options have no such setting.
                post(webSocket, () -> handler.onTextMessage(text));
            }

            @Override
            public void onMessage(WebSocket webSocket, ByteString bytes) {
                final byte[] payload = bytes.toByteArray();
                post(webSocket, () -> handler.onBinaryMessage(payload));
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                webSocket.close(code, null);
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                closed(webSocket, handler, CLOSE_NORMAL, reason);
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                closed(webSocket, handler, opened ? CLOSE_CONNECTION_LOST : CLOSE_CANNOT_CONNECT, String.valueOf(t.getMessage()));
            }
        });
    }

    public boolean isConnected() {
        return connected;
    }

    public void sendTextMessage(String payload) {
        WebSocket current = socket;
        if (current != null) {
            current.send(payload);
        }
    }

    public void disconnect() {
        WebSocket current = socket;
        if (current != null) {
            current.close(1000, null);
        }
    }

    /** Runs r on the main thread unless its socket has been replaced since. */
    private void post(final WebSocket webSocket, final Runnable r) {
        mainHandler.post(() -> {
            if (socket == webSocket) {
                r.run();
            }
        });
    }

    private void closed(final WebSocket webSocket, final WebSocketHandler handler, final int code, final String reason) {
        post(webSocket, () -> {
            socket = null;
            connected = false;
            handler.onClose(code, reason);
        });
    }

    private static String serverUri(String wsUri) {
        String server = System.getProperty("fentano.server");
        if (server == null || server.isEmpty()) {
            return wsUri;
        }
        URI uri = URI.create(wsUri);
        URI base = URI.create(server);
        return ("https".equals(base.getScheme()) ? "wss" : "ws") + "://" + base.getRawAuthority()
                + uri.getRawPath() + (uri.getRawQuery() != null ? "?" + uri.getRawQuery() : "");
    }
}
