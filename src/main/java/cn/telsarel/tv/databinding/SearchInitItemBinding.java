/*
 * Holds the three views of one hot-rank entry (a NumberTitleLayoutView, a FontTextView title and a
 * SearchInitItemTextView content), plus the title and content strings. The setters are abstract so
 * a parent binding such as SearchRightInitListBinding can push text into each included entry
 * through this type.
 */
package cn.telsarel.tv.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.telsarel.tv.module.main.search.view.NumberTitleLayoutView;
import cn.telsarel.tv.module.main.search.view.SearchInitItemTextView;
import cn.telsarel.tv.widget.FontTextView;

public abstract class SearchInitItemBinding extends ViewDataBinding {
    // views
    public final NumberTitleLayoutView numberTitle;
    public final FontTextView titleView;
    public final SearchInitItemTextView contentView;
    // variables
    protected String titleText;
    protected String contentText;

    protected SearchInitItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , NumberTitleLayoutView numberTitle
            , FontTextView titleView
            , SearchInitItemTextView contentView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.numberTitle = numberTitle;
        this.titleView = titleView;
        this.contentView = contentView;
    }
    public abstract void setTitleText(String TitleText);
    public abstract void setContentText(String ContentText);
}
