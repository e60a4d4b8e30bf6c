/*
 * Fills a RecyclerView of SystemMessageBean rows that share one layout, with row 0 following
 * different rules from the others. Row 0 shows the subject, the title, a day-formatted time, a
 * circular picture or a bundled icon, and the optional red point. Later rows show the subject, a
 * date with slashes turned to dashes, text or a fixed image label depending on type, and an avatar
 * loaded through GlideUtil. onBindViewHolder tags each row view with its position, and onClick
 * reads it back to report the clicked row to the listener.
 */
package com.fentano.fentano.user.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.fentano.frame.utils.GlideUtil;
import com.fentano.fentano.user.R;
import com.fentano.fentano.user.bean.SystemMessageBean;
import com.fentano.fentano.user.utils.CommonUtils;
import com.fentano.fentano.user.view.MyRedPoint;

import java.util.ArrayList;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class MessageListAdapter extends RecyclerView.Adapter<MessageListAdapter.ViewHolder> implements View.OnClickListener {

    /**
     * Read only while row 0 is being bound.
     */
    private boolean showRedPoint = false;

    Context mContext;
    ArrayList<SystemMessageBean> dataList;

    private OnItemClickListener mOnItemClickListener = null;

    public MessageListAdapter(ArrayList<SystemMessageBean> dataList, Context context) {
        this.mContext = context;
        this.dataList = dataList;
    }

    /**
     * Changes no view by itself: the new value shows only once row 0 is bound again, so callers
     * refresh the adapter after setting it.
     */
    public void setRedPoint(boolean show) {
        showRedPoint = show;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_message_list_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);
        // The adapter is the one listener for every row, and the position comes from the view's
        // tag.
        v.setOnClickListener(this);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ViewHolder mViewHolder = (ViewHolder) holder;
        SystemMessageBean messageListBean = dataList.get(position);

        // Row 0 is chosen by position, not by any field of its bean, so reordering dataList
        // changes which message gets this treatment.
        if (position == 0) {
            mViewHolder.textName.setText(messageListBean.getSubject());
            // Hidden here and made visible in the other branch, because a recycled holder keeps
            // whatever state its previous bind left.
            mViewHolder.textType.setVisibility(View.GONE);
            // An empty create time skips setText, so textDate keeps the text it already had.
            if (!TextUtils.isEmpty(messageListBean.getCreate_time())) {
                mViewHolder.textDate.setText(CommonUtils.getDayTime(messageListBean.getCreate_time()));
            }
            mViewHolder.textContent.setText(messageListBean.getTitle());

            // With no picture, a bundled icon is loaded instead. Both branches crop to a circle
            // and cross-fade over 1000 ms.
            if (TextUtils.isEmpty(messageListBean.getPic())) {
                Glide.with(mContext).load(R.mipmap.system_message_icon)
                        .placeholder(R.mipmap.system_message_default)
                        .bitmapTransform(new CropCircleTransformation(mContext))
                        .crossFade(1000)
                        .into(mViewHolder.imageIcon);
            } else {
                Glide.with(mContext).load(messageListBean.getPic())
                        .placeholder(R.mipmap.system_message_default)
                        .bitmapTransform(new CropCircleTransformation(mContext))
                        .crossFade(1000)
                        .into(mViewHolder.imageIcon);
            }

            // Only row 0 can show the red point. Other rows always hide it.
            if (showRedPoint) {
                mViewHolder.redPoint.setVisibility(View.VISIBLE);
            } else {
                mViewHolder.redPoint.setVisibility(View.GONE);
            }
        } else {
            mViewHolder.textType.setVisibility(View.VISIBLE);
            mViewHolder.redPoint.setVisibility(View.GONE);
            mViewHolder.textName.setText(messageListBean.getSubject());
            // Only the separator changes, so "a/b/c" is shown as "a-b-c". Unlike row 0, no day
            // formatting is applied.
            mViewHolder.textDate.setText(messageListBean.getCreate_time().replace("/", "-"));

            // "img" rows show a fixed label instead of content, and any type other than "img" or
            // "text" leaves textContent unchanged.
            if ("img".equals(messageListBean.getType())) {
                mViewHolder.textContent.setText("图片");
            } else if ("text".equals(messageListBean.getType())) {
                mViewHolder.textContent.setText(messageListBean.getContent());
            }

            GlideUtil.getInstance().loadCircleImage(mContext, mViewHolder.imageIcon, messageListBean.getPic());
        }
        // Boxed as an Integer and cast back in onClick.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.adapter_message_list_linear:
                // Without a listener the click is ignored.
                if (mOnItemClickListener != null) {
                    int position = (Integer) v.getTag();
                    mOnItemClickListener.onItemClick(v, position);
                }
                break;
            default:
                break;
        }
    }

    public void setOnItemClickListener(MessageListAdapter.OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.adapter_message_list_icon)
        ImageView imageIcon;
        @BindView(R.id.adapter_message_list_name)
        TextView textName;
        @BindView(R.id.adapter_message_list_content)
        TextView textContent;
        @BindView(R.id.adapter_message_list_date)
        TextView textDate;
        @BindView(R.id.adapter_message_list_type)
        TextView textType;
        @BindView(R.id.adapter_message_list_linear)
        LinearLayout linearLayout;
        @BindView(R.id.adapter_message_list_red)
        MyRedPoint redPoint;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
