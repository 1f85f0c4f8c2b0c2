/*
 * Abstract text-to-speech playback controller. It keeps a playlist container, speaks the current
 * entity's text through SpeechManager, and tracks state from the speech callbacks (2 speaking, 3
 * paused, 4 stopped). init must run before any playback call: it sets the container, registers the
 * controller with DomainController and creates the SpeechManager. start, next and prev move
 * through the container, set current and call speak. notifyStateChange and notifyMetaChange reach
 * listeners only when the state or the current entity actually changes.
 */
package com.qualeno.voicecloud.service;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.qualeno.voicecloud.VoiceContext;
import com.qualeno.voicecloud.api.IPlayController;
import com.qualeno.voicecloud.api.IPlayListContainer;
import com.qualeno.voicecloud.api.MetaChangeListener;
import com.qualeno.voicecloud.api.PlayListLoaderListener;
import com.qualeno.voicecloud.entity.IMetaEntity;
import com.qualeno.voicecloud.model.DomainController;
import com.qualeno.voicecloud.model.MetaContainer;
import com.qualeno.voicecloud.ui.voice.SpeechManager;
import com.qualeno.voicecloud.ui.voice.SpeechManagerListener;
import com.qualeno.voicecloud.utils.CollectionUtil;
import com.qualeno.voicecloud.utils.Jumper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 *
 * AbsVoiceController is an abstract controller
 * You must extends this controller then
 * use it in your Activity
 *
 * States: 2 speaking, 3 paused, 4 stopped
 */

public abstract class AbsVoiceController<E extends IMetaEntity> implements IPlayController {


    /**
     * This flag is set by start(key) and resume and cleared by stop. While it is true, onCompleted
     * moves on to the next entry.
     */
    boolean order2Go =false;

    /**
     * Last entity reported to listeners, compared by reference.
     */
    private IMetaEntity tmpEntity;

    /**
     * Starts at a value that no state uses, so the first notifyStateChange always reaches
     * listeners.
     */
    private int tmpState=-10086;


    /**
     * Written by the speech callbacks and by start(E). AbsPlayService reads it through state().
     */
    int state;

    private SpeechManager speechManager;


    private E current;


    //the container of audio
    private IPlayListContainer<E> container;

    private Context mContext;

    /**
     * Caches notificationRequired once it has returned true.
     */
    private boolean hasNfService;

    /**
     * Created lazily by addMetaChangeListener; it stays null until a listener is added.
     */
    private List<MetaChangeListener> metaChangeListenerList;

    /**
     * Created lazily by addLoadListener, so it stays null until a listener is added.
     */
    private List<PlayListLoaderListener> loaderListenerList;




    private SpeechManagerListener speechListener = new SpeechManagerListener() {

        @Override
        public void onPrepare() {

        }

        @Override
        public void onSpeakBegin() {

            state= 2;

            notifyStateChange();

        }

        @Override
        public void onCompleted() {
            // Auto-advance calls next(); at the end of the list it reports error 3 and the state
            // becomes stopped.
            if (order2Go) {
                // next() leaves current unchanged when the container has nothing further. The
                // reference comparison therefore detects the end of the list: when the last entry
                // finishes, error 3 is reported, current stays the same and state becomes 4.
                E before = current;
                next();
                if (current == before) state = 4;
            } else {
                state = 4;
            }
            notifyStateChange();
        }

        @Override
        public void onSpeakPaused() {
            super.onSpeakPaused();
            state = 3;
            notifyStateChange();
        }

        @Override
        public void onStop() {
            state = 4;
            notifyStateChange();
        }

        @Override
        public void onSpeakResumed() {

            super.onSpeakResumed();

            state = 2;

            notifyStateChange();
        }
    };


    protected AbsVoiceController() {
    }

    /**
     * you must invoked this method
     *
     * @param context
     */
    public void init(Context context) {

        // VoiceContext must be initialised before the app context is read a few lines below.
        VoiceContext.getInstance().init(context);

        //set default container
        setContainer(yourContainer());

        mContext = VoiceContext.getInstance().getAppContext();

        if (mContext == null) throw new NullPointerException("You need init VoiceContext first !");

        // Registering here lets DomainController stop or destroy this controller.
        DomainController.addController(this);

        speechManager = new SpeechManager(mContext);

        speechManager.setSpeechManagerListener(speechListener);

    }

    protected Context getContext() {
        return mContext;
    }


