/*
 * Process-wide singleton holding the login state, the last channel id and per-version guide flags,
 * all persisted through SpUtils. QR login runs as a chain: requestLoginQr fetches a QR image,
 * QrCodeObserver stores it and starts a 3-second poll, and each tick sends a status request. That
 * request's LoginObserver either completes the login or, for some error codes, fetches a new QR.
 * The callback passed to the latest requestLoginQr receives every result. Construction reads
 * storage through ConfigManager, so ConfigManager must be initialised before the first getInstance
 * call.
 */
package cn.telsarel.tv.module.common;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import cn.telsarel.krplayer.KrPlayer;
import cn.telsarel.net.exception.ResponseThrowable;
import cn.telsarel.tv.net.request.QrStatusRequest;
import cn.telsarel.tv.net.request.QrCodeRequest;
import cn.telsarel.tv.net.client.ApiClient;
import cn.telsarel.tv.net.observer.ResponseObserver;
import cn.telsarel.tv.bean.LoginQrImageBean;
import cn.telsarel.tv.bean.UserBean;
import cn.telsarel.tv.module.common.task.TaskExecutor;
import cn.telsarel.tv.module.common.config.ConfigManager;
import cn.telsarel.tv.module.common.statistic.StatisticManager;
import cn.telsarel.tv.tools.AppInfo;
import cn.telsarel.tv.tools.SpUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.k;

import java.util.concurrent.TimeUnit;

public class UserManager {

    /**
     * Selects which pair of stored keys markGuideShown and isGuideNeeded use: MAIN uses the
     * sp_main_guide keys and SHOW uses the sp_show_guide keys.
     */
    public enum GuideType {
        SHOW,
        MAIN
    }

    /**
     * The holder class is loaded on the first call, so the constructor and its storage reads run
     * once, lazily, with class loading making creation thread-safe.
     */
    public static UserManager getInstance() {
        return UserManager.InstanceHolder.instance;
    }

    private UserBean user;
    private boolean loggedIn;
    private String lastChannelId;
    /**
     * Replaced on every requestLoginQr; the QR, polling and login observers all report to
     * whichever callback was stored last.
     */
    private LoginCallback listener;
    private LoginQrImageBean loginQrImage;
    /**
     * Handle of the running status poll; startPolling disposes the old one, so at most one poll
     * subscription is held here.
     */
    private Disposable pollDisposable;

    private static class InstanceHolder {
        private static final UserManager instance = new UserManager();
    }

    private UserManager() {
        loadLoginState();
        loadLastChannelId();
    }

