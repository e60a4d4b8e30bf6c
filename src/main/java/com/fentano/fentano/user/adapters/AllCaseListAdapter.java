package com.fentano.fentano.user.adapters;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentano.fentano.user.R;
import com.fentano.fentano.user.bean.AllCase;
import com.fentano.fentano.user.bean.CityListBean;
import com.fentano.fentano.user.bean.FieldBean;

import java.util.List;

//发现页所有案例列表
public class AllCaseListAdapter extends BasicAdapter<AllCase.CaseBean> {
	/**
	 * Lookup table for field names. The category ids in a case are 1-based positions in this list.
	 */
	private List<FieldBean> fieldBean;
	/**
	 * Searched by each case's city code to find the city name.
	 */
	private List<CityListBean> cityConfigBean;

	public AllCaseListAdapter(List<AllCase.CaseBean> list, List<FieldBean> fieldBean, List<CityListBean> cityConfigBean) {
		super(list);
		this.fieldBean = fieldBean;
		this.cityConfigBean = cityConfigBean;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_find_allcase, null);
			viewHolder.tv_find_allCase_body = (TextView) convertView.findViewById(R.id.tv_find_allCase_body);
			viewHolder.tv_find_allCase_type = (TextView) convertView.findViewById(R.id.tv_find_allCase_type);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final AllCase.CaseBean data = list.get(position);
		viewHolder.tv_find_allCase_body.setText(data.getDesc());

		String cityStr = "";
		String fieldStr = "";
		// cid holds either one id or several comma-separated ids, and ids of 0 or below are
		// skipped. Example: cid "2,5" gives the names at fieldBean positions 1 and 4, joined by
		// "、". A one-character cid is parsed directly; longer ones go through split, which also
		// handles a single id such as "12".
		if (data.getCid().length() > 1) {
			String[] ids = data.getCid().split(",");
			for (int i = 0; i < ids.length; i++) {
				if (i == ids.length - 1) {
					// Each id must be numeric or Integer.valueOf throws. An id larger than
					// fieldBean's size makes get throw.
					if (Integer.valueOf(ids[i]) - 1 >= 0)
						fieldStr = fieldStr + fieldBean.get(Integer.valueOf(ids[i]) - 1).getName();
				} else {
					if (Integer.valueOf(ids[i]) - 1 >= 0)
						fieldStr = fieldStr + fieldBean.get(Integer.valueOf(ids[i]) - 1).getName() + "、";
				}
			}
		} else {
			if (Integer.valueOf(data.getCid()) - 1 >= 0)
				fieldStr = fieldStr + fieldBean.get(Integer.valueOf(data.getCid()) - 1).getName();
		}
		// The first city whose code equals the case's city wins. With no match the city part stays
		// empty.
		for (int i = 0; i < cityConfigBean.size(); i++) {
			if (data.getCity().equals(cityConfigBean.get(i).getCode())) {
				cityStr = cityStr + cityConfigBean.get(i).getCity();
				break;
			}
		}
		// The type line appears only when both a city and a field name were found, formatted as
		// "city · fields". Otherwise it is cleared, which also resets a recycled row.
		if (!TextUtils.isEmpty(cityStr) && !TextUtils.isEmpty(fieldStr)) {
			String type = cityStr + " · " + fieldStr;
			viewHolder.tv_find_allCase_type.setText("" + type);
		} else {
			viewHolder.tv_find_allCase_type.setText("");
		}

		return convertView;
	}

	/**
	 * Holder stored as the row's tag so the views are looked up only once per row.
	 */
	class ViewHolder {
		TextView tv_find_allCase_body;
		TextView tv_find_allCase_type;
	}
}
