/*
 * Gives the sink side of the SDK one public entry point that forwards all work to a
 * LelinkCastWrapper built in the constructor. Calls go through three IAPI channels, each keyed by
 * an int type code plus a varargs payload: setOption for configuration, getOption for queries and
 * performAction for commands. Each named method only picks a fixed code, boxes its arguments into
 * an Object array and forwards it, so the wrapper decides how each code is handled and what comes
 * back. The impl field is set once in the constructor, and every call goes through it.
 */
package com.hpplay.sdk.sink.api;

import android.content.Context;

import com.hpplay.sdk.sink.business.LelinkCastWrapper;
import com.hpplay.sdk.sink.dmp.DeviceBean;
import com.hpplay.sdk.sink.dmp.OnDMPListener;
import com.hpplay.sdk.sink.feature.IAuthCodeCallback;
import com.hpplay.sdk.sink.util.APIFileUtil;

public class LelinkCast implements IAPI {
    private final String TAG = "LelinkCast";
    /**
     * Delegate for all three channels; assigned only in the four-argument constructor, which the
     * three-argument one chains to, so it is non-null on every constructed instance.
     */
    private IAPI impl;

    /**
     * Chains with a null APPKEY, so the wrapper gets the same arguments as the four-argument form
     * with no key; the cast gives that null the type String.
     */
    public LelinkCast(Context context, String APPID, String APPSECRET) {
        this(context, APPID, APPSECRET, (String) null);
    }

    /**
     * The wrapper receives the application-level context rather than the one passed in, so holding
     * it does not keep a caller's Activity alive; a null context fails here with a
     * NullPointerException before any wrapper is built.
     */
    public LelinkCast(Context context, String APPID, String APPSECRET, String APPKEY) {
        this.impl = new LelinkCastWrapper(context.getApplicationContext(), APPID, APPSECRET, APPKEY);
        APIFileUtil.e();
    }

    /**
     * Passes the varargs array straight through, and the setters below build that array
     * themselves; for example, setMaxFps(30) forwards type 65539 with a one-element array holding
     * an Integer 30.
     */
    public Object setOption(int type, Object... value) {
        return this.impl.setOption(type, value);
    }

    public void setDeviceName(String deviceName) {
        this.setOption(65536, new Object[]{deviceName});
    }

    public void setMirrorResolution(String resolution) {
        this.setOption(65537, new Object[]{resolution});
    }

    public void setMaxFps(int maxFps) {
        this.setOption(65539, new Object[]{maxFps});
    }

    public void setDisplayFrameRateSwitch(boolean isOpen) {
        this.setOption(65540, new Object[]{isOpen});
    }

    public void setDisplayMode(int statusbarState) {
        this.setOption(65542, new Object[]{statusbarState});
    }

    /**
     * Both ints go into one array in this order, so the wrapper sees model at index 0 and
     * min_model at index 1; setAuthMode uses the same two-slot shape.
     */
    public void setPreemptModel(int model, int min_model) {
        this.setOption(65543, new Object[]{model, min_model});
    }

    public void setAuthMode(int pin_mode, String r_boxsn) {
        this.setOption(65544, new Object[]{pin_mode, r_boxsn});
    }

    public void setSDKLanguage(int type) {
        this.setOption(65545, new Object[]{type});
    }

    public void setUseLeLinkPlayer(boolean useLeLinkPlayer) {
        this.setOption(65552, new Object[]{useLeLinkPlayer});
    }

    public void resetPlayerWhenMirrorRotate(int auto) {
        this.setOption(65553, new Object[]{auto});
    }

    public void setThirdPlayerControl(IReverseControl reverseControl) {
        this.setOption(65554, new Object[]{reverseControl});
    }

    public void setServerListener(IServerListener listener) {
        this.setOption(65555, new Object[]{listener});
    }

    public void setQRListener(IQRListener listener) {
        this.setOption(65557, new Object[]{listener});
    }

    /**
     * Sends 65559, the same number getServerInfo sends, but through setOption rather than
     * getOption, so changing either code means checking both call sites.
     */
    public void setShowDetailCastInfo(int isLogin) {
        this.setOption(65559, new Object[]{isLogin});
    }

    public void setVideoPlayerType(int type) {
        this.setOption(65584, new Object[]{type});
    }

    public void setMirrorSurfaceType(int surfaceType) {
        this.setOption(65585, new Object[]{surfaceType});
    }

    public void setAuthCodeCallback(IAuthCodeCallback callback) {
        this.setOption(65586, new Object[]{callback});
    }

    public void setMirrorDecoder(int decoder) {
        this.setOption(65587, new Object[]{decoder});
    }

