/*
 * Fills the small-video author strip from a BindingItem. setAuthor stores the item, sets dirty bit
 * 0x1 and requests a rebind. executeBindings walks BindingItem to VideoItem to AuthorBean. It
 * writes the video title into nameView and the author's screen name into screenNameView, and
 * passes the profile image with its profile2V value to the avatar through HeadWidget.headV.
 */
package cn.telsarel.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import cn.telsarel.tv.widget.HeadWidget;

public class SmallVideoAuthorItemBinding extends SmallVideoAuthorBinding {
        private static final ViewDataBinding.IncludedLayouts includes;
        private static final SparseIntArray viewsWithIds;
        static {

            // With no includes and no id table, mapBindings finds every view by its binding tag.
            includes = null;
            viewsWithIds = null;
        }

        /**
         * Bit 0x1 is the author item and 0x2 means rebind everything; all bits start set until the
         * constructor's invalidateAll writes 0x2.
         */
        private long dirtyBits = -1L;


        public SmallVideoAuthorItemBinding(DataBindingComponent sharedComponent, View root) {
            this(sharedComponent, root, mapBindings(sharedComponent, root, 4, includes, viewsWithIds));
        }

        private SmallVideoAuthorItemBinding(DataBindingComponent bindingComponent, View root,
                Object[] bindings) {
            // Slot order differs from parameter order: nameView is slot 3, avatarView slot 1,
            // screenNameView slot 2, and the root container slot 0.
            super(bindingComponent, root, 0
                , (AppCompatTextView) bindings[3]
                , (HeadWidget) bindings[1]
                , (AppCompatTextView) bindings[2]
                , (LinearLayout) bindings[0]
                );
            this.nameView.setTag(null);
            this.avatarView.setTag(null);
            this.screenNameView.setTag(null);
            // Tags are cleared once the views are found; container is also the root, so setRootTag
            // then gives it this binding.
            this.container.setTag(null);
            setRootTag(root);
            invalidateAll();
        }

        @Override
        public void invalidateAll() {
            synchronized (this) {
                    dirtyBits = 0x2L;
            }
            requestRebind();
        }

        @Override
        public boolean hasPendingBindings() {
            synchronized (this) {
                if (dirtyBits != 0) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public boolean setVariable(int variableId, Object variable)  {
            boolean variableSet = true;
            // Id 2 is the only variable handled; passing another type with it throws
            // ClassCastException at the cast.
            if (2 == variableId) {
                setAuthor((cn.telsarel.tv.module.main.smallvideo.a.b.BindingItem) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
        }

        @Override
        public void setAuthor(cn.telsarel.tv.module.main.smallvideo.a.b.BindingItem Author) {
            this.author = Author;
            synchronized(this) {
                dirtyBits |= 0x1L;
            }
            // Listeners of this binding hear that variable 2 changed before the rebind is
            // scheduled.
            notifyPropertyChanged(2);
            super.requestRebind();
        }

        @Override
        protected void executeBindings() {
            long dirtyFlags = 0;
            synchronized(this) {
                dirtyFlags = dirtyBits;
                dirtyBits = 0;
            }
            cn.telsarel.tv.module.main.smallvideo.a.b.BindingItem author = this.author;
            java.lang.String authorVideoItemAuthorScreenName = null;
            java.lang.String authorVideoItemTitle = null;
            java.lang.String authorVideoItemAuthorProfileImage = null;
            cn.telsarel.tv.module.main.smallvideo.a.a.VideoItem authorVideoItem = null;
            java.lang.String authorVideoItemAuthorProfile2V = null;
            cn.telsarel.tv.bean.AuthorBean authorVideoItemAuthor = null;

            // 0x3 covers the author bit and the all bit, so both setAuthor and invalidateAll lead
            // to a full rewrite of the three views; e.g. dirtyFlags 0x2 & 0x3 = 2 runs the block.
            if ((dirtyFlags & 0x3L) != 0) {


                    // A null at any link leaves the later values null: with a VideoItem but no
                    // AuthorBean, the title is still read while the screen name, profile image and
                    // profile2V stay null.
                    if (author != null) {
                        // read author.videoItem
                        authorVideoItem = author.getVideoItem();
                    }


                    if (authorVideoItem != null) {
                        // read author.videoItem.title
                        authorVideoItemTitle = authorVideoItem.getTitle();
                        // read author.videoItem.author
                        authorVideoItemAuthor = authorVideoItem.getAuthor();
                    }


                    if (authorVideoItemAuthor != null) {
                        // read author.videoItem.author.profile2V
                        authorVideoItemAuthorProfile2V = authorVideoItemAuthor.getProfile2V();
                        // read author.videoItem.author.profileImage
                        authorVideoItemAuthorProfileImage = authorVideoItemAuthor.getProfileImage();
                        // read author.videoItem.author.screenName
                        authorVideoItemAuthorScreenName = authorVideoItemAuthor.getScreenName();
                    }
            }
            // batch finished
            if ((dirtyFlags & 0x3L) != 0) {

                // Null strings are passed on, so the text views are emptied when data is missing.
                TextViewBindingAdapter.setText(this.nameView, authorVideoItemTitle);
                HeadWidget.headV(this.avatarView, authorVideoItemAuthorProfileImage, authorVideoItemAuthorProfile2V, 0);
                TextViewBindingAdapter.setText(this.screenNameView, authorVideoItemAuthorScreenName);
            }
        }

        @Override
        protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
            return false;
        }
    }
