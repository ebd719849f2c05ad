package com.pelrimex.ui.helper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.pelrimex.ui.R;

import java.util.List;

/**
 * Shows inbox messages: one group per message title, with the message texts as its children.
 * The three lists are indexed by group position. The second line of a group row (for example
 * "date, time") is shown only when a secondary list is given; it may be null.
 */
public class InboxExpandableListAdapter extends BaseExpandableListAdapter {

	private final LayoutInflater layoutInflater;
	private final List<String> groups;
	private final List<String> groupsSecondary;
	private final List<List<String>> children;

	public InboxExpandableListAdapter(Context context, List<String> groups, List<String> groupsSecondary,
			List<List<String>> children) {
		layoutInflater = LayoutInflater.from(context);
		this.groups = groups;
		this.groupsSecondary = groupsSecondary;
		this.children = children;
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		List<String> list = children.get(groupPosition);
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return children.get(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.group_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.data)).setText(groups.get(groupPosition));
		TextView secondary = (TextView) convertView.findViewById(R.id.data_secondary);
		if (groupsSecondary != null && groupPosition < groupsSecondary.size()) {
			secondary.setText(groupsSecondary.get(groupPosition));
			secondary.setVisibility(View.VISIBLE);
		} else {
			secondary.setVisibility(View.GONE);
		}
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.child_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.data)).setText((String) getChild(groupPosition, childPosition));
		return convertView;
	}

	/**
	 * Children must be selectable, or the list does not report child clicks.
	 */
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
