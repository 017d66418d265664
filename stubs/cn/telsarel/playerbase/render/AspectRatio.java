/* Replacement (stub) for the player framework imported as cn.telsarel.playerbase, written from its callers. */
package cn.telsarel.playerbase.render;

public enum AspectRatio {
    AspectRatio_FIT_PARENT,
    AspectRatio_MATCH_PARENT
}
