/*
 * Gives a ViewPager one ImageFragment per image link. Both the page count and the page content
 * come from the list passed in at construction.
 */
package cz.alrenex.androidskeleton.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cz.alrenex.androidskeleton.ui.fragment.ImageFragment;

import java.util.List;

public class ImagesPagerAdapter extends FragmentPagerAdapter {

    private final List<String> mHrefs;


    public ImagesPagerAdapter(FragmentManager fm, List<String> hrefs) {
        super(fm);
        mHrefs = hrefs;
    }

    @Override
    public Fragment getItem(int position) {
        // A fragment is created only when the pager asks for that position. Valid positions run
        // from 0 to the list size minus one.
        return ImageFragment.getInstance(mHrefs.get(position));
    }

    @Override
    public int getCount() {
        return mHrefs.size();
    }
}
