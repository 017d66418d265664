/*
 * Drives an information screen that shows a list of columns, the detail items of the chosen
 * column, and a player for the chosen item. Control flows from the column list to applyList, which
 * picks a column, then to loadDetail and onDetailLoaded, which pick an item, then to playItem,
 * which fetches play info and hands it to applyPlayInfo or applyCibnPlayInfo. Column and detail
 * reads try an in-memory cache first. When the cached copy carries a signature, the same data is
 * refreshed from the network in the background; on a cache miss it is loaded from the network in
 * the foreground, with errors shown. attachPlayView has to run before any playback method, because
 * playItem and the cover getters use playView directly. Player events come back in to advance to
 * the next item and to report play errors.
 */
package cn.telsarel.tv.module.main.information;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import cn.telsarel.image.loader.listener.BitmapLoadListener;
import cn.telsarel.krplayer.bean.ResolutionRatioBean;
import cn.telsarel.krplayer.cover.ErrorCover;
import cn.telsarel.krplayer.cover.LoadingCover;
import cn.telsarel.krplayer.play.KrPlayContainerView;
import cn.telsarel.krplayer.util.ResolutionUtil;
import cn.telsarel.net.exception.ResponseThrowable;
import cn.telsarel.playerbase.event.OnPlayerEventListener;
import cn.telsarel.playerbase.player.OnBufferingListener;
import cn.telsarel.playerbase.receiver.OnReceiverEventListener;
import cn.telsarel.tools.CommonUtil;
import cn.telsarel.tv.R;
import cn.telsarel.tv.bean.InformationCIBNPlayInfoBean;
import cn.telsarel.tv.bean.InformationDetailBean;
import cn.telsarel.tv.bean.InformationListBean;
import cn.telsarel.tv.bean.InformationPlayInfoBean;
import cn.telsarel.tv.data.api.ApiClient;
import cn.telsarel.tv.data.cache.CacheManager;
import cn.telsarel.tv.data.callback.ResponseCallback;
import cn.telsarel.tv.data.request.InformationCibnPlayInfoRequest;
import cn.telsarel.tv.data.request.InformationDetailRequest;
import cn.telsarel.tv.data.request.InformationListRequest;
import cn.telsarel.tv.data.request.InformationPlayInfoRequest;
import cn.telsarel.tv.module.base.BasePresenter;
import cn.telsarel.tv.module.common.config.AppConfig;
import cn.telsarel.tv.module.common.player.PlayException;
import cn.telsarel.tv.module.common.player.assist.DefaultPlayerListener;
import cn.telsarel.tv.module.common.player.assist.ReceiverGroupManager;
import cn.telsarel.tv.module.common.player.cover.PlayCover;
import cn.telsarel.tv.module.common.statistic.StatisticManager;
import cn.telsarel.tv.tools.ImageLoadHelper;
import cn.telsarel.tv.tools.LiveIconManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.List;

/**
 * Presenter that is also registered on the play view as its player-event, buffering and
 * receiver-event listener. Its fields hold the column and item being shown, plus a snapshot of the
 * list that the playing item came from.
 */
