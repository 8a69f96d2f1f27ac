/*
 * Draws the source through a clamped bitmap shader into a new ARGB bitmap of the same size, first
 * as a rounded rectangle. It then paints plain squares with the same shader over the corners that
 * stay square. The radius is turned into pixels once, and key() carries it and the four flags so
 * Picasso caches differently set instances apart.
 */
package cz.alrenex.androidskeleton.ui.transformation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Picasso transformation rounding the image's corners by a radius in dp; a corner whose square flag
 * is set stays square.
 */
public class RoundedTransformation implements Transformation {

    public static final String TAG = RoundedTransformation.class.getName();

    private final float mRadius;
    private final boolean mSquareTL;
    private final boolean mSquareTR;
    private final boolean mSquareBL;
    private final boolean mSquareBR;

    public RoundedTransformation(Context context, int radiusDp, boolean squareTL, boolean squareTR,
                                 boolean squareBL, boolean squareBR) {
        // From dp to px: 8 dp at a density of 2.0 gives a 16 px radius.
        mRadius = radiusDp * context.getResources().getDisplayMetrics().density;
        mSquareTL = squareTL;
        mSquareTR = squareTR;
        mSquareBL = squareBL;
        mSquareBR = squareBR;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        int w = source.getWidth();
        int h = source.getHeight();
        Bitmap output = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The shader maps source pixels to the same canvas coordinates, so the corner squares
        // repaint the original image rather than a flat colour.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, w, h), mRadius, mRadius, paint);
        // Squares are drawn back over the corners that must not be rounded.
        float r = Math.min(mRadius, Math.min(w, h) / 2f);
        if (mSquareTL) canvas.drawRect(0, 0, r, r, paint);
        if (mSquareTR) canvas.drawRect(w - r, 0, w, r, paint);
        if (mSquareBL) canvas.drawRect(0, h - r, r, h, paint);
        if (mSquareBR) canvas.drawRect(w - r, h - r, w, h, paint);
        // The output is a new bitmap, so the input is recycled, as Picasso expects of a
        // transformation.
        source.recycle();
        return output;
    }

    @Override
    public String key() {
        // For example, 16 px with only the top-left and bottom-right square gives
        // "rounded(16.0,truefalsefalsetrue)".
        return "rounded(" + mRadius + "," + mSquareTL + mSquareTR + mSquareBL + mSquareBR + ")";
    }
}
