/*
 * Adapter for the city picker list, built from two lists the caller owns. Row positions map onto
 * allCities with a one-row gap for the hot grid: row 0 is allCities[0], row 1 is the grid, and row
 * p≥2 is allCities[p-1]. getCount, getItem, getLetterPosition and getView all keep this shift.
 * updateLocateState feeds row 0. Clicks on city rows, hot cells and the failed locate row all go
 * to the one OnCityClickListener. Section letters come from each city's initial through
 * PinyinUtils.
 */
package com.fentano.fentano.user.activity.common.pickcity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fentano.fentano.user.R;
import com.fentano.fentano.user.bean.CityListBean;
import com.fentano.fentano.user.ui.image_selector.MyGridView;

import java.util.List;

/**
 * City list: row 0 is the located city, row 1 the hot-city grid, then every city in list order.
 * Index 0 of the list is the located city's entry (initial "0", the letter 定位), which the
 * constructor puts there: the activity's search starts after it. A city row opens a letter section
 * when its initial's letter differs from the row above.
 */
public class CityListAdapter extends BaseAdapter {
    /**
     * These serve as both view types and positions: LOCATE and HOT are the fixed rows 0 and 1, and
     * HOT (1) is also the shift between a row and its list index.
     */
    private static final int LOCATE = 0, HOT = 1, CITY = 2;

    private final LayoutInflater inflater;
    private List<CityListBean> allCities;
    private List<CityListBean> hotCities;
    private OnCityClickListener onCityClickListener;
    /**
     * Starts as FAILED, so row 0 offers a retry until updateLocateState reports another state.
     */
    private int locateState = LocateState.FAILED;
    private String locatedCity;

    public CityListAdapter(Context context, List<CityListBean> allCities, List<CityListBean> hotCities) {
        inflater = LayoutInflater.from(context);
        this.allCities = allCities;
        this.hotCities = hotCities;
        CityListBean locate = new CityListBean();
        locate.setCity("定位");
        locate.setInitial("0");
        // Inserts into the caller's own list, so that list must accept add; every later index in
        // this class counts this entry.
        allCities.add(0, locate);
    }

    public void setOnCityClickListener(OnCityClickListener onCityClickListener) {
        this.onCityClickListener = onCityClickListener;
    }

    /**
     * Takes the lists as given and inserts no located entry; row 0 shows whatever sits at index 0
     * of the new list.
     */
    public void refreshData(List<CityListBean> allCities, List<CityListBean> hotCities) {
        this.allCities = allCities;
        this.hotCities = hotCities;
        notifyDataSetChanged();
    }

    /**
     * Redraws the whole list so row 0 picks up the new state and city name.
     */
    public void updateLocateState(int state, String city) {
        locateState = state;
        locatedCity = city;
        notifyDataSetChanged();
    }

    /**
     * Row of the section a side-bar letter stands for, or -1 when no city has that letter.
     */
    public int getLetterPosition(String letter) {
        // These labels match the side bar's first two entries.
        if ("定位".equals(letter)) {
            return LOCATE;
        }
        if ("热门".equals(letter)) {
            return HOT;
        }
        // Starts at 1 to skip the located entry. Because rows follow list order, the first match
        // is the section head. For example, if allCities[5] is the first city whose letter is B,
        // the result is 5 + 1 = 6.
        for (int i = 1; i < allCities.size(); i++) {
            if (letter.equals(letterOf(i))) {
                return i + HOT;
            }
        }
        return -1;
    }

    private String letterOf(int index) {
        return PinyinUtils.getFirstLetter(allCities.get(index).getInitial());
    }

    @Override
    public int getCount() {
        // One row per list entry plus the hot grid: 40 entries give 41 rows.
        return allCities.size() + HOT;
    }

    @Override
    public Object getItem(int position) {
        // Row 1 has no item; rows below 1 use the index as is, and rows above it subtract 1.
        return position == HOT ? null : allCities.get(position < HOT ? position : position - HOT);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // Gives 0 for row 0, 1 for row 1 and 2 for every later row, matching getViewTypeCount.
        return Math.min(position, CITY);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The hot row is inflated fresh on every call and never recycled, and it gets a new grid
        // adapter over hotCities each time.
        if (position == HOT) {
            View view = inflater.inflate(R.layout.item_city_hot, parent, false);
            final ResultListAdapter hotAdapter = new ResultListAdapter(parent.getContext(), hotCities);
            MyGridView grid = (MyGridView) view.findViewById(R.id.gridview_hot_city);
            grid.setAdapter(hotAdapter);
            grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View v, int i, long id) {
                    if (onCityClickListener != null) {
                        // Reports the city of the tapped grid cell.
                        onCityClickListener.onCityClick(hotAdapter.getItem(i));
                    }
                }
            });
            return view;
        }
        // ListView recycles by view type, so a reused view here came from a row of the same kind.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_city_list, parent, false);
        }
        TextView letterView = (TextView) convertView.findViewById(R.id.tv_item_city_letter);
        TextView nameView = (TextView) convertView.findViewById(R.id.tv_item_city_name);
        if (position == LOCATE) {
            letterView.setText("定位城市");
            if (locateState == LocateState.SUCCESS) {
                nameView.setText(locatedCity);
            } else {
                // Any state other than SUCCESS or LOCATING shows the retry text.
                nameView.setText(locateState == LocateState.LOCATING ? "正在定位…" : "定位失败，点击重试");
            }
            nameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps act only in FAILED; while locating or after success they are ignored.
                    if (locateState == LocateState.FAILED && onCityClickListener != null) {
                        onCityClickListener.onLocateClick();
                    }
                }
            });
            return convertView;
        }
        // Row 2 maps to allCities[1], the first real city.
        final int index = position - HOT;
        String letter = letterOf(index);
        letterView.setText(letter);
        // The letter header shows only at the first city of a section; for index 1 the comparison
        // is with the located entry. Visibility is set both ways because recycled views may carry
        // either state.
        letterView.setVisibility(letter.equals(letterOf(index - 1)) ? View.GONE : View.VISIBLE);
        nameView.setText(allCities.get(index).getCity());
        nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCityClickListener != null) {
                    // index is final and captured, so the listener reports the city of the row it
                    // was bound for; rebinding a recycled view replaces the listener.
                    onCityClickListener.onCityClick(allCities.get(index));
                }
            }
        });
        return convertView;
    }

    public interface OnCityClickListener {
        void onCityClick(CityListBean cityListBean);

        void onLocateClick();
    }
}
