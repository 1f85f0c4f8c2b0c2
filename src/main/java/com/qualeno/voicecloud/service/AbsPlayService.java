package com.qualeno.voicecloud.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.support.annotation.Nullable;

import com.qualeno.voicecloud.api.MetaChangeListener;
import com.qualeno.voicecloud.entity.IMetaEntity;

import java.lang.ref.WeakReference;

/**
 * AbsPlayService is a Service for voice cloud.
 * When overriding onStartCommand, call super.onStartCommand().
 * Commands are sent as an Intent with action ACTION_CMD and the command in the CMD_NAME extra.
 * For Example:Intent targetIntent=new Intent(this,YourService.class);
 * targetIntent.setAction(ACTION_CMD);
 * targetIntent.putExtra(CMD_NAME,CMD_PAUSE);
 * startService(targetIntent);
 * You can Operate controller Object,see yourController();
 *
 */
public abstract class AbsPlayService<E extends IMetaEntity,T extends AbsVoiceController<E>> extends Service {


    /**
     * Base service that shows the notification and stops itself after a period without speech.
     */
    private static final String TAG = AbsPlayService.class.getSimpleName();

    public static final String ACTION_CMD = "com.qualeno.voicecloud.ACTION_CMD";

    /**
     * The key used to pass the name of the connected cast
     */
    public static final String EXTRA_CONNECTED_CAST = "com.qualeno.voicecloud.CAST_NAME";

    /**
     * The key to use pass the command to {@link AbsPlayService}
     */
    public static final String CMD_NAME = "CMD_NAME";


    /**
     * The key to declare pass the pause command to {@link AbsPlayService}
     */
    public static final String CMD_PAUSE = "CMD_PAUSE";

    /**
     * The key to declare pass the stop command to {@link AbsPlayService}
     */
    public static final String CMD_STOP_CASTING = "CMD_STOP_CASTING";


    /**
     * Distinct from the 0 used in onStartCommand; removeCallbacksAndMessages(null) clears both.
     */
    private static final int MSG_WHAT = 123;

    /**
     * 25,000 ms, so the service stops 25 seconds after leaving the speaking state unless speech
     * starts again.
     */
    private static final int DEFAULT_STOP_DELAY = 25_000;

    private VoiceNotificationManager manager;

    private AbsVoiceController<E> mController;
    private MetaChangeListener<E> metaChangeListener= new MetaChangeListener<E>() {
        @Override
        public void stateChange(int state) {
            delayOperate(state);
        }

        @Override
        public void metaChange(E metaEntity, String prev, String next) {

        }

        @Override
        public void onError(int errorCode, String errorMsg) {

        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // yourController runs before the notification manager is built, because the manager needs
        // the controller.
        mController = yourController();
        if (mController==null)
            throw new IllegalArgumentException("yourController can't be null");
        try {
            manager = new VoiceNotificationManager(this,mController);
        } catch (RemoteException e) {
            throw new IllegalStateException("Could not create a VoiceNotificationManager", e);
        }
        // From here on, every controller state change restarts or cancels the stop timer.
        mController.addMetaChangeListener(metaChangeListener);
    }



    /**
     * Create a VoiceController
     *
     * @return T extends AbsVoiceController
     */
    public abstract T yourController();


    private void startNotification() {
        manager.startNotification();
    }


    public void stopOperate(){
        if (mController !=null) mController.stop();
    }

    /**
     * When controller changes state ,it also will send msg
     * @param state controller state
     */
    final void delayOperate(int state) {
        // Any pending stop is cancelled first, so only the latest state decides the timer.
        mDelayedStopHandler.removeCallbacksAndMessages(null);
        // 4: stopped
        if (state== 4) {
            manager.stopNotification();
            // The stopped state ends the notification and the service at once, with no delay.
            stopSelf();
        // 2: speaking
        }else if (state== 2){
            //nothing
        }else {
            // States other than 2 and 4, such as paused (3), start the countdown of
            // delay_suicide() ms.
            mDelayedStopHandler.sendEmptyMessageDelayed(MSG_WHAT, delay_suicide());
        }
    }


    //when controller should pause ,
    // this handler will send msg to stop
    // Service Operate
    private final DelayedStopHandler mDelayedStopHandler = new DelayedStopHandler(this);


    private static class DelayedStopHandler extends Handler {
        /**
         * A weak reference, so a pending delayed message does not keep a destroyed service alive.
         */
        private final WeakReference<AbsPlayService> mWeakReference;

        private DelayedStopHandler(AbsPlayService service) {
            mWeakReference = new WeakReference<>(service);
        }

        @Override
        public void handleMessage(Message msg) {
            AbsPlayService service = mWeakReference.get();
            if (service == null) return;
            // keep going while the controller is speaking (state 2)
            if (service.mController !=null && service.mController.state()== 2){
                //nothing
            }else {
                // This only stops the controller; the resulting stopped state (4) reaches
                // delayOperate, which then calls stopSelf.
                service.stopOperate();
            }

        }
    }


    /**
     * delayed time to destory service
     * @return time
     */
    protected int delay_suicide(){
        // Override to change the idle time in milliseconds before the controller is stopped.
        return DEFAULT_STOP_DELAY;
    }


    @Override
    public void onDestroy() {
        if (mController !=null) mController.removeMetaChangeListener(metaChangeListener);
        // Clears pending stop messages so none fire after the service is gone.
        if (mDelayedStopHandler!=null) mDelayedStopHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }



    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Not bindable; it is driven only by start commands.
        return null;
    }




    /**
     * Handle start in background
     * @param intent
     * @param flags
     * @param startId
     * @return
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // A null intent (a sticky restart) skips command handling but still rearms the timer and
        // shows the notification.
        if (intent != null) {
            String action = intent.getAction();
            String command = intent.getStringExtra(CMD_NAME);
            if (ACTION_CMD.equals(action)) {
                if (CMD_PAUSE.equals(command)) {
                    mController.pause();
                } else if (CMD_STOP_CASTING.equals(command)) {
                    stopOperate();
                    // Returns early so a stop command neither rearms the timer nor shows the
                    // notification again.
                    return START_STICKY;
                }
            }
        }

        // Reset the delay handler to enqueue a message to stop the service if
        // nothing is played.
        mDelayedStopHandler.removeCallbacksAndMessages(null);
        // Every start, including a pause command, rearms the idle stop timer.
        mDelayedStopHandler.sendEmptyMessageDelayed(0, delay_suicide());

        startNotification();

        return START_STICKY;
    }

    /**
     * suicide the service
     *
     * @param context
     * @param serviceClass
     */
    public static void suicide(Context context, Class<? extends AbsPlayService> serviceClass) {

        Intent targetIntent = new Intent(context, serviceClass);
        targetIntent.setAction(ACTION_CMD);
        targetIntent.putExtra(CMD_NAME, CMD_STOP_CASTING);
        // Delivered as a normal start command, handled by onStartCommand as CMD_STOP_CASTING.
        context.startService(targetIntent);

    }
}
