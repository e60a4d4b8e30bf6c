/*
 * Shows a list of FieldBean names in a RecyclerView and marks one selected row with an image.
 * isClicks holds one flag per row: setDefaultSelect builds it, onClick rewrites it, and
 * onBindViewHolder turns each flag into the image's visibility. Each row view carries its position
 * as a tag, set at bind time and read back on click to find which row to select and report to the
 * listener. Until setDefaultSelect has run, isClicks is empty, so markers stay as the layout
 * defines them and clicks are ignored.
 */
package com.fentano.fentano.user.adapter;

import android.content.Context;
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
import com.fentano.fentano.user.bean.FieldBean;

import java.util.ArrayList;
import java.util.List;

public class FieldAdapter extends RecyclerView.Adapter<FieldAdapter.ViewHolder> implements View.OnClickListener {

    Context mContext;
    ArrayList<FieldBean> dataList;
    /**
     * Parallel to dataList: index i is true only for the selected row, and the list stays empty
     * until setDefaultSelect runs.
     */
    private List<Boolean> isClicks;

    private FieldAdapter.OnItemClickListener mOnItemClickListener = null;

    public FieldAdapter(ArrayList<FieldBean> dataList, Context context) {
        this.mContext = context;
        this.dataList = dataList;
        isClicks = new ArrayList<>();
    }

    /**
     * Rebuilds the flags to dataList's current size. For example, 4 items and position 2 give
     * false,false,true,false. position must be in 0..size-1, or set throws
     * IndexOutOfBoundsException.
     */
    public void setDefaultSelect(int position) {
        isClicks.clear();
        for (int i = 0; i < dataList.size(); i++) {
            isClicks.add(false);
        }
        isClicks.set(position, true);
        notifyDataSetChanged();
    }

    @Override
    public FieldAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_lawyer_field_recycleview_item, parent, false);
        FieldAdapter.ViewHolder viewHolder = new FieldAdapter.ViewHolder(v);
        // The adapter handles clicks for every row, so onClick depends on the position tag set in
        // onBindViewHolder.
        v.setOnClickListener(this);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(FieldAdapter.ViewHolder holder, int position) {
        FieldAdapter.ViewHolder mViewHolder = (FieldAdapter.ViewHolder) holder;
        // With no flags yet, visibility is left alone. Once flags exist, their count must match
        // dataList's, or get(position) goes out of range.
        if (isClicks.size() > 0) {
            if (isClicks.get(position)) {
                mViewHolder.imageView.setVisibility(View.VISIBLE);
            } else {
                mViewHolder.imageView.setVisibility(View.INVISIBLE);
            }
        }
        mViewHolder.textView.setText(dataList.get(position).getName());
        // Stored as a boxed Integer that onClick casts back, so the tag must stay an Integer.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.adapter_linear:
                // A click with no listener or no flags is dropped and the selection stays as it
                // was.
                if (mOnItemClickListener != null && isClicks.size() > 0) {
                    for (int i = 0; i < isClicks.size(); i++) {
                        isClicks.set(i, false);
                    }
                    int position = (Integer) v.getTag();
                    isClicks.set(position, true);
                    // The full refresh repaints both the old and the new selected rows before the
                    // listener is told.
                    notifyDataSetChanged();
                    mOnItemClickListener.onItemClick(v, position);

                }
                break;
            default:
                break;
        }
    }

    public void setOnItemClickListener(FieldAdapter.OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.adapter_image)
        ImageView imageView;
        @BindView(R.id.adapter_textview)
        TextView textView;
        @BindView(R.id.adapter_linear)
        LinearLayout linearLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
