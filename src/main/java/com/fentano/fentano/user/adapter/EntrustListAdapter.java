/*
 * Binds entrustment rows to list items that show the description, city name, field name, posting
 * day and a state label. For each row, getView looks up the city by code in the WQUtils city
 * config and the field by its 1-based cid in the field list. It then maps the state code to a
 * fixed label.
 */
package com.fentano.fentano.user.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentano.fentano.user.R;
import com.fentano.fentano.user.adapters.BasicAdapter;
import com.fentano.fentano.user.bean.CityListBean;
import com.fentano.fentano.user.bean.EntrustAllBean;
import com.fentano.fentano.user.utils.CommonUtils;
import com.fentano.fentano.user.utils.WQUtils;

import java.util.List;

public class EntrustListAdapter extends BasicAdapter<EntrustAllBean.RowsBean> {
    public EntrustListAdapter(List<EntrustAllBean.RowsBean> list) {
        super(list);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_entrust_list, null);
            holder.text_content = view.findViewById(R.id.tv_item_body);
            holder.text_address = view.findViewById(R.id.tv_item_address);
            holder.text_type = view.findViewById(R.id.tv_item_type);
            holder.text_time = view.findViewById(R.id.tv_item_time);
            holder.text_accept = view.findViewById(R.id.tv_item_accept);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        EntrustAllBean.RowsBean item = list.get(i);
        holder.text_content.setText(item.getDesc());
        List<CityListBean> areas = WQUtils.getCityConfigBean(viewGroup.getContext()).getAll();
        // A linear scan over every city entry that does not stop at a match, so if two entries
        // shared a code, the later one's name would be shown.
        for (int j = 0; j < areas.size(); j++) {
            if (areas.get(j).getCode().equals(item.getCity())) {
                holder.text_address.setText(areas.get(j).getCity());
            }
        }
        // cid is 1-based, so cid "1" reads field entry 0; a non-numeric cid throws.
        holder.text_type.setText(WQUtils.getFieldBean(viewGroup.getContext()).get(Integer.valueOf(item.getCid()) - 1).getName());
        holder.text_time.setText("发布于" + CommonUtils.getDayTime(item.getCreate_time()));
        // States 2, 3 and 10 each get their own label, while 4, 5 and 8 share one ending label.
        if ("2".equals(item.getState())) {
            holder.text_accept.setText("待受理");
        } else if ("3".equals(item.getState())) {
            holder.text_accept.setText("进行中");
        } else if ("10".equals(item.getState())) {
            holder.text_accept.setText("已取消");
        } else if ("4".equals(item.getState()) || "5".equals(item.getState()) || "8".equals(item.getState())) {
            holder.text_accept.setText("已结束");
        }
        return view;
    }

    static class ViewHolder {
        TextView text_content, text_address, text_type, text_time, text_accept;
    }
}
