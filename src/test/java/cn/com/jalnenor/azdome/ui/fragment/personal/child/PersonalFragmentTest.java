/*
 * Drives the personal page inside the launcher activity: its version and cache-size labels, the
 * update and clear-cache confirm dialogs, unbinding when the view goes, and the status-bar style.
 * Each test gets a fresh activity and a 12 KB cache file made before the page first reads the
 * size.
 */
package cn.com.jalnenor.azdome.ui.fragment.personal.child;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowResolveInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.com.jalnenor.azdome.ui.activity.MainActivity;

import com.blackview.blurams.R;

@RunWith(RobolectricTestRunner.class)
public class PersonalFragmentTest {

    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private PersonalFragment page;
    private File cached;

    /**
     * The file is written before setup, so the page counts it on its first read: 12 × 1024 = 12288
     * bytes, which the expected 12.0KB label matches.
     */
    @Before
    public void start() throws IOException {
        controller = Robolectric.buildActivity(MainActivity.class);
        cached = new File(controller.get().getApplication().getCacheDir(), "thumb.bin");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[12 * 1024]);
        }
        activity = controller.setup().get();
        shadowOf(getMainLooper()).idle();
        // The page sits in fl_container inside the root fragment in fl_main; idling first lets
        // those commits run.
        page = (PersonalFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_main)
                .getChildFragmentManager().findFragmentById(R.id.fl_container);
    }

    @Test
    public void showsVersionNameAndCacheSize() {
        // The version label is expected to show the manifest's versionName.
        assertEquals("1.0.0", page.p_version.getText().toString());
        assertEquals("12.0KB", page.about_clear_size.getText().toString());
    }

    @Test
    public void checkForUpdateOpensTheWebStoreElseTheMarket() {
        View update = page.getView().findViewById(R.id.tiv_update_person);
        // Two quick clicks must still show only one dialog.
        update.performClick();
        update.performClick();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        confirm(activity.getString(R.string.note_check_update));
        // With no app registered for the market scheme, confirming opens the store's web page.
        assertEquals("https://play.google.com/store/apps/details?id=com.blackview.blurams",
                shadowOf(activity).getNextStartedActivity().getDataString());

        Uri market = Uri.parse("market://details?id=com.blackview.blurams");
        // Once an app is registered for the market link, the next confirm opens that link instead.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, market),
                ShadowResolveInfo.newResolveInfo("Store", "store.app", "store.app.Details"));
        // Idling lets the earlier dialog's dismissal finish before the next click.
        shadowOf(getMainLooper()).idle();
        update.performClick();
        confirm(activity.getString(R.string.note_check_update));
        assertEquals(market, shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void clearCacheEmptiesTheCacheOnlyWhenConfirmed() {
        View clear = page.getView().findViewById(R.id.cl_clear_person);
        clear.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Cancel closes the dialog and leaves the cache file in place.
        dialog.findViewById(R.id.btn_confirm_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(cached.exists());

        shadowOf(getMainLooper()).idle();
        clear.performClick();
        // Only after confirming is the file gone; the label then reads 0B and a done toast
        // appears.
        confirm(activity.getString(R.string.about_cache));
        assertFalse(cached.exists());
        assertEquals("0B", page.about_clear_size.getText().toString());
        assertEquals(activity.getString(R.string.about_cache_done), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bindingIsClearedWhenTheViewGoesAndOnlyOnce() {
        View view = page.getView();
        View update = view.findViewById(R.id.tiv_update_person);
        // Destroying the activity ends the view, which must null the bound fields and drop the
        // click listeners.
        controller.pause().stop().destroy();
        assertNull(page.p_version);
        assertNull(page.about_clear_size);
        assertFalse(update.hasOnClickListeners());

        // Binding again by hand shows that a second unbind throws, which is why the page's own
        // unbind must run only once.
        Unbinder unbinder = ButterKnife.bind(page, view);
        unbinder.unbind();
        assertThrows(IllegalStateException.class, unbinder::unbind);
    }

    @Test
    public void statusBarTakesThePageColourAndLightFont() {
        // The status bar takes the page colour and the light-status-bar flag stays clear, giving
        // light icons unlike the base fragment's dark-font default.
        assertEquals(activity.getColor(R.color.ic_connection_cam), activity.getWindow().getStatusBarColor());
        assertEquals(0, activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * Checks the latest dialog's message, confirms, expects the dialog closed, then runs the
     * posted work the confirm triggered.
     */
    private void confirm(String message) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(message, ((TextView) dialog.findViewById(R.id.tv_confirm_message)).getText().toString());
        dialog.findViewById(R.id.btn_confirm_ok).performClick();
        assertFalse(dialog.isShowing());
        shadowOf(getMainLooper()).idle();
    }
}
