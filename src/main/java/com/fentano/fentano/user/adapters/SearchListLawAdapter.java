/*
 * Renders LawsResult.LawsBean entries as item_search_law rows with name, city, a skill label and a
 * circular avatar, reusing inflated rows through a ViewHolder on the row tag. The skill label is
 * built by translating the item's comma-separated skill ids into names taken from fieldList.
 */
package com.fentano.fentano.user.adapters;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentano.frame.utils.GlideUtil;
import com.fentano.fentano.user.R;
import com.fentano.fentano.user.bean.FieldBean;
import com.fentano.fentano.user.bean.LawsResult;

import java.util.List;

public class SearchListLawAdapter extends BasicAdapter<LawsResult.LawsBean>{
    private List<FieldBean> fieldList;
    public SearchListLawAdapter(List<LawsResult.LawsBean> list, List<FieldBean> fieldList) {
        super(list);
        this.fieldList=fieldList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null){
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_law,null);
            viewHolder.tv_search_law_name = (TextView) convertView.findViewById(R.id.tv_search_law_name);
            viewHolder.tv_search_law_location = (TextView) convertView.findViewById(R.id.tv_search_law_location);
            viewHolder.tv_search_law_type = (TextView) convertView.findViewById(R.id.tv_search_law_type);
            viewHolder.iv_search_law_pic = (ImageView) convertView.findViewById(R.id.iv_search_law_pic);
            viewHolder.view_last = convertView.findViewById(R.id.view_last);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        LawsResult.LawsBean data = list.get(position);

        // Only the last row hides the view_last divider; the else branch restores it on recycled
        // rows.
        if(position==list.size()-1){
            viewHolder.view_last.setVisibility(View.GONE);
        }else{
            viewHolder.view_last.setVisibility(View.VISIBLE);
        }

        viewHolder.tv_search_law_name.setText(data.getTrue_name());
        viewHolder.tv_search_law_location.setText(data.getCity_name());

        // Skill ids are 1-based positions in fieldList: "2,5" becomes the name at index 1, a
        // middle dot, then the name at index 4, with no separator after the last. A single id
        // without a comma skips the split. Each id must parse as an integer from 1 to
        // fieldList.size(); an empty skill leaves the label blank.
        String type="";
        if(!TextUtils.isEmpty(data.getSkill())){
            if(data.getSkill().contains(",")){
                String[] skills=data.getSkill().split(",");
                for(int i=0;i<skills.length;i++){
                    if(i==skills.length-1){
                        type+=fieldList.get(Integer.valueOf(skills[i])-1).getName();
                    }else{
                        type+=fieldList.get(Integer.valueOf(skills[i])-1).getName() + " · ";
                    }
                }
            }else{
                type=fieldList.get(Integer.valueOf(data.getSkill())-1).getName();
            }
        }

        viewHolder.tv_search_law_type.setText(type);
        // The avatar URL goes to GlideUtil's circle-image loader using the parent's context.
        GlideUtil.getInstance().loadCircleImage(parent.getContext(),viewHolder.iv_search_law_pic,data.getAvatar());
        return convertView;
    }

    class ViewHolder{
        TextView tv_search_law_name,tv_search_law_location,tv_search_law_type;
        ImageView iv_search_law_pic;
        View view_last;
    }
}
