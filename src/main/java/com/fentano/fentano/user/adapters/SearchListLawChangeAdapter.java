/*
 * Renders LawyerListBean.RowsBean entries as item_search_law rows, showing either individual or
 * firm details according to the mode set by setType. City and skill label are filled the same way
 * in both modes, while the name source and avatar loader switch on that mode. With the default
 * mode of 0, getView sets neither name nor avatar, so recycled rows keep their old values.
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
import com.fentano.fentano.user.bean.LawyerListBean;

import java.util.List;

/***
 * 按类型显示个人（law=1）或律所（law=2）的信息
 */

public class SearchListLawChangeAdapter extends BasicAdapter<LawyerListBean.RowsBean> {
    private List<FieldBean> fieldBean;
    /**
     * Mode flag read by getView: 1 selects individual details, 2 selects firm details, any other
     * value skips name and avatar.
     */
    private int law = 0;
    public SearchListLawChangeAdapter(List<LawyerListBean.RowsBean> list,List<FieldBean> fieldBean) {
        super(list);
        this.fieldBean=fieldBean;
    }
    /**
     * Only changes the flag and does not call notifyDataSetChanged, so the caller must refresh the
     * list for visible rows to use the new mode.
     */
    public void setType(int type){
        this.law=type;
    }
    public int getType(){
        return this.law;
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
        LawyerListBean.RowsBean data = list.get(position);

        if(position==list.size()-1){
            viewHolder.view_last.setVisibility(View.GONE);
        }else{
            viewHolder.view_last.setVisibility(View.VISIBLE);
        }

        //城市
        String city_name=data.getCity_name()==null?"":""+data.getCity_name();
        // A null city becomes empty text. Cities longer than 7 characters keep their first 7
        // followed by "..", so a 9-character city shows 7 characters and two dots.
        if(!TextUtils.isEmpty(city_name)&& city_name.length()>7)city_name=city_name.substring(0,7)+"..";
        viewHolder.tv_search_law_location.setText(city_name);

        //专业类型
        String type="";
        // Same 1-based lookup as the other search adapters: each comma-separated skill id n maps
        // to fieldBean.get(n-1).getName(), and the names are joined with " · ". Each id must parse
        // as an integer from 1 to fieldBean.size().
        if(!TextUtils.isEmpty(data.getSkill())){
            if(data.getSkill().contains(",")){
                String[] skills=data.getSkill().split(",");
                for(int i=0;i<skills.length;i++){
                    if(i==skills.length-1){
                        type+=fieldBean.get(Integer.valueOf(skills[i])-1).getName();
                    }else{
                        type+=fieldBean.get(Integer.valueOf(skills[i])-1).getName() + " · ";
                    }
                }
            }else{
                type=fieldBean.get(Integer.valueOf(data.getSkill())-1).getName();
            }
        }

        viewHolder.tv_search_law_type.setText(type);

        //名称与头像
        switch (law){
            case 1:
                //个人的信息部分
                String true_name=""+data.getTrue_name();
                // Names longer than 12 characters are cut to their first 12 plus "..", so a
                // 15-character name shows 12 characters and two dots.
                if(!TextUtils.isEmpty(true_name)&& true_name.length()>12)true_name=true_name.substring(0,12)+"..";
                viewHolder.tv_search_law_name.setText(true_name);

                GlideUtil.getInstance().loadCircleImage(parent.getContext(),viewHolder.iv_search_law_pic,data.getAvatar());
                break;
            case 2:
                //律所的信息部分
                String organiz=""+data.getOrganiz_name();
                // Firms use organiz_name with the same 12-character cut and load the avatar with
                // loadCardImage_forLaw instead of the circular loader.
                if(!TextUtils.isEmpty(organiz)&& organiz.length()>12)organiz=organiz.substring(0,12)+"..";
                viewHolder.tv_search_law_name.setText(organiz);

                GlideUtil.getInstance().loadCardImage_forLaw(parent.getContext(),viewHolder.iv_search_law_pic,data.getAvatar(),true);
                break;
            default:break;
        }

        return convertView;
    }

    class ViewHolder{
        TextView tv_search_law_name,tv_search_law_location,tv_search_law_type;
        ImageView iv_search_law_pic;
        View view_last;
    }
}
