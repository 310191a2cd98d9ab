/*
 * Replacement for the data-binding runtime (android.databinding), which no registry serves as a
 * jar: the members that the generated binding classes call, written from them.
 */
package android.databinding;

/** Gives binding adapters their instance; this app declares none. */
public interface DataBindingComponent {
}
