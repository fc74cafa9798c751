/*
 * Drives the vivo channel's Comm through KdTool against VivoUnionSDK and a local TradeServer. It
 * covers SDK start with the configured app id, the exit dialog, the three pay outcomes and the
 * signature rule.
 */
package com.velritra.vivo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.velritra.Channel;
import com.velritra.KdTool;
import com.vivo.trade.TradeServer;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class VivoCommTest {
    private Activity game;

    @Before
    public void setUp(){
        game = Channel.game();
    }

    @After
    public void tearDown() throws Exception {
        // paid is a static of VivoUnionSDK, so it is reset for later tests.
        Channel.setStatic(VivoUnionSDK.class, "paid", false);
    }

    //the alert's message, dismissed so that the next one can show
    private static String message(AlertDialog d){
        // Dismissing first means awaitAlert, which returns only a dialog that is showing, cannot
        // return this one again.
        d.dismiss();
        return shadowOf(d).getMessage().toString();
    }

    private static void click(AlertDialog d, int button){
        d.getButton(button).performClick();
        // Idling runs what the click posts to the main looper before the test checks the results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void appInitStartsSdkWithConfiguredAppId(){
        // No call is needed here: Robolectric creates KdApplication for each test, and that runs
        // appInit.
        assertTrue(Channel.logged("VivoUnionSDK", "initSdk VIVO_APP_ID,false"));
    }

    @Test
    public void exitAsksBeforeEndingTheGame() throws Exception {
        Channel.setStatic(Comm.class, "mainActivity", null);
        KdTool.exit();
        assertTrue(Channel.logged("KdTool", "[exit]unityInit not finished."));

        KdTool.unityInit(game);
        KdTool.exit();
        // Cancel must leave the game running.
        click(Channel.awaitAlert(), DialogInterface.BUTTON_NEGATIVE);
        assertFalse(game.isFinishing());

        KdTool.exit();
        AlertDialog confirm = Channel.awaitAlert();
        // Confirming calls System.exit, which Channel.exits traps, and finishes the game.
        assertTrue(Channel.exits(() -> click(confirm, DialogInterface.BUTTON_POSITIVE)));
        assertTrue(game.isFinishing());
    }

    @Test
    public void payEndsInTheAlertOfItsResult() throws Exception {
        TradeServer server = new TradeServer(0);
        // Points the order request at the local server; appInit has already loaded the config, so
        // this entry is not replaced.
        KdTool.config.put("vivo_trade_url", "http://127.0.0.1:" + server.getPort() + "/vcoin/trade");
        KdTool.unityInit(game);
        KdTool.pay("fee1", 600, "Gold");
        // The server accepts the order, but payNow reports unpaid while paid is false, which gives
        // the failure alert.
        assertEquals("支付取消或失败.", message(Channel.awaitAlert()));

        Channel.setStatic(VivoUnionSDK.class, "paid", true);
        KdTool.pay("fee1", 600, "Gold");
        assertEquals("支付成功!", message(Channel.awaitAlert()));
        assertTrue(Channel.logged("Unity", "GameManager.OnBuySucc(yes)"));

        server.stop();
        KdTool.pay("fee1", 600, "Gold");
        // With the server stopped, the POST fails and HttpsConn answers respCode -1, so the order
        // is not created.
        assertEquals("支付订单创建失败，请确认网络可用!", message(Channel.awaitAlert()));
    }

    private static String md5(String s) throws Exception {
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))));
    }

    @Test
    public void signatureSortsAndLeavesOutSignatureAndEmptyValues() throws Exception {
        HashMap<String,String> params = new HashMap<String,String>();
        params.put("version", "1.0");
        params.put("orderTitle", "金币");
        params.put("appId", "A1");
        params.put("extInfo", "");
        params.put("signature", "s");
        params.put("signMethod", "MD5");
        // Expected: keys sorted as appId, orderTitle, version; extInfo is dropped for being empty,
        // and signature and signMethod are always dropped.
        assertEquals(md5("appId=A1&orderTitle=金币&version=1.0&" + md5("KEY")), VivoSignUtils.getVivoSign(params, "KEY"));
    }
}
