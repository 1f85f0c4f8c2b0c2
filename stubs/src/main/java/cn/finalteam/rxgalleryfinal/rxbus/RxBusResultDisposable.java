package cn.finalteam.rxgalleryfinal.rxbus;

/** Stand-in for RxGalleryFinal: receives the result of the gallery. */
public abstract class RxBusResultDisposable<T> {
    protected abstract void onEvent(T t) throws Exception;

    public void deliver(T t) {
        try {
            onEvent(t);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
