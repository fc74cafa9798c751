/*
 * Checks the launch path of the channel being built: the Application is KdApplication, and the
 * launcher activity shows the health advice text and asks for two permissions. Granting them
 * starts the Unity activity exactly five seconds later in a new task, and refusing them shows a
 * toast and finishes.
 */
package com.velritra;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

//Starts the channel's app as a launcher does: the manifest's Application, then its launcher activity.
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    private Application app;
    private Activity splash;
    private ShadowActivity.PermissionsRequest asked;

    @Before
    public void launch() throws Exception {
        app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof KdApplication);
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class comes from the manifest's launch intent, so the test follows each channel's
        // own splash activity.
        splash = Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get();
        // Assumes the content view's first child is a layout whose first child is the TextView.
        ViewGroup layout = (ViewGroup) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
        String text = ((TextView) layout.getChildAt(0)).getText().toString();
        asked = shadowOf(splash).getLastRequestedPermission();
        String perms = Arrays.toString(asked.requestedPermissions);
        System.out.println(splash.getClass().getName() + " shows:\n" + text + "\nasks: " + perms);
        assertTrue(text.startsWith("健康游戏忠告\n\n抵制不良游戏"));
        assertEquals(app.getPackageName().equals("com.velritra.vivo"), text.contains("著作权人"));
        // Order matters, because the list string is compared exactly.
        assertEquals("[android.permission.READ_PHONE_STATE, android.permission.WRITE_EXTERNAL_STORAGE]", perms);
    }

    @Test
    public void grantedStartsGameAfterFiveSeconds(){
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        // 0 is PERMISSION_GRANTED for both entries.
        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{0, 0});
        shadowOf(splash).getNextStartedActivity(); //the permission request itself
        // 4999 ms with no start, then one more ms with a start, pin the delay to exactly 5000 ms.
        ShadowLooper.idleMainLooper(4999, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).peekNextStartedActivity());
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        Intent started = shadowOf(splash).getNextStartedActivity();
        System.out.println("granted; 5 s later started: " + started.getComponent().getClassName());
        assertEquals("com.unity3d.player.UnityPlayerActivity", started.getComponent().getClassName());
        // Exactly these two flags: the game starts in a new task that replaces the existing one.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, started.getFlags());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void refusedShowsToastAndFinishes(){
        // -1 is PERMISSION_DENIED for both entries.
        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{-1, -1});
        // The toast names the permissions in the reverse order of the request, joined by a
        // full-width comma.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("WRITE_EXTERNAL_STORAGE，READ_PHONE_STATE"));
        assertTrue(splash.isFinishing());
    }
}
