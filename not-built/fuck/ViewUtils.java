/*
 * Static helpers for Android views: layout direction, mapping integer codes to PorterDuff modes,
 * showing the keyboard, global layout listeners, inset helpers, and padding views by system window
 * insets. The inset path runs from applyInsets to applyWindowInsetsPadding, which reads three
 * boolean style attributes. It then goes to setInsetsListener, which records the view's padding
 * once and installs a ViewSupport listener that gives an InsetsListener a fresh copy on each
 * dispatch. Finally runWhenAttached requests insets now or on the first attach.
 */
package fuck;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

@RestrictedTo(RestrictedTo.Scope.LIBRARY_GROUP)
public class ViewUtils
{

    public static boolean isLayoutRtl(View view)
    {
        // A direction of 1 is View.LAYOUT_DIRECTION_RTL.
        return ViewSupport.getLayoutDirection(view) == 1;
    }

    public static PorterDuff.Mode toPorterDuffMode(int value, PorterDuff.Mode mode)
    {
        // Codes 3, 5 and 9 are handled by the outer switch, and 14 to 16 by the inner one in its
        // default branch. Any other code returns the given mode, so 15 gives SCREEN and 7 gives
        // mode back.
        switch(value)
        {
        case 3:
            return android.graphics.PorterDuff.Mode.SRC_OVER;

        default:
            switch(value)
            {
            case 14:
                return android.graphics.PorterDuff.Mode.MULTIPLY;

            case 15:
                return android.graphics.PorterDuff.Mode.SCREEN;

            case 16:
                return android.graphics.PorterDuff.Mode.ADD;
            }
            return mode;
        case 5:
            return android.graphics.PorterDuff.Mode.SRC_IN;

        case 9:
            return android.graphics.PorterDuff.Mode.SRC_ATOP;
        }
    }

    @MaybeNull
    public static InsetsHelper createInsetsHelper(@MaybeNull View view)
    {
        // A null view yields null, and resolveInsetsHelper relies on this when no content root is
        // found.
        if(view == null)
            return null;
        if(android.os.Build.VERSION.SDK_INT >= 18)
            return new InsetsHelperApi18(view);
        else
            return InsetsHelperApi14.create(view);
    }

    public static void applyInsets(@NeverNull View view, @MaybeNull AttributeSet attributeset, int defStyleAttr, int defStyleRes)
    {
        // Passing no listener means only the attribute-driven padding is applied.
        applyWindowInsetsPadding(view, attributeset, defStyleAttr, defStyleRes, null);
    }

    @MaybeNull
    public static InsetsHelper resolveInsetsHelper(@NeverNull View view)
    {
        ViewGroup viewgroup = findContentRoot(view);
        return createInsetsHelper(viewgroup);
    }

    public static void focusAndShowKeyboard(@NeverNull final View view)
    {
        view.requestFocus();
        // Showing the keyboard is posted to the view's message queue, so it runs after the focus
        // request rather than in the same call.
        view.post(new Runnable() {

            @Override
            public void run()
            {
                ((InputMethodManager)view.getContext().getSystemService("input_method")).showSoftInput(view, 1);
            }
        });
    }

    public static void removeLayoutListener(@NeverNull ViewTreeObserver viewtreeobserver, @NeverNull android.view.ViewTreeObserver.OnGlobalLayoutListener ongloballayoutlistener)
    {
        // removeOnGlobalLayoutListener exists from API 16; older releases only have
        // removeGlobalOnLayoutListener.
        if(android.os.Build.VERSION.SDK_INT >= 16)
            viewtreeobserver.removeOnGlobalLayoutListener(ongloballayoutlistener);
        else
            viewtreeobserver.removeGlobalOnLayoutListener(ongloballayoutlistener);
    }

    public static void removeLayoutListenerSafely(@MaybeNull View view, @NeverNull android.view.ViewTreeObserver.OnGlobalLayoutListener ongloballayoutlistener)
    {
        if(view != null)
            removeLayoutListener(view.getViewTreeObserver(), ongloballayoutlistener);
    }

    public static void runWhenAttached(@NeverNull final View view)
    {
        if(ViewSupport.isAttachedToWindow(view))
            ViewSupport.requestApplyInsets(view);
        else
            view.addOnAttachStateChangeListener(new android.view.View.OnAttachStateChangeListener() {

                @Override
                public void onViewAttachedToWindow(@NeverNull View view1)
                {
                    // The listener removes itself, so insets are requested on the first attach
                    // only.
                    view1.removeOnAttachStateChangeListener(this);
                    ViewSupport.requestApplyInsets(view1);
                }

                @Override
                public void onViewDetachedFromWindow(View view1)
                {
                }
            });
    }

    // Returns the content container of the view's window, or the root view itself when it is another group.
    @MaybeNull
    public static ViewGroup findContentRoot(@MaybeNull View view)
    {
        if(view == null)
            return null;
        View rootView = view.getRootView();
        ViewGroup content = (ViewGroup)rootView.findViewById(android.R.id.content);
        // Falls back to the root view when no android.R.id.content is found, unless the view is
        // its own root. A lone view with no parent therefore yields null.
        if(content != null)
            return content;
        if(rootView != view && rootView instanceof ViewGroup)
            return (ViewGroup)rootView;
        return null;
    }

