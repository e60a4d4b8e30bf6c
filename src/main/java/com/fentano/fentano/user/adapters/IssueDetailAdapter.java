/*
 * Binds the replies of an issue to rows on IssueDetailActivity, recycling row views through a
 * ViewHolder kept as the row's tag. A row shows the author name and signature, or an anonymous
 * name, plus the body, like and reply counts, date, avatar and a liked icon. It also shows up to
 * two preview sub-comments with a "more replies" label, and up to three pictures taken from a
 * comma-separated list. Clicks go back to the activity: a like calls setPos and then commentLike,
 * tapping the row opens IssueCommentListActivity for request 2, pictures open ShowPhoto, and the
 * more icon goes to the mCallback passed in. Like and row clicks read the stored user info first
 * and send users who have none to the login screen.
 */
package com.fentano.fentano.user.adapters;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentano.frame.utils.GlideUtil;
import com.fentano.fentano.user.R;
import com.fentano.fentano.user.activity.issue.IssueCommentListActivity;
import com.fentano.fentano.user.activity.issue.IssueDetailActivity;
import com.fentano.fentano.user.activity.login.LoginAccountActivity;
import com.fentano.fentano.user.bean.IssueDetail;
import com.fentano.fentano.user.bean.RegisterBean;
import com.fentano.fentano.user.ui.ShowPhoto;
import com.fentano.fentano.user.utils.UserInfoUtil;
import com.fentano.fentano.user.utils.WQUtils;

import java.util.List;

public class IssueDetailAdapter extends BasicAdapter<IssueDetail.CommentBean> {

    /**
     * Overwritten with the stored user info on each like or row click; null means no user is
     * logged in.
     */
    private RegisterBean userInfo;
    private mCallback mCallback;
    private IssueDetailActivity context;
    /**
     * Shared by all rows and overwritten on each bind whose pics string has a comma. The click
     * handlers split data.getPics() again instead of reading this field, so it only feeds the
     * picture switch of the current bind.
     */
    private String[] pics;

