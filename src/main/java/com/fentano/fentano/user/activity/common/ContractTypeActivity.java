/*
 * Shows a vertical list of contract categories taken from WQUtils.getContractConfigBean and
 * returns the chosen one to the caller as an activity result. initView fills the list and marks
 * the row whose position came in the "intent_pick_field" extra. It then routes item taps, the back
 * icon and the system back key to setBackInfo. setBackInfo reads selectPosition, so every way out
 * returns the row last tapped, or the incoming default if none was tapped.
 */
package com.fentano.fentano.user.activity.common;

import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.fentano.fentano.user.R;
import com.fentano.fentano.user.adapters.ContractTypeAdapter;
import com.fentano.fentano.user.base.FentanoUserBaseActivity;
import com.fentano.fentano.user.bean.ContractConfigBean;
import com.fentano.fentano.user.utils.WQUtils;

import java.util.List;

public class ContractTypeActivity extends FentanoUserBaseActivity {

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
    /**
     * Index into contractList of the chosen row; it starts from the caller's extra and is
     * overwritten on each tap.
     */
    int selectPosition;

    private ContractTypeAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    private List<ContractConfigBean> contractList;

    @Override
    protected int setContentView() {
        return R.layout.activity_field;
    }

    @Override
    protected void initView() {
       super.initView();
        tvTitleCenter.setText("合同领域");
        textType.setText("选择类别");
        textConfirm.setText("通过选择合同类别来进一步筛选");
        contractList= WQUtils.getContractConfigBean(this);
        mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mAdapter = new ContractTypeAdapter(contractList,this);
        lawyerFieldRecycleview.setLayoutManager(mLayoutManager);
        lawyerFieldRecycleview.setAdapter(mAdapter);
        lawyerFieldRecycleview.setItemAnimator(new DefaultItemAnimator());
        // Offsets are raw pixels, 5 above and 20 below each row, so neighbouring rows end up 25
        // pixels apart.
        lawyerFieldRecycleview.addItemDecoration(new RecyclerView.ItemDecoration() {
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom = 20;
                outRect.top = 5;
            }
        });
        Intent intent=getIntent();
        if (intent!=null){
            // The incoming extra is a list position, not a category value; a missing extra gives
            // 0, the first row.
            selectPosition=intent.getIntExtra("intent_pick_field",0);
        }
        // The highlight is only set when a list was loaded; setBackInfo later uses selectPosition
        // as an index into that same list.
        if (contractList!=null){
            mAdapter.setDefaultSelect(selectPosition);
        }
        mAdapter.setOnItemClickListener(new ContractTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A tap records the row and closes the screen at once, with no separate confirm
                // step.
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

    /**
     * Does not call super; setBackInfo calls finish itself, so the back key reports the current
     * selection instead of plainly cancelling.
     */
    @Override
    public void onBackPressed() {
          setBackInfo();
    }

    /**
     * Returns the row's value as a String under "intent_pick_field" and its type name under
     * "intent_pick_field_name". Example: selectPosition 2 holding value 7 returns "7". For a null
     * or empty list no result is set, so the caller gets the default cancelled result.
     */
    private void setBackInfo(){
        if (contractList!=null&&contractList.size()>0){
            Intent intent=new Intent();
            intent.putExtra("intent_pick_field",""+contractList.get(selectPosition).getValue());
            intent.putExtra("intent_pick_field_name",contractList.get(selectPosition).getTypename());
            setResult(RESULT_OK, intent);
        }
        finish();
    }





}
