/* Replacement (stub) for the player framework imported as cn.telsarel.playerbase, written from its callers. */
package cn.telsarel.playerbase.receiver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The covers of one player, by key, with their shared GroupValue. */
public class ReceiverGroup {

    /** Told when covers join or leave, so the container can add or remove their views. */
    public interface OnGroupChangeListener {
        void onCoverAdded(BaseCover cover);

        void onCoverRemoved(BaseCover cover);
    }

    private final Map<String, BaseCover> covers = new LinkedHashMap<>();
    private final GroupValue groupValue;
    private OnGroupChangeListener changeListener;

    public ReceiverGroup(GroupValue groupValue) {
        this.groupValue = groupValue != null ? groupValue : new GroupValue();
        this.groupValue.group = this;
    }

    public void addReceiver(String key, BaseCover cover) {
        removeReceiver(key);
        cover.bindGroup(key, this);
        cover.getView();
        covers.put(key, cover);
        cover.onReceiverBind();
        if (changeListener != null) {
            changeListener.onCoverAdded(cover);
        }
    }

    public void removeReceiver(String key) {
        BaseCover cover = covers.remove(key);
        if (cover != null) {
            if (changeListener != null) {
                changeListener.onCoverRemoved(cover);
            }
            cover.onReceiverUnBind();
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends BaseCover> T getReceiver(String key) {
        return (T) covers.get(key);
    }

    public void clearReceivers() {
        for (String key : new ArrayList<>(covers.keySet())) {
            removeReceiver(key);
        }
    }

    public GroupValue getGroupValue() {
        return groupValue;
    }

    public List<BaseCover> getCovers() {
        return new ArrayList<>(covers.values());
    }

    public void setOnGroupChangeListener(OnGroupChangeListener listener) {
        this.changeListener = listener;
    }
}
