/*
 * Offers a third-party sign-in user two buttons, each opening RegisterAddPhoneActivity with type
 * "4" and the bind_type, name, openid and avatar extras copied from this screen's launching
 * intent. Only the new-account button adds "bind_type_register" with value "register", which makes
 * the next screen check the number with the server before requesting a code; the existing-account
 * path skips that check.
 */
package com.fentano.fentano.user.activity.login;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentano.fentano.user.R;
import com.fentano.fentano.user.base.FentanoUserBaseActivity;

/**
 * Description:注册手机第三方绑定页
 */
public class RegisterBindMobileActivity extends FentanoUserBaseActivity {

    /**
     * Fixed at "4", the value RegisterAddPhoneActivity treats as third-party sign-in.
     */
    private String type = "4";
    @BindView(R.id.iv_base_activity_back)
    ImageView ivBaseActivityBack;
    @BindView(R.id.tv_title_center)
    TextView tvTitleCenter;
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;
    @BindView(R.id.have_account)
    Button mButton_have;
    @BindView(R.id.register_account)
    Button mButton_register; //新建账号注册 绑定
    private Intent intent;
    private String bind_type; //绑定类型字段类型
    private String bind_type_openid;       //微信或QQopenid
    private String bind_type_avatar;  //微信或QQ平台个人头像
    private String bind_type_name;  //微信或QQ平台个人昵称

    /**
     * Holds the most recently initialized screen; initView assigns it and nothing here clears it.
     */
    public static RegisterBindMobileActivity instance = null;

    @Override
    protected int setContentView() {
        return R.layout.activity_register_bind_mobile;
    }

    @Override
    protected void initView() {
        super.initView();
        ivBaseActivityBack.setVisibility(View.VISIBLE);
        instance = this;
        // Extras absent from the launching intent stay null and are passed on as null.
        intent = getIntent();
        if (intent != null) {
            bind_type = intent.getStringExtra("bind_type");
            bind_type_name = intent.getStringExtra("bind_type_name");
            bind_type_openid = intent.getStringExtra("bind_type_openid");
            bind_type_avatar = intent.getStringExtra("bind_type_avatar");
        }
    }

    @OnClick({R.id.have_account, R.id.register_account, R.id.iv_base_activity_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_base_activity_back:
                finish();
                break;
            // No bind_type_register extra is set here, so RegisterAddPhoneActivity sees null and
            // requests a code without checking whether the number exists.
            case R.id.have_account:  //已有账号 绑定
                Intent intent = new Intent(this, RegisterAddPhoneActivity.class);
                intent.putExtra("bind_type", bind_type);
                intent.putExtra("intent_verification_type", type);
                intent.putExtra("bind_type_openid", bind_type_openid);
                intent.putExtra("bind_type_avatar", bind_type_avatar);
                intent.putExtra("bind_type_name", bind_type_name);
                startActivity(intent);
                break;
            case R.id.register_account: //新建账号注册
                Intent register_intent = new Intent(this, RegisterAddPhoneActivity.class);
                register_intent.putExtra("bind_type", bind_type);
                register_intent.putExtra("intent_verification_type", type);
                register_intent.putExtra("bind_type_openid", bind_type_openid);
                register_intent.putExtra("bind_type_avatar", bind_type_avatar);
                register_intent.putExtra("bind_type_name", bind_type_name);
                // This extra alone separates the two paths; with it the next screen checks the
                // number first and reports an already registered one.
                register_intent.putExtra("bind_type_register", "register");
                startActivity(register_intent);
                break;
            default:
                break;
        }

    }
}
