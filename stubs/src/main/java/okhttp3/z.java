package okhttp3;

/** A stand-in under the shrunk name of OkHttp's OkHttpClient: it is one, with OkHttp's defaults. */
public class z extends OkHttpClient {
}
