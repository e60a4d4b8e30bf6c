/*
 * Renders LawsFirmResult.LawsFirm entries as item_search_law rows for firms, showing a shortened
 * organisation name, a shortened city, a skill label built from fieldList, and an avatar loaded
 * through GlideUtil's loadCardImage_forLaw. Inflated rows are reused through a ViewHolder kept on
 * the row tag, and the divider is hidden on the last row.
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
import com.fentano.fentano.user.bean.LawsFirmResult;

import java.util.List;

public class SearchListLawFirmAdapter extends BasicAdapter<LawsFirmResult.LawsFirm>{
    private List<FieldBean> fieldList;
    public SearchListLawFirmAdapter(List<LawsFirmResult.LawsFirm> list, List<FieldBean> fieldList) {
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
        LawsFirmResult.LawsFirm data = list.get(position);

        // Visibility is set in both branches because a recycled row may previously have been the
        // last one.
        if(position==list.size()-1){
            viewHolder.view_last.setVisibility(View.GONE);
        }else{
            viewHolder.view_last.setVisibility(View.VISIBLE);
        }


        // A null organisation name shows as empty. Names longer than 12 characters keep their
        // first 12 plus "..", so a 14-character name shows its first 12 followed by two dots.
        String organiz=data.getOrganiz_name()==null?"":""+data.getOrganiz_name();
        if(!TextUtils.isEmpty(organiz)&& organiz.length()>12)organiz=organiz.substring(0,12)+"..";
        viewHolder.tv_search_law_name.setText(organiz);

        String city_name=data.getCity_name()==null?"":""+data.getCity_name();
        // The city limit here is 5 characters, tighter than the name limit: "ABCDEFG" shows as
        // "ABCDE..".
        if(!TextUtils.isEmpty(city_name)&& city_name.length()>5)city_name=city_name.substring(0,5)+"..";
        viewHolder.tv_search_law_location.setText(city_name);

        String type="";

        // Skill ids are 1-based indexes into fieldList, so "1,3" becomes the names at positions 0
        // and 2 joined by " · ". Each id must parse as an integer from 1 to fieldList.size(), and
        // an empty skill leaves the label blank.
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
        GlideUtil.getInstance().loadCardImage_forLaw(parent.getContext(),viewHolder.iv_search_law_pic,data.getAvatar(),true);
        return convertView;
    }

    class ViewHolder{
        TextView tv_search_law_name,tv_search_law_location,tv_search_law_type;
        ImageView iv_search_law_pic;
        View view_last;
    }
}
