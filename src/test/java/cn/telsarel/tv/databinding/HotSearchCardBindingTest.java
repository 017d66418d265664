/*
 * Checks that HotSearchCardBinding, bound to the item_hot_search_list_card layout, shows a
 * HotSearchListBean.ItemBean set as BR.viewModel and shows a second item that replaces it. Fresco
 * is initialised with the app's own pipeline config before the layout is inflated.
 */
package cn.telsarel.tv.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;

import com.facebook.drawee.backends.pipeline.Fresco;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.telsarel.tv.BR;
import cn.telsarel.tv.R;
import cn.telsarel.tv.bean.HotSearchListBean;
import cn.telsarel.tv.module.common.config.FrescoConfig;

/** A layout bound through the app's binding mapper shows its item and shows the next item set on it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HotSearchCardBindingTest {

    @Test
    public void bindsItemAndRebindsWhenItChanges() {
        Application app = RuntimeEnvironment.getApplication();
        Fresco.initialize(app, FrescoConfig.createImagePipelineConfig(app));
        View root = LayoutInflater.from(app).inflate(R.layout.item_hot_search_list_card, null);
        // DataBindingUtil.bind creates the binding for the inflated root through the app's binding
        // mapper.
        HotSearchCardBinding binding = androidx.databinding.DataBindingUtil.bind(root);

        // setVariable returns true only when the layout declares that variable. Views update only
        // when executePendingBindings runs.
        assertTrue(binding.setVariable(BR.viewModel, item("1", "足球", "赛事")));
        binding.executePendingBindings();
        // The title view shows the item's rank and the rank view shows its hot word.
        assertEquals("1", binding.title.getText().toString());
        assertEquals("足球", binding.rank.getText().toString());

        binding.setVariable(BR.viewModel, item("2", "篮球", "新闻"));
        // A new item marks the binding as pending, and nothing changes on screen until the pending
        // bindings run.
        assertTrue(binding.hasPendingBindings());
        binding.executePendingBindings();
        assertEquals("2", binding.title.getText().toString());
        assertEquals("篮球", binding.rank.getText().toString());
        // getBinding on the root returns the same binding object that bind created.
        assertEquals(binding, androidx.databinding.DataBindingUtil.getBinding(root));
    }

    private static HotSearchListBean.ItemBean item(String rank, String hotWord, String subTitle) {
        HotSearchListBean.ItemBean item = new HotSearchListBean.ItemBean();
        item.setRank(rank);
        item.setHotWord(hotWord);
        item.setSubTitle(subTitle);
        return item;
    }
}
