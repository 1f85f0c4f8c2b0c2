package com.obvilin.observer;

/**
 * The update bus under the shrunk name its callers use: a() is the shared one, a(id, values) posts
 * an update (LiveDataBus.postUpdate).
 */
public class e {
    private static final e INSTANCE = new e();

    public static e a() {
        return INSTANCE;
    }

    public void a(int id, Object... values) {
        LiveDataBus.getInstance().postUpdate(id, values);
    }
}
