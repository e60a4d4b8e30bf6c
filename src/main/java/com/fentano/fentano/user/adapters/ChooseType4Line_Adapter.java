/*
 * Renders the selected-type slots for ChooseIssueType4Activity. currentType decides both how many
 * slots there are and what each shows. A non-negative entry indexes dataList and shows that type's
 * name with a delete icon; a negative entry shows an empty placeholder. Delete taps are forwarded
 * to the activity's delete method with the slot position, and the adapter never changes either
 * list.
 */
package com.fentano.fentano.user.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fentano.fentano.user.R;
import com.fentano.fentano.user.activity.issue.ChooseIssueType4Activity;
import com.fentano.fentano.user.bean.AskConfigs;

import java.util.List;

public class ChooseType4Line_Adapter extends RecyclerView.Adapter<ChooseType4Line_Adapter.ViewHolder> {
	private LayoutInflater mInflater;
	/**
	 * Read on every bind and count; this is the activity's list, not a copy.
	 */
	private List<Integer> currentType;
	private ChooseIssueType4Activity context;
	private List<AskConfigs.AskConfigsFields> dataList;

	public ChooseType4Line_Adapter(ChooseIssueType4Activity context, List<AskConfigs.AskConfigsFields> dataList, List<Integer> currentType) {
		mInflater = LayoutInflater.from(context);
		this.currentType = currentType;
		this.context = context;
		this.dataList = dataList;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		View view = mInflater.inflate(R.layout.item_issue_choose_line, viewGroup, false);
		ViewHolder viewHolder = new ViewHolder(view);
		return viewHolder;
	}

	@Override
	public int getItemCount() {
		return currentType.size();
	}

	@Override
	public void onBindViewHolder(ViewHolder viewHolder, final int position) {
		int fatherPosition = currentType.get(position);//该位置对应的类型下标，小于0表示空位
		// Example: with currentType [0, 3, -1], the first two slots show the names at dataList
		// positions 0 and 3, and the third is a placeholder.
		if (fatherPosition >= 0) {
			String currentTypeName = dataList.get(fatherPosition).getName();
			viewHolder.tv_item_issueChoose4_text.setText("" + currentTypeName);
			viewHolder.iv_item_issueChoose4_x.setVisibility(View.VISIBLE);
			// Both branches set text, icon visibility and background so a reused holder keeps
			// nothing from its earlier slot.
			viewHolder.ll_item_issueChoose4_all.setBackgroundResource(R.drawable.rect_radius_dark);
		} else {
			viewHolder.tv_item_issueChoose4_text.setText("");
			viewHolder.iv_item_issueChoose4_x.setVisibility(View.GONE);
			viewHolder.ll_item_issueChoose4_all.setBackgroundResource(R.mipmap.choose_type_line);
		}
		// A fresh listener per bind keeps the captured position in step with the recycled holder.
		// The icon is hidden for placeholders, so only filled slots can be deleted.
		viewHolder.iv_item_issueChoose4_x.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				context.delete(position);
			}
		});
	}

	/**
	 * Holder whose three views ButterKnife fills when it is constructed.
	 */
	public class ViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.ll_item_issueChoose4_all)
		LinearLayout ll_item_issueChoose4_all;
		@BindView(R.id.tv_item_issueChoose4_text)
		TextView tv_item_issueChoose4_text;
		@BindView(R.id.iv_item_issueChoose4_x)
		ImageView iv_item_issueChoose4_x;

		public ViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}

	}
}
