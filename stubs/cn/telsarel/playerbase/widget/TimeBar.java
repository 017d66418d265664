/* Replacement (stub) for the player framework imported as cn.telsarel.playerbase, written from its callers. */
package cn.telsarel.playerbase.widget;

/** Marker for seek bars used as player time bars. */
public interface TimeBar {
}
