package cn.telsarel.mvvm.bus.event;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** A page's event reaches its observer once: not again when the page comes back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LiveEventTest {

    @Test
    public void deliversEachEventOnce() {
        ActivityController<FragmentActivity> page = Robolectric.buildActivity(FragmentActivity.class).setup();
        LiveEvent<String> toast = new LiveEvent<>();
        List<String> seen = new ArrayList<>();
        toast.observe(page.get(), seen::add);

        toast.send("saved");
        page.pause().stop().start().resume(); // LiveData re-delivers its value on restart; the event must not
        toast.call();

        assertEquals("[saved, null]", seen.toString());
    }
}
