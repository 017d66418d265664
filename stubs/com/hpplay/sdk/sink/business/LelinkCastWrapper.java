/*
 * Stand-in for the Lelink cast receiver SDK (not served by any registry): the receiver itself.
 * Options are kept in a map; startServer (4098) opens a plain HTTP receiver on a local port
 * (option 65536 names the device), stopServer (4099) closes it. A "POST /play" whose body holds
 * "Content-Location: <url>" and "Start-Position: <0..1>" lines is parsed with the SDK's
 * HttpRequest2 and handed to the server listener (65555) as a CastInfo; "POST /stop" ends it.
 * The module loader runs as written and, with no module in assets or on disk, takes its own
 * failure path. No mirroring, player or DMP.
 */
package com.hpplay.sdk.sink.business;

import android.content.Context;

import com.hpplay.sdk.sink.api.CastInfo;
import com.hpplay.sdk.sink.api.ClientInfo;
import com.hpplay.sdk.sink.api.IAPI;
import com.hpplay.sdk.sink.api.IServerListener;
import com.hpplay.sdk.sink.api.ServerInfo;
import com.hpplay.sdk.sink.proxy.HttpRequest2;
import com.hpplay.sdk.sink.proxy.ModuleLoader;
import com.hpplay.sdk.sink.util.ContextPath;
import com.hpplay.sdk.sink.util.SinkLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashMap;
import java.util.Map;

public class LelinkCastWrapper implements IAPI {
    private static final String TAG = "LelinkCastWrapper";
    private static final int MID = 1;

    /** Port of the receiver; 0 picks a free one. */
    public static int serverPort = 0;

    private final Map<Integer, Object[]> options = new HashMap<>();
    private final ServerInfo serverInfo = new ServerInfo();
    private volatile ServerSocket serverSocket;

    public LelinkCastWrapper(Context context, String appId, String appSecret, String appKey) {
        ContextPath.init(context);
        new ModuleLoader(context, null).loadModule();
    }

    @Override
    public Object setOption(int type, Object... value) {
        options.put(type, value);
        if (type == 65536 && value.length > 0) {
            serverInfo.deviceName = (String) value[0];
        }
        return 0;
    }

    @Override
    public Object getOption(int type, Object... value) {
        return type == 65559 ? serverInfo : null;
    }

    @Override
    public Object performAction(int type, Object... value) {
        switch (type) {
            case 4098:
                return startServer();
            case 4099:
                stopServer();
                return 0;
            case 4100:
                serverInfo.deviceName = (String) value[0];
                return 0;
            default:
                return -1;
        }
    }

    private IServerListener listener() {
        Object[] value = options.get(65555);
        return value != null && value.length > 0 ? (IServerListener) value[0] : null;
    }

    private synchronized int startServer() {
        if (serverSocket != null) {
            return 0;
        }
        try {
            serverSocket = new ServerSocket(serverPort, 4, InetAddress.getByName("localhost"));
        } catch (IOException e) {
            SinkLog.w(TAG, e);
            IServerListener l = listener();
            if (l != null) {
                l.onError(MID, 1, 0);
            }
            return -1;
        }
        serverInfo.port = serverSocket.getLocalPort();
        serverInfo.serviceStatus = 1;
        final ServerSocket socket = serverSocket;
        new Thread(new Runnable() {
            @Override
            public void run() {
                serve(socket);
            }
        }, "LelinkReceiver").start();
        IServerListener l = listener();
        if (l != null) {
            l.onStart(MID, serverInfo);
        }
        return 0;
    }

    private synchronized void stopServer() {
        if (serverSocket == null) {
            return;
        }
        try {
            serverSocket.close();
        } catch (IOException e) {
            SinkLog.w(TAG, e);
        }
        serverSocket = null;
        serverInfo.serviceStatus = 0;
        IServerListener l = listener();
        if (l != null) {
            l.onStop(MID);
        }
    }

    private void serve(ServerSocket socket) {
        while (!socket.isClosed()) {
            try (Socket client = socket.accept()) {
                HttpRequest2 request = read(client.getInputStream());
                ClientInfo clientInfo = new ClientInfo();
                clientInfo.address = client.getInetAddress().getHostAddress();
                boolean handled = request != null && handle(request, clientInfo);
                client.getOutputStream().write((handled ? "HTTP/1.1 200 OK" : "HTTP/1.1 404 Not Found")
                        .concat("\r\nContent-Length: 0\r\n\r\n").getBytes("UTF-8"));
            } catch (IOException | RuntimeException e) {
                if (!socket.isClosed()) {
                    SinkLog.w(TAG, e);
                }
            }
        }
    }

    private static HttpRequest2 read(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] chunk = new byte[2048];
        int len;
        while ((len = in.read(chunk)) != -1) {
            buf.write(chunk, 0, len);
            if (new String(buf.toByteArray(), "UTF-8").contains("\r\n\r\n")) {
                HttpRequest2 request = new HttpRequest2(buf.toByteArray(), buf.size());
                if (!request.isValid() || request.getBodyLength() >= request.getContentLength()) {
                    return request.isValid() ? request : null;
                }
            }
        }
        return null;
    }

    private boolean handle(HttpRequest2 request, ClientInfo clientInfo) {
        IServerListener l = listener();
        String line = request.getRequestLine();
        CastInfo info = new CastInfo();
        if (line.startsWith("POST /play ")) {
            info.infoType = CastInfo.TYPE_START;
            for (String bodyLine : request.getBody().split("\r?\n")) {
                if (bodyLine.startsWith("Content-Location:")) {
                    info.url = bodyLine.substring("Content-Location:".length()).trim();
                } else if (bodyLine.startsWith("Start-Position:")) {
                    info.position = Float.parseFloat(bodyLine.substring("Start-Position:".length()).trim());
                }
            }
            if (l != null) {
                l.onConnect(MID, clientInfo);
                l.onCast(MID, info);
            }
            return true;
        }
        if (line.startsWith("POST /stop ")) {
            info.infoType = CastInfo.TYPE_STOP;
            info.stopInfo = new CastInfo.StopInfo();
            info.stopInfo.stopReason = 0;
            info.stopInfo.stopDetail = "stopped by sender";
            if (l != null) {
                l.onCast(MID, info);
                l.onDisconnect(MID, clientInfo);
            }
            return true;
        }
        return false;
    }
}
