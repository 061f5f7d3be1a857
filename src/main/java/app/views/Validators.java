/*
 * Finds a view by id below a root by calling findViewById on each direct child in turn and
 * returning the first match in child order. A root that is not a ViewGroup has no children, so it
 * gives null.
 */
package app.views;

import android.view.View;
import android.view.ViewGroup;

public final class Validators {
    /**
     * Looks for the id among the root's descendants, not the root itself; null when absent.
     */
    public static View findChildViewById(View root, int id) {
        if (!(root instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) root;
        for (int i = 0; i < group.getChildCount(); i++) {
            // findViewById also checks the child itself, so direct children are matched as well as
            // deeper views.
            View view = group.getChildAt(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }
}
