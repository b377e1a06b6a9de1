package cn.com.jalnenor.azdome.ui.activity.domestic;

import cn.com.jalnenor.azdome.ui.activity.MainActivity;

/**
 * Main screen for the domestic camera kinds; it shows the same page as MainActivity.
 */
public class DomesticMainActivity extends MainActivity {
}
