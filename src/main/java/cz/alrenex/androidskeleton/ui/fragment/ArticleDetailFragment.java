/*
 * Shows one article, either an Article or a SingleFeedObject, in a Nucleus fragment backed by
 * ArticleDetailPresenter. onCreate hands the fragment arguments to the presenter, and onCreateView
 * inflates the layout and binds the views. The presenter then drives the screen through
 * showProgress, setDataToView and showSnack. Both setDataToView overloads set the title and
 * summary and make the more button open the item's link; only the Article overload fills the
 * author header, and the feed overload hides it.
 */
package cz.alrenex.androidskeleton.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cz.alrenex.androidskeleton.R;
import cz.alrenex.androidskeleton.domain.model.Article;
import cz.alrenex.androidskeleton.domain.response.object.SingleFeedObject;
import cz.alrenex.androidskeleton.mvp.presenter.ArticleDetailPresenter;
import cz.alrenex.androidskeleton.mvp.presenter.DoctorProfilePresenter;
import cz.alrenex.androidskeleton.mvp.view.IArticleDetailView;
import cz.alrenex.androidskeleton.ui.activity.base.BaseFragmentActivity;
import cz.alrenex.androidskeleton.ui.fragment.base.BaseNucleusFragment;
import cz.alrenex.androidskeleton.ui.widget.AvatarWidget;

import nucleus.factory.RequiresPresenter;

@RequiresPresenter(ArticleDetailPresenter.class)
public class ArticleDetailFragment extends BaseNucleusFragment<ArticleDetailPresenter> implements IArticleDetailView {

    public static final String TAG = ArticleDetailFragment.class.getName();

    @InjectView(R.id.avatar) AvatarWidget mAvatar;
    @InjectView(R.id.text_article_title) TextView mTitle;
    @InjectView(R.id.text_doctor_name) TextView mAuthor;
    @InjectView(R.id.text_article_detail_body) TextView mBody;
    @InjectView(R.id.btn_article_detail_more) Button mBtnMore;
    @InjectView(R.id.progress) ProgressBar mProgress;
    @InjectView(R.id.content) ScrollView mContent;
    @InjectView(R.id.header_article) LinearLayout mHeader;

    /**
     * Stores the bundle as the fragment arguments, which onCreate passes to the presenter;
     * arguments are kept by Android when the fragment is recreated.
     */
    public static ArticleDetailFragment getInstance(Bundle b) {
        ArticleDetailFragment f = new ArticleDetailFragment();
        f.setArguments(b);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView, so no view fields are bound yet at this point.
        getPresenter().init(getArguments());
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_article_detail, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    protected String getTitle() {
        // No fixed title; setDataToView sets the title from the loaded item.
        return null;
    }

    @Override
    protected void initAB() {
        baseSettingsAB(true);
    }

    @Override
    public void showProgress(boolean show) {
        // Progress and content are toggled in opposite directions, so exactly one of them is
        // visible at a time.
        mProgress.setVisibility(show ? View.VISIBLE : View.GONE);
        mContent.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setDataToView(SingleFeedObject treatmentArticle) {
        setTitle(treatmentArticle.getTitle());
        // This overload never fills the author and avatar views, so the whole header is hidden.
        mHeader.setVisibility(View.GONE);

        mBody.setText(treatmentArticle.getPerex());
        // Each call replaces the button's listener with one that captures the current item;
        // FLAG_ACTIVITY_NEW_TASK starts the viewer for the link in a separate task.
        mBtnMore.setOnClickListener(v -> {
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(treatmentArticle.getLink()))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
        });
    }

    @Override
    public void showSnack(String messageFromRetrofitError) {
        super.showSnack(mAvatar, messageFromRetrofitError);
    }

    @Override
    public void setDataToView(Article article) {
        setTitle(article.getTitle());

        // A missing author hides both author views; otherwise both are made visible again, because
        // an earlier call with no author may have hidden them.
        if (article.getAuthor() == null) {
            mAuthor.setVisibility(View.GONE);
            mAvatar.setVisibility(View.GONE);
        } else {
            mAuthor.setVisibility(View.VISIBLE);
            mAvatar.setVisibility(View.VISIBLE);

            mAuthor.setText(article.getAuthor().getName());

            // The name and the avatar open the same doctor profile, with arguments built from the
            // author's id.
            mAuthor.setOnClickListener(v -> {
                BaseFragmentActivity.startActivity(getFragmentActivity(), DoctorProfileFragment.class.getName(), DoctorProfilePresenter.getArguments(article.getAuthor().getId()), false);
            });

            mAvatar.setOnClickListener(v -> {
                BaseFragmentActivity.startActivity(getFragmentActivity(), DoctorProfileFragment.class.getName(), DoctorProfilePresenter.getArguments(article.getAuthor().getId()), false);
            });
        }

        mTitle.setText(article.getTitle());
        // Runs even when the author is null, in which case the avatar has just been hidden; the
        // presenter's followed users are passed along with the author.
        mAvatar.setUsers(article.getAuthor(), getPresenter().getFollowedUsers());

        mBody.setText(article.getPerex());

        mBtnMore.setOnClickListener(v -> {
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(article.getLink()))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields once the view is gone, so the fragment does not keep the old view
        // hierarchy across a view recreation.
        ButterKnife.reset(this);
    }
}
