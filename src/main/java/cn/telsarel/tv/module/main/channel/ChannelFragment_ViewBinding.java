/*
 * Fills the fragment's view fields from the inflated root and clears them again later. The
 * constructor looks each id up through ButterKnife's Utils, which fails when a required view is
 * missing or, for typed lookups, is of the wrong class, so the fields are non-null after binding.
 * unbind may run only once: it drops the target first, then nulls every field so the fragment
 * keeps no view references.
 */
package cn.telsarel.tv.module.main.channel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telsarel.krplayer.play.KrPlayContainerView;
import cn.telsarel.tv.R;
import cn.telsarel.tv.widget.focus.AutoFocusLinearLayout;

import com.owen.tvrecyclerview.widget.TvRecyclerView;

public class ChannelFragment_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and unbind, so it also works as the already-unbound flag.
     */
    private ChannelFragment target;

    @UiThread
    public ChannelFragment_ViewBinding(ChannelFragment target, View source) {
        this.target = target;

        target.mPlayLayout = Utils.findRequiredViewAsType(source, R.id.play_view, "field 'mPlayLayout'", KrPlayContainerView.class);
        target.mChannelLayout = Utils.findRequiredViewAsType(source, R.id.all_layout, "field 'mChannelLayout'", RelativeLayout.class);
        target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'mContentLayout'", AutoFocusLinearLayout.class);
        target.mVideoBg = Utils.findRequiredViewAsType(source, R.id.video_bg_layout, "field 'mVideoBg'", RelativeLayout.class);
        target.mChannelList = Utils.findRequiredViewAsType(source, R.id.rv_channel_list, "field 'mChannelList'", TvRecyclerView.class);
        target.mFullHintLayout = Utils.findRequiredViewAsType(source, R.id.full_hint, "field 'mFullHintLayout'", RelativeLayout.class);
        target.mFullHintTitle = Utils.findRequiredViewAsType(source, R.id.tv_full_hint_title, "field 'mFullHintTitle'", TextView.class);
        target.mOkFullHintSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_full_hint_subtitle, "field 'mOkFullHintSubTitle'", TextView.class);
        target.mOkFullHint = Utils.findRequiredViewAsType(source, R.id.tv_ok_full_hint, "field 'mOkFullHint'", TextView.class);
        // mBlurShadowView is declared as a plain View, so the untyped lookup needs no class check.
        target.mBlurShadowView = Utils.findRequiredView(source, R.id.blur_shadow_view, "field 'mBlurShadowView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        ChannelFragment target = this.target;
        // A second unbind finds target null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPlayLayout = null;
        target.mChannelLayout = null;
        target.mContentLayout = null;
        target.mVideoBg = null;
        target.mChannelList = null;
        target.mFullHintLayout = null;
        target.mFullHintTitle = null;
        target.mOkFullHintSubTitle = null;
        target.mOkFullHint = null;
        target.mBlurShadowView = null;
    }
}
