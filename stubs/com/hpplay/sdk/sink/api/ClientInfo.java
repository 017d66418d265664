/* Stand-in for the Lelink cast receiver SDK (not served by any registry): the sender connected to the server. */
package com.hpplay.sdk.sink.api;

public class ClientInfo {
    public String address;
}
