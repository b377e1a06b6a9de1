/*
 * Plain text view with only the XML-inflation constructor, so it is made from a layout rather than
 * in code.
 */
package cn.com.jalnenor.azdome.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A settings row's text, with any compound image the layout gives it.
 */
public class TextImageView extends TextView {

    public TextImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
