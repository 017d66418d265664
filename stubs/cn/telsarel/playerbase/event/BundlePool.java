/* Replacement (stub) for the player framework imported as cn.telsarel.playerbase, written from its callers. */
package cn.telsarel.playerbase.event;

import android.os.Bundle;

/** Hands out bundles for event extras. */
public class BundlePool {
    public static Bundle obtain() {
        return new Bundle();
    }
}
