package d.b.b;

import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Stand-in under the shrunk name of Retrofit's {@code ScalarsConverterFactory}, handing on to it.
 */
public final class c_2 {

    private c_2() {
    }

    /** create() */
    public static ScalarsConverterFactory a() {
        return ScalarsConverterFactory.create();
    }
}
