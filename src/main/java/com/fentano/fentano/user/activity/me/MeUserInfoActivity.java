/*
 * Shows the signed-in user's profile. initView builds the API service and presenter and loads the
 * stored RegisterBean with its token. Every onResume asks the presenter for fresh data and redraws
 * the stored copy right away. On success, the returned bean gets the stored token put back, is
 * saved through UserInfoUtil and is redrawn, so the next open starts from it. The presenter reads
 * its API service, host activity and request body back through the contract methods at the end.
 */
package com.fentano.fentano.user.activity.me;

import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentano.frame.okhttp.RetrofitManager;
import com.fentano.frame.result.Result;
import com.fentano.frame.utils.GlideUtil;
import com.fentano.fentano.user.R;
import com.fentano.fentano.user.activity.me.contract.GetUserInfoContract;
import com.fentano.fentano.user.activity.me.presenter.GetUserInfoPresenterImpl;
import com.fentano.fentano.user.base.FentanoUserBaseActivity;
import com.fentano.fentano.user.bean.CityListBean;
import com.fentano.fentano.user.bean.RegisterBean;
import com.fentano.fentano.user.rest.ApiManagerService;
import com.fentano.fentano.user.ui.CircleImageView;
import com.fentano.fentano.user.utils.CommonUtils;
import com.fentano.fentano.user.utils.RequestBodyUtil;
import com.fentano.fentano.user.utils.UserInfoUtil;
import com.fentano.fentano.user.utils.WQUtils;

import java.util.List;

import okhttp3.RequestBody;

/**
 * 用户信息
 */

public class MeUserInfoActivity extends FentanoUserBaseActivity implements GetUserInfoContract.View {


    @BindView(R.id.tv_title_center)
    TextView mText_title;
    @BindView(R.id.tv_title_right)
    TextView mText_right;
    @BindView(R.id.iv_base_activity_back)
    ImageView mImage_back;
    @BindView(R.id.fragment_me_icon)
    CircleImageView fragmentMeIcon;
    @BindView(R.id.fragment_me_name)
    TextView fragmentMeName;
    @BindView(R.id.user_sign)
    EditText userSign;
    @BindView(R.id.user_sex)
    TextView userSex;
    @BindView(R.id.user_mobile)
    TextView userMobile;
    @BindView(R.id.user_industry)
    EditText userIndustry;
    @BindView(R.id.user_company)
    EditText userCompany;
    @BindView(R.id.user_profession)
    EditText userProfession;
    @BindView(R.id.user_address)
    EditText userAddress;
    private RegisterBean registerBean;
    /**
     * Captured once in initView from the stored profile and put back onto each refreshed profile.
     * It therefore stays the token from when the screen was created.
     */
    private String userToken = "";

    GetUserInfoPresenterImpl mUserInfoPresenter;

    @Override
    protected int setContentView() {
        return R.layout.activity_me_user_info;
    }
    @Override
    protected void initView() {
        super.initView();
        mText_title.setText("用户信息");
        mText_right.setText("编辑资料");
        mImage_back.setVisibility(View.VISIBLE);
        // initView must run before onResume, since onResume calls the presenter created here.
        apiManagerService = new ApiManagerService(RetrofitManager.getInstance(this, "https://api.account.example").getRetrofit());
        mUserInfoPresenter = new GetUserInfoPresenterImpl(this);
        // The stored profile is used without a null check before getToken, so this screen expects
        // a saved user to exist.
        registerBean = UserInfoUtil.getUserInfo(getApplicationContext());
        userToken = registerBean.getToken();

    }

    @Override
    protected void onResume() {
        super.onResume();
        mUserInfoPresenter.getUserInfo();
        // Draws the cached profile immediately; getUserInfoSuccess replaces it with the refreshed
        // one.
        setUserInfo(registerBean);


    }

    @OnClick({R.id.iv_base_activity_back, R.id.tv_title_right})
    public void onClick(View v) {


        switch (v.getId()) {
            case R.id.iv_base_activity_back:
                finish();
                break;
            case R.id.tv_title_right:
                WQUtils.startActivity(this,MeUserInfoEditActivity.class);
                break;
        }
    }

