/*
 * Binds the play screen layout to a PlayPresenter and a PlayViewModel, and keeps its views and
 * three included bindings in step with them. Setters and change callbacks only set bits in
 * mDirtyFlags and request a rebind. executeBindings later takes a snapshot of those bits, clears
 * them, and pushes only the values whose bits are set onto text views, click commands, the two
 * recycler lists and the included layouts. View-model observables read during a pass are
 * registered under local ids 0, 1, 4 and 5, so their changes come back through onFieldChange as
 * the same dirty bits. subtitleWatcher works in the other direction, copying durationText edits
 * into the current video info bean.
 */
package cn.telsarel.tv.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import cn.telsarel.mvvm.binding.command.BindingCommand;
import cn.telsarel.mvvm.binding.viewadapter.view.ButtonViewAdapter;
import cn.telsarel.tv.R;
import cn.telsarel.tv.bean.AuthorBean;
import cn.telsarel.tv.bean.ShortVideoPlayInfoBean;
import cn.telsarel.tv.module.main.play.PlayPresenter;
import cn.telsarel.tv.module.main.play.PlayViewModel;
import cn.telsarel.tv.module.welcome.WelcomeConfig;

public class PlayFragmentBinding extends PlayBindingBase {

    /**
     * Include table for the 19 binding slots. The view in slot 1 hosts layout_author as slot 9,
     * and the view in slot 7 hosts the description and operation-button layouts as slots 10 and
     * 11. mapBindings uses this table to create the nested bindings passed to the base
     * constructor.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes =
            new ViewDataBinding.IncludedLayouts(19);
    /**
     * Maps plain view ids to slots 12 to 18, for views that carry no binding expression but are
     * still exposed as fields.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes.setIncludes(
                1,
                new String[]{"layout_author"},
                new int[]{9},
                new int[]{R.layout.layout_author});
        sIncludes.setIncludes(
                7,
                new String[]{"play_description_layout", "play_operation_button_layout"},
                new int[]{10, 11},
                new int[]{R.layout.play_description_layout,
                        R.layout.play_operation_button_layout});
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top_bar, 12);
        sViewsWithIds.put(R.id.ll_list_layout, 13);
        sViewsWithIds.put(R.id.list_layout, 14);
        sViewsWithIds.put(R.id.tv_item_title, 15);
        sViewsWithIds.put(R.id.rl_top_layout, 16);
        sViewsWithIds.put(R.id.play_container, 17);
        sViewsWithIds.put(R.id.video_title, 18);
    }

    /**
     * Inverse listener for durationText: on each text change it reads the current text and stores
     * it as the subtitle of the video info bean held by the view model. It is attached only on a
     * pass with the full-invalidation bit set.
     */
    private androidx.databinding.InverseBindingListener subtitleWatcher =
            new androidx.databinding.InverseBindingListener() {
                @Override
                public void onChange() {
                    // Inverse of: playViewModel.getVideoInfoField().get().getSubTitle()
                    String durationTextGet = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(durationText);
                    // playViewModel
                    PlayViewModel playViewModelJavaLangObjectNull =
                            viewModel;

                    // playViewModel != null
                    boolean playViewModelJavaLangObjectNullJavaLangObjectNull =
                            (playViewModelJavaLangObjectNull) != (null);
                    // The write needs the view model, its video info field and that field's bean
                    // to be present; if any of the three is null, the edit is dropped without
                    // error.
                    if (playViewModelJavaLangObjectNullJavaLangObjectNull) {

                        // playViewModel.getVideoInfoField()
                        ObservableField<ShortVideoPlayInfoBean> playViewModelVideoInfoField =
                                playViewModelJavaLangObjectNull.getVideoInfoField();
                        // playViewModel.getVideoInfoField() != null
                        boolean playViewModelVideoInfoFieldJavaLangObjectNull =
                                (playViewModelVideoInfoField) != (null);
                        if (playViewModelVideoInfoFieldJavaLangObjectNull) {

                            // playViewModel.getVideoInfoField().get()
                            ShortVideoPlayInfoBean
                                    playViewModelVideoInfoFieldGet =
                                    playViewModelVideoInfoField.get();
                            // playViewModel.getVideoInfoField().get() != null
                            boolean
                                    playViewModelVideoInfoFieldGetJavaLangObjectNull =
                                    (playViewModelVideoInfoFieldGet) != (null);
                            if (playViewModelVideoInfoFieldGetJavaLangObjectNull) {

                                // playViewModel.getVideoInfoField().get().setSubTitle(durationTextGet)
                                playViewModelVideoInfoFieldGet.setSubTitle(durationTextGet);
                            }
                        }
                    }
                }
            };

