/* Replacement (stub) for the player framework imported as cn.telsarel.playerbase, written from its callers. */
package cn.telsarel.playerbase.event;

import android.os.Bundle;

/** Error events: -88011 common, -88012 unknown, -88015 IO. */
public interface OnErrorEventListener {
    void onErrorEvent(int eventCode, Bundle bundle);
}
