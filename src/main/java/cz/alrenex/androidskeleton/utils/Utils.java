/*
 * Collects static helpers shared across screens. They cover keyboard hiding, email sharing, screen
 * metrics, day suffixes, Retrofit error text, multipart image maps, user type checks, coloured
 * "posted" labels and before/after image pairing. No state is kept apart from two constants, and
 * each result depends only on the arguments and the given Context. convertToObjects turns a flat
 * image list into the mixed list of images and BAHrefContainers that the image view factory can
 * render.
 */
package cz.alrenex.androidskeleton.utils;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.internal.BottomNavigationItemView;
import android.support.design.internal.BottomNavigationMenuView;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.ShareCompat;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cz.alrenex.androidskeleton.R;
import cz.alrenex.androidskeleton.domain.model.BAHrefContainer;
import cz.alrenex.androidskeleton.domain.model.FollowedUser;
import cz.alrenex.androidskeleton.domain.model.IImage;
import cz.alrenex.androidskeleton.domain.model.User;
import cz.alrenex.androidskeleton.domain.response.object.UserObject;

import java.io.File;
import java.lang.reflect.Field;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.RetrofitError;
import retrofit.mime.TypedByteArray;
import retrofit.mime.TypedFile;

/**
 *
 * Methods that don't fit anywhere else
 */
public class Utils {
    public static final String TAG = "Utils";
    /**
     * Multiplying a distance in meters by this gives miles. For example, 1609 m times this
     * constant is about 1.0 mile.
     */
    public static final double METERS_TO_MILES = 0.000621371192;

