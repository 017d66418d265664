package cn.telsarel.tv.bean;

/**
 * Carousel channel list of the older channel screen and cover; only the item's fields the lists show.
 */
public class ChannelListBean {

    public static class ChannelListItemBean {
        private String showId;
        private String title;
        private String subTitle;

        public String getShowId() {
            return showId;
        }

        public String getTitle() {
            return title;
        }

        public String getSubTitle() {
            return subTitle;
        }
    }
}
