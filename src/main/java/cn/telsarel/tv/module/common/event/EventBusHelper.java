/*
 * Each method forwards to EventBus.getDefault(), so every caller shares one bus.
 */
package cn.telsarel.tv.module.common.event;

import org.greenrobot.eventbus.EventBus;

/**
 * The older screens' access to the default EventBus.
 */
public final class EventBusHelper {

    private EventBusHelper() {
    }

    public static boolean isRegistered(Object subscriber) {
        return EventBus.getDefault().isRegistered(subscriber);
    }

    /**
     * EventBus rejects registering the same subscriber twice, so callers can check isRegistered
     * first.
     */
    public static void register(Object subscriber) {
        EventBus.getDefault().register(subscriber);
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    /**
     * Delivered to each registered subscriber with a method that accepts EventMessage.
     */
    public static void post(EventMessage event) {
        EventBus.getDefault().post(event);
    }
}
