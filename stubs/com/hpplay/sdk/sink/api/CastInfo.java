/* Stand-in for the Lelink cast receiver SDK (not served by any registry): one cast received by the server: media URL and start position (0..1). */
package com.hpplay.sdk.sink.api;

public class CastInfo {
    public static final int TYPE_START = 1;
    public static final int TYPE_STOP = 2;

    public int infoType;
    public String url;
    public float position;
    public StopInfo stopInfo;

    public static class StopInfo {
        public int stopReason;
        public String stopDetail;
    }
}
