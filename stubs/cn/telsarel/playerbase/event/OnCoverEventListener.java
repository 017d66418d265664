/* Replacement (stub) for the player framework imported as cn.telsarel.playerbase, written from its callers. */
package cn.telsarel.playerbase.event;

import android.os.Bundle;

public interface OnCoverEventListener {
    void onCoverEvent(int code, Bundle bundle);

    void onCoverExtraEvent(int code, Bundle bundle);
}
