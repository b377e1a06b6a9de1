/*
 * Creates the presenter in onCreate and detaches it in onDestroy, so it outlives the view, which
 * goes at onDestroyView.
 */
package cn.com.library.base.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;

import cn.com.library.base.BasePresenter;

/**
 * Fragment base with a presenter: the one from initPresenter is attached to this fragment in
 * onCreate and detached in onDestroy.
 */
public abstract class BaseMVPCompatFragment<P extends BasePresenter> extends BaseCompatFragment {

    protected P mPresenter;

    public abstract BasePresenter initPresenter();

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unchecked cast: a presenter of another type fails only where it is used as P.
        mPresenter = (P) initPresenter();
        mPresenter.attachView(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
    }
}
