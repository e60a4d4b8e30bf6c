/*
 * Shows each CityListBean as its city name in the shared city-row layout, with the letter header
 * hidden; changeData swaps the whole list and redraws.
 */
package com.fentano.fentano.user.activity.common.pickcity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentano.fentano.user.R;
import com.fentano.fentano.user.adapters.BasicAdapter;
import com.fentano.fentano.user.bean.CityListBean;

import java.util.List;

/**
 * Plain list of city names: the search results, and the cells of the hot-city grid.
 */
public class ResultListAdapter extends BasicAdapter<CityListBean> {
    private final LayoutInflater inflater;

    public ResultListAdapter(Context context, List<CityListBean> list) {
        super(list);
        inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the list reference the base adapter reads; the list is not copied.
     */
    public void changeData(List<CityListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_city_list, parent, false);
            // Hidden once at inflation; nothing here shows it again, so recycled views stay
            // without a header.
            convertView.findViewById(R.id.tv_item_city_letter).setVisibility(View.GONE);
        }
        ((TextView) convertView.findViewById(R.id.tv_item_city_name)).setText(getItem(position).getCity());
        return convertView;
    }
}
