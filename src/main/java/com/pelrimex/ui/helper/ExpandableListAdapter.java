/*
 * Backs an ExpandableListView with a list of titles and a map from title to child texts. Every
 * child lookup goes through childrenOf, which subclasses override to change where children come
 * from. Ids are plain positions and hasStableIds is false. Both row views recycle convertView and
 * inflate group_item or child_item only when none is given.
 */
package com.pelrimex.ui.helper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.pelrimex.ui.R;

import java.util.List;
import java.util.Map;

/**
 * Shows each group title with the child texts stored under that title in the map. A title with
 * no (or a null) child list has no children.
 */
public class ExpandableListAdapter extends BaseExpandableListAdapter {

	private final LayoutInflater layoutInflater;
	private final List<String> groups;
	private final Map<String, List<String>> children;

	public ExpandableListAdapter(Context context, List<String> groups, Map<String, List<String>> children) {
		layoutInflater = LayoutInflater.from(context);
		this.groups = groups;
		this.children = children;
	}

	/**
	 * Child texts of a group, or null when it has none.
	 */
	protected List<String> childrenOf(int groupPosition) {
		// Looks up by title, so duplicate titles share one child list; a title that is not in the
		// map gives null.
		return children.get(groups.get(groupPosition));
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		List<String> list = childrenOf(groupPosition);
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return childrenOf(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids restart at 0 in each group; since hasStableIds returns false, the list does
		// not rely on them across data changes.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// attachToRoot is false because the list adds the returned view itself, while parent
			// still supplies its layout params.
			convertView = layoutInflater.inflate(R.layout.group_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.data)).setText(groups.get(groupPosition));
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
