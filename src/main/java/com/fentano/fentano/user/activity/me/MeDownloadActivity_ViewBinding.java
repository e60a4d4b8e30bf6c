/*
 * Fills MeDownloadActivity's title, back arrow, list view, refresh layout and empty-state fields
 * from views found by id. Back-arrow clicks go through a debouncing listener to the activity's
 * onClick. Every lookup throws if its view is missing or has another type, so the layout must
 * contain all five ids. unbind may run only once; it nulls the five fields and removes the
 * back-arrow listener, which references the activity.
 */
package com.fentano.fentano.user.activity.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentano.fentano.user.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MeDownloadActivity_ViewBinding implements Unbinder {
  private MeDownloadActivity target;

  /**
   * Holds the back-arrow view only so unbind can clear its listener.
   */
  private View view2131624117;

  @UiThread
  public MeDownloadActivity_ViewBinding(MeDownloadActivity target) {
    // Searches under the decor view, so the activity's content layout has to be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MeDownloadActivity_ViewBinding(final MeDownloadActivity target, View source) {
    this.target = target;

    View view;
    target.mText_title = Utils.findRequiredViewAsType(source, R.id.tv_title_center, "field 'mText_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_base_activity_back, "field 'mImage_back' and method 'onClick'");
    target.mImage_back = Utils.castView(view, R.id.iv_base_activity_back, "field 'mImage_back'", ImageView.class);
    view2131624117 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.listviewDownload = Utils.findRequiredViewAsType(source, R.id.listview_download, "field 'listviewDownload'", ListView.class);
    // The field is typed SmartRefreshLayout, so the view with this id must be that class or a
    // subclass, or construction throws.
    target.martrefreshlayout = Utils.findRequiredViewAsType(source, R.id.martrefreshlayout, "field 'martrefreshlayout'", SmartRefreshLayout.class);
    target.rl_no_data = Utils.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rl_no_data'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeDownloadActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the fields makes any repeated unbind hit the check just
    // above.
    this.target = null;

    target.mText_title = null;
    target.mImage_back = null;
    target.listviewDownload = null;
    target.martrefreshlayout = null;
    target.rl_no_data = null;

    view2131624117.setOnClickListener(null);
    view2131624117 = null;
  }
}
