/*
 * Switches one container among four states: loading spinner, retry, empty, and the caller's
 * content. Each show or hide method makes one state visible and hides the rest, checking
 * visibility first so that no redundant calls are made. The progress, retry and empty views come
 * from the inflated layout. The content view is optional and is given through addContentView.
 * Until it is given, every method skips it. The spinner's rotation is created lazily on the first
 * loading show and cancelled whenever the spinner is hidden.
 */
package cn.telsarel.tv.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.telsarel.tv.R;

public class LoadingView extends RelativeLayout {
    private ImageView mLoadingView;
    private View mRetryView;
    private View mEmptyView;
    private View mContentView;
    private RotateAnimation mRotateAnimation;

    public LoadingView(@NonNull Context context) {
        super(context);
        init();
    }

    public LoadingView(Context context, AttributeSet attrs) {
        // the three-argument constructor already inflates the layout
        this(context, attrs, 0);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // attachToRoot true makes this layout the parent of the inflated views, so the lookups
        // below find them as children.
        LayoutInflater.from(getContext()).inflate(R.layout.common_loading_view, this, true);
        mLoadingView = findViewById(R.id.progress);
        mRetryView = findViewById(R.id.rl_retry_layout);
        mEmptyView = findViewById(R.id.rl_empty_layout);
    }

    private void createRoteAnimation() {
        // The product 10000*10000 is 100,000,000 degrees, within int range, spread linearly over
        // 300,000,000,000 ms, about 9.5 years. fillAfter keeps the last frame if it ever ends.
        mRotateAnimation = new RotateAnimation(0, 10000 * 10000, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mRotateAnimation.setFillAfter(true);
        mRotateAnimation.setDuration(300 * 1000 * 1000L);
        mRotateAnimation.setInterpolator(new LinearInterpolator());
    }

    /**
     * showContent chooses whether the content stays visible under the spinner or is hidden. The
     * rotation starts only when the spinner was not already visible, so repeated calls do not
     * restart it.
     */
    public void showLoadingShowing(boolean showContent) {
        if (mLoadingView.getVisibility() != View.VISIBLE) {
            if (mRotateAnimation == null) {
                createRoteAnimation();
            }

            mLoadingView.startAnimation(mRotateAnimation);
            mLoadingView.setVisibility(View.VISIBLE);
        }
        if (mRetryView.getVisibility() != View.GONE) {
            mRetryView.setVisibility(GONE);
        }
        if (mEmptyView.getVisibility() != View.GONE) {
            mEmptyView.setVisibility(View.GONE);
        }

        if (mContentView != null) {
            if (showContent && mContentView.getVisibility() != View.VISIBLE) {
                mContentView.setVisibility(View.VISIBLE);
            } else if (!showContent && mContentView.getVisibility() != GONE) {
                mContentView.setVisibility(GONE);
            }
        }
    }

    /**
     * Returns to the content state: spinner, retry and empty are hidden, and the content is shown
     * if one was added.
     */
    public void hideLoadingView() {
        if (mLoadingView.getVisibility() != View.GONE) {
            goneLoadingView();
        }
        if (mRetryView.getVisibility() != View.GONE) {
            mRetryView.setVisibility(GONE);
        }
        if (mEmptyView.getVisibility() != GONE) {
            mEmptyView.setVisibility(GONE);
        }

        if (mContentView != null && mContentView.getVisibility() != VISIBLE) {
            mContentView.setVisibility(VISIBLE);
        }
    }

    private void goneLoadingView() {
        if (mRotateAnimation != null) {
            mRotateAnimation.cancel();
        }
        // Cancelling stops the running rotation, and clearing the view's animation detaches it
        // before the spinner is hidden. A later loading show then starts the same object again.
        mLoadingView.setAnimation(null);
        mLoadingView.setVisibility(View.GONE);
    }

    public void showRetryView() {
        if (mLoadingView.getVisibility() != View.GONE) {
            goneLoadingView();
        }
        if (mRetryView.getVisibility() != View.VISIBLE) {
            mRetryView.setVisibility(VISIBLE);
        }
        if (mEmptyView.getVisibility() != View.GONE) {
            mEmptyView.setVisibility(View.GONE);
        }

        if (mContentView != null && mContentView.getVisibility() != GONE) {
            mContentView.setVisibility(GONE);
        }
    }

    /**
     * Switches to the retry state just as showRetryView() does. It also makes the retry view
     * focusable and clickable and installs a listener that disarms itself.
     */
    public void showRetryView(final View.OnClickListener clickListener) {
        if (mLoadingView.getVisibility() != View.GONE) {
            goneLoadingView();
        }
        if (mRetryView.getVisibility() != View.VISIBLE) {
            mRetryView.setVisibility(VISIBLE);
        }
        if (mEmptyView.getVisibility() != View.GONE) {
            mEmptyView.setVisibility(View.GONE);
        }

        if (mContentView != null && mContentView.getVisibility() != GONE) {
            mContentView.setVisibility(GONE);
        }

        mRetryView.setFocusable(true);
        mRetryView.setFocusableInTouchMode(true);
        mRetryView.setClickable(true);
        mRetryView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Focus is requested on this container, not on the retry view, 100 ms later
                // through the retry view's message queue.
                LoadingView.this.requestFocus();
            }
        }, 100);
        mRetryView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first click turns off focus and clickability before calling the listener, so
                // the retry view stops reacting until this method is called again. A null listener
                // still disarms it.
                mRetryView.setFocusable(false);
                mRetryView.setFocusableInTouchMode(false);
                mRetryView.setClickable(false);
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        });
    }

    public boolean isShowRetryLayout() {
        return mRetryView.getVisibility() == View.VISIBLE;
    }

    /**
     * Shows the empty state and hides spinner, retry and content alike.
     */
    public void showEmptyView() {
        if (mLoadingView.getVisibility() != View.GONE) {
            goneLoadingView();
        }
        if (mRetryView.getVisibility() != GONE) {
            mRetryView.setVisibility(View.GONE);
        }
        if (mEmptyView.getVisibility() != View.VISIBLE) {
            mEmptyView.setVisibility(VISIBLE);
        }

        if (mContentView != null && mContentView.getVisibility() != GONE) {
            mContentView.setVisibility(GONE);
        }
    }

    public void addContentView(View view) {
        mContentView = view;
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }

        // The view is first detached from any earlier parent, since addView rejects a view that
        // already has one. Index 0 puts it below the inflated state views in drawing order.
        addView(view, 0);
    }
}
