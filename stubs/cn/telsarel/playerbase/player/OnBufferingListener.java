/* Replacement (stub) for the player framework imported as cn.telsarel.playerbase, written from its callers. */
package cn.telsarel.playerbase.player;

import android.os.Bundle;

public interface OnBufferingListener {
    void onBufferingUpdate(int percent, Bundle bundle);
}
