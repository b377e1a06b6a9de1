/*
 * Shows a notice in an activity laid out as a dialog, then sends the user to a main screen. On
 * creation it stops the WiFi monitor service, and the message service for one device type, then
 * fills in the title, message and button text. The button reads a saved camera type, opens
 * DomesticMainActivity or MainActivity, and finishes.
 */
package cn.com.jalnenor.azdome.ui.widgets;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;

import cn.com.jalnenor.azdome.constant.AppConstants;
import cn.com.jalnenor.azdome.service.NovaMessageService;
import cn.com.jalnenor.azdome.service.WiFiMonitorService;
import cn.com.jalnenor.azdome.ui.activity.MainActivity;
import cn.com.jalnenor.azdome.ui.activity.domestic.DomesticMainActivity;
import cn.com.library.utils.SharedPreferencesUtils;

import com.blackview.blurams.R;

public class DialogActivity extends Activity {

    private SharedPreferencesUtils settings;

    TextView titleView;
    TextView contentView;
    Button confirmButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog);
        // Touches outside the window don't close it, so the button or the back key is the only way
        // out.
        setFinishOnTouchOutside(false);

        stopService(new Intent(this, WiFiMonitorService.class));
        // WiFiMonitorService is stopped for every device type, NovaMessageService only when
        // deviceType is 2.
        if (AppConstants.deviceType == 2) {
            stopService(new Intent(this, NovaMessageService.class));
        }
        settings = new SharedPreferencesUtils(this, true);

        titleView = findViewById(R.id.tv_dialog_title);
        contentView = findViewById(R.id.tv_dialog_content);
        confirmButton = findViewById(R.id.btn_dialog_enter);

        titleView.setText(getResources().getString(R.string.album_note));
        contentView.setText(getResources().getString(R.string.dialog_activity_content));
        confirmButton.setText(getResources().getString(R.string.cam_album_confirm));

        confirmButton.setOnClickListener(view -> openMainActivity());
    }

    private void openMainActivity() {
        // A missing Domestic entry reads as 0. That value, 3 and any other value outside 1 and 2
        // all open MainActivity.
        int cameraType = settings.getInt("Domestic", 0);
        Intent intent;
        // 根据摄像头种类跳转到相应的界面
        switch (cameraType) {
            case 1:
            case 2:
                intent = new Intent(this, DomesticMainActivity.class);
                startActivity(intent);
                break;
            case 3:
                intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                break;
            default:
                intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                break;
        }
        // finish runs after every branch, so the notice is gone whichever screen opens.
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back finishes without opening a main screen, and returning true consumes the key;
            // other keys go to the default handling.
            case KeyEvent.KEYCODE_BACK: {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
