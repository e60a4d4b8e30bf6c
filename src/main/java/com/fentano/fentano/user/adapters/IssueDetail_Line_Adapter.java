/*
 * Shows a list of strings in a RecyclerView for IssueDetailActivity, one TextView row per string.
 * Rows are inflated from item_issue_detail_line, and each ViewHolder binds its text view through
 * ButterKnife when it is created.
 */
package com.fentano.fentano.user.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fentano.fentano.user.R;
import com.fentano.fentano.user.activity.issue.IssueDetailActivity;

import java.util.List;

public class IssueDetail_Line_Adapter extends RecyclerView.Adapter<IssueDetail_Line_Adapter.ViewHolder> {

    private LayoutInflater mInflater;
    /**
     * Held by reference, so its current size is the item count and each position maps straight to
     * one string.
     */
    private List<String> currentType;
    private IssueDetailActivity context;

    public IssueDetail_Line_Adapter(IssueDetailActivity context, List<String> list) {
        mInflater = LayoutInflater.from(context);
        currentType = list;
        this.context = context;
    }

    @Override
    public IssueDetail_Line_Adapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {


        // 加载布局
        View view = mInflater.inflate(R.layout.item_issue_detail_line, viewGroup, false);

        return new IssueDetail_Line_Adapter.ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return currentType.size();
    }

    @Override
    public void onBindViewHolder(IssueDetail_Line_Adapter.ViewHolder viewHolder, int position) {

        String s = currentType.get(position);
        viewHolder.tv_item_issueDetail_text.setText(s);

    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_item_issueDetail_text)
        TextView tv_item_issueDetail_text;

        public ViewHolder(View view) {
            super(view);
            // Fills tv_item_issueDetail_text from the row view; without this bind the field would
            // stay null when onBindViewHolder sets text.
            ButterKnife.bind(this, view);

        }
    }
}
