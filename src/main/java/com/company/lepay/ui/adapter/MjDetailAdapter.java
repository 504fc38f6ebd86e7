/*
 * Backs a list of access records in which consecutive records that share a title form a group: the
 * first row of a group shows the title, and each row except the group's last shows a connecting
 * line. Each row also shows a reformatted time, an in-or-out marker chosen from the record's
 * tname, a coloured status and the dname text. The SectionIndexer methods look records up by their
 * section number.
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
import com.company.lepay.model.entity.MjDetail;
import com.company.lepay.util.FormatUtils;
import com.company.lepay.util.ThemeColors;

import java.util.ArrayList;
import java.util.List;

public class MjDetailAdapter extends BaseAdapter implements SectionIndexer {
	private List<MjDetail> details = null;
	private Context context;

	public MjDetailAdapter(Context context) {
		this.context = context;
		details = new ArrayList<>();
	}

	/**
	 * Returns the backing list itself, so callers fill or clear it directly.
	 */
	public List<MjDetail> getDetails() {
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
		MjDetail mjDetail = details.get(position);
		MjDetailViewHolder holder;
		if(convertView == null) {
			holder = new MjDetailViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_mj_detail, null);
			holder.titleText = convertView.findViewById(R.id.tv_title);
			holder.teacherText = convertView.findViewById(R.id.tv_tname);
			holder.timeText = convertView.findViewById(R.id.tv_time);
			holder.departmentText = convertView.findViewById(R.id.tv_dname);
			holder.timeTipsText = convertView.findViewById(R.id.tv_time_tips);
			holder.lineView = convertView.findViewById(R.id.v_line);
			holder.stateText = convertView.findViewById(R.id.tv_state);
			convertView.setTag(holder);
		} else {
			holder = (MjDetailViewHolder) convertView.getTag();
		}

		// Compares with the previous row's title, so records join a group only when they are
		// adjacent: titles A, A, B, A show the header on rows 0, 2 and 3.
		if(position == 0 || !TextUtils.equals(mjDetail.getTitle(),
			details.get(position - 1).getTitle())) {
			holder.titleText.setVisibility(View.VISIBLE);
			holder.titleText.setText(mjDetail.getTitle());
		} else {
			holder.titleText.setVisibility(View.GONE);
		}

		// The line links a row to the next row of the same group. The group's last row, and the
		// list's last row, use INVISIBLE, which keeps the line's space in the layout rather than
		// collapsing it as GONE would.
		if(position != getCount() - 1 && TextUtils.equals(mjDetail.getTitle(),
			details.get(position + 1).getTitle())) {
			holder.lineView.setVisibility(View.VISIBLE);
		} else {
			holder.lineView.setVisibility(View.INVISIBLE);
		}

		try {
			// The time string is parsed and reprinted as a time only; if parsing or formatting
			// throws, the raw string is shown.
			holder.timeText.setText(FormatUtils.formatTime(FormatUtils.parseDateTime(mjDetail.getTime())));
		} catch (Exception e) {
			holder.timeText.setText(mjDetail.getTime());
		}

		// A tname containing either of the checked characters gets the first tips label and
		// marker; any other tname, including null, gets the second pair.
		if(mjDetail.getTname() != null && (mjDetail.getTname().contains("进") || mjDetail.getTname().contains("入"))) {
			holder.timeTipsText.setText("进校时间");
			holder.teacherText.setText("进");
		} else {
			holder.timeTipsText.setText("出校时间");
			holder.teacherText.setText("出");
		}

		// Any other status, including none, is shown as it is in the secondary text colour, so a
		// recycled row does not keep the previous row's state.
		if(TextUtils.equals(mjDetail.getStatus(), "正常")) {
			holder.stateText.setText("正常");
			holder.stateText.setTextColor(context.getResources().getColor(R.color.blue_light));
		} else if(TextUtils.equals(mjDetail.getStatus(), "异常")) {
			holder.stateText.setText("异常");
			holder.stateText.setTextColor(context.getResources().getColor(R.color.red_light));
		} else {
			holder.stateText.setText(mjDetail.getStatus());
			holder.stateText.setTextColor(ThemeColors.getColor(context, android.R.attr.textColorSecondary));
		}

		holder.departmentText.setText(mjDetail.getDname());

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

	final static class MjDetailViewHolder {
		TextView titleText;
		TextView teacherText;
		TextView timeText;
		TextView departmentText;
		TextView timeTipsText;
		TextView stateText;
		View lineView;
	}
}
