package androidx.databinding;

/**
 * The component a data binding build generates into the app; this app binds no adapters of its
 * own, so it has no members.
 */
public interface DataBindingComponent {
}
