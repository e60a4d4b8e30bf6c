/*
 * Runs the app from its launcher entry and prints each screen's class name and visible texts until
 * the tab host MainTabActivity appears. After the first activity, each loop turn waits for
 * whichever activity the current screen starts, takes it through AppRunner and prints it. On a
 * screen with the vp_guidance pager, the test flips through every page and taps view_go to move
 * on.
 */
package com.fentano.fentano.user;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.fentano.fentano.user.activity.MainTabActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start example (README: mvn -q test -Dtest=Start): starts the backend stand-in, launches the
 * manifest's LAUNCHER activity as the host does, lets the launch run and prints each screen it
 * reaches with its visible texts.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        System.out.println("backend stand-in at " + AppRunner.server().url());
        // The launch intent comes from the package manager, so the first screen is whatever the
        // manifest marks as launcher, not a class named here.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity screen = Robolectric.buildActivity(Activity.class.getClassLoader()
                .loadClass(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();
        print(screen);
        // There is no step limit: the loop ends only at MainTabActivity.
        while (!(screen instanceof MainTabActivity)) {
            Class<? extends Activity> next = nextScreen();
            screen = AppRunner.next(next);
            print(screen);
            ViewPager pages = screen.findViewById(R.id.vp_guidance);
            if (pages != null) {
                // Page 0 is already showing, so paging starts at 1, and the printed number is
                // one-based; three pages print 2 and 3.
                for (int i = 1; i < pages.getAdapter().getCount(); i++) {
                    pages.setCurrentItem(i);
                    System.out.println("  (guidance page " + (i + 1) + ")");
                }
                View go = screen.findViewById(R.id.view_go);
                go.performClick();
            }
        }
    }

    private static Class<? extends Activity> nextScreen() throws Exception {
        // A one-element array lets the lambda store the intent it saw; peek leaves it queued for
        // AppRunner.next to take.
        final Intent[] started = new Intent[1];
        AppRunner.waitFor("the next screen", () -> (started[0] = org.robolectric.Shadows.shadowOf(
                RuntimeEnvironment.getApplication()).peekNextStartedActivity()) != null);
        return Class.forName(started[0].getComponent().getClassName()).asSubclass(Activity.class);
    }

    private static void print(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName() + " ==");
        for (String text : AppRunner.texts(screen)) {
            System.out.println("  " + text);
        }
    }
}
