package cn.finalteam.rxgalleryfinal.e;

import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;

/**
 * Stand-in under the shrunk name of RxGalleryFinal's RxBusResultDisposable: the real receiver,
 * whose event hands on to the shrunk hook a.
 */
public abstract class d<T> extends RxBusResultDisposable<T> {

    /** onEvent */
    protected abstract void a(T t) throws Exception;

    @Override
    protected void onEvent(T t) throws Exception {
        a(t);
    }
}
