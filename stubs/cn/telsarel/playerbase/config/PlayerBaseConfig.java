/* Replacement (stub) for the player framework imported as cn.telsarel.playerbase, written from its callers. */
package cn.telsarel.playerbase.config;

import android.util.SparseArray;

import cn.telsarel.playerbase.entity.DecoderPlan;
import cn.telsarel.playerbase.player.SysMediaPlayer;

/** Registry of decoder plans (plan id -> decoder class name) and the default plan; plan 0 is built in. */
public class PlayerBaseConfig {

    private static final SparseArray<DecoderPlan> plans = new SparseArray<>();
    private static int defaultPlanId;
    private static boolean useDefaultNetworkEventProducer;

    static {
        // plan 0: the built-in decoder over android.media.MediaPlayer
        addDecoderPlan(new DecoderPlan(0, SysMediaPlayer.class.getName(), "MediaPlayer"));
    }

    public static void addDecoderPlan(DecoderPlan plan) {
        plans.put(plan.getId(), plan);
    }

    public static DecoderPlan getPlan(int planId) {
        return plans.get(planId);
    }

    public static void setDefaultPlanId(int planId) {
        defaultPlanId = planId;
    }

    public static int getDefaultPlanId() {
        return defaultPlanId;
    }

    public static void setUseDefaultNetworkEventProducer(boolean use) {
        useDefaultNetworkEventProducer = use;
    }

    public static boolean isUseDefaultNetworkEventProducer() {
        return useDefaultNetworkEventProducer;
    }
}
