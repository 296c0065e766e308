/*
 * Starts the app the way a home-screen launcher would, under Robolectric, and prints what appears.
 * It asks the package manager for the package's launch intent and builds that activity as a
 * TabActivity. It then prints each tab's label and screen class, marking the open one. Finally it
 * builds the open tab's screen from its intent and prints every visible text in that window, depth
 * first.
 */
package com.car.exam;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.util.ReflectionHelpers;

/**
 * Starts the app as a phone's home screen would, under Robolectric: `mvn -q test -Dtest=Launcher`.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.car.exam");
        Class<? extends Activity> main =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        TabHost tabHost = ((TabActivity) Robolectric.buildActivity(main, launch).setup().get()).getTabHost();
        System.out.println("Started " + main.getSimpleName());

        int open = tabHost.getCurrentTab();
        // Read by reflection from the shadow's private tabSpecs field.
        List<TabHost.TabSpec> tabs = ReflectionHelpers.getField(shadowOf(tabHost), "tabSpecs");
        for (int i = 0; i < tabs.size(); i++) {
            ShadowTabHost.ShadowTabSpec tab = shadowOf(tabs.get(i));
            System.out.println("Tab " + (i + 1) + ": " + tab.getIndicatorLabel() + " -> "
                    + tab.getContentAsIntent().getComponent().getShortClassName()
                    + (i == open ? " (open)" : ""));
        }

        // The open tab's content intent is built into its own activity here, apart from the tab
        // host.
        Intent shown = shadowOf(tabs.get(open)).getContentAsIntent();
        Class<? extends Activity> screen =
                Class.forName(shown.getComponent().getClassName()).asSubclass(Activity.class);
        print(Robolectric.buildActivity(screen, shown).setup().get().getWindow().getDecorView());
    }

    private static void print(View view) {
        // isShown needs the view and every ancestor visible, so hidden views are skipped; buttons
        // print too, since Button extends TextView.
        if (view instanceof TextView && view.isShown()) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
