/*
 * The helpers keep no state between calls; exits installs a security manager only while its
 * runnable runs and removes it afterwards.
 */
package com.velritra;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import com.unity3d.player.UnityPlayerActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.security.Permission;

//What the channels' tests share: the game activity, statics, the log, alerts and System.exit.
public class Channel {
    public static Activity game(){
        // setup() drives the activity through create, start and resume, as when it is shown.
        return Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
    }

    public static void setStatic(Class<?> cls, String name, Object value) throws Exception {
        Field f = cls.getDeclaredField(name);
        f.setAccessible(true);
        // A null target works only for static fields; the tests use this to reset Comm and SDK
        // statics between tests.
        f.set(null, value);
    }

    public static boolean logged(String tag, String msg){
        // Matches the whole message exactly, not a substring.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.equals(msg));
    }

    //runs the main looper until an alert shows, as a network thread may post it
    public static AlertDialog awaitAlert() throws InterruptedException {
        // 500 rounds with a 10 ms sleep each give up after about five seconds of waiting.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            if (d != null && d.isShowing()) return d;
            Thread.sleep(10);
        }
        throw new AssertionError("no alert shown");
    }

    //true when r calls System.exit, which is trapped
    public static boolean exits(Runnable r){
        System.setSecurityManager(new SecurityManager() {
            // Allowing every other permission leaves the runnable's own work unaffected.
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                // The exception leaves System.exit before the VM stops; any other
                // SecurityException from r also counts as an exit.
                throw new SecurityException("exit");
            }
        });
        try {
            r.run();
            return false;
        } catch (SecurityException e) {
            return true;
        } finally {
            System.setSecurityManager(null);
        }
    }
}
