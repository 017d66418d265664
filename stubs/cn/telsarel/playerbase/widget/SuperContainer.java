/* Replacement (stub) for the player framework imported as cn.telsarel.playerbase, written from its callers. */
package cn.telsarel.playerbase.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import cn.telsarel.playerbase.input.KeyEventHandler;
import cn.telsarel.playerbase.receiver.BaseCover;
import cn.telsarel.playerbase.render.RenderView;

/** The player's view: the render view below, the covers above it ordered by cover level. */
public class SuperContainer extends FrameLayout {

    private final FrameLayout renderContainer;
    private final FrameLayout coverContainer;
    private final List<BaseCover> covers = new ArrayList<>();

    public SuperContainer(Context context) {
        super(context);
        renderContainer = new FrameLayout(context);
        coverContainer = new FrameLayout(context);
        addView(renderContainer, new LayoutParams(-1, -1));
        addView(coverContainer, new LayoutParams(-1, -1));
    }

    public void setRenderView(RenderView renderView) {
        renderContainer.removeAllViews();
        if (renderView != null) {
            renderContainer.addView(renderView.getView(), new LayoutParams(-1, -1, Gravity.CENTER));
        }
    }

    public void addCover(BaseCover cover) {
        covers.add(cover);
        Collections.sort(covers, new Comparator<BaseCover>() {
            @Override
            public int compare(BaseCover a, BaseCover b) {
                return a.getCoverLevel() - b.getCoverLevel();
            }
        });
        View view = cover.getView();
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        coverContainer.addView(view, covers.indexOf(cover), new LayoutParams(-1, -1));
    }

    public void removeCover(BaseCover cover) {
        covers.remove(cover);
        coverContainer.removeView(cover.getView());
    }

    public void removeAllCovers() {
        covers.clear();
        coverContainer.removeAllViews();
    }

    /** Keys go to the covers that handle keys, top level first; unhandled keys go the usual way. */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        for (int i = covers.size() - 1; i >= 0; i--) {
            BaseCover cover = covers.get(i);
            if (cover instanceof KeyEventHandler && ((KeyEventHandler) cover).dispatchKeyEvent(event)) {
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }
}
