/*
 * Binds saved-contract rows to list items that show the contract title and a line with its type
 * name and saved day. getView inflates the row layout once and caches the two text views in a
 * ViewHolder stored as the view's tag. When the list hands back a recycled row, it rebinds that
 * holder instead.
 */
package com.fentano.fentano.user.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentano.fentano.user.R;
import com.fentano.fentano.user.adapters.BasicAdapter;
import com.fentano.fentano.user.bean.CollectionContractBean;
import com.fentano.fentano.user.utils.CommonUtils;
import com.fentano.fentano.user.utils.WQUtils;

import java.util.List;

public class CollectionContractAdapter extends BasicAdapter<CollectionContractBean.RowsBean> {
    public CollectionContractAdapter(List<CollectionContractBean.RowsBean> list) {
        super(list);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_collection_contract, null);
            holder.tv_search_law_name = view.findViewById(R.id.tv_search_law_name);
            holder.tv_search_law_type = view.findViewById(R.id.tv_search_law_type);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        CollectionContractBean.RowsBean item = list.get(i);
        holder.tv_search_law_name.setText(item.getTitle());
        // The type string is parsed with Integer.valueOf and used to look up the type name in the
        // contract config from WQUtils, so a non-numeric type throws. The save time is formatted
        // as a day by CommonUtils.getDayTime and appended after the fixed label.
        holder.tv_search_law_type.setText(WQUtils.getContractConfigBean(viewGroup.getContext()).get(Integer.valueOf(item.getType()))
                .getTypename() + " · 收藏于" + CommonUtils.getDayTime(item.getCreate_time()));
        return view;
    }

    class ViewHolder {
        TextView tv_search_law_name, tv_search_law_type;
    }
}
