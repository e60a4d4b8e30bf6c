/*
 * Shows a list of FieldBean rows and tracks the checked ones as a set of their integer values
 * rather than of positions or objects. setSelectItem seeds that set from beans passed in, onClick
 * toggles a row's value, and onBindViewHolder shows the check icon when the row's value is in the
 * set. getSelectedItem rebuilds the chosen beans by walking the data list. Rows reuse
 * FieldAdapter's ViewHolder, and each row's position travels in its item view's tag.
 */
package com.fentano.fentano.user.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fentano.fentano.user.R;
import com.fentano.fentano.user.bean.FieldBean;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Multiple-choice list of fields: a tap toggles a row's check mark. Selection is kept by field
 * value, so beans passed in from another screen match the rows.
 */
public class SkillRecycleViewAdapter extends RecyclerView.Adapter<FieldAdapter.ViewHolder> implements View.OnClickListener {
    private final ArrayList<FieldBean> dataList;
    /**
     * Two beans with the same value count as one selection, and a value with no matching row is
     * kept but never returned by getSelectedItem.
     */
    private final Set<Integer> selectedValues = new HashSet<>();
    private OnItemClickListener mOnItemClickListener;

    public SkillRecycleViewAdapter(ArrayList<FieldBean> dataList) {
        this.dataList = dataList;
    }

    /**
     * Adds to the current selection without clearing it first.
     */
    public void setSelectItem(ArrayList<FieldBean> selectItem) {
        for (FieldBean bean : selectItem) {
            selectedValues.add(bean.getValue());
        }
        notifyDataSetChanged();
    }

    /**
     * The checked fields in list order.
     */
    public ArrayList<FieldBean> getSelectedItem() {
        ArrayList<FieldBean> selected = new ArrayList<>();
        for (FieldBean bean : dataList) {
            if (selectedValues.contains(bean.getValue())) {
                selected.add(bean);
            }
        }
        return selected;
    }

    @Override
    public FieldAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_lawyer_field_recycleview_item, parent, false);
        v.setOnClickListener(this);
        return new FieldAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(FieldAdapter.ViewHolder holder, int position) {
        FieldBean bean = dataList.get(position);
        holder.imageView.setVisibility(selectedValues.contains(bean.getValue()) ? View.VISIBLE : View.INVISIBLE);
        holder.textView.setText(bean.getName());
        // onClick reads this tag back, so a row's position is only as current as its last bind.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public void onClick(View v) {
        int position = (Integer) v.getTag();
        int value = dataList.get(position).getValue();
        // remove returns false when the value was not selected, so one step toggles: a checked
        // value 5 is removed and an unchecked one is added.
        if (!selectedValues.remove(value)) {
            selectedValues.add(value);
        }
        notifyItemChanged(position);
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v, position);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
