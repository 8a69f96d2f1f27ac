/*
 * Pages through a list of mixed objects, asking a view factory to build one page view per object
 * and reporting taps to a listener that shows the list full screen. Each page view serves as its
 * own key, so instantiateItem, destroyItem and isViewFromObject all work on the same view
 * instance.
 */
package cz.alrenex.androidskeleton.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cz.alrenex.androidskeleton.ui.adapter.delegate.IShowFullScreenListener;
import cz.alrenex.androidskeleton.ui.widget.factory.BAImageViewFactory;

import java.util.List;

public class UnitedImagesPagerAdapter extends PagerAdapter {

	public static final String TAG = UnitedImagesPagerAdapter.class.getName();

	private final LayoutInflater mInflater;

	private final boolean mTransformToFixedHeight;

	private final BAImageViewFactory mViewFactory;

	/**
	 * Kept as the caller's list; getCount and each page creation read it directly.
	 */
	private final List<Object> mObjects;

	private IShowFullScreenListener mListener;

	public UnitedImagesPagerAdapter(final Context context, final List<Object> objects, final boolean transformToFixedHeight) {
		mTransformToFixedHeight = transformToFixedHeight;
		mInflater = LayoutInflater.from(context);
		mViewFactory = new BAImageViewFactory();
		mObjects = objects;
	}

	public void setListener(IShowFullScreenListener listener) {
		mListener = listener;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = mViewFactory.createView(mObjects.get(position), mInflater, mTransformToFixedHeight);
		container.addView(view);
		// The listener is read at tap time, so setListener may be called after pages exist; with
		// no listener set, taps do nothing.
		view.setOnClickListener(clickedView -> {
			if (mListener != null) {
				mListener.showFullscreen(mObjects, position);
			}
		});
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object o) {
		return view.equals(o);
	}

	@Override
	public int getCount() {
		return mObjects.size();
	}
}
