package butterknife.internal;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import java.lang.reflect.Method;

/**
 * Shim for ButterKnife 6/8's view finder, which ButterKnife 10 no longer has: finds views in an
 * activity, a dialog or a view. {@link #inject} does what ButterKnife 6's inject() did for the
 * older screens: it runs the $$ViewInjector generated for the target's class (or the nearest
 * superclass that has one).
 */
public enum Finder {
    VIEW {
        @Override
        View findOptionalView(Object source, int id) {
            return ((View) source).findViewById(id);
        }
    },
    ACTIVITY {
        @Override
        View findOptionalView(Object source, int id) {
            return ((Activity) source).findViewById(id);
        }
    },
    DIALOG {
        @Override
        View findOptionalView(Object source, int id) {
            return ((Dialog) source).findViewById(id);
        }
    };

    abstract View findOptionalView(Object source, int id);

    public View findRequiredView(Object source, int id, String who) {
        View view = findOptionalView(source, id);
        if (view == null) {
            throw new IllegalStateException("Required view with ID " + id + " for " + who
                    + " was not found. If this view is optional add '@Optional' annotation.");
        }
        return view;
    }

    /** Binds the target's injected views from the source (an Activity, Dialog or View). */
    public static void inject(Object target, Object source) {
        Finder finder = source instanceof Activity ? ACTIVITY : source instanceof Dialog ? DIALOG : VIEW;
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Class<?> injector = Class.forName(c.getName() + "$$ViewInjector", true, c.getClassLoader());
                Method inject = injector.getMethod("inject", Finder.class, c, Object.class);
                inject.invoke(null, finder, target, source);
                return;
            } catch (ClassNotFoundException e) {
                // no injector for this class: try its superclass
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Unable to inject views for " + target, e);
            }
        }
    }
}
