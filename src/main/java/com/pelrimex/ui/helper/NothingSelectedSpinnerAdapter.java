/*
 * Every position-based call checks for position 0 and otherwise shifts the position down by one
 * before delegating, so the wrapped adapter never sees the extra row. Counts, ids, emptiness and
 * data-change observers all come from the wrapped adapter. Position 0 is answered here: an
 * inflated layout in the closed spinner, a blank view in the drop-down, a null item, id -1 and a
 * disabled state.
 */
package com.pelrimex.ui.helper;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.SpinnerAdapter;

/**
 * Wraps a spinner adapter and puts a "nothing selected" row at position 0, so item i of the
 * wrapped adapter stands at position i + 1. Position 0 has no item (getItem returns null) and is
 * left out of the drop-down list.
 */
public class NothingSelectedSpinnerAdapter implements SpinnerAdapter, ListAdapter {

	private final SpinnerAdapter adapter;
	private final int nothingSelectedLayout;
	private final Context context;
	private final LayoutInflater layoutInflater;

	/**
	 * @param adapter the adapter with the real items
	 * @param nothingSelectedLayout layout of the row shown while position 0 is selected
	 */
	public NothingSelectedSpinnerAdapter(SpinnerAdapter adapter, int nothingSelectedLayout, Context context) {
		this.adapter = adapter;
		this.nothingSelectedLayout = nothingSelectedLayout;
		this.context = context;
		// The inflater is made once and reused for every placeholder row that getView builds.
		layoutInflater = LayoutInflater.from(context);
	}

	/**
	 * One more than the wrapped adapter, or 0 when that has no items.
	 */
	@Override
	public int getCount() {
		int count = adapter.getCount();
		// An empty wrapped adapter gives no rows at all, not a lone placeholder. Three wrapped
		// items give 4 positions, 0 to 3.
		return count == 0 ? 0 : count + 1;
	}

	@Override
	public Object getItem(int position) {
		// Example: position 3 maps to wrapped item 2.
		return position == 0 ? null : adapter.getItem(position - 1);
	}

	@Override
	public long getItemId(int position) {
		// The placeholder reports id -1 and the wrapped adapter is not asked for it.
		return position == 0 ? -1 : adapter.getItemId(position - 1);
	}

	@Override
	public boolean hasStableIds() {
		return adapter.hasStableIds();
	}

	/**
	 * Wrapped rows are always built afresh (null convertView), because a recycled view may be the
	 * "nothing selected" row.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (position == 0) {
			return layoutInflater.inflate(nothingSelectedLayout, parent, false);
		}
		return adapter.getView(position - 1, null, parent);
	}

	/**
	 * Position 0 gets an empty view of no height, so the drop-down shows only the real items.
	 */
	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		if (position == 0) {
			return new View(context);
		}
		return adapter.getDropDownView(position - 1, null, parent);
	}

	@Override
	public int getItemViewType(int position) {
		return 0;
	}

	@Override
	public int getViewTypeCount() {
		return 1;
	}

	@Override
	public boolean isEmpty() {
		return adapter.isEmpty();
	}

	/**
	 * Observers go to the wrapped adapter, so its notifyDataSetChanged refreshes the spinner.
	 */
	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		adapter.registerDataSetObserver(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		adapter.unregisterDataSetObserver(observer);
	}

	@Override
	public boolean areAllItemsEnabled() {
		// Returning false makes the list ask isEnabled for each position, which is how position 0
		// is kept from being picked.
		return false;
	}

	/**
	 * The "nothing selected" row cannot be picked.
	 */
	@Override
	public boolean isEnabled(int position) {
		return position != 0;
	}
}
