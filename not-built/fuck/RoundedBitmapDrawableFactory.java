package fuck;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Build;
import android.util.Log;

import java.io.InputStream;

/**
 * Utility class to create {@link RoundedBitmapDrawable} instances from streams, files and bitmaps.
 */
public final class RoundedBitmapDrawableFactory {
    public static final String TAG = "RoundedBitmapDrawableFa";

    /**
     * Creates an {@link RoundedBitmapDrawable} from an input stream.
     *
     * @param res Resources used for density scaling.
     * @param is The input stream that holds the bitmap data.
     * @return A new {@link RoundedBitmapDrawable}; a warning is logged if the image could not be decoded.
     */
    @NonNull
    public static RoundedBitmapDrawable createFromStream(@NonNull Resources res, @NonNull InputStream is) {
        // BitmapFactory returns null when the data cannot be decoded; a drawable is still built,
        // and the null bitmap check below is how failure shows.
        Bitmap bitmap = BitmapFactory.decodeStream(is);
        final RoundedBitmapDrawable drawable = create(res, bitmap);

        if (drawable.getBitmap() == null) {
            // The stream is logged through its toString, not its contents.
            Log.w(TAG, "RoundedBitmapDrawable cannot decode " + is);
        }

        return drawable;
    }

    /**
     * Creates an {@link RoundedBitmapDrawable} from a file path.
     *
     * @param res Resources used for density scaling.
     * @param filepath A path to a file that contains a bitmap image.
     * @return A new {@link RoundedBitmapDrawable}; a warning is logged if the image could not be decoded.
     */
    @NonNull
    public static RoundedBitmapDrawable createFromFile(@NonNull Resources res, @NonNull String filepath) {
        Bitmap bitmap = BitmapFactory.decodeFile(filepath);
        final RoundedBitmapDrawable drawable = create(res, bitmap);

        if (drawable.getBitmap() == null) {
            Log.w(TAG, "RoundedBitmapDrawable cannot decode " + filepath);
        }

        return drawable;
    }

    /**
     * Creates a {@link RoundedBitmapDrawable}, using the specified bitmap as content.
     *
     * @param res Resources used for density scaling.
     * @param bitmap The bitmap to use as content for the rounded drawable.
     * @return A new {@link RoundedBitmapDrawable}.
     */
    @NonNull
    public static RoundedBitmapDrawable create(@NonNull Resources res, @Nullable Bitmap bitmap) {
        // API 21 and later use RoundedBitmapDrawableApi21; older versions use the legacy subclass
        // below.
        if (Build.VERSION.SDK_INT >= 21) {
            return new RoundedBitmapDrawableApi21(res, bitmap);
        } else {
            return new LegacyRoundedBitmapDrawable(res, bitmap);
        }
    }

    public static class LegacyRoundedBitmapDrawable extends RoundedBitmapDrawable {
        public LegacyRoundedBitmapDrawable(Resources res, Bitmap bitmap) {
            super(res, bitmap);
        }

        @Override
        public boolean isMipMapped() {
            // A drawable without a bitmap reports false instead of failing.
            return bitmap != null && BitmapHelper.hasMipMap(bitmap);
        }

        @Override
        public void setMipMap(boolean mipMap) {
            // Without a bitmap this does nothing, and nothing is invalidated.
            if (bitmap != null) {
                BitmapHelper.setHasMipMap(bitmap, mipMap);
                invalidateSelf();
            }
        }

        @Override
        public void computeLayout(int width, int height, int scaling, Rect padding, Rect outRect) {
            GravityHelper.apply(width, height, scaling, padding, outRect,
                    0);
        }
    }
}
