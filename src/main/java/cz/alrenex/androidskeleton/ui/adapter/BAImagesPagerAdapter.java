package cz.alrenex.androidskeleton.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cz.alrenex.androidskeleton.domain.model.BAHrefContainer;
import cz.alrenex.androidskeleton.ui.fragment.BAImageFragment;

import java.util.List;

/**
 * One BAImageFragment page per before/after pair, in list order.
 */
public class BAImagesPagerAdapter extends FragmentPagerAdapter {

    private final List<BAHrefContainer> mContainers;

    public BAImagesPagerAdapter(FragmentManager fm, List<BAHrefContainer> containers) {
        super(fm);
        mContainers = containers;
    }

    @Override
    public Fragment getItem(int position) {
        return BAImageFragment.getInstance(mContainers.get(position));
    }

    @Override
    public int getCount() {
        return mContainers.size();
    }
}
