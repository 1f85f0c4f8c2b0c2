package d.a.a;

import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/**
 * Stand-in under the shrunk name of Retrofit's {@code RxJavaCallAdapterFactory}, handing on to it.
 */
public final class e_2 {

    private e_2() {
    }

    /** create() */
    public static RxJavaCallAdapterFactory a() {
        return RxJavaCallAdapterFactory.create();
    }
}
