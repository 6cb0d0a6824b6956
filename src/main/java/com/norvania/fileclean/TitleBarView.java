package com.norvania.fileclean;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Title bar container of the file screens; its children (back button, title) come from the layout.
 */
public class TitleBarView extends LinearLayout {

    public TitleBarView(Context context) {
        super(context);
    }

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
