/*
 * Renders ContractResult.ContractBean items as item_search_contract rows showing a title and a
 * type label, caching child views in a ViewHolder on the row tag. The type label is looked up in
 * the ContractConfigBean list by the item's numeric type.
 */
package com.fentano.fentano.user.adapters;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentano.fentano.user.R;
import com.fentano.fentano.user.bean.ContractConfigBean;
import com.fentano.fentano.user.bean.ContractResult;

import java.util.List;

public class SearchListContractAdapter extends BasicAdapter<ContractResult.ContractBean>{
    private List<ContractConfigBean> fieldList;

    public SearchListContractAdapter(List<ContractResult.ContractBean> list, List<ContractConfigBean> fieldList) {
        super(list);
        this.fieldList=fieldList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null){
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_contract,null);
            viewHolder.tv_search_law_name = (TextView) convertView.findViewById(R.id.tv_search_law_name);
            viewHolder.tv_search_law_type = (TextView) convertView.findViewById(R.id.tv_search_law_type);
            viewHolder.view_last = convertView.findViewById(R.id.view_last);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ContractResult.ContractBean data = list.get(position);
        // The view_last divider is hidden on the final row only, and set back to visible on the
        // others because rows are recycled.
        if(position==list.size()-1){
            viewHolder.view_last.setVisibility(View.GONE);
        }else{
            viewHolder.view_last.setVisibility(View.VISIBLE);
        }

        viewHolder.tv_search_law_name.setText(data.getTitle());
        // The type is parsed as a 0-based index, so type "2" shows fieldList.get(2)'s typename; an
        // empty type falls back to the unknown-type label. A non-empty type must parse as an
        // integer, and any value that is not negative must be below fieldList.size().
        if(!TextUtils.isEmpty(data.getType())&& Integer.valueOf(data.getType())>=0){
            viewHolder.tv_search_law_type.setText(fieldList.get(Integer.valueOf(data.getType())).getTypename());
        }else{
            viewHolder.tv_search_law_type.setText("未知类型");
        }
        return convertView;
    }

    class ViewHolder{
        TextView tv_search_law_name,tv_search_law_type;
        View view_last;
    }
}
