package cn.telsarel.tv.bean;

import java.io.Serializable;
import java.util.List;

/** One page of records grouped under titles; cursor asks for the next page. */
public class RecordListBean<T> implements Serializable {
    public String cursor;
    public List<ListBean<T>> list;

    public static class ListBean<T> implements Serializable {
        public String title;
        public List<T> item;
    }
}
