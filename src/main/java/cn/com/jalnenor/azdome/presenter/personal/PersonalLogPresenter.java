/*
 * Concrete presenter for the personal contract; it adds no behaviour, and newInstance always
 * returns a fresh one.
 */
package cn.com.jalnenor.azdome.presenter.personal;

import cn.com.jalnenor.azdome.contract.personal.PersonalContract;

/**
 * Presenter of the Log and Reg tabs.
 */
public class PersonalLogPresenter extends PersonalContract.Presenter {

    public static PersonalLogPresenter newInstance() {
        return new PersonalLogPresenter();
    }
}