    /**
     * A null profile changes nothing. Otherwise each empty field leaves its view's current text
     * untouched, except the signature.
     */
    private void setUserInfo(RegisterBean userInfo) {
        if (userInfo != null) {
            GlideUtil.getInstance().loadImage(getApplicationContext(), fragmentMeIcon, userInfo.getAvatar(), true);
            if (!TextUtils.isEmpty(userInfo.getTrue_name())) {
                fragmentMeName.setText(userInfo.getTrue_name());
            }
            if (!TextUtils.isEmpty(userInfo.getSex())) {
                // Sex codes map "0" to 保密, "1" to 男 and "2" to 女. Any other code leaves the label
                // as it was.
                if ("0".equals(userInfo.getSex())) {//保密
                    userSex.setText("保密");
                } else if ("1".equals(userInfo.getSex())) {
                    userSex.setText("男");
                } else if ("2".equals(userInfo.getSex())) {
                    userSex.setText("女");
                }
            }
            if (!TextUtils.isEmpty(userInfo.getMobile())) {
                userMobile.setText(CommonUtils.replaceMobile(userInfo.getMobile()));
            }

            if (!TextUtils.isEmpty(userInfo.getIndustry())) {
                // Industry, company and profession are shown as hints in the normal text colour.
                // They read as values while the edit field itself stays empty for typing.
                userIndustry.setHint(userInfo.getIndustry());
                userIndustry.setHintTextColor(getResources().getColor(R.color.me_text_black_color));
            }
            if (!TextUtils.isEmpty(userInfo.getCompany())) {
                userCompany.setHint(userInfo.getCompany());
                userCompany.setHintTextColor(getResources().getColor(R.color.me_text_black_color));
            }
            if (!TextUtils.isEmpty(userInfo.getProfession())) {
                userProfession.setHint(userInfo.getProfession());
                userProfession.setHintTextColor(getResources().getColor(R.color.me_text_black_color));
            }
            if (!TextUtils.isEmpty(userInfo.getCity())) {
                // Scans every configured city and shows the name whose code matches. If several
                // match, the last one wins; with no match the address stays unchanged.
                List<CityListBean> cityListBeans = WQUtils.getCityConfigBean(this).getAll();
                for (int i = 0; i < cityListBeans.size(); i++) {
                    if (cityListBeans.get(i).getCode().equals(userInfo.getCity())) {
                        userAddress.setText(cityListBeans.get(i).getCity());
                    }

                }
            }

            if (!TextUtils.isEmpty(userInfo.getSignature())) {
                userSign.setText(userInfo.getSignature());
            } else {
                // An empty signature shows the placeholder 个性签名 as real text, not as a hint.
                userSign.setText("个性签名");
            }
            // Replaces the 用户信息 title set in initView with the user's real name.
            mText_title.setText(userInfo.getTrue_name());

        }
    }

    @Override
    public ApiManagerService getApiManager() {
        return apiManagerService;
    }


    @Override
    public FentanoUserBaseActivity getBaseActivity() {
        return this;
    }

    @Override
    public void getUserInfoSuccess(Result response) {
        registerBean = (RegisterBean) response.getData();
        // Example: with stored token "abc" and a refreshed bean carrying none, the bean is saved
        // with "abc". With an empty stored token, the bean is saved as received.
        if (!TextUtils.isEmpty(userToken))
        {
            registerBean.setToken(userToken);
        }
        UserInfoUtil.saveUserInfo(registerBean, this);
        setUserInfo(registerBean);
    }

    @Override
    public void getUserInfoError(Throwable e) {
    }
    @Override
    public RequestBody getUserInfoBody() {
        ArrayMap<String, String> args = new ArrayMap<>();

        // No arguments are added here; the body is built from an empty map through
        // RequestBodyUtil.
        return RequestBodyUtil.getRequest(args, this);
    }
}
