/* Replacement (stub) for the player framework imported as cn.telsarel.playerbase, written from its callers. */
package cn.telsarel.playerbase.input;

import android.view.KeyEvent;

/** Covers implementing this get the key events of their SuperContainer, highest cover level first. */
public interface KeyEventHandler {
    boolean dispatchKeyEvent(KeyEvent event);
}
