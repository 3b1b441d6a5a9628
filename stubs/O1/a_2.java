// Stand-in for an unserved third-party long-press repeat counter helper (called as O1.a_2 in
// NoteInputFragment); a small working replacement, not the original library.
package O1;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * A counter driven by an increment and a decrement view. A press moves the count one step and
 * tells the listener; holding the view keeps stepping once per repeat interval until it is
 * released. The count stays within min..max: at an end it stops there (n(true)) or wraps to the
 * other end (n(false)). Every step is still reported, since the value the listener changes may have
 * started elsewhere than min (an edited note's font size): the listener keeps its own bounds.
 */
public final class a_2 {

    /** Listener: g on each increment, h on each decrement, with the view and the new count. */
    public interface b_2 {
        void g(View view, long count);

        void h(View view, long count);
    }

    /** Builder: m increment view, d decrement view, r min, q max, n stop at the ends, b interval ms, c step, p listener, a build. */
    public static final class a_3 {
        private View incrementView;
        private View decrementView;
        private long min = 0L;
        private long max = Long.MAX_VALUE;
        private boolean stopAtEnds;
        private int intervalMs = 50;
        private int step = 1;
        private b_2 listener;

        /** The view that counts up. */
        public a_3 m(View view) {
            this.incrementView = view;
            return this;
        }

        /** The view that counts down. */
        public a_3 d(View view) {
            this.decrementView = view;
            return this;
        }

        /** Lowest count (also the starting count). */
        public a_3 r(long min) {
            this.min = min;
            return this;
        }

        /** Highest count. */
        public a_3 q(long max) {
            this.max = max;
            return this;
        }

        /** True: the count stops at min and max; false: stepping past an end wraps to the other end. */
        public a_3 n(boolean stopAtEnds) {
            this.stopAtEnds = stopAtEnds;
            return this;
        }

        /** Time between two steps while a view is held, in milliseconds. */
        public a_3 b(int intervalMs) {
            this.intervalMs = intervalMs;
            return this;
        }

        /** Amount of one step. */
        public a_3 c(int step) {
            this.step = step;
            return this;
        }

        public a_3 p(b_2 listener) {
            this.listener = listener;
            return this;
        }

        /** Builds the counter and attaches it to the two views (a null view is skipped). */
        public a_2 a() {
            a_2 counter = new a_2(this);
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
    private final b_2 listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private long count;
    private Runnable repeating;

    private a_2(a_3 builder) {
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
            listener.g(view, count);
        } else {
            listener.h(view, count);
        }
    }
}
