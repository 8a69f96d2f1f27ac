/*
 * Renders the Article entries of a mixed feed list as rows of a RecyclerView. isForViewType claims
 * positions holding an Article, and onCreateViewHolder inflates the article layout into a holder
 * whose views ButterKnife binds. onBindViewHolder fills the avatar, title, author/time line and
 * perex, then sets two click listeners. A tap on the row swaps in the article detail fragment; a
 * tap on the avatar opens a doctor or user profile. Both listeners cast the stored activity to
 * BaseFragmentActivity, but only when a click fires, so any other host activity fails at tap time,
 * not at bind time.
 */
package cz.alrenex.androidskeleton.ui.adapter.delegate;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.hannesdorfmann.adapterdelegates.AbsAdapterDelegate;

import cz.alrenex.androidskeleton.R;
import cz.alrenex.androidskeleton.domain.model.Article;
import cz.alrenex.androidskeleton.domain.model.FollowedUser;
import cz.alrenex.androidskeleton.domain.model.IFeedItem;
import cz.alrenex.androidskeleton.mvp.presenter.ArticleDetailPresenter;
import cz.alrenex.androidskeleton.mvp.presenter.DoctorProfilePresenter;
import cz.alrenex.androidskeleton.mvp.presenter.UserProfilePresenter;
import cz.alrenex.androidskeleton.ui.activity.base.BaseFragmentActivity;
import cz.alrenex.androidskeleton.ui.fragment.ArticleDetailFragment;
import cz.alrenex.androidskeleton.ui.fragment.DoctorProfileFragment;
import cz.alrenex.androidskeleton.ui.fragment.UserProfileFragment;
import cz.alrenex.androidskeleton.ui.widget.AvatarWidget;
import cz.alrenex.androidskeleton.utils.Utils;

import java.util.List;

public class ArticleAdapterDelegate extends AbsAdapterDelegate<List<IFeedItem>> {
    public static final String TAG = ArticleAdapterDelegate.class.getName();

    /**
     * Handed to every avatar widget on each bind, together with the article's author.
     */
    private List<FollowedUser> mFollowedUsers;
    private LayoutInflater inflater;
    private final Activity mActivity;

    /**
     * viewType is passed to the superclass, which reports it so the delegate manager can route
     * that view type to this delegate.
     */
    public ArticleAdapterDelegate(Activity activity, int viewType, List<FollowedUser> followedUsers) {
        super(viewType);
        this.mFollowedUsers = followedUsers;
        inflater = activity.getLayoutInflater();
        mActivity = activity;
    }

    @Override
    public boolean isForViewType(@NonNull List<IFeedItem> items, int position) {
        // The position must index into items, or get throws.
        return items.get(position) instanceof Article;
    }

    @Override
    public @NonNull
    RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent)
    {
        // attachToRoot is false because the RecyclerView attaches the row itself; parent only
        // supplies layout parameters.
        return new ArticleViewHolder(inflater.inflate(R.layout.item_article, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull List<IFeedItem> items, int position, @NonNull RecyclerView.ViewHolder holder)
    {
        ArticleViewHolder vh = (ArticleViewHolder) holder;
        // This cast holds only because isForViewType claimed this position for an Article.
        final Article ar = (Article) items.get(position);

        // Listeners are set again on every bind, so a recycled holder captures the article now
        // shown instead of the one it showed before.
        vh.mView.setOnClickListener(v -> {
            Bundle bundle = ArticleDetailPresenter.createBundle(ar.getId());
            BaseFragmentActivity a = (BaseFragmentActivity) mActivity;
            a.replaceFragment(ArticleDetailFragment.getInstance(bundle), true);

        });

        vh.avatar.setUsers(ar.getAuthor(), mFollowedUsers);
        vh.title.setText(ar.getTitle());
        // Without an author, only the posted time is shown. Both branches read getFeedPostedAt(),
        // so every article needs a non-null posted date.
        if (ar.getAuthor()!= null){
            vh.mTxtAuthorPostedAtSpan.setText(Utils.getAuthorPostedAtSpannable(mActivity, ar.getAuthor().getName(), ar.getFeedPostedAt().getTime()));
        } else {
            vh.mTxtAuthorPostedAtSpan.setText(Utils.getPostedAtSpannable(mActivity, ar.getFeedPostedAt().getTime()));
        }
        vh.body.setText(ar.getPerex());

        // Does nothing when the article has no author. A doctor's profile opens through the
        // four-argument startActivity with false; any other author goes through the three-argument
        // overload.
        vh.avatar.setOnClickListener((View v) -> {
            if (ar.getAuthor() != null) {
                BaseFragmentActivity a = (BaseFragmentActivity) mActivity;
                if (Utils.isUserDoctor(ar.getAuthor())) {

                    BaseFragmentActivity.startActivity(a, DoctorProfileFragment.class.getName(), DoctorProfilePresenter.getArguments(ar.getAuthor().getId()), false);

                } else {
                    Bundle b = UserProfilePresenter.getArguments(ar.getAuthor().getId());
                    BaseFragmentActivity.startActivity(mActivity, UserProfileFragment.class.getName(), b);
                }
            }
        });

    }


    /**
     * Its fields are filled by ButterKnife.inject in the constructor. mView keeps the row root for
     * the row click listener.
     */
    static class ArticleViewHolder extends RecyclerView.ViewHolder
    {
        final View mView;

        public ArticleViewHolder(View itemView)
        {
            super(itemView);
            ButterKnife.inject(this, itemView);
            mView = itemView;
        }

        @InjectView(R.id.spannable_author_posted_at)
        TextView mTxtAuthorPostedAtSpan;
        @InjectView(R.id.text_feed_header_title)
        TextView title;
        @InjectView(R.id.avatar_feed_header)
        AvatarWidget avatar;
        @InjectView(R.id.text_article_body)
        TextView body;


    }

}
