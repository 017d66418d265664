package cn.braletor.paysdk.base.config;

/**
 * App ids allowed to play clips (CIBNVideoView.setVideoMiddleData); none is configured.
 */
public class AppConfig {

    public static String[] SHORT_VIDEO_APP_IDS = new String[0];
}
