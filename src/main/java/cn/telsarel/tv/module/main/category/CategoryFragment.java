/*
 * Shows one category's cards in a grid list, with a view model that loads the pages and drives
 * autoplay, while this fragment serves as the player host. readIntentParams takes the id, and
 * initView then wires up the adapter and listeners and sends the first request. onEvent handles
 * the first page by setting section sizes and the has-more flag and starting playback after a
 * short delay; the cardsEvent and emptyEvent3 observers handle later pages. Selecting an item
 * scales it, swaps the background cover and switches playback. Clicking an item opens its scheme
 * URL, or returns the list to the top if it is the footer.
 */
package cn.telsarel.tv.module.main.category;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Observer;

import cn.telsarel.krplayer.play.KrPlayContainerView;
import cn.telsarel.net.exception.ResponseThrowable;
import cn.telsarel.tv.R;
import cn.telsarel.tv.databinding.CategoryBinding;
import cn.telsarel.tv.module.KrBaseFragment;
import cn.telsarel.tv.module.common.app.router.SchemeRouter;
import cn.telsarel.tv.module.common.card.data.bean.BaseCardBean;
import cn.telsarel.tv.module.common.card.data.binding.CardBindingItem;
import cn.telsarel.tv.module.common.card.data.card.Card;
import cn.telsarel.tv.module.common.card.item.AutoplayCardItem;
import cn.telsarel.tv.module.common.card.item.BaseCardItem;
import cn.telsarel.tv.module.common.card.player.PlayerHost;
import cn.telsarel.tv.module.common.card.player.UrlCallback;
import cn.telsarel.tv.module.main.MainHost;
import cn.telsarel.tv.module.main.Reselectable;
import cn.telsarel.tv.module.main.category.view.CategoryRecycleView;
import cn.telsarel.tv.module.main.category.view.CornerKrPlayContainer;
import cn.telsarel.tv.tools.ImageUtils2;

import cn.telsarel.tvrecyclerview.widget.MetroGridLayoutManager;
import cn.telsarel.tvrecyclerview.widget.TvRecyclerView;

import java.util.List;

