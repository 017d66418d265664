/*
 * Adds no members to PageView and only gives the type its own name.
 */
package cn.telsarel.tv.module.main;

import cn.telsarel.tv.module.PageView;

public interface MainView extends PageView {
}
