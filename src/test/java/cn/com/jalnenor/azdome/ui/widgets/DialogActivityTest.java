/*
 * Checks the notice activity: its texts, which main screen its confirm button opens for each
 * stored camera kind, which services it stops on start, and how outside touches and back are
 * handled.
 */
package cn.com.jalnenor.azdome.ui.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.com.jalnenor.azdome.constant.AppConstants;
import cn.com.jalnenor.azdome.service.NovaMessageService;
import cn.com.jalnenor.azdome.service.WiFiMonitorService;
import cn.com.jalnenor.azdome.ui.activity.MainActivity;
import cn.com.jalnenor.azdome.ui.activity.domestic.DomesticMainActivity;

import com.blackview.blurams.R;

@RunWith(RobolectricTestRunner.class)
public class DialogActivityTest {

    /**
     * deviceType is static, so a value set by one test would otherwise carry into the next.
     */
    @After
    public void resetDeviceType() {
        AppConstants.deviceType = 0;
    }

    @Test
    public void confirmOpensTheMainScreenForTheStoredCameraKind() {
        // The index is the stored Domestic value: unset or 3 opens MainActivity, while 1 and 2
        // open DomesticMainActivity.
        Class<?>[] routes = {MainActivity.class, DomesticMainActivity.class, DomesticMainActivity.class, MainActivity.class};
        for (int kind = 0; kind < routes.length; kind++) {
            // Kind 0 leaves the key unset to cover the default; commit writes synchronously,
            // before the activity reads the value.
            if (kind > 0) {
                PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                        .edit().putInt("Domestic", kind).commit();
            }
            Activity activity = Robolectric.buildActivity(DialogActivity.class).setup().get();
            assertEquals(activity.getString(R.string.album_note), text(activity, R.id.tv_dialog_title));
            assertEquals(activity.getString(R.string.dialog_activity_content), text(activity, R.id.tv_dialog_content));
            assertEquals(activity.getString(R.string.cam_album_confirm), text(activity, R.id.btn_dialog_enter));

            // Confirm must start the route and finish the notice.
            activity.findViewById(R.id.btn_dialog_enter).performClick();
            assertEquals(routes[kind].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void stopsNovaServiceOnlyForDeviceTypeTwo() {
        Robolectric.buildActivity(DialogActivity.class).setup();
        // Stopped-service intents queue up on the application; WiFiMonitorService is always
        // stopped.
        assertEquals(Arrays.asList(WiFiMonitorService.class.getName()), stoppedServices());

        AppConstants.deviceType = 2;
        Robolectric.buildActivity(DialogActivity.class).setup();
        // With deviceType 2, NovaMessageService is stopped too, after the Wi-Fi one.
        assertEquals(Arrays.asList(WiFiMonitorService.class.getName(), NovaMessageService.class.getName()), stoppedServices());
    }

    private static List<String> stoppedServices() {
        List<String> names = new ArrayList<>();
        // Drains the queue so each check sees only the stops made since the last one.
        for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService()) != null; ) {
            names.add(intent.getComponent().getClassName());
        }
        return names;
    }

    @Test
    public void touchOutsideKeepsItAndBackClosesItOpeningNothing() {
        Activity activity = Robolectric.buildActivity(DialogActivity.class).setup().get();
        // An outside touch must not finish the activity.
        activity.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, -10, -10, 0));
        assertFalse(activity.isFinishing());

        // Back finishes it without opening another screen.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
