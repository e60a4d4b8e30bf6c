// Stand-in for glide-transformations 2.x (jp.wasabeef, Glide 3): crops the centre square of the image.
package jp.wasabeef.glide.transformations;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

public class CropSquareTransformation extends BitmapTransformation {

    public CropSquareTransformation(Context context) {
        super(context);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
        Bitmap reuse = pool.get(size, size, Bitmap.Config.ARGB_8888);
        Bitmap result = TransformationUtils.centerCrop(reuse, toTransform, size, size);
        if (reuse != null && reuse != result) {
            pool.put(reuse);
        }
        return result;
    }

    @Override
    public String getId() {
        return getClass().getName();
    }
}
