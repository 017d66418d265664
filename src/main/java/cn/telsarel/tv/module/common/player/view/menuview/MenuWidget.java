/*
 * Builds a player menu of up to five stacked groups: resolution buttons, two favourite buttons,
 * and three card lists filled from a CardDetailBean. Callers fill it through setData or
 * notifyDpiData, then open it with setNormalFocus. D-pad up and down are caught here and handled
 * by moveFocus, which shows only the target group's content and skips groups whose list is empty.
 * mContentViews and mTitleLayouts share indices 0 to 4, so a focus change in a group restyles the
 * title at the same index. Item picks, resolution changes and favourite clicks go to one
 * SettingItemClickListener, and list clicks are also sent to StatisticManager.
 */
package cn.telsarel.tv.module.common.player.view.menuview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.telsarel.krplayer.bean.ResolutionRatioBean;
import cn.telsarel.krplayer.play.ResolutionUtils;
import cn.telsarel.tv.R;
import cn.telsarel.tv.bean.CardBean;
import cn.telsarel.tv.bean.CardDetailBean;
import cn.telsarel.tv.module.common.CardBeanHelper;
import cn.telsarel.tv.module.common.FavoriteManager;
import cn.telsarel.tv.module.common.UserManager;
import cn.telsarel.tv.module.common.config.ConfigKeys;
import cn.telsarel.tv.module.common.config.ConfigManager;
import cn.telsarel.tv.module.common.statistic.StatisticManager;
import cn.telsarel.tv.tools.ListFocusUtils;