    /**
     * If the flag is true but the stored JSON is missing or malformed, user stays null while
     * loggedIn stays true; getUser then returns an empty UserBean.
     */
    private void loadLoginState() {
        loggedIn = SpUtils.getBoolean(ConfigManager.getContext(), "sp_is_login", false);
        if (loggedIn) {
            String userStr = SpUtils.getString(ConfigManager.getContext(), "sp_user", null);
            if (!TextUtils.isEmpty(userStr)) {
                try {
                    user = new Gson().fromJson(userStr, UserBean.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void loadLastChannelId() {
        lastChannelId = SpUtils.getString(ConfigManager.getContext(), "sp_last_channel_id", null);
    }

    /**
     * Stops the interval without clearing the field; a later dispose on the same handle, as
     * startPolling does, has no further effect.
     */
    public void cancelPolling() {
        if (pollDisposable != null) {
            pollDisposable.dispose();
        }
    }

    public void requestLoginQr(LoginCallback listener) {
        this.listener = listener;
        // Only the QR image is requested here; polling starts once QrCodeObserver receives the
        // image.
        ApiClient.request(new QrCodeRequest()).subscribe(wrapObserver(new QrCodeObserver()));
    }

    private class QrCodeObserver extends ResponseObserver<LoginQrImageBean> {
        @Override
        public void onSuccess(@NonNull LoginQrImageBean data) {
            loginQrImage = data;
            listener.onQrReady(data);
            // Polling has to start after loginQrImage is assigned, because every tick reads its
            // qrid.
            startPolling();
        }

        @Override
        public void onError(ResponseThrowable error) {
            listener.onError(error);
        }
    }

    private <D> ResponseObserver<D> wrapObserver(@NonNull ResponseObserver<D> observer) {
        // Every request from this singleton is bound under the same tag, the singleton's hashCode,
        // for both QR fetches and status checks.
        return TaskExecutor.getInstance().bind(observer, String.valueOf(this.hashCode()));
    }

    private void startPolling() {
        if (pollDisposable != null) {
            pollDisposable.dispose();
            pollDisposable = null;
        }

        // The first tick comes 3 seconds after subscribing and then every 3 seconds; each tick
        // fires a status request whether or not the previous one has answered, and the tick count
        // is not used.
        pollDisposable = k.interval(3, TimeUnit.SECONDS)
                .subscribeOn(io.reactivex.f.a.b())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        queryLoginStatus(aLong);
                    }

                    void queryLoginStatus(Long aLong) {
                        // The qrid is read on each tick, so a QR fetched again after an expiry
                        // error is polled from then on.
                        ApiClient.request(new QrStatusRequest().setQrid(loginQrImage.getQrid())).subscribe(wrapObserver(new LoginObserver()));
                    }
                }).subscribe();
    }


    private class LoginObserver extends ResponseObserver<UserBean> {
        @Override
        public void onSuccess(@NonNull UserBean data) {
            // A status response with an empty user id means no login yet, and polling keeps
            // running; a non-empty id stops the poll and then stores the user.
            if (!TextUtils.isEmpty(data.getUserId())) {
                if (pollDisposable != null) {
                    pollDisposable.dispose();
                }
                updateLogin(true, data);
                listener.onLogin(data);
            }
        }

        @Override
        public boolean checkCode(int code) {
            // Returns false only for code 200020; every other code returns true.
            return code != 200020;
        }

        @Override
        public void onError(ResponseThrowable error) {
            // Codes 200021 to 200024 fetch a new QR with the same callback, and its success
            // restarts polling; the code is reported through onErrorCode in every case, including
            // these four.
            switch (error.getCode()) {
                case 200021:
                case 200022:
                case 200023:
                case 200024:
                    requestLoginQr(listener);
                    break;
            }

            listener.onErrorCode(error.getCode());
        }
    }

    public interface LoginCallback {
        void onLogin(UserBean user);

        void onQrReady(LoginQrImageBean qrImage);

        void onError(ResponseThrowable el);

        void onErrorCode(int code);
    }

    public boolean isLogin() {
        return loggedIn;
    }

    public UserBean getUser() {
        // Never returns null: with no stored user, for example when logged out, callers get a
        // fresh empty UserBean.
        return user == null ? new UserBean() : user;
    }

    /**
     * Logging in with a null user still stores the flag as true but writes a null user string and
     * clears the player and statistics user ids, like a logout.
     */
    public void updateLogin(boolean loggedIn, UserBean user) {
        this.loggedIn = loggedIn;
        this.user = user;
        SpUtils.putBoolean(ConfigManager.getContext(), "sp_is_login", loggedIn);
        try {
            String userStr = null;
            if (loggedIn && user != null) {
                userStr = new Gson().toJson(user);
                KrPlayer.setUserId(user.getUserId());
                StatisticManager.getInstance().setUserId(user.getUserId());
            } else {
                KrPlayer.setUserId(null);
                StatisticManager.getInstance().clearUserId();
            }
            SpUtils.putString(ConfigManager.getContext(), "sp_user", userStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setLastChannelId(String id) {
        // Null or empty ids are ignored, so the previous id stays both in memory and in storage.
        if (!TextUtils.isEmpty(id)) {
            lastChannelId = id;
            SpUtils.putString(ConfigManager.getContext(), "sp_last_channel_id", id);
        }
    }

    public String getLastChannelId() {
        return lastChannelId;
    }

    public void markGuideShown(final GuideType type) {
        try {
            switch (type) {
                case MAIN:
                    // The current version code is stored with the flag so isGuideNeeded can tell
                    // whether the guide was marked on this version or an earlier one.
                    SpUtils.putInt(ConfigManager.getContext(), "sp_main_guide_version", AppInfo.getVersionCode(ConfigManager.getContext()));
                    SpUtils.putBoolean(ConfigManager.getContext(), "sp_main_guide_is_show", true);
                    break;
                case SHOW:
                    SpUtils.putInt(ConfigManager.getContext(), "sp_show_guide_version", AppInfo.getVersionCode(ConfigManager.getContext()));
                    SpUtils.putBoolean(ConfigManager.getContext(), "sp_show_guide_is_show", true);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when the guide was marked shown and the current version code is not above
     * the stored one. For example, stored 5 with the flag set gives true on version 5 and false
     * after updating to 6. A guide never marked gives false, because the stored version defaults
     * to 0.
     */
    public Boolean isGuideNeeded(final GuideType type) {
        int localVersion = 0;
        boolean isGuideShown = false;
        int currentVersion = AppInfo.getVersionCode(ConfigManager.getContext());

        switch (type) {
            case MAIN:
                localVersion = SpUtils.getInt(ConfigManager.getContext(), "sp_main_guide_version", 0);
                isGuideShown = SpUtils.getBoolean(ConfigManager.getContext(), "sp_main_guide_is_show", false);
                break;
            case SHOW:
                localVersion = SpUtils.getInt(ConfigManager.getContext(), "sp_show_guide_version", 0);
                isGuideShown = SpUtils.getBoolean(ConfigManager.getContext(), "sp_show_guide_is_show", false);
                break;
        }

        return currentVersion > localVersion ? false : isGuideShown;
    }
}
