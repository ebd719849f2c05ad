/*
 * Lets the base ArrayAdapter build and recycle each row, for both the closed spinner and its
 * dropdown. It then sets the row's left compound drawable from imageIds at the same position,
 * replacing any image left on a recycled row.
 */
package com.pelrimex.ui.helper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * Array adapter whose rows show an image (a country flag) left of the name. names[i] and
 * imageIds[i] belong to the same row; an image id of 0 shows no image. The row layout must be a
 * single TextView, e.g. android.R.layout.simple_spinner_item.
 */
public class EnhancedArrayAdapter extends ArrayAdapter<String> {

	private final int[] imageIds;

	public EnhancedArrayAdapter(Context context, int resource, String[] names, int[] imageIds) {
		super(context, resource, names);
		// Kept unchecked: imageIds must be at least as long as names, or rows past its end throw.
		this.imageIds = imageIds;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return setImage((TextView) super.getView(position, convertView, parent), position);
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return setImage((TextView) super.getDropDownView(position, convertView, parent), position);
	}

	/**
	 * Puts the row's image left of its text.
	 */
	private TextView setImage(TextView row, int position) {
		row.setCompoundDrawablesWithIntrinsicBounds(imageIds[position], 0, 0, 0);
		// Reuses the row's left padding as the gap between image and text.
		row.setCompoundDrawablePadding(row.getPaddingLeft());
		return row;
	}
}