    /**
     * override this method to supply
     * the container of audio
     *
     * @return
     */
    protected MetaContainer<E> yourContainer() {
        // Default container. Subclasses override this to supply another IPlayListContainer.
        return new MetaContainer<E>();
    }


    /**
     * set the container ,if you want
     *
     * @param container
     */
    protected void setContainer(@NonNull IPlayListContainer container) {
        // @NonNull is only an annotation, so this explicit check is what rejects null.
        if (container == null)
            throw new IllegalArgumentException("PlayListContainer can't be null");
        this.container = container;
    }


    @Override
    public void prev() {

        // The container's one-step history decides the target, so repeated prev calls walk
        // backwards one index at a time.
        E entity = container.prev();

        if (entity != null) {
            current = entity;
            speak();
            notifyMetaChange();
        }else {
            if (!CollectionUtil.isEmpty(metaChangeListenerList))
            for (MetaChangeListener listener:metaChangeListenerList){
                // Error code 2 means there is no previous entry.
                if (listener!=null) listener.onError(2,"没有上一首");
            }
        }
    }

    @Override
    public void next() {
        E entity = container.next();
        if (entity == null) {
            if (!CollectionUtil.isEmpty(metaChangeListenerList))
            for (MetaChangeListener listener:metaChangeListenerList){
                // Error code 3 means the end of the list was reached, and current is left
                // unchanged.
                if (listener!=null) listener.onError(3,"没有下一首");
            }
        }else {
            current = entity;
            speak();
            notifyMetaChange();
        }
    }


    private void showNotification() {
        // notificationRequired is asked again on each speak until it returns true, after which the
        // result is cached.
        if (!hasNfService) hasNfService = notificationRequired();
    }




    private void stopNotification() {
        if (hasNfService) {
            hasNfService = false;
        }
    }


    private void speak() {
        showNotification();
        // With no current entity nothing is spoken, but the notification check still runs.
        if (current != null) speak(current);
    }

    /**
     * speaks the content built from the given entity
     */
    protected void speak(E entity) {
        String content=speakContentByEntity(entity);
        speechManager.startSpeaking(content);
    }


    @Override
    public void pause() {

        speechManager.pauseSpeaking();

    }

    @Override
    public void resume( ) {
        // Re-arms auto-advance, so that a resumed entry moves on to the next one when it
        // completes.
        order2Go=true;
        speechManager.resumeSpeaking();
    }

    public void play() {

        // When the speech manager reports that it is speaking, playback is resumed. Otherwise it
        // restarts from the first entry in the list.
        if (speechManager.isSpeaking()) {

            resume();
        } else {
            start();
        }

    }

    public void setVoice_Man(){

        speechManager.setParams("voice_name","xiaoyu");

    }

    public void setVoice_Female(){

        speechManager.setParams("voice_name","xiaoyan");

    }

    public void setSpeed(String speed){

        speechManager.setParams("speed",speed);

    }



    @Override
    public void stop() {
        // Cleared before stopping, so that a completion arriving afterwards marks the state
        // stopped instead of advancing.
        order2Go=false;
        speechManager.stopSpeak();
    }

    public void destroy() {
        stop();
        speechManager.destroyManager();
    }

    @Override
    public void start() {
        
        // An empty list reports error 4 and starts nothing.
        if (CollectionUtil.isEmpty(container.getChildren())) {
            notifyError(4,"播放列表空");
            return;
        }
        
        start(container.getChildren().get(0).getMetaKey());

    }


    public void toggle() {
        // Only the speaking state pauses. Paused, stopped or initial states all go through play.
        if (state==2) {
            pause();
        } else {
            play();
        }
    }


    /**
     * start with the entity
     * append list and play
     */
    protected void start(E entity) {

        // The entity is appended before playing, so that container.play can find its key.
        container.appendChildren(entity);

        start(entity.getMetaKey());

        // The state is set to 2 before the speech callback arrives. The later onSpeakBegin then
        // causes no repeated listener call, because notifyStateChange skips unchanged states.
        state= 2;

        notifyStateChange();
    }


    @Override
    public synchronized void start(String key) {

        // With MetaContainer, an unknown key falls back to the first entry instead of returning
        // null.
        E entity = container.play(key);

        if (entity == null) {
            if (!CollectionUtil.isEmpty(metaChangeListenerList))
            for (MetaChangeListener listener:metaChangeListenerList){
                // Error code 1 means container.play returned no entity for the key.
                if (listener!=null) listener.onError(1,"没有下一首");
            }
        }else {
            order2Go = true;
            current = entity;
            notifyMetaChange();
            speak();
        }

    }


