/*
 * Connects the city picker screen's layout views to fields of PickCityActivity and routes the
 * clear button's clicks to its onClick method. The constructor looks up each view by id inside a
 * source view and casts it to the field's type. It keeps the clear button in view2131624446 so
 * that unbind can detach its listener later. unbind undoes all of this once and nulls every bound
 * field.
 */
package com.fentano.fentano.user.activity.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentano.fentano.user.R;
import com.fentano.fentano.user.activity.common.pickcity.SideLetterBar;

public class PickCityActivity_ViewBinding implements Unbinder {
  private PickCityActivity target;

  private View view2131624446;

  @UiThread
  public PickCityActivity_ViewBinding(PickCityActivity target) {
    // With no source given, the lookups search the activity window's whole decor view, so the
    // layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PickCityActivity_ViewBinding(final PickCityActivity target, View source) {
    this.target = target;

    View view;
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listview_all_city, "field 'mListView'", ListView.class);
    target.mResultListView = Utils.findRequiredViewAsType(source, R.id.listview_search_result, "field 'mResultListView'", ListView.class);
    target.mLetterBar = Utils.findRequiredViewAsType(source, R.id.side_letter_bar, "field 'mLetterBar'", SideLetterBar.class);
    target.searchBox = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'searchBox'", EditText.class);
    // The clear button is looked up once as a plain View, so the same object is both cast into
    // clearBtn and given the listener. DebouncingOnClickListener drops rapid repeat clicks before
    // calling target.onClick.
    view = Utils.findRequiredView(source, R.id.iv_search_clear, "field 'clearBtn' and method 'onClick'");
    target.clearBtn = Utils.castView(view, R.id.iv_search_clear, "field 'clearBtn'", TextView.class);
    view2131624446 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", ViewGroup.class);
    target.overlay = Utils.findRequiredViewAsType(source, R.id.tv_letter_overlay, "field 'overlay'", TextView.class);
    target.activityRootView = Utils.findRequiredViewAsType(source, R.id.ll_pick_ctiy, "field 'activityRootView'", LinearLayout.class);
    target.mText_content = Utils.findRequiredViewAsType(source, R.id.text_content, "field 'mText_content'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PickCityActivity target = this.target;
    // A second unbind call fails here instead of nulling the fields again; clearing this.target
    // first marks the bindings as released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mResultListView = null;
    target.mLetterBar = null;
    target.searchBox = null;
    target.clearBtn = null;
    target.emptyView = null;
    target.overlay = null;
    target.activityRootView = null;
    target.mText_content = null;

    // Removing the listener drops the anonymous listener's hold on the activity, which nulling the
    // fields alone would leave in place.
    view2131624446.setOnClickListener(null);
    view2131624446 = null;
  }
}
