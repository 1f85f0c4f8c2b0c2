/*
 * Static registry of voice controllers keyed by each controller's runtime class, so it holds at
 * most one controller per class. Every public method synchronizes on the class. This lets any
 * caller stop one controller, stop all of them or destroy them without keeping its own references.
 */
package com.qualeno.voicecloud.model;

import android.support.v4.util.ArrayMap;

import com.qualeno.voicecloud.service.AbsVoiceController;

import java.util.Map;

/**
 * AbsVoiceController的管理类
 * 你可以通过该类完成应用内播放的切换
 * 将当前正在播放的播放器暂停或者停止
 * 防止有新的播放添加时播放器依然在后台运行，发生听一个有播放器播放的东西
 */
public class DomainController {

    /**
     * The key is controller.getClass(), so two subclasses are kept apart, while two instances of
     * the same subclass share one slot.
     */
    private static ArrayMap<Class,AbsVoiceController> domain = new ArrayMap<Class, AbsVoiceController>();

    /**
     * 添加一个AbsVoiceController
     *
     * @param controller
     */
    public static synchronized void addController(AbsVoiceController controller) {
        // Adding a second instance of the same class replaces the first, which is then no longer
        // reached by stopAll or destroy.
        domain.put(controller.getClass(),controller);
    }


    /**
     * 移除一个AbsVoiceController
     *
     * @param controller
     */
    public static synchronized void removeController(AbsVoiceController controller) {
        // Removal is by class, so passing any instance removes whichever instance of that class is
        // registered.
        domain.remove(controller.getClass());
    }


    /**
     * 停止一个AbsVoiceController
     *
     * @param clz
     */
    public static synchronized void stopController(Class clz) {
        AbsVoiceController controller=domain.get(clz);
        // An unregistered class is ignored.
        if (controller!=null)controller.stop();
    }


    /**
     * 停止所有的Controller
     *
     */
    public static synchronized void stopAll() {
        for (Map.Entry<Class, AbsVoiceController> entry : domain.entrySet()) {
            AbsVoiceController controller=entry.getValue();
            if (controller!=null)controller.stop();
        }
    }



    /**
     * 销毁所有的Controller
     *
     */
    public static synchronized void destroy() {
        // Each controller is destroyed, but the entries stay in the map, so a later stopAll still
        // reaches them.
        for (Map.Entry<Class, AbsVoiceController> entry : domain.entrySet()) {
            AbsVoiceController controller=entry.getValue();
            if (controller!=null)controller.destroy();
        }
    }


    @SuppressWarnings("unchecked")
    private static <T extends AbsVoiceController> T get(Class clz) {
        return (T) domain.get(clz);
    }


}
