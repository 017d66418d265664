/*
 * Writes a title string and a content string into one hot-rank entry's views. Each setter stores
 * its string, sets its own dirty bit and requests a rebind. executeBindings then updates only the
 * views whose bit, or the all bit, is set. With no id table, all three views are found from
 * binding tags in the layout.
 */
package cn.telsarel.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import cn.telsarel.tv.module.main.search.view.NumberTitleLayoutView;
import cn.telsarel.tv.module.main.search.view.SearchInitItemTextView;
import cn.telsarel.tv.widget.FontTextView;

public class SearchInitItemItemBinding extends SearchInitItemBinding {
    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;
    static {
        includes = null;
        viewsWithIds = null;
    }

    /**
     * Bit 0x1 is titleText, 0x2 is contentText and 0x4 means rebind everything.
     */
    private long dirtyBits = -1L;


    public SearchInitItemItemBinding(DataBindingComponent sharedComponent, View root) {
        this(sharedComponent, root, mapBindings(sharedComponent, root, 3, includes, viewsWithIds));
    }

    private SearchInitItemItemBinding(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        super(bindingComponent, root, 0
            , (NumberTitleLayoutView) bindings[0]
            , (FontTextView) bindings[1]
            , (SearchInitItemTextView) bindings[2]
            );
        // Tags are cleared once the views are found; numberTitle sits in slot 0, the root, which
        // setRootTag then tags with this binding.
        this.numberTitle.setTag(null);
        this.titleView.setTag(null);
        this.contentView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                dirtyBits = 0x4L;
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
        // Id 1 maps to the title and id 16 to the content; anything else returns false.
        if (1 == variableId) {
            setTitleText((String) variable);
        }
        else if (16 == variableId) {
            setContentText((String) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setTitleText(String TitleText) {
        this.titleText = TitleText;
        synchronized(this) {
            dirtyBits |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setContentText(String ContentText) {
        this.contentText = ContentText;
        synchronized(this) {
            dirtyBits |= 0x2L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = dirtyBits;
            dirtyBits = 0;
        }
        java.lang.String titleText = this.titleText;
        java.lang.String contentText = this.contentText;

        // 0x5 is the title bit plus the all bit: after only setContentText, dirtyFlags is 0x2, 0x2
        // & 0x5 is 0 and the title view is left alone, while 0x2 & 0x6 is 2 so only the content
        // view is written.
        if ((dirtyFlags & 0x5L) != 0) {

                TextViewBindingAdapter.setText(this.titleView, titleText);
        }
        if ((dirtyFlags & 0x6L) != 0) {

                TextViewBindingAdapter.setText(this.contentView, contentText);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
