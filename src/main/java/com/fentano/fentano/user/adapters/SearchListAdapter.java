/*
 * Binds IssueList.IssueBean items into item_search_list rows, reusing inflated rows through a
 * ViewHolder stored as each row's tag. The constructor reads the logged-in user's id once through
 * UserInfoUtil, and getView compares each item's uid with it to decide whether the row shows a
 * more button. Tapping that button passes the row's rl_search_view and position to the mCallback
 * supplied by the caller. setList swaps the backing list and notifies the view so visible rows are
 * rebound.
 */
package com.fentano.fentano.user.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentano.frame.utils.GlideUtil;
import com.fentano.fentano.user.R;
import com.fentano.fentano.user.bean.FieldBean;
import com.fentano.fentano.user.bean.IssueList;
import com.fentano.fentano.user.bean.RegisterBean;
import com.fentano.fentano.user.utils.UserInfoUtil;

import java.util.List;

public class SearchListAdapter extends BasicAdapter<IssueList.IssueBean>{
    private List<FieldBean> fieldList;
    private mCallback mCallback;
    private RegisterBean userInfo;
    /**
     * Set once at construction and stays null when no user info is stored; in that case every row
     * shows the more button.
     */
    private String uid;
    public SearchListAdapter( List<IssueList.IssueBean> list, List<FieldBean> fieldList,mCallback callback,Context context) {
        super(list);
        this.fieldList=fieldList;
        this.mCallback=callback;
        userInfo = UserInfoUtil.getUserInfo(context);
        if (userInfo != null) {
            uid = userInfo.getUser_id();
        }
    }
    /**
     * Replaces the inherited list reference (no copy is made) and calls notifyDataSetChanged so
     * visible rows are rebound from the new data.
     */
    public void setList(List<IssueList.IssueBean> mlist){
        this.list=mlist;
        this.notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A null convertView means no recycled row is available, so the layout is inflated and its
        // children are looked up once and cached on the tag; recycled rows take that holder back
        // from the tag.
        if (convertView == null){
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_list,null);
            viewHolder.tv_item_issueList_type = (TextView) convertView.findViewById(R.id.tv_item_issueList_type);
            viewHolder.tv_item_issueList_title = (TextView) convertView.findViewById(R.id.tv_item_issueList_title);
            viewHolder.tv_item_issueList_body = (TextView) convertView.findViewById(R.id.tv_item_issueList_body);
            viewHolder.tv_item_issueList_hot = (TextView) convertView.findViewById(R.id.tv_item_issueList_hot);
            viewHolder.iv_item_issueList_userPic = (ImageView) convertView.findViewById(R.id.iv_item_issueList_userPic);
            viewHolder.iv_item_issueList_img = (ImageView) convertView.findViewById(R.id.iv_item_issueList_img);
            viewHolder.iv_search_more=(ImageView)convertView.findViewById(R.id.iv_search_more);
            viewHolder.rl_search_view=(RelativeLayout) convertView.findViewById(R.id.rl_search_view);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        IssueList.IssueBean data = list.get(position);
        // Needs both typename and tagname non-empty; commas in the tag list become middle dots, so
        // typename "A" with tagname "x,y" shows "A · x · y". Otherwise the text is cleared so a
        // recycled row does not keep the previous item's label.
        if(!TextUtils.isEmpty(data.getTypename())&&!TextUtils.isEmpty(data.getTagname())){
            String type_1=data.getTypename();
            String type_2=data.getTagname();
            type_2=type_2.replace(",", " · ");
            viewHolder.tv_item_issueList_type.setText(type_1+" · "+type_2);
        }else{
            viewHolder.tv_item_issueList_type.setText("");
        }
        viewHolder.tv_item_issueList_title.setText(data.getTitle());
        // The answer line reads "answerer:content" and is shown only when an answerer exists;
        // otherwise it is GONE.
        if(!TextUtils.isEmpty(data.getAnswerer())){
            viewHolder.tv_item_issueList_body.setVisibility(View.VISIBLE);
            viewHolder.tv_item_issueList_body.setText(data.getAnswerer()+":"+data.getAnswer_content());
        }else{
            viewHolder.tv_item_issueList_body.setVisibility(View.GONE);
        }
        // Rank and reply count are trimmed and joined with fixed labels, so both getters must
        // return non-null strings.
        viewHolder.tv_item_issueList_hot.setText(data.getRank().trim()+" 热度 · "+data.getReply_count().trim()+" 回答");

        //视情况加载图片
        if(!TextUtils.isEmpty(data.getPics())){
            viewHolder.iv_item_issueList_img.setVisibility(View.VISIBLE);
            // pics may hold several comma-separated URLs; only the first is loaded, so
            // "a.jpg,b.jpg" loads a.jpg.
            if(data.getPics().contains(",")){
                String[] sourceStrArray = data.getPics().split(",");
                GlideUtil.getInstance().loadCardImage(parent.getContext(), viewHolder.iv_item_issueList_img, sourceStrArray[0], true);
            }else {
                GlideUtil.getInstance().loadCardImage(parent.getContext(), viewHolder.iv_item_issueList_img, data.getPics(), true);
            }
        }else{
            viewHolder.iv_item_issueList_img.setVisibility(View.GONE);
        }
        // Types "1", "2" and "3" select the help, ask and edu icons; an empty or other type leaves
        // whatever image the recycled view last had.
        if(!TextUtils.isEmpty(data.getType())){
            switch(data.getType()){
                case "1":
                    viewHolder.iv_item_issueList_userPic.setImageResource(R.mipmap.help_icon);
                    break;
                case "2":
                    viewHolder.iv_item_issueList_userPic.setImageResource(R.mipmap.ask_icon);
                    break;
                case "3":
                    viewHolder.iv_item_issueList_userPic.setImageResource(R.mipmap.edu_icon);
                    break;
                default:
                    break;
            }
        }

        // Rows whose uid equals the current user's hide the more button. The listener is set again
        // on every bind, so a recycled row reports its current position.
        if (data != null && uid != null && data.getUid().equals(uid)) {
            viewHolder.iv_search_more.setVisibility(View.GONE);
        } else {
            viewHolder.iv_search_more.setVisibility(View.VISIBLE);
            // A final copy is needed so the anonymous listener can capture the holder.
            final ViewHolder finalViewHolder = viewHolder;
            viewHolder.iv_search_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallback.more(finalViewHolder.rl_search_view, position);
                }
            });
        }
        return convertView;
    }

    /**
     * Implemented by the host to react to the more button; it receives the row container view, not
     * the button, plus the list position.
     */
    public interface  mCallback{
         public void more(View v,int position);
     }

    class ViewHolder{
        TextView tv_item_issueList_type,tv_item_issueList_title,tv_item_issueList_body,tv_item_issueList_hot;
        ImageView iv_item_issueList_userPic,iv_item_issueList_img,iv_search_more;
        RelativeLayout rl_search_view;
    }
}
