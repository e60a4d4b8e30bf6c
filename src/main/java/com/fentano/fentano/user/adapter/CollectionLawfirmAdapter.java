/*
 * Binds saved law-firm rows to list items that show a shortened firm name, a shortened city, up to
 * three practice-area names and a card image. getView reuses a recycled row through the ViewHolder
 * kept in its tag; otherwise it inflates item_collection_law and caches its four views.
 * Practice-area names come from the WQUtils field list, indexed by the comma-separated skill ids.
 * The image is loaded through GlideUtil.
 */
package com.fentano.fentano.user.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentano.frame.utils.GlideUtil;
import com.fentano.fentano.user.R;
import com.fentano.fentano.user.adapters.BasicAdapter;
import com.fentano.fentano.user.bean.CollectionLawfirmBean;
import com.fentano.fentano.user.utils.WQUtils;

import java.util.List;

public class CollectionLawfirmAdapter extends BasicAdapter<CollectionLawfirmBean.RowsBean> {
    public CollectionLawfirmAdapter(List<CollectionLawfirmBean.RowsBean> list) {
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

        CollectionLawfirmBean.RowsBean item = list.get(i);
        // Concatenating with an empty string turns the name into a String before trimming. Names
        // over 12 characters keep their first 12 followed by "..", so a 15-character name shows as
        // 12 characters plus the two dots.
        String name = "" + item.getOrganiz_name();
        if (!TextUtils.isEmpty(name) && name.length() > 12) {
            name = name.substring(0, 12) + "..";
        }
        holder.tv_search_law_name.setText(name);

        String city = "" + item.getCity_name();
        // The city follows the same rule with a limit of 5, so a 7-character city name shows its
        // first 5 characters and "..".
        if (!TextUtils.isEmpty(city) && city.length() > 5) {
            city = city.substring(0, 5) + "..";
        }
        holder.tv_search_law_location.setText(city);

        // skill ids are 1-based positions in the field list
        String[] skill_split = item.getSkill().split(",");
        // Up to three ids are shown, joined with "·"; with four or more only the first three are
        // shown. Each id goes through Integer.valueOf, so a blank or non-numeric entry
        // throws.
        if (skill_split.length == 1) {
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
        // The image request runs for every row, whichever skill branch was taken, so a recycled
        // row always gets this firm's avatar requested.
        GlideUtil.getInstance().loadCardImage_forLaw(viewGroup.getContext(), holder.iv_search_law_pic,item.getAvatar(),true);
        return view;
    }

    class ViewHolder {
        TextView tv_search_law_name, tv_search_law_location, tv_search_law_type;
        ImageView iv_search_law_pic;
    }
}
