/*
 * Relays the fragment's own lifecycle callbacks, from onCreate to onDestroy, to one optional
 * LifecycleListener, so other code can observe a host's lifecycle without subclassing it. Each
 * callback runs the superclass step first and forwards only if a listener has been set.
 */
package cn.telsarel.krplayer.play;

import android.app.Fragment;
import android.os.Bundle;

public class LifeCycleFragment extends Fragment {

    /**
     * Only one listener is held: a later setLifecycleListener call replaces it, and passing null
     * turns forwarding off.
     */
    private LifecycleListener lifecycleListener;

    public void setLifecycleListener(LifecycleListener lifecycleListener) {
        this.lifecycleListener = lifecycleListener;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (lifecycleListener!=null){
            lifecycleListener.onCreate(savedInstanceState);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        if (lifecycleListener!=null){
            lifecycleListener.onStart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (lifecycleListener!=null){
            lifecycleListener.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (lifecycleListener!=null){
            lifecycleListener.onPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        if (lifecycleListener!=null){
            lifecycleListener.onStop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (lifecycleListener!=null){
            lifecycleListener.onDestroy();
        }
    }
}
