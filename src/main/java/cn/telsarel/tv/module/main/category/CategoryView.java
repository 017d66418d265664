package cn.telsarel.tv.module.main.category;

import cn.telsarel.tv.module.PageView;

/**
 * Marker type for the category page; it adds nothing to PageView.
 */
public interface CategoryView extends PageView {
}
