package app.handlers;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * LinearLayoutManager whose {@code h()} check always answers false.
 */
public final class NonScrollableLayoutManager extends LinearLayoutManager {
    
    /**
     * Only this check is overridden; all other behaviour comes unchanged from LinearLayoutManager.
     */
    @Override
    public boolean h() {
        return false;
    }
}
