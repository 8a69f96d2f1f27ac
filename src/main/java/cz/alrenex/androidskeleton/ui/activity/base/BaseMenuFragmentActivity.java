package cz.alrenex.androidskeleton.ui.activity.base;

import android.support.design.widget.BottomNavigationView;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import cz.alrenex.androidskeleton.R;

/**
 * Fragment activity with the bottom navigation and the plus menu with its three buttons.
 */
public class BaseMenuFragmentActivity extends BaseFragmentActivity {

    public static final String TAG = BaseMenuFragmentActivity.class.getName();

    protected BottomNavigationView mBottomNavigationView;
    protected FloatingActionMenu mFabMenu;
    protected FloatingActionButton mFabSendMessage;
    protected FloatingActionButton mFabAddReview;
    protected FloatingActionButton mFabAddPost;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        mBottomNavigationView = (BottomNavigationView) findViewById(R.id.bottom_navigation);
        mFabMenu = (FloatingActionMenu) findViewById(R.id.fab_menu);
        mFabSendMessage = (FloatingActionButton) findViewById(R.id.fab_send_message);
        mFabAddReview = (FloatingActionButton) findViewById(R.id.fab_add_review);
        mFabAddPost = (FloatingActionButton) findViewById(R.id.fab_add_post);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_menu_fragment;
    }

    @Override
    protected boolean showsUpButton() {
        return false;
    }
}