    public static void setInsetsListener(@NeverNull View view, @NeverNull final InsetsListener listener)
    {
        // Padding is captured once, when the listener is installed, and is stored as start and end
        // rather than left and right.
        final PaddingInsets paddings = new PaddingInsets(ViewSupport.getPaddingStart(view), view.getPaddingTop(), ViewSupport.getPaddingEnd(view), view.getPaddingBottom());
        ViewSupport.setOnApplyWindowInsetsListener(view, new ApplyInsetsListener() {

            // Each pass starts from a copy of the original padding so insets do not add up.
            @Override
            public SystemInsets onApplyWindowInsets(View view1, SystemInsets insets)
            {
                return listener.onApplyInsets(view1, insets, new PaddingInsets(paddings));
            }
        });
        // Requests insets so the listener runs even when insets were dispatched before it was set.
        runWhenAttached(view);
    }

    public static float sumAncestorTranslations(@NeverNull View view)
    {
        float f = 0.0F;
        ViewParent viewparent;
        // Adds the elevation of each ancestor that is a View and stops at the first parent that is
        // not, such as the view root. Parents with elevations 2 and 4 give 6.
        for(viewparent = view.getParent(); viewparent instanceof View; viewparent = viewparent.getParent())
            f += ViewSupport.getElevation((View)viewparent);

        return f;
    }

    public static float dpToPx(@NeverNull Context context, @DimensionUnit(unit=0) int dp)
    {
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so 16 dp on a display with density 2.0 gives 32.0
        // pixels.
        return TypedValue.applyDimension(1, dp, context.getResources().getDisplayMetrics());
    }

    public static void addLayoutListener(@MaybeNull View view, @NeverNull android.view.ViewTreeObserver.OnGlobalLayoutListener ongloballayoutlistener)
    {
        if(view != null)
            view.getViewTreeObserver().addOnGlobalLayoutListener(ongloballayoutlistener);
    }

    public static void applyWindowInsetsPadding(@NeverNull final View view, @MaybeNull final AttributeSet attrs, int defStyleAttr, int defStyleRes, @MaybeNull final InsetsListener enableDisableStates)
    {
        TypedArray typedarray = view.getContext().obtainStyledAttributes(attrs, R.styleable.Insets, defStyleAttr, defStyleRes);
        boolean flag = typedarray.getBoolean(R.styleable.Insets_paddingBottomSystemWindowInsets, false);
        final boolean applyLeft = typedarray.getBoolean(R.styleable.Insets_paddingLeftSystemWindowInsets, false);
        final boolean applyRight = typedarray.getBoolean(R.styleable.Insets_paddingRightSystemWindowInsets, false);
        // The three flags are copied out before recycle, since the typed array must not be read
        // afterwards. Top padding has no attribute and is never changed.
        typedarray.recycle();
        final boolean applyBottom = flag;
        setInsetsListener(view, new InsetsListener() {

            @Override
            @NeverNull
            public SystemInsets onApplyInsets(View view1, @NeverNull SystemInsets insets, @NeverNull PaddingInsets paddinginsets)
            {
                if(applyBottom)
                    paddinginsets.bottom = paddinginsets.bottom + insets.getSystemWindowInsetBottom();
                boolean flag = ViewUtils.isLayoutRtl(view1);
                // Left and right insets are physical sides, so in right-to-left layouts the left
                // inset goes to end and the right inset to start. In left-to-right, a left inset
                // of 24 on start padding 8 gives start 32.
                if(applyLeft)
                {
                    if(flag)
                    {
                        paddinginsets.end = paddinginsets.end + insets.getSystemWindowInsetLeft();
                    } else
                    {
                        paddinginsets.start = paddinginsets.start + insets.getSystemWindowInsetLeft();
                    }
                }
                if(applyRight)
                {
                    if(flag)
                    {
                        paddinginsets.start = paddinginsets.start + insets.getSystemWindowInsetRight();
                    } else
                    {
                        paddinginsets.end = paddinginsets.end + insets.getSystemWindowInsetRight();
                    }
                }
                paddinginsets.applyTo(view1);
                // The optional listener sees the padding already applied and may replace the
                // insets returned from the dispatch.
                if(enableDisableStates != null)
                    insets = enableDisableStates.onApplyInsets(view1, insets, paddinginsets);
                return insets;
            }
        });
    }

    /**
     * Mutable relative padding. The copy constructor gives each dispatch its own instance, so
     * changes never reach the captured original.
     */
    public static class PaddingInsets
    {

        public int bottom;
        public int end;
        public int start;
        public int top;

        public void applyTo(View view)
        {
            ViewSupport.setPaddingRelative(view, start, top, end, bottom);
        }

        public PaddingInsets(int start, int top, int end, int bottom)
        {
            this.start = start;
            this.top = top;
            this.end = end;
            this.bottom = bottom;
        }

        public PaddingInsets(@NeverNull PaddingInsets paddinginsets)
        {
            start = paddinginsets.start;
            top = paddinginsets.top;
            end = paddinginsets.end;
            bottom = paddinginsets.bottom;
        }
    }

    public static interface InsetsListener
    {

        /**
         * Receives a PaddingInsets copy that it may change and apply; its return value is passed
         * back as the dispatch result.
         */
        SystemInsets onApplyInsets(View view, SystemInsets insets, PaddingInsets paddinginsets);
    }

}