    /**
     * Bit 1<<n marks a change from local field id n (0x1 to 0x40); 0x80 is a new presenter, 0x100
     * a new view model and 0x200 full invalidation. The starting value of all ones is replaced by
     * invalidateAll in the constructor before any pass runs.
     */
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the root once and fills a 19-slot array with tagged views, id-mapped views
     * and nested include bindings, then hands the array to the private constructor.
     */
    public PlayFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, sIncludes,
                sViewsWithIds));
    }

    private PlayFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
                                Object[] bindings) {
        // The slot indexes here must match sIncludes and sViewsWithIds. The 7 is the number of
        // local field ids that onFieldChange handles, 0 to 6.
        super(bindingComponent, root, 7
                , (android.widget.TextView) bindings[2]
                , (cn.telsarel.tv.databinding.PlayInfoBaseBinding) bindings[11]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
                , (android.widget.LinearLayout) bindings[14]
                , (android.widget.RelativeLayout) bindings[0]
                , (android.widget.RelativeLayout) bindings[13]
                , (cn.telsarel.tv.module.main.play.view.PlayContainerView) bindings[17]
                , (cn.telsarel.tv.widget.card.CardContainerView) bindings[6]
                , (cn.telsarel.tv.databinding.PlayBaseBinding) bindings[10]
                , (cn.telsarel.tv.databinding.AuthorItemBaseBinding2) bindings[9]
                , (android.widget.RelativeLayout) bindings[7]
                , (android.widget.RelativeLayout) bindings[16]
                , (cn.telsarel.tvrecyclerview.widget.TvRecyclerView) bindings[4]
                , (cn.telsarel.tvrecyclerview.widget.TvRecyclerView) bindings[3]
                , (android.widget.TextView) bindings[8]
                , (cn.telsarel.tv.widget.TopBarLayout) bindings[12]
                , (android.widget.TextView) bindings[15]
                , (android.widget.RelativeLayout) bindings[1]
                , (cn.telsarel.tv.widget.ADTitleTextView) bindings[18]
        );
        // These are the views that binding passes write to. Their lookup tags are cleared now that
        // the array holds direct references to them.
        this.subtitleText.setTag(null);
        this.tagText.setTag(null);
        this.leftPanel.setTag(null);
        this.cardContainer.setTag(null);
        this.rightPanel.setTag(null);
        this.episodeList.setTag(null);
        this.recommendList.setTag(null);
        this.durationText.setTag(null);
        this.infoContainer.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Marks everything dirty so the first executeBindings fills every bound view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting only the full-invalidation bit is enough, because every block in
            // executeBindings tests a mask that includes 0x200.
            mDirtyFlags = 0x200L;
        }
        // Each nested binding keeps its own dirty state, so each one has to be invalidated
        // separately.
        sideLayout.invalidateAll();
        controlsLayout.invalidateAll();
        headerLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Work is pending if this binding still has dirty bits or any of the three included
            // bindings does. The own check takes the same lock that the setters and callbacks use
            // when they write mDirtyFlags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (sideLayout.hasPendingBindings()) {
            return true;
        }
        if (controlsLayout.hasPendingBindings()) {
            return true;
        }
        if (headerLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 9 routes to setPresenter and id 15 to setPlayViewModel. Any other id returns false,
        // telling the caller the variable does not belong to this layout. A value of the wrong
        // type throws ClassCastException from the cast.
        if (9 == variableId) {
            setPresenter((PlayPresenter) variable);
        } else if (15 == variableId) {
            setPlayViewModel((PlayViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setPresenter(PlayPresenter Presenter) {
        this.presenter = Presenter;
        synchronized (this) {
            // Only blocks masked with 0x280 test bit 0x80. A new presenter therefore rebinds the
            // click commands and the presenter given to the included layouts, but none of the
            // view-model data.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    public void setPlayViewModel(PlayViewModel PlayViewModel) {
        this.viewModel = PlayViewModel;
        synchronized (this) {
            // Bit 0x100 is in every view-model mask (0x301, 0x302, 0x310, 0x320, 0x300). A new
            // view model therefore re-reads all of its observables, and updateRegistration moves
            // the listeners from the old observables to the new ones.
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The same owner is passed to the three included bindings so that every lifecycle-aware
        // observer they hold follows it.
        super.setLifecycleOwner(lifecycleOwner);
        sideLayout.setLifecycleOwner(lifecycleOwner);
        controlsLayout.setLifecycleOwner(lifecycleOwner);
        headerLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches on the local id an observable was registered under. Each handler sets bit
        // 1<<localId and returns true, which tells the base class to schedule a rebind; an unknown
        // id returns false.
        switch (localFieldId) {
            case 0:
                return onChangeStatusField((ObservableField<Integer>) object, fieldId);
            case 1:
                return onChangeItemList((androidx.databinding.ObservableList) object, fieldId);
            case 2:
                return onChangeOperationLayout((cn.telsarel.tv.databinding.PlayInfoBaseBinding) object, fieldId);
            case 3:
                return onChangeDescriptionLayout((cn.telsarel.tv.databinding.PlayBaseBinding) object, fieldId);
            case 4:
                return onChangePlayInfo((ObservableField<ShortVideoPlayInfoBean>) object, fieldId);
            case 5:
                return onChangeAuthorList((androidx.databinding.ObservableList) object, fieldId);
            case 6:
                return onChangeAuthorLayout((cn.telsarel.tv.databinding.AuthorItemBaseBinding2) object, fieldId);
        }
        return false;
    }

    private boolean onChangeStatusField(ObservableField<Integer> statusField, int fieldId) {
        // fieldId 0 means the whole observable changed, as with ObservableField.set or any list
        // change. Other property ids are ignored and return false.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeItemList(androidx.databinding.ObservableList itemList, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeOperationLayout(cn.telsarel.tv.databinding.PlayInfoBaseBinding operationLayout, int fieldId) {
        // A change reported by a nested binding marks 0x4, 0x8 or 0x40. No block in
        // executeBindings tests those bits, so such a pass only reaches the executeBindingsOn
        // calls at the end.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeDescriptionLayout(cn.telsarel.tv.databinding.PlayBaseBinding descriptionLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangePlayInfo(ObservableField<ShortVideoPlayInfoBean> PlayInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeAuthorList(androidx.databinding.ObservableList authorList, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeAuthorLayout(cn.telsarel.tv.databinding.AuthorItemBaseBinding2 authorLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copying and clearing under the lock means a change that arrives during this pass sets
        // fresh bits and triggers another pass, instead of being wiped out.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        PlayPresenter presenter = this.presenter;
        PlayViewModel playViewModel = viewModel;
        // The follow switch is read only on full invalidation, so a later change in WelcomeConfig
        // shows only after the next invalidateAll.
        boolean followSwitchOn = (dirtyFlags & 0x200L) != 0L
                ? WelcomeConfig.getInstance().isFollowSwitchOn() : false;
        BindingCommand presenterTitleClickCommand;
        BindingCommand presenterFollowCommand;
        View.OnClickListener presenterAuthorClickListener;
        BindingCommand presenterCardClickCommand;
        // The four handlers come from the presenter when the presenter or everything changed. With
        // a null presenter all four stay null and are passed on as null below.
        if ((dirtyFlags & 0x280L) != 0L && presenter != null) {
            presenterTitleClickCommand = presenter.infoCommand;
            presenterFollowCommand = presenter.followCommand;
            presenterAuthorClickListener = presenter.retryListener;
            presenterCardClickCommand = presenter.moreCommand;
        } else {
            presenterAuthorClickListener = null;
            presenterCardClickCommand = null;
            presenterTitleClickCommand = null;
            presenterFollowCommand = null;
        }
        Drawable followDrawable;
        String followText;
        me.tatarka.bindingcollectionadapter2.ItemBinding authorItemBinding;
        androidx.databinding.ObservableList authorList;
        AuthorBean playInfoAuthor;
        String playInfoSubTitle;
        me.tatarka.bindingcollectionadapter2.ItemBinding itemBinding;
        androidx.databinding.ObservableList itemList;
        // 0x333 is the union of every mask whose values are computed in this block. If none of
        // those bits is set, all derived values stay null, and the later blocks that would use
        // them are skipped by their own masks.
        if ((dirtyFlags & 0x333L) != 0L) {
            long followFlags = dirtyFlags & 0x301L;
            if (followFlags != 0L) {
                ObservableField<Integer> statusField = (playViewModel != null)
                        ? playViewModel.getFollowedField()
                        : null;
                // Registers the followed field under local id 0, or drops the listener when it is
                // null. A later set on the field then marks 0x1, which rebinds only the follow
                // text and icon.
                updateRegistration(0, statusField);

                // followed when the status field holds 1
                boolean statusFieldEquals1 =
                        ViewDataBinding.safeUnbox(statusField != null ? statusField.get() : null) == 1;

                if (followFlags != 0L) {
                    if (statusFieldEquals1) {
                        dirtyFlags = dirtyFlags | 0x800L | 0x2000L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x400L | 0x1000L;
                    }
                }
                // Example: a status of 1 gives no left drawable and the followed string. A status
                // of null (unboxed to 0), 0 or any other value gives the small follow icon and the
                // not-followed string.
                followDrawable = statusFieldEquals1
                        ? null : getDrawableFromResource(subtitleText, R.drawable.selector_follow_icon_small);

                followText = statusFieldEquals1
                        ? subtitleText.getResources().getString(R.string.video_information_is_followed)
                        : subtitleText.getResources().getString(R.string.video_information_no_followed);
            } else {
                followText = null;
                followDrawable = null;
            }

            // The card list and its item binding are read together. Registering the list under
            // local id 1 makes any list change mark 0x2, which rebinds only the episode list
            // adapter.
            if ((dirtyFlags & 0x302L) != 0L) {
                if (playViewModel != null) {
                    itemBinding = playViewModel.getCardItemBinding();
                    itemList = playViewModel.getCardItems();
                } else {
                    itemList = null;
                    itemBinding = null;
                }
                updateRegistration(1, itemList);
            } else {
                itemBinding = null;
                itemList = null;
            }

            // The related items list is registered under local id 5; its changes mark 0x20 and
            // rebind only the recommend list adapter.
            if ((dirtyFlags & 0x320L) != 0L) {
                if (playViewModel != null) {
                    authorItemBinding = playViewModel.getRelatedItemBinding();
                    authorList = playViewModel.getRelatedItems();
                } else {
                    authorList = null;
                    authorItemBinding = null;
                }
                updateRegistration(5, authorList);
            } else {
                authorList = null;
                authorItemBinding = null;
            }

            // Registering the video info field under local id 4 means a new bean marks 0x10, which
            // refreshes the author and the duration text.
            if ((dirtyFlags & 0x310L) != 0L) {
                ObservableField<ShortVideoPlayInfoBean> PlayInfo = (playViewModel != null)
                        ? playViewModel.getVideoInfoField()
                        : null;
                updateRegistration(4, PlayInfo);

                ShortVideoPlayInfoBean PlayInfoGet = (PlayInfo != null) ? PlayInfo.get() : null;
                // If the view model, the field or the bean is missing, the author and the subtitle
                // are passed on as null.
                if (PlayInfoGet != null) {
                    playInfoAuthor = PlayInfoGet.getAuthor();
                    playInfoSubTitle = PlayInfoGet.getSubTitle();
                } else {
                    playInfoSubTitle = null;
                    playInfoAuthor = null;
                }
            } else {
                playInfoSubTitle = null;
                playInfoAuthor = null;
            }
        } else {
            playInfoSubTitle = null;
            playInfoAuthor = null;
            authorList = null;
            followText = null;
            followDrawable = null;
            authorItemBinding = null;
            itemBinding = null;
            itemList = null;
        }

        // Example: with only 0x1 dirty (the followed field was set), this is the only block that
        // runs before the nested passes.
        if ((dirtyFlags & 0x301L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableLeft(subtitleText, followDrawable);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(subtitleText, followText);
        }
        // Visibility and the inverse watcher are applied only on full invalidation. After that,
        // user edits to durationText flow back through subtitleWatcher.
        if ((dirtyFlags & 0x200L) != 0L) {
            ButtonViewAdapter.setVisible(subtitleText, Boolean.valueOf(followSwitchOn));
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(durationText,
                    (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged) null,
                    (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged) null,
                    (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged) null,
                    subtitleWatcher);
        }
        // Presenter-dependent click handlers, plus the presenter itself handed to two of the
        // included layouts.
        if ((dirtyFlags & 0x280L) != 0L) {
            ButtonViewAdapter.onClickCommand(subtitleText, presenterFollowCommand, false);
            this.headerLayout.setPlayData(presenter);
            ButtonViewAdapter.onClickCommand(tagText, presenterTitleClickCommand, false);
            ButtonViewAdapter.onClickCommand(cardContainer, presenterCardClickCommand, false);
            this.controlsLayout.setPlayData(presenter);
            this.sideLayout.setClickListener(presenterAuthorClickListener);
        }
        // The same view model instance is handed to two of the included layouts.
        if ((dirtyFlags & 0x300L) != 0L) {
            this.headerLayout.setViewModel(playViewModel);
            this.controlsLayout.setViewModel(playViewModel);
        }
        if ((dirtyFlags & 0x310L) != 0L) {
            this.sideLayout.setAuthor(playInfoAuthor);
            // TextViewBindingAdapter.setText skips text that has not changed, so writing the
            // subtitle here does not keep cycling with subtitleWatcher.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(durationText, playInfoSubTitle);
        }
        if ((dirtyFlags & 0x302L) != 0L) {
            // The episode list adapter is rebuilt from the card item binding and list. The null
            // arguments leave the adapter, item ids, holder factory and diff config to the
            // library's defaults.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.episodeList, itemBinding, itemList,
                    (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter) null,
                    (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ItemIds) null,
                    (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ViewHolderFactory) null,
                    (androidx.recyclerview.widget.AsyncDifferConfig) null);
        }
        if ((dirtyFlags & 0x320L) != 0L) {
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.recommendList, authorItemBinding, authorList,
                    (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter) null,
                    (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ItemIds) null,
                    (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ViewHolderFactory) null,
                    (androidx.recyclerview.widget.AsyncDifferConfig) null);
        }
        // The included bindings run their pending work after this pass has pushed new variables
        // into them, so they bind the values set above.
        executeBindingsOn(sideLayout);
        executeBindingsOn(controlsLayout);
        executeBindingsOn(headerLayout);
    }

}
