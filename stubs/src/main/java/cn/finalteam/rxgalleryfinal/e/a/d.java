package cn.finalteam.rxgalleryfinal.e.a;

import java.util.List;

import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent;

/**
 * Stand-in under the shrunk name of RxGalleryFinal's ImageMultipleResultEvent: the real event (the
 * gallery gives its multiple result as one of these), with the shrunk name of its getter.
 */
public class d extends ImageMultipleResultEvent {

    public d(List<MediaBean> result) {
        super(result);
    }

    /** getResult */
    public List<MediaBean> a() {
        return getResult();
    }
}
