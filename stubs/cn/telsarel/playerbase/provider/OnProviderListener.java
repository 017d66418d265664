/* Replacement (stub) for the player framework imported as cn.telsarel.playerbase, written from its callers. */
package cn.telsarel.playerbase.provider;

import android.os.Bundle;

public interface OnProviderListener {
    void onProviderEvent(int eventCode, Bundle bundle);
}
