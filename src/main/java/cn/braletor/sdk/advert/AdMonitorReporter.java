/*
 * Sends ad tracking beacons. Each report call picks one event list (start, click, quarter,
 * midpoint, three-quarter or finish) from an ad's monitors and forward Monitor objects, fills the
 * placeholders in every URL and queues the result as an AdRecordBean on an uploader. The uploader
 * turns queued records into HTTP requests through AdRecordRequestBuilder and judges the replies
 * with UploadResultChecker. reportStart must come first: it stores the event type and ad that
 * later calls use, and reportFinish clears the ad and the tracking ids. setTrackingIds supplies
 * the session, client and content values written into each URL.
 */
package cn.braletor.sdk.advert;

import android.os.Build;
import android.text.TextUtils;

import cn.evvidor.sdk.upload.UploadManager;
import cn.braletor.sdk.advert.common.AdLog;
import cn.braletor.sdk.advert.common.IdEncoder;
import cn.braletor.sdk.advert.config.AdConfig;
import cn.braletor.sdk.advert.bean.AdInfoBean;
import cn.braletor.sdk.advert.bean.AdRecordBean;
import cn.braletor.sdk.advert.bean.Monitor;
import cn.braletor.sdk.advert.utils.DeviceUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

/**
 * 广告监测上报
 */
public class AdMonitorReporter {

    /**
     * Queue that sends each AdRecordBean; it is wired once in the constructor.
     */
    private final cn.evvidor.sdk.upload.Uploader<AdRecordBean> uploader;

    /**
     * Ad from the last reportStart; reportFinish uses it when passed null and then clears it.
     */
    private AdInfoBean currentAdInfo;
    /**
     * Event type from reportStart, inserted as __AST__ into every later URL; reportFinish does not
     * clear it.
     */
    private String eventType;

    /**
     * Filled by setTrackingIds and reset to empty by reportFinish. They are inserted without
     * orEmpty, so they must not be null.
     */
    private String clientId = "";
    private String sessionId = "";
    private String contentType = "";

    public AdMonitorReporter() {
        // init() runs after the bean class, request factory and response handler are set, so the
        // uploader starts fully configured.
        uploader = UploadManager.create();
        uploader.setBeanClass(AdRecordBean.class)
                .setRequestFactory(new AdRecordRequestBuilder(this))
                .setResponseHandler(new UploadResultChecker(this))
                .init();
    }

    /**
     * 监测开始
     *
     * <p>上报开始监测</p>
     *
     * @param adInfo {@link cn.braletor.sdk.advert.bean.AdInfoBean}
     */
    public void reportStart(AdInfoBean adInfo, String str) {
        this.eventType = str;
        this.currentAdInfo = adInfo;
        monitorStart(adInfo, str);
    }

    /**
     * 监测结束
     * <p>上报所有finish上报</p>
     */
    public void reportFinish(AdInfoBean adInfo) {
        // A null ad falls back to the one stored by reportStart. If that is also null, nothing is
        // sent and no state is reset.
        if (adInfo == null) {
            adInfo = currentAdInfo;
        }
        if (adInfo == null) {
            return;
        }
        monitorFinish(adInfo, this.eventType);
        // 重置
        currentAdInfo = null;
        // Clearing the ids after finish means the next ad's beacons carry empty __SID__, __CID__
        // and __CT__ until setTrackingIds is called again.
        clientId = "";
        sessionId = "";
        contentType = "";
    }

    /**
     * 点击监测上报
     */
    public void reportClick(AdInfoBean adInfo) {
        // Unlike reportFinish, the click and progress calls have no null fallback, so adInfo must
        // be non-null.
        monitorClick(adInfo, eventType);
    }

    /**
     * 监测1/4进度
     * <p>上报1/4进度</p>
     */
    public void reportFirstQuarter(AdInfoBean adInfo) {
        monitorQuarter(adInfo, eventType);
    }

    /**
     * 监测1/2进度
     * <p>上报1/2进度</p>
     */
    public void reportMidpoint(AdInfoBean adInfo) {
        monitorHalf(adInfo, eventType);
    }

    /**
     * 监测3/4进度
     * <p>上报3/4进度</p>
     */
    public void reportThirdQuarter(AdInfoBean adInfo) {
        monitorThreeQuarter(adInfo, eventType);
    }

