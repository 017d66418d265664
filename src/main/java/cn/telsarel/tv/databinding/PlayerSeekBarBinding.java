package cn.telsarel.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import cn.telsarel.krplayer.view.PlayerTimeBar;
import cn.telsarel.tv.R;

/**
 * Layout with no variables; a rebinding pass only clears the flag.
 */
public class PlayerSeekBarBinding extends PlayerTimeBarBaseBinding {

    private static final b INCLUDES = null;
    private static final SparseIntArray VIEWS_WITH_IDS;

    static {
        VIEWS_WITH_IDS = new SparseIntArray();
        // Index 0 is the layout root, index 1 the time bar found by play_seek_bar_bottom.
        VIEWS_WITH_IDS.put(R.id.play_seek_bar_bottom, 1);
    }

    private final RelativeLayout layoutRoot;
    private long mDirtyFlags = -1L;

    public PlayerSeekBarBinding(androidx.databinding.f bindingComponent, View root) {
        this(bindingComponent, root, a(bindingComponent, root, 2, INCLUDES, VIEWS_WITH_IDS));
    }

    private PlayerSeekBarBinding(androidx.databinding.f bindingComponent, View root, Object[] objs) {
        super(bindingComponent, root, 0, (PlayerTimeBar) objs[1]);
        this.layoutRoot = (RelativeLayout) objs[0];
        this.layoutRoot.setTag(null);
        a(root);
        d();
    }

    @Override
    public void d() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        h();
    }

    @Override
    public boolean e() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean a(int variableId, Object variable) {
        // Reports every variable id as set, though none is stored.
        return true;
    }

    @Override
    protected boolean a(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void c() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }
}
