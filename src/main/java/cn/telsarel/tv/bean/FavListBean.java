package cn.telsarel.tv.bean;

/**
 * 收藏列表
 */

public class FavListBean extends RecordListBean<FavBean> {

}
