// Stand-in for androidx.databinding:databinding-runtime (not served): the component handed to bindings.
package androidx.databinding;

public interface DataBindingComponent {
}
