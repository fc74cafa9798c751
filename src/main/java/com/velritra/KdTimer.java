/*
 * Repeatedly calls a MyCallback's no-argument callback on a java.util.Timer, whose scheduled runs
 * happen on the Timer's own background thread. runOnce and runAndRestart call the task directly on
 * the caller's thread instead. startTimer reuses any Timer and TimerTask it still holds, and a
 * TimerTask can be scheduled only once, so stopTimer, which discards both, has to come first, as
 * restart does.
 */
package com.velritra;

import java.util.Timer;
import java.util.TimerTask;

public class KdTimer {
    private Timer mTimer = null;
    private TimerTask mTimerTask = null;
    private long delay = 0;
    private long period = 1;
    private String name = "NoName";

    private MyCallback task;

    public KdTimer(long p_delay, long p_period, MyCallback p_task){
        delay = p_delay;
        period = p_period;
        task = p_task;
    }

    public KdTimer(long p_period, MyCallback p_task){
        period = p_period;
        task = p_task;
    }
    public void setName(String p_name){
        name = p_name;
    }

    public String getName(){
        return name;
    }

    public void setTask(MyCallback p_task){
        task = p_task;
    }

    /**
     * Runs the task now, then starts a fresh schedule, so the next timed call comes a full delay
     * later.
     */
    public void runAndRestart(){
        stopTimer();
        task.callback();
        startTimer();
    }

    public void runOnce(){
        stopTimer();
        KdTool.loge("[KdTimer]"+name+",runOnce.");
        task.callback();
    }

    public void restart(){
        stopTimer();
        startTimer();
    }

    public void startTimer(){
        if(mTimer==null) mTimer = new Timer();
        if(mTimerTask==null) mTimerTask=new TimerTask() {
            @Override
            public void run() {
                task.callback();
            }
        };
        if(mTimer!=null&&mTimerTask!=null){
            KdTool.loge("[KdTimer]"+name+",started.");
            // A zero delay falls back to the period, so with period 1000 the first call comes
            // after one second rather than at once.
            if(delay==0){
                mTimer.schedule(mTimerTask, period,period);
            }else {
                mTimer.schedule(mTimerTask, delay, period);
            }
        }
    }

    public void stopTimer(){
        if (mTimer!=null){
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimerTask!=null){
            mTimerTask.cancel();
            mTimerTask = null;
        }
        KdTool.loge("[KdTimer]"+name+",stoped.");
    }
}
