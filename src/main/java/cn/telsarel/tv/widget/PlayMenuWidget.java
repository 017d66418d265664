/*
 * Renders a remote-driven playback menu: each constructor inflates the menu layout into this view
 * and binds its children through ButterKnife, and click handlers either toggle two sub-panels or
 * forward a choice. The speed button and the sharpness view toggle the speed panel and the
 * code-rate panel, and opening either one hides the other. Playlist, speed and code-rate picks go
 * to the PlayMenuListener given to setOnSpeedClick, so it must be set before those buttons are
 * clicked. dispatchKeyEvent swallows some D-pad presses before normal focus search sees them.
 */
package cn.telsarel.tv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.telsarel.tv.R;

import java.io.Serializable;

public class PlayMenuWidget extends RelativeLayout {

    @BindView(R.id.speed_layout)
    LinearLayout speedLayout;

    @BindView(R.id.menu_linear_layout)
    LinearLayout menuLayout;

    @BindView(R.id.btn_play_list)
    Button btnPlayList;

    @BindView(R.id.btn_speed)
    Button btnSpeed;

    @BindView(R.id.speed_normal)
    Button speedNormal;

    @BindView(R.id.speed_two)
    Button speedTwo;

    @BindView(R.id.speed_one_point_five)
    Button speedOnePointFive;

    @BindView(R.id.code_rate_480)
    Button codeRate480;

    @BindView(R.id.code_rate)
    LinearLayout codeRateLayout;

    /**
     * Holds the listener that every forwarding click handler dereferences; it stays null until
     * setOnSpeedClick is called.
     */
    private PlayMenuListener mOnSpeedClick;

    public PlayMenuWidget(Context context) {
        super(context);
        init();
    }

    public PlayMenuWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PlayMenuWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // With attachToRoot true, inflate returns this widget itself, so the bind below fills this
        // widget's fields.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.widget_play_menu, this, true);
        ButterKnife.bind(view);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        // Keep focus from leaving the menu at its top and left edges
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_UP: {
                    if (btnPlayList.hasFocus()) {
                        return true;
                    } else if (speedLayout.hasFocus()) {
                        return true;
                    } else if (codeRateLayout.hasFocus()) {
                        return true;
                    }
                    break;
                }
                case KeyEvent.KEYCODE_DPAD_LEFT: {
                    if (btnPlayList.hasFocus()) {
                        return true;
                    } else if (speedNormal.hasFocus()) {
                        return true;
                    } else if (codeRate480.hasFocus()) {
                        return true;
                    }
                    break;
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @OnClick(R.id.btn_speed)
    public void btnSpeedClick() {
        // Opening the speed panel also hides the code-rate panel, and sharpnessClick does the
        // reverse, so these toggles never leave both panels visible.
        if (speedLayout.getVisibility() == VISIBLE) {
            speedLayout.setVisibility(GONE);
        } else {
            speedLayout.setVisibility(VISIBLE);
            codeRateLayout.setVisibility(GONE);
        }
    }

    @OnClick(R.id.sharpness)
    public void sharpnessClick() {
        if (codeRateLayout.getVisibility() == VISIBLE) {
            codeRateLayout.setVisibility(GONE);
        } else {
            codeRateLayout.setVisibility(VISIBLE);
            speedLayout.setVisibility(GONE);
        }
    }

    @OnClick(R.id.btn_play_list)
    public void btnPlayListClick() {
        mOnSpeedClick.onPlayListClick();
    }

    @OnClick(R.id.speed_one_point_five)
    public void speedOnePointFiveClick() {
        mOnSpeedClick.onSpeedOnePointFiveSelected();
    }

    @OnClick(R.id.speed_two)
    public void speedTwoClick() {
        mOnSpeedClick.onSpeedTwoSelected();
    }

    @OnClick(R.id.speed_normal)
    public void speedOneClick() {
        mOnSpeedClick.onSpeedNormalSelected();
    }

    public void setOnSpeedClick(PlayMenuListener onSpeedClick) {
        mOnSpeedClick = onSpeedClick;
    }

    /**
     * Hides only the speed panel and leaves the code-rate panel as it is.
     */
    public void goneSpeedMenu() {
        speedLayout.setVisibility(GONE);
    }

    @OnClick(R.id.code_rate_480)
    public void codeRate480Click() {
        // Each code-rate button passes its own CodeRateType constant to one shared callback
        // instead of using a separate method.
        mOnSpeedClick.onCodeRateSelected(CodeRateType.P480);
    }

    @OnClick(R.id.code_rate_720)
    public void codeRate720Click() {
        mOnSpeedClick.onCodeRateSelected(CodeRateType.P720);
    }

    @OnClick(R.id.code_rate_1080)
    public void codeRate1080Click() {
        mOnSpeedClick.onCodeRateSelected(CodeRateType.P1080);
    }

    public interface PlayMenuListener {
        void onSpeedNormalSelected();

        void onCodeRateSelected(CodeRateType codeRateItem);

        void onSpeedTwoSelected();

        void onSpeedOnePointFiveSelected();

        void onPlayListClick();

    }

    /**
     * Enum constants serialize by name, so a stored value maps back to the same constant after
     * reading.
     */
    public enum CodeRateType implements Serializable {
        P480,
        P720,
        P1080;
    }

}
