/*
 * Maps a tab position to a newly built fragment, but only for FLAG_GAME_FIRST; any other flag, or
 * a position outside 0 to 7, returns null, so callers must handle null.
 */
package lordelia.com.people.view.fragment;

import android.support.v4.app.Fragment;

import lordelia.com.people.view.fragment.dishi.DiShiFragment;
import lordelia.com.people.view.fragment.minefragment.RefactorMineFragment;

public class FragmentFactory {
    public final static int FLAG_GAME_FIRST = 0X01;


    /**
     * Builds a new instance on every call, with no caching; for example, createInstance(3,
     * FLAG_GAME_FIRST) returns a DiShiFragment, and createInstance(8, FLAG_GAME_FIRST) returns
     * null.
     */
    public static Fragment createInstance(int position, int flag) {
        Fragment fragment = null;
        switch (flag) {
            case FLAG_GAME_FIRST:
                switch (position) {
                    case 0:
                        fragment = new RefactorMineFragment();
                        break;
                    case 1:
                        fragment = new WenZhengFragment();
                        break;
                    case 2:
                        fragment = new QinLianFragment();
                        break;
                    case 3:
                        fragment = new DiShiFragment();
                        break;
                    case 4:
                        fragment = new JiangTangFragment();
                        break;
                    case 5:
                        fragment = new QunZhongFragment();
                        break;
                    case 6:
                        fragment = new GongYiFragment();
                        break;
                    case 7:
                        fragment = new YuQingFragment();
                        break;
                }
                break;
        }

        return fragment;
    }
}
