/*
 * Lists question categories through a BasicAdapter, showing each category's name, its question
 * count and an add button. The button's look follows the item's isChoose flag. Tapping a button
 * not yet marked as added calls the activity's add method with the item's add number and the type
 * given at construction. The item list itself comes from BasicAdapter.
 */
package com.fentano.fentano.user.adapters;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentano.fentano.user.R;
import com.fentano.fentano.user.activity.issue.Again_ChooseIssueType4Activity;
import com.fentano.fentano.user.bean.AskConfigs;

import java.util.List;

public class Again_ChooseType4_Adapter extends BasicAdapter<AskConfigs.AskConfigsFields> {
	private Again_ChooseIssueType4Activity context;
	/**
	 * Passed unchanged to the activity on every add tap.
	 */
	private int type;

	public Again_ChooseType4_Adapter(Again_ChooseIssueType4Activity context, List<AskConfigs.AskConfigsFields> list, int type) {
		super(list);
		this.context = context;
		this.type = type;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A new row has its views looked up once and stored in the tag, and a recycled row reuses
		// that holder.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_issue_choosetype4, null);
			viewHolder.item_issue_choosetype4_text = (TextView) convertView.findViewById(R.id.item_issue_choosetype4_text);
			viewHolder.item_issue_choosetype4_num = (TextView) convertView.findViewById(R.id.item_issue_choosetype4_num);
			viewHolder.item_issue_choosetype4_add = (TextView) convertView.findViewById(R.id.item_issue_choosetype4_add);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		final AskConfigs.AskConfigsFields data = list.get(position);
		viewHolder.item_issue_choosetype4_text.setText(data.getName());
		// The count is followed by " questions" (个问题).
		viewHolder.item_issue_choosetype4_num.setText(data.getTopic_num() + "个问题");

		// Only the exact string "1" counts as added. Null or any other value shows the yellow "添加"
		// (Add) button.
		if (data.getIsChoose() != null && data.getIsChoose().equals("1")) {//判断该项是否已被添加
			viewHolder.item_issue_choosetype4_add.setText("已添加");
			viewHolder.item_issue_choosetype4_add.setTextColor(Color.rgb(0x9a, 0x9a, 0x9a));
			viewHolder.item_issue_choosetype4_add.setBackgroundResource(R.mipmap.choose_type_dark);
		} else {
			viewHolder.item_issue_choosetype4_add.setText("添加");
			viewHolder.item_issue_choosetype4_add.setTextColor(Color.rgb(0x35, 0x35, 0x35));
			viewHolder.item_issue_choosetype4_add.setBackgroundResource(R.mipmap.choose_type_yellow);
		}

		// Captured for the click handler, which checks the button's current text rather than the
		// item's flag.
		final ViewHolder finalViewHolder = viewHolder;
		viewHolder.item_issue_choosetype4_add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Taps on a grey "已添加" (Added) button are ignored; only the "添加" text triggers an
				// add.
				if (finalViewHolder.item_issue_choosetype4_add.getText().toString().trim().equals("添加")) {
					context.add(data.getAddNum(), type);
				}
			}
		});
		return convertView;
	}

	/**
	 * Plain holder stored as the row's tag.
	 */
	class ViewHolder {
		TextView item_issue_choosetype4_text;//法律类型名称
		TextView item_issue_choosetype4_num;//多少个问题
		TextView item_issue_choosetype4_add;//添加按钮
	}
}
