/*
 * Follows a first launch: the launcher intent opens WelcomeActivity, which stores four config
 * lists through SPUtil before the guidance pages appear. The guidance "go" view does nothing until
 * the last of its four pages. On that page it opens MainTabActivity, finishes the guidance and
 * sets noLoginFirst. Each bottom tab must then show its fragment, and only it. A second launch in
 * the same process skips the guidance and opens the main tabs.
 */
package com.fentano.fentano.user;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.fentano.fentano.user.activity.GuidanceActivity;
import com.fentano.fentano.user.activity.MainTabActivity;
import com.fentano.fentano.user.activity.WelcomeActivity;
import com.fentano.fentano.user.fragment.FindFragment;
import com.fentano.fentano.user.fragment.HomeFragment;
import com.fentano.fentano.user.fragment.MeFragment;
import com.fentano.fentano.user.fragment.MessageFragment;
import com.fentano.fentano.user.utils.WQUtils;
import com.fentano.fentano.user.utils.wechat.SPUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Each test starts from AppRunner.newProcess(), whose Application is kept for reading
        // package and started-activity state.
        app = AppRunner.newProcess();
    }

    @Test
    public void j01_firstLaunchLoadsConfigShowsGuidanceThenMainTabs() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(WelcomeActivity.class.getName(), launch.getComponent().getClassName());
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
        // The test waits for all four keys, since the parsed lists below are read from these
        // stored strings.
        AppRunner.waitFor("the config lists", () -> !SPUtil.getString(welcome, "Field").isEmpty()
                && !SPUtil.getString(welcome, "ContractConfig").isEmpty()
                && !SPUtil.getString(welcome, "CityCode").isEmpty()
                && !SPUtil.getString(welcome, "AskConfig").isEmpty());
        // The contract types begin with "全部", and fields and cities must not be empty.
        assertEquals("全部", WQUtils.getContractConfigBean(welcome).get(0).getTypename());
        assertTrue(WQUtils.getFieldBean(welcome).size() > 0);
        assertTrue(WQUtils.getCityConfigBean(welcome).getAll().size() >= 3);

        GuidanceActivity guidance = AppRunner.next(GuidanceActivity.class);
        View go = guidance.findViewById(R.id.view_go);
        AppRunner.tap(go);
        // peekNextStartedActivity leaves the queue unchanged, so nothing may have been started at
        // all.
        assertNull("go does nothing before the last page", shadowOf(app).peekNextStartedActivity());
        ViewPager pages = guidance.findViewById(R.id.vp_guidance);
        assertEquals(4, pages.getAdapter().getCount());
        // Index 3 is the last of the four pages.
        pages.setCurrentItem(3);
        AppRunner.tap(go);
        MainTabActivity main = AppRunner.next(MainTabActivity.class);
        assertTrue(guidance.isFinishing());
        assertTrue(SPUtil.getBoolean(main, "noLoginFirst"));
        assertTabShows(main, HomeFragment.class);
        // The tab order ends on Home, so the loop also checks that coming back to Home works.
        int[] tabs = {R.id.tab_find, R.id.tab_message, R.id.tab_me, R.id.tab_home};
        Class<?>[] shown = {FindFragment.class, MessageFragment.class, MeFragment.class, HomeFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            AppRunner.click(main, tabs[i]);
            assertTabShows(main, shown[i]);
        }

        // The same launch intent, run again after noLoginFirst was saved, must go straight to the
        // main tabs.
        Robolectric.buildActivity(WelcomeActivity.class, launch).setup();
        AppRunner.next(MainTabActivity.class);
    }

    /**
     * Fails if more than one fragment is visible. If none is, visible stays null and getClass()
     * throws, so the test fails either way.
     */
    private static void assertTabShows(MainTabActivity main, Class<?> type) {
        Fragment visible = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                assertNull("one tab at a time", visible);
                visible = fragment;
            }
        }
        assertEquals(type, visible.getClass());
        assertTrue(visible.getView().isShown());
    }
}
