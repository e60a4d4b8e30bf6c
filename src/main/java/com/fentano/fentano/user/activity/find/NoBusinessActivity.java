/*
 * Shows a "my card" screen whose single button routes the user by account state. A click first
 * requires a network connection, then stored login info, then reads the user type. Type "1" opens
 * MeAuthActivity and closes this screen, while type "2" only shows an already-certified message.
 * The user info is read once when the view is set up and is reused by every later click.
 */
package com.fentano.fentano.user.activity.find;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.fentano.frame.utils.SnackBarUtil;
import com.fentano.fentano.user.R;
import com.fentano.fentano.user.activity.login.LoginAccountActivity;
import com.fentano.fentano.user.activity.me.MeAuthActivity;
import com.fentano.fentano.user.base.FentanoUserBaseActivity;
import com.fentano.fentano.user.bean.RegisterBean;
import com.fentano.fentano.user.utils.UserInfoUtil;
import com.fentano.fentano.user.utils.WQUtils;
import com.fentano.library.utils.NetStateUtil;

/**
 * 律师未认证跳转界面（点击查看我的业务）
 */
public class NoBusinessActivity extends FentanoUserBaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_base_activity_back)
    ImageView iv_base_activity_back;
    @BindView(R.id.tv_title_center)
    TextView tv_title_center;
    @BindView(R.id.tv_title_right)
    TextView tv_title_right;

    @BindView(R.id.bt_nobusin_go)
    Button bt_nobusin_go;

    /**
     * Read only in initView; null means no stored login, which sends clicks on the button to the
     * login screen.
     */
    private RegisterBean userInfo;

    @Override
    protected int setContentView() {
        return R.layout.activity_find_nobusin;
    }

    private void initTitle() {
        tv_title_center.setText("我的名片");
        tv_title_right.setVisibility(View.GONE);
        iv_base_activity_back.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initView() {
        super.initView();
        initTitle();
        mListener();
        userInfo= UserInfoUtil.getUserInfo(getApplicationContext());
    }

    private void mListener() {
        iv_base_activity_back.setOnClickListener(this);
        bt_nobusin_go.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_base_activity_back:
                finish();
                break;
            case R.id.bt_nobusin_go:

                // The network check comes before the login and type checks, so offline clicks open
                // no screen at all and only show a message.
                if(!NetStateUtil.hasNetWorkConnection(getApplication())){
                    SnackBarUtil.shortSnackbar(getWindow().getDecorView(),
                            "当前网络不可用", getResources().getColor(R.color.darkgray)).show();
                    return;
                }
                // With no stored user the login screen is opened but this one is not finished, so
                // going back returns here.
                if(userInfo==null){
                    WQUtils.startActivity(NoBusinessActivity.this,
                            LoginAccountActivity.class);
                    return;
                }
                //判断用户类型
                if(!TextUtils.isEmpty(userInfo.getUser_type())){
                    //普通用户
                    if("1".equals(userInfo.getUser_type())){
                        // Finishing after opening the auth screen removes this screen from the
                        // back stack, so returning from auth skips it.
                        WQUtils.startActivity(NoBusinessActivity.this, MeAuthActivity.class);
                        finish();
                    }else if("2".equals(userInfo.getUser_type())){
                        // A certified user stays on this screen; an empty user type or any value
                        // other than "1" or "2" makes the click do nothing.
                        SnackBarUtil.shortSnackbar(getWindow().getDecorView(),
                                "你已认证!", getResources().getColor(R.color.darkgray)).show();
                    }
                }
                break;
        }
    }

}