    final void notifyStateChange(){
        // Repeated identical states are filtered here. For example, speaking followed by speaking
        // notifies listeners once.
        if (tmpState!=state) {
            tmpState=state;
            if (!CollectionUtil.isEmpty(metaChangeListenerList))
            for (MetaChangeListener listener : metaChangeListenerList) {
                if (listener != null) listener.stateChange(state);
            }
        }
    }

    private void notifyMetaChange(){
        if (current!=tmpEntity){
            tmpEntity=current;
            if (!CollectionUtil.isEmpty(metaChangeListenerList))
            for (MetaChangeListener listener : metaChangeListenerList){
                // Listeners receive the new entity together with the keys that prev and next would
                // move to.
                if (listener!=null) listener.metaChange(current,container.prevKey(),container.nextKey());
            }
        }
    }


    synchronized public void addMetaChangeListener(MetaChangeListener<E> listener){
        // CopyOnWriteArrayList lets a listener remove itself during a notification loop without a
        // ConcurrentModificationException.
        if (metaChangeListenerList ==null)metaChangeListenerList =new CopyOnWriteArrayList<MetaChangeListener>();
        // Adding the same listener twice has no effect.
        if (!metaChangeListenerList.contains(listener)) metaChangeListenerList.add(listener);
    }

    synchronized public void addLoadListener(PlayListLoaderListener<E> listener){
        if (loaderListenerList ==null) loaderListenerList =new CopyOnWriteArrayList<PlayListLoaderListener>();
        if (!loaderListenerList.contains(listener)) loaderListenerList.add(listener);
    }


    synchronized public void removeMetaChangeListener(@NonNull MetaChangeListener<E> listener){
        if (metaChangeListenerList !=null) metaChangeListenerList.remove(listener);
    }

    synchronized public void removeLoadListener(@NonNull PlayListLoaderListener<E> listener){
        if (loaderListenerList !=null) loaderListenerList.remove(listener);
    }


    public void foreInsert(@NonNull E entity){
        container.appendChildren(entity);
    }


    synchronized public void setChildren(@NonNull List<E> list){

        // The order is: replace the list, tell the loader listeners, then pick a default current
        // entity.
        container.setChildren(list);

        notifyChildrenChange();

        setDefault();
    }

    private void setDefault(){
        // A default is chosen only when nothing is current yet, so an existing current entity
        // survives a list replacement.
        if (current==null&&!CollectionUtil.isEmpty(container.getChildren())) {
            current = container.current();
            notifyMetaChange();
        }
    }

    synchronized public void appendChildern(@NonNull List<E> list){
        // An empty list is ignored, and no loader listener is called.
        if (!CollectionUtil.isEmpty(list)){
            container.appendChildren(list);
            notifyChildrenChange();
        }
    }

    private void notifyChildrenChange(){
        if (!CollectionUtil.isEmpty(loaderListenerList))
        for (PlayListLoaderListener listener:loaderListenerList){
            if (listener!=null) listener.loadChildren(container.getChildren());
        }
    }

    private void notifyError(int errCode,String errMsg){
        if (!CollectionUtil.isEmpty(metaChangeListenerList))
            for (MetaChangeListener listener:metaChangeListenerList){
                if (listener!=null) listener.onError(errCode,errMsg);
            }
    }


    public IPlayListContainer getContainer() {
        return container;
    }


    public E getMetaEntity() {
        return current;
    }


    public E getMetaEntityNext(){
        IMetaEntity entity=null;
        if (container!=null) {

           // At the end of the list nextKey is null, and getEntityByKey(null) finds no match, so
           // the result is null.
           entity=container.getEntityByKey(container.nextKey());
        }
        return (E) entity;
    }


    public E getMetaEntityPrev(){
        // When prevKey returns null, no entity matches and the result is null.
        return container.getEntityByKey(container.prevKey());
    }


    public int state() {
        return state;
    }


    public void setHasNfService(boolean hasNfService) {
        // Setting false makes the next speak ask notificationRequired again.
        this.hasNfService = hasNfService;
    }


    public abstract boolean notificationRequired();

    public abstract String speakContentByEntity(E entity);


    public Intent notificationIntent() {
        return Jumper.openApp(getContext());
    }



}
