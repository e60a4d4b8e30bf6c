/*
 * Shows one system message that SystemMessageListActivity passes as the "systemMessage" extra: its
 * title, content, date and an optional picture. The toolbar's back icon closes the screen. With no
 * extra, the views keep their layout defaults.
 */
package com.fentano.fentano.user.activity.msg;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.fentano.frame.utils.GlideUtil;
import com.fentano.fentano.user.R;
import com.fentano.fentano.user.base.FentanoUserBaseActivity;
import com.fentano.fentano.user.bean.SystemMessageBean;
import com.fentano.library.utils.StringUtil;

public class TextMsgDetailActivity extends FentanoUserBaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.text_msg_detail_title)
    TextView title;
    @BindView(R.id.text_msg_detail_content)
    TextView content;
    @BindView(R.id.text_msg_detail_date)
    TextView date;
    @BindView(R.id.text_msg_detail_img)
    ImageView img;

    @Override
    protected int setContentView() {
        return R.layout.text_msg_detail;
    }

    @Override
    protected void initView() {
        super.initView();
        setSupportActionBar(toolbar);
        // An empty title keeps the action bar from showing the default activity label.
        getSupportActionBar().setTitle("");
        toolbar.setNavigationIcon(R.mipmap.back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        SystemMessageBean systemMessageBean = (SystemMessageBean) getIntent().getSerializableExtra("systemMessage");
        if (systemMessageBean != null) {
            title.setText(systemMessageBean.getTitle());
            // The regex matches a backslash followed by n, so the two characters \n in the content
            // become a real line break. For example, "a\nb" shows as two lines.
            content.setText(systemMessageBean.getContent().replaceAll("\\\\n", "\n"));
            date.setText(systemMessageBean.getCreate_time());
            // The image is loaded only when the message has a picture address; otherwise the
            // ImageView keeps its layout state.
            if (!StringUtil.isEmpty(systemMessageBean.getPic())) {
                GlideUtil.getInstance().loadImage(this, img, systemMessageBean.getPic(), true);
            }
        }

    }
}
