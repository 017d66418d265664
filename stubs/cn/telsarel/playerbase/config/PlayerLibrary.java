/* Replacement (stub) for the player framework imported as cn.telsarel.playerbase, written from its callers. */
package cn.telsarel.playerbase.config;

import android.content.Context;

/** Library entry. Decoders are created per play from the plans, so there is nothing to set up ahead. */
public class PlayerLibrary {

    public static void init(Context context) {
    }
}
