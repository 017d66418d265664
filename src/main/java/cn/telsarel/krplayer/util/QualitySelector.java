/*
 * Picks the first source whose height is in 1..720, else the last one: heights 1080, 720, 480 give
 * 720, and 1080, 0 give the 0 one. Null or empty input gives null.
 */
package cn.telsarel.krplayer.util;

import cn.telsarel.krplayer.bean.VideoSource;

import java.util.List;

public class QualitySelector {

    public static <T extends VideoSource> T selectQuality(List<T> list) {
        if (list == null || list.size() == 0) {
            return null;
        }
        for (T item : list) {
            if (item.getHeight() > 0 && item.getHeight() <= 720) { // 取第一个高度不超过720的
                return item;
            }
        }
        // 都不符合时返回最后一个
        return list.get(list.size() - 1);
    }

}
