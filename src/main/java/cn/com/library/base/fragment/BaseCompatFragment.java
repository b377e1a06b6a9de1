/*
 * Keeps the host activity from onAttach and the ButterKnife unbinder from onViewCreated.
 * Subclasses supply the layout and initUI. Child fragments are added and found under their class
 * name as the tag.
 */
package cn.com.library.base.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gyf.barlibrary.ImmersionBar;

/**
 * Fragment base: inflates getLayoutId, binds the views with ButterKnife, then runs initUI and
 * initImmersionBar. The bindings are cleared when the view is destroyed.
 */
public abstract class BaseCompatFragment extends Fragment {

    protected Activity activity;
    private Unbinder unbinder;

    public abstract int getLayoutId();

    public abstract void initUI(View view, @Nullable Bundle saveInstanceState);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Casts the context, so the fragment must be hosted by an Activity.
        activity = (Activity) context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager inserts the returned view itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding comes before initUI so the annotated fields are already set when it runs.
        unbinder = ButterKnife.bind(this, view);
        initUI(view, savedInstanceState);
        initImmersionBar();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A second unbind of the same binding throws IllegalStateException, so this runs once per
        // view.
        unbinder.unbind();
    }

    /**
     * Default is dark status-bar icons; subclasses override this for their own bar style.
     */
    protected void initImmersionBar() {
        ImmersionBar.with(this).statusBarDarkFont(true).init();
    }

    /**
     * Finds only fragments added under their class name, as loadRootFragment does, and returns
     * null until that commit has run.
     */
    @SuppressWarnings("unchecked")
    public <T extends Fragment> T findChildFragment(Class<T> fragmentClass) {
        return (T) getChildFragmentManager().findFragmentByTag(fragmentClass.getName());
    }

    public void loadRootFragment(int containerId, Fragment fragment) {
        // Commits asynchronously; calling it twice adds two fragments under the same tag.
        getChildFragmentManager().beginTransaction()
                .add(containerId, fragment, fragment.getClass().getName())
                .commit();
    }
}
