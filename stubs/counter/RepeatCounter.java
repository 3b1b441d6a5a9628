// Stand-in for an unserved third-party long-press repeat counter helper (used by
// NoteInputFragment); a small working replacement, not the original library.
package counter;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * A counter driven by an increment and a decrement view. A press moves the count one step and
 * tells the listener; holding the view keeps stepping once per repeat interval until it is
 * released. The count stays within min..max: at an end it stops there (stopAtEnds(true)) or wraps
 * to the other end (stopAtEnds(false)). Every step is still reported, since the value the listener
 * changes may have started elsewhere than min (an edited note's font size): the listener keeps its
 * own bounds.
 */
public final class RepeatCounter {

    /** Told of each increment and each decrement, with the view and the new count. */
    public interface Listener {
        void onIncrement(View view, long count);

        void onDecrement(View view, long count);
    }

    public static final class Builder {
        private View incrementView;
        private View decrementView;
        private long min = 0L;
        private long max = Long.MAX_VALUE;
        private boolean stopAtEnds;
        private int intervalMs = 50;
        private int step = 1;
        private Listener listener;

        /** The view that counts up. */
        public Builder incrementView(View view) {
            this.incrementView = view;
            return this;
        }

        /** The view that counts down. */
        public Builder decrementView(View view) {
            this.decrementView = view;
            return this;
        }

        /** Lowest count (also the starting count). */
        public Builder min(long min) {
            this.min = min;
            return this;
        }

        /** Highest count. */
        public Builder max(long max) {
            this.max = max;
            return this;
        }

        /** True: the count stops at min and max; false: stepping past an end wraps to the other end. */
        public Builder stopAtEnds(boolean stopAtEnds) {
            this.stopAtEnds = stopAtEnds;
            return this;
        }

        /** Time between two steps while a view is held, in milliseconds. */
        public Builder interval(int intervalMs) {
            this.intervalMs = intervalMs;
            return this;
        }

        /** Amount of one step. */
        public Builder step(int step) {
            this.step = step;
            return this;
        }

        public Builder listener(Listener listener) {
            this.listener = listener;
            return this;
        }

        /** Builds the counter and attaches it to the two views (a null view is skipped). */
        public RepeatCounter build() {
            RepeatCounter counter = new RepeatCounter(this);
            counter.attach(incrementView, true);
            counter.attach(decrementView, false);
            return counter;
        }
    }

    private final long min;
    private final long max;
    private final boolean stopAtEnds;
    private final int intervalMs;
    private final int step;
    private final Listener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private long count;
    private Runnable repeating;

    private RepeatCounter(Builder builder) {
        this.min = Math.min(builder.min, builder.max);
        this.max = Math.max(builder.min, builder.max);
        this.stopAtEnds = builder.stopAtEnds;
        this.intervalMs = Math.max(1, builder.intervalMs);
        this.step = Math.max(1, builder.step);
        this.listener = builder.listener;
        this.count = this.min;
    }

    @SuppressLint("ClickableViewAccessibility")
    private void attach(final View view, final boolean up) {
        if (view == null) {
            return;
        }
        view.setOnTouchListener((v, event) -> {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    v.setPressed(true);
                    stepOnce(v, up);
                    startRepeating(v, up);
                    return true;
                case MotionEvent.ACTION_MOVE:
                    if (event.getX() < 0 || event.getY() < 0 || event.getX() > v.getWidth() || event.getY() > v.getHeight()) {
                        stop(v);
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    stop(v);
                    return true;
                default:
                    return true;
            }
        });
    }

    /** The first repeat waits for the long-press time, so a tap moves exactly one step. */
    private void startRepeating(final View view, final boolean up) {
        stopRepeating();
        repeating = new Runnable() {
            @Override
            public void run() {
                stepOnce(view, up);
                handler.postDelayed(this, intervalMs);
            }
        };
        handler.postDelayed(repeating, ViewConfiguration.getLongPressTimeout());
    }

    private void stop(View view) {
        view.setPressed(false);
        stopRepeating();
    }

    private void stopRepeating() {
        if (repeating != null) {
            handler.removeCallbacks(repeating);
            repeating = null;
        }
    }

    private void stepOnce(View view, boolean up) {
        if (up) {
            count = count > max - step ? (stopAtEnds ? max : min) : count + step;
        } else {
            count = count < min + step ? (stopAtEnds ? min : max) : count - step;
        }
        if (listener == null) {
            return;
        }
        if (up) {
            listener.onIncrement(view, count);
        } else {
            listener.onDecrement(view, count);
        }
    }
}