    /**
     * userInfo stays null until a click loads it; the callback receives the more icon and the row
     * position.
     */
    public IssueDetailAdapter(IssueDetailActivity context, List<IssueDetail.CommentBean> list, mCallback mCallback) {
        super(list);
        this.context = context;
        this.mCallback = mCallback;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // A null convertView means a fresh row: inflate it, look up every view once and store the
        // holder as the tag for later reuse.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_issue_detail_list, null);
            viewHolder.iv_item_issueDetail_pic = convertView.findViewById(R.id.iv_item_issueDetail_pic);
            viewHolder.tv_item_issueDetail_name = convertView.findViewById(R.id.tv_item_issueDetail_name);
            viewHolder.tv_item_issueDetail_info = convertView.findViewById(R.id.tv_item_issueDetail_info);
            viewHolder.tv_item_issueDetail_body = convertView.findViewById(R.id.tv_item_issueDetail_body);
            viewHolder.tv_item_issueDetail_zanNum = convertView.findViewById(R.id.tv_item_issueDetail_zanNum);
            viewHolder.tv_item_issueDetail_commentNum = convertView.findViewById(R.id.tv_item_issueDetail_commentNum);
            viewHolder.tv_item_issueDetail_time = convertView.findViewById(R.id.tv_item_issueDetail_time);
            viewHolder.ll_item_issueDetail_zanNum = convertView.findViewById(R.id.ll_item_issueDetail_zanNum);
            viewHolder.ll_item_issueDetail_commentNum = convertView.findViewById(R.id.ll_item_issueDetail_commentNum);
            viewHolder.ll_item_issueDetail_all = convertView.findViewById(R.id.ll_item_issueDetail_all);
            viewHolder.iv_item_issueDetail_zanGo = convertView.findViewById(R.id.iv_item_issueDetail_zanGo);
            viewHolder.ll_issueDetail_picGroup = convertView.findViewById(R.id.ll_issueDetail_picGroup);
            viewHolder.iv_issueDetail_picOne = convertView.findViewById(R.id.iv_issueDetail_picOne);
            viewHolder.iv_issueDetail_picTwo = convertView.findViewById(R.id.iv_issueDetail_picTwo);
            viewHolder.iv_issueDetail_picThree = convertView.findViewById(R.id.iv_issueDetail_picThree);
            viewHolder.iv_item_issueDetail_more = convertView.findViewById(R.id.iv_item_issueDetail_more);
            viewHolder.ll_item_issueDetail_comment = convertView.findViewById(R.id.ll_item_issueDetail_comment);
            viewHolder.tv_item_issueDetail_comment1 = convertView.findViewById(R.id.tv_item_issueDetail_comment1);
            viewHolder.tv_item_issueDetail_comment2 = convertView.findViewById(R.id.tv_item_issueDetail_comment2);
            viewHolder.tv_item_issueDetail_comment_num = convertView.findViewById(R.id.tv_item_issueDetail_comment_num);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final IssueDetail.CommentBean data = list.get(position);
        //添加标识
        if (!TextUtils.isEmpty(data.getAuthor_type()) && data.getAuthor_type().equals("认证律师")) {
            // An anonymous row shows the anonymous username and hides the signature line with
            // INVISIBLE, which keeps the line's space in the layout.
            if (data.getIs_anonymous().equals("1")) {
                viewHolder.tv_item_issueDetail_name.setText(data.getAnonymous_username());
                viewHolder.tv_item_issueDetail_info.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.tv_item_issueDetail_info.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(data.getSignature())) {
                    viewHolder.tv_item_issueDetail_info.setText(data.getSignature());
                } else {
                    // The text is cleared explicitly so that a recycled row never keeps an earlier
                    // author's signature.
                    viewHolder.tv_item_issueDetail_info.setText("");
                }
                // Html.fromHtml renders the font tag, so the name reads as name, ' · ', then the
                // author type in colour #FFAA00.
                String html = data.getAuthor_name() + " · <font color='#FFAA00'>" + data.getAuthor_type() + "</font>";
                viewHolder.tv_item_issueDetail_name.setText(Html.fromHtml(html));

            }
        } else {
            if (data.getIs_anonymous().equals("1")) {
                viewHolder.tv_item_issueDetail_name.setText(data.getAnonymous_username());
                viewHolder.tv_item_issueDetail_info.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.tv_item_issueDetail_info.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(data.getSignature())) {
                    viewHolder.tv_item_issueDetail_info.setText(data.getSignature());
                } else {
                    viewHolder.tv_item_issueDetail_info.setText("");
                }
                viewHolder.tv_item_issueDetail_name.setText("" + data.getAuthor_name());
            }
        }

        viewHolder.tv_item_issueDetail_body.setText("" + data.getContent());
        // Both counts are shown as strings; a null count appears as 'null' because of the
        // empty-string concatenation.
        viewHolder.tv_item_issueDetail_zanNum.setText("" + data.getUp());
        viewHolder.tv_item_issueDetail_commentNum.setText("" + data.getReply_count());
        // Needs a ctime of at least ten characters, and only the first ten are shown.
        viewHolder.tv_item_issueDetail_time.setText("" + data.getCtime().subSequence(0, 10));
        GlideUtil.getInstance().loadCircleImage(parent.getContext(), viewHolder.iv_item_issueDetail_pic, data.getAvatar());
        // Only an is_liked of '1' shows the liked icon; null or any other value shows the unliked
        // one. Both branches set the icon, so recycled rows are reset.
        if (data.getIs_liked() != null && data.getIs_liked().equals("1")) {
            viewHolder.iv_item_issueDetail_zanGo.setImageResource(R.mipmap.ydz);
        } else {
            viewHolder.iv_item_issueDetail_zanGo.setImageResource(R.mipmap.dz);
        }

        //处理评论两条数据
        List<IssueDetail.CommentBean.Comment_Rows> comment_rows = data.getComment_rows();
        // With no preview rows the whole preview block is hidden, and the count label is left as
        // it was.
        if (comment_rows == null || comment_rows.size() == 0) {
            viewHolder.ll_item_issueDetail_comment.setVisibility(View.GONE);
        } else {
            viewHolder.ll_item_issueDetail_comment.setVisibility(View.VISIBLE);
            // Both preview lines start hidden so a recycled row never shows stale text. Each line
            // is then shown only if its row has a non-empty anonymous username.
            viewHolder.tv_item_issueDetail_comment1.setVisibility(View.GONE);
            viewHolder.tv_item_issueDetail_comment2.setVisibility(View.GONE);
            // Only sizes 1 and 2 fill the preview lines. With three or more rows both lines stay
            // hidden, while the block and the count label are still shown.
            if (comment_rows.size() == 1) {
                if (!TextUtils.isEmpty(comment_rows.get(0).getAnonymous_username())) {
                    viewHolder.tv_item_issueDetail_comment1.setVisibility(View.VISIBLE);
                    viewHolder.tv_item_issueDetail_comment2.setVisibility(View.GONE);
                    // A preview line is the anonymous username in colour, then ': ', then the
                    // content. For example, username u and content c give 'u: c' with u coloured.
                    String string1 = "<font color='#FFAA00'>" + comment_rows.get(0).getAnonymous_username() + "</font>: " + comment_rows.get(0).getContent();
                    viewHolder.tv_item_issueDetail_comment1.setText(Html.fromHtml(string1));
                }
            } else if (comment_rows.size() == 2) {
                if (!TextUtils.isEmpty(comment_rows.get(0).getAnonymous_username())) {
                    viewHolder.tv_item_issueDetail_comment1.setVisibility(View.VISIBLE);
                    String string1 = "<font color='#FFAA00'>" + comment_rows.get(0).getAnonymous_username() + "</font>: " + comment_rows.get(0).getContent();
                    viewHolder.tv_item_issueDetail_comment1.setText(Html.fromHtml(string1));
                }
                if (!TextUtils.isEmpty(comment_rows.get(1).getAnonymous_username())) {
                    viewHolder.tv_item_issueDetail_comment2.setVisibility(View.VISIBLE);
                    String string2 = "<font color='#FFAA00'>" + comment_rows.get(1).getAnonymous_username() + "</font>: " + comment_rows.get(1).getContent();
                    viewHolder.tv_item_issueDetail_comment2.setText(Html.fromHtml(string2));
                }
            }
            // The label wraps reply_count in "more N replies" text; an empty count hides the
            // label.
            if (!TextUtils.isEmpty(data.getReply_count())) {
                viewHolder.tv_item_issueDetail_comment_num.setVisibility(View.VISIBLE);
                viewHolder.tv_item_issueDetail_comment_num.setText("更多" + data.getReply_count() + "条回复");
            }else {
                viewHolder.tv_item_issueDetail_comment_num.setVisibility(View.GONE);
            }
        }

        // An empty or null pics string hides the whole picture group.
        if (!TextUtils.isEmpty(data.getPics())){
            viewHolder.ll_issueDetail_picGroup.setVisibility(View.VISIBLE);
            // A comma means several URLs. Without one, the whole string is treated as a single URL
            // for the first image.
            if (data.getPics().contains(",")){
                pics = data.getPics().split(",");
                // String.split drops trailing empty strings, so "a,b," gives 2 entries and shows
                // two pictures. Only lengths 1 to 3 have a case; other lengths hide the group.
                switch (pics.length) {
                    case 3:
                        viewHolder.iv_issueDetail_picOne.setVisibility(View.VISIBLE);
                        viewHolder.iv_issueDetail_picTwo.setVisibility(View.VISIBLE);
                        viewHolder.iv_issueDetail_picThree.setVisibility(View.VISIBLE);
                        GlideUtil.getInstance().loadCardImage(context, viewHolder.iv_issueDetail_picOne, pics[0], true);
                        GlideUtil.getInstance().loadCardImage(context, viewHolder.iv_issueDetail_picTwo, pics[1], true);
                        GlideUtil.getInstance().loadCardImage(context, viewHolder.iv_issueDetail_picThree, pics[2], true);
                        break;
                    case 2:
                        viewHolder.iv_issueDetail_picOne.setVisibility(View.VISIBLE);
                        viewHolder.iv_issueDetail_picTwo.setVisibility(View.VISIBLE);
                        viewHolder.iv_issueDetail_picThree.setVisibility(View.GONE);
                        GlideUtil.getInstance().loadCardImage(context, viewHolder.iv_issueDetail_picOne, pics[0], true);
                        GlideUtil.getInstance().loadCardImage(context, viewHolder.iv_issueDetail_picTwo, pics[1], true);
                        break;
                    case 1:
                        viewHolder.iv_issueDetail_picOne.setVisibility(View.VISIBLE);
                        viewHolder.iv_issueDetail_picTwo.setVisibility(View.GONE);
                        viewHolder.iv_issueDetail_picThree.setVisibility(View.GONE);
                        GlideUtil.getInstance().loadCardImage(context, viewHolder.iv_issueDetail_picOne, pics[0], true);
                        break;
                    default:
                        viewHolder.ll_issueDetail_picGroup.setVisibility(View.GONE);
                        break;
                }
            }else {
                viewHolder.iv_issueDetail_picOne.setVisibility(View.VISIBLE);
                viewHolder.iv_issueDetail_picTwo.setVisibility(View.GONE);
                viewHolder.iv_issueDetail_picThree.setVisibility(View.GONE);
                GlideUtil.getInstance().loadCardImage(context, viewHolder.iv_issueDetail_picOne, data.getPics(),true);
            }


        }else {
            viewHolder.ll_issueDetail_picGroup.setVisibility(View.GONE);
        }

        // Listeners are reassigned on every bind so that they use this row's data. The first
        // picture opens ShowPhoto with the first comma-separated URL, or with the whole string
        // when there is no comma.
        viewHolder.iv_issueDetail_picOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ShowPhoto.class);
                if (data.getPics().contains(",")){
                    String pic1 = data.getPics().split(",")[0];
                    intent.putExtra("URL_Photo", pic1);
                }else {
                    intent.putExtra("URL_Photo", data.getPics());
                }
                context.startActivity(intent);
            }
        });

        viewHolder.iv_issueDetail_picTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Index 1 exists only when pics has at least two entries; the second image is made
                // visible only in the two- and three-entry cases.
                String pic1 = data.getPics().split(",")[1];
                Intent intent = new Intent(context, ShowPhoto.class);
                intent.putExtra("URL_Photo", pic1);
                context.startActivity(intent);
            }
        });
        viewHolder.iv_issueDetail_picThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Index 2 exists only with three entries, the only case in which the third image
                // is made visible.
                String pic1 = data.getPics().split(",")[2];
                Intent intent = new Intent(context, ShowPhoto.class);
                intent.putExtra("URL_Photo", pic1);
                context.startActivity(intent);
            }
        });

        viewHolder.ll_item_issueDetail_zanNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A like is sent only when is_liked equals '0'; an already liked row or a null
                // flag ignores the click. setPos stores this row's position on the activity before
                // commentLike sends the thread id, reply id and token.
                if (data.getIs_liked() != null && data.getIs_liked().equals("0")) {
                    userInfo = UserInfoUtil.getUserInfo(context);
                    if (userInfo != null) {
                        String mToken = UserInfoUtil.getUserInfo(context).getToken();
                        context.setPos(position);
                        context.commentLike(data.getThread_id(), data.getReply_id(), mToken);
                    } else {
                        WQUtils.startActivity(context, LoginAccountActivity.class);
                    }
                }
            }
        });

        // Opening a reply's full comment list needs a logged-in user. The result returns to
        // IssueDetailActivity under request code 2, and REORDER_TO_FRONT reuses an existing list
        // screen in the task.
        viewHolder.ll_item_issueDetail_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userInfo = UserInfoUtil.getUserInfo(context);
                if (userInfo != null) {
                    Intent intent = new Intent(context, IssueCommentListActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    intent.putExtra("Thread_id", data.getThread_id());
                    intent.putExtra("Reply_id", data.getReply_id());
                    intent.putExtra("UID", data.getOwner_uid());
                    intent.putExtra("U_NAME", data.getOwner_name());
                    context.startActivityForResult(intent, 2);
                } else {
                    WQUtils.startActivity(context, LoginAccountActivity.class);
                }
            }
        });

        viewHolder.iv_item_issueDetail_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the more icon itself and this row's position to the callback given at
                // construction.
                mCallback.more(viewHolder.iv_item_issueDetail_more,position);
            }
        });

        return convertView;
    }

    /**
     * Holds every view of one row, found once when the row is inflated and kept as the view's tag.
     */
    class ViewHolder {
        //评论人的信息
        ImageView iv_item_issueDetail_pic;
        TextView tv_item_issueDetail_name;
        TextView tv_item_issueDetail_info;
        TextView tv_item_issueDetail_body;
        TextView tv_item_issueDetail_zanNum;
        TextView tv_item_issueDetail_commentNum;
        TextView tv_item_issueDetail_time;
        LinearLayout ll_item_issueDetail_zanNum;
        LinearLayout ll_item_issueDetail_commentNum;
        RelativeLayout ll_item_issueDetail_all;
        ImageView iv_item_issueDetail_zanGo;
        LinearLayout ll_issueDetail_picGroup;
        ImageView iv_issueDetail_picOne;
        ImageView iv_issueDetail_picTwo;
        ImageView iv_issueDetail_picThree;
        ImageView iv_item_issueDetail_more;
        //评论
        LinearLayout ll_item_issueDetail_comment;
        TextView tv_item_issueDetail_comment1;
        TextView tv_item_issueDetail_comment2;
        TextView tv_item_issueDetail_comment_num;
    }

    /**
     * Lets the owner handle a row's more icon; the adapter only reports the clicked view and its
     * position.
     */
    public interface mCallback {
        void more(View view, int position);
    }
}
