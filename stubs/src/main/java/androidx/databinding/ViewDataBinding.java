package androidx.databinding;

/** Stand-in for data binding: a binding of one layout's views. */
public abstract class ViewDataBinding {
}
