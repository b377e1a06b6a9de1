/*
 * Shows the personal settings screen. initUI fills in the app version name and the current total
 * cache size, and two clickable rows each open a ConfirmDialog. The update row's dialog can open
 * the app's store listing. The clear-cache row's dialog clears all cache, refreshes the size label
 * and shows a toast. The fields and clicks are wired by PersonalFragment_ViewBinding.
 */
package cn.com.jalnenor.azdome.ui.fragment.personal.child;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.azdome.utils.AppVersionUtils;
import cn.com.jalnenor.azdome.ui.widgets.ConfirmDialog;
import cn.com.jalnenor.azdome.ui.widgets.TextImageView;
import cn.com.library.base.fragment.BaseCompatFragment;
import cn.com.library.utils.ToastUtils;
import cn.com.library.widgets.CacheManager;

import com.blackview.blurams.R;
import com.gyf.barlibrary.ImmersionBar;

public class PersonalFragment extends BaseCompatFragment {

    @BindView(R.id.progress_version)
    TextView p_version;

    @BindView(R.id.tiv_cache_person)
    TextImageView about_clear_size;

    public static PersonalFragment newInstance() {
        Bundle args = new Bundle();
        PersonalFragment fragment = new PersonalFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_personal_;
    }

    @Override
    public void initUI(View view, @Nullable Bundle saveInstanceState) {
        // Both labels are read once here; only the clear-cache action reads the cache size again.
        p_version.setText(AppVersionUtils.getVersionName(activity));
        about_clear_size.setText(CacheManager.getTotalCacheSize(activity));
    }

    @OnClick({R.id.tiv_update_person, R.id.cl_clear_person})
    public void onViewClicked(View view) {
        // Both row ids are routed through this one method; any other view id falls through the
        // switch and does nothing.
        switch (view.getId()) {
            case R.id.tiv_update_person:
                showUpdateDialog();
                break;
            case R.id.cl_clear_person:
                showClearCacheDialog();
                break;
        }
    }

    private void showUpdateDialog(){
        final ConfirmDialog confirm = ConfirmDialog.newInstance(activity);
        // The same instance is both the dialog to show and the one UpdateListener dismisses; the
        // lambda after it opens the store.
        confirm.showDialog(confirm, true,
                "",
                activity.getResources().getString(R.string.note_check_update),
                UpdateListener.create(confirm), () -> {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("market://details?id=" + activity.getPackageName()));
                    // resolveActivity returns null when no installed app handles the market
                    // scheme, so the intent is pointed at the web listing for the same package
                    // name instead.
                    if (intent.resolveActivity(activity.getPackageManager()) != null){
                        startActivity(intent);
                    } else {
                        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName()));
                        startActivity(intent);
                    }
                });
    }

    private void showClearCacheDialog(){
        final ConfirmDialog confirm = ConfirmDialog.newInstance(activity);
        confirm.showDialog(confirm, true,
                "",
                activity.getResources().getString(R.string.about_cache),
                ClearCacheListener.create(confirm), () ->{
                    CacheManager.clearAllCache(activity);
                    // The label is re-read after clearing so it shows what remains rather than the
                    // old total.
                    about_clear_size.setText(CacheManager.getTotalCacheSize(activity));
                    ToastUtils.showToast(getResources().getString(R.string.about_cache_done));
                });
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).statusBarDarkFont(false).fitsSystemWindows(true).statusBarColor(R.color.ic_connection_cam).init();
    }
}
