/*
 * Builds a picture card item from a bare view model and a CardBindingItem. It then lets the shared
 * ItemBinding from ItemBindings bind that item at position 0 and checks which binding variable and
 * layout it chose. The config's plain Application keeps the app's own Application from starting.
 */
package cn.telsarel.tv.module.common.card.item;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.telsarel.mvvm.base.BaseViewModel;
import cn.telsarel.tv.BR;
import cn.telsarel.tv.R;
import cn.telsarel.tv.module.common.card.data.bean.PicCardBean;
import cn.telsarel.tv.module.common.card.data.binding.CardBindingItem;
import cn.telsarel.tv.module.common.card.data.card.Card;
import cn.telsarel.tv.module.common.card.data.card.Module;
import cn.telsarel.tv.tools.ItemBindings;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

/** A card item hands the list its layout and binding id 14. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CardItemBindingTest {

    @Test
    public void cardItemBindsUnderCardItemViewModelId() {
        Application app = RuntimeEnvironment.getApplication();
        PicCardBean bean = new PicCardBean();
        bean.setTitle("海边");
        // The CardBindingItem pairs the bean with a module and card type. The view model only
        // needs the application.
        PicCardItem<BaseViewModel<Object>> item = new PicCardItem<>(new BaseViewModel<>(app, null),
                new CardBindingItem(Module.SMALL4, Card.BIG1_SMALL4_S, bean, 0, 1, null, null));

        ItemBinding<PicCardItem<BaseViewModel<Object>>> itemBinding = ItemBindings.createItemBinding();
        // ItemBinding sets its variable id and layout per item inside onItemBind, so this call
        // must come before the two reads below.
        itemBinding.onItemBind(0, item);
        assertEquals(BR.cardItemViewModel, itemBinding.variableId());
        assertEquals(R.layout.category_card_list_item_pic, itemBinding.layoutRes());
    }
}
