/*
 * Each id comes from a function returning a fixed string, so it is read by calling, not as a
 * constant; changing a string splits that event's counts in Umeng from the data already sent.
 */
package cn.telsarel.tv.module.common.statistic.event

/**
 * Umeng event ids, sent through StatisticManager.trackEvent / trackEventWithParams or
 * MobclickAgent.onEventValue.
 */
class StatisticEvents {

    /**
     * Companion functions are reached through the class name, as StatisticEvents.playEventId(),
     * with no instance needed.
     */
    companion object {
        fun playEventId() = "play_event"
        fun playTimeId() = "play_time"
        fun adPlayTimeId() = "ad_play_time"
        fun playProgressId() = "play_progress"
        fun adPlayProgressId() = "ad_play_progress"
        fun getSearchEventId() = "search_result_click"
        fun getGlobalSearchEvent() = "global_search"
    }

    /**
     * Player, search, mine-page and lelink ids are grouped in an object; Java callers reach them
     * through its INSTANCE.
     */
    object PlayStatisticIds {
        fun bufferingEventId() = "video_buffering"
        fun adVideoPlay() = "ad_video_play"
        fun adPlayEvent() = "ad_play"
        fun hotWordEventId() = "hot_word_play"
        fun searchWordClick() = "search_word_click"
        fun searchClickEvent() = "search_click"
        fun mineClickEvent() = "mine_click"
        fun favouritesClick() = "favourites_click"
        fun loginClick() = "login_click"
        fun logoutClick() = "logout_click"
        fun recommendTabEventId() = "recommend_tab"
        /**
         * Start, stop and error of the lelink server are logged as three separate events.
         */
        fun lelinkServerStart() = "lelink_server_start"
        fun lelinkServerStop() = "lelink_server_stop"
        fun lelinkServerError() = "lelink_server_error"
        fun lelinkAuthStatus1() = "lelink_auth_status_1"
        fun lelinkAuthStatus2() = "lelink_auth_status_2"
        fun lelinkAuthStatus3() = "lelink_auth_status_3"
        fun lelinkCastInfo() = "lelink_cast_info"
        fun lelinkCastStop() = "lelink_cast_stop"
    }
}
