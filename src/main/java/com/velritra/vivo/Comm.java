/*
 * Connects game calls to the vivo union SDK. appInit initializes the SDK with the app id from
 * KdTool.config, and unityInit stores the activity used by exit, alerts and payment. exit shows
 * the SDK's exit dialog. pay builds a signed order and posts it to the configured trade URL. On a
 * "200" response it opens the SDK payment screen, and on success it sends a message to Unity.
 * unityInit must run before exit or pay, since both rely on mainActivity.
 */
package com.velritra.vivo;

import android.app.Activity;
import android.app.Application;

import com.velritra.KdTool;
import com.velritra.MyCallback;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Random;

public class Comm {
    private static Activity mainActivity;
    private static boolean isKdInited = false;
    public static final void appInit(Application ctx){
        VivoUnionSDK.initSdk(ctx, (String) KdTool.config.get("vivo_app_id"), false);
    }

    public static final boolean isGoMain(){
        return true;
    }

    public static final void unityInit(Activity activity) {
        mainActivity = activity;
    }

    public static final void exit(){
        if(mainActivity==null){
            KdTool.loge("[exit]unityInit not finished.");
            return;
        }
        VivoUnionSDK.exit(mainActivity, new VivoExitCallback() {
            @Override
            public void onExitCancel() {

            }

            @Override
            public void onExitConfirm() {
                mainActivity.finish();
                System.exit(0);
            }
        });
    }

    public static final void onDestroy(Activity activity){

    }

    public static final void pay(String feeCode,final int amount,final String productName){
        HashMap<String,String> params = new HashMap<String,String>();
        params.put("version","1.0");
        params.put("cpId",KdTool.config.get("vivo_cp_id").toString());
        params.put("appId",String.valueOf(KdTool.config.get("vivo_app_id")));
        // The order number is V, the current milliseconds, I, and a random 0–9999 floored as a
        // double, so it ends in ".0", for example V123456789I4821.0.
        params.put("cpOrderNumber","V"+System.currentTimeMillis()+"I"+Math.floor((new Random()).nextDouble()*10000));
        params.put("notifyUrl","http://203.0.113.10/notify/sync");
        SimpleDateFormat datetimeFormatter = new SimpleDateFormat("yyyyMMddHHmmss");
        params.put("orderTime",datetimeFormatter.format(new Date()));
        params.put("orderAmount",String.valueOf(amount));
        params.put("orderTitle",productName);
        params.put("orderDesc",productName);
        params.put("extInfo","ext_"+amount);
        // The signature covers every field put so far, so it must come after them; signMethod is
        // added afterwards and is outside the signed set.
        params.put("signature",VivoSignUtils.getVivoSign(params,KdTool.config.get("vivo_app_key").toString()));
        params.put("signMethod","MD5");
        HttpsConn.doPost(KdTool.config.get("vivo_trade_url").toString(), params, new MyCallback(){
            @Override
            public void callback(String httpsRe) {
                KdTool.logi("===>"+httpsRe);
                HashMap<String,Object> tradeMap = KdTool.jsonToMap(httpsRe);
                // respCode is compared as a string, and anything other than "200" stops here with
                // an alert and no payment screen.
                if(!tradeMap.get("respCode").toString().equals("200")){
                    KdTool.loge("===> velritra tradeMap code:"+tradeMap.get("respCode"));
                    KdTool.alert(mainActivity,"支付订单创建失败，请确认网络可用!");
                    return;
                }
                // accessKey and orderNumber come from the trade response; the amount is passed as
                // the same string as orderAmount.
                VivoPayInfo payInfo = new VivoPayInfo(productName,productName,""+amount,tradeMap.get("accessKey").toString(),KdTool.config.get("vivo_app_id").toString(),tradeMap.get("orderNumber").toString(),"");
                payInfo.setUid("");
                VivoUnionSDK.payNow(mainActivity, payInfo, new VivoPayCallback() {
                    @Override
                    public void onVivoPayResult(String transNo, boolean success, String message) {
                        KdTool.logi("===> vivo pay result:"+transNo+","+success+","+message);
                        if(success){
                            // On success, Unity receives "yes" through the object and method names
                            // stored in config.
                            KdTool.unitySendMessage(KdTool.config.get("buy_succ_object").toString(),KdTool.config.get("buy_succ_fn").toString(),"yes");
                            KdTool.alert(mainActivity,"支付成功!");
                        }else{
                            KdTool.alert(mainActivity,"支付取消或失败.");
                        }
                    }
                },1);
            }
        });
    }

    public static final void initKds(){
        // Flag only; repeated calls return early and nothing else is set up.
        if(isKdInited) return;
        isKdInited = true;
    }

    public static void showKds(String adsType,int kId){
        KdTool.logi("===> showKds "+adsType+","+kId+",b:"+KdTool.getBlack());
    }

    //监听
    public static final void onResume(Activity activity){

    }

    //监听
    public static final void onPause(Activity activity){

    }
}
