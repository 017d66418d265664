/*
 * Gathers the app's network calls into one stateless entry point. Each method takes a request
 * provider, hands it together with the expected response class to a new RequestHandler, and wraps
 * the result in a ResponseObservable. Reads go through RequestHandler.get, and writes such as add,
 * delete, clear and update go through post. Some reads take a cache flag and pass it to get's
 * three-argument form, while the rest call the two-argument form. The class literal is what tells
 * the handler which bean to build, so it must name the same type as the declared return type. The
 * object holds no fields, so any ordering between calls is up to the caller.
 */
package cn.telsarel.tv.request

import cn.telsarel.tv.api.request.AuthorDetailRequest
import cn.telsarel.tv.api.request.ExitRecommendListRequest
import cn.telsarel.tv.api.request.FavAddRequest
import cn.telsarel.tv.api.request.FavClearRequest
import cn.telsarel.tv.api.request.FavDelRequest
import cn.telsarel.tv.api.request.FavListRequest
import cn.telsarel.tv.api.request.FollowAddRequest
import cn.telsarel.tv.api.request.FollowAuthorListRequest
import cn.telsarel.tv.api.request.FollowDelRequest
import cn.telsarel.tv.api.request.GlobalSearchRequest
import cn.telsarel.tv.api.request.HistoryClearRequest
import cn.telsarel.tv.api.request.HistoryDelRequest
import cn.telsarel.tv.api.request.HistoryListRequest
import cn.telsarel.tv.api.request.HistoryUpdateRequest
import cn.telsarel.tv.api.request.HotWordDetailRequest
import cn.telsarel.tv.api.request.HotWordPlayInfoRequest
import cn.telsarel.tv.api.request.HotWordRankRequest
import cn.telsarel.tv.api.request.InformationCibnPlayInfoRequest
import cn.telsarel.tv.api.request.InformationDetailRequest
import cn.telsarel.tv.api.request.InformationListRequest
import cn.telsarel.tv.api.request.InformationPlayInfoRequest
import cn.telsarel.tv.api.request.InitRequest
import cn.telsarel.tv.api.request.LikeAddRequest
import cn.telsarel.tv.api.request.LikeDelRequest
import cn.telsarel.tv.api.request.LivePlayInfoRequest
import cn.telsarel.tv.api.request.LoginCheckRequest
import cn.telsarel.tv.api.request.LoginQrImageRequest
import cn.telsarel.tv.api.request.PicPageInfoRequest
import cn.telsarel.tv.api.request.PowerAddRequest
import cn.telsarel.tv.api.request.PowerInfoRequest
import cn.telsarel.tv.api.request.ProtocolRequest
import cn.telsarel.tv.api.request.ShareAddRequest
import cn.telsarel.tv.api.request.ShortVideoCategoryInfoRequest
import cn.telsarel.tv.api.request.ShortVideoCategoryListRequest
import cn.telsarel.tv.api.request.ShortVideoFollowListRequest
import cn.telsarel.tv.api.request.ShortVideoPlayInfoRequest
import cn.telsarel.tv.api.request.ShortVideoPlayUrlRequest
import cn.telsarel.tv.api.request.SmallVideoListRequest
import cn.telsarel.tv.api.request.SmallVideoPlayUrlRequest
import cn.telsarel.tv.api.request.UserProfileRequest
import cn.telsarel.tv.api.request.VoteAddRequest
import cn.telsarel.tv.api.request.VoteInfoRequest
import cn.telsarel.tv.rx.ResponseObservable
import cn.telsarel.tv.bean.AllCategoryBean
import cn.telsarel.tv.bean.AuthorDetailBean
import cn.telsarel.tv.bean.CategoryBean
import cn.telsarel.tv.bean.CategoryFollowBean
import cn.telsarel.tv.bean.FavourListBean
import cn.telsarel.tv.bean.HistoryListBean
import cn.telsarel.tv.bean.HotListBean
import cn.telsarel.tv.bean.HotSearchDetailPlayInfoBean
import cn.telsarel.tv.bean.HotSearchDetailVideoListBean
import cn.telsarel.tv.bean.HotSearchListBean
import cn.telsarel.tv.bean.InformationCIBNPlayInfoBean
import cn.telsarel.tv.bean.InformationDetailBean
import cn.telsarel.tv.bean.InformationListBean
import cn.telsarel.tv.bean.InformationPlayInfoBean
import cn.telsarel.tv.bean.InitBean
import cn.telsarel.tv.bean.LivePlayInfoBean
import cn.telsarel.tv.bean.LoginQrImageBean
import cn.telsarel.tv.bean.MyFollowListBean
import cn.telsarel.tv.bean.NoneBean
import cn.telsarel.tv.bean.PicDetailBean
import cn.telsarel.tv.bean.PowerAddBean
import cn.telsarel.tv.bean.PowerInfoBean
import cn.telsarel.tv.bean.ProfileBean
import cn.telsarel.tv.bean.ProtocolBean
import cn.telsarel.tv.bean.SearchGlobalBean
import cn.telsarel.tv.bean.ShortVideoPlayInfoBean
import cn.telsarel.tv.bean.ShortVideoPlayUrlBean
import cn.telsarel.tv.bean.UserBean
import cn.telsarel.tv.bean.VoteAddBean
import cn.telsarel.tv.bean.VoteInfoBean
import cn.telsarel.tv.module.main.smallvideo.a.a.FeedResponse as SmallVideoListBean
import cn.telsarel.tv.module.main.smallvideo.a.a.PlayInfo as SmallVideoPlayUrlBean