final class InformationPresenter extends BasePresenter<InformationView> implements OnPlayerEventListener,
        OnBufferingListener, OnReceiverEventListener {

    /**
     * NORMAL replaces currentDetail with the fetched page. MORE sends currentDetail's cursor and
     * appends the fetched page to it.
     */
    public enum LoadType {
        MORE,
        NORMAL
    }

    private KrPlayContainerView playView;
    /**
     * The preselection, set through setSelectedIds. applyList opens the column whose id equals
     * selectedInfoId. For that column only, selectedMaterielId is added to the detail request and
     * cache key, and it also picks the first item to play.
     */
    private String selectedInfoId;
    private String selectedMaterielId;
    /**
     * Set only when a detail with a non-null list arrives, so it always names the column whose
     * items are in currentDetail.
     */
    private String columnId;
    /**
     * Together with previousDetail, this is a copy of columnId and currentDetail taken in playItem
     * when the new item is absent from the old copy. It therefore tracks the list the playing item
     * belongs to. playNextItem walks it, and play-info failures use it to restore the list
     * selection.
     */
    private String previousColumnId;
    private InformationDetailBean currentDetail;
    private InformationDetailBean previousDetail;
    private InformationDetailBean.ItemBean currentItem;

    /**
     * Kept so that each new request cancels the previous one of its kind, which stops a slow
     * earlier response from overriding a later selection.
     */
    private ResponseCallback<InformationDetailBean> detailCallback;
    private ResponseCallback<InformationPlayInfoBean> playInfoCallback;
    private ResponseCallback<InformationCIBNPlayInfoBean> cibnPlayInfoCallback;

    /**
     * Installs a fresh receiver group on the view and binds the shared DefaultPlayerListener
     * instance to it. It then registers this presenter for receiver, player and buffering events.
     * The error-cover lookup below depends on the receiver group installed here.
     */
    public void attachPlayView(KrPlayContainerView playView) {
        this.playView = playView;
        this.playView.setReceiverGroup(ReceiverGroupManager.getInstance().createReceiverGroup(AppConfig.getContext(), null));

        DefaultPlayerListener playerListener = DefaultPlayerListener.getInstance();
        playerListener.bindPlayView(this.playView);
        this.playView.setPlayerListener(playerListener);
        this.playView.addOnReceiverEventListener(this);
        this.playView.addOnPlayerEventListener(this);
        this.playView.addOnBufferingListener(this);

        if (getErrorCover() != null) {
            getErrorCover().setOnErrorListener(new ErrorCover.OnErrorListener() {
                @Override
                public void onStateChanged(boolean playFromStart) {
                }

                @Override
                public void onRetry() {
                    LoadingCover loadingC = getLoadingCover();
                    if (loadingC != null) {
                        loadingC.getLoadingView().setVisibility(View.VISIBLE);
                    }
                    InformationPresenter.this.playItem(currentItem, true);
                }

                @Override
                public boolean onPlayErrorEvent(int errorCode, Bundle extra) {
                    return playView.onPlayErrorEvent(errorCode, extra);
                }
            });
        }
    }

    @Override
    protected void loadData(String... args) {
        if (AppConfig.shouldSkipCache()) {
            loadList(null);
        } else {
            //优先读取内存中的列表，内存中没有则从网络加载
            loadListFromMemory();
        }
    }

    public String getColumnId() {
        return columnId;
    }

    public String getPreviousColumnId() {
        return previousColumnId;
    }

    public InformationDetailBean.ItemBean getCurrentItem() {
        return currentItem;
    }

    public void setSelectedIds(String infoId, String materielId) {
        this.selectedInfoId = infoId;
        this.selectedMaterielId = materielId;
    }

    /**
     * A null or empty cursor on the current detail means there is no further page. A detail must
     * already be loaded, because currentDetail is read without a check.
     */
    public boolean hasMoreItems() {
        return !TextUtils.isEmpty(currentDetail.getCursor());
    }

    /**
     * Emits the memory-cached column list when it has at least one entry. Otherwise it signals a
     * miss as an error, and onFailure then loads from the network. The one-element array carries
     * the cached signature from the emitting side over to onSuccess.
     */
    private void loadListFromMemory() {
        final String[] signature = new String[1];
        Observable<InformationListBean> observable = Observable.create(new ObservableOnSubscribe<InformationListBean>() {
            @Override
            public void subscribe(ObservableEmitter<InformationListBean> e) throws Exception {
                try {
                    // A failed cast or any cache exception is caught and handled as a miss.
                    InformationListBean cache = (InformationListBean) CacheManager.getInstance().getFromMemory("MEMORY_INFORMATION_LIST");
                    if (cache != null && cache.getList() != null && cache.getList().size() > 0) {
                        signature[0] = cache.getSignature();
                        e.onNext(cache);
                        e.onComplete();
                        return;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                e.onError(new Throwable());
                e.onComplete();
            }
        });
        subscribe(observable, new ResponseCallback<InformationListBean>() {
            @Override
            public void onSuccess(@NonNull InformationListBean bean) {
                // Shows the cached columns at once. If the cached copy has a signature, a
                // background loadList follows; because a signature is present, that load keeps the
                // content visible and stays silent if it fails.
                if (bean.getList() != null && bean.getList().size() > 0) {
                    applyList(bean);
                    String sign = signature[0];
                    if (!TextUtils.isEmpty(sign)) {
                        loadList(sign);
                    }
                } else {
                    getView().showError(null);
                }
            }

            @Override
            public void onFailure(ResponseThrowable e) {
                InformationPresenter.this.loadList(null);
            }
        });
    }

    /**
     * Chooses the column to open: the first entry whose id equals selectedInfoId, or else entry 0.
     * For example, with entries a, b, c and selectedInfoId "b", index 1 is selected and detail "b"
     * is loaded; with "z" or no preselection, index 0 and "a" are used. The list must be
     * non-empty, which both callers check first.
     */
    private void applyList(InformationListBean bean) {
        int selectedColumnIndex = 0;
        String columnId = null;
        if (!TextUtils.isEmpty(this.selectedInfoId)) {
            for (int i = 0; i < bean.getList().size(); i++) {
                if (TextUtils.equals(selectedInfoId, bean.getList().get(i).getId())) {
                    selectedColumnIndex = i;
                    columnId = this.selectedInfoId;
                    break;
                }
            }
        }
        if (columnId == null) {
            columnId = bean.getList().get(0).getId();
        }
        getView().showColumns(bean);
        getView().selectColumn(selectedColumnIndex);
        loadDetail(columnId);
    }

    /**
     * With no signature this is a foreground load, so the content is hidden until data arrives.
     * With a signature it is a silent background refresh of content that is already shown.
     */
    private void loadList(final String signature) {
        InformationListRequest request = new InformationListRequest();
        if (!TextUtils.isEmpty(signature)) {
            request.setSignature(signature);
        } else {
            getView().setContentVisible(false);
        }
        // Writes the response to the disk and memory caches before the callback runs, so a later
        // loadListFromMemory finds it.
        subscribeWithMapper(ApiClient.requestInformationList(request), new Function<InformationListBean, ObservableSource<InformationListBean>>() {
            @Override
            public ObservableSource<InformationListBean> apply(InformationListBean bean) throws Exception {
                CacheManager.getInstance().putToDisk("INFORMATION_LIST", bean);
                CacheManager.getInstance().putToMemory("MEMORY_INFORMATION_LIST", bean);
                return Observable.just(bean);
            }
        }, new ResponseCallback<InformationListBean>() {
            @Override
            public void onSuccess(@NonNull InformationListBean bean) {
                // An empty list is routed through onFailure with a null error. A foreground load
                // therefore shows an error, while a background refresh stays silent.
                if (bean.getList() != null && bean.getList().size() > 0) {
                    applyList(bean);
                } else {
                    onFailure(null);
                }
            }

            @Override
            public void onFailure(ResponseThrowable e) {
                // Loading is hidden even on the silent path, before the signature check.
                getView().hideLoading();
                //带签名的后台刷新失败时不提示用户
                if (!TextUtils.isEmpty(signature)) {
                    return;
                }
                getView().showError(e);
            }
        });
    }

    /**
     * Applies the same memory-first pattern to one column's detail. The key is the prefix plus
     * columnId, plus selectedMaterielId only when this column is the preselected one; this matches
     * the key loadDetailPage writes. For example, column "c1" preselected with materiel "m9" uses
     * suffix "c1m9", while column "c2" uses just "c2".
     */
    private void loadDetail(final String columnId) {
        final String[] signature = new String[1];
        Observable<InformationDetailBean> observable = Observable.create(new ObservableOnSubscribe<InformationDetailBean>() {
            @Override
            public void subscribe(ObservableEmitter<InformationDetailBean> e) throws Exception {
                try {
                    String materielId = "";
                    if (!TextUtils.isEmpty(selectedMaterielId) && TextUtils.equals(
                            columnId, selectedInfoId)) {
                        materielId = selectedMaterielId;
                    }
                    InformationDetailBean cache = (InformationDetailBean) CacheManager.getInstance().getFromMemory
                            ("MEMORY_INFORMATION_DETAIL_" + columnId + materielId);
                    if (cache != null && cache.getList() != null && cache.getList().size() > 0) {
                        signature[0] = cache.getSignature();
                        e.onNext(cache);
                        e.onComplete();
                        return;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                e.onError(new Throwable());
                e.onComplete();
            }
        });
        subscribe(observable, new ResponseCallback<InformationDetailBean>() {
            @Override
            public void onSuccess(@NonNull InformationDetailBean bean) {
                // On a cache hit, the detail is shown and its first item played. If the cached
                // copy has a signature, a NORMAL network refresh with cache true follows. That
                // refresh replaces currentDetail and picks an item again, and playItem returns
                // early if the pick equals currentItem.
                getView().hideLoading();
                onDetailLoaded(columnId, bean, true, LoadType.NORMAL);
                String sign = signature[0];
                if (!TextUtils.isEmpty(sign)) {
                    loadDetailPage(columnId, true, LoadType.NORMAL, sign);
                }
            }

            @Override
            public void onFailure(ResponseThrowable e) {
                // On a miss, the detail is loaded in the foreground with no signature, so failures
                // are handled rather than ignored.
                loadDetailPage(columnId, true, LoadType.NORMAL, null);
            }
        });
    }

    /**
     * Network loader for a column's detail, also used for paging with MORE. An empty columnId does
     * nothing. The cache flag controls whether the result is written to the caches, and it is also
     * passed on as playFirst.
     */
    public void loadDetailPage(final String columnId, final boolean cache, final LoadType type, final String signature) {
        if (TextUtils.isEmpty(columnId)) {
            return;
        }
        InformationDetailRequest request = new InformationDetailRequest();
        request.setColumnId(columnId);
        if (!TextUtils.isEmpty(signature)) {
            request.setSignature(signature);
        }
        final String materielId;
        // Uses the same rule as the cache key, so the request and its cached copy always agree on
        // the materiel id.
        if (!TextUtils.isEmpty(this.selectedMaterielId) && TextUtils.equals(columnId, selectedInfoId)) {
            materielId = this.selectedMaterielId;
            request.setMaterielId(materielId);
        } else {
            materielId = "";
        }
        switch (type) {
            case MORE:
                // A MORE request made before any detail is loaded is sent without a cursor.
                if (currentDetail != null) {
                    request.setCursor(currentDetail.getCursor());
                }
                break;
            case NORMAL:
            default:
                break;
        }
        Observable observable = ApiClient.requestInformationDetail(request);
        // Cancels the pending detail request, so only the latest one delivers to onDetailLoaded.
        if (detailCallback != null) {
            detailCallback.cancel();
        }
        detailCallback = new ResponseCallback<InformationDetailBean>() {
            @Override
            public void onSuccess(@NonNull InformationDetailBean bean) {
                getView().hideLoading();
                if (cache) {
                    CacheManager.getInstance().putToDisk("INFORMATION_DETAIL_" + columnId + materielId, bean);
                    CacheManager.getInstance().putToMemory("MEMORY_INFORMATION_DETAIL_" + columnId + materielId, bean);
                }
                onDetailLoaded(columnId, bean, cache, type);
            }

            @Override
            public void onFailure(ResponseThrowable e) {
                getView().hideLoading();
                //带签名的后台刷新失败时不处理
                if (!TextUtils.isEmpty(signature)) {
                    return;
                }
                // Only error code 6007 falls back to the disk copy under the same key. That copy
                // goes through onSuccess, so it is written back to the caches and shown like a
                // fresh result. Any other error only hides the loading view.
                if (e.getCode() == 6007) {
                    InformationDetailBean bean = (InformationDetailBean) CacheManager.getInstance().getFromDisk("INFORMATION_DETAIL_" + columnId + materielId);
                    if (bean != null) {
                        onSuccess(bean);
                    }
                }
            }
        };
        subscribe(observable, detailCallback);
    }

    /**
     * Ignores a null bean or list entirely, leaving columnId and currentDetail unchanged. With
     * MORE, showDetailList still receives only the items of the new page, not the merged list.
     */
    private void onDetailLoaded(String columnId, InformationDetailBean bean, boolean playFirst, LoadType type) {
        if (bean != null && bean.getList() != null) {
            this.columnId = columnId;
            switch (type) {
                case MORE:
                    currentDetail.getList().addAll(bean.getList());
                    currentDetail.setCursor(bean.getCursor());
                    break;
                case NORMAL:
                    currentDetail = bean;
                    break;
            }
            getView().showDetailList(columnId, bean.getList());

            // Plays the item in this page whose materiel id equals selectedMaterielId, or else the
            // first item. An empty page yields null, which playItem ignores.
            if (playFirst) {
                InformationDetailBean.ItemBean playItem = null;
                if (!TextUtils.isEmpty(selectedMaterielId)) {
                    for (int i = 0; i < bean.getList().size(); i++) {
                        if (TextUtils.equals(selectedMaterielId, bean.getList().get(i).getMaterielId())) {
                            playItem = bean.getList().get(i);
                            break;
                        }
                    }
                }
                if (playItem == null && !bean.getList().isEmpty()) {
                    playItem = bean.getList().get(0);
                }
                playItem(playItem, false);
            }
        }
    }

    /**
     * A null item is ignored. The loading cover title is updated even when the item is already
     * current; after that, a non-forced request for the current item stops there.
     */
    public void playItem(final InformationDetailBean.ItemBean item, boolean forceToPlay) {
        if (item == null) {
            return;
        }
        if (getLoadingCover() != null) {
            getLoadingCover().setTitle(item.getTitle());
        }
        if (item.equals(currentItem) && !forceToPlay) {
            return;
        }
        currentItem = item;
        //判断列表中是否已经不包含此条目（在不同列表间切换）
        if (isItemMissing(previousDetail, currentItem)) {
            previousColumnId = columnId;
            previousDetail = currentDetail;
        }
        // Stops the current stream and shows loading before the new play info is requested.
        playView.stop();
        LoadingCover loadingC = getLoadingCover();
        if (loadingC != null) {
            loadingC.showLoading();
        }
        Observable observable;
        // Both kinds of request are cancelled whatever the new item's type, so a pending response
        // of either kind cannot start playback after a switch.
        if (playInfoCallback != null) {
            playInfoCallback.cancel();
        }
        if (cibnPlayInfoCallback != null) {
            cibnPlayInfoCallback.cancel();
        }
        if (item.isCIBN()) {
            // CIBN items are resolved by content id and sid. Other items are resolved by the
            // currently shown columnId and the item's materiel id.
            observable = ApiClient.requestCibnPlayInfo(new InformationCibnPlayInfoRequest().setContentId(item.getContentId()).setSid(item.getSid()));
            cibnPlayInfoCallback = new ResponseCallback<InformationCIBNPlayInfoBean>() {
                @Override
                public void onSuccess(@NonNull InformationCIBNPlayInfoBean bean) {
                    // An empty play URL shows the error cover instead of starting playback.
                    if (bean.getPlayUrl() != null && !bean.getPlayUrl().isEmpty()) {
                        applyCibnPlayInfo(bean, item.getTitle());
                    } else {
                        showPlayError();
                    }
                }

                @Override
                public void onFailure(ResponseThrowable e) {
                    // Shows the error cover. If a previous column is known, it reselects the
                    // current item in that column's list.
                    showPlayError();
                    if (!TextUtils.isEmpty(previousColumnId) && currentItem != null) {
                        getView().showSelectedItem(previousColumnId, currentItem);
                        getView().refreshSelection();
                    }
                }
            };
            subscribe(observable, cibnPlayInfoCallback);
        } else {
            observable = ApiClient.requestPlayInfo(new InformationPlayInfoRequest().setColumnId(columnId).setMaterielId(currentItem.getMaterielId()));
            playInfoCallback = new ResponseCallback<InformationPlayInfoBean>() {
                @Override
                public void onSuccess(@NonNull InformationPlayInfoBean bean) {
                    // Any one of a play URL, a DASH media list or stream URLs is enough to attempt
                    // playback.
                    if ((bean.getPlayUrl() != null && !bean.getPlayUrl().isEmpty())
                            || (bean.getDashMediaListBean() != null && !bean.getDashMediaListBean().isEmpty())
                            || (bean.getStreamUrls() != null && !bean.getStreamUrls().isEmpty())) {
                        applyPlayInfo(bean);
                    } else {
                        showPlayError();
                    }
                }

                @Override
                public void onFailure(ResponseThrowable e) {
                    showPlayError();
                    if (!TextUtils.isEmpty(previousColumnId) && currentItem != null) {
                        getView().showSelectedItem(previousColumnId, currentItem);
                        getView().refreshSelection();
                    }
                }
            };
            subscribe(observable, playInfoCallback);
        }
    }

    /**
     * Returns true when the detail or its list is null, or when no element equals the item.
     */
    private boolean isItemMissing(InformationDetailBean detailBean, InformationDetailBean.ItemBean item) {
        boolean isMissing = true;
        if (detailBean != null && detailBean.getList() != null) {
            for (int i = 0; i < detailBean.getList().size(); i++) {
                if (detailBean.getList().get(i).equals(item)) {
                    isMissing = false;
                    break;
                }
            }
        }
        return isMissing;
    }

    /**
     * Auto-advance within previousDetail, the list the playing item came from, wrapping from the
     * last item to the first. With [a, b, c], current b plays c and current c plays a. If
     * currentItem is null or not in the list, the loop ends on the last element and that element
     * is played. forceToPlay is true, so a one-item list replays the same item.
     */
    private void playNextItem() {
        if (previousDetail == null) {
            return;
        }
        List<InformationDetailBean.ItemBean> list = previousDetail.getList();
        if (list == null) {
            return;
        }
        if (list.isEmpty()) {
            return;
        }
        InformationDetailBean.ItemBean nextItem = null;
        for (int i = 0; i < list.size(); i++) {
            nextItem = list.get(i);
            if (currentItem != null && currentItem.equals(nextItem)) {
                if (i == list.size() - 1) {
                    nextItem = list.get(0);
                } else {
                    nextItem = list.get(i + 1);
                }
                break;
            }
        }
        if (nextItem != null) {
            playItem(nextItem, true);
        }
    }

    /**
     * Each cover getter looks up its receiver by key in the play view's receiver group and casts
     * it to the cover type. It returns null when no group is installed. playView must already be
     * attached.
     */
    private PlayCover getPlayCover() {
        if (playView.getReceiverGroup() != null) {
            return (PlayCover) playView.getReceiverGroup()
                    .getReceiver("information_play_cover");
        }
        return null;
    }

    private ErrorCover getErrorCover() {
        if (playView.getReceiverGroup() != null) {
            return (ErrorCover) playView.getReceiverGroup()
                    .getReceiver("error_cover");
        }
        return null;
    }

    private LoadingCover getLoadingCover() {
        if (playView.getReceiverGroup() != null) {
            return (LoadingCover) playView.getReceiverGroup()
                    .getReceiver("loading_cover");
        }
        return null;
    }

    /**
     * Does nothing without a play cover. Otherwise it stores the display flag and then shows or
     * hides the cover to match.
     */
    public void setPlayCoverState(boolean isDisplay) {
        if (getPlayCover() != null) {
            if (isDisplay) {
                getPlayCover().setDisplay(isDisplay);
                getPlayCover().show();
            } else {
                getPlayCover().setDisplay(isDisplay);
                getPlayCover().hide();
            }
        }
    }

    /**
     * Shows the play info and list selection, then fills the cover title from a string resource
     * using title, episode release description and subtitle. The progress bar is enabled and the
     * live badge cleared only for non-live content.
     */
    private void applyPlayInfo(@NonNull InformationPlayInfoBean info) {
        getView().showPlayInfo(info);
        getView().showSelectedItem(previousColumnId, currentItem);
        PlayCover coverPlayBase = getPlayCover();
        if (coverPlayBase != null) {
            coverPlayBase.setTitle(getView().getContext()
                    .getString(R.string.show_title, info.getTitle(),
                            info.getEpisodesReleaseDec(),
                            info.getSubTitle()));
            coverPlayBase.setProgressEnabled(!info.isLive());
            applyLiveIcon(coverPlayBase, info.isLive());
        }
        // A non-empty stream URL list takes precedence over the plain play URL and DASH list.
        if (info.getStreamUrls() != null && info.getStreamUrls().size() > 0) {
            playView.playStream(info.getStreamUrls(), info.getMosaic(), info.getVideoId(), 0,
                    info.getTitle(), info.getAlbumCategory(), 1, info.getAdSpaceIds());
        } else {
            playView.play(info.getPlayUrl(), info.getDashMediaListBean(),
                    info.getMosaic(), info.getVideoId(), 0,
                    info.getTitle(), info.getAlbumCategory(), 1, info.getAdSpaceIds());
        }
    }

    /**
     * Clears the play info panel; the cast selects the InformationPlayInfoBean overload of
     * showPlayInfo. The source order is: ext m3u8 list, then ext mp4 list, then the top-level m3u8
     * URL, then the plain play URL. Each ext list is used only if ResolutionUtil picks a non-null
     * resolution; otherwise the next source is tried.
     */
    private void applyCibnPlayInfo(@NonNull InformationCIBNPlayInfoBean bean, String title) {
        getView().showPlayInfo((InformationPlayInfoBean) null);
        getView().showSelectedItem(previousColumnId, currentItem);

        PlayCover coverPlayBase = getPlayCover();
        if (coverPlayBase != null) {
            // CIBN playback always enables progress and leaves the live badge as it was.
            coverPlayBase.setTitle(title);
            coverPlayBase.setProgressEnabled(true);
        }

        if (bean.getExt() != null) {
            InformationCIBNPlayInfoBean.ExtBean ext = bean.getExt();
            if (ext.getM3u8() != null && ext.getM3u8().size() > 0) {
                ResolutionRatioBean resolutionRatioBean = ResolutionUtil.selectResolution(ext.getM3u8());
                if (resolutionRatioBean != null) {
                    // The last argument is true for m3u8 sources and false for mp4. The plain-URL
                    // fallback below uses the overload without this flag.
                    playView.playCIBN(resolutionRatioBean, bean.getVideoId(), 0, title,
                            1, true);
                    return;
                }
            }
            if (ext.getMp4() != null && ext.getMp4().size() > 0) {
                ResolutionRatioBean resolutionRatioBean = ResolutionUtil.selectResolution(ext.getMp4());
                if (resolutionRatioBean != null) {
                    playView.playCIBN(resolutionRatioBean, bean.getVideoId(), 0, title,
                            1, false);
                    return;
                }
            }
        }
        if (!TextUtils.isEmpty(bean.getM3u8Url())) {
            ResolutionRatioBean resolutionRatioBean = new ResolutionRatioBean(null,
                    bean.getM3u8Url());
            resolutionRatioBean.setDuration(bean.getDuration());
            resolutionRatioBean.setWidth(bean.getWidth());
            resolutionRatioBean.setHeight(bean.getHeight());
            playView.playCIBN(resolutionRatioBean, bean.getVideoId(), 0, title, 1, true);
        } else {
            ResolutionRatioBean resolutionRatioBean = new ResolutionRatioBean(null,
                    bean.getPlayUrl());
            resolutionRatioBean.setDuration(bean.getDuration());
            resolutionRatioBean.setWidth(bean.getWidth());
            resolutionRatioBean.setHeight(bean.getHeight());
            playView.playCIBN(resolutionRatioBean, bean.getVideoId(), 0, title, 1);
        }
    }

    /**
     * Sets or clears the live badge beside the cover title. For live content, a null icon URL
     * shows the bundled icon, an empty URL shows no icon, and any other URL loads the icon
     * remotely. Non-live content always clears the badge.
     */
    private void applyLiveIcon(final PlayCover coverPlayBase, boolean isLive) {
        if (coverPlayBase == null) {
            return;
        }
        // The 5 dp gap is applied only when an icon is shown; the cleared cases pass 0.
        final int margin = (int) CommonUtil.getInstance().dp2px(5.0F);
        if (isLive) {
            String iconUrl = LiveIconManager.getInstance().getLiveIconUrl();
            if (iconUrl == null) {  //为空则显示默认的直播图标
                Drawable drawable = AppConfig.getContext()
                        .getResources().getDrawable(R.mipmap.information_list_item_detail_img_live);
                // The height is fixed at 30 dp and the width scales with the intrinsic aspect
                // ratio using integer math. For example, a 60x40 image gives 30*60/40 = 45, so the
                // icon is 45x30 dp. If either intrinsic size is not positive, it stays 30x30.
                int iconWidth = 30;
                int iconHeight = 30;
                if (drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
                    iconWidth = iconHeight * drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight();
                }
                drawable.setBounds(0, 0, (int) CommonUtil.getInstance().dp2px(iconWidth),
                        (int) CommonUtil.getInstance().dp2px(iconHeight));
                coverPlayBase.setTitleDrawables(drawable, null, null, null, margin);
            } else if (TextUtils.isEmpty(iconUrl)) {   //不显示直播图标
                coverPlayBase.setTitleDrawables(null, null, null, null, 0);
            } else {    //加载下发的直播图标
                // The load is asynchronous, so the badge is set whenever it completes, possibly
                // after another item has started. A failed load clears the badge.
                ImageLoadHelper.loadBitmap(new BitmapLoadListener() {
                    @Override
                    public void onSuccess(Bitmap res) {
                        if (coverPlayBase == null) {
                            return;
                        }
                        BitmapDrawable drawable = new BitmapDrawable(AppConfig.getContext()
                                .getResources(), res);
                        int iconWidth = 30;
                        int iconHeight = 30;
                        if (drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
                            iconWidth = iconHeight * drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight();
                        }
                        drawable.setBounds(0, 0, (int) CommonUtil.getInstance().dp2px(iconWidth),
                                (int) CommonUtil.getInstance().dp2px(iconHeight));
                        coverPlayBase.setTitleDrawables(drawable, null, null, null, margin);
                    }

                    @Override
                    public void onFailure(String errorMessage) {
                        coverPlayBase.setTitleDrawables(null, null, null, null, 0);
                    }
                }, iconUrl);
            }
        } else {
            coverPlayBase.setTitleDrawables(null, null, null, null, 0);
        }
    }

    /**
     * Shows the error cover if present; playback state is not changed here.
     */
    private void showPlayError() {
        if (getErrorCover() != null) {
            getErrorCover().setErrorShown(true);
        }
    }

    /**
     * Receiver events are deliberately not handled.
     */
    @Override
    public void onReceiverEvent(int eventCode, Bundle bundle) {

    }

    @Override
    public void onPlayerEvent(int event, Bundle bundle) {
        // Any other event code is ignored.
        switch (event) {
            case -99016: //播放下一条
                playNextItem();
                break;
            case 100:   //播放错误
                reportPlayError(bundle);
                break;
        }
    }

    /**
     * 上报播放错误数据
     */
    private void reportPlayError(Bundle bundle) {
        // Without a bundle, only the default code is reported. Otherwise the current item's
        // content id is reported, along with the code and message read from the bundle keys "tid"
        // and "dest".
        PlayException exception = new PlayException();
        if (bundle == null) {
            exception.setPlayErrorCode("4001");//缺少错误码时默认设成4001
            StatisticManager.getInstance().reportPlayException(exception);
            return;
        }
        exception.setErrorVideoId(currentItem.getContentId());
        exception.setPlayErrorCode(bundle.getString("tid"));
        exception.setPlayErrorMessage(bundle.getString("dest"));
        StatisticManager.getInstance().reportPlayException(exception);
    }

    @Override
    public void onBuffering(int percent, Bundle extra) {
        if (getPlayCover() != null) {
            getPlayCover().onBufferingUpdate(percent, extra);
        }
    }
}
