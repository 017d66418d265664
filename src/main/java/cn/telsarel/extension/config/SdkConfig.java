/*
 * Holds the options that SdkCore.init reads, built through Builder from an application and an app
 * key. Builder sets only application, appKey and showLog. testServer, baseUrl and host keep their
 * defaults (false, null) unless assigned on the built object's public fields, and init may fill
 * baseUrl itself.
 */
package cn.telsarel.extension.config;

import android.app.Application;

public class SdkConfig {
  public Application application;

  public boolean showLog;
  public String appKey;
  public boolean testServer;
  public String baseUrl;
  public String host;

  private SdkConfig() {

  }

  SdkConfig(Builder builder) {
    this.application = builder.application;
    this.appKey = builder.appKey;
    this.testServer = builder.testServer;
    this.showLog = builder.showLog;
    this.baseUrl = builder.baseUrl;
    this.host = builder.host;
  }

  public static class Builder {
    Application application;
    String appKey;
    boolean showLog;
    boolean testServer;
    String baseUrl;
    String host;

    public Builder(Application application, String appKey) {
      this.application = application;
      this.appKey = appKey;
    }

    public Builder setShowLog(boolean showLog) {
      this.showLog = showLog;
      return this;
    }

    public SdkConfig build() {
      return new SdkConfig(this);
    }
  }
}
