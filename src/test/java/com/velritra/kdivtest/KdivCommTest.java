/*
 * Runs the kdivtest channel's Comm through KdTool and checks its log lines, the arguments decode's
 * init receives, and the exit path.
 */
package com.velritra.kdivtest;

import static org.junit.Assert.*;

import android.app.Activity;

import com.velritra.Channel;
import com.velritra.KdTool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KdivCommTest {
    @Test
    public void unityInitStartsDecodeAndExitEndsTheGame() throws Exception {
        // mainActivity is static, so it is cleared here to test exit before unityInit, whatever
        // earlier tests did.
        Channel.setStatic(Comm.class, "mainActivity", null);
        KdTool.exit();
        assertTrue(Channel.logged("KdTool", "[exit]unityInit not finished."));

        Activity game = Channel.game();
        KdTool.unityInit(game);
        assertTrue(Channel.logged("decode", "init UnityPlayerActivity,DECODE_SOURCE_ID,kdivtest"));
        // After unityInit, exit calls System.exit, which is trapped here, and finishes the game
        // activity.
        assertTrue(Channel.exits(KdTool::exit));
        assertTrue(game.isFinishing());
    }

    @Test
    public void showKdsLogsTypeIdAndBlackNumber(){
        KdTool.showKds("banner", 3);
        assertTrue(Channel.logged("KdTool", "===> showKds banner,3,b:0"));
    }

    @Test
    public void payLogsTheOrder(){
        KdTool.pay("fee1", 600, "Gold");
        assertTrue(Channel.logged("KdTool", "===> pay:fee1,600,Gold"));
    }
}
