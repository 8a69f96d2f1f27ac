/*
 * Shows a round avatar image with an optional small badge drawn over it, built from the lay_avatar
 * layout. The constructors inflate that layout, bind both views and size them from the avatarSize
 * and badgeSize attributes. The public setUser and setUsers methods take a model User, a
 * UserObject, or a User plus a followed list. Each of them picks an image source through one of
 * the two private setAvatar overloads and a badge through setBadge. A null user falls back to the
 * bundled avatar drawable.
 */
package cz.alrenex.androidskeleton.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.squareup.picasso.Picasso;

import cz.alrenex.androidskeleton.R;
import cz.alrenex.androidskeleton.domain.model.Avatar;
import cz.alrenex.androidskeleton.domain.model.FollowedUser;
import cz.alrenex.androidskeleton.domain.model.User;
import cz.alrenex.androidskeleton.domain.response.object.ImageObject;
import cz.alrenex.androidskeleton.domain.response.object.UserObject;
import cz.alrenex.androidskeleton.utils.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class AvatarWidget extends FrameLayout {

    public static final String TAG = AvatarWidget.class.getName();

    /**
     * Bound in init by ButterKnife.inject; both fields are null until then.
     */
    @InjectView(R.id.img_avatar)
    CircleImageView mAvatar;
    @InjectView(R.id.img_avatar_badge)
    ImageView mBadge;

    /**
     * With no attributes, init takes the default avatar and badge sizes.
     */
    public AvatarWidget(Context context) {
        super(context);
        init(context, null);
    }

    public AvatarWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public AvatarWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Transparency is checked before following, so a user who is both transparent and followed
     * shows only the transparent badge; for example isTransparent true with the id in users gives
     * TRANSPARENT.
     */
    public void setUsers(User u, @NonNull List<FollowedUser> users) {
        if (u == null) {
            setAvatar((Avatar) null);
        } else {
            setAvatar(u.getAvatar());
            if (u.isTransparent()) {
                setBadge(BadgeType.TRANSPARENT);
            } else if (Utils.isFollowed(users, u.getId())) {
                setBadge(BadgeType.FAVORITE);
            } else {
                setBadge(BadgeType.NONE);
            }
        }
    }

    /**
     * Unlike setUsers, this overload has no followed list, so it only ever chooses between the
     * transparent badge and no badge.
     */
    public void setUser(User user) {
        if (user == null) {
            setAvatar((Avatar) null);
        } else {
            setAvatar(user.getAvatar());
            if (user.isTransparent()) {
                setBadge(BadgeType.TRANSPARENT);
            } else {
                setBadge(BadgeType.NONE);
            }
        }
    }

    /**
     * For the response object the image comes from its ImageObject href rather than a URL built
     * from an id.
     */
    public void setUser(UserObject user) {
        if (user == null) {
            setAvatar((ImageObject) null);
        } else {
            setAvatar(user.getAvatar());
            if (user.isTransparent()) {
                setBadge(BadgeType.TRANSPARENT);
            } else {
                setBadge(BadgeType.NONE);
            }
        }
    }

    /**
     * The layout must be inflated and bound before the size attributes are applied, because sizing
     * goes through the layout params of mAvatar and mBadge. With null attrs,
     * obtainStyledAttributes yields no values, so both getDimension calls fall back to the dimen
     * resources. For example, a 40dp avatar size at density 1.5 is 60.0px and becomes 60, while a
     * badge size of 13.5dp at density 1.5 is 20.25px and becomes 20.
     */
    private void init(Context ctx, AttributeSet attrs) {
        View v = LayoutInflater.from(ctx).inflate(R.layout.lay_avatar, this);
        ButterKnife.inject(v, this);

        TypedArray a = ctx.obtainStyledAttributes(attrs, R.styleable.AvatarWidget);
        // Dimensions are truncated to whole pixels.
        int avatarSize = (int) a.getDimension(R.styleable.AvatarWidget_avatarSize, ctx.getResources().getDimension(R.dimen.avatar_size));
        int badgeSize = (int) a.getDimension(R.styleable.AvatarWidget_badgeSize, ctx.getResources().getDimension(R.dimen.badge_size));

        ViewGroup.LayoutParams layoutParams = mAvatar.getLayoutParams();
        layoutParams.width = avatarSize;
        layoutParams.height = avatarSize;
        mAvatar.setLayoutParams(layoutParams);

        layoutParams = mBadge.getLayoutParams();
        layoutParams.width = badgeSize;
        layoutParams.height = badgeSize;
        mBadge.setLayoutParams(layoutParams);

        // Border width 0 turns off the CircleImageView outline, so only the cropped image is
        // drawn.
        mAvatar.setBorderWidth(0);

        // The TypedArray is recycled only after both dimensions have been read from it.
        a.recycle();
    }

    /**
     * NONE clears the drawable and also hides the badge with GONE, so it takes no space; the other
     * two cases load their drawable and make it visible again.
     */
    private void setBadge(BadgeType badgeType) {
        switch (badgeType) {
            case NONE:
                mBadge.setImageDrawable(null);
                mBadge.setVisibility(GONE);
                break;
            case FAVORITE:
                mBadge.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_badge_follow));
                mBadge.setVisibility(VISIBLE);
                break;
            case TRANSPARENT:
                mBadge.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_badge_transparent));
                mBadge.setVisibility(VISIBLE);
                break;
        }
    }

    /**
     * A null Avatar shows the bundled avatar drawable; otherwise Picasso loads the built URL into
     * mAvatar asynchronously.
     */
    private void setAvatar(Avatar a) {
        if (a != null ) {
            // The avatar URL is the images endpoint of the server (system property api.url) followed by the avatar id.
            String url = System.getProperty("api.url", "https://api.beauty-portal.example/v1/") + "images/" + a.getId();

            Picasso.with(getContext())
                    .load(url)
                    .into(mAvatar);
        } else {
            mAvatar.setImageResource(R.drawable.avatar);
        }
    }

    private void setAvatar(ImageObject a) {
        if (a != null ) {
            Picasso.with(getContext())
                    .load(a.getHref())
                    .into(mAvatar);
        } else {
            mAvatar.setImageResource(R.drawable.avatar);
        }
    }

    private enum BadgeType {
        NONE, TRANSPARENT, FAVORITE
    }

}
