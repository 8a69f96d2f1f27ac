/*
 * Drives the conversations list from ConversationsPresenter and its callbacks. onViewCreated wires
 * pull-to-refresh, opening a conversation on tap, a scroll listener that asks for the next page,
 * multi-select deletion and a search box that filters the adapter. The adapter is made on the
 * first showData and only updated after that. It is dropped in onDestroyView along with the
 * injected views, so the tap, scroll and search listeners check for a missing adapter. showData
 * clears mLoadingMore, so each page request lasts until the next data delivery.
 */
package cz.alrenex.androidskeleton.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.SparseBooleanArray;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.jakewharton.rxbinding.widget.RxTextView;

import cz.alrenex.androidskeleton.R;
import cz.alrenex.androidskeleton.domain.model.Conversation;
import cz.alrenex.androidskeleton.domain.model.LoggedUser;
import cz.alrenex.androidskeleton.interactor.service.DownloadNewConversationsService;
import cz.alrenex.androidskeleton.mvp.presenter.ConversationsPresenter;
import cz.alrenex.androidskeleton.mvp.view.IConversationsView;
import cz.alrenex.androidskeleton.ui.activity.base.BaseFragmentActivity;
import cz.alrenex.androidskeleton.ui.adapter.ConversationsAdapter;
import cz.alrenex.androidskeleton.ui.fragment.base.BaseNucleusFragment;

import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import nucleus.factory.RequiresPresenter;

/**
 * The messages tab: the user's conversations, searchable, paged at the end of the list and
 * deletable through a long-press selection.
 */
@RequiresPresenter(ConversationsPresenter.class)
public class ConversationsFragment extends BaseNucleusFragment<ConversationsPresenter>
        implements IConversationsView {

    public static final String TAG = ConversationsFragment.class.getName();

    @InjectView(R.id.edit_search_conversations)
    EditText mEditSearch;
    @InjectView(R.id.swipe_conversations)
    SwipeRefreshLayout mSwipe;
    @InjectView(R.id.list_conversations)
    ListView mList;
    @InjectView(android.R.id.empty)
    View mEmpty;
    @InjectView(R.id.progress_conversations)
    ProgressBar mProgress;

    private ConversationsAdapter mAdapter;
    /**
     * Set while a next page is asked for, so scrolling over the loading row asks only once.
     */
    private boolean mLoadingMore = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_conversations, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mSwipe.setOnRefreshListener(() -> getPresenter().refresh());
        mList.setOnItemClickListener((parent, v, position, id) -> {
            // A null item opens nothing.
            Conversation c = mAdapter.getItem(position);
            if (c != null) {
                // Opens the conversation in a host activity, passing its id through
                // SingleConversationFragment's arguments.
                BaseFragmentActivity.startActivity(getContext(), SingleConversationFragment.class.getName(),
                        SingleConversationFragment.getArguments(c.getId()));
            }
        });
        mList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visibleCount, int totalCount) {
                // The last row past the loaded results is the loading row.
                if (!mLoadingMore && mAdapter != null && first + visibleCount >= totalCount
                        && totalCount > mAdapter.getResult().size()) {
                    // For example, with 20 loaded results and 21 rows, first + visibleCount
                    // reaches 21 once row 20 is visible. One request is then made, and no more
                    // until showData clears the flag.
                    mLoadingMore = true;
                    getPresenter().loadMore();
                }
            }
        });
        // In modal multi-choice, a long press starts an action mode with the delete item, and the
        // list tracks the checked rows itself.
        mList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);
        mList.setMultiChoiceModeListener(new AbsListView.MultiChoiceModeListener() {
            @Override
            public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
                // Keeps the adapter's own checked state in step with the list so rows redraw with
                // the right check.
                mAdapter.setItemChecked(position, checked);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                menu.add(R.string.conversations_delete);
                return true;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                // Returning false means the menu was not changed.
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                List<Long> ids = new ArrayList<>();
                // The array can hold positions that were unchecked again, stored with a false
                // value, so valueAt is tested before the item is read.
                SparseBooleanArray checked = mList.getCheckedItemPositions();
                for (int i = 0; i < checked.size(); i++) {
                    Conversation c = checked.valueAt(i) ? mAdapter.getItem(checked.keyAt(i)) : null;
                    if (c != null) {
                        ids.add(c.getId());
                    }
                }
                // Finishing the mode runs onDestroyActionMode, so the checkboxes are hidden before
                // the delete request is made.
                mode.finish();
                getPresenter().deleteConversations(ids);
                return true;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
                mAdapter.hideCheckboxes(true);
            }
        });
        // skip(1) drops the current text emitted on subscribe, so only later edits filter the
        // list.
        RxTextView.textChanges(mEditSearch).skip(1).subscribe(text -> {
            if (mAdapter != null) {
                mAdapter.getFilter().filter(text);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Unread conversations that came while the tab was away are fetched on each return.
        DownloadNewConversationsService.start(getContext());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropped together with the views, so the next view gets a new adapter from showData, set
        // on the new list.
        mAdapter = null;
        ButterKnife.reset(this);
    }

    @Override
    protected String getTitle() {
        return getString(R.string.tab_messages);
    }

    @Override
    protected void initAB() {
        baseSettingsAB(true);
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        mSwipe.setRefreshing(refreshing);
    }

    /**
     * The last argument is the total count of conversations on the server.
     */
    @Override
    public void showData(RealmResults<Conversation> conversations, LoggedUser user, int totalCount) {
        // Any delivery ends a pending page request, even one that came from a refresh.
        mLoadingMore = false;
        if (mAdapter == null) {
            mAdapter = new ConversationsAdapter(getActivity(), conversations, true, getPresenter().getFollowedUsers());
            mAdapter.setTotal(totalCount);
            mList.setAdapter(mAdapter);
        } else {
            mAdapter.setTotal(totalCount);
            // Later deliveries replace the results in the existing adapter, so the list keeps its
            // adapter.
            mAdapter.updateRealmResults(conversations, true);
        }
        // Reapplies the current search text so new results are filtered the same way as before.
        if (mEditSearch.length() > 0) {
            mAdapter.getFilter().filter(mEditSearch.getText());
        }
        // The empty view follows the unfiltered results, so a search with no matches does not show
        // it.
        setNoConversations(conversations.isEmpty());
    }

    @Override
    public void setNoConversations(boolean noConversations) {
        mEmpty.setVisibility(noConversations ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDeleteCompleted(boolean success) {
        showProgress(false);
    }

    @Override
    public void showProgress(boolean show) {
        mProgress.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onUserInfoUpdated() {
        // Any change to the user's info reloads the list through the presenter.
        getPresenter().refresh();
    }
}
