/*
 * Wires a MenuWidget to an inflated source view. It assigns the layouts, the three TvRecyclerView
 * lists and the three divider views to the widget's fields, and it routes clicks on the two
 * collection buttons to the widget's click methods. The two button views are kept so that unbind
 * can detach their listeners. unbind then clears every field it set, and it may be called once per
 * binding.
 */
package cn.telsarel.tv.player.view.menuview;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.telsarel.tv.R;

import com.owen.tvrecyclerview.widget.TvRecyclerView;

public class MenuWidget_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which checks it to reject a second call.
     */
    private MenuWidget target;
    private View collectionVideoView;        //选集
    private View collectionAlbumView;        //专辑

    public MenuWidget_ViewBinding(final MenuWidget target, View source) {
        this.target = target;
        View view;
        // Each lookup fails with an exception naming the field if the id is missing from source,
        // so layout ids and widget fields must stay matched.
        target.rlCollectionLayout = Utils.findRequiredViewAsType(source, R.id.collection_layout, "field 'rlCollectionLayout'", RelativeLayout.class);
        target.mSettingFocusLayout = Utils.findRequiredViewAsType(source, R.id.setting_focus_layout, "field 'mSettingFocusLayout'", LinearLayout.class);
        target.menuWidgetLayout = Utils.findRequiredViewAsType(source, R.id.menu_layout, "field 'menuWidgetLayout'", RelativeLayout.class);
        target.mRvPositive = Utils.findRequiredViewAsType(source, R.id.rv_positive, "field 'mRvPositive'", TvRecyclerView.class); //正片的视频列表
        target.mRvAlbum = Utils.findRequiredViewAsType(source, R.id.rv_album, "field 'mRvAlbum'", TvRecyclerView.class); //专辑的视频列表
        target.mRvHot = Utils.findRequiredViewAsType(source, R.id.rv_hot, "field 'mRvHot'", TvRecyclerView.class);//热播专辑的视频列表
        target.mCollectionBtnLayout = Utils.findRequiredViewAsType(source, R.id.collection_btn_layout, "field 'mCollectionBtnLayout'", LinearLayout.class);
        target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
        target.line2 = Utils.findRequiredView(source, R.id.line2, "field 'line2'");
        target.line3 = Utils.findRequiredView(source, R.id.line3, "field 'line3'");
        // The description names the target method so that a missing view is reported against it.
        view = Utils.findRequiredView(source, R.id.collection_video, "method 'collectionVideoClick'");
        collectionVideoView = view;
        // The debouncing listener ignores repeated clicks delivered in quick succession before
        // forwarding to the widget.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.collectionVideoClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.collection_album, "method 'collectionAlbumClick'");
        collectionAlbumView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.collectionAlbumClick();
            }
        });
    }

    @Override
    public void unbind() {
        MenuWidget target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.rlCollectionLayout = null;
            target .mSettingFocusLayout = null;
            target .menuWidgetLayout = null;
            target .mRvPositive = null;
            target .mRvAlbum = null;
            target .mRvHot = null;
            target.mCollectionBtnLayout = null;
            target.line = null;
            target.line2 = null;
            target.line3 = null;
            // Listeners are removed before the references are dropped, so the button views no
            // longer hold the widget through their anonymous listeners.
            collectionVideoView.setOnClickListener(null);
            collectionVideoView = null;
            collectionAlbumView.setOnClickListener(null);
            collectionAlbumView = null;
        }
    }
}
