/*
 * Binds the personal screen's layout to a PersonalViewModel. The binding drives a title TextView,
 * two button click commands, a RecyclerView adapter and an included top-layout binding. Three
 * observed inputs each raise their own bit in dirtyFlags: the included binding, the model's title
 * field and its items list. Setting the model or invalidating raises a further bit.
 * executeBindings takes the bits and refreshes only the views whose mask matches, then runs the
 * included binding's pending work. The included binding is invalidated, queried, given the
 * lifecycle owner and executed together with this one.
 */
package cn.telsarel.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import cn.telsarel.mvvm.binding.command.BindingCommand;
import cn.telsarel.mvvm.binding.viewadapter.view.ButtonViewAdapter;
import cn.telsarel.tv.R;
import cn.telsarel.tv.module.main.personal.PersonalViewModel;
import cn.telsarel.tv.widget.button.PersonalButton;
import cn.telsarel.tvrecyclerview.widget.TvRecyclerView;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class PersonalBinding extends PersonalBindingBase {
    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;
  static {
    // The table is sized to the 8 binding slots. The layout_personal_top include sits inside slot
    // 1 (the container) and lands in slot 6, which becomes topLayout.
    includes = new ViewDataBinding.IncludedLayouts(8);
    includes.setIncludes(1, new String[] {"layout_personal_top"}, new int[] {6}, new int[] {R.layout.layout_personal_top});
    viewsWithIds = new SparseIntArray();
    // other_title is the only view found by id, in slot 7. No data is ever bound to it.
    viewsWithIds.put(R.id.other_title, 7);
  }

  public PersonalBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includes, viewsWithIds));
  }
  private PersonalBinding(DataBindingComponent bindingComponent, View root
      , Object[] bindings) {
    // The three observable slots are 0 for topLayout, 1 for the title field and 2 for the items
    // list, matching the cases in onFieldChange.
    super(bindingComponent, root, 3
        , (PersonalButton) bindings[5]
        , (PersonalButton) bindings[4]
        , (TextView) bindings[2]
        , (TvRecyclerView) bindings[3]
        , (TextView) bindings[7]
        , (LinearLayout) bindings[1]
        , (ScrollView) bindings[0]
        , (PersonalBaseBinding) bindings[6]
        );
    this.leftButton.setTag(null);
    this.rightButton.setTag(null);
    this.nameText.setTag(null);
    this.recyclerView.setTag(null);
    this.container.setTag(null);
    this.scrollView.setTag(null);
    // otherTitle and topLayout are not cleared above. Only the views found by their binding tags
    // needed it.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
            // Setting only 0x10 is enough because every mask in executeBindings includes it. The
            // included binding is invalidated too, so both rebind fully.
            dirtyFlags = 0x10L;
    }
    topLayout.invalidateAll();

    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
          if (dirtyFlags != 0) {
              return true;
          }
    }
    // Work pending in the included binding counts as pending here, since executeBindings runs it
    // through executeBindingsOn.
    if (topLayout.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
      // As in the other bindings, id 15 is the only variable accepted.
      if (15 == variableId) {
          setViewModel((PersonalViewModel) variable);
      }
      else {
          variableSet = false;
      }
          return variableSet;
  }

  public void setViewModel(PersonalViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized(this) {
        dirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(15);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    // Forwarding the owner keeps the included binding on the same lifecycle as this one.
    super.setLifecycleOwner(lifecycleOwner);
      this.topLayout.setLifecycleOwner(lifecycleOwner);
  }
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeTopLayout((PersonalBaseBinding) object, fieldId);
      case 1 :
        return onChangeViewModelTitle((ObservableField<String>) object, fieldId);
      case 2 :
        return onChangeViewModelItems((ObservableList) object, fieldId);
    }
    return false;
  }
  private boolean onChangeTopLayout(PersonalBaseBinding TopLayout, int fieldId) {
    // Flag 0x1 appears in none of the masks in executeBindings. Its effect is a pass whose only
    // work is executeBindingsOn(topLayout).
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelTitle(ObservableField<String> ViewModelTitle, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelItems(ObservableList ViewModelItems, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    PersonalViewModel viewModel = this.viewModel;
    ObservableList viewModelItems = null;
    java.lang.String viewModelTitleGet = null;
    ItemBinding viewModelItemBinding = null;
    BindingCommand viewModelAddFollowCommand = null;
    BindingCommand viewModelLogoutCommand = null;
    ObservableField<String> viewModelTitle = null;

    // 0x1e is title (0x2), items (0x4), viewModel (0x8) and invalidate all (0x10). It is skipped
    // only when just the topLayout bit 0x1 is set.
    if ((dirtyFlags & 0x1eL) != 0) {

        // Worked example: a title set() raises 0x2, and 0x2 & 0x1a is nonzero, so the title is
        // re-read. An items edit raises only 0x4, and 0x4 & 0x1a is 0, so the title is skipped.
        if ((dirtyFlags & 0x1aL) != 0) {

            if (viewModel != null) {
                // read viewModel.title
                viewModelTitle = viewModel.historyTitle;
            }
            // Registering slot 1 makes a later set() on this field raise flag 0x2.
            updateRegistration(1, viewModelTitle);


            if (viewModelTitle != null) {
                // read viewModel.title.get()
                viewModelTitleGet = viewModelTitle.get();
            }
        }
        // 0x1c is items, viewModel and invalidate all. A title change alone leaves the adapter
        // untouched.
        if ((dirtyFlags & 0x1cL) != 0) {

            if (viewModel != null) {
                // read viewModel.itemBinding
                viewModelItemBinding = viewModel.itemBinding;
                // read viewModel.items
                viewModelItems = viewModel.items;
            }
            updateRegistration(2, viewModelItems);
        }
    }
    // The commands are not observed. They are re-read only when the model is replaced or
    // everything is invalidated (0x18).
    if ((dirtyFlags & 0x18L) != 0) {

        if (viewModel != null) {
            // read viewModel.addFollowCommand
            viewModelAddFollowCommand = viewModel.logoutCommand;
            // read viewModel.logoutCommand
            viewModelLogoutCommand = viewModel.refreshCommand;
        }
    }
    if ((dirtyFlags & 0x18L) != 0) {

        // leftButton gets the value read from logoutCommand and rightButton the value from
        // refreshCommand. A null model passes null to both.
        ButtonViewAdapter.onClickCommand(this.leftButton, viewModelAddFollowCommand, false);
        ButtonViewAdapter.onClickCommand(this.rightButton, viewModelLogoutCommand, false);
        // The same model is pushed into the included binding before executeBindingsOn below, so
        // the child binds the new model in this same pass.
        this.topLayout.setViewModel(viewModel);
    }
    if ((dirtyFlags & 0x1aL) != 0) {

        TextViewBindingAdapter.setText(this.nameText, viewModelTitleGet);
    }
    if ((dirtyFlags & 0x1cL) != 0) {

        BindingRecyclerViewAdapters.setAdapter(this.recyclerView, viewModelItemBinding, viewModelItems, (BindingRecyclerViewAdapter) null, (BindingRecyclerViewAdapter.ItemIds) null, (BindingRecyclerViewAdapter.ViewHolderFactory) null, (androidx.recyclerview.widget.AsyncDifferConfig) null);
    }
    // This runs on every pass, whatever the flags, so pending work in the included binding is
    // always flushed here.
    executeBindingsOn(this.topLayout);
  }
  // dirty flag
  private long dirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): topLayout
      flag 1 (0x2L): viewModel.title
      flag 2 (0x4L): viewModel.items
      flag 3 (0x8L): viewModel
      flag 4 (0x10L): invalidate all
  flag mapping end*/
}
