/*
 * Shows system messages in a RecyclerView. Each row is inflated once and then bound from the
 * SystemMessageBean at its position. Taps on the row or on its details text all reach this
 * adapter's single onClick, which routes them to one of two optional callbacks. The row position
 * travels from onBindViewHolder to onClick through view tags, so a click can only be dispatched
 * after its row has been bound. setDataList only swaps the list reference and does not refresh any
 * rows.
 */
package com.fentano.fentano.user.adapter;

import android.content.Context;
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
import com.fentano.fentano.user.bean.SystemMessageBean;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SystemMessageListAdapter extends RecyclerView.Adapter<SystemMessageListAdapter.ViewHolder> implements View.OnClickListener {
    Context mContext;
    /**
     * Optional callback for taps on the whole row; while it is null, row taps are ignored.
     */
    private OnItemClickListener mOnItemClickListener = null;
    private OnClickListener mOnClickListener = null;//点击详情

    /**
     * Read directly on every bind and count. The adapter holds the caller's list, not a copy.
     */
    List<SystemMessageBean> dataList;

    public SystemMessageListAdapter(List<SystemMessageBean> dataList, Context context) {
        mContext = context;
        this.dataList = dataList;
    }

    public List<SystemMessageBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<SystemMessageBean> dataList) {
        this.dataList = dataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 这里使用一个item布局文件，作为ViewHolder的subview
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_system_message_list_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        // The adapter itself listens on both the row and the details text, and onClick tells them
        // apart by view id.
        view.setOnClickListener(this);
        view.findViewById(R.id.adapter_system_message_details).setOnClickListener(this);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        SystemMessageBean systemMessageBean = dataList.get(position);
        // Rows are recycled, so both branches set visibility explicitly. An empty or null picture
        // hides the image.
        if (TextUtils.isEmpty(systemMessageBean.getPic())) {
            holder.mImage.setVisibility(View.GONE);
        } else {
            holder.mImage.setVisibility(View.VISIBLE);
            GlideUtil.getInstance().loadCardImage(mContext, holder.mImage, systemMessageBean.getPic(), true);
        }
        // Starts from the message title with a visible header and divider. The type check below
        // then either replaces the text or hides both.
        holder.textQuestionTitle.setText(systemMessageBean.getTitle());
        holder.textQuestionTitle.setVisibility(View.VISIBLE);
        holder.question_line.setVisibility(View.VISIBLE);
        if ("question".equals(systemMessageBean.getType())) {
            holder.textQuestionTitle.setText("您的问题有新回答");
        } else if ("comment".equals(systemMessageBean.getType())) {
            // For comment messages the header depends on the params JSON. It reads "new comment on
            // your question" when is_comment is "1" and reply_id is absent or "0"; otherwise it
            // reads "you have a new reply". Example: {"is_comment":1,"reply_id":0} gives the
            // comment text, while {"is_comment":1,"reply_id":7} gives the reply text.
            try {
                JSONObject jsonObject = new JSONObject(systemMessageBean.getParams());
                // The reply_id presence test looks at the raw params string, so get("reply_id") is
                // reached only when that text contains it. Prefixing "" turns numbers and strings
                // alike into text for the comparison.
                if (("" + jsonObject.get("is_comment")).equals("1") && (!systemMessageBean.getParams().contains("reply_id") || ("" + jsonObject.get("reply_id")).equals("0")))
                    holder.textQuestionTitle.setText("您的问题有新评论");
                else
                    holder.textQuestionTitle.setText("您有新的回复");
            } catch (JSONException e) {
                // A parse failure or a missing is_comment key ends up here, and the header keeps
                // the message title set above.
                e.printStackTrace();
            }
        } else {
            holder.textQuestionTitle.setVisibility(View.GONE);
            holder.question_line.setVisibility(View.GONE);
        }
        holder.textContent.setText(systemMessageBean.getContent());
        holder.textTitle.setText(systemMessageBean.getTitle());
        holder.textDate.setText(systemMessageBean.getCreate_time());
        // 将位置保存在Tag里，点击时在onClick中取出
        holder.itemView.setTag(position);
        // The details text carries the same position so that its own click can report it.
        holder.textDetail.setTag(position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public void onClick(View v) {
        // Only these two ids are handled, and taps on any other view do nothing. The row case
        // fires only when the inflated row root has the id adapter_system_message_list_linear,
        // because the root view is what receives the click.
        switch (v.getId()) {
            case R.id.adapter_system_message_list_linear:
                if (mOnItemClickListener != null) {
                    // The tag holds the position from the last bind. It goes stale if items move
                    // without a rebind.
                    int position = (Integer) v.getTag();
                    //注意这里使用getTag方法获取数据
                    mOnItemClickListener.onItemClick(v, position);
                }
                break;
            case R.id.adapter_system_message_details:
                if (mOnClickListener != null) {
                    int position = (Integer) v.getTag();
                    //注意这里使用getTag方法获取数据
                    mOnClickListener.onClick(v, position);
                }
                break;
        }

    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setClickListener(OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnClickListener {
        void onClick(View view, int position);
    }

    /**
     * Static holder whose package-visible fields ButterKnife fills from the row view in the
     * constructor.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        //这里用ButterKnife这个框架来注入，代替findViewById
        @BindView(R.id.adapter_system_message_details)
        TextView textDetail;

        @BindView(R.id.adapter_system_message_content)
        TextView textContent;

        @BindView(R.id.adapter_system_message_title)
        TextView textTitle;

        @BindView(R.id.adapter_system_message_date)
        TextView textDate;

        @BindView(R.id.adapter_system_message_image)
        ImageView mImage;

        @BindView(R.id.adapter_system_message_question_title)
        TextView textQuestionTitle;

        @BindView(R.id.question_line)
        View question_line;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
