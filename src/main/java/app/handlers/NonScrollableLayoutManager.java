/*
 * LinearLayoutManager whose canScrollVertically always returns false, so its RecyclerView never
 * scrolls vertically on its own. All other behaviour is inherited.
 */
package app.handlers;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * LinearLayoutManager whose {@code h()} check always answers false.
 */
public final class NonScrollableLayoutManager extends LinearLayoutManager {

    public NonScrollableLayoutManager(Context context) {
        super(context);
    }
    
    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
