package androidx.databinding;

/** Stand-in for data binding: the component that supplies binding adapters. */
public interface DataBindingComponent {
}
