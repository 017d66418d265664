package cn.braletor.paysdk.base.bean;

/**
 * Purchase state of the content being played (goods and partner of the order); not enabled
 * until a purchase is reported.
 */
public class PlayState {

    private static final PlayState INSTANCE = new PlayState();

    private boolean enabled;
    private String goodsId = "";
    private String partnerId = "";

    public static PlayState getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getPartnerId() {
        return partnerId;
    }
}
