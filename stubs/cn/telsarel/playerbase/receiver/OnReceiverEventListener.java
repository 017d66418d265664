/* Replacement (stub) for the player framework imported as cn.telsarel.playerbase, written from its callers. */
package cn.telsarel.playerbase.receiver;

import android.os.Bundle;

/** Events sent by covers (receivers), e.g. -111 error shown, -127 resolution change. */
public interface OnReceiverEventListener {
    void onReceiverEvent(int eventCode, Bundle bundle);
}
