/*
 * Lists contract type names in a RecyclerView and marks one row as selected by showing that row's
 * image. The selection lives in isClicks, one Boolean per row in the same order as dataList.
 * setDefaultSelect fills it and picks the starting row, and until that runs, binding leaves image
 * visibility alone and taps do nothing. A row tap clears every flag, sets the tapped row's flag,
 * redraws all rows and then gives the position to the listener from setOnItemClickListener.
 */
package com.fentano.fentano.user.adapters;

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
import com.fentano.fentano.user.bean.ContractConfigBean;

import java.util.ArrayList;
import java.util.List;

public class ContractTypeAdapter extends RecyclerView.Adapter<ContractTypeAdapter.ViewHolder> implements View.OnClickListener {

    private Context mContext;

    private List<ContractConfigBean> dataList;
    /**
     * Index-aligned with dataList and empty until setDefaultSelect runs.
     */
    private List<Boolean> isClicks;

    public ContractTypeAdapter(List<ContractConfigBean> list, Context context) {
        super();
        mContext = context;
        dataList = list;
        isClicks = new ArrayList<>();
    }

    //初始化选中状态，指定位置为选中
    public void setDefaultSelect(int position) {
        // On a first call with three items and position 1 this appends three falses and then sets
        // index 1, giving [false, true, false]; the position must be from 0 to size-1 or set
        // throws.
        for (int i = 0; i < dataList.size(); i++) {
            isClicks.add(false);
        }
        isClicks.set(position, true);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_lawyer_field_recycleview_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);
        // The adapter handles taps on each row's root view and acts only on the view id it checks
        // in onClick.
        v.setOnClickListener(this);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        //设置每个item显示的数据

        ViewHolder mViewHolder = (ViewHolder) holder;
        // With no flags yet, the image keeps whatever visibility the layout or an earlier bind
        // gave it.
        if (isClicks.size() > 0) {
            if (isClicks.get(position)) {
                mViewHolder.imageView.setVisibility(View.VISIBLE);
            } else {
                mViewHolder.imageView.setVisibility(View.INVISIBLE);
            }
        }
        mViewHolder.textView.setText(dataList.get(position).getTypename());
        // Read back in onClick as the index to select.
        mViewHolder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public void onClick(View v) {

        // Only a view with id adapter_linear is handled; any other id falls through to default and
        // does nothing.
        switch (v.getId()) {


            case R.id.adapter_linear: {

                // Without a listener, or before setDefaultSelect, a tap leaves the selection
                // unchanged as well.
                if (mOnItemClickListener != null && isClicks.size() > 0) {

                    // All flags are cleared before the tapped one is set, so exactly one row stays
                    // marked.
                    for (int i = 0; i < isClicks.size(); i++) {
                        isClicks.set(i, false);
                    }

                    //赋值
                    Integer tag = (Integer) v.getTag();
                    isClicks.set(tag, true);
                    //更新
                    notifyDataSetChanged();

                    // Runs after the flags and redraw request, so the listener sees the new
                    // selection already in place.
                    mOnItemClickListener.onItemClick(v, tag);
                }
            }
            break;
            default:
                break;
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.adapter_image)
        ImageView imageView;
        @BindView(R.id.adapter_linear)
        LinearLayout linearLayout;
        @BindView(R.id.adapter_textview)
        TextView textView;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Null until setOnItemClickListener is called; onClick checks for null before using it.
     */
    private OnItemClickListener mOnItemClickListener = null;

    //define interface
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

}
