/*
 * Pairs the personal tabs' empty view interface with a presenter base typed to that view.
 */
package cn.com.jalnenor.azdome.contract.personal;

import cn.com.library.base.BasePresenter;

/**
 * The personal tabs' view and presenter.
 */
public interface PersonalContract {

    interface View {
    }

    abstract class Presenter extends BasePresenter<View> {
    }
}
