/*
 * Connects a BasePlayCover to its layout. The constructor looks up each of the seven views by id
 * in the source view and writes it straight into the cover's package-visible fields. unbind() then
 * clears those fields again.
 */
package cn.telsarel.tv.player.cover;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telsarel.tv.R;
import cn.telsarel.tv.player.view.PlayerTimeBar;

public class BasePlayCover_ViewBinding implements Unbinder {
    private BasePlayCover target;

    public BasePlayCover_ViewBinding(BasePlayCover target, View source) {
        this.target = target;

        // findRequiredView and findRequiredViewAsType throw if the id is absent, naming the quoted
        // field in the message. So a layout that lacks any of these views fails here rather than
        // later.
        target.mTopContainer = Utils.findRequiredView(source, R.id.top_container, "field 'mTopContainer'");
        target.mBottomContainer = Utils.findRequiredView(source, R.id.bottom_container, "field 'mBottomContainer'");
        target.mVideoTitle = Utils.findRequiredViewAsType(source, R.id.video_title, "field 'mVideoTitle'", TextView.class);
        target.mPlayerTime = Utils.findRequiredViewAsType(source, R.id.player_controller_time, "field 'mPlayerTime'", TextView.class);
        target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.play_seek_bar, "field 'mSeekBar'", PlayerTimeBar.class);
        target.mPausedView = Utils.findRequiredView(source, R.id.cover_player_controller_image_view_paused, "field 'mPausedView'");
        target.tvTextProgress = Utils.findRequiredViewAsType(source, R.id.progress_seek, "field 'tvTextProgress'", TextView.class);
    }

    @Override
    public void unbind() {
        BasePlayCover target = this.target;
        // A second unbind() finds target null and throws, so each binding can be cleared only
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTopContainer = null;
        target.mBottomContainer = null;
        target.mVideoTitle = null;
        target.mPlayerTime = null;
        target.mSeekBar = null;
        target.mPausedView = null;
        target.tvTextProgress = null;
    }
}
