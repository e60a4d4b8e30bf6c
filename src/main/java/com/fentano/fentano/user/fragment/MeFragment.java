/*
 * Shows the signed-in user's profile card, or a sign-in prompt when no user info is stored, and
 * routes each menu row to its screen. onResume reloads the stored user every time the fragment
 * comes back into view, so changes made on other screens, such as logging in or editing the
 * profile, appear on return. Each click reads the stored user again and opens the login screen
 * instead of the chosen row when none is found. The view bindings are released in onDestroyView.
 */
package com.fentano.fentano.user.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fentano.frame.utils.GlideUtil;
import com.fentano.fentano.user.R;
import com.fentano.fentano.user.activity.login.LoginAccountActivity;
import com.fentano.fentano.user.activity.login.RegisterAddPhoneActivity;
import com.fentano.fentano.user.activity.me.MeAnswerActivity;
import com.fentano.fentano.user.activity.me.MeAuthActivity;
import com.fentano.fentano.user.activity.me.MeCollectionActivity;
import com.fentano.fentano.user.activity.me.MeDownloadActivity;
import com.fentano.fentano.user.activity.me.MeEntrustActivity;
import com.fentano.fentano.user.activity.me.MeFeedbackActivity;
import com.fentano.fentano.user.activity.me.MeSettingActivity;
import com.fentano.fentano.user.activity.me.MeUserInfoActivity;
import com.fentano.fentano.user.bean.RegisterBean;
import com.fentano.fentano.user.ui.CircleImageView;
import com.fentano.fentano.user.utils.UserInfoUtil;
import com.fentano.fentano.user.utils.WQUtils;

