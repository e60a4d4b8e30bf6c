/*
 * Adapts MyCommentBean.RowsBean items to list rows showing title, content and a labelled comment
 * time. It reuses the answer row layout and caches the three TextViews in a ViewHolder kept as the
 * row view's tag.
 */
package com.fentano.fentano.user.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentano.fentano.user.R;
import com.fentano.fentano.user.adapters.BasicAdapter;
import com.fentano.fentano.user.bean.MyCommentBean;
import com.fentano.fentano.user.utils.CommonUtils;

import java.util.List;

public class MyCommentAdapter extends BasicAdapter<MyCommentBean.RowsBean> {

    public MyCommentAdapter(List<MyCommentBean.RowsBean> list) {
        super(list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Uses the same layout as the answer list, so the ids looked up below must match it.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_meanswer_list, null);
            viewHolder.tv_item_issueList_title = (TextView) convertView.findViewById(R.id.tv_item_issueList_title);
            viewHolder.tv_item_issueList_body = (TextView) convertView.findViewById(R.id.tv_item_issueList_body);
            viewHolder.tv_item_issueList_ask = (TextView) convertView.findViewById(R.id.tv_item_issueList_ask);
            convertView.setTag(viewHolder);
        } else {
            // Reused rows skip both the inflation and the id lookups.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        MyCommentBean.RowsBean data = list.get(position);
        viewHolder.tv_item_issueList_title.setText(data.getTitle());
        viewHolder.tv_item_issueList_body.setText(data.getContent());
        // Only this prefix label differs from the answer list; the time still goes through
        // CommonUtils.getDayTime.
        viewHolder.tv_item_issueList_ask.setText("评论于" + CommonUtils.getDayTime(data.getCtime()));
        return convertView;
    }

    class ViewHolder {
        TextView tv_item_issueList_title;
        TextView tv_item_issueList_body;
        TextView tv_item_issueList_ask;
    }
}
