/*
 * Lets the user publish an entrust: free text, a city and a field, sent to the server as a new
 * order. City and field are chosen in separate picker activities, started for a result.
 * onActivityResult stores what comes back in the city code and value fields, and the publish click
 * checks those fields before create_order. A successful create stores the returned order number,
 * and manage then shows a dialog that either closes the screen or opens that order's detail. The
 * typed text, code, value and order_no fields are shared between these steps.
 */
package com.fentano.fentano.user.activity.issue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.ArrayMap;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.fentano.frame.okhttp.ObserverWrapper;
import com.fentano.frame.result.Result;
import com.fentano.frame.utils.SnackBarUtil;
import com.fentano.fentano.user.R;
import com.fentano.fentano.user.activity.common.FieldActivity;
import com.fentano.fentano.user.activity.common.PickCityActivity;
import com.fentano.fentano.user.activity.me.MePublishEntrustDetailActivity;
import com.fentano.fentano.user.base.FentanoUserBaseActivity;
import com.fentano.fentano.user.bean.CreateOrderResult;
import com.fentano.fentano.user.bean.FieldBean;
import com.fentano.fentano.user.rest.ApiManagerService;
import com.fentano.fentano.user.ui.Self_2Dialog;
import com.fentano.fentano.user.utils.RequestBodyUtil;
import com.fentano.fentano.user.utils.WQUtils;
import com.fentano.library.utils.NetStateUtil;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class IssueEntrustActivity extends FentanoUserBaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_base_activity_back)
    ImageView iv_base_activity_back;
    @BindView(R.id.tv_title_center)
    TextView tv_title_center;
    @BindView(R.id.tv_title_right)
    TextView tv_title_right;
    @BindView(R.id.et_issue_entrust_body)
    EditText et_issue_entrust_body;
    @BindView(R.id.rl_issue_entrust_location)
    RelativeLayout rl_issue_entrust_location;
    @BindView(R.id.tv_issue_entrust_location)
    TextView tv_issue_entrust_location;
    @BindView(R.id.rl_issue_entrust_type)
    RelativeLayout rl_issue_entrust_type;
    @BindView(R.id.tv_issue_entrust_type)
    TextView tv_issue_entrust_type;
    /**
     * Raw string returned by the field picker, read as a 1-based position in fieldBean.
     */
    private String type;
    private List<FieldBean> fieldBean;
    /**
     * Server value of the chosen field, sent as cid. Zero means no field has been picked yet, and
     * the publish check relies on that.
     */
    private int value=0;
    /**
     * Request codes that onActivityResult uses to tell the field picker's result from the city
     * picker's result.
     */
    private final int GOTOCODE_FIELD=1;
    private final int GOTOCODE_CITY=2;
    /**
     * Extra keys under which the city name and city code are read from the city picker's result.
     */
    private final String KEY_PICKED_CITY ="picked_city";
    private final String KEY_PICKED_CITY_CODE="picked_city_code";
    /**
     * code is only set from the city picker result, and a null or empty code blocks publishing.
     */
    private String city, code;
    private String body;
    /**
     * Set by a successful create call and read by the dialog's view-order button.
     */
    private String order_no;

    private void initTitle() {
        tv_title_center.setText("发布委托");
        tv_title_right.setText("发布");
        iv_base_activity_back.setVisibility(View.VISIBLE);
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_issue_entrust;
    }

    @Override
    protected void initView() {
        super.initView();
        initTitle();
        // The field list is loaded here so onActivityResult can map a picked position to a name
        // and value. If it is null, field results are ignored.
        fieldBean= WQUtils.getFieldBean(this);
        mListener();
    }
    private void mListener(){
        et_issue_entrust_body.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the publish label's colour changes. Clicks are never disabled, so the
                // validation in onClick is still needed. Because raw length is checked, typing
                // three spaces turns the label yellow, but the trimmed body is empty and the click
                // is rejected.
                if (s.length()>0){
                    tv_title_right.setTextColor(Color.rgb(255,198,0));
                }else {
                    tv_title_right.setTextColor(Color.rgb(127,127,127));
                }

            }


        });
        iv_base_activity_back.setOnClickListener(this);
        tv_title_right.setOnClickListener(this);
        rl_issue_entrust_location.setOnClickListener(this);
        rl_issue_entrust_type.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_base_activity_back:
                finish();
                break;
            case R.id.tv_title_right:
                // Each of the three network-dependent clicks checks connectivity itself and shows
                // a short snackbar instead of proceeding when offline.
                if (!NetStateUtil.hasNetWorkConnection(this.getApplication())) {
                    SnackBarUtil.shortSnackbar(this.getWindow().getDecorView(), "当前网络不可用", getResources().getColor(R.color.darkgray)).show();
                    return;
                }

                // The trimmed text is stored in a field because create_order reads body instead of
                // re-reading the EditText.
                body=et_issue_entrust_body.getText().toString().trim();
                // Checks run in a fixed order (text, then city code, then field), so only the
                // first missing item is reported per click.
                if (TextUtils.isEmpty(body)){
                    WQUtils.showToast(IssueEntrustActivity.this,"请输入委托内容");
                }else if (TextUtils.isEmpty(code)){
                    WQUtils.showToast(IssueEntrustActivity.this,"请选择城市");
                }else if (value==0){
                    WQUtils.showToast(IssueEntrustActivity.this,"请选择领域");
                }else {
                    create_order();
                }
                break;
            case R.id.rl_issue_entrust_location:
                if (!NetStateUtil.hasNetWorkConnection(this.getApplication())) {
                    SnackBarUtil.shortSnackbar(this.getWindow().getDecorView(), "当前网络不可用", getResources().getColor(R.color.darkgray)).show();
                    return;
                }
                Intent intent = new Intent(this, PickCityActivity.class);
                intent.putExtra("ClassPath","IssueEntrust");
                startActivityForResult(intent, GOTOCODE_CITY);
                break;
            case R.id.rl_issue_entrust_type:
                if (!NetStateUtil.hasNetWorkConnection(this.getApplication())) {
                    SnackBarUtil.shortSnackbar(this.getWindow().getDecorView(), "当前网络不可用", getResources().getColor(R.color.darkgray)).show();
                    return;
                }
                Intent intent1 = new Intent(this, FieldActivity.class);
                intent1.putExtra("ClassPath","IssueEntrust");
                // Passes a preselection only after a field has been chosen, as value minus one.
                // With value 0 nothing is sent.
                if (value>0){
                                intent1.putExtra("intent_pick_field", value-1);
                            }

                startActivityForResult(intent1, GOTOCODE_FIELD);
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with any other result code, such as a cancelled picker, leave the current
        // choices unchanged.
        if (requestCode == GOTOCODE_FIELD && resultCode == Activity.RESULT_OK) {
            type = data.getStringExtra("intent_pick_field");
            if (fieldBean!=null) {
                if (TextUtils.isEmpty(type)) {
                    WQUtils.showToast(this, "请选择领域");
                } else {
                    // The returned string is parsed as a 1-based position. For example, "3" reads
                    // fieldBean.get(2) and takes its value and name. A non-numeric string would
                    // throw NumberFormatException.
                    value=fieldBean.get(Integer.valueOf(type)-1).getValue();
                    tv_issue_entrust_type.setText(fieldBean.get(Integer.valueOf(type)-1).getName());
                }
            }
        }else if (requestCode==GOTOCODE_CITY&&resultCode==Activity.RESULT_OK){
            city=data.getStringExtra(KEY_PICKED_CITY);
            code=data.getStringExtra(KEY_PICKED_CITY_CODE);
            // The code is stored even when the city name is empty, in which case the label keeps
            // its previous text.
            if (!TextUtils.isEmpty(city)){
                tv_issue_entrust_location.setText(city);
            }

        }
    }
    /**
     * Shows the post-publish dialog. Its confirm button closes the screen, and its view-order
     * button opens the created order.
     */
    private void manage(){
        final Self_2Dialog dialog = new Self_2Dialog(this, false);
        dialog.setMessage("发布成功！");
        dialog.setYesOnclickListener("确定", new Self_2Dialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                dialog.dismiss();
                IssueEntrustActivity.this.finish();
            }
        });
        dialog.setSeeOnclickListener("查看订单", new Self_2Dialog.onSeeOnclickListener() {
            @Override
            public void onSeeClick() {

                // With no order number this button only dismisses the dialog and the screen stays
                // open.
                if (!TextUtils.isEmpty(order_no)){
                    Intent intent=new Intent(IssueEntrustActivity.this,MePublishEntrustDetailActivity.class);
                    // Brings an existing instance of the detail screen in this task to the front
                    // instead of stacking a new one.
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    intent.putExtra("order_no",order_no);
                    startActivity(intent);
                    IssueEntrustActivity.this.finish();
                }

                dialog.dismiss();

            }
        });
        dialog.show();

    }
    public void create_order() {
        // The base URL and the service are rebuilt on every call, using the default headers, so
        // each request uses this base URL whatever was set before.
        retrofitManager.setBaseUrl("https://api.bar.example");
        apiManagerService = new ApiManagerService(retrofitManager.getRetrofit(getDefaultHeader()));
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        arrayMap.put("order_type","2");
        // Concatenating with an empty string turns the values into strings. Earlier validation
        // ensures code is non-empty here, so "null" is not sent as the city.
        arrayMap.put("desc",""+body);
        arrayMap.put("cid",""+value);
        arrayMap.put("city",""+code);
        // Work is tied to the activity's lifecycle until DESTROY. The request runs on the io
        // scheduler and results are delivered on the main thread, so onSuccess may update the UI.
        apiManagerService.createOrder(RequestBodyUtil.getRequest(arrayMap, this))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ObserverWrapper<Result<CreateOrderResult>>(this,this,true) {
                    @Override
                    public void onSuccess(Result<CreateOrderResult> response) {
                            CreateOrderResult result=response.getData();
                              // order_no must be set before manage runs, because the dialog's
                              // view-order button reads it when clicked.
                              order_no=result.getOrder_no();
                            manage();
                    }
                    @Override
                    public void onError(@NonNull Throwable throwable) {
                        super.onError(throwable);
                    }
                });

    }
}