import com.owen.tvrecyclerview.focus.a;
import com.owen.tvrecyclerview.focus.b;
import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.owen.tvrecyclerview.widget.V7LinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class MenuWidget extends RelativeLayout {

    /**
     * Title styling pairs used by setFocusStyle: the FOCUS_ values apply while a group holds focus
     * and the NORMAL_ values otherwise. All of them pass through a.a().a before being applied.
     */
    private static final int FOCUS_TITLE_LEFT_PADDING = 82;
    private static final int NORMAL_TITLE_LEFT_PADDING = 85;
    private static final int FOCUS_TITLE_SIZE = 34;
    private static final int NORMAL_TITLE_SIZE = 30;
    private static final int FOCUS_DOT_SIZE = 18;
    private static final int NORMAL_DOT_SIZE = 12;
    private static final float ITEM_ANIMATION = 1.23f;//移动item的缩放比例
    private static final int MOVE_FOCUS_TYPE_UP = 1;//向上移动焦点
    private static final int MOVE_FOCUS_TYPE_DOWN = 2;//向下移动焦点

    private b mFocusBorder;
    @BindView(R.id.menu_layout)
    RelativeLayout menuWidgetLayout;
    @BindView(R.id.rv_positive)
    TvRecyclerView mRvPositive;
    @BindView(R.id.rv_hot)
    TvRecyclerView mRvHot;
    @BindView(R.id.rv_album)
    TvRecyclerView mRvAlbum;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.line2)
    View line2;
    @BindView(R.id.line3)
    View line3;
    @BindView(R.id.setting_focus_layout)
    LinearLayout mSettingFocusLayout;
    @BindView(R.id.collection_layout)
    RelativeLayout rlCollectionLayout;
    @BindView(R.id.collection_btn_layout)
    LinearLayout mCollectionBtnLayout;

    private List<CardBean> mVideoList = new ArrayList<>();
    private List<CardBean> mWonderfulAlbumList = new ArrayList<>();
    private List<CardBean> mHotList = new ArrayList<>();
    /**
     * Field initializers run after the RelativeLayout constructor returns, so getContext() already
     * has a value here. Each adapter is attached to its list only once, in initAdapterData.
     */
    private MenuVideoListAdapter mPositiveAdapter = new MenuVideoListAdapter(getContext());
    private MenuVideoListAdapter mAlbumAdapter = new MenuVideoListAdapter(getContext());
    private MenuVideoListAdapter mHotAdapter = new MenuVideoListAdapter(getContext());

    /**
     * Index of the playing resolution, shared by the resolution buttons and the resolutions list.
     * It picks which button gets the check icon and which one setNormalFocus focuses.
     */
    private int nowPlayUrlIndex = 0;

    private SettingItemClickListener mOnSettingItemClick;
    private CardDetailBean mCardDetailBean;
    private Drawable mCheckedDrawableWrite;
    private Drawable mCheckedDrawableBlack;

    /**
     * Holds only the three card lists, in the same order as indices 2 to 4 of mContentViews.
     * initRecyclerViews uses it to attach the item listener.
     */
    private TvRecyclerView[] mTvRecyclerViews;
    private View[] mContentViews;//设置、收藏、剧集列表、推荐专辑、热播剧集
    private RelativeLayout[] mTitleLayouts;//设置、收藏、剧集、精彩剧集、热播剧集titles
    /**
     * Materiel id of the playing card, set only by setData for SHOW_PAGE. It drives the favourite
     * lookup in collection and the scroll target of the episode list.
     */
    private String nowPlayMaterielId;

    public MenuWidget(Context context) {
        super(context);
        init();
    }

    public MenuWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MenuWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflating with attachToRoot true returns this widget, so ButterKnife binds the annotated
        // fields and click methods against it. Every later step in init needs those bound views.
        ButterKnife.bind(LayoutInflater.from(getContext()).inflate(R.layout.item_new_menu_layout, this, true));

        mCheckedDrawableWrite = getResources().getDrawable(R.mipmap.ic_checked);
        mCheckedDrawableBlack = getResources().getDrawable(R.mipmap.ic_checked_black);
        // Both check icons are inset 25 px from the left edge. setCompoundDrawables draws a
        // drawable only within bounds already set, so these bounds must exist before either icon
        // is assigned.
        mCheckedDrawableWrite.setBounds(25, 0, mCheckedDrawableWrite.getIntrinsicWidth() + 25,
                mCheckedDrawableWrite.getIntrinsicHeight());
        mCheckedDrawableBlack.setBounds(25, 0, mCheckedDrawableWrite.getIntrinsicWidth() + 25,
                mCheckedDrawableWrite.getIntrinsicHeight());

        // Index order must match mContentViews and moveFocus: 0 settings, 1 favourites, 2
        // episodes, 3 album, 4 hot. Each layout must have an ImageView as child 0 and a TextView
        // as child 1, because setFocusTitleStyle relies on that.
        mTitleLayouts = new RelativeLayout[]{
                findViewById(R.id.setting_title_layout),
                findViewById(R.id.collection_title_layout),
                findViewById(R.id.title_positive_layout),//剧集列表
                findViewById(R.id.title_album_layout),//精彩剧集
                findViewById(R.id.title_hot_layout)//热播剧集
        };


        mContentViews = new View[]{
                mSettingFocusLayout, //默认状态
                mCollectionBtnLayout,
                mRvPositive, //剧集列表
                mRvAlbum,//推荐专辑
                mRvHot//热播剧集
        };
        mTvRecyclerViews = new TvRecyclerView[]{
                mRvPositive, //剧集列表
                mRvAlbum,//推荐专辑
                mRvHot//热播剧集
        };

        // The arrays above must be filled first, because the focus listeners index into them.
        initBorder();
        initRecyclerViews();
        initContentFocusChange();
        initSettingFocusChange();
    }

    @OnClick(R.id.collection_video_btn)
    public void collectionVideoClick() {
        collection(CollectionType.VIDEO);
    }

    @OnClick(R.id.collection_album_btn)
    public void collectionAlbumClick() {
        collection(CollectionType.ALBUM);
    }

    /**
     * Nothing is reported when the playing materiel id is not in the current episode list.
     */
    private void collection(CollectionType type) {
        CardBean video = CardBeanHelper.findCard(mVideoList, nowPlayMaterielId);
        if (video != null) {
            mOnSettingItemClick.onCollectionClick(video, type);
        }
    }

    /**
     * When a whole group gains or loses focus, the title at the same index is restyled. Example:
     * focus entering mRvHot at index 4 enlarges the "hot" title.
     */
    private void initContentFocusChange() {
        for (int i = 0; i < mContentViews.length; i++) {
            final int index = i;
            mContentViews[index].setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    setFocusStyle(hasFocus, mTitleLayouts[index]);
                }
            });
        }
    }

    /**
     * Only the button at nowPlayUrlIndex carries a check icon. It switches to the black icon while
     * focused and back to the white one when focus leaves. Every resolution button restyles title
     * 0.
     */
    private void initSettingFocusChange() {
        for (int i = 0; i < mSettingFocusLayout.getChildCount(); i++) {
            final int index = i;
            mSettingFocusLayout.getChildAt(index).setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (nowPlayUrlIndex == index) {
                        setButtonFocusIcon((Button) v, hasFocus, mCheckedDrawableBlack, mCheckedDrawableWrite);
                    }
                    setFocusStyle(hasFocus, mTitleLayouts[0]);
                }
            });
        }


        // A favourite button has a left drawable only when setFavBtnStyle marked it as favourited,
        // so unfavourited buttons never get an icon here. Both buttons restyle title 1.
        for (int i = 0; i < mCollectionBtnLayout.getChildCount(); i++) {
            mCollectionBtnLayout.getChildAt(i).setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    Button btn = ((Button) v);
                    Drawable[] drawables = btn.getCompoundDrawables();
                    if (drawables.length > 0 && drawables[0] != null) {
                        setButtonFocusIcon(btn, hasFocus, mCheckedDrawableBlack, mCheckedDrawableWrite);
                    }
                    setFocusStyle(hasFocus, mTitleLayouts[1]);
                }
            });
        }
    }

    /**
     * The icon replaces the left compound drawable and clears the other three sides.
     */
    private void setButtonFocusIcon(Button view, boolean hasFocus, Drawable hasFocusIcon, Drawable noFocusIcon) {
        if (hasFocus) {
            view.setCompoundDrawables(hasFocusIcon, null, null, null);
        } else {
            view.setCompoundDrawables(noFocusIcon, null, null, null);
        }
    }

    private void setFocusStyle(boolean hasFocus, RelativeLayout layout) {
        if (hasFocus) {
            setFocusTitleStyle(layout,
                    Color.WHITE, FOCUS_TITLE_SIZE, true, FOCUS_DOT_SIZE, FOCUS_TITLE_LEFT_PADDING);
        } else {
            setFocusTitleStyle(layout,
                    getResources().getColor(R.color.menu_title_normal), NORMAL_TITLE_SIZE, false, NORMAL_DOT_SIZE, NORMAL_TITLE_LEFT_PADDING);
        }
    }

    /**
     * 每组标题的首部点和文字大小颜色padding
     */
    private void setFocusTitleStyle(RelativeLayout layout, int textColor, float textSize, boolean isActivated, int dotView, int paddingLeft) {
        ImageView img = ((ImageView) layout.getChildAt(0));
        TextView txt = ((TextView) layout.getChildAt(1));
        ViewGroup.LayoutParams layoutParams = img.getLayoutParams();

        txt.setTextColor(textColor);
        txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.a().a(textSize));

        img.setActivated(isActivated);
        layoutParams.width = (int) a.a().a(dotView);
        layoutParams.height = (int) a.a().a(dotView);

        img.setLayoutParams(layoutParams);

        layout.setPadding((int) a.a().a(paddingLeft), 0, 0, 0);
    }

    private void initRecyclerViews() {
        for (final TvRecyclerView recyclerView : mTvRecyclerViews) {
            // All three lists share one listener shape. The switch on the view id decides which
            // adapter the position belongs to.
            recyclerView.setSpacingWithMargins(40, 40);
            recyclerView.setOnItemListener(new TvRecyclerView.c() {

                @Override
                public void c(TvRecyclerView parent, View itemView, int position) {
                }

                // Moves the shared border onto the item view. No other listener method touches the
                // border.
                @Override
                public void a(TvRecyclerView parent, View itemView, int position) {
                    onMoveFocusBorder(itemView);
                }

                @Override
                public void b(TvRecyclerView parent, View itemView, int position) {
                    // A position of -1 carries no adapter item, so it is ignored, as is any event
                    // that arrives before a listener is set.
                    if (mOnSettingItemClick == null || position == -1) {
                        return;
                    }
                    switch (recyclerView.getId()) {
                        case R.id.rv_positive:
                            String selectedMaterielId = mPositiveAdapter.getItem(position).getMaterielId();
                            // Picking the episode that is already playing raises
                            // onCurrentVideoClick instead of onItemSelected. Either way the pick
                            // is then reported with the list's own position code.
                            if (nowPlayMaterielId.equals(selectedMaterielId)) {
                                mOnSettingItemClick.onCurrentVideoClick(selectedMaterielId);
                            } else {
                                mOnSettingItemClick.onItemSelected(mPositiveAdapter.getItem(position));
                            }
                            String positiveVideoID = mPositiveAdapter.getItem(position).getVideoID();
                            anchorList(positiveVideoID, "3383");
                            break;
                        case R.id.rv_album:
                            mOnSettingItemClick.onItemSelected(mAlbumAdapter.getItem(position));
                            anchorList(mAlbumAdapter.getItem(position).getVideoID(), "3384");
                            break;
                        case R.id.rv_hot:
                            mOnSettingItemClick.onItemSelected(mHotAdapter.getItem(position));
                            anchorList(mHotAdapter.getItem(position).getVideoID(), "3385");
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    }

    /**
     * Sends a fixed event code, with the caller's position code as the second argument and
     * parameters built from the video id.
     */
    private void anchorList(String videoID, String position) {
        StatisticManager.getInstance().trackEvent("30000299", position,
                StatisticManager.getInstance().buildParams(videoID));
    }

    /**
     * The guard builds the border only once. The builder reads two Integer and two Float values
     * from ConfigManager and finishes by passing this widget.
     */
    private void initBorder() {
        if (mFocusBorder != null) {
            return;
        }

        mFocusBorder = new b.a().a()
                .b(
                        (Integer) ConfigManager.get(ConfigKeys.TV_RECYCLER_VIEW_BORDER))
                .a(
                        (Integer) ConfigManager.get(ConfigKeys.TV_RECYCLER_VIEW_SHADOW))
                .b(1, (Float) ConfigManager.get(ConfigKeys.TV_RECYCLER_VIEW_BORDER_WIDTH))
                .a(1, (Float) ConfigManager.get(ConfigKeys.TV_RECYCLER_VIEW_SHADOW_WIDTH))
                .a(this);
    }

    /**
     * The item scale ITEM_ANIMATION is passed for both axes, along with a radius computed from 0f.
     * Nothing happens if initBorder has not built the border.
     */
    public void onMoveFocusBorder(View focusView) {
        float roundRadius = a.a().a(0f);
        if (mFocusBorder != null) {
            mFocusBorder.onFocus(focusView, b.d.a(ITEM_ANIMATION, ITEM_ANIMATION, roundRadius));
        }
    }

    private void setListFocusPos(TvRecyclerView tvRecyclerView, int pos) {
        ListFocusUtils.setPosition(tvRecyclerView, pos, true);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        // Up and down presses are always consumed here, even when moveFocus leaves focus where it
        // was, so the default focus search never runs for them. Key-up events and other keys go on
        // to the parent.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    moveFocus(MOVE_FOCUS_TYPE_UP);
                    return true;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    moveFocus(MOVE_FOCUS_TYPE_DOWN);
                    return true;
                default:
                    break;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * 恢复列表焦点
     */
    public void recoverListSelection() {
        // Only the album and hot lists are reset to their first item. The episode list is instead
        // positioned on the playing item by moveContentFocus.
        if (mRvAlbum.getSelectedPosition() != 0) {
            mRvAlbum.setSelection(0);
        }
        if (mRvHot.getSelectedPosition() != 0) {
            mRvHot.setSelection(0);
        }
    }

    private void moveFocus(int focusType) {
        switch (focusType) {
            case MOVE_FOCUS_TYPE_UP:
                // Finds the group that holds focus and steps to the one above, skipping empty
                // lists. Example: from hot (4) with an empty album list, i goes to 3 and then to
                // 2; if the episode list is also empty it lands on 1, the favourite group. Nothing
                // moves from group 0.
                for (int i = 0; i < mContentViews.length; i++) {
                    if (mContentViews[i].hasFocus()) {
                        if (i != 0) {
                            i = i - 1;
                            if (i == 4 && mCardDetailBean.getHot().isEmpty()) {
                                i = i - 1;
                            }
                            if (i == 3 && mCardDetailBean.getWonderfulAlbum().isEmpty()) {
                                i = i - 1;
                            }
                            if (i == 2 && mCardDetailBean.getVideoList().isEmpty()) {
                                i = i - 1;
                            }
                            manageShowView(i);
                            moveContentFocus(i);
                        }
                        return;
                    }
                }
                break;
            case MOVE_FOCUS_TYPE_DOWN:
                // Steps down, skipping empty lists. Example: from favourites (1) with no episodes,
                // i goes to 2 and then to 3; if the album list is also empty it goes to 4, and an
                // empty hot list then cancels the move. A hidden favourite title blocks moving
                // from settings at all.
                for (int i = 0; i < mContentViews.length; i++) {
                    if (mContentViews[i].hasFocus()) {
                        if (i != mContentViews.length - 1) {
                            i = i + 1;
                            if (i == 1 && mTitleLayouts[1].getVisibility() == GONE) {
                                return;
                            }
                            if (i == 2 && mCardDetailBean.getVideoList().isEmpty()) {
                                i = i + 1;
                            }
                            if (i == 3 && mCardDetailBean.getWonderfulAlbum().isEmpty()) {
                                i = i + 1;
                            }
                            if (i == 4 && mCardDetailBean.getHot().isEmpty()) {
                                return;
                            }
                        } else {
                            return;
                        }
                        // The target group must be visible before focus is requested, so
                        // visibility changes first.
                        manageShowView(i);
                        moveContentFocus(i);
                        return;
                    }
                }
                break;
        }

    }

    /**
     * 显示设置菜单并让当前清晰度获取焦点
     */
    public void setNormalFocus(MenuType menuType) {
        // FIND_PAGE strips the menu down to the settings group. Other types keep whatever groups
        // setData left visible.
        switch (menuType) {
            case FIND_PAGE:
                onlyDpiMenu();
                break;
            default:
                break;
        }
        manageShowView(0);
        try {
            // getChildAt returns null when nowPlayUrlIndex is beyond the child count; the
            // resulting exception is caught and only printed.
            mSettingFocusLayout.getChildAt(nowPlayUrlIndex).requestFocus();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void notifyDpiData(final List<ResolutionRatioBean> resolutions, String nowPlayUrl) {
        // An empty list returns before anything changes, so the previous buttons and index stay in
        // place.
        if (resolutions.isEmpty()) {
            return;
        }
        nowPlayUrlIndex = ResolutionUtils.getSelectedIndex(resolutions, nowPlayUrl);
        notifyDpiButton(resolutions);
        notifyDpiNormalPlayState();
    }

    /**
     * Like notifyDpiData, an empty resolutions list returns early, and in that case the card data
     * is not applied either. For SHOW_PAGE, nowPlayMaterielId must be set before setMenuData,
     * because setPlayMessage reads it.
     */
    public void setData(final MenuType menuType, final CardDetailBean cardDetailBean, final List<ResolutionRatioBean> resolutions, String nowPlayUrl) {
        if (resolutions.isEmpty()) {
            return;
        }
        nowPlayUrlIndex = ResolutionUtils.getSelectedIndex(resolutions, nowPlayUrl);
        switch (menuType) {
            case SHOW_PAGE://显示视频菜单
                mCardDetailBean = cardDetailBean;
                nowPlayMaterielId = mCardDetailBean.getMaterielId();
                setMenuData(cardDetailBean);
                break;
            default:
                break;
        }
        notifyDpiButton(resolutions);
        notifyDpiNormalPlayState();
    }


    /**
     * 只有设置菜单
     */
    private void onlyDpiMenu() {
        if (mContentViews == null) {
            return;
        }
        // Every group except settings (index 0) loses both its content and its title.
        for (int i = 0; i < mContentViews.length; i++) {
            if (i != 0) {
                mContentViews[i].setVisibility(GONE);
                mTitleLayouts[i].setVisibility(GONE);
            }
        }
        line.setVisibility(GONE);
    }

    private void moveContentFocus(final int focusIndex) {
        // Posting defers the focus request until after the visibility change from manageShowView
        // has been processed.
        mContentViews[focusIndex].post(new Runnable() {
            @Override
            public void run() {
                if (focusIndex == 0) {
                    mSettingFocusLayout.getChildAt(nowPlayUrlIndex).requestFocus();
                } else if (focusIndex == 1) {
                    mCollectionBtnLayout.getChildAt(0).requestFocus();
                } else if (focusIndex == 2) {
                    // The episode list is scrolled so the playing item sits at offset 1 and is
                    // then selected. A failed layout-manager cast is caught, and the selection is
                    // still attempted.
                    try {
                        ((V7LinearLayoutManager) mRvPositive.getLayoutManager()).scrollToPositionWithOffset(CardBeanHelper.indexOf(mCardDetailBean.getVideoList(), nowPlayMaterielId), 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mRvPositive.setSelection(CardBeanHelper.indexOf(mCardDetailBean.getVideoList(), nowPlayMaterielId));
                } else {
                    mContentViews[focusIndex].requestFocus();
                }
            }
        });
    }

    /**
     * Exactly the target group's content ends up visible and every other group's content is
     * hidden. Titles are not touched, and a view's visibility is only written when it needs to
     * change.
     */
    private void manageShowView(int focusIndex) {
        for (int i = 0; i < mContentViews.length; i++) {
            if (focusIndex == i) {
                if (mContentViews[i].getVisibility() == GONE) {
                    mContentViews[i].setVisibility(VISIBLE);
                }
            } else {
                if (mContentViews[i].getVisibility() == VISIBLE) {
                    mContentViews[i].setVisibility(GONE);
                }
            }
        }
    }


    private void notifyDpiButton(final List<ResolutionRatioBean> resolutions) {
        // Every button is hidden first, so buttons left over from a longer earlier list do not
        // stay visible.
        for (int i = 0; i < mSettingFocusLayout.getChildCount(); i++) {
            mSettingFocusLayout.getChildAt(i)
                    .setVisibility(GONE);
        }

        // Shows min(resolutions, buttons) buttons. Example: 5 buttons and 3 resolutions leave
        // buttons 0 to 2 showing. Each click handler keeps the list passed in this call.
        for (int i = 0; i < resolutions.size() && i < mSettingFocusLayout.getChildCount(); i++) {
            Button view = (Button) mSettingFocusLayout.getChildAt(i);
            view.setVisibility(VISIBLE);
            view.setText(resolutions.get(i).getDesc());
            final int position = i;
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clicking the current resolution does nothing. Otherwise the index is
                    // updated, the whole menu hides, the check icons move, and only then is the
                    // new label reported.
                    if (position == nowPlayUrlIndex || mOnSettingItemClick == null) {
                        return;
                    }
                    String playUrlResolution = resolutions.get(position).getLabel();
                    nowPlayUrlIndex = position;
                    setVisibility(GONE);
                    notifyDpiNormalPlayState();
                    mOnSettingItemClick.onResolutionSelected(playUrlResolution);
                }
            });
        }
    }


    /**
     * The three field lists are refilled in place. An exception from any getter is caught and only
     * printed, so the lists after it stay empty.
     */
    private void setMenuData(CardDetailBean cardDetailBean) {
        mVideoList.clear();
        mWonderfulAlbumList.clear();
        mHotList.clear();
        try {
            mVideoList.addAll(cardDetailBean.getVideoList());
            mWonderfulAlbumList.addAll(cardDetailBean.getWonderfulAlbum());
            mHotList.addAll(cardDetailBean.getHot());
        } catch (Exception e) {
            e.printStackTrace();
        }
        setPlayMessage(cardDetailBean);

        // Each list's empty state hides or shows both the list and its title.
        initAdapterData(mRvPositive, mPositiveAdapter, mVideoList);
        initAdapterData(mRvAlbum, mAlbumAdapter, mWonderfulAlbumList);
        initAdapterData(mRvHot, mHotAdapter, mHotList);

        initListShow(cardDetailBean.getVideoList(), mRvPositive, 2);
        initListShow(cardDetailBean.getWonderfulAlbum(), mRvAlbum, 3);
        initListShow(cardDetailBean.getHot(), mRvHot, 4);

        // Divider choice: if both the album and hot groups are hidden, line3 is shown; if only hot
        // is hidden, line2 is shown; otherwise line is shown and the other two are hidden.
        if (mTitleLayouts[4].getVisibility() == GONE && mTitleLayouts[3].getVisibility() == GONE) {
            line.setVisibility(GONE);
            line3.setVisibility(VISIBLE);
        } else if (mTitleLayouts[4].getVisibility() == GONE && mTitleLayouts[3].getVisibility() == VISIBLE) {
            line.setVisibility(GONE);
            line2.setVisibility(VISIBLE);
        } else {
            line.setVisibility(VISIBLE);
            line2.setVisibility(GONE);
            line3.setVisibility(GONE);
        }
    }

    /**
     * 首次设置adapter，之后只刷新数据
     */
    private void initAdapterData(TvRecyclerView tvRecyclerView, MenuVideoListAdapter menuVideoListAdapter, List<CardBean> cardTvBeans) {
        // The first call hands the field list to the adapter and attaches it. Later calls refill
        // those same list objects in setMenuData and only notify the adapter.
        if (tvRecyclerView.getAdapter() == null) {
            menuVideoListAdapter.setItems(cardTvBeans);
            tvRecyclerView.setAdapter(menuVideoListAdapter);
        } else {
            menuVideoListAdapter.notifyDataSetChanged();
        }
    }

    private void initListShow(List<CardBean> cardTvBeans, TvRecyclerView tvRecyclerView, int groupPosition) {
        if (cardTvBeans.isEmpty()) {
            tvRecyclerView.setVisibility(GONE);
            mTitleLayouts[groupPosition].setVisibility(GONE);
        } else {
            tvRecyclerView.setVisibility(VISIBLE);
            mTitleLayouts[groupPosition].setVisibility(VISIBLE);
        }
    }

    /**
     * Refreshes both favourite buttons and redraws each episode row whose materiel id equals the
     * bean's.
     */
    public void notifyFav(CardDetailBean bean) {
        setPlayMessage(bean);
        for (int i = 0; i < bean.getVideoList().size(); i++) {
            if (bean.getVideoList().get(i).getMaterielId().equals(bean.getMaterielId())) {
                mPositiveAdapter.notifyItemChanged(i);
            }
        }
    }

    private void setFavBtnStyle(Button btn, int favorite, String favoriteText, String unFavoriteText) {
        // Only the value 1 counts as favourited. The icon matches the current focus, so it agrees
        // with the swap done by the favourite focus listener.
        if (favorite == 1) {
            btn.setText(favoriteText);
            btn.setCompoundDrawables(btn.hasFocus() ? mCheckedDrawableBlack : mCheckedDrawableWrite, null, null, null);
        } else {
            btn.setText(unFavoriteText);
            btn.setCompoundDrawables(null, null, null, null);
        }
    }

    private void setPlayMessage(CardDetailBean cardDetailBean) {
        mPositiveAdapter.setCategoryName(nowPlayMaterielId);
        Button btnCollectionVideo = (Button) mCollectionBtnLayout.getChildAt(0);
        Button btnCollectionAlbum = (Button) mCollectionBtnLayout.getChildAt(1);
        // A logged-in user's video favourite state comes from the bean. Otherwise it comes from
        // FavoriteManager, where any stored entry counts as favourited. The album state always
        // comes from the bean.
        if (UserManager.getInstance().isLogin()) {
            setFavBtnStyle(btnCollectionVideo, cardDetailBean.getIsFav(), getContext().getString(R.string.menu_video_fav), getContext().getString(R.string.menu_video_fav_hint));
            setFavBtnStyle(btnCollectionAlbum, cardDetailBean.getIsAlbumFav(), getContext().getString(R.string.menu_album_fav), getContext().getString(R.string.menu_album_fav_hint));
        } else {
            int isFav = FavoriteManager.getInstance().findByMaterielId(cardDetailBean.getMaterielId()) == null ? 0 : 1;
            setFavBtnStyle(btnCollectionVideo, isFav, getContext().getString(R.string.menu_video_fav), getContext().getString(R.string.menu_video_fav_hint));
            setFavBtnStyle(btnCollectionAlbum, cardDetailBean.getIsAlbumFav(), getContext().getString(R.string.menu_album_fav), getContext().getString(R.string.menu_album_fav_hint));
        }
    }

    /**
     * Puts the white check on the current resolution's button and clears the icon on every other
     * button.
     */
    private void notifyDpiNormalPlayState() {
        for (int i = 0; i < mSettingFocusLayout.getChildCount(); i++) {
            setButtonFocusIcon((Button) mSettingFocusLayout.getChildAt(i), nowPlayUrlIndex == i, mCheckedDrawableWrite,
                    null);
        }
    }

    public void setOnSettingItemClick(SettingItemClickListener l) {
        mOnSettingItemClick = l;
    }

    /**
     * Receives every user action from the menu. onResolutionSelected gets the chosen resolution's
     * label, not its description.
     */
    public interface SettingItemClickListener {

        void onItemSelected(CardBean card);

        void onCollectionClick(CardBean card, CollectionType type);

        void onCurrentVideoClick(String nowPlayMaterielId);

        void onResolutionSelected(String resolution);

    }

    /**
     * Passed to onCollectionClick to say which favourite button was pressed.
     */
    public enum CollectionType {
        VIDEO, ALBUM
    }

    /**
     * FIND_PAGE limits setNormalFocus to the settings group. SHOW_PAGE makes setData load the card
     * lists and favourite state.
     */
    public enum MenuType {
        FIND_PAGE, SHOW_PAGE
    }

}
