package callback;

import android.view.View;

/**
 * Click listener used by the binding classes: it forwards each click to its handler together with
 * a fixed source id, so one handler can tell several views apart (the role of the listener that
 * the data binding compiler generates).
 */
public final class ClickListener implements View.OnClickListener {

    /**
     * Receives the clicks of every ClickListener created for it; sourceId is the id the listener
     * was created with.
     */
    public interface ClickHandler {
        void onClick(int sourceId, View callbackArg);
    }

    private final ClickHandler handler;
    private final int sourceId;

    public ClickListener(ClickHandler handler, int sourceId) {
        this.handler = handler;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        // The handler is not checked at construction. A null handler throws only when a click
        // arrives.
        handler.onClick(sourceId, view);
    }
}
