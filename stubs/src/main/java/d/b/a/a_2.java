package d.b.a;

import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Stand-in under the shrunk name of Retrofit's {@code GsonConverterFactory}, handing on to it.
 */
public final class a_2 {

    private a_2() {
    }

    /** create() */
    public static GsonConverterFactory a() {
        return GsonConverterFactory.create();
    }
}
