/*
 * Backs a sectioned list of charge records: each row shows the record's date, price, payment way
 * and status, and the first row of each section also shows that record's title as a header.
 * Whether a row is a header comes from the SectionIndexer methods, which read each record's
 * section number from the shared details list, so the rows of one section are expected to sit next
 * to each other.
 */
package com.company.lepay.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.company.lepay.R;
import com.company.lepay.model.entity.ChargeDetail;
import com.company.lepay.util.FormatUtils;

import java.util.ArrayList;
import java.util.List;

public class ChargeDetailAdapter extends BaseAdapter implements SectionIndexer {

	private List<ChargeDetail> details = null;
	private Context context;
	private int mode;

	public ChargeDetailAdapter(Context context) {
		this.context = context;
		details = new ArrayList<>();
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	/**
	 * Returns the backing list itself, so records added to it are what getCount and getView read.
	 */
	public List<ChargeDetail> getDetails() {
		return details;
	}

	@Override
	public int getCount() {
		return details.size();
	}

	@Override
	public Object getItem(int position) {
		return details.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChargeDetail chargeDetail = details.get(position);
		ChargeDetailViewHolder holder;
		if(convertView == null) {
			holder = new ChargeDetailViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_charge_detail, null);
			holder.titleText = convertView.findViewById(R.id.tv_title);
			holder.priceText = convertView.findViewById(R.id.tv_price);
			holder.dateText = convertView.findViewById(R.id.tv_date);
			holder.wayText = convertView.findViewById(R.id.tv_way);
			holder.statusText = convertView.findViewById(R.id.tv_status);
			convertView.setTag(holder);
		} else {
			holder = (ChargeDetailViewHolder) convertView.getTag();
		}

		// A row is a header only when it is the first index that carries its section: with
		// sections [0, 0, 1], rows 0 and 2 show the title and row 1 hides it. Each check scans the
		// list from the start.
		if(position == getPositionForSection(getSectionForPosition(position))) {
			holder.titleText.setVisibility(View.VISIBLE);
			holder.titleText.setText(chargeDetail.getTitle());
		} else {
			holder.titleText.setVisibility(View.GONE);
		}

		String dateString;
		try {
			// getDate is in seconds; multiplying by the long literal converts it to milliseconds
			// in long arithmetic. If formatting throws, the row shows a fixed placeholder text
			// instead.
			dateString = FormatUtils.formatDateTime(chargeDetail.getDate() * 1000L);
		} catch (Exception e) {
			dateString = "未知";
			e.printStackTrace();
		}
		holder.dateText.setText(dateString);

		holder.priceText.setText(FormatUtils.formatCurrency(chargeDetail.getPrice()));
		holder.wayText.setText(TextUtils.isEmpty(chargeDetail.getWay()) ? "未知" : chargeDetail.getWay());
		holder.statusText.setText(chargeDetail.getStatus());

		return convertView;
	}

	@Override
	public Object[] getSections() {
		return new Object[0];
	}

	@Override
	public int getPositionForSection(int section) {
		for(int i = 0; i < getCount(); i++) {
			if(details.get(i).getSection() == section) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public int getSectionForPosition(int position) {
		return details.get(position).getSection();
	}

	final static class ChargeDetailViewHolder {
		TextView titleText;
		TextView priceText;
		TextView dateText;
		TextView wayText;
		TextView statusText;
	}
}