object ApiRequests {

    @JvmStatic
    fun fetchInit(provider: InitRequest): ResponseObservable<InitBean> {
        // A fresh RequestHandler is built on every call rather than shared, so no handler instance
        // carries over from one request made here to the next.
        return ResponseObservable.create(RequestHandler().get(provider, InitBean::class.java))
    }

    @JvmStatic
    fun fetchAllCategories(provider: ShortVideoCategoryListRequest, cache: Boolean): ResponseObservable<AllCategoryBean> {
        // The cache argument is forwarded unchanged as get's third parameter. What true or false
        // changes is decided inside RequestHandler, not in this object.
        return ResponseObservable.create(RequestHandler().get(provider, AllCategoryBean::class.java, cache))
    }

    @JvmStatic
    fun fetchCategories(provider: ShortVideoCategoryInfoRequest, cache: Boolean): ResponseObservable<CategoryBean> {
        return ResponseObservable.create(RequestHandler().get(provider, CategoryBean::class.java, cache))
    }

    @JvmStatic
    fun fetchCategoryFollows(provider: ShortVideoFollowListRequest, cache: Boolean): ResponseObservable<CategoryFollowBean> {
        return ResponseObservable.create(RequestHandler().get(provider, CategoryFollowBean::class.java, cache))
    }

    @JvmStatic
    fun fetchAuthorDetail(provider: AuthorDetailRequest, cache: Boolean): ResponseObservable<AuthorDetailBean> {
        return ResponseObservable.create(RequestHandler().get(provider, AuthorDetailBean::class.java, cache))
    }

    @JvmStatic
    fun fetchShortVideoPlayInfo(provider: ShortVideoPlayInfoRequest): ResponseObservable<ShortVideoPlayInfoBean> {
        // Unlike the category and author reads above, this read takes no cache flag and uses the
        // two-argument get.
        return ResponseObservable.create(RequestHandler().get(provider, ShortVideoPlayInfoBean::class.java))
    }

    @JvmStatic
    fun fetchShortVideoPlayUrl(provider: ShortVideoPlayUrlRequest): ResponseObservable<ShortVideoPlayUrlBean> {
        return ResponseObservable.create(RequestHandler().get(provider, ShortVideoPlayUrlBean::class.java))
    }

    @JvmStatic
    fun addLike(provider: LikeAddRequest): ResponseObservable<NoneBean> {
        // Writes go through post. This method, like the other like, favourite, share, follow and
        // history writes, reads the reply as NoneBean.
        return ResponseObservable.create(RequestHandler().post(provider, NoneBean::class.java))
    }

    @JvmStatic
    fun deleteLike(provider: LikeDelRequest): ResponseObservable<NoneBean> {
        // deleteLike has exactly the same body as addLike. Only the provider type, LikeDelRequest,
        // tells the two actions apart, so passing the wrong provider sends the other action.
        return ResponseObservable.create(RequestHandler().post(provider, NoneBean::class.java))
    }

    @JvmStatic
    fun addFavourite(provider: FavAddRequest): ResponseObservable<NoneBean> {
        return ResponseObservable.create(RequestHandler().post(provider, NoneBean::class.java))
    }

    @JvmStatic
    fun addShare(provider: ShareAddRequest): ResponseObservable<NoneBean> {
        return ResponseObservable.create(RequestHandler().post(provider, NoneBean::class.java))
    }

    @JvmStatic
    fun addFollow(provider: FollowAddRequest): ResponseObservable<NoneBean> {
        return ResponseObservable.create(RequestHandler().post(provider, NoneBean::class.java))
    }

    @JvmStatic
    fun deleteFollow(provider: FollowDelRequest): ResponseObservable<NoneBean> {
        return ResponseObservable.create(RequestHandler().post(provider, NoneBean::class.java))
    }

