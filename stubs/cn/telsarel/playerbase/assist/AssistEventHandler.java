/* Replacement (stub) for the player framework imported as cn.telsarel.playerbase, written from its callers. */
package cn.telsarel.playerbase.assist;

import android.os.Bundle;

import cn.telsarel.playerbase.receiver.BaseCover;

/** Handles the events covers send: the request codes are carried out on the assist; others are left to subclasses. */
public class AssistEventHandler {

    public void handleEvent(Assist assist, int eventCode, Bundle bundle) {
        switch (eventCode) {
            case BaseCover.REQUEST_PAUSE:
                assist.requestPause();
                break;
            case BaseCover.REQUEST_RESUME:
                assist.requestResume();
                break;
            case BaseCover.REQUEST_SEEK:
                if (bundle != null) {
                    assist.requestSeek(bundle.getInt("int_data"));
                }
                break;
            case BaseCover.REQUEST_RETRY:
                assist.requestRetry(bundle != null ? bundle.getInt("int_data") : 0);
                break;
            case BaseCover.REQUEST_SPEED:
                if (bundle != null) {
                    assist.requestSpeed(bundle.getFloat("float_data", 1.0f));
                }
                break;
        }
    }
}
