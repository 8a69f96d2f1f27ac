package cz.alrenex.androidskeleton;

import android.content.Context;
import android.support.annotation.DrawableRes;

/**
 * App-wide value sets shown by the lists: notification types and review satisfaction levels.
 */
public class Constants {
    public static final String TAG = Constants.class.getName();

    /**
     * Each type carries the drawable shown for it.
     */
    public enum NotificationType {
        LIKES(R.drawable.ic_liked),
        COMMENTED(R.drawable.ic_commented);

        @DrawableRes
        private final int mIcon;

        NotificationType(@DrawableRes int icon) {
            mIcon = icon;
        }

        @DrawableRes
        public static int getIconForType(NotificationType type) {
            // A null type throws NullPointerException.
            return type.mIcon;
        }
    }

    /**
     * The levels in the order of menu_satisfied: a review sends the chosen item's order and the
     * server gives it back as worth_it text ("0", "1", "2").
     */
    public enum SatisfactionLevel {
        WORTH_IT(R.string.review_satisfaction_worthIt, R.drawable.ic_satisfaction_worth_it),
        NOT_SURE(R.string.review_satisfaction_notSure, R.drawable.ic_satisfaction_not_sure),
        NOT_WORTH_IT(R.string.review_satisfaction_notWorthIt, R.drawable.ic_satisfaction_not_worth_it);

        private final int mLabel;
        @DrawableRes
        private final int mIcon;

        /**
         * label is a string resource id, resolved with Context.getString.
         */
        SatisfactionLevel(int label, @DrawableRes int icon) {
            mLabel = label;
            mIcon = icon;
        }

        /**
         * Null for a missing or unknown value.
         */
        private static SatisfactionLevel forString(String worthIt) {
            if (worthIt != null) {
                for (SatisfactionLevel level : values()) {
                    // Matching is by ordinal, so reordering the constants changes what stored
                    // values mean. Spaces are trimmed, so " 1 " gives NOT_SURE and "3" gives null.
                    if (worthIt.trim().equals(String.valueOf(level.ordinal()))) {
                        return level;
                    }
                }
            }
            return null;
        }

        /**
         * An empty text for a missing or unknown value.
         */
        public static String satisfactionLevelForString(Context context, String worthIt) {
            SatisfactionLevel level = forString(worthIt);
            // context is used only when the value is known.
            return level == null ? "" : context.getString(level.mLabel);
        }

        /**
         * 0 (no image) for a missing or unknown value.
         */
        @DrawableRes
        public static int satisfactionIconForString(String worthIt) {
            SatisfactionLevel level = forString(worthIt);
            return level == null ? 0 : level.mIcon;
        }
    }
}
