/*
 * Holds the attached view in mView; detachView sets it to null, so later uses must check for null.
 */
package cn.com.library.base;

/**
 * Presenter base; the view is attached while its fragment lives and detached after.
 */
public abstract class BasePresenter<V> {

    protected V mView;

    public void attachView(V view) {
        mView = view;
    }

    public void detachView() {
        mView = null;
    }
}
