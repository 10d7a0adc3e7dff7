/*
 * Wraps one packed color int as either a ColorDrawable or a single-color ColorStateList.
 * DoNotInline keeps each call in its own method.
 */
package fuck;

import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;

import androidx.annotation.DoNotInline;

public class ColorFactory {

    @DoNotInline
    public static ColorDrawable drawableOf(int colorValue) {
        return new ColorDrawable(colorValue);
    }

    @DoNotInline
    public static ColorStateList colorStateListOf(int colorValue) {
        return ColorStateList.valueOf(colorValue);
    }

}
