/* Replacement (stub) for the player framework imported as cn.telsarel.playerbase, written from its callers. */
package cn.telsarel.playerbase.receiver;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

/**
 * A cover: a view laid over the video that receives player, error and receiver events and sends
 * requests (pause, resume, seek, retry, speed) to the player through its group's container.
 */
public abstract class BaseCover {

    /** Request codes sent to the assist. */
    public static final int REQUEST_PAUSE = -66001;
    public static final int REQUEST_RESUME = -66003;
    public static final int REQUEST_SEEK = -66005;
    public static final int REQUEST_RETRY = -66007;
    public static final int REQUEST_SPEED = -66009;

    /** Where the covers' requests and receiver events go (the container assist). */
    public interface Sink {
        void onCoverEvent(int eventCode, Bundle bundle);

        PlayerStateGetter getStateGetter();
    }

    private final Context context;
    private View view;
    private String key;
    private ReceiverGroup group;
    private Sink sink;

    public BaseCover(Context context) {
        this.context = context;
    }

    public abstract View onCreateCoverView(Context context);

    public abstract void onPlayerEvent(int eventCode, Bundle bundle);

    public abstract void onErrorEvent(int eventCode, Bundle bundle);

    public abstract void onReceiverEvent(int eventCode, Bundle bundle);

    public View getView() {
        if (view == null) {
            view = onCreateCoverView(context);
        }
        return view;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        return (T) getView().findViewById(id);
    }

    public Context getContext() {
        return context;
    }

    public String getKey() {
        return key;
    }

    /** Higher levels are laid over lower ones. */
    public int getCoverLevel() {
        return 0;
    }

    public void setCoverVisibility(int visibility) {
        getView().setVisibility(visibility);
    }

    public boolean isCoverVisible() {
        return getView().getVisibility() == View.VISIBLE;
    }

    public void onReceiverBind() {
    }

    public void onReceiverUnBind() {
    }

    protected void onCoverAttachedToWindow() {
    }

    protected void onCoverDetachedToWindow() {
    }

    public void onValueUpdate(String key, Object value) {
    }

    public GroupValue getGroupValue() {
        return group != null ? group.getGroupValue() : new GroupValue();
    }

    public PlayerStateGetter getPlayerStateGetter() {
        return sink != null ? sink.getStateGetter() : null;
    }

    public void notifyReceiverEvent(int eventCode, Bundle bundle) {
        if (sink != null) {
            sink.onCoverEvent(eventCode, bundle);
        }
    }

    public void requestPause(Bundle bundle) {
        notifyReceiverEvent(REQUEST_PAUSE, bundle);
    }

    public void requestResume(Bundle bundle) {
        notifyReceiverEvent(REQUEST_RESUME, bundle);
    }

    /** Bundle int_data: the position in ms. */
    public void requestSeek(Bundle bundle) {
        notifyReceiverEvent(REQUEST_SEEK, bundle);
    }

    /** Bundle int_data: the position in ms to resume from. */
    public void requestRetry(Bundle bundle) {
        notifyReceiverEvent(REQUEST_RETRY, bundle);
    }

    void bindGroup(String key, ReceiverGroup group) {
        this.key = key;
        this.group = group;
    }

    /** Called by the container that shows this cover. */
    public void attachSink(Sink sink) {
        this.sink = sink;
        if (sink != null) {
            onCoverAttachedToWindow();
        } else {
            onCoverDetachedToWindow();
        }
    }
}
