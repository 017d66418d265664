/*
 * Callbacks mirroring fragment lifecycle steps, which LifeCycleFragment forwards after its own
 * superclass calls.
 */
package cn.telsarel.krplayer.play;

import android.os.Bundle;

public interface LifecycleListener {

    void onCreate(Bundle savedInstanceState);

    void onStart();

    void onResume();

    void onPause();


    void onStop();

    void onDestroy();
}
