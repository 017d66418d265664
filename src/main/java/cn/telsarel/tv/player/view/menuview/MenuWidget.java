/*
 * Renders a side menu for a TV player with five stacked sections: definition buttons, favourite
 * buttons, and three horizontal card lists. The widget intercepts D-pad up and down itself, shows
 * only the section that receives focus, and skips card lists that are empty. Callers fill it
 * through setData or notifyDpiData and then call setNormalFocus. User choices go out through
 * SettingItemClickListener. The parallel arrays mContentViews and mTitleLayouts (indexes 0 to 4)
 * are shared by the focus listeners, moveFocus, manageShowView and initListShow.
 */
package cn.telsarel.tv.player.view.menuview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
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

import cn.telsarel.krplayer.model.Definition;
import cn.telsarel.krplayer.play.PlayUtils;
import cn.telsarel.tv.R;
import cn.telsarel.tv.bean.CardBean;
import cn.telsarel.tv.bean.CardDetailBean;
import cn.telsarel.tv.module.common.UserManager;
import cn.telsarel.tv.module.common.FavoriteManager;
import cn.telsarel.tv.module.common.AnalyticsManager;
import cn.telsarel.tv.module.common.config.ConfigKeys;
import cn.telsarel.tv.module.common.config.ConfigProvider;
import cn.telsarel.tv.module.common.CardListUtils;
import cn.telsarel.tv.tools.RecyclerTools;

