/*
 * A plain BaseAdapter over a list of string maps: count and items come straight from the list, and
 * ids are positions. getView recycles convertView, inflating list_contact only when none is given,
 * then copies four map values into the row's four TextViews.
 */
package com.pelrimex.ui.helper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelrimex.ui.ContactUsActivity;
import com.pelrimex.ui.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Shows one branch contact per row (layout list_contact). Each map holds the row's texts under
 * the ContactUsActivity keys SN, BRANCHES, LOCATION and CONTACT.
 */
public class LazyAdapter extends BaseAdapter {

	private final LayoutInflater layoutInflater;
	private final ArrayList<HashMap<String, String>> data;

	public LazyAdapter(Context context, ArrayList<HashMap<String, String>> data) {
		layoutInflater = LayoutInflater.from(context);
		// Kept by reference, so changes to the list show after notifyDataSetChanged.
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.list_contact, parent, false);
		}
		// A missing key gives null, which setText shows as empty text.
		HashMap<String, String> row = data.get(position);
		((TextView) convertView.findViewById(R.id.sn1)).setText(row.get(ContactUsActivity.KEY_ID));
		((TextView) convertView.findViewById(R.id.branches1)).setText(row.get(ContactUsActivity.KEY_BRANCHES));
		((TextView) convertView.findViewById(R.id.location1)).setText(row.get(ContactUsActivity.KEY_LOCATION));
		((TextView) convertView.findViewById(R.id.contact1)).setText(row.get(ContactUsActivity.KEY_CONTACT));
		return convertView;
	}
}
