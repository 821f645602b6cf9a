/*
 * Builds the fragment for a page position and gives each one a bundle holding the position and
 * name under the Constants keys. Positions 1, 3 and 4 map to their own fragment classes, and any
 * other position, including 0, 2 or a negative one, falls to JiangTangFragment.
 */
package lordelia.com.people.view.fragment.factory;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import lordelia.com.people.constants.Constants;
import lordelia.com.people.view.fragment.JiangTangFragment;
import lordelia.com.people.view.fragment.dishi.DiShiFragment;
import lordelia.com.people.view.fragment.grassRoot.GrassRootFragment;
import lordelia.com.people.view.fragment.minefragment.RefactorMineFragment;

public class SonFragmentFactory {

    public static Fragment create(int position, String name) {
        Fragment mFragment = null;
        Bundle bundle = new Bundle();
        bundle.putInt(Constants.FRAGMENT_PAGE_ID, position);
        bundle.putString(Constants.FRAGMENT_PAGE_NAME,name);
        // Every case attaches the same bundle, so a new case must also call setArguments, or its
        // fragment gets no page id or name.
        switch (position) {
            case 1:
                mFragment = new RefactorMineFragment();
                mFragment.setArguments(bundle);
                break;
            case 3:    //地市
                mFragment=new DiShiFragment();
                mFragment.setArguments(bundle);
                break;
            case 4:  //基层
                mFragment=new GrassRootFragment();
                mFragment.setArguments(bundle);
                break;
            default:
                mFragment=new JiangTangFragment();
                mFragment.setArguments(bundle);
                break;
        }
        return mFragment;
    }

}
