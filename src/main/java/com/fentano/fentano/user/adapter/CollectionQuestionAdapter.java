/*
 * Binds saved-question rows to list items that show a type and tag line, the title, the creation
 * day, an optional first picture, a type icon and a "more" button. The constructor reads the
 * signed-in user's info once through UserInfoUtil. getView compares each row's uid with that info
 * to decide whether the "more" button appears. Taps on the button go to the mCallback given at
 * construction, with the button view and the row position, so the hosting screen decides what the
 * button does.
 */
package com.fentano.fentano.user.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentano.frame.utils.GlideUtil;
import com.fentano.fentano.user.R;
import com.fentano.fentano.user.adapters.BasicAdapter;
import com.fentano.fentano.user.bean.CollectionQuestionBean;
import com.fentano.fentano.user.bean.RegisterBean;
import com.fentano.fentano.user.utils.CommonUtils;
import com.fentano.fentano.user.utils.UserInfoUtil;

import java.util.List;

public class CollectionQuestionAdapter extends BasicAdapter<CollectionQuestionBean.RowsBean> {
    /**
     * Receiver for "more" taps; it is stored as given and called from the click listener set in
     * getView.
     */
    private mCallback mCallback;
    /**
     * Read once in the constructor, so a login change after the adapter is built is not seen by
     * getView.
     */
    private RegisterBean userInfo;


    public CollectionQuestionAdapter(List<CollectionQuestionBean.RowsBean> list, mCallback moreCallback, Context context) {
        super(list);
        this.mCallback = moreCallback;
        userInfo = UserInfoUtil.getUserInfo(context);
    }


    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_collection_question, null);
            holder.tv_item_issueList_type = view.findViewById(R.id.tv_item_issueList_type);
            holder.tv_item_issueList_title = view.findViewById(R.id.tv_item_issueList_title);
            holder.tv_item_issueList_ask = view.findViewById(R.id.tv_item_issueList_ask);
            holder.tv_item_issueList_hot = view.findViewById(R.id.tv_item_issueList_hot);
            holder.iv_item_issueList_userPic = view.findViewById(R.id.iv_item_issueList_userPic);
            holder.iv_item_issueList_img = view.findViewById(R.id.iv_item_issueList_img);
            holder.iv_search_more = view.findViewById(R.id.iv_search_more);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        CollectionQuestionBean.RowsBean item = list.get(position);
        // The type line is shown only when both the type name and the tag names are present.
        // Commas in the tags become " · ", so type "A" with tags "x,y" reads "A · x · y".
        // Otherwise the text is cleared so a recycled row does not keep the previous question's
        // tags.
        if (!TextUtils.isEmpty(item.getType_name())&&!TextUtils.isEmpty(item.getTag_name())){
            holder.tv_item_issueList_type.setText(item.getType_name() + " · " + item.getTag_name().replaceAll(",", " · "));
        } else {
            holder.tv_item_issueList_type.setText("");
        }
        holder.tv_item_issueList_title.setText(item.getTitle());
        holder.tv_item_issueList_ask.setText(CommonUtils.getDayTime(item.getCreate_time()));
        if (!TextUtils.isEmpty(item.getPics())) {
            holder.iv_item_issueList_img.setVisibility(View.VISIBLE);
            // Pics is a comma-separated list and only its first entry is loaded; the image view is
            // hidden when the list is empty.
            GlideUtil.getInstance().loadCardImage(viewGroup.getContext(), holder.iv_item_issueList_img, item.getPics().split(",")[0], true);
        } else {
            holder.iv_item_issueList_img.setVisibility(View.GONE);
        }

        switch (item.getType()) {
            case "1":
                holder.iv_item_issueList_userPic.setImageResource(R.mipmap.help_icon);
                break;
            case "2":
                holder.iv_item_issueList_userPic.setImageResource(R.mipmap.ask_icon);
                break;
            case "3":
                holder.iv_item_issueList_userPic.setImageResource(R.mipmap.edu_icon);
                break;
        }
        // the "more" button is hidden for the current user's own questions
        if (item != null && userInfo != null && item.getUid().equals(userInfo.getUser_id())) {
            holder.iv_search_more.setVisibility(View.GONE);
        } else {
            holder.iv_search_more.setVisibility(View.VISIBLE);
            // A new listener replaces the previous one each time the row is bound, and it captures
            // this call's position, so a recycled button reports the row it currently shows.
            holder.iv_search_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallback.more(holder.iv_search_more, position);
                }
            });
        }

        return view;
    }

    public interface mCallback {
        public void more(View view, int position);
    }

    class ViewHolder {
        TextView tv_item_issueList_type, tv_item_issueList_title, tv_item_issueList_ask, tv_item_issueList_hot;
        ImageView iv_item_issueList_userPic, iv_item_issueList_img, iv_search_more;
    }
}
