package cn.telsarel.tv.module.main.category;

import java.util.List;

import cn.telsarel.tv.module.PageView;
import cn.telsarel.tv.module.common.card.data.binding.CardBindingItem;

/**
 * The category page's view events: cards of a further page, and an empty (failed) page load.
 */
public interface CategoryView extends PageView {
    void postCards(List<CardBindingItem> data);

    void triggerEmpty();
}
