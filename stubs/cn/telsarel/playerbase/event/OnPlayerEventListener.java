/* Replacement (stub) for the player framework imported as cn.telsarel.playerbase, written from its callers. */
package cn.telsarel.playerbase.event;

import android.os.Bundle;

/**
 * Player events. Codes: -99001 data source set, -99005 pause, -99006 resume, -99007 stop, -99008 reset,
 * -99010/-99011 buffering start/end, -99013 seek to, -99014 seek complete, -99015 video render start,
 * -99016 complete, -99017 video size change, -99018 prepared, -99019 timer update
 * (int_arg1 position, int_arg2 duration, int_arg3 buffer percent), -99050 provider start, -99052 provider error.
 */
public interface OnPlayerEventListener {
    void onPlayerEvent(int eventCode, Bundle bundle);
}
