/*
 * Orders AdInfoBean objects by ascending seq, as a raw Comparator over Object.
 */
package cn.braletor.sdk.advert.bean;

import java.util.Comparator;

/**
 * @描述: 排序(升序)
 */

public class SortBySeq implements Comparator {

    @Override
    public int compare(Object o1, Object o2) {
        // Both casts throw ClassCastException if anything other than an AdInfoBean is compared.
        AdInfoBean bean1 = (AdInfoBean) o1;
        AdInfoBean bean2 = (AdInfoBean) o2;
        // For seq values 3 and 5 this gives -2, which places bean1 first.
        return (int) (bean1.getSeq() - bean2.getSeq());
    }
}
