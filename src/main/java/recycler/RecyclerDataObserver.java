package recycler;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.meldatro.apps.shoppinglist.custom.recyclerview.KRecyclerView;

/**
 * Watches the adapter of a KRecyclerView: after every change of its data the recycler shows its
 * empty-state row (no items) or hides it again (items present).
 */
public final class RecyclerDataObserver extends RecyclerView.AdapterDataObserver {

    /**
     * Held for the adapter's lifetime: while this observer stays registered, the adapter keeps the
     * recycler reachable.
     */
    private final KRecyclerView recyclerView;

    public RecyclerDataObserver(KRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onChanged() {
        // The range arguments are never used: every callback asks the recycler to update its empty
        // state as a whole.
        recyclerView.updateEmptyState();
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
        recyclerView.updateEmptyState();
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
        recyclerView.updateEmptyState();
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        recyclerView.updateEmptyState();
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        recyclerView.updateEmptyState();
    }

    @Override
    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        // A move keeps the item count, yet it is forwarded like every other change.
        recyclerView.updateEmptyState();
    }
}