    /**
     * Every monitor method follows the same pattern. URLs from getMonitors() are sent before those
     * from getForward(), and each is skipped when its Monitor or list is null or empty. This one
     * uses the click list getCl().
     */
    private void monitorClick(AdInfoBean adinfo, String ast) {
        AdLog.debug("monitorClick: ");
        if (adinfo.getMonitors() != null) {
            Monitor monitor = adinfo.getMonitors();
            if (monitor.getCl() != null && monitor.getCl().size() > 0) {
                List<String> urlList = monitor.getCl();
                for (String url : urlList) {
                    report(adinfo, ast, url);
                }
            }
        }

        if (adinfo.getForward() != null) {
            Monitor monitor = adinfo.getForward();
            if (monitor.getCl() != null && monitor.getCl().size() > 0) {
                List<String> urlList = monitor.getCl();
                for (String url : urlList) {
                    report(adinfo, ast, url);
                }
            }
        }
    }

    /**
     * Same pattern, using the start list getSt().
     */
    private void monitorStart(AdInfoBean adinfo, String ast) {
        AdLog.debug("monitorStart: ");
        if (adinfo.getMonitors() != null) {
            Monitor monitor = adinfo.getMonitors();
            if (monitor.getSt() != null && monitor.getSt().size() > 0) {
                List<String> urlList = monitor.getSt();
                for (String url : urlList) {
                    report(adinfo, ast, url);
                }
            }
        }
        if (adinfo.getForward() != null) {
            Monitor monitor = adinfo.getForward();
            if (monitor.getSt() != null && monitor.getSt().size() > 0) {
                List<String> urlList = monitor.getSt();
                for (String url : urlList) {
                    report(adinfo, ast, url);
                }
            }
        }
    }

    /**
     * Same pattern, using the first-quarter list getFq().
     */
    private void monitorQuarter(AdInfoBean adinfo, String ast) {
        AdLog.debug("monitorQuarter: ");
        if (adinfo.getMonitors() != null) {
            Monitor monitor = adinfo.getMonitors();
            if (monitor.getFq() != null && monitor.getFq().size() > 0) {
                List<String> urlList = monitor.getFq();
                for (String url : urlList) {
                    report(adinfo, ast, url);
                }
            }
        }

        if (adinfo.getForward() != null) {
            Monitor monitor = adinfo.getForward();
            if (monitor.getFq() != null && monitor.getFq().size() > 0) {
                List<String> urlList = monitor.getFq();
                for (String url : urlList) {
                    report(adinfo, ast, url);
                }
            }
        }
    }

    /**
     * Same pattern, using the midpoint list getMp().
     */
    private void monitorHalf(AdInfoBean adinfo, String ast) {
        AdLog.debug("monitorHalf: ");
        if (adinfo.getMonitors() != null) {
            Monitor monitor = adinfo.getMonitors();
            if (monitor.getMp() != null && monitor.getMp().size() > 0) {
                List<String> urlList = monitor.getMp();
                for (String url : urlList) {
                    report(adinfo, ast, url);
                }
            }
        }

        if (adinfo.getForward() != null) {
            Monitor monitor = adinfo.getForward();
            if (monitor.getMp() != null && monitor.getMp().size() > 0) {
                List<String> urlList = monitor.getMp();
                for (String url : urlList) {
                    report(adinfo, ast, url);
                }
            }
        }
    }

    /**
     * Same pattern, using the three-quarter list getTq().
     */
    private void monitorThreeQuarter(AdInfoBean adinfo, String ast) {
        AdLog.debug("monitorThreeQuarter: ");
        if (adinfo.getMonitors() != null) {
            Monitor monitor = adinfo.getMonitors();
            if (monitor.getTq() != null && monitor.getTq().size() > 0) {
                List<String> urlList = monitor.getTq();
                for (String url : urlList) {
                    report(adinfo, ast, url);
                }
            }
        }
        if (adinfo.getForward() != null) {
            Monitor monitor = adinfo.getForward();
            if (monitor.getTq() != null && monitor.getTq().size() > 0) {
                List<String> urlList = monitor.getTq();
                for (String url : urlList) {
                    report(adinfo, ast, url);
                }
            }
        }
    }

    /**
     * Same pattern, using the finish list getFi(); reportFinish is its only caller.
     */
    private void monitorFinish(AdInfoBean adinfo, String ast) {
        AdLog.debug("monitorFinish: ");
        if (adinfo.getMonitors() != null) {
            Monitor monitor = adinfo.getMonitors();
            if (monitor.getFi() != null && monitor.getFi().size() > 0) {
                List<String> urlList = monitor.getFi();
                for (String url : urlList) {
                    report(adinfo, ast, url);
                }
            }
        }
        if (adinfo.getForward() != null) {
            Monitor monitor = adinfo.getForward();
            if (monitor.getFi() != null && monitor.getFi().size() > 0) {
                List<String> urlList = monitor.getFi();
                for (String url : urlList) {
                    report(adinfo, ast, url);
                }
            }
        }
    }

