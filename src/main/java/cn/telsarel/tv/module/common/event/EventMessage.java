package cn.telsarel.tv.module.common.event;

/**
 * Event posted on the EventBus between the older screens; the type says what happened.
 */
public class EventMessage {

    private final int type;

    public EventMessage(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
