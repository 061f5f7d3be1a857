// Stand-in for the androidx data-binding runtime, not the library's code; written from the app's calls.
package androidx.databinding;

import android.view.View;

/** Base of generated bindings: holds the root view. */
public abstract class ViewDataBinding {
    private final View root;

    /**
     * Takes only the root, unlike the library's constructor, which also takes a binding component
     * and a local field count.
     */
    protected ViewDataBinding(View root) {
        this.root = root;
    }

    public View getRoot() {
        return root;
    }
}
