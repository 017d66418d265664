package cn.telsarel.tv.module.common;

import android.text.TextUtils;

import cn.telsarel.tv.bean.ChannelBean;
import cn.telsarel.tv.bean.ChannelListBean;

import java.util.List;

/**
 * Lookups over card beans for the older cover lists.
 */
public final class CardBeanHelper {

    private CardBeanHelper() {
    }

    /** Index of the channel whose materiel id is the given id, -1 when none is. */
    public static int findChannelIndex(List<ChannelBean> channels, String materielId) {
        if (channels == null) {
            return -1;
        }
        for (int i = 0; i < channels.size(); i++) {
            if (TextUtils.equals(channels.get(i).getMaterielId(), materielId)) {
                return i;
            }
        }
        return -1;
    }

    /** Index of the channel list item whose show id is the given id, -1 when none is. */
    public static int findItemIndex(List<ChannelListBean.ChannelListItemBean> items, String showId) {
        if (items == null) {
            return -1;
        }
        for (int i = 0; i < items.size(); i++) {
            if (TextUtils.equals(items.get(i).getShowId(), showId)) {
                return i;
            }
        }
        return -1;
    }
}
