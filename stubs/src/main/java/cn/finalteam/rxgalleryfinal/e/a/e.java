package cn.finalteam.rxgalleryfinal.e.a;

import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent;

/**
 * Stand-in under the shrunk name of RxGalleryFinal's ImageRadioResultEvent: the real event (the
 * gallery gives its one-image result as one of these), with the shrunk name of its getter.
 */
public class e extends ImageRadioResultEvent {

    public e(MediaBean result) {
        super(result);
    }

    /** getResult */
    public MediaBean a() {
        return getResult();
    }
}
