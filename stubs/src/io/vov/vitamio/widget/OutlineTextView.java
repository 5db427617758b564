package io.vov.vitamio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Stand-in for the Vitamio player library's io.vov.vitamio.widget.OutlineTextView, which no
 * registry serves: a plain TextView, drawn without the outline.
 */
public class OutlineTextView extends TextView {

	public OutlineTextView(Context context) {
		super(context);
	}

	public OutlineTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
