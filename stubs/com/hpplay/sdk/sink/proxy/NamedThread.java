/* Stand-in for the Lelink cast receiver SDK (not served by any registry): a worker thread with a name. */
package com.hpplay.sdk.sink.proxy;

public class NamedThread extends Thread {
    public NamedThread(String name) {
        super(name);
    }
}
