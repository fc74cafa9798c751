/*
 * Loads kd_config.json into a static map, finds the class named after the package plus .Comm, and
 * forwards lifecycle, payment, exit, initKds and showKds calls by name to that class's public
 * static methods through reflection. appInit must run first, because call reads the class that
 * appInit stores and fails while it is still null. appInit and unityInit hand their argument to
 * Comm first and then to Kct.
 */
package com.velritra;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.os.Process;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Scanner;

public class KdTool {
    private static final String TAG = "KdTool";
    /**
     * Holds the top-level values of kd_config.json; appInit replaces the whole map, and the map
     * stays public and writable after that.
     */
    public static HashMap<String,Object> config = new HashMap<String,Object>();
    //the channel's Comm: <package>.Comm
    private static Class<?> comm;

    public static final void appInit(Application app){
        try {
            // The \A delimiter makes next() return the whole asset as one string; a missing, empty
            // or malformed file stops app start with a RuntimeException.
            config = jsonToMap(new Scanner(app.getAssets().open("kd_config.json"), "UTF-8").useDelimiter("\\A").next());
            comm = Class.forName(app.getPackageName() + ".Comm");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        call("appInit", app);
        Kct.appInit(app);
    }

    public static final void unityInit(Activity activity){
        call("unityInit", activity);
        Kct.unityInit(activity);
    }

    public static final void pay(String feeCode, int amount, String productName){
        call("pay", feeCode, amount, productName);
    }

    public static final void exit(){
        call("exit");
    }

    public static final void initKds(){
        call("initKds");
    }

    public static final void showKds(String adsType, int kId){
        call("showKds", adsType, kId);
    }

    public static final void onResume(Activity activity){
        call("onResume", activity);
    }

    public static final void onPause(Activity activity){
        call("onPause", activity);
    }

    public static final void onDestroy(Activity activity){
        call("onDestroy", activity);
    }

    public static final boolean isGoMain(){
        // Comm must define isGoMain, because a missing method makes call return null and unboxing
        // that null throws a NullPointerException.
        return (Boolean) call("isGoMain");
    }

    public static final int getBlack(){
        return Kct.getBlack();
    }

    public static final boolean isMain(Context ctx){
        ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        // The result is true only when the process with this pid is named exactly as the package,
        // which is the app's default process; it is false when no entry matches.
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            if (info.pid == Process.myPid()) {
                return ctx.getPackageName().equals(info.processName);
            }
        }
        return false;
    }

    public static HashMap<String,Object> jsonToMap(String json){
        HashMap<String,Object> map = new HashMap<String,Object>();
        try {
            JSONObject obj = new JSONObject(json);
            for (Iterator<String> keys = obj.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // Only top-level keys are copied: nested objects and arrays stay JSONObject and
                // JSONArray values, and a JSON null becomes JSONObject.NULL.
                map.put(key, obj.get(key));
            }
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        return map;
    }

    public static void logi(String msg){
        Log.i(TAG, msg);
    }

    public static void loge(String msg){
        Log.e(TAG, msg);
    }

    public static void alert(final Activity activity, final String msg){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(activity).setMessage(msg).setPositiveButton("OK", null).show();
            }
        });
    }

    public static void unitySendMessage(String gameObject, String method, String message){
        UnityPlayer.UnitySendMessage(gameObject, method, message);
    }

    //a member that the channel's Comm lacks does nothing
    private static Object call(String name, Object... args){
        // Takes the first public method with this name whatever its parameters, so Comm overloads
        // are not told apart; invoking with a null target needs the method to be static.
        for (Method m : comm.getMethods()) {
            if (m.getName().equals(name)) {
                try {
                    return m.invoke(null, args);
                } catch (ReflectiveOperationException e) {
                    // An exception thrown inside the Comm method comes wrapped in
                    // InvocationTargetException and is rethrown unwrapped if it is a
                    // RuntimeException; any other exception is wrapped.
                    throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new RuntimeException(e);
                }
            }
        }
        return null;
    }
}
