/*
 * Supplies a ViewPager with one page per ClassifyNewsBean.DataBean, each built by
 * SonFragmentFactory from the entry's id and name, with the name as the tab title. The list is
 * shared with the caller, and each instantiation swaps in a fresh fragment, so pages follow the
 * current list.
 */
package lordelia.com.people.view.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import java.util.List;

import lordelia.com.people.entity.ClassifyNewsBean;
import lordelia.com.people.view.fragment.factory.SonFragmentFactory;

public class RefactorMainAdapter extends FragmentPagerAdapter {
    /**
     * The caller's list itself, not a copy; changes made through addTitle are visible to the
     * caller and the reverse.
     */
    private List<ClassifyNewsBean.DataBean>title;
    private FragmentManager fm;

    public RefactorMainAdapter(FragmentManager fm, List<ClassifyNewsBean.DataBean> title) {
        super(fm);
        this.fm=fm;
        this.title = title;
    }

    /**
     * Under PagerAdapter's rules, the owner must call notifyDataSetChanged after this before the
     * pager reads the new count.
     */
    public void addTitle(ClassifyNewsBean.DataBean dataBean){
        title.add(dataBean);
    }
    @Override
    public Fragment getItem(int position) {
        ClassifyNewsBean.DataBean dataBean = title.get(position);
        return SonFragmentFactory.create(dataBean.id,dataBean.name);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // super returns the fragment kept under this page's tag or one made by getItem; either way
        // it is removed and replaced, so a page never keeps a fragment built for an older list.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        if (fragment!=null){
            // replace the cached fragment with a freshly created one under the same tag
            String tag = fragment.getTag();
            FragmentTransaction ft = fm.beginTransaction();
            ft.remove(fragment);
            ClassifyNewsBean.DataBean dataBean = title.get(position);
            fragment = SonFragmentFactory.create(dataBean.id,dataBean.name);
            ft.add(container.getId(),fragment,tag);
            ft.attach(fragment);
            ft.commit();
        }
        return fragment;
    }

    @Override
    public int getItemPosition(Object object) {
        // 频道增删后每页按新列表重建
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return title.get(position).name;
    }

    @Override
    public int getCount() {
        return title.size();
    }

}
