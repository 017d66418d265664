// Stand-in for Bugly's upgrade strategy bean, filled by the Beta stand-in from the upgrade server's answer.
package com.tencent.bugly.beta;

public class UpgradeInfo {
    public String title;
    public String newFeature;
    public long publishTime;
    public int upgradeType;
    public int versionCode;
    public String versionName;
    public String apkUrl;
    public String apkMd5;
    public long fileSize;
}
