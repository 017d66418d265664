package cn.telsarel.image;

/**
 * Top-level name of {@link ImageLoader.DrawableCallback}, accepted wherever the nested type is.
 */
public interface DrawableCallback extends ImageLoader.DrawableCallback {
}
