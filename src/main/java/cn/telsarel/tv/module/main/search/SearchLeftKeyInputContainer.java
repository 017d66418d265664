/*
 * A row of six text keys for an on-screen keyboard. init inflates the row layout into this view,
 * looks up the six keys, and registers this object as click and focus listener on each of them.
 * fill sets their labels. A click reports the clicked key's current label to the KeyClickListener,
 * so the value sent is whatever fill last set. A key that gains focus plays a scale animation, and
 * the animation is cleared when focus moves away.
 */
package cn.telsarel.tv.module.main.search;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.telsarel.tv.R;
import cn.telsarel.tv.tools.ScreenUtils;

public class SearchLeftKeyInputContainer extends LinearLayout implements View.OnClickListener, View.OnFocusChangeListener {

    private TextView key1TextView;
    private TextView key2TextView;
    private TextView key3TextView;
    private TextView key4TextView;
    private TextView key5TextView;
    private TextView key6TextView;
    /**
     * Optional listener: while it is null, key clicks are ignored.
     */
    private KeyClickListener callback;

    public void setCallback(KeyClickListener callback) {
        this.callback = callback;
    }

    public SearchLeftKeyInputContainer(Context context) {
        super(context);
        init();
    }

    public SearchLeftKeyInputContainer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SearchLeftKeyInputContainer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Attaching to this view is what lets the findViewById calls below find the keys, so this
        // must run before them.
        ScreenUtils.inflate(getContext(), R.layout.search_left_key_input_container, this, true);
        key1TextView = findViewById(R.id.key1);
        key2TextView = findViewById(R.id.key2);
        key3TextView = findViewById(R.id.key3);
        key4TextView = findViewById(R.id.key4);
        key5TextView = findViewById(R.id.key5);
        key6TextView = findViewById(R.id.key6);
        key1TextView.setOnClickListener(this);
        key2TextView.setOnClickListener(this);
        key3TextView.setOnClickListener(this);
        key4TextView.setOnClickListener(this);
        key5TextView.setOnClickListener(this);
        key6TextView.setOnClickListener(this);

        key1TextView.setOnFocusChangeListener(this);
        key2TextView.setOnFocusChangeListener(this);
        key3TextView.setOnFocusChangeListener(this);
        key4TextView.setOnFocusChangeListener(this);
        key5TextView.setOnFocusChangeListener(this);
        key6TextView.setOnFocusChangeListener(this);
    }

    /**
     * The labels double as the values passed to onKeyClick, so the order of arguments maps to key1
     * to key6 as laid out in the row.
     */
    public void fill(String key1, String key2, String key3, String key4, String key5, String key6) {
        key1TextView.setText(key1);
        key2TextView.setText(key2);
        key3TextView.setText(key3);
        key4TextView.setText(key4);
        key5TextView.setText(key5);
        key6TextView.setText(key6);
    }

    @Override
    public void onClick(View v) {
        if (callback != null) {
            // The cast holds because this listener is registered only on the six TextViews; an
            // empty label would be reported as an empty string.
            callback.onKeyClick(((TextView) v).getText().toString());
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // The animation is loaded anew on each focus gain; the resource must define a scale
            // animation or this cast throws.
            ScaleAnimation scaleAnimation = (ScaleAnimation) AnimationUtils.loadAnimation(getContext(), R.anim.anim_scale_search);
            v.startAnimation(scaleAnimation);
        } else {
            // Stops the scale animation on the key that lost focus.
            v.clearAnimation();
        }
    }

    public interface KeyClickListener {
        void onKeyClick(String key);
    }
}
