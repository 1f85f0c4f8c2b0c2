package androidx.core.o;

import androidx.core.view.NestedScrollingChild2;

/**
 * Stand-in under the shrunk name of AndroidX core's NestedScrollingChild2; it is that interface, so
 * CoordinatorLayout and the other nested-scrolling parents still find it.
 */
public interface s extends NestedScrollingChild2 {
}
