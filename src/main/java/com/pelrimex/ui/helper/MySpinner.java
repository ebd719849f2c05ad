/*
 * Adds no behavior of its own; with only the attribute constructor, it can be created from a
 * layout but not by new MySpinner(context).
 */
package com.pelrimex.ui.helper;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

/**
 * Spinner that layouts declare by class name; screens look it up by id and cast to it.
 */
public class MySpinner extends Spinner {

	/**
	 * Called by the layout inflater with the attributes written in the layout.
	 */
	public MySpinner(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
