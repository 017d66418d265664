package cn.telsarel.tv.module.main.author;

import cn.telsarel.tv.module.PageView;

/**
 * Marker type for the author page; it adds nothing to PageView.
 */
public interface AuthorView extends PageView {

}
