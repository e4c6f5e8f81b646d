/*
 * Follows the app's start path in three hops, taking each started intent from Robolectric's record
 * and building the next activity from it. The launcher intent names DumyActivity, which starts
 * MainActivity during setup. A click on MainActivity's start control then starts ListActivity.
 */
package com.dalteren.dostishayari;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The launcher opens MainActivity, whose control opens ListActivity. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Test
    public void launcherOpensHomeWhoseControlOpensTheList() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(DumyActivity.class.getName(), launch.getComponent().getClassName());

        // setup runs the whole start-up lifecycle, so whatever DumyActivity starts along the way
        // is recorded.
        Activity dumy = Robolectric.buildActivity(DumyActivity.class, launch).setup().get();
        Intent home = shadowOf(dumy).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());

        Activity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        main.findViewById(R.id.start).performClick();
        Intent list = shadowOf(main).getNextStartedActivity();
        assertEquals(ListActivity.class.getName(), list.getComponent().getClassName());
    }
}
