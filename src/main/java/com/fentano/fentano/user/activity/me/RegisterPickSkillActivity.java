/*
 * Lists the FieldBean entries from WQUtils.getFieldBean, marks any passed in under
 * "intent_pick_field" as selected, and returns the adapter's selection under the same key with
 * RESULT_OK. selectedItem is the shared state: it comes from the intent, is replaced after every
 * item click, and decides whether leaving through "完成" or the back key returns a result or just
 * finishes.
 */
package com.fentano.fentano.user.activity.me;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.fentano.fentano.user.R;
import com.fentano.fentano.user.adapter.SkillRecycleViewAdapter;
import com.fentano.fentano.user.base.FentanoUserBaseActivity;
import com.fentano.fentano.user.bean.FieldBean;
import com.fentano.fentano.user.utils.WQUtils;

import java.util.ArrayList;
import java.util.List;

public class RegisterPickSkillActivity extends FentanoUserBaseActivity
    implements SkillRecycleViewAdapter.OnItemClickListener {

  @BindView(R.id.recycleview_skill) RecyclerView mRecycleView;
  @BindView(R.id.iv_base_activity_back) ImageView ivBaseActivityBack;
  @BindView(R.id.tv_title_center) TextView tvTitleCenter;
  @BindView(R.id.tv_title_right) TextView tv_title_right;
  /**
   * Null when nothing was passed in and no item has been clicked; leaving in that state finishes
   * without calling setResult, so the caller gets RESULT_CANCELED.
   */
  private ArrayList<FieldBean> selectedItem;

  SkillRecycleViewAdapter skillRecycleViewAdapter;
  ArrayList<FieldBean> arrayList;

  @Override protected int setContentView() {
    return R.layout.activity_register_pick_skill;
  }

  @Override protected void initView() {
    super.initView();
    tv_title_right.setText("完成");
    tv_title_right.setTextColor(Color.rgb(86, 86, 86));
    tv_title_right.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // Same rule as onBackPressed: return a result only when there is a selection to return.
        if (selectedItem == null) {
          finish();
        } else {
          setBackInfo();
        }
      }
    });
    ivBaseActivityBack.setVisibility(View.VISIBLE);
    ivBaseActivityBack.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        finish();
      }
    });
    arrayList = new ArrayList<>();
    List<FieldBean> fieldBean = WQUtils.getFieldBean(this);
    arrayList.addAll(fieldBean);

    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    mRecycleView.setLayoutManager(layoutManager);

    setItemDecoration();
    //创建并设置Adapter
    skillRecycleViewAdapter = new SkillRecycleViewAdapter(arrayList);
    skillRecycleViewAdapter.setOnItemClickListener(this);
    Intent intent = getIntent();
    if (intent != null) {
      // The caller must put an ArrayList under this key, or this cast throws ClassCastException.
      selectedItem = (ArrayList<FieldBean>) intent.getSerializableExtra("intent_pick_field");

      if (selectedItem != null) {
        // The preselection is applied before setAdapter, so the first layout already shows it.
        skillRecycleViewAdapter.setSelectItem(selectedItem);
      }
    }
    mRecycleView.setAdapter(skillRecycleViewAdapter);
  }

  private void setItemDecoration() {
    RecyclerView.ItemDecoration itemDecoration =
        new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
    mRecycleView.addItemDecoration(itemDecoration);
  }

  @Override public void onItemClick(View view, int position) {
    // Takes the adapter's whole selection after each click, so selectedItem is non-null from the
    // first click on, even if every item is later deselected.
    selectedItem = skillRecycleViewAdapter.getSelectedItem();
  }

  @Override public void onBackPressed() {
    if (selectedItem == null) {
      super.onBackPressed();
    } else {
      setBackInfo();
    }
  }

  private void setBackInfo() {
    Intent intent = new Intent();
    // Uses the same key as the input, so the caller can pass this result straight back in next
    // time.
    intent.putExtra("intent_pick_field", selectedItem);
    setResult(RESULT_OK, intent);
    finish();
  }
}
