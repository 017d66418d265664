/*
 * Puts the selection layout, holding one button, beside a second button in a plain row, then moves
 * focus into the layout and out to the sibling, checking the layout's selected state after each
 * move. The main looper is idled after every change so posted work runs before the asserts.
 */
package cn.telsarel.widget;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Button;

import cn.telsarel.widget.select.AutoFocusSelectionLinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The layout is selected while one of its children holds focus. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AutoFocusSelectionLinearLayoutTest {

    @Test
    public void selectedFollowsChildFocus() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        android.widget.LinearLayout root = new android.widget.LinearLayout(activity);
        AutoFocusSelectionLinearLayout layout = new AutoFocusSelectionLinearLayout(activity);
        Button child = new Button(activity);
        Button outside = new Button(activity);
        layout.addView(child);
        root.addView(layout);
        root.addView(outside);
        // The views are attached to the activity's window before focus is requested, since only
        // attached views can take focus.
        activity.setContentView(root);
        ShadowLooper.idleMainLooper();

        // Focus enters through the container, which hands it to the child.
        layout.requestFocus();
        ShadowLooper.idleMainLooper();
        // The container itself does not keep focus; its child ends up focused.
        assertTrue(child.isFocused());
        assertTrue(layout.isSelected());
        // Moving focus to the sibling outside the layout must clear the layout's selected state.
        outside.requestFocus();
        ShadowLooper.idleMainLooper();
        assertFalse(layout.isSelected());
    }
}
