// Stand-in for com.meituan.android.walle.WalleChannelReader (Walle channel reader, not served by any registry):
// it would read the channel written into the APK signing block; an app run outside a channel-packed APK has none.
package com.meituan.android.walle;

import android.content.Context;

public final class WalleChannelReader {
    private WalleChannelReader() {
    }

    /** The channel packed into the APK, or null when there is none (always, here). */
    public static String getChannel(Context context) {
        return null;
    }
}
