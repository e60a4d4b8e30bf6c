/*
 * Binds saved-lawyer rows to list items that show the lawyer's name, city, up to three
 * practice-area names and a circular avatar. It uses the same item_collection_law layout and
 * ViewHolder pattern as the law-firm list. A new row is inflated and its four views are cached in
 * the tag; a recycled row reuses them. Practice-area names are read from the WQUtils field list
 * using the comma-separated skill ids.
 */
package com.fentano.fentano.user.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentano.frame.utils.GlideUtil;
import com.fentano.fentano.user.R;
import com.fentano.fentano.user.adapters.BasicAdapter;
import com.fentano.fentano.user.bean.CollectionLawyerBean;
import com.fentano.fentano.user.utils.WQUtils;

import java.util.List;

public class CollectionLawyerAdapter extends BasicAdapter<CollectionLawyerBean.RowsBean> {
    public CollectionLawyerAdapter(List<CollectionLawyerBean.RowsBean> list) {
        super(list);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_collection_law, null);
            holder.tv_search_law_name = view.findViewById(R.id.tv_search_law_name);
            holder.tv_search_law_location = view.findViewById(R.id.tv_search_law_location);
            holder.tv_search_law_type = view.findViewById(R.id.tv_search_law_type);
            holder.iv_search_law_pic = view.findViewById(R.id.iv_search_law_pic);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        CollectionLawyerBean.RowsBean item = list.get(i);
        // Unlike the law-firm list, the name and city are shown in full with no length cut.
        holder.tv_search_law_name.setText(item.getTrue_name());
        holder.tv_search_law_location.setText(item.getCity_name());
        // skill ids are 1-based positions in the field list
        String[] skill_split = item.getSkill().split(",");
        // Handles one to three ids joined with "·"; with four or more only the first three are
        // shown. An id of "2" reads field entry 1.
        if (skill_split.length == 1) {
            // A skill string with no comma splits into one element, so this branch covers any
            // single id. For example, "3" shows field entry 2's name. An empty skill string also
            // lands here and throws in Integer.valueOf.
            holder.tv_search_law_type.setText(WQUtils.getFieldBean(viewGroup.getContext()).get(Integer.valueOf(skill_split[0]) - 1).getName());
        }
        else if (skill_split.length == 2) {
            holder.tv_search_law_type.setText(WQUtils.getFieldBean(viewGroup.getContext()).get(Integer.valueOf(skill_split[0]) - 1).getName()
                    + "·" + WQUtils.getFieldBean(viewGroup.getContext()).get(Integer.valueOf(skill_split[1]) - 1).getName());
        }
        else if (skill_split.length >= 3) {
            holder.tv_search_law_type.setText(WQUtils.getFieldBean(viewGroup.getContext()).get(Integer.valueOf(skill_split[0]) - 1).getName()
                    + "·" + WQUtils.getFieldBean(viewGroup.getContext()).get(Integer.valueOf(skill_split[1]) - 1).getName()
                    + "·" + WQUtils.getFieldBean(viewGroup.getContext()).get(Integer.valueOf(skill_split[2]) - 1).getName());
        }
        // loadCircleImage draws the avatar through GlideUtil's circular loader, where the law-firm
        // list uses its card loader.
        GlideUtil.getInstance().loadCircleImage(viewGroup.getContext(), holder.iv_search_law_pic, item.getAvatar());
        return view;
    }

    class ViewHolder {
        TextView tv_search_law_name, tv_search_law_location, tv_search_law_type;
        ImageView iv_search_law_pic;
    }
}
