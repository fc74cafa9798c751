//Stand-in for the com.theKezi SDK: keeps and logs what init is given; no number is black-listed.
package com.theKezi;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class decode {
    static Activity activity;
    static String sourceId, channelId;

    public static void init(Activity p_activity, Context ctx, String p_sourceId, String p_channelId){
        activity = p_activity;
        sourceId = p_sourceId;
        channelId = p_channelId;
        Log.i("decode", "init " + p_activity.getClass().getSimpleName() + "," + p_sourceId + "," + p_channelId);
    }

    public static int getNumber(){
        return 0;
    }
}
