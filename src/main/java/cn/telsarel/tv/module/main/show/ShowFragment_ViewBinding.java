/*
 * Binds ShowFragment's player field to the view with id detail_play_view when constructed, and
 * clears the field on unbind. Unbind can run only once: it nulls its target, so a second call
 * throws IllegalStateException.
 */
package cn.telsarel.tv.module.main.show;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telsarel.krplayer.play.KrPlayContainerView;
import cn.telsarel.tv.R;

public class ShowFragment_ViewBinding implements Unbinder {
  private ShowFragment target;

  @UiThread
  public ShowFragment_ViewBinding(ShowFragment target, View source) {
    this.target = target;

    target.mPlayLayout = Utils.findRequiredViewAsType(source, R.id.detail_play_view, "field 'mPlayLayout'", KrPlayContainerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPlayLayout = null;
  }
}
