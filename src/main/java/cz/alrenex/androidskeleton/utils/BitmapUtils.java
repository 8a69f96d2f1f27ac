/*
 * Holds Picasso transformations that shrink a bitmap so that one side stays within a fixed pixel
 * limit, keeping the aspect ratio. Bitmaps already within the limit pass through unchanged. The
 * image view factory uses the height variant for before/after pairs.
 */
package cz.alrenex.androidskeleton.utils;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

public class BitmapUtils {
    public static final String TAG = BitmapUtils.class.getName();

    public static class SpecificWidthImageTransform implements Transformation {
        private int mWidth;

        public SpecificWidthImageTransform(int width) {
            mWidth = width;
        }

        @Override public Bitmap transform (Bitmap source) {
            int width = source.getWidth();
            Bitmap result = source;

            // This only scales down. For example, a 500 limit and a 1000x600 source give 500x300,
            // because the new height is 500*600/1000 in integer arithmetic.
            if (width > mWidth) {
                result =  Bitmap.createScaledBitmap(source, mWidth, (mWidth * source.getHeight()) / source.getWidth(), false);
            }

            // Picasso's Transformation contract requires the source to be recycled when a new
            // bitmap is returned. When the source itself is returned it must stay alive, which is
            // what this check protects.
            if (source != result) {
                source.recycle();
            }

            return result;
        }

        @Override public String key() {
            return SpecificWidthImageTransform.class.getSimpleName();
        }
    }

    public static class SpecificHeightImageTransform implements Transformation {
        private int mHeight;

        public SpecificHeightImageTransform(int height) {
            mHeight = height;
        }

        @Override public Bitmap transform (Bitmap source) {
            int height = source.getHeight();
            Bitmap result = source;

            // The width is truncated by integer division. For example, a 400 limit and an 800x1200
            // source give 400*800/1200 = 266 wide and 400 high.
            if (height > mHeight) {
                result =  Bitmap.createScaledBitmap(source, (mHeight * source.getWidth()) / source.getHeight(), mHeight, false);
            }

            if (source != result) {
                source.recycle();
            }

            return result;
        }

        @Override public String key() {
            return SpecificHeightImageTransform.class.getSimpleName();
        }
    }
}