public final class CategoryFragment extends KrBaseFragment<CategoryBinding, CategoryViewModel>
    implements PlayerHost, Reselectable
{
    private CategoryRecycleView mRecyclerView;

    private CategoryAdapter adapter;

    private MainHost navigator;
    private CornerKrPlayContainer playContainer;
    /**
     * Comes from the "id" argument. It stays null without arguments, and then neither initView nor
     * onTabReselected sends a request.
     */
    private String categoryId;

    /**
     * MainFragment sets the arguments (key "id") after creating the fragment.
     */
    public static CategoryFragment create()
    {
        return new CategoryFragment();
    }

    @Override protected int getLayoutId()
    {
        return R.layout.fragment_category;
    }

    @Override
    protected void initView()
    {
        mRecyclerView = binding.recycleView;
        // Hands this fragment, as PlayerHost, to the view model; the PlayerHost methods further
        // down are the ones it serves.
        viewModel.setPlayerCallback(this);
        initAdapter();
        setupListeners();

        // categoryId is already set here by readIntentParams. An empty id sends no request.
        if (!TextUtils.isEmpty(categoryId))
        {
            sendParams(categoryId);
        }
    }

    @Override protected void readIntentParams()
    {
        if (getArguments() != null)
        {
            categoryId = getArguments().getString("id");
        }
    }

    @Override public boolean isBackIntercepted()
    {
        // canScrollVertically(-1) is true when the list is not at its top, and only then is back
        // consumed: focus is cleared, the list jumps to position 0 and the first card restarts
        // after 1500 ms. At the top this returns false, so back proceeds normally.
        if (mRecyclerView != null && mRecyclerView.canScrollVertically(-1))
        {
            mRecyclerView.clearFocus();
            mRecyclerView.scrollToPosition(0, false, false);
            playFirstVisibleCardDelayed(1500);
            return true;
        }
        return false;
    }

    @Override public void onDestroy()
    {
        super.onDestroy();
        if (adapter != null)
        {
            adapter = null;
        }

        if (mRecyclerView != null)
        {
            // The adapter is detached before the list reference is dropped. The play container is
            // then destroyed and dropped, so a later getPlayContainer call would build a new one.
            mRecyclerView.setAdapter(null);
            mRecyclerView = null;
        }

        if (playContainer != null)
        {
            playContainer.destroy(true);
            playContainer = null;
        }
    }

    @Override public void onPause()
    {
        super.onPause();
        if (viewModel != null)
        {
            // Card playback stops whenever the fragment pauses.
            viewModel.pauseCard();
        }
    }

    public void setHost(MainHost navigator)
    {
        this.navigator = navigator;
    }

    private void setupListeners()
    {
        mRecyclerView.setOnItemListener(new TvRecyclerView.OnItemListener()
        {

            @Override public void onItemSelected(TvRecyclerView parent, View child, int position)
            {
                if (viewModel == null)
                {
                    return;
                }

                // Autoplay cards grow less on focus than regular ones, 1.067 against 1.138 times
                // their size.
                BaseCardItem<?> item = viewModel.getItem(position);
                float scale = 1.138f;
                if (item instanceof AutoplayCardItem)
                {
                    scale = 1.067f;
                }
                onItemScale(child, scale, 0.0f);

                // Each selection swaps the background cover to that position's image and moves
                // playback to that position.
                ImageUtils2.INSTANCE.setImageSafely(binding.coverImage, viewModel.getBackgroundUrl(position));
                viewModel.switchPlayback(position);
            }

            @Override public void onItemClick(TvRecyclerView parent, View child, int position)
            {
                if (viewModel == null)
                {
                    return;
                }

                BaseCardItem<?> item = viewModel.getItem(position);
                if (item.getBindingItem().getCard() == Card.FOOTER)
                {
                    // The footer card takes the list back to the top.
                    isBackIntercepted();
                }
                else
                {
                    openCard(item.getBean());
                }
            }

            @Override
            public void onItemPreSelected(TvRecyclerView parent, View itemView, int position)
            {
            }
        });
        mRecyclerView.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                setFocusVisible(hasFocus);
            }
        });

        mRecyclerView.setOnLoadMoreListener(new TvRecyclerView.OnLoadMoreListener()
        {
            @Override public void onLoadMore()
            {
                // The view model loads the next page; results come back through cardsEvent or
                // emptyEvent3.
                if (viewModel != null)
                {
                    viewModel.loadMore();
                }
            }
        });
    }

    private void openCard(BaseCardBean card)
    {
        if (card != null)
        {
            SchemeRouter.INSTANCE.openUrl(card.getSchemeUrl(), 0);
        }
    }

    private void initAdapter()
    {
        adapter = new CategoryAdapter(requireContext(), null);
        mRecyclerView.setAdapter(adapter);

        // 28 sp is converted to pixels by the screen adapter and used for both the horizontal and
        // the vertical spacing.
        int divider = (int) cn.telsarel.util.ScreenAdapter.getInstance().spToPx(28.0f);
        mRecyclerView.setSpacingWithMargins(divider, divider);

        mRecyclerView.setLoadMoreBeforehandCount(8);
    }

    private void playFirstVisibleCardDelayed(int delay)
    {
        if (mRecyclerView != null && viewModel != null)
        {
            // Current playback pauses at once, and the restart waits delay ms: 100 after the first
            // page, 1500 after a jump back to the top.
            viewModel.pauseCard();
            mRecyclerView.postDelayed(new Runnable()
            {
                @Override public void run()
                {
                    // The fragment can be destroyed during the delay, and onDestroy nulls
                    // mRecyclerView, so this check prevents a late start.
                    if (mRecyclerView == null || viewModel == null)
                    {
                        return;
                    }

                    viewModel.startPlayback();
                }
            }, delay);
        }
    }

    @Override public <T> void onEvent(T obj)
    {
        // The first page: its items are already in viewModel.items.
        if (mRecyclerView == null || viewModel == null)
        {
            return;
        }

        // Section sizes are set before the list lays out the new items.
        adapter.setTopPaddingHeight(viewModel.getTopPadding());
        applySpanSizes(viewModel.items);
        mRecyclerView.setHasMoreData(viewModel.hasNextPage());

        // The short delay lets the list lay out its holders before an autoplay card is started.
        playFirstVisibleCardDelayed(100);
    }

    private void onMoreData(List<CardBindingItem> pojo)
    {
        if (mRecyclerView != null && viewModel != null)
        {
            // Sections are recomputed because the appended items can add sections.
            applySpanSizes(viewModel.items);

            // The pending load is finished first, and then the has-more flag is refreshed from the
            // view model's next-page state.
            mRecyclerView.finishLoadMore();
            mRecyclerView.setHasMoreData(viewModel.hasNextPage());
        }
    }

    private void onMoreDataError()
    {
        // After a failed page load, the list is told there is no more data, so it stops asking.
        mRecyclerView.finishLoadMore();
        mRecyclerView.setHasMoreData(false);
    }

    @Override public void onError(ResponseThrowable error)
    {
        // Shows the retry view; reselecting this tab afterwards sends the request again.
        showRetry();
    }

    @Override protected void observeViewModel()
    {
        super.observeViewModel();
        CategoryEvents events = viewModel.getBaseView();
        // With the fragment as lifecycle owner, LiveData delivers only while the fragment is
        // active and drops the observers when it is destroyed.
        events.getCardsEvent().observe(this, new Observer<List<CardBindingItem>>()
        {
            @Override public void onChanged(List<CardBindingItem> data)
            {
                onMoreData(data);
            }
        });
        events.getEmptyEvent3().observe(this, new Observer<Void>()
        {
            @Override public void onChanged(Void v)
            {
                onMoreDataError();
            }
        });
    }

    /**
     * One size per section (a card's module index): the width of that module's row. The array is
     * rebuilt for the whole list on each change.
     */
    private void applySpanSizes(List<BaseCardItem<?>> items)
    {
        MetroGridLayoutManager layoutManager =
            (MetroGridLayoutManager) mRecyclerView.getLayoutManager();

        int sections = 0;
        for (int i = 0; i < items.size(); i++)
        {
            // The section count is the highest module index plus one; for example, indices 0, 0, 1
            // and 3 give 4 sections.
            sections = Math.max(sections, viewModel.getItem(i).getBindingItem().getIndex() + 1);
        }
        final int[] unitSpanSizes = new int[sections];
        for (int i = 0; i < items.size(); i++)
        {
            CardBindingItem bindingItem = viewModel.getItem(i).getBindingItem();
            // With indices 0, 0, 1 and 3, slots 0, 1 and 3 get widths and slot 2 stays 0. Where
            // several items share an index, the last item's width is kept. An empty list gives an
            // empty array.
            unitSpanSizes[bindingItem.getIndex()] = bindingItem.getModule().getWidth();
        }
        layoutManager.setSizes(unitSpanSizes);
    }

    @Override public void onTabReselected()
    {
        // The request is resent only while the retry view is showing and an id exists, so
        // reselecting a loaded tab does nothing.
        if (isRetryShowing() && !TextUtils.isEmpty(categoryId))
        {
            sendParams(categoryId);
        }
    }

    @Override public KrPlayContainerView getPlayContainer()
    {
        if (playContainer == null)
        {
            // The container is created on first request and reused afterwards, with a corner
            // radius of 8.
            playContainer = new CornerKrPlayContainer(requireContext());
            playContainer.setRadius(8);
        }
        return playContainer;
    }

    @Override public void onMosaicDone(int index)
    {
        // Mosaic completion and cover display both redraw only the item at that index.
        refreshItemAt(index);
    }

    @Override public void showCover(int index)
    {
        refreshItemAt(index);
    }

    @Override public void fetchPlayUrl(int index, String videoId, UrlCallback callback)
    {
        // Delegates the URL lookup to the view model's loadAuthorDetail with the same index, video
        // id and callback.
        viewModel.loadAuthorDetail(index, videoId, callback);
    }

    private void refreshItemAt(final int position)
    {
        if (mRecyclerView != null && adapter != null)
        {
            // The refresh is posted rather than run directly, so the null checks are repeated
            // inside because the fragment may be destroyed first. Negative positions such as -1
            // are ignored.
            mRecyclerView.post(new Runnable()
            {
                @Override public void run()
                {
                    if (mRecyclerView != null && adapter != null)
                    {
                        if (position > -1)
                        {
                            adapter.notifyItemChanged(position);
                        }
                    }
                }
            });
        }
    }
}
