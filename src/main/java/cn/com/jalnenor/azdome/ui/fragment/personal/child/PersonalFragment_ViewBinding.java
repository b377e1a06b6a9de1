/*
 * Binds PersonalFragment's two view fields and its two clickable rows to views in the inflated
 * layout, and sends each row's debounced click to onViewClicked. The row views are kept in fields
 * so unbind can remove their listeners. unbind undoes every binding and works only once; a second
 * call throws.
 */
package cn.com.jalnenor.azdome.ui.fragment.personal.child;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.jalnenor.azdome.ui.widgets.TextImageView;

import com.blackview.blurams.R;

public class PersonalFragment_ViewBinding implements Unbinder{
    private PersonalFragment target;

    private View updateView;
    private View clearView;

    @UiThread
    public PersonalFragment_ViewBinding(final PersonalFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is missing or the view is of another type, and
        // the quoted field name goes into that error message.
        target.p_version = Utils.findRequiredViewAsType(source, R.id.progress_version,"field 'p_version'", TextView.class);
        target.about_clear_size =Utils.findRequiredViewAsType(source,R.id.tiv_cache_person,"field 'about_clear_size'", TextImageView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.tiv_update_person, "method 'onViewClicked'");
        updateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.cl_clear_person, "method 'onViewClicked'");
        clearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        PersonalFragment fragment = target;
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared first, so a repeated unbind fails at the check above before it touches
        // any field.
        target = null;

        fragment.p_version = null;
        fragment.about_clear_size = null;

        // Removing the listeners drops the anonymous classes, which hold the fragment, from the
        // views.
        updateView.setOnClickListener(null);
        updateView = null;
        clearView.setOnClickListener(null);
        clearView = null;
    }
}
