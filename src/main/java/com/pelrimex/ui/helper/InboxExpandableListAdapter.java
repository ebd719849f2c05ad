/*
 * Replaces the title-to-children map with a list of child lists indexed by group position, passing
 * null for the base map. The base getChildrenCount and getChild reach these lists through the
 * overridden childrenOf. It also fills a second text line on each group row.
 */
package com.pelrimex.ui.helper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelrimex.ui.R;

import java.util.List;

/**
 * Shows inbox messages: one group per message title, with the message texts as its children.
 * The three lists are indexed by group position. The second line of a group row (for example
 * "date, time") is shown only when a secondary list is given; it may be null.
 */
public class InboxExpandableListAdapter extends ExpandableListAdapter {

	private final List<String> groupsSecondary;
	private final List<List<String>> children;

	public InboxExpandableListAdapter(Context context, List<String> groups, List<String> groupsSecondary,
			List<List<String>> children) {
		super(context, groups, null);
		this.groupsSecondary = groupsSecondary;
		this.children = children;
	}

	@Override
	protected List<String> childrenOf(int groupPosition) {
		// A null entry means no children; children needs an entry for every group, or get throws.
		return children.get(groupPosition);
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		View view = super.getGroupView(groupPosition, isExpanded, convertView, parent);
		TextView secondary = (TextView) view.findViewById(R.id.data_secondary);
		// Visibility is set both ways every time, because convertView may be a recycled row left
		// in the other state.
		if (groupsSecondary != null && groupPosition < groupsSecondary.size()) {
			secondary.setText(groupsSecondary.get(groupPosition));
			secondary.setVisibility(View.VISIBLE);
		} else {
			secondary.setVisibility(View.GONE);
		}
		return view;
	}
}
