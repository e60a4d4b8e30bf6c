/*
 * Binds downloaded-contract entries to list items that show the contract name and its type name,
 * and hides the divider on the last row. getView follows the ViewHolder pattern: it inflates
 * download_contract_define_item once and reuses the cached views on recycled rows. closeOtherItem
 * walks the held SlideDelete views, tells each to hide its delete state, and then empties that
 * list.
 */
package com.fentano.fentano.user.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentano.fentano.user.R;
import com.fentano.fentano.user.adapters.BasicAdapter;
import com.fentano.fentano.user.bean.DownLoadBean;
import com.fentano.fentano.user.utils.WQUtils;
import com.fentano.fentano.user.view.SlideDelete;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class DownLoadContractAdapter extends BasicAdapter<DownLoadBean> {
    /**
     * Slide rows whose delete state closeOtherItem closes; the list is emptied after each call.
     */
    private List<SlideDelete> slideDeleteArrayList = new ArrayList<>();
    private onItemDeleteListener mOnItemDeleteListener;
    public DownLoadContractAdapter(List<DownLoadBean> list) {
        super(list);
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.download_contract_define_item, null);
            holder.tv_search_law_name = view.findViewById(R.id.tv_search_law_name);
            holder.tv_search_law_type = view.findViewById(R.id.tv_search_law_type);
            holder.mRela_contract = view.findViewById(R.id.relative_contract);
            holder.view_last = view.findViewById(R.id.view_last);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        DownLoadBean item = list.get(i);
        // no divider below the last row
        if(i == list.size() -1){
            holder.view_last.setVisibility(View.GONE);
        }else {
            holder.view_last.setVisibility(View.VISIBLE);
        }
        holder.tv_search_law_name.setText(item.getName());
        // The type string is parsed and, when it is zero or more, used to look up the type name in
        // the WQUtils contract config; a non-numeric type throws.
        if (Integer.valueOf(item.getType()) >= 0) {
            holder.tv_search_law_type.setText(WQUtils.getContractConfigBean(viewGroup.getContext()).get(Integer.valueOf(item.getType())).getTypename());
        }
        return view;
    }

    public void closeOtherItem() {
        ListIterator<SlideDelete> slideDeleteListIterator = slideDeleteArrayList.listIterator();
        while (slideDeleteListIterator.hasNext()) {
            slideDeleteListIterator.next().isShowDelete(false);
        }
        // Because the list is cleared after the loop, a second call with no new entries does
        // nothing.
        slideDeleteArrayList.clear();
    }

    public void setOnItemDeleteClickListener(onItemDeleteListener mOnItemDeleteListener) {
        this.mOnItemDeleteListener = mOnItemDeleteListener;
    }

    public interface onItemDeleteListener {
        void onItemClick(int position);
    }

    class ViewHolder {
        TextView tv_search_law_name, tv_search_law_type;
        RelativeLayout mRela_contract;
        View  view_last;
    }
}
