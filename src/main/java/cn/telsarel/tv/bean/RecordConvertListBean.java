package cn.telsarel.tv.bean;

import java.util.ArrayList;
import java.util.List;

/** Record groups flattened for the list: each group is its items plus its title. */
public class RecordConvertListBean<T> {
    public String cursor;
    public List<ListBean<T>> list;

    public List<ListBean<T>> getList() {
        return list;
    }

    public static class ListBean<T> extends ArrayList<T> {
        public String title;

        public String getTitle() {
            return title;
        }
    }
}
