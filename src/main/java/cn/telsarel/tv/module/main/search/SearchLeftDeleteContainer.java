/*
 * Compound view holding a clear button and a delete button inflated from its own layout. Each
 * click is forwarded to an optional Callback, and each button plays a scale animation while it has
 * focus. All three constructors run the same init, so the children exist however the view is
 * created.
 */
package cn.telsarel.tv.module.main.search;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;

import cn.telsarel.tv.R;
import cn.telsarel.tv.tools.ScreenUtils;

public class SearchLeftDeleteContainer extends LinearLayout implements View.OnClickListener,View.OnFocusChangeListener {

    public interface Callback{
        void onClearClick();
        void onDeleteClick();
    }

    private View clearTextView, deleteTextView;

    /**
     * Optional; clicks before setCallback, or after it is set to null, are ignored.
     */
    private Callback callback;

    public SearchLeftDeleteContainer(Context context) {
        super(context);
        init();
    }

    public SearchLeftDeleteContainer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SearchLeftDeleteContainer( Context context,  @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init(){
        // Inflated with attach set to true, so the buttons become children of this layout and
        // findViewById can reach them.
        ScreenUtils.inflate(getContext(),R.layout.search_left_delete, this, true);
        clearTextView = findViewById(R.id.search_clear);
        deleteTextView = findViewById(R.id.search_delete);
        clearTextView.setOnClickListener(this);
        deleteTextView.setOnClickListener(this);

        clearTextView.setOnFocusChangeListener(this);
        deleteTextView.setOnFocusChangeListener(this);
    }

    @Override
    public void onClick(View v) {

        // Dispatches by identity against the two stored button views; clicks on any other view do
        // nothing.
        if (v == clearTextView){
            if (callback!=null)
                callback.onClearClick();
        }else if (v == deleteTextView){
            if (callback!=null)
                callback.onDeleteClick();
        }

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus){
            // The resource must load as a ScaleAnimation or the cast throws; a new animation is
            // loaded on every focus gain.
            ScaleAnimation scaleAnimation = (ScaleAnimation) AnimationUtils.loadAnimation(getContext(),R.anim.anim_scale_search_btn);
            v.startAnimation(scaleAnimation);
        }else {
            // Clearing on focus loss drops the scale at once instead of animating back.
            v.clearAnimation();
        }
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }
}
