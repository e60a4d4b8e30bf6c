/*
 * Adapts MyQuestionBean.RowsBean items to question rows with a tag line, title, body, answer
 * count, rank, an optional first picture and a type icon. Views are looked up once per inflated
 * row and cached in a ViewHolder stored as the row's tag, so each later getView call only rebinds
 * data.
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
import com.fentano.fentano.user.application.MyConstant;
import com.fentano.fentano.user.bean.MyQuestionBean;

import java.util.List;

public class MyQuestionAdapter extends BasicAdapter<MyQuestionBean.RowsBean> {
    private String[] type_config =MyConstant.ASKCTCONFIG;
    public MyQuestionAdapter(List<MyQuestionBean.RowsBean> list) {
        super(list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mequestion_list, null);
            viewHolder.tv_item_issueList_type = (TextView) convertView.findViewById(R.id.tv_item_issueList_type);
            viewHolder.tv_item_issueList_title = (TextView) convertView.findViewById(R.id.tv_item_issueList_title);
            viewHolder.tv_item_issueList_body = (TextView) convertView.findViewById(R.id.tv_item_issueList_body);
            viewHolder.tv_item_issueList_ask = (TextView) convertView.findViewById(R.id.tv_item_issueList_ask);
            viewHolder.tv_item_issueList_hot = (TextView) convertView.findViewById(R.id.tv_item_issueList_hot);
            viewHolder.iv_item_issueList_userPic = (ImageView) convertView.findViewById(R.id.iv_item_issueList_userPic);
            viewHolder.iv_item_issueList_img = (ImageView) convertView.findViewById(R.id.iv_item_issueList_img);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        MyQuestionBean.RowsBean data = list.get(position);
        //标签
        if (!TextUtils.isEmpty(data.getTypename())&&!TextUtils.isEmpty(data.getTagname())){
            // Commas in the tag names become separators, so type "A" with tags "b,c" gives "A · b
            // · c".
            viewHolder.tv_item_issueList_type.setText(data.getTypename() +" · "+data.getTagname().replace(",", " · "));
         }else{
            viewHolder.tv_item_issueList_type.setText("");
         }
        viewHolder.tv_item_issueList_title.setText(data.getTitle());
        viewHolder.tv_item_issueList_body.setText(data.getContent());
        // Counts are concatenated as they come, each followed by a fixed label.
        viewHolder.tv_item_issueList_ask.setText(data.getReply_count() + "回答");
        viewHolder.tv_item_issueList_hot.setText(data.getRank()+"热度 · ");
        // Only the first comma-separated entry is loaded, so "p1,p2" loads p1. The image view is
        // hidden when the string is empty.
        if(!TextUtils.isEmpty(data.getPics())){
            viewHolder.iv_item_issueList_img.setVisibility(View.VISIBLE);
            GlideUtil.getInstance().loadCardImage(parent.getContext(), viewHolder.iv_item_issueList_img, data.getPics().split(",")[0], true);
        }else{
            viewHolder.iv_item_issueList_img.setVisibility(View.GONE);
        }
        // Types other than "1", "2" or "3" set no icon, so the image view keeps whatever it last
        // showed.
        switch (data.getType()) {
            case "1":
                viewHolder.iv_item_issueList_userPic.setImageResource(R.mipmap.help_icon);
                break;
            case "2":
                viewHolder.iv_item_issueList_userPic.setImageResource(R.mipmap.ask_icon);
                break;
            case "3":
                viewHolder.iv_item_issueList_userPic.setImageResource(R.mipmap.edu_icon);
                break;
        }
        return convertView;
    }

    /**
     * Caches one row's seven looked-up views.
     */
    class ViewHolder {
        TextView tv_item_issueList_type;
        TextView tv_item_issueList_title;
        TextView tv_item_issueList_body;
        TextView tv_item_issueList_ask;
        TextView tv_item_issueList_hot;
        ImageView iv_item_issueList_userPic;
        ImageView iv_item_issueList_img;
    }
}
