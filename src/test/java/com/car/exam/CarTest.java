/*
 * Checks that the tab screen opens on its fourth tab, About, at index 3. It also checks that the
 * screen lists the four screens in order with their labels, writes an all-on config when none
 * exists, and leaves an existing config untouched.
 */
package com.car.exam;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TabHost;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CarTest {
    private final ReadWriteFileManager files = new ReadWriteFileManager();

    @Test
    public void opensOnAboutWithFourTabsAndWritesDefaultConfig() {
        car main = Robolectric.buildActivity(car.class).setup().get();
        TabHost tabHost = main.getTabHost();
        assertEquals(3, tabHost.getCurrentTab());

        String[] labels = {"Scooter exam", "Car exam", "Settings", "About"};
        Class<?>[] screens = {exam_scooter.class, exam_car.class, setting.class, intro.class};
        // The tab specs are read by reflection from the shadow's private tabSpecs field.
        List<TabHost.TabSpec> tabs = ReflectionHelpers.getField(shadowOf(tabHost), "tabSpecs");
        assertEquals(4, tabs.size());
        for (int i = 0; i < 4; i++) {
            ShadowTabHost.ShadowTabSpec tab = shadowOf(tabs.get(i));
            assertEquals(labels[i], tab.getIndicatorLabel());
            assertEquals(screens[i].getName(), tab.getContentAsIntent().getComponent().getClassName());
        }
        // Five fields, all on; the exam reads only the first three.
        assertEquals("1,1,1,1,1", files.readFromFile(main, "config.txt"));
    }

    @Test
    public void keepsAnExistingConfig() {
        // Written before the screen is built, so the screen finds a config and must keep it.
        files.writeToFile(RuntimeEnvironment.getApplication(), "0,1,0,1,1".getBytes(), "config.txt");
        car main = Robolectric.buildActivity(car.class).setup().get();
        assertEquals("0,1,0,1,1", files.readFromFile(main, "config.txt"));
    }
}
