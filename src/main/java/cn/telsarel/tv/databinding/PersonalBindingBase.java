/*
 * Base class that holds the personal layout's eight view references, one of them an included
 * PersonalBaseBinding, plus the view model slot. The subclass maps the views and passes them in.
 * This constructor stores them and links the included binding.
 */
package cn.telsarel.tv.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.telsarel.tv.module.main.personal.PersonalViewModel;
import cn.telsarel.tv.widget.button.PersonalButton;
import cn.telsarel.tvrecyclerview.widget.TvRecyclerView;

public abstract class PersonalBindingBase extends ViewDataBinding {
    /**
     * Written by the subclass's setViewModel. The subclass also forwards it to topLayout during
     * binding.
     */
    protected PersonalViewModel viewModel;

    public final PersonalButton leftButton;
    public final PersonalButton rightButton;
    public final TextView nameText;
    public final TvRecyclerView recyclerView;
    public final TextView otherTitle;
    public final LinearLayout container;
    public final ScrollView scrollView;
    /**
     * topLayout is a child binding rather than a plain view. The subclass invalidates, queries and
     * executes it alongside itself.
     */
    public final PersonalBaseBinding topLayout;
    protected PersonalBindingBase(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , PersonalButton leftButton
        , PersonalButton rightButton
        , TextView nameText
        , TvRecyclerView recyclerView
        , TextView otherTitle
        , LinearLayout container
        , ScrollView scrollView
        , PersonalBaseBinding topLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.leftButton = leftButton;
        this.rightButton = rightButton;
        this.nameText = nameText;
        this.recyclerView = recyclerView;
        this.otherTitle = otherTitle;
        this.container = container;
        this.scrollView = scrollView;
        this.topLayout = topLayout;
        // Linking the child routes its rebind requests through this binding, so both bind in the
        // same pass.
        setContainedBinding(this.topLayout);
    }
}