import com.owen.tvrecyclerview.focus.a;
import com.owen.tvrecyclerview.focus.b;
import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.owen.tvrecyclerview.widget.V7LinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class MenuWidget extends RelativeLayout {

    /**
     * SHOW_PAGE makes setData load the card lists; FIND_PAGE leaves them untouched, and
     * setNormalFocus then hides every section except the definition buttons.
     */
    public enum MenuType {
        FIND_PAGE,
        SHOW_PAGE,
    }

    @BindView(R.id.menu_layout)
    RelativeLayout menuWidgetLayout;

    @BindView(R.id.rv_positive)
    TvRecyclerView mRvPositive;

    @BindView(R.id.rv_album)
    TvRecyclerView mRvAlbum;

    @BindView(R.id.rv_hot)
    TvRecyclerView mRvHot;

    @BindView(R.id.setting_focus_layout)
    LinearLayout mSettingFocusLayout;

    @BindView(R.id.collection_btn_layout)
    LinearLayout mCollectionBtnLayout;

    @BindView(R.id.collection_layout)
    RelativeLayout rlCollectionLayout;

    @BindView(R.id.line)
    View line;

    @BindView(R.id.line2)
    View line2;

    @BindView(R.id.line3)
    View line3;

    /**
     * The widget owns these lists and never replaces them. setMenuData clears and refills them in
     * place, so the adapters keep the same list objects across calls.
     */
    private List<CardBean> mVideoList = new ArrayList<>();
    private List<CardBean> mWonderfulAlbumList = new ArrayList<>();
    private List<CardBean> mHotList = new ArrayList<>();

    /**
     * Field initializers run after the RelativeLayout constructor returns and before init(), so
     * getContext() and getResources() already work here.
     */
    private MenuVideoListAdapter mPositiveAdapter = new MenuVideoListAdapter(getContext());
    private MenuVideoListAdapter mAlbumAdapter = new MenuVideoListAdapter(getContext());
    private MenuVideoListAdapter mHotAdapter = new MenuVideoListAdapter(getContext());

    private SettingItemClickListener mOnSettingItemClick;
    /**
     * mContentViews and mTitleLayouts use the same order: setting, collection, positive, album,
     * hot. An index into one array names the matching entry in the other.
     */
    private View[] mContentViews;
    private RelativeLayout[] mTitleLayouts;
    private TvRecyclerView[] mTvRecyclerViews;

    private b mFocusBorder;

    private CardDetailBean mCardDetailBean;

    /**
     * Set only by setData for SHOW_PAGE. It picks onCurrentItemClick over onItemClick, marks the
     * selected row in the positive adapter, sets the row scrolled to, and finds the card for
     * favourites.
     */
    private String nowPlayMaterielId;

    /**
     * Index into the definition buttons, as returned by PlayUtils.findDefinitionIndex. That button
     * carries the check icon and gets focus whenever section 0 is entered.
     */
    private int nowPlayUrlIndex = 0;

    /**
     * The white check marks the current definition or a favourite while unfocused; the black check
     * replaces it while that button has focus.
     */
    private Drawable mCheckedDrawableWrite = getResources().getDrawable(R.mipmap.ic_checked);

    private Drawable mCheckedDrawableBlack = getResources().getDrawable(R.mipmap.ic_checked_black);

    private static final int MOVE_FOCUS_TYPE_UP = 1;
    private static final int MOVE_FOCUS_TYPE_DOWN = 2;

    /**
     * Design sizes. setFocusTitleStyle passes each one through a.a().a(...) before applying it as
     * pixels.
     */
    private static final int FOCUS_TITLE_SIZE = 34;
    private static final int NORMAL_TITLE_SIZE = 30;
    private static final int FOCUS_DOT_SIZE = 18;
    private static final int NORMAL_DOT_SIZE = 12;
    private static final int FOCUS_TITLE_LEFT_PADDING = 82;
    private static final int NORMAL_TITLE_LEFT_PADDING = 85;
    /**
     * Passed as both the x and y scale when the border follows a focused list item.
     */
    private static final float ITEM_ANIMATION = 1.23f;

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

    public void setOnSettingItemClick(SettingItemClickListener onSettingItemClick) {
        mOnSettingItemClick = onSettingItemClick;
    }

    private void init() {

        // With attachToRoot true, inflate returns this widget itself. Binding rootview therefore
        // binds this class's @BindView fields and @OnClick methods.
        View rootview = LayoutInflater.from(getContext()).inflate(R.layout.item_new_menu_layout, this, true);
        ButterKnife.bind(rootview);

        // setCompoundDrawables draws a drawable only within bounds set beforehand. Both checks
        // start 25 px from the left edge, so the icon sits inset inside the button.
        mCheckedDrawableWrite.setBounds(25, 0, mCheckedDrawableWrite.getIntrinsicWidth() + 25, mCheckedDrawableWrite.getIntrinsicHeight());
        mCheckedDrawableBlack.setBounds(25, 0, mCheckedDrawableWrite.getIntrinsicWidth() + 25, mCheckedDrawableWrite.getIntrinsicHeight());

        mTitleLayouts = new RelativeLayout[]{
                (RelativeLayout) findViewById(R.id.setting_title_layout),
                (RelativeLayout) findViewById(R.id.collection_title_layout),
                (RelativeLayout) findViewById(R.id.title_positive_layout),
                (RelativeLayout) findViewById(R.id.title_album_layout),
                (RelativeLayout) findViewById(R.id.title_hot_layout)
        };

        mContentViews = new View[]{
                mSettingFocusLayout,
                mCollectionBtnLayout,
                mRvPositive,
                mRvAlbum,
                mRvHot
        };

        // Only the three card lists get the spacing and item listener set in initRecyclerViews.
        mTvRecyclerViews = new TvRecyclerView[]{mRvPositive, mRvAlbum, mRvHot};
        initBorder();
        initRecyclerViews();
        initContentFocusChange();
        initSettingFocusChange();


    }

    /**
     * Every list gets 40 px spacing and the same listener. Callback a moves the focus border onto
     * the item view. Callback b reports the click according to which list the recycler's id names.
     */
    private void initRecyclerViews() {
        for (final TvRecyclerView recyclerView : mTvRecyclerViews) {
            recyclerView.setSpacingWithMargins(40, 40);
            recyclerView.setOnItemListener(new TvRecyclerView.c() {
                @Override
                public void a(TvRecyclerView parent, View itemView, int position) {
                    onMoveFocusBorder(itemView);
                }

                @Override
                public void c(TvRecyclerView parent, View itemView, int position) {

                }

                @Override
                public void b(TvRecyclerView parent, View itemView, int position) {
                    if (mOnSettingItemClick != null) {
                        // A position of -1 does not point at a real row, so the click is dropped
                        // before any adapter lookup.
                        if (position == -1) {
                            return;
                        }
                        switch (recyclerView.getId()) {

                            // In the positive list, clicking the card that is already playing
                            // reports only its id. Any other card is reported as a full CardBean.
                            case R.id.rv_positive:
                                String materielId = mPositiveAdapter.getItem(position).getMaterielId();
                                if (nowPlayMaterielId.equals(materielId)) {
                                    mOnSettingItemClick.onCurrentItemClick(materielId);
                                } else {
                                    mOnSettingItemClick.onItemClick(mPositiveAdapter.getItem(position));
                                }

                                String videoID = mPositiveAdapter.getItem(position).getVideoID();
                                // Each list logs the click under its own fixed event id, which is
                                // how the three lists are told apart in analytics.
                                anchorList(videoID,"3383");
                                break;
                            case R.id.rv_album:
                                mOnSettingItemClick.onItemClick(mAlbumAdapter.getItem(position));

                                String videoID1 = mAlbumAdapter.getItem(position).getVideoID();
                                anchorList(videoID1,"3384");
                                break;
                            case R.id.rv_hot:
                                mOnSettingItemClick.onItemClick(mHotAdapter.getItem(position));

                                String videoID2 = mHotAdapter.getItem(position).getVideoID();
                                anchorList(videoID2,"3385");
                                break;
                            default:
                                break;
                        }

                    }
                }
            });
        }
    }

    /**
     * The first call attaches the adapter with the list. Later calls only refresh, because the
     * list passed in is the same field instance that setMenuData has refilled.
     */
    private void initAdapterData(TvRecyclerView tvRecyclerView, MenuVideoListAdapter adapter, List<CardBean> list) {
        if (tvRecyclerView.getAdapter() == null) {
            adapter.setData(list);
            tvRecyclerView.setAdapter(adapter);
        } else {
            adapter.refresh();
        }
    }

    /**
     * The guard keeps the border from being built twice. Colours and widths come from
     * ConfigProvider and are cast to Integer and Float, so a value of another type stops the cast
     * here.
     */
    private void initBorder() {
        if (mFocusBorder != null) {
            return;
        }
        mFocusBorder = new b.a()
                .a()
                .b((Integer) ConfigProvider.get(ConfigKeys.TV_RECYCLER_VIEW_BORDER))
                .a((Integer) ConfigProvider.get(ConfigKeys.TV_RECYCLER_VIEW_SHADOW))
                .b(1, (Float) ConfigProvider.get(ConfigKeys.TV_RECYCLER_VIEW_BORDER_WIDTH))
                .a(1, (Float) ConfigProvider.get(ConfigKeys.TV_RECYCLER_VIEW_SHADOW_WIDTH))
                .a(this);
    }

    /**
     * Focus entering or leaving any content view restyles the title at the same index, for example
     * the hot list at index 4 with the hot title.
     */
    private void initContentFocusChange() {
        for (int i = 0; i < mContentViews.length; i++) {
            final int index = i;
            mContentViews[i].setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    setFocusStyle(hasFocus, mTitleLayouts[index]);
                }
            });
        }
    }

    /**
     * The icon on a definition button changes on focus only for the button at nowPlayUrlIndex:
     * black while focused, white when focus leaves. Every button also restyles title 0.
     */
    private void initSettingFocusChange() {
        for (int i = 0; i < mSettingFocusLayout.getChildCount(); i++) {
            final int finalIndex = i;
            mSettingFocusLayout.getChildAt(i).setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (nowPlayUrlIndex == finalIndex) {
                        setButtonFocusIcon((Button) v, hasFocus, mCheckedDrawableBlack, mCheckedDrawableWrite);
                    }
                    setFocusStyle(hasFocus, mTitleLayouts[0]);
                }
            });
        }
        // A favourite button swaps its check only if it already has a left drawable, which
        // setFavBtnStyle sets only for favourites. Unfavourited buttons stay without an icon.
        for (int i = 0; i < mCollectionBtnLayout.getChildCount(); i++) {
            mCollectionBtnLayout.getChildAt(i).setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    Button button = (Button) v;
                    Drawable[] drawables = button.getCompoundDrawables();
                    if (drawables.length > 0 && drawables[0] != null) {
                        setButtonFocusIcon(button, hasFocus, mCheckedDrawableBlack, mCheckedDrawableWrite);
                    }
                    setFocusStyle(hasFocus, mTitleLayouts[1]);
                }
            });
        }
    }

    /**
     * Applies the first drawable while focused and the second otherwise. notifyDpiNormalPlayState
     * passes null as the second to clear the buttons that are not current.
     */
    private void setButtonFocusIcon(Button button, boolean hasFocus, Drawable setDrawable, Drawable oldDrawable) {
        if (hasFocus) {
            button.setCompoundDrawables(setDrawable, null, null, null);
        } else {
            button.setCompoundDrawables(oldDrawable, null, null, null);
        }
    }

    /**
     * Only ACTION_DOWN of up and down is consumed, which stops Android's own focus search from
     * jumping between sections. Left, right, OK and the key-up halves go to normal dispatch, so
     * moving along a list still works.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                moveFocus(MOVE_FOCUS_TYPE_UP);
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                moveFocus(MOVE_FOCUS_TYPE_DOWN);
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Finds the focused section i and moves one step while skipping empty card lists. For example,
     * going up from hot (4) targets album (3). If album is empty it goes to positive (2), and if
     * that is empty too it goes to collection (1). From the setting section (0), up does nothing.
     */
    private void moveFocus(int moveFocusType) {
        switch (moveFocusType) {
            case MOVE_FOCUS_TYPE_UP:
                for (int i = 0; i < mContentViews.length; i++) {
                    if (mContentViews[i].hasFocus()) {
                        if (i == 0) {
                            break;
                        } else if (--i == 4 && mCardDetailBean.getHot().isEmpty()) {
                            i--;
                        }
                        if (i == 3 && mCardDetailBean.getWonderfulAlbum().isEmpty()) {
                            i--;
                        }
                        if (i == 2 && mCardDetailBean.getVideoList().isEmpty()) {
                            i--;
                        }
                        manageShowView(i);
                        moveContentFocus(i);
                        break;
                    }
                }
                break;
            // Going down from collection (1) with an empty positive list moves i to 2. If album is
            // not empty, the target becomes 3. If the target would be an empty hot list, focus
            // stays. It also stays on the last section, or when no card data has been set.
            case MOVE_FOCUS_TYPE_DOWN:
                for (int i = 0; i < mContentViews.length; i++) {
                    if (mContentViews[i].hasFocus()) {
                        if (i == mContentViews.length - 1 || mCardDetailBean == null) {
                            break;
                        } else if (i + 1 == 2 && mCardDetailBean.getVideoList().isEmpty()) {
                            i++;
                        }
                        if (i + 1 == 3 && mCardDetailBean.getWonderfulAlbum().isEmpty()) {
                            i++;
                        }
                        if (i + 1 == 4 && mCardDetailBean.getHot().isEmpty()) {
                            break;
                        }
                        manageShowView(i + 1);
                        moveContentFocus(i + 1);
                        break;
                    }
                }
                break;
        }
    }

    /**
     * Posted so the request runs after the visibility change from manageShowView is applied.
     * Section 0 focuses the current definition, section 1 focuses the first favourite button, and
     * section 2 scrolls to and selects the playing card.
     */
    private void moveContentFocus(final int position) {
        mContentViews[position].post(new Runnable() {
            @Override
            public void run() {
                if (position == 0) {
                    mSettingFocusLayout.getChildAt(nowPlayUrlIndex).requestFocus();
                } else if (position == 1) {
                    mCollectionBtnLayout.getChildAt(0).requestFocus();
                } else if (position == 2) {
                    // An exception from the layout-manager call is printed and ignored, and the
                    // posted setSelection still runs with the same index.
                    try {
                        ((V7LinearLayoutManager) mRvPositive.getLayoutManager()).b(CardListUtils.indexOf(mCardDetailBean.getVideoList(), nowPlayMaterielId), 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mRvPositive.post(new Runnable() {
                        @Override
                        public void run() {
                            mRvPositive.setSelection(CardListUtils.indexOf(mCardDetailBean.getVideoList(), nowPlayMaterielId));
                        }
                    });

                } else {
                    mContentViews[position].requestFocus();
                }
            }
        });
    }

    /**
     * Leaves only the section at position visible and sets every other content view to GONE. Title
     * layouts are not touched here.
     */
    private void manageShowView(int position) {
        for (int i = 0; i < mContentViews.length; i++) {
            if (position == i) {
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

    /**
     * With no definitions the whole call returns early, so the card data is not updated either.
     * For FIND_PAGE mCardDetailBean keeps its earlier value, null if none was ever set, and while
     * it is null moveFocus never moves down.
     */
    public void setData(MenuType menuType, CardDetailBean cardDetailBean, List<Definition> definitions, String nowPlayUrl) {
        if (definitions.isEmpty()) {
            return;
        }
        this.nowPlayUrlIndex = PlayUtils.findDefinitionIndex(definitions, nowPlayUrl);
        switch (menuType) {
            case SHOW_PAGE:
                this.mCardDetailBean = cardDetailBean;
                nowPlayMaterielId = mCardDetailBean.getMaterielId();
                setMenuData(mCardDetailBean);
                break;
        }
        notifyDpiButton(definitions);
        notifyDpiNormalPlayState();
    }

    /**
     * Relies on nowPlayUrlIndex set by setData or notifyDpiData, because it focuses that
     * definition button directly.
     */
    public void setNormalFocus(MenuType menuType) {
        if (menuType.equals(MenuType.FIND_PAGE)) {
            onlyDpiMenu();
        }
        manageShowView(0);
        mSettingFocusLayout.getChildAt(nowPlayUrlIndex).requestFocus();
    }

    /**
     * Hides every section except 0, along with the matching titles and the divider line.
     */
    private void onlyDpiMenu() {
        for (int i = 0; i < mContentViews.length; i++) {
            if (i != 0) {
                mContentViews[i].setVisibility(GONE);
                mTitleLayouts[i].setVisibility(GONE);
            }
            line.setVisibility(GONE);
        }
    }

    /**
     * Does nothing until initBorder has built the border.
     */
    public void onMoveFocusBorder(View focusView) {
        float radius = a.a().a(0);
        if (mFocusBorder != null) {
            mFocusBorder.onFocus(focusView, b.d.a(ITEM_ANIMATION, ITEM_ANIMATION, radius));
        }
    }

    /**
     * Hides all buttons, then shows as many as both lists allow. For example, 3 definitions and 5
     * buttons show buttons 0–2 and keep 3–4 gone; definitions beyond the button count never
     * appear.
     */
    private void notifyDpiButton(final List<Definition> definitions) {
        for (int i = 0; i < mSettingFocusLayout.getChildCount(); i++) {
            mSettingFocusLayout.getChildAt(i).setVisibility(GONE);
        }
        for (int i = 0; i < definitions.size() && i < mSettingFocusLayout.getChildCount(); i++) {
            Button button = (Button) mSettingFocusLayout.getChildAt(i);
            button.setVisibility(VISIBLE);
            button.setText(definitions.get(i).getName());
            final int index = i;
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicking the current definition, or clicking with no listener set, changes
                    // nothing. Otherwise the index moves, the whole menu hides itself, the checks
                    // are redrawn, and the new URL is reported.
                    if (index == nowPlayUrlIndex || mOnSettingItemClick == null) {
                        return;
                    }
                    String url = definitions.get(index).getUrl();
                    nowPlayUrlIndex = index;
                    setVisibility(GONE);
                    notifyDpiNormalPlayState();
                    mOnSettingItemClick.onUrlChange(url);
                }
            });
        }
    }


    /**
     * Refreshes only the definition section, the same way setData does, and leaves the card lists
     * as they are.
     */
    public void notifyDpiData(List<Definition> definitions, String nowPlayUrl) {
        if (definitions.isEmpty()) {
            return;
        }
        nowPlayUrlIndex = PlayUtils.findDefinitionIndex(definitions, nowPlayUrl);
        notifyDpiButton(definitions);
        notifyDpiNormalPlayState();
    }

    /**
     * Gives the current definition the white check and clears the icon on every other button.
     */
    private void notifyDpiNormalPlayState() {
        for (int i = 0; i < mSettingFocusLayout.getChildCount(); i++) {
            boolean isHasFocus = nowPlayUrlIndex == i;
            setButtonFocusIcon((Button) mSettingFocusLayout.getChildAt(i), isHasFocus, mCheckedDrawableWrite, null);
        }
    }

    /**
     * If a getter returns null, addAll throws. The exception is printed, and that list and any
     * after it stay empty.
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

        // Runs before the adapters are attached or refreshed, so the positive adapter already
        // knows the selected key when it binds rows.
        setPlayMessage(cardDetailBean);
        initAdapterData(mRvPositive, mPositiveAdapter, mVideoList);
        initAdapterData(mRvAlbum, mAlbumAdapter, mWonderfulAlbumList);
        initAdapterData(mRvHot, mHotAdapter, mHotList);
        initListShow(cardDetailBean.getVideoList(), mRvPositive, 2);
        initListShow(cardDetailBean.getWonderfulAlbum(), mRvAlbum, 3);
        initListShow(cardDetailBean.getHot(), mRvHot, 4);
        // Picks a divider from the visible titles: line3 when neither album nor hot shows, line2
        // when only album shows, otherwise line.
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
     * index points into mTitleLayouts (2, 3 or 4), so an empty list hides both the list and its
     * title.
     */
    private void initListShow(List<CardBean> list, TvRecyclerView tvRecyclerView, int index) {
        if (list.isEmpty()) {
            tvRecyclerView.setVisibility(GONE);
            mTitleLayouts[index].setVisibility(GONE);
        } else {
            tvRecyclerView.setVisibility(VISIBLE);
            mTitleLayouts[index].setVisibility(VISIBLE);
        }
    }


    /**
     * Signed-in users take the video favourite flag from the card detail; otherwise it is 1 when
     * FavoriteManager has the id and 0 when not. The album flag always comes from the card detail.
     */
    private void setPlayMessage(CardDetailBean cardDetailBean) {
        mPositiveAdapter.setSelectedKey(nowPlayMaterielId);
        Button btnVideo = (Button) mCollectionBtnLayout.getChildAt(0);
        Button btnAlbum = (Button) mCollectionBtnLayout.getChildAt(1);
        //判断存入本地的bean的此id的收藏状态
        int isFav;
        if (UserManager.getInstance().isLogin()) {
            isFav = cardDetailBean.getIsFav();
        } else {
            isFav = FavoriteManager.getInstance().findFavorite(cardDetailBean.getMaterielId()) != null ? 1 : 0;
        }
        setFavBtnStyle(btnVideo, isFav, getContext().getString(R.string.menu_video_fav), getContext().getString(R.string.menu_video_fav_hint));
        setFavBtnStyle(btnAlbum, cardDetailBean.getIsAlbumFav(), getContext().getString(R.string.menu_album_fav), getContext().getString(R.string.menu_album_fav_hint));
    }

    /**
     * Only the value 1 counts as a favourite. It gets favText and a check in black or white
     * depending on current focus; any other value gets the hint text and no icon.
     */
    private void setFavBtnStyle(Button button, int isFav, String favText, String notFavText) {
        if (isFav == 1) {
            button.setText(favText);
            button.setCompoundDrawables(button.hasFocus() ? mCheckedDrawableBlack : mCheckedDrawableWrite, null, null, null);
        } else {
            button.setText(notFavText);
            button.setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * Updates both favourite buttons, then refreshes each positive row whose materiel id matches
     * the current card.
     */
    public void notifyFav(CardDetailBean cardBeanDetail) {
        setPlayMessage(cardBeanDetail);
        for (int i = 0; i < cardBeanDetail.getVideoList().size(); i++) {
            if (cardBeanDetail.getVideoList().get(i).getMaterielId().equals(cardBeanDetail.getMaterielId())) {
                mPositiveAdapter.refreshItem(i);
            }
        }
    }

    /**
     * Resets the album and hot lists to their first item. The positive list is left alone, because
     * moveContentFocus selects the playing card there.
     */
    public void recoverListSelection() {
        if (mRvAlbum.getSelectedPosition() != 0) {
            mRvAlbum.setSelection(0);
        }
        if (mRvHot.getSelectedPosition() != 0) {
            mRvHot.setSelection(0);
        }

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
     * Looks up the playing card in the positive list; if it is not there, nothing is reported.
     */
    private void collection(CollectionType type) {
        CardBean cardBean = CardListUtils.findCard(mVideoList, nowPlayMaterielId);
        if (cardBean != null) {
            mOnSettingItemClick.onCollectionClick(cardBean, type);
        }
    }

    /**
     * -1 as an ARGB int is opaque white, used for the focused title colour.
     */
    private void setFocusStyle(boolean isHasFocus, RelativeLayout relativeLayout) {
        if (isHasFocus) {
            setFocusTitleStyle(relativeLayout, -1, FOCUS_TITLE_SIZE, true, FOCUS_DOT_SIZE, FOCUS_TITLE_LEFT_PADDING);
        } else {
            setFocusTitleStyle(relativeLayout, getResources().getColor(R.color.menu_title_normal), NORMAL_TITLE_SIZE, false, NORMAL_DOT_SIZE, NORMAL_TITLE_LEFT_PADDING);
        }
    }

    /**
     * Expects the title layout's child 0 to be the dot ImageView and child 1 the TextView. Focus
     * grows the text from 30 to 34 and the dot from 12 to 18, and cuts the left padding from 85 to
     * 82.
     */
    private void setFocusTitleStyle(RelativeLayout relativeLayout, int mTextColor, float mTextSize, boolean mActivated, int dotSize, int mLeft) {
        ImageView imageView = (ImageView) relativeLayout.getChildAt(0);
        TextView textView = (TextView) relativeLayout.getChildAt(1);
        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        textView.setTextColor(mTextColor);
        textView.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, a.a().a(mTextSize));
        imageView.setActivated(mActivated);
        lp.width = (int) a.a().a(dotSize);
        lp.height = (int) a.a().a(dotSize);
        imageView.setLayoutParams(lp);
        relativeLayout.setPadding((int) a.a().a(mLeft), 0, 0, 0);
    }

    /**
     * Every list click shares one fixed first id. The eventId and an id that AnalyticsManager
     * derives from the video id complete the event.
     */
    private void anchorList(String videoId, String eventId) {
        AnalyticsManager.getInstance().trackEvent(
                "30000299",
                eventId,
                AnalyticsManager.getInstance().getAnalyticsId(videoId)
        );
    }

    /**
     * Delegates to RecyclerTools.setFocusPosition with its flag set to true.
     */
    private void setListFocusPos(TvRecyclerView rv, int position) {
        RecyclerTools.setFocusPosition(rv, position, true);
    }

    /**
     * Tells onCollectionClick which favourite button was pressed.
     */
    public enum CollectionType {
        VIDEO,
        ALBUM,
    }

    /**
     * onItemClick receives a card other than the playing one, onCurrentItemClick receives the id
     * of the playing one, and onUrlChange receives the newly chosen definition URL after the menu
     * has hidden itself.
     */
    public interface SettingItemClickListener {
        void onItemClick(CardBean cardBean);

        void onCurrentItemClick(String materielId);

        void onCollectionClick(CardBean cardBean, CollectionType collectionType);

        void onUrlChange(String url);
    }
}