    public void setPublishServerNetCardType(int type) {
        this.setOption(65588, new Object[]{type});
    }

    public void setVolumeAdjustype(int type) {
        this.setOption(65589, new Object[]{type});
    }

    public void setMiniProgramQRListener(IMiniProgramQRListener listener) {
        this.setOption(65590, new Object[]{listener});
    }

    public void setMirrorShowSourceDeviceInfo(int type) {
        this.setOption(65591, new Object[]{type});
    }

    public void setAppleAssistantStatus(int top) {
        this.setOption(65592, new Object[]{top});
    }

    public void setLogCollectSwitch(int top) {
        this.setOption(65593, new Object[]{top});
    }

    public void setVideoSurfaceType(int top) {
        this.setOption(65600, new Object[]{top});
    }

    public void setMirrorAudioVideoSync(int top) {
        this.setOption(65601, new Object[]{top});
    }

    public void setCanRetryPlayer(int top) {
        this.setOption(65602, new Object[]{top});
    }

    public void setVideoPlayerUseHevc(int top) {
        this.setOption(65603, new Object[]{top});
    }

    public void setPhotoSavePath(String filepath) {
        this.setOption(65604, new Object[]{filepath});
    }

    public void setApplyServiceAgreement(int apply) {
        this.setOption(65605, new Object[]{apply});
    }

    public void setDeviceType(int type) {
        this.setOption(65606, new Object[]{type});
    }

    public void setMirrorMonitor(int width) {
        this.setOption(65607, new Object[]{width});
    }

    public void setMirrorTransportDelayListener(IMirrorTransportDelayListener delayListener) {
        this.setOption(65608, new Object[]{delayListener});
    }

    public void setMirrorDisplayModeMenu(String menu) {
        this.setOption(65616, new Object[]{menu});
    }

    public void setShowProgressWhenPaused(int isShow) {
        this.setOption(65617, new Object[]{isShow});
    }

    /**
     * The only setter with a code from the 131073 range; the DMP actions below likewise use 8193
     * onward, while the other actions start at 4097.
     */
    public void setDMPListener(OnDMPListener dmpListener) {
        this.setOption(131073, new Object[]{dmpListener});
    }

    public Object getOption(int type, Object... value) {
        return this.impl.getOption(type, value);
    }

    /**
     * Returns null both when the wrapper returns null and when it returns an object of another
     * type, so callers must null-check rather than expect a ClassCastException.
     */
    public IActiveControl getPlayerContorl() {
        Object obj = this.getOption(65558, new Object[0]);
        return (IActiveControl) (obj != null && obj instanceof IActiveControl ? (IActiveControl) obj : null);
    }

    public ServerInfo getServerInfo() {
        // Sends ServerInfo.class as the only argument, and, like getPlayerContorl, returns null
        // for a null or differently typed result.
        Object obj = this.getOption(65559, new Object[]{ServerInfo.class});
        return obj != null && obj instanceof ServerInfo ? (ServerInfo) obj : null;
    }

    /**
     * The result is returned as-is, but every named action below discards it, so a caller that
     * needs a result must call performAction directly.
     */
    public Object performAction(int type, Object... value) {
        return this.impl.performAction(type, value);
    }

    public void publishThirdServer(String protocol, PublishParameter parameter) {
        this.performAction(4097, new Object[]{protocol, parameter});
    }

    public void startServer() {
        // No-argument actions pass an empty array rather than null, so these methods always hand
        // the wrapper a non-null value array.
        this.performAction(4098, new Object[0]);
    }

    public void stopServer() {
        this.performAction(4099, new Object[0]);
    }

    public void changeDeviceName(String deviceName) {
        this.performAction(4100, new Object[]{deviceName});
    }

    public void changeAuthMode(int pin_mode, String r_boxsn) {
        this.performAction(4101, new Object[]{pin_mode, r_boxsn});
    }

    public void startDMPServer() {
        this.performAction(8193, new Object[0]);
    }

    public void stopDMPServer() {
        this.performAction(8194, new Object[0]);
    }

    public void searchDMPDevices() {
        this.performAction(8195, new Object[0]);
    }

    public void browseDMPDeviceDir(DeviceBean bean) {
        this.performAction(8196, new Object[]{bean});
    }

    public void browseFolder(String type, String path) {
        this.performAction(8197, new Object[]{type, path});
    }

    public void showPreemptDeviceList(int albumMode) {
        this.performAction(8198, new Object[]{albumMode});
    }

    public void uploadLog(UploadLogBean bean) {
        this.performAction(8208, new Object[]{bean});
    }
}
