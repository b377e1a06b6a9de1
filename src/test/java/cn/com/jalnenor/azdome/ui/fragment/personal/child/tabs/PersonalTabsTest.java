/*
 * Adds each personal tab to a bare activity. Through reflection it checks that the tab's presenter
 * is attached while the tab lives and detached once destroyed. It also checks the toolbar colour
 * of the status bar.
 */
package cn.com.jalnenor.azdome.ui.fragment.personal.child.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

import cn.com.jalnenor.azdome.presenter.personal.PersonalLogPresenter;
import cn.com.library.base.BasePresenter;
import cn.com.library.base.fragment.BaseMVPCompatFragment;

import com.blackview.blurams.R;

@RunWith(RobolectricTestRunner.class)
public class PersonalTabsTest {

    @Test
    public void tabsOpenWithPresenterAttachedWhileTheyLiveAndToolbarColour() throws Exception {
        for (Fragment tab : new Fragment[]{PersonalLogFragment.newInstance(), PersonalRegFragment.newInstance()}) {
            // Each tab gets its own activity, so one tab's teardown can't affect the other.
            ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
            FragmentActivity activity = controller.get();
            // commitNow runs the transaction at once, so the view exists for the checks below.
            activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();

            assertNotNull(tab.getView());
            assertEquals(activity.getColor(R.color.ic_toolbar_), activity.getWindow().getStatusBarColor());
            // Both tabs are expected to use the log presenter.
            Object presenter = read(BaseMVPCompatFragment.class, "mPresenter", tab);
            assertTrue(presenter instanceof PersonalLogPresenter);
            assertSame(tab, read(BasePresenter.class, "mView", presenter));

            // Destroying the activity reaches the tab's onDestroy, which detaches the view.
            controller.pause().stop().destroy();
            assertNull(read(BasePresenter.class, "mView", presenter));
        }
    }

    private static Object read(Class<?> owner, String name, Object target) throws Exception {
        // getDeclaredField looks only in the named class, so each field is read from the class
        // that declares it.
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }
}
