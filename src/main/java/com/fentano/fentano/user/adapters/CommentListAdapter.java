/*
 * Shows comment entries for IssueCommentListActivity in a RecyclerView, every row using
 * item_issue_ask_list and the one BodyHolder type. Binding fills the avatar, the first ten
 * characters of ctime, the signature, the body text, the display name and the author-type badge,
 * and shows the more button only when the entry's user_id differs from the uid given to the
 * constructor. Whole-row taps all reach this adapter's onClick, which reads the position stored in
 * the row's tag during binding and passes it to the listener from the constructor. The more and
 * reply buttons call the activity's more and reply methods directly with the bound position.
 */
package com.fentano.fentano.user.adapters;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fentano.frame.utils.GlideUtil;
import com.fentano.fentano.user.R;
import com.fentano.fentano.user.activity.issue.IssueCommentListActivity;
import com.fentano.fentano.user.bean.CommentList;

import java.util.List;

public class CommentListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    /**
     * Concrete activity type, needed because the more and reply buttons call its methods directly.
     */
    private IssueCommentListActivity context;
    private List<CommentList.CommentBean> list;
    /**
     * Compared with each entry's user_id; rows with an equal id get no more button.
     */
    private String uid;

    public CommentListAdapter(IssueCommentListActivity context, List<CommentList.CommentBean> list, OnRecyclerviewItemClickListener mOnRecyclerviewItemClickListener, String uid) {
        this.context = context;
        this.list = list;
        this.mOnRecyclerviewItemClickListener = mOnRecyclerviewItemClickListener;
        this.uid = uid;
    }

    @Override
    public int getItemCount() {
        // The list passed to the constructor must not be null.
        return list.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself; the parent is still
        // passed so its layout params apply.
        View recyclerListviewItem = LayoutInflater.from(context).inflate(R.layout.item_issue_ask_list, parent, false);
        // The adapter is the single tap listener for all rows, and the position comes from the tag
        // set in onBindViewHolder.
        recyclerListviewItem.setOnClickListener(this);
        return new BodyHolder(recyclerListviewItem);
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // onCreateViewHolder only ever returns BodyHolder, so this check only guards the cast.
        if (holder instanceof BodyHolder) {
            CommentList.CommentBean data = list.get(position);
            final BodyHolder bodyHolder = (BodyHolder) holder;
            GlideUtil.getInstance().loadCircleImage(context, bodyHolder.iv_issue_detail_avatar, data.getAvatar());
            // ctime must have at least ten characters or subSequence throws; everything after the
            // tenth character is dropped, and the empty-string concatenation turns the
            // CharSequence into a String.
            bodyHolder.tv_issueDetail_time.setText("" + data.getCtime().subSequence(0, 10));
            bodyHolder.tv_issue_detail_gq.setText("" + data.getSignature());
            // Plain content is shown only when replyed_id and parent_id are both non-empty and
            // equal: "5" and "5" give just the content, while "7" and "5", or either one empty,
            // give "回复 @cuname:content".
            if (!TextUtils.isEmpty(list.get(position).getReplyed_id()) && !TextUtils.isEmpty(list.get(position).getParent_id())) {
                if (list.get(position).getReplyed_id().equals(list.get(position).getParent_id())) {
                    bodyHolder.tv_issueDetail_body.setText("" + data.getContent());
                } else {
                    bodyHolder.tv_issueDetail_body.setText("回复 @" + data.getCuname() + ":" + data.getContent());
                }
            } else {
                bodyHolder.tv_issueDetail_body.setText("回复 @" + data.getCuname() + ":" + data.getContent());
            }

            // Only is_anonymous equal to "0" shows the entry's anonymous_username, and the badge
            // appears only if author_type is exactly "认证律师". Any other value, including empty or
            // null, shows "匿名用户" with the badge hidden.
            if (!TextUtils.isEmpty(data.getIs_anonymous()) && data.getIs_anonymous().equals("0")) {
                if (!TextUtils.isEmpty(data.getAuthor_type()) && data.getAuthor_type().equals("认证律师")) {
                    bodyHolder.tv_issue_detail_type.setVisibility(View.VISIBLE);
                } else {
                    bodyHolder.tv_issue_detail_type.setVisibility(View.GONE);
                }
                bodyHolder.tv_issue_detail_name.setText(data.getAnonymous_username());
            } else {
                bodyHolder.tv_issue_detail_type.setVisibility(View.GONE);
                bodyHolder.tv_issue_detail_name.setText("匿名用户");
            }
            // user_id must be non-null here, because equals is called on it.
            if (data != null && data.getUser_id().equals(uid)) {
                bodyHolder.iv_item_issueDetail_more.setVisibility(View.GONE);
            } else {
                bodyHolder.iv_item_issueDetail_more.setVisibility(View.VISIBLE);
                bodyHolder.iv_item_issueDetail_more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the position this row was bound with, captured as a final
                        // parameter, together with the button the activity should work with.
                        context.more(position, bodyHolder.iv_item_issueDetail_more);
                    }
                });
            }

            bodyHolder.tv_item_issueDetail_huifu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.reply(position);
                }
            });
            // Stored as an Integer so onClick can cast it back to a row index.
            bodyHolder.itemView.setTag(position);
        }

    }

    @Override
    public void onClick(View v) {
        // The tag is unboxed from the Integer set during binding; the listener is the one handed
        // to the constructor.
        mOnRecyclerviewItemClickListener.onItemClickListener(v, (Integer) v.getTag());
    }


    /**
     * Fields stay package-visible so CommentListAdapter$BodyHolder_ViewBinding can assign them.
     */
    static class BodyHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_issue_detail_avatar)
        ImageView iv_issue_detail_avatar;
        @BindView(R.id.tv_issue_detail_name)
        TextView tv_issue_detail_name;
        @BindView(R.id.tv_issueDetail_time)
        TextView tv_issueDetail_time;
        @BindView(R.id.tv_issue_detail_gq)
        TextView tv_issue_detail_gq;
        @BindView(R.id.tv_issueDetail_body)
        TextView tv_issueDetail_body;
        @BindView(R.id.tv_issue_detail_type)
        TextView tv_issue_detail_type;
        @BindView(R.id.iv_item_issueDetail_more)
        ImageView iv_item_issueDetail_more;
        @BindView(R.id.tv_item_issueDetail_huifu)
        TextView tv_item_issueDetail_huifu;

        public BodyHolder(View itemView) {
            super(itemView);
            // Fills all eight annotated fields from itemView through the matching _ViewBinding
            // class.
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Field initializers run before the constructor body, so this null is replaced by the listener
     * the constructor receives.
     */
    private OnRecyclerviewItemClickListener mOnRecyclerviewItemClickListener = null;

    /**
     * Receives whole-row taps along with the row's bound position.
     */
    public interface OnRecyclerviewItemClickListener {
        void onItemClickListener(View v, int position);
    }

}
