/*
 * A LottieAnimationView whose load failures and play or cancel errors are printed rather than
 * thrown, so callers can start and stop the animation without guarding each call.
 */
package cn.telsarel.krplayer.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieListener;

public class CustomLottieAnimationView extends LottieAnimationView {

    public CustomLottieAnimationView(Context context) {
        super(context);
        init();
    }

    public CustomLottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomLottieAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Installed in every constructor, so a failed composition load is printed and not passed
        // to the caller.
        setFailureListener(new LottieListener<Throwable>() {
            @Override
            public void onResult(Throwable e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public void playAnimation() {
        // Catching Throwable also catches Errors. If playback fails, the view is left in whatever
        // state the superclass reached.
        try {
            super.playAnimation();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void cancelAnimation() {
        try {
            super.cancelAnimation();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