    /**
     * 发送广告上报请求
     */
    private void report(AdInfoBean adinfo, String eventType, String url) {
        // Blank entries in a monitor list are skipped without queuing a record.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The raw source URL is kept if encoding fails. UTF-8 is a charset every Java platform
        // must support, so the catch blocks below are not expected to run.
        String real_url = adinfo.getSourceUrl();
        String tn = "";
        try {
            // The device name is URL-encoded so it can sit inside a query string as __TN__.
            tn = URLEncoder.encode(Build.DEVICE, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        try {
            real_url = URLEncoder.encode(orEmpty(adinfo.getSourceUrl()), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String resultUrl = "";
        try {
            // Each placeholder is replaced as a whole __NAME__ token, and none of these tokens
            // lies inside another; for example, __TML__ does not match inside __TMLMD__.
            // __reqId__, __NT__ and __TS__ each read the clock separately, so they may differ by a
            // millisecond. Null ad fields become empty strings through orEmpty, while __AT__,
            // __TL__ and __LT__ are numbers turned into text.
            resultUrl = url.replace("__reqId__", DeviceUtils.getRequestId(System.currentTimeMillis() + ""))
                    .replace("__expId__", orEmpty(adinfo.getExpId()))
                    .replace("__P__", orEmpty(adinfo.getAdSpaceId()))
                    .replace("__AST__", orEmpty(eventType))
                    .replace("__ASTN__", "")
                    .replace("__V__", orEmpty(adinfo.getAdvertiserId()))
                    .replace("__A__", orEmpty(adinfo.getActivityId()))
                    .replace("__D__", orEmpty(adinfo.getDlyCode()))
                    .replace("__AI__", orEmpty(adinfo.getAdId()))
                    .replace("__AN__", orEmpty(adinfo.getName()))
                    .replace("__AT__", adinfo.getAdType() + "")
                    .replace("__TL__", adinfo.getTimeLen() + "")
                    .replace("__OS__", "1")
                    .replace("__HID__", orEmpty(AdConfig.monitorHid))
                    .replace("__TID__", orEmpty(AdConfig.terminalId))
                    .replace("__TML__", orEmpty(Build.MODEL))
                    .replace("__TMLMD__", orEmpty(IdEncoder.encode(Build.MODEL)))
                    .replace("__TN__", orEmpty(tn))
                    .replace("__NS__", orEmpty(AdConfig.netIp))
                    .replace("__MACR__", orEmpty(AdConfig.mac))
                    .replace("__MAC__", orEmpty(AdConfig.mac.replace(":", "").toUpperCase()))
                    .replace("__MFR__", orEmpty(Build.PRODUCT))
                    .replace("__NT__", System.currentTimeMillis() + "")
                    .replace("__TS__", System.currentTimeMillis() + "")
                    .replace("__PID__", orEmpty(AdConfig.projectId))
                    .replace("__AID__", orEmpty(AdConfig.appId))
                    .replace("__AVR__", orEmpty(AdConfig.version + ""))
                    .replace("__CHID__", orEmpty(AdConfig.channelId))
                    .replace("__LT__", adinfo.getLinkType() + "")
                    .replace("__SUL__", orEmpty(real_url))
                    .replace("__LU__", orEmpty(adinfo.getLinkUrl()))
                    .replace("__SID__", sessionId)
                    .replace("__CID__", clientId)
                    .replace("__CT__", contentType)
                    .replace("__SUID__", "")
                    .replace("__SUT__", "");
        } catch (Exception e) {
            // If any replacement throws, resultUrl stays empty, and that empty URL is still queued
            // below.
            e.printStackTrace();
        }
        long currentTime = System.currentTimeMillis();
        // The record carries the send time and the filled URL; the uploader later builds the
        // request from it.
        uploader.add(new AdRecordBean(currentTime, resultUrl, 1));
    }

    /**
     * @param s
     * @return s为null返回""，否则返回s
     */
    private String orEmpty(String s) {
        return s == null ? "" : s;
    }

    /**
     * 设置监测相关参数
     *
     * <p>上报前调用</p>
     * @param clientId  客户端id
     * @param sessionId 会话id
     * @param contentType 媒体类型
     */
    public void setTrackingIds(String clientId, String sessionId, String contentType) {
        // These go into __SID__, __CID__ and __CT__ as given, and a null value makes the replace
        // chain in report throw.
        this.clientId = clientId;
        this.sessionId = sessionId;
        this.contentType = contentType;
    }

    public void release() {

    }
}
