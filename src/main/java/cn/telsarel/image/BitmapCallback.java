package cn.telsarel.image;

/**
 * Top-level name of {@link ImageLoader.BitmapCallback}, accepted wherever the nested type is.
 */
public interface BitmapCallback extends ImageLoader.BitmapCallback {
}