    @JvmStatic
    fun addVote(provider: VoteAddRequest): ResponseObservable<VoteAddBean> {
        // Unlike the NoneBean writes, addVote and addPower declare a typed reply (VoteAddBean,
        // PowerAddBean), so their callers can read a result back from the post.
        return ResponseObservable.create(RequestHandler().post(provider, VoteAddBean::class.java))
    }

    @JvmStatic
    fun addPower(provider: PowerAddRequest): ResponseObservable<PowerAddBean> {
        return ResponseObservable.create(RequestHandler().post(provider, PowerAddBean::class.java))
    }

    @JvmStatic
    fun fetchPowerInfo(provider: PowerInfoRequest): ResponseObservable<PowerInfoBean> {
        // This method shares a name stem with addPower, but it reads with get, is typed as
        // PowerInfoBean and takes no cache flag. Nothing in this object links the two calls.
        return ResponseObservable.create(RequestHandler().get(provider, PowerInfoBean::class.java))
    }

    @JvmStatic
    fun fetchVoteInfo(provider: VoteInfoRequest): ResponseObservable<VoteInfoBean> {
        return ResponseObservable.create(RequestHandler().get(provider, VoteInfoBean::class.java))
    }

    @JvmStatic
    fun fetchLoginQrImage(provider: LoginQrImageRequest): ResponseObservable<LoginQrImageBean> {
        // Fetching the QR image and checking login with LoginCheckRequest are two independent
        // observables with no shared state. Any repetition or ordering between them belongs to the
        // caller.
        return ResponseObservable.create(RequestHandler().get(provider, LoginQrImageBean::class.java))
    }

    @JvmStatic
    fun fetchUser(provider: LoginCheckRequest): ResponseObservable<UserBean> {
        // The provider is a LoginCheckRequest, yet the result is typed as UserBean, so the method
        // name follows the result type rather than the request.
        return ResponseObservable.create(RequestHandler().get(provider, UserBean::class.java))
    }

    @JvmStatic
    fun fetchInformationList(provider: InformationListRequest, cache: Boolean): ResponseObservable<InformationListBean> {
        return ResponseObservable.create(RequestHandler().get(provider, InformationListBean::class.java, cache))
    }

    @JvmStatic
    fun fetchInformationDetail(provider: InformationDetailRequest, cache: Boolean): ResponseObservable<InformationDetailBean> {
        return ResponseObservable.create(RequestHandler().get(provider, InformationDetailBean::class.java, cache))
    }

    @JvmStatic
    fun fetchInformationPlayInfo(provider: InformationPlayInfoRequest): ResponseObservable<InformationPlayInfoBean> {
        return ResponseObservable.create(RequestHandler().get(provider, InformationPlayInfoBean::class.java))
    }

    @JvmStatic
    fun fetchInformationCibnPlayInfo(provider: InformationCibnPlayInfoRequest): ResponseObservable<InformationCIBNPlayInfoBean> {
        // The bean class spells CIBN in capitals while the request and method names use Cibn.
        // Search for both spellings when tracing this call.
        return ResponseObservable.create(RequestHandler().get(provider, InformationCIBNPlayInfoBean::class.java))
    }

    @JvmStatic
    fun fetchHotList(provider: ExitRecommendListRequest, cache: Boolean): ResponseObservable<HotListBean> {
        // The request type is ExitRecommendListRequest while the method and bean are named for a
        // hot list. The provider alone determines what is fetched.
        return ResponseObservable.create(RequestHandler().get(provider, HotListBean::class.java, cache))
    }

    /**
     * SmallVideoListBean is an import alias for FeedResponse, so the class literal in this method
     * is FeedResponse::class.java, and that is the type the handler is asked to build.
     */
    @JvmStatic
    fun fetchSmallVideoList(provider: SmallVideoListRequest, cache: Boolean): ResponseObservable<SmallVideoListBean> {
        // SmallVideoListBean and SmallVideoPlayUrlBean come from the smallvideo module package
        // rather than cn.telsarel.tv.bean, so changes to those beans live there.
        return ResponseObservable.create(RequestHandler().get(provider, SmallVideoListBean::class.java, cache))
    }

    /**
     * SmallVideoPlayUrlBean is an alias for PlayInfo from the same package. Renaming or moving
     * PlayInfo means updating the aliased import, not this method.
     */
    @JvmStatic
    fun fetchSmallVideoPlayUrl(provider: SmallVideoPlayUrlRequest): ResponseObservable<SmallVideoPlayUrlBean> {
        return ResponseObservable.create(RequestHandler().get(provider, SmallVideoPlayUrlBean::class.java))
    }