public class MeFragment extends BaseFragment {
    @BindView(R.id.tv_title_center)
    TextView mText_title;
    @BindView(R.id.fragment_me_icon)
    CircleImageView mCircle_icon;
    @BindView(R.id.fragment_me_name)
    TextView mText_name;
    @BindView(R.id.fragment_me_type)
    TextView mText_type;
    @BindView(R.id.fragment_me_sign)
    TextView mText_sign;
    @BindView(R.id.fragment_rl_user)
    RelativeLayout fragmentRlUserLogin;
    @BindView(R.id.fragment_rl_user_unlogin)
    RelativeLayout fragmentRlUserUnlogin;
    @BindView(R.id.unlogin_login)
    Button mButton_login;
    @BindView(R.id.unlogin_register)
    TextView unloginRegister;
    /**
     * Latest user info read from UserInfoUtil; null stands for not logged in, and it is
     * overwritten on every resume and click rather than reused from earlier.
     */
    private RegisterBean registerBean;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        View rootView = inflater.inflate(R.layout.fragment_me, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void initData() {
        mText_title.setText("我的");
        // This early read is replaced in onResume, which is where the views get filled; here it
        // only sets the field.
        registerBean = UserInfoUtil.getUserInfo(context);
    }

    @Override
    public void onResume() {
        super.onResume();
        //  加载用户数据
        registerBean = UserInfoUtil.getUserInfo(context);
        if (registerBean != null) {
            // Loads the stored avatar into the round image view through the shared Glide helper.
            GlideUtil.getInstance().loadImage(context ,mCircle_icon ,  registerBean.getAvatar() ,true);
            mText_name.setText(registerBean.getTrue_name());
            // An empty or null signature falls back to placeholder text, so the view never keeps a
            // previous user's signature.
            if (!TextUtils.isEmpty(registerBean.getSignature())) {
                mText_sign.setText(registerBean.getSignature());
            } else {
                mText_sign.setText("个性签名");
            }
            // Only one of the two header layouts is visible at a time, chosen by whether user info
            // exists.
            fragmentRlUserLogin.setVisibility(View.VISIBLE);
            fragmentRlUserUnlogin.setVisibility(View.GONE);
            // Only user_type "2" shows the certified-lawyer label; any other value, including
            // null, hides it.
            if ("2".equals(registerBean.getUser_type())) {
                mText_type.setVisibility(View.VISIBLE);
                mText_type.setText("认证律师");
            } else {
                mText_type.setVisibility(View.GONE);
            }
        } else {
            //  未登录状态
            mText_name.setText("用户名");
            // When logged out, the name and avatar go back to defaults so nothing from the last
            // user stays on screen.
            mCircle_icon.setImageResource(R.mipmap.register_icon);
            fragmentRlUserLogin.setVisibility(View.GONE);
            fragmentRlUserUnlogin.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.fragment_rl_user, R.id.fragment_rl_answer, R.id.fragment_rl_entrust,
            R.id.fragment_rl_collection, R.id.fragment_rl_download, R.id.fragment_rl_auth,
            R.id.fragment_rl_feedback, R.id.fragment_rl_setting, R.id.unlogin_login, R.id.unlogin_register})
    public void onClick(View view) {
        // Read again here because the user may have logged in or out since onResume last ran.
        registerBean = UserInfoUtil.getUserInfo(context);
        switch (view.getId()) {
            // Each gated row follows the same rule: no stored user opens the login screen,
            // otherwise the row's own screen opens.
            case R.id.fragment_rl_answer:
                if (registerBean == null) {
                    WQUtils.startActivity(context, LoginAccountActivity.class);
                } else {
                    WQUtils.startActivity(context, MeAnswerActivity.class);
                }
                break;
            case R.id.fragment_rl_auth:
                if (registerBean == null) {
                    WQUtils.startActivity(context, LoginAccountActivity.class);
                } else {
                    WQUtils.startActivity(context, MeAuthActivity.class);
                }
                break;
            case R.id.fragment_rl_collection:
                if (registerBean == null) {
                    WQUtils.startActivity(context, LoginAccountActivity.class);
                } else {
                    WQUtils.startActivity(context, MeCollectionActivity.class);
                }
                break;
            case R.id.fragment_rl_download:
                if (registerBean == null) {
                    WQUtils.startActivity(context, LoginAccountActivity.class);
                } else {
                    WQUtils.startActivity(context, MeDownloadActivity.class);
                }
                break;
            case R.id.fragment_rl_entrust:
                if (registerBean == null) {
                    WQUtils.startActivity(context, LoginAccountActivity.class);
                } else {
                    WQUtils.startActivity(context, MeEntrustActivity.class);
                }
                break;
            case R.id.fragment_rl_feedback:
                if (registerBean == null) {
                    WQUtils.startActivity(context, LoginAccountActivity.class);
                } else {
                    WQUtils.startActivity(context, MeFeedbackActivity.class);
                }
                break;
            case R.id.fragment_rl_setting:
                if (registerBean == null) {
                    WQUtils.startActivity(context, LoginAccountActivity.class);
                } else {
                    WQUtils.startActivity(context, MeSettingActivity.class);
                }
                break;
            case R.id.fragment_rl_user:
                if (registerBean == null) {
                    WQUtils.startActivity(context, LoginAccountActivity.class);
                } else {
                    WQUtils.startActivity(context, MeUserInfoActivity.class);
                }
                break;
            // The login and register buttons open their screens without checking for a stored
            // user.
            case R.id.unlogin_login:
                WQUtils.startActivity(context, LoginAccountActivity.class);
                break;
            case R.id.unlogin_register:
                Intent i1 = new Intent(context, RegisterAddPhoneActivity.class);
                // The register screen is opened with intent_verification_type set to "1", which
                // that screen reads.
                i1.putExtra("intent_verification_type", "1");
                startActivity(i1);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Must run after super.onDestroyView, and no view field may be used afterwards until the
        // views are bound again, since unbind nulls them all.
        unbinder.unbind();
        // Unbound here, so BaseFragment.onDestroy doesn't unbind it a second time.
        unbinder = null;
    }
}
