/*
 * Hosts four tab fragments in one container and switches between them on taps. initView wires the
 * four tab views to onClick and opens tab 0. onClick maps the tapped id to its index in tabIds and
 * hands it to showTab, which hides the current fragment, shows or adds the new one, and marks only
 * the new tab view selected. onResume, for a logged-in user, starts WebSocketService and asks the
 * server for the unread flag, which is stored in the static has_unread_msg. tabIds and fragments
 * are parallel arrays: index i of one matches index i of the other.
 */
package com.fentano.fentano.user.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.ArrayMap;
import android.view.View;

import com.fentano.frame.okhttp.ObserverWrapper;
import com.fentano.frame.okhttp.RetrofitManager;
import com.fentano.frame.result.Result;
import com.fentano.fentano.user.R;
import com.fentano.fentano.user.activity.autobahn.WebSocketService;
import com.fentano.fentano.user.base.FentanoUserBaseActivity;
import com.fentano.fentano.user.bean.UnReadMsgBean;
import com.fentano.fentano.user.fragment.FindFragment;
import com.fentano.fentano.user.fragment.HomeFragment;
import com.fentano.fentano.user.fragment.MeFragment;
import com.fentano.fentano.user.fragment.MessageFragment;
import com.fentano.fentano.user.rest.ApiManagerService;
import com.fentano.fentano.user.utils.RequestBodyUtil;
import com.fentano.fentano.user.utils.UserInfoUtil;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Main screen: the Home, Find, Message and Me tabs. A tab's fragment is added on its first visit
 * and afterwards only shown or hidden, so the fragments see onHiddenChanged.
 */
public class MainTabActivity extends FentanoUserBaseActivity implements View.OnClickListener {
    /**
     * 1 shows the red point on the Message tab's system-message row, 0 hides it.
     */
    public static int has_unread_msg;

    /**
     * The order here sets the tab indexes (0 Home, 1 Find, 2 Message, 3 Me) and must stay in step
     * with fragments.
     */
    private final int[] tabIds = {R.id.tab_home, R.id.tab_find, R.id.tab_message, R.id.tab_me};
    /**
     * One fragment instance per tab, created with the activity and reused for its whole life, so a
     * tab keeps its state while hidden.
     */
    private final Fragment[] fragments = {new HomeFragment(), new FindFragment(), new MessageFragment(), new MeFragment()};
    /**
     * Index of the tab on screen; it is -1 until the first showTab, so that call has nothing to
     * hide.
     */
    private int current = -1;

    @Override
    protected int setContentView() {
        return R.layout.activity_main_tab;
    }

    @Override
    protected void initView() {
        super.initView();
        for (int tabId : tabIds) {
            findViewById(tabId).setOnClickListener(this);
        }
        // Opens Home; with current at -1 this only adds fragment 0.
        showTab(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The chat connection is kept only for a logged-in user, also one who has just logged in.
        if (UserInfoUtil.getUserInfo(this) != null) {
            // Called on each resume; startService on a running service delivers a new start
            // request rather than creating a second instance.
            startService(new Intent(this, WebSocketService.class));
            getUnreadMsg();
        }
    }

    /** Sets has_unread_msg from the server, so the Message tab's next load shows the red point. */
    private void getUnreadMsg() {
        // Built anew on each call, with the current default headers.
        apiManagerService = new ApiManagerService(RetrofitManager.getInstance(this, "https://api.account.example").getRetrofit(getDefaultHeader()));
        // Bound to DESTROY, so a reply arriving after the activity is gone is dropped. The request
        // runs on the io scheduler and the reply is handled on the main thread.
        apiManagerService.getUnreadMsg(RequestBodyUtil.getRequest(new ArrayMap<String, String>(), this))
                .compose(this.<Result<UnReadMsgBean>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ObserverWrapper<Result<UnReadMsgBean>>(this, this, false) {
                    @Override
                    public void onSuccess(Result<UnReadMsgBean> response) {
                        // Only written here; the Message tab reads it on its next load, so an open
                        // Message tab does not change until then.
                        has_unread_msg = response.getData().getHas_unread_msg();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Compares the clicked view's id with each tab id; a click on any other view does nothing.
        for (int i = 0; i < tabIds.length; i++) {
            if (tabIds[i] == v.getId()) {
                showTab(i);
            }
        }
    }

    private void showTab(int index) {
        // Re-tapping the open tab returns early, so no empty transaction is committed.
        if (index == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current >= 0) {
            transaction.hide(fragments[current]);
        }
        // The fragment is added once into main_tab_content and afterwards only shown; adding an
        // already added fragment again would throw.
        if (fragments[index].isAdded()) {
            transaction.show(fragments[index]);
        } else {
            transaction.add(R.id.main_tab_content, fragments[index]);
        }
        transaction.commit();
        // Sets selected on the chosen tab view and clears it on the other three, so exactly one
        // tab looks active.
        for (int i = 0; i < tabIds.length; i++) {
            findViewById(tabIds[i]).setSelected(i == index);
        }
        // Updated last, so the next call hides this fragment.
        current = index;
    }
}
