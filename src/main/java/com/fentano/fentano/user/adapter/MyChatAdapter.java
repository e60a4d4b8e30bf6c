/*
 * Renders chat messages in four layouts chosen by each MessageBean's item type: 0 and 1 are
 * received text and picture, 2 and 3 are sent text and picture. The constructor registers the
 * layouts, and convert wires the child click listeners, then fills the avatar and either the text
 * or the picture for the row's type. Avatars load as circles through GlideUtil, and pictures load
 * as card images into BubbleImageView.
 */
package com.fentano.fentano.user.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fentano.frame.utils.GlideUtil;
import com.fentano.fentano.user.R;
import com.fentano.fentano.user.bean.MessageBean;
import com.fentano.fentano.user.ui.CircleImageView;
import com.fentano.fentano.user.utils.chat.BubbleImageView;

import java.util.List;

public class MyChatAdapter extends BaseMultiItemQuickAdapter<MessageBean, BaseViewHolder> {
    private Context mContext;
    //0 代表左边文字
    //1 代表左边图片
    //2 代表右边文字
    //3 代表右边图片
    public MyChatAdapter(List<MessageBean> data, Context context) {
        // Each type must have its layout registered here before rows are created, or that type has
        // nothing to inflate.
        super(data);
        mContext = context;
        addItemType(3, R.layout.item_send_pic);
        addItemType(2, R.layout.item_send_text);
        addItemType(1, R.layout.item_response_pic);
        addItemType(0, R.layout.item_response_text);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageBean item) {
        // All four ids are registered for every row regardless of type, so taps on a picture or
        // avatar reach the adapter's child click listener in either layout.
        helper.addOnClickListener(R.id.item_send_pic_url)
                .addOnClickListener(R.id.item_response_pic_url)
                .addOnClickListener(R.id.item_send_photo)
                .addOnClickListener(R.id.item_response_photo);
        // The view type comes from the bean's item type, and values outside 0..3 match no case,
        // which leaves the row's views unfilled.
        switch (helper.getItemViewType()) {
            case 0:
                GlideUtil.getInstance().loadCircleImage(mContext, (ImageView) helper.getView(R.id.item_response_photo), item.getUserAvatar());
                helper.setText(R.id.item_response_content, item.getContent());
                break;
            case 1:
                // Received pictures load from getUrl as a card image, and the sender's avatar is
                // still loaded beside them.
                GlideUtil.getInstance().loadCardImage(mContext, (BubbleImageView) helper.getView(R.id.item_response_pic_url), item.getUrl(), true);

                GlideUtil.getInstance().loadCircleImage(mContext, (ImageView) helper.getView(R.id.item_response_photo), item.getUserAvatar());
                break;
            case 2:
                // Sent rows cast the avatar to CircleImageView, so the send layouts must use that
                // class for item_send_photo.
                GlideUtil.getInstance().loadCircleImage(mContext, (CircleImageView) helper.getView(R.id.item_send_photo), item.getUserAvatar());
                helper.setText(R.id.item_send_content, item.getContent());
                break;
            case 3:
                GlideUtil.getInstance().loadCardImage(mContext, (BubbleImageView) helper.getView(R.id.item_send_pic_url), item.getUrl(), true);
                GlideUtil.getInstance().loadCircleImage(mContext, (CircleImageView) helper.getView(R.id.item_send_photo), item.getUserAvatar());
                break;

        }
    }
}
