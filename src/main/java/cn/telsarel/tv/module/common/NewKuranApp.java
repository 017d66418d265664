/*
 * Application entry class that hands startup to Tinker's loader, which loads NewKuranAppLike as
 * the delegate with all Tinker features enabled.
 */
package cn.telsarel.tv.module.common;

import com.tencent.tinker.loader.app.TinkerApplication;
import com.tencent.tinker.loader.shareutil.ShareConstants;

public class NewKuranApp extends TinkerApplication {

    public NewKuranApp() {
        super(ShareConstants.TINKER_ENABLE_ALL,
                "cn.telsarel.tv.module.common.NewKuranAppLike",
                "com.tencent.tinker.loader.TinkerLoader",
                false);
    }
}
