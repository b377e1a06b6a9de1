/*
 * Inflates the main layout and, on a first start only, commits the personal root fragment into its
 * fl_main container.
 */
package cn.com.jalnenor.azdome.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import cn.com.jalnenor.azdome.ui.fragment.personal.PersonalRootFragment;

import com.blackview.blurams.R;

/**
 * Launcher screen: it hosts the personal page. A recreated activity keeps the restored one.
 */
public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // On recreation the fragment manager restores the earlier page itself; adding another here
        // would stack a second copy over it.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_main, PersonalRootFragment.newInstance())
                    .commit();
        }
    }
}
