package cn.telsarel.tv.module.main.author;

import cn.telsarel.tv.module.PageView;

/**
 * The author page's triggers, on top of PageView.
 */
public interface AuthorView extends PageView {
    void triggerRefresh();

    void triggerTab(String tabId);

    void triggerLoadMore();

    void triggerPage(String data);

    void triggerEmpty();

    void triggerError();
}
