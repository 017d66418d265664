/*
 * Integer ids for data-binding variables, numbered from 0 in declaration order. The eighteen
 * variable ids run from 1 to 18 with no gaps.
 */
package cn.telsarel.tv;

/** Variable ids of the app's bound layouts (the names of DataBinderMapperImpl.InnerBrLookup). */
public class BR {
  /**
   * Id 0 is the one data binding uses to mean that every property changed, as
   * BaseObservable.notifyChange does.
   */
  public static final int _all = 0;
  public static final int no = 1;
  public static final int bindingItem = 2;
  public static final int searchGussItemViewModel = 3;
  public static final int searchInitItemViewModel = 4;
  public static final int author = 5;
  public static final int videoCardBean = 6;
  public static final int hotSearchListItem = 7;
  public static final int title = 8;
  public static final int click = 9;
  public static final int imgUrl = 10;
  public static final int playInfo = 11;
  public static final int qrCode = 12;
  public static final int itemViewHolder = 13;
  public static final int cardItemViewModel = 14;
  public static final int viewModel = 15;
  public static final int value = 16;
  public static final int card = 17;
  public static final int inputKeyItemViewModel = 18;
}