    @JvmStatic
    fun fetchLivePlayInfo(provider: LivePlayInfoRequest): ResponseObservable<LivePlayInfoBean> {
        return ResponseObservable.create(RequestHandler().get(provider, LivePlayInfoBean::class.java))
    }

    @JvmStatic
    fun fetchProtocol(protocolProvider: ProtocolRequest): ResponseObservable<ProtocolBean> {
        // This is the only parameter named protocolProvider instead of provider. The difference
        // matters only to Kotlin callers that use named arguments.
        return ResponseObservable.create(RequestHandler().get(protocolProvider, ProtocolBean::class.java))
    }

    @JvmStatic
    fun fetchFavourList(provider: FavListRequest, cache: Boolean): ResponseObservable<FavourListBean> {
        // The favourite list and the follow list below both forward a cache flag, while
        // fetchHistoryList further down does not.
        return ResponseObservable.create(RequestHandler().get(provider, FavourListBean::class.java, cache))
    }

    @JvmStatic
    fun fetchMyFollowList(provider: FollowAuthorListRequest, cache: Boolean): ResponseObservable<MyFollowListBean> {
        return ResponseObservable.create(RequestHandler().get(provider, MyFollowListBean::class.java, cache))
    }

    @JvmStatic
    fun updateHistory(provider: HistoryUpdateRequest): ResponseObservable<NoneBean> {
        // History changes go through post with a NoneBean reply. fetchHistoryList reads the same
        // area with get and without a cache flag.
        return ResponseObservable.create(RequestHandler().post(provider, NoneBean::class.java))
    }

    @JvmStatic
    fun deleteFavourite(provider: FavDelRequest): ResponseObservable<NoneBean> {
        return ResponseObservable.create(RequestHandler().post(provider, NoneBean::class.java))
    }

    @JvmStatic
    fun clearFavourites(provider: FavClearRequest): ResponseObservable<NoneBean> {
        return ResponseObservable.create(RequestHandler().post(provider, NoneBean::class.java))
    }

    @JvmStatic
    fun fetchProfile(provider: UserProfileRequest, cache: Boolean): ResponseObservable<ProfileBean> {
        return ResponseObservable.create(RequestHandler().get(provider, ProfileBean::class.java, cache))
    }

    @JvmStatic
    fun searchGlobal(provider: GlobalSearchRequest): ResponseObservable<SearchGlobalBean> {
        // searchGlobal passes no cache flag, so each search goes through the two-argument get and
        // leaves caching behaviour to RequestHandler.
        return ResponseObservable.create(RequestHandler().get(provider, SearchGlobalBean::class.java))
    }

    @JvmStatic
    fun fetchHistoryList(provider: HistoryListRequest): ResponseObservable<HistoryListBean> {
        return ResponseObservable.create(RequestHandler().get(provider, HistoryListBean::class.java))
    }

    @JvmStatic
    fun deleteHistory(provider: HistoryDelRequest): ResponseObservable<NoneBean> {
        return ResponseObservable.create(RequestHandler().post(provider, NoneBean::class.java))
    }

    @JvmStatic
    fun clearHistory(provider: HistoryClearRequest): ResponseObservable<NoneBean> {
        // Clearing history and deleting one history entry make identical post calls.
        // HistoryClearRequest versus HistoryDelRequest is the only difference between them.
        return ResponseObservable.create(RequestHandler().post(provider, NoneBean::class.java))
    }

    @JvmStatic
    fun fetchPicDetail(provider: PicPageInfoRequest): ResponseObservable<PicDetailBean> {
        return ResponseObservable.create(RequestHandler().get(provider, PicDetailBean::class.java))
    }

    @JvmStatic
    fun fetchHotSearchList(provider: HotWordRankRequest): ResponseObservable<HotSearchListBean> {
        // The three hot-search reads share no state. A detail or play-info call relies on whatever
        // identifiers its provider was built with, because this object supplies none.
        return ResponseObservable.create(RequestHandler().get(provider, HotSearchListBean::class.java))
    }

    @JvmStatic
    fun fetchHotSearchVideoList(provider: HotWordDetailRequest): ResponseObservable<HotSearchDetailVideoListBean> {
        return ResponseObservable.create(RequestHandler().get(provider, HotSearchDetailVideoListBean::class.java))
    }

    @JvmStatic
    fun fetchHotSearchPlayInfo(provider: HotWordPlayInfoRequest): ResponseObservable<HotSearchDetailPlayInfoBean> {
        return ResponseObservable.create(RequestHandler().get(provider, HotSearchDetailPlayInfoBean::class.java))
    }
}
