package androidx.core.o;

import androidx.core.view.NestedScrollingChild3;

/**
 * Stand-in under the shrunk name of AndroidX core's NestedScrollingChild3; it is that interface, so
 * the nested-scrolling parents still find it.
 */
public interface t extends NestedScrollingChild3 {
}
