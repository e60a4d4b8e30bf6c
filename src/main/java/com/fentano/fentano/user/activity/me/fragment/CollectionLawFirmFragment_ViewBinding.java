/*
 * Connects CollectionLawFirmFragment to its layout. The constructor finds the list, the refresh
 * layout and the two empty-state views in the source view and stores them in the fragment's
 * package-visible fields. unbind clears those fields and drops the target. Binding happens once
 * per instance, and a second unbind throws.
 */
package com.fentano.fentano.user.activity.me.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentano.fentano.user.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CollectionLawFirmFragment_ViewBinding implements Unbinder {
  private CollectionLawFirmFragment target;

  @UiThread
  public CollectionLawFirmFragment_ViewBinding(CollectionLawFirmFragment target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the layout lacks the id or the view has
    // a different type.
    target.lvCollectionList = Utils.findRequiredViewAsType(source, R.id.lv_collection_list, "field 'lvCollectionList'", ListView.class);
    target.collecttionListSmartrefreshlayout = Utils.findRequiredViewAsType(source, R.id.collecttion_list_smartrefreshlayout, "field 'collecttionListSmartrefreshlayout'", SmartRefreshLayout.class);
    target.rl_no_data = Utils.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rl_no_data'", RelativeLayout.class);
    target.no_data = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'no_data'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectionLawFirmFragment target = this.target;
    // A repeated unbind is rejected, because the target reference was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these means the fragment keeps no references to the torn-down view hierarchy.
    target.lvCollectionList = null;
    target.collecttionListSmartrefreshlayout = null;
    target.rl_no_data = null;
    target.no_data = null;
  }
}
