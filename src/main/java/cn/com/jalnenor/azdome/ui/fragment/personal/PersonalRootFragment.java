/*
 * Hosts the personal section as a container whose layout holds fl_container, and loads
 * PersonalFragment into it as the root child.
 */
package cn.com.jalnenor.azdome.ui.fragment.personal;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import cn.com.jalnenor.azdome.ui.fragment.personal.child.PersonalFragment;
import cn.com.library.base.fragment.BaseCompatFragment;

import com.blackview.blurams.R;

public class PersonalRootFragment extends BaseCompatFragment{

    public static PersonalRootFragment newInstance() {
        Bundle args = new Bundle();
        PersonalRootFragment fragment = new PersonalRootFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_personal;
    }

    @Override
    public void initUI(View view, @Nullable Bundle saveInstanceState) {
        // Loading only when findChildFragment returns null keeps a second PersonalFragment from
        // being added when initUI runs with one already present.
        if (findChildFragment(PersonalFragment.class) == null){
            loadRootFragment(R.id.fl_container, PersonalFragment.newInstance());
        }
    }
}
