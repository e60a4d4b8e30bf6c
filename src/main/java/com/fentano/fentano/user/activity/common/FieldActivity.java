/*
 * Lists specialty fields fetched from the server and returns the picked field's value and name to
 * the caller. initView builds the ApiManagerService and FieldPresenterImp, starts the request with
 * getField and gives FieldAdapter the still-empty dataList. Through FieldContract.View, this
 * activity supplies the API service and the request body, and getFieldSuccess or getFieldError
 * receive the outcome. Adapter and activity share one ArrayList, so selectPosition indexes into
 * both. Item taps, the back icon and the back key all end in setBackInfo.
 */
package com.fentano.fentano.user.activity.common;

import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.fentano.frame.okhttp.RetrofitManager;
import com.fentano.frame.result.Result;
import com.fentano.fentano.user.R;
import com.fentano.fentano.user.activity.common.contract.FieldContract;
import com.fentano.fentano.user.activity.common.presenter.FieldPresenterImp;
import com.fentano.fentano.user.adapter.FieldAdapter;
import com.fentano.fentano.user.base.FentanoUserBaseActivity;
import com.fentano.fentano.user.bean.FieldBean;
import com.fentano.fentano.user.rest.ApiManagerService;
import com.fentano.fentano.user.utils.RequestBodyUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

public class FieldActivity extends FentanoUserBaseActivity implements FieldContract.View {
    /**
     * Shared with mAdapter by reference and filled only in getFieldSuccess, so it stays empty if
     * loading fails.
     */
    ArrayList<FieldBean> dataList;
    @BindView(R.id.iv_base_activity_back)
    ImageView ivBaseActivityBack;
    @BindView(R.id.tv_title_center)
    TextView tvTitleCenter;
    @BindView(R.id.text_type)
    TextView textType;
    @BindView(R.id.text_confirm)
    TextView textConfirm;
    @BindView(R.id.lawyer_field_recycleview)
    RecyclerView lawyerFieldRecycleview;
    FieldAdapter mAdapter;
    LinearLayoutManager mLayoutManager;
    /**
     * Position in dataList after the optional "all" row has been put first; read from the caller's
     * extra, default 0.
     */
    int selectPosition;
    FieldPresenterImp mFieldPresenter;
    /**
     * Caller tag from the "ClassPath" extra; the value "IssueEntrust" suppresses the leading
     * all-fields row.
     */
    private String classPath;

    @Override
    protected int setContentView() {
        return R.layout.activity_field;
    }

    @Override
    protected void initView() {
       super.initView();
        tvTitleCenter.setText("擅长领域");
        dataList = new ArrayList<>();
        apiManagerService = new ApiManagerService(RetrofitManager.getInstance(this, "https://api.account.example").getRetrofit(getDefaultHeader()));
        mFieldPresenter = new FieldPresenterImp(this);
        mFieldPresenter.getField();
        mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // The adapter receives the same list instance that getFieldSuccess later appends to.
        mAdapter = new FieldAdapter(dataList, this);
        lawyerFieldRecycleview.setLayoutManager(mLayoutManager);
        lawyerFieldRecycleview.setAdapter(mAdapter);
        lawyerFieldRecycleview.setItemAnimator(new DefaultItemAnimator());
        lawyerFieldRecycleview.addItemDecoration(new RecyclerView.ItemDecoration() {
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom = 20;
                outRect.top = 5;
            }
        });
        Intent intent=getIntent();
        if (intent!=null){
            classPath=intent.getStringExtra("ClassPath");
            selectPosition=intent.getIntExtra("intent_pick_field",0);
        }

        mAdapter.setOnItemClickListener(new FieldAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                selectPosition=position;
                setBackInfo();
            }

        });

        ivBaseActivityBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBackInfo();
            }
        });


    }

    @Override
    public void onBackPressed() {
        setBackInfo();
    }

    /**
     * When dataList is empty, for example after a failed load, no result is set and the caller
     * sees a cancelled result. Otherwise the value goes back as a String.
     */
    private void setBackInfo(){
        if (dataList!=null&&dataList.size()>0){
            Intent intent=new Intent();
            intent.putExtra("intent_pick_field",""+dataList.get(selectPosition).getValue());
            intent.putExtra("intent_pick_field_name",dataList.get(selectPosition).getName());
            setResult(RESULT_OK, intent);
        }
        finish();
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
    public RequestBody fieldBody() {
        // No parameters are added, so RequestBodyUtil builds the body from an empty map.
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        return RequestBodyUtil.getRequest(arrayMap, this);
    }

    @Override
    public void getFieldSuccess(Result result) {
        // Unchecked cast; the payload is taken to be a list of FieldBean.
        List<FieldBean> fieldBeanList = (List<FieldBean>) result.getData();
        dataList.addAll(fieldBeanList);
        // Unless the caller is "IssueEntrust", a synthetic row with value 0 is put at index 0,
        // shifting the server rows down by one. Example: server rows A(3) and B(5) give [all(0),
        // A, B], so position 1 returns "3". For "IssueEntrust", position 1 would be B and return
        // "5".
        if (TextUtils.isEmpty(classPath) || !classPath.equals("IssueEntrust")) {
            FieldBean fieldBean = new FieldBean();
            fieldBean.setName("全部");
            fieldBean.setValue(0);
            dataList.add(0, fieldBean);
        }
       // The highlight is applied only once the list is final, so the preselected position refers
       // to the shifted list.
       mAdapter.setDefaultSelect(selectPosition);
    }

    @Override
    public void getFieldError(Throwable throwable) {
        // Only a short toast is shown; dataList stays empty, so leaving the screen returns no
        // result.
        Toast.makeText(this, "加载失败", Toast.LENGTH_SHORT).show();
    }


}
