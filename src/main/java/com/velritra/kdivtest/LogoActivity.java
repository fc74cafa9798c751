/*
 * Shows a full-screen splash with a centered text notice and, when KdTool.isMain accepts this
 * launch, makes sure the phone-state and external-storage permissions are granted before going on.
 * With both granted, next waits five seconds, opens UnityPlayerActivity in a cleared task and
 * finishes itself. If either is refused, a toast is shown and the activity finishes. The isNext
 * flag lets next act once per instance.
 */
package com.velritra.kdivtest;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velritra.KdTool;
import com.unity3d.player.UnityPlayerActivity;

public class LogoActivity extends Activity {
    private static final int REQUEST_PERMISSIONS_CODE = 100;
    private Boolean isNext = false;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Must stay before setContentView, since Android rejects window features requested after
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // The layout is built in code: a full-size RelativeLayout holding one TextView centered on
        // both axes.
        RelativeLayout rellayout = new RelativeLayout(this);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        rellayout.setLayoutParams(layoutParams);
        setContentView(rellayout);

        TextView textView = new TextView(this);
        textView.setText("健康游戏忠告\n\n抵制不良游戏 拒绝盗版游戏\n注意自我保护 谨防受骗上当\n适度游戏益脑 沉迷游戏伤身\n合理安排时间 享受健康生活\n\n");
        RelativeLayout.LayoutParams textLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        textLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        textLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        textView.setLayoutParams(textLayoutParams);
        textView.setGravity(Gravity.CENTER);
        rellayout.addView(textView);

        // If isMain rejects this launch, no permission request or transition happens and the
        // splash stays up.
        if(KdTool.isMain(this)){
            checkAndRequestPermissions();
        }

    }

    private void checkAndRequestPermissions(){
        if(hasNecessaryPMSGranted()){
            next();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_PERMISSIONS_CODE);
        }
    }

    private boolean hasNecessaryPMSGranted(){
        if(ActivityCompat.checkSelfPermission(this,Manifest.permission.READ_PHONE_STATE)!= PackageManager.PERMISSION_GRANTED){
            return false;
        }
        if(ActivityCompat.checkSelfPermission(this,Manifest.permission.WRITE_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED){
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
        // grantResults is not read; the permissions are checked again, so granting only one of the
        // two still ends in the toast and finish.
        if(requestCode== REQUEST_PERMISSIONS_CODE){
            if(hasNecessaryPMSGranted()){
                next();
            } else {
                Toast.makeText(this, "应用缺少SDK运行必须的WRITE_EXTERNAL_STORAGE，READ_PHONE_STATE两个权限！请点击\"应用权限\"，打开所需要的权限。", Toast.LENGTH_LONG).show();
                finish();
            }
        }
    }

    public void next(){
        // Any later call returns at once, so at most one delayed transition is queued.
        if(isNext){
            return;
        }
        isNext = true;
        if(KdTool.isGoMain()) {
            // With no Looper given, the Handler uses the calling thread's, which is the main
            // thread for onCreate and the permission result.
            Handler hdl = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message message) {
                    Intent intent =new Intent(LogoActivity.this, UnityPlayerActivity.class);
                    // CLEAR_TASK with NEW_TASK empties the task before the game starts, so Back
                    // from the game does not return to this splash.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    LogoActivity.this.finish();
                    return false;
                }
            });
            hdl.sendEmptyMessageDelayed(0, 5000);
        }else{
            KdTool.alert(this,"初始化失败!");
        }
    }
}
