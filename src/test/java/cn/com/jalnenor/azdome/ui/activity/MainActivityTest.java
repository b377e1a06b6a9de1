/*
 * Checks that the launcher shows exactly one personal page, both on first start and after
 * recreation restores saved state.
 */
package cn.com.jalnenor.azdome.ui.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import cn.com.jalnenor.azdome.ui.fragment.personal.child.PersonalFragment;

import com.blackview.blurams.R;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherShowsOnePersonalPageAlsoWhenRecreated() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(getMainLooper()).idle();
        assertEquals(1, personalPages(controller.get()));

        // recreate passes saved state, so onCreate skips its add; the count would be 2 if the page
        // were added again.
        controller.recreate();
        shadowOf(getMainLooper()).idle();
        assertEquals(1, personalPages(controller.get()));
    }

    private static int personalPages(MainActivity activity) {
        // Looks inside the root fragment in fl_main for PersonalFragment children placed in
        // fl_container.
        Fragment root = activity.getSupportFragmentManager().findFragmentById(R.id.fl_main);
        int count = 0;
        for (Fragment child : root.getChildFragmentManager().getFragments()) {
            if (child instanceof PersonalFragment && child.getId() == R.id.fl_container) {
                count++;
            }
        }
        return count;
    }
}
