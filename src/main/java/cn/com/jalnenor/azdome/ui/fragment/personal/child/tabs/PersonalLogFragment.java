/*
 * Shows the fragment_personallog layout for one personal tab. The MVP base class gets a
 * PersonalLogPresenter from initPresenter. Because the fragment implements PersonalContract.View,
 * that presenter can call back into it through the contract. The status bar uses the ic_toolbar_
 * colour.
 */
package cn.com.jalnenor.azdome.ui.fragment.personal.child.tabs;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import cn.com.jalnenor.azdome.contract.personal.PersonalContract;
import cn.com.jalnenor.azdome.presenter.personal.PersonalLogPresenter;
import cn.com.library.base.BasePresenter;
import cn.com.library.base.fragment.BaseMVPCompatFragment;

import com.blackview.blurams.R;
import com.gyf.barlibrary.ImmersionBar;

public class PersonalLogFragment extends BaseMVPCompatFragment<PersonalContract.Presenter> implements PersonalContract.View {

    public static PersonalLogFragment newInstance() {
        Bundle args = new Bundle();
        PersonalLogFragment fragment = new PersonalLogFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public BasePresenter initPresenter() {
        // Each call builds a new presenter; newInstance takes no arguments, so nothing from this
        // fragment is handed to it here.
        return PersonalLogPresenter.newInstance();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_personallog;
    }

    @Override
    public void initUI(View view, @Nullable Bundle saveInstanceState) {

    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).statusBarDarkFont(false).fitsSystemWindows(true).statusBarColor(R.color.ic_toolbar_).init();
    }
}
