/*
 * Connects a PlayMenuWidget to its inflated view tree. The constructor finds each required child
 * by id, casts it to the field's type, stores it in the widget's package-visible field, and gives
 * clickable views a listener that calls the matching widget handler. Every clicked view is also
 * kept here so that unbind can remove its listener. unbind clears fields and listeners, and a
 * second call throws IllegalStateException.
 */
package cn.telsarel.tv.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.telsarel.tv.R;

public class PlayMenuWidget_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private PlayMenuWidget target;

  /**
   * These View references exist so unbind can detach listeners. Sharpness, 720 and 1080 have no
   * widget field, so these are their only references.
   */
  private View btnPlayListView;

  private View btnSpeedView;

  private View speedNormalView;

  private View speedTwoView;

  private View speedOnePointFiveView;

  private View codeRate480View;

  private View sharpnessView;

  private View codeRate720View;

  private View codeRate1080View;

  @UiThread
  public PlayMenuWidget_ViewBinding(PlayMenuWidget target, View source) {
    this.target = target;

    // A required lookup throws an exception that names the given description if the id is absent,
    // so a layout missing any of these ids fails here instead of leaving a null field.
    target.speedLayout = Utils.findRequiredViewAsType(source, R.id.speed_layout, "field 'speedLayout'", LinearLayout.class);
    target.menuLayout = Utils.findRequiredViewAsType(source, R.id.menu_linear_layout, "field 'menuLayout'", LinearLayout.class);
    View view;
    // A view that has both a field and a click method is looked up once, then cast for the field
    // and reused for the listener.
    view = Utils.findRequiredView(source, R.id.btn_play_list, "field 'btnPlayList' and method 'btnPlayListClick'");
    target.btnPlayList = Utils.castView(view, R.id.btn_play_list, "field 'btnPlayList'", Button.class);
    btnPlayListView = view;
    // DebouncingOnClickListener debounces rapid repeated clicks before doClick reaches the widget
    // handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnPlayListClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_speed, "field 'btnSpeed' and method 'btnSpeedClick'");
    target.btnSpeed = Utils.castView(view, R.id.btn_speed, "field 'btnSpeed'", Button.class);
    btnSpeedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnSpeedClick();
      }
    });
    // The speed_normal button is routed to speedOneClick, which reports onSpeedNormalSelected.
    view = Utils.findRequiredView(source, R.id.speed_normal, "field 'speedNormal' and method 'speedOneClick'");
    target.speedNormal = Utils.castView(view, R.id.speed_normal, "field 'speedNormal'", Button.class);
    speedNormalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.speedOneClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.speed_two, "field 'speedTwo' and method 'speedTwoClick'");
    target.speedTwo = Utils.castView(view, R.id.speed_two, "field 'speedTwo'", Button.class);
    speedTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.speedTwoClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.speed_one_point_five, "field 'speedOnePointFive' and method 'speedOnePointFiveClick'");
    target.speedOnePointFive = Utils.castView(view, R.id.speed_one_point_five, "field 'speedOnePointFive'", Button.class);
    speedOnePointFiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.speedOnePointFiveClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.code_rate_480, "field 'codeRate480' and method 'codeRate480Click'");
    target.codeRate480 = Utils.castView(view, R.id.code_rate_480, "field 'codeRate480'", Button.class);
    codeRate480View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.codeRate480Click();
      }
    });
    // Bound between the code_rate_480 and sharpness lookups. Order has no effect here, because
    // each lookup only reads from source.
    target.codeRateLayout = Utils.findRequiredViewAsType(source, R.id.code_rate, "field 'codeRateLayout'", LinearLayout.class);
    // sharpness has a click method but no widget field, so no cast is done.
    view = Utils.findRequiredView(source, R.id.sharpness, "method 'sharpnessClick'");
    sharpnessView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sharpnessClick();
      }
    });
    // The 720 and 1080 buttons are bound for clicks only. The widget refers to them just through
    // their handlers.
    view = Utils.findRequiredView(source, R.id.code_rate_720, "method 'codeRate720Click'");
    codeRate720View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.codeRate720Click();
      }
    });
    view = Utils.findRequiredView(source, R.id.code_rate_1080, "method 'codeRate1080Click'");
    codeRate1080View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.codeRate1080Click();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is nulled before any other work, so a repeated
    // call hits the guard and throws.
    PlayMenuWidget target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The widget's key handling and panel toggles dereference these fields, so they must not run
    // after unbind.
    target.speedLayout = null;
    target.menuLayout = null;
    target.btnPlayList = null;
    target.btnSpeed = null;
    target.speedNormal = null;
    target.speedTwo = null;
    target.speedOnePointFive = null;
    target.codeRate480 = null;
    target.codeRateLayout = null;

    // Removing each listener drops the anonymous listener's reference to the widget held by the
    // view.
    btnPlayListView.setOnClickListener(null);
    btnPlayListView = null;
    btnSpeedView.setOnClickListener(null);
    btnSpeedView = null;
    speedNormalView.setOnClickListener(null);
    speedNormalView = null;
    speedTwoView.setOnClickListener(null);
    speedTwoView = null;
    speedOnePointFiveView.setOnClickListener(null);
    speedOnePointFiveView = null;
    codeRate480View.setOnClickListener(null);
    codeRate480View = null;
    sharpnessView.setOnClickListener(null);
    sharpnessView = null;
    codeRate720View.setOnClickListener(null);
    codeRate720View = null;
    codeRate1080View.setOnClickListener(null);
    codeRate1080View = null;
  }
}
