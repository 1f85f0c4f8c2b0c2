package butterknife.internal;

import butterknife.Unbinder;

/** Shim for ButterKnife 8.0's binder contract (the older screens' _ViewBinder classes). */
public interface ViewBinder<T> {
    Unbinder bind(Finder finder, T target, Object source);
}
