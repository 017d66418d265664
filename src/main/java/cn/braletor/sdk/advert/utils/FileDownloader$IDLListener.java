package cn.braletor.sdk.advert.utils;

import cn.braletor.sdk.advert.bean.AdInfoBean;

public interface FileDownloader$IDLListener{
        void onFinish(AdInfoBean adInfoBean);
        void onError(AdInfoBean adInfoBean);
    }
