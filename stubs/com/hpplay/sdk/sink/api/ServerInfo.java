/* Stand-in for the Lelink cast receiver SDK (not served by any registry): state of the receiver server (name, status 1 = running, 0 = stopped, local port). */
package com.hpplay.sdk.sink.api;

public class ServerInfo {
    public String deviceName;
    public int serviceStatus;
    public int port;
}