    public static void hideIme(View v) {
        if (v != null) {
            InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // The view's window token identifies the window whose keyboard is closed, so the view
            // should be attached to a window for this to take effect.
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    public static void startEmailActivity(Context ctx, String mailAddress, String subject, String textMessage) {
        // The context is cast to Activity, so callers must pass an Activity; any other Context
        // throws ClassCastException.
        ShareCompat.IntentBuilder builder = ShareCompat.IntentBuilder.from((Activity)ctx);
        // The message/rfc822 type narrows the chooser to apps registered for email messages.
        builder.setType("message/rfc822");
        builder.addEmailTo(mailAddress);
        builder.setSubject(subject);
        builder.setText(textMessage);

        builder.startChooser();
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Returns the width in raw pixels from the current display metrics, which follow the
        // current orientation.
        return dm.widthPixels;
    }

    public static String getDayOfMonthSuffix(final int n) {
        String suffix;
        // 11, 12 and 13 take "th" even though they end in 1, 2 and 3. Other numbers go by their
        // last digit: 12 gives "th", 22 gives "nd" because 22 % 10 = 2, and 31 gives "st".
        if (n >= 11 && n <= 13) {
            suffix = "th";
        } else {
            switch (n % 10) {
                case 1:  suffix = "st"; break;
                case 2:  suffix = "nd"; break;
                case 3:  suffix = "rd"; break;
                default: suffix = "th";
            }
        }
        return suffix;
    }

    public static boolean isDateNull(Date date) {
        // A Date at epoch zero is treated the same as a missing date.
        return date == null || date.getTime() == 0;
    }

    public static boolean isFollowed(List<FollowedUser> followedUserList, long userId) {
        // A null list counts as not followed. Otherwise the list is scanned in order until an id
        // matches.
        if (followedUserList != null) {
            for (FollowedUser followedUser : followedUserList) {
                if (followedUser.getUserId() == userId) {
                    return true;
                }
            }
        }
        return false;
    }

    public static String getLastSegmentFromHref(String href){
        // Returns everything after the last slash, so "a/b/c.jpg" gives "c.jpg". Without a slash,
        // lastIndexOf returns -1, substring starts at 0 and the whole string comes back.
        return href.substring(href.lastIndexOf('/') + 1);
    }

    public static String getExtensionFromHref(String href){
        // Works the same way with the last dot: "c.jpg" gives "jpg", and a name without a dot is
        // returned whole.
        return href.substring(href.lastIndexOf('.') + 1);
    }

    /**
     * Builds display text from a Retrofit failure by checking cases in order: a null error, a
     * network error without a response, any other error without a response, and finally a response
     * whose body is parsed as JSON for data.userMessage.
     */
    public static String getMessageFromRetrofitError(RetrofitError error){
        String message = null;
        JSONObject response = null;
        if (error == null){
            Log.e(TAG, "Not a Retrofit error");
            message = "Error";
        } else {
            if (error.getResponse() == null && error.getKind().equals(RetrofitError.Kind.NETWORK)){
                Log.e(TAG, "Network error");
                message = "Network error";
            } else {
                if (error.getResponse() == null) {
                    Log.e(TAG, "Retrofit error does not have response");
                    message = "Error parsing data.";
                } else {
                    // The body is cast to TypedByteArray, so its bytes must already be buffered in
                    // memory. The bytes are decoded with the platform default charset.
                    String jsonResponse = new String(((TypedByteArray) error.getResponse().getBody()).getBytes());
                    String userMessage = "";
                    try {
                        response = new JSONObject(jsonResponse);
                        userMessage = response.getJSONObject("data").getString("userMessage");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // If JSON parsing fails, userMessage stays empty and the result looks like
                    // "500 : ". Otherwise the status is joined to the server's text, as in "404 :
                    // Not found".
                    message = error.getResponse().getStatus() + " : " + userMessage;
                }
            }
        }
        return message;
    }

    @NonNull
    public static Map<String, TypedFile> getTypeFileImagesMap(List<String> photoPaths) {
        Map<String, TypedFile> imagesMap = new HashMap<>();

        final String fileString = "file";
        if (photoPaths != null) {
            int size = photoPaths.size();

            // Keys are one-based and follow list order, so two paths give "file1" and "file2".
            // Each file is labelled image/jpeg whatever its real content, and a null list gives an
            // empty map.
            for (int i = 0; i < size; i++) {
                File photo = new File(photoPaths.get(i));
                TypedFile typedImage = new TypedFile("image/jpeg", photo);
                imagesMap.put(fileString.concat(Integer.toString(i + 1)), typedImage);
            }
        }
        return imagesMap;
    }

    public static boolean isUserDoctor(@NonNull User user) {
        // This is true only for user type 1. The null check returns false even though the
        // parameter is marked @NonNull.
        return user != null ? user.getType() == 1 : false;
    }

    public static boolean isUserDoctor(@NonNull UserObject user) {
        return user != null ? user.getType() == 1 : false;
    }

    public static String stripAccents(String output) {
        if (output == null) {
            return null;
        }
        // NFD normalization splits an accented letter into its base letter plus combining marks,
        // and this pattern then removes the marks. For example, "Příliš" becomes "Prilis".
        Pattern pattern = Pattern.compile("\\p{InCombiningDiacriticalMarks}+");
        String nfdNormalizedString = Normalizer.normalize(output, Normalizer.Form.NFD);
        return pattern.matcher(nfdNormalizedString).replaceAll("");
    }

    public static void disableShiftMode(BottomNavigationView view) {
        // Assumes the first child of the navigation view is its menu view; any other child type
        // throws ClassCastException.
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) view.getChildAt(0);
        try {
            // The flag is private in the support library, so reflection is the only way to turn
            // item shifting off here. If the field is not found or cannot be written, the error is
            // logged and the items are left untouched.
            Field shiftingMode = menuView.getClass().getDeclaredField("mShiftingMode");
            shiftingMode.setAccessible(true);
            shiftingMode.setBoolean(menuView, false);
            shiftingMode.setAccessible(false);
            for (int i = 0; i < menuView.getChildCount(); i++) {
                BottomNavigationItemView item = (BottomNavigationItemView) menuView.getChildAt(i);
                item.setShiftingMode(false);
                // set once again checked value, so view will be updated
                item.setChecked(item.getItemData().isChecked());
            }
        } catch (NoSuchFieldException e) {
            Log.e("BNVHelper", "Unable to get shift mode field", e);
        } catch (IllegalAccessException e) {
            Log.e("BNVHelper", "Unable to change value of shift mode", e);
        }
    }

    public static Spannable getAuthorPostedAtSpannable(Context ctx, String author, long timeMillis) {
        // The author and the posted text are separated by a bullet with two spaces on each side.
        // The relative time comes from the framework's DateUtils, not the app's own DateUtils
        // class.
        String authorPostedAt = author + "  \u2022  " + ctx.getString(R.string.basic_posted) + " " + android.text.format.DateUtils.getRelativeTimeSpanString(ctx, timeMillis);
        Spannable authorPostedAtSpannable = new SpannableString(authorPostedAt);
        // Only the text after the author name is greyed, from author.length() to the end. For
        // example, the author "Ann" keeps characters 0 to 2 in the default colour.
        authorPostedAtSpannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(ctx, R.color.black_50_alpha)), author.length(),authorPostedAt.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return authorPostedAtSpannable;
    }

    public static Spannable getPostedAtSpannable(Context context, long timeMillis) {
        String postedAt = context.getString(R.string.basic_posted) + " " + android.text.format.DateUtils.getRelativeTimeSpanString(context, timeMillis);
        Spannable postedAtSpannable = new SpannableString(postedAt);
        // Unlike the author variant, this greys the whole text from index 0.
        postedAtSpannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.black_50_alpha)),0, postedAt.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return postedAtSpannable;
    }

    // Pairs each image with its parent image into a before/after container; other images are kept as they are.
    public static List<Object> convertToObjects(List<? extends IImage> list) {
        List<Object> toReturn = new ArrayList<>();
        // Indexes the images by id so that a child can look up its parent. If two images share an
        // id, the later one replaces the earlier one in the map.
        Map<Long, IImage> map = new HashMap<>();

        for (IImage image : list) {
            map.put(image.getId(), image);
        }

        IImage parent;
        // Starting at -1 means the first image never matches. previousId only skips an image whose
        // id equals the one just handled, that is, consecutive duplicates.
        long previousId = -1;

        for (IImage image : list) {
            // A parent already paired with a child listed before it is left out here.
            if (previousId == image.getId() || !map.containsKey(image.getId()))
                continue;

            previousId = image.getId();

            // A pair needs a positive parent id whose parent is still in the map (not already
            // consumed) and is not the image itself. For example, with A(id 1, parent 0), B(id 2,
            // parent 1) and C(id 3, parent 0), A is added alone, then B pairs with A, and C is
            // added, which gives [container(B, A), C].
            if ((image.getParent() > 0) && (map.get(image.getParent()) != null) && (image.getId() != map.get(image.getParent()).getId())) {
                parent = map.get(image.getParent());
                String parentHref = map.get(image.getParent()).getHref();
                String href = image.getHref();
                toReturn.add(new BAHrefContainer(href, parentHref));
                // Removing both ids from the map stops either image from being paired or added
                // again later. Removing the parent from toReturn drops the standalone copy that
                // was added when the parent came first, such as A in the example above.
                map.remove(parent.getId());
                map.remove(image.getId());
                toReturn.remove(parent);
                toReturn.remove(image);

            } else {
                toReturn.add(image);
            }
        }

        return  toReturn;
    }

    /**
     * Used for displaying user certifications from UserObject.
     * @return String to be displayed
     */
    public static String certificationString(List<UserObject.Certification> certifications) {
        boolean isFirstCertification = true;
        StringBuilder certificationString = new StringBuilder();

        // The list must not be null, while an empty list gives an empty string. For example,
        // certificates named A and B give "A, B".
        for (UserObject.Certification certification : certifications) {
            // do not add ", " to "Certification1, " to make string in the form of "Certification1, Certification2"
            if (!isFirstCertification) {
                certificationString.append(", ");
            }

            certificationString.append(certification.getName());

            isFirstCertification = false;
        }

        return certificationString.toString();
    }

}
