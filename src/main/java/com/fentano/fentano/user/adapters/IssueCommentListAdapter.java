/*
 * Binds each comment of a CommentList to a row view for a list on CommentListActivity, reusing
 * recycled rows through a ViewHolder kept as the row's tag. Each row shows the avatar, the author
 * name, the content and the first ten characters of the creation time. Its reply button opens
 * IssueAddCommentActivity for a result, carrying that comment's thread, owner, author and reply
 * identifiers.
 */
package com.fentano.fentano.user.adapters;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentano.frame.utils.GlideUtil;
import com.fentano.fentano.user.R;
import com.fentano.fentano.user.activity.issue.CommentListActivity;
import com.fentano.fentano.user.activity.issue.IssueAddCommentActivity;
import com.fentano.fentano.user.bean.CommentList;

import java.util.List;

public class IssueCommentListAdapter extends BasicAdapter<CommentList.CommentBean> {

    private Context context;

    /**
     * The context is stored as a plain Context but is always a CommentListActivity here, because
     * the reply click casts it back to start the reply screen for a result.
     */
    public IssueCommentListAdapter(CommentListActivity context, List<CommentList.CommentBean> list) {
        super(list);
        this.context = context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // A null convertView means there is no recycled row, so a row is inflated and its views
        // are looked up once. The holder is stored as the tag, so later binds of this row skip
        // findViewById.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment_list, null);
            viewHolder.iv_item_comment_pic = convertView.findViewById(R.id.iv_item_comment_pic);
            viewHolder.tv_item_comment_name = convertView.findViewById(R.id.tv_item_comment_name);
            viewHolder.tv_item_comment_body = convertView.findViewById(R.id.tv_item_comment_body);
            viewHolder.tv_item_comment_reply = convertView.findViewById(R.id.tv_item_comment_reply);
            viewHolder.tv_item_comment_time = convertView.findViewById(R.id.tv_item_comment_time);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final CommentList.CommentBean data = list.get(position);
        // With a non-empty cuname the name reads author, '@', cuname, so author x and cuname y
        // show 'x@y'; otherwise only the author name is shown.
        if (!TextUtils.isEmpty(data.getCuname())){
            viewHolder.tv_item_comment_name.setText(data.getAuthor_name() + "@" + data.getCuname());
        }else {
            viewHolder.tv_item_comment_name.setText(data.getAuthor_name());
        }
        // Concatenating with an empty string shows a null content as the text 'null' instead of
        // failing.
        viewHolder.tv_item_comment_body.setText("" + data.getContent());
        // Takes characters 0 to 9 of ctime, so ctime must be at least ten characters long or
        // subSequence throws.
        viewHolder.tv_item_comment_time.setText("" + data.getCtime().subSequence(0, 10));
        GlideUtil.getInstance().loadCircleImage(parent.getContext(), viewHolder.iv_item_comment_pic, data.getAvatar());
        // The listener is set again on every bind so that a recycled row always replies to its
        // current comment, which the listener captures as final data.
        viewHolder.tv_item_comment_reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // REORDER_TO_FRONT brings an existing IssueAddCommentActivity in the task forward
                // instead of stacking a new one. The result comes back to CommentListActivity
                // under request code 1.
                Intent intent = new Intent(context, IssueAddCommentActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                intent.putExtra("QID", data.getThread_id());
                intent.putExtra("UID", data.getOwner_uid());
                intent.putExtra("U_NAME", data.getOwner_name());
                intent.putExtra("byName", data.getAuthor_name());
                intent.putExtra("Cuid", data.getUser_id());
                intent.putExtra("Cuname", data.getCuname());
                intent.putExtra("Replyed_id", data.getReply_id());
                ((CommentListActivity) context).startActivityForResult(intent, 1);
            }
        });
        return convertView;
    }

    /**
     * Caches the five views of one row, found once when the row is inflated.
     */
    class ViewHolder {
        //评论人的信息
        ImageView iv_item_comment_pic;
        TextView tv_item_comment_name;
        TextView tv_item_comment_body;
        TextView tv_item_comment_reply;
        TextView tv_item_comment_time;

    }
}
