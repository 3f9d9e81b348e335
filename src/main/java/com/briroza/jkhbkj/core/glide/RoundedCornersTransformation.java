/*
 * Glide bitmap transformation that center-crops the source to the output aspect ratio and draws it
 * with rounded corners into a bitmap taken from Glide's pool. The float constructor sets one
 * radius, which is scaled from output pixels to crop pixels and drawn with drawRoundRect. The
 * array constructor sets four per-corner radii, which are used unscaled through a clipped Path.
 * transform chooses between them by whether the scaled radius is above zero.
 */
package com.briroza.jkhbkj.core.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;

import java.security.MessageDigest;

public class RoundedCornersTransformation implements Transformation<Bitmap> {

    private com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool bitmapPool;
    private float radius;
    private float[] cornerRadii;

    /**
     * 不同的角单独设置的角半径构造方法
     */
    public RoundedCornersTransformation(Context context, float[] cornerRadii) {
        this.bitmapPool = com.bumptech.glide.Glide.get(context).getBitmapPool();
        // The argument needs at least four entries in the order top-left, top-right, bottom-right,
        // bottom-left, or an ArrayIndexOutOfBoundsException is thrown. Each entry is stored twice
        // as the x and y radius that Path.addRoundRect expects, e.g. {20, 0, 0, 20} becomes {20,
        // 20, 0, 0, 0, 0, 20, 20}.
        this.cornerRadii = new float[8];
        this.cornerRadii[0] = cornerRadii[0];
        this.cornerRadii[1] = cornerRadii[0];
        this.cornerRadii[2] = cornerRadii[1];
        this.cornerRadii[3] = cornerRadii[1];
        this.cornerRadii[4] = cornerRadii[2];
        this.cornerRadii[5] = cornerRadii[2];
        this.cornerRadii[6] = cornerRadii[3];
        this.cornerRadii[7] = cornerRadii[3];
        // A zero radius sends transform down the Path branch that uses cornerRadii.
        this.radius = 0;
    }

    public RoundedCornersTransformation(Context context, float radius) {
        this.bitmapPool = com.bumptech.glide.Glide.get(context).getBitmapPool();
        this.radius = radius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {

    }

    @NonNull
    @Override
    public Resource<Bitmap> transform(@NonNull Context context, @NonNull Resource<Bitmap> resource, int outWidth, int outHeight) {

        Bitmap source = resource.get();

        int height;
        int width;

        // 按输出宽高比计算居中裁剪的区域大小
        if (outWidth > outHeight) {
            // Wider output keeps the full source width and takes a height in the output ratio,
            // e.g. a 1000x800 source and 400x200 output give 1000x500. If that height exceeds the
            // source, as with a 1000x300 source, height becomes 300 and width 300 * 2 = 600.
            float scaleHeight = (float) outHeight/outWidth;
            width = source.getWidth();
            height = (int) (source.getWidth() * scaleHeight);
            if (height > source.getHeight()) {
                height = source.getHeight();
                width = (int) (source.getHeight() * (outWidth / (float) outHeight));
            }
        } else if (outWidth < outHeight) {
            // Taller output mirrors the case above, e.g. an 800x1000 source and 200x400 output
            // give a 500x1000 crop.
            float scaleWidth = (float) outWidth/outHeight;
            height = source.getHeight();
            width = (int) (source.getHeight() * scaleWidth);
            if (width > source.getWidth()) {
                width = source.getWidth();
                height = (int) (source.getWidth() * (outHeight / (float) outWidth));
            }
        } else {
            // Square output takes the shorter source side for both sides; the center crop follows.
            width = Math.min(source.getWidth(), source.getHeight());
            height = width;
        }

        // Scales the radius from output pixels to crop pixels for this call only.
        float radius = this.radius * ((float) height / outHeight);

        // The result is crop-sized, not outWidth by outHeight, e.g. 1000x500 in the first example,
        // where a radius of 20 at output height 200 becomes 20 * 500 / 200 = 50.
        Bitmap recycled = bitmapPool.get(width, height, Bitmap.Config.ARGB_8888);
        if (recycled == null) {
            recycled = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(recycled);

        // Adds anti-aliasing and bitmap filtering to every draw on this canvas.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // Halving the size difference centers the crop in the source, e.g. a 1000x800 source with
        // a 1000x500 crop gives offsetX 0 and offsetY 150. The shader is then moved up by 150, so
        // source row 150 lands at the top.
        int offsetX = (source.getWidth() - width) / 2;
        int offsetY = (source.getHeight() - height) / 2;

        if (offsetX != 0 || offsetY != 0) {
            Matrix matrix = new Matrix();
            matrix.setTranslate(-offsetX, -offsetY);
            shader.setLocalMatrix(matrix);
        }

        paint.setShader(shader);
        paint.setAntiAlias(true);
        paint.setXfermode(null);

        RectF rectF = new RectF(0f, 0f, canvas.getWidth(), canvas.getHeight());

        // Above zero, the one scaled radius rounds all four corners; otherwise the four radii from
        // the array constructor are used as given, in crop pixels.
        if (radius > 0) {
            canvas.drawRoundRect(rectF, radius, radius, paint);
        } else {
            Path path = new Path();
            path.addRoundRect(rectF, cornerRadii, Path.Direction.CW);
            canvas.clipPath(path);
            canvas.drawPath(path, paint);
        }
        // Wraps the bitmap together with the pool so Glide can return it to the pool when the
        // resource is released.
        return com.bumptech.glide.load.resource.bitmap.BitmapResource.obtain(recycled, this.bitmapPool);
    }
}
