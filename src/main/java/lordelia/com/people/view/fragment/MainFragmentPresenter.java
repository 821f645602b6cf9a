/*
 * Presenter for the main fragment: it hands the view to CommonPresenter and keeps the owning
 * fragment in a private field.
 */
package lordelia.com.people.view.fragment;

import lordelia.com.people.base.BaseFragment;
import lordelia.com.people.base.BaseView;
import lordelia.com.people.base.CommonPresenter;

public class MainFragmentPresenter extends CommonPresenter{
    public MainFragmentPresenter(BaseView view,BaseFragment fragment) {
        super(view);
        this.fragment=fragment;
    }

    private BaseFragment fragment;
}
