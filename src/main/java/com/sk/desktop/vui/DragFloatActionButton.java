/*
 * A Button that adds no behaviour of its own; the two-argument constructor is the one layout
 * inflation calls when XML names this type.
 */
package com.sk.desktop.vui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * The screen's action button; the layout gives its word.
 */
public class DragFloatActionButton extends Button {

    public DragFloatActionButton(Context context) {
        super(context);
    }

    public DragFloatActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
