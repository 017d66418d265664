/* Replacement (stub) for the player framework imported as cn.telsarel.playerbase, written from its callers. */
package cn.telsarel.playerbase.receiver;

import java.util.HashMap;
import java.util.Map;

/** Values shared by the receivers of one group; a put is announced to every receiver. */
public class GroupValue {

    private final Map<String, Object> values = new HashMap<>();
    ReceiverGroup group;

    public void putBoolean(String key, boolean value) {
        putObject(key, value);
    }

    public boolean getBoolean(String key) {
        Object value = values.get(key);
        return value instanceof Boolean && (Boolean) value;
    }

    public void putObject(String key, Object value) {
        values.put(key, value);
        if (group != null) {
            for (BaseCover cover : group.getCovers()) {
                cover.onValueUpdate(key, value);
            }
        }
    }
}
