/*
 * Turns activity open and close events into session events for an AttributionApi. A worker thread
 * started by the constructor takes ActivityEvents from the queue. Open events go to
 * onActivityResumed, and close events go to processPendingSwitch, which waits up to 3 seconds for
 * a following event before ending the session. Session state is changed under the tracker's
 * monitor. Each event is published only if the listener is still reachable through its weak
 * reference.
 */
package app.attribution;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;

/**
 * Measures activity (screen) view durations.
 */
public class SessionTracker implements Runnable {
    /**
     * The reference is weak, so the tracker does not keep the API alive. Once the API is
     * collected, events are dropped without notice.
     */
    public final WeakReference<AttributionApi> listener;

    public Thread worker;
    public boolean appOpened = false;
    public Session session = null;
    public final BlockingQueue<ActivityEvent> queue;

    public SessionTracker(final AttributionApi listener) {
        this.listener = new WeakReference<>(listener);

        // The queue is assigned after the thread is created but before start, so the worker never
        // sees a null queue. start must stay last.
        worker = new Thread(this);
        queue = new LinkedBlockingDeque<>();

        worker.start();
    }

    @Override
    public void run() {
        // Runs until interrupted. An interrupt while blocked in take, or in the poll inside
        // processPendingSwitch, ends the thread.
        while(true) {
            try {
                final ActivityEvent nextEvent = queue.take();

                if(nextEvent.open) {
                    onActivityResumed(nextEvent.activity);
                } else {
                    processPendingSwitch(nextEvent.activity);
                }
            } catch (InterruptedException e) {
                return; // EXIT
            }
        }
    }

    public final synchronized void onActivityResumed(Activity activity) {
        // Nothing here resets appOpened, so session_app_open is published at most once per
        // tracker.
        if(!appOpened) {
            appOpened = true;

            final UserEvent event = new PresetEventBuilder("session_app_open").build();
            final AttributionApi listener = this.listener.get();
            if(listener != null) {
                listener.publishEvent(event);
            }
        }

        if(null == session) {
            startSession(activity);
        } else if(session.activity != activity) {
            final UserEvent event = new PresetEventBuilder(
                    "session_tracking_switch",
                    session.sessionId.toString(),
                    session.activity.getClass().getName(),
                    activity.getClass().getName()
            ).build();
            final AttributionApi listener = this.listener.get();
            if(listener != null) {
                listener.publishEvent(event);
            }

            // The session keeps its id and start time across switches; only the tracked activity
            // changes.
            session.activity = activity;
        }
    }

    /**
     * The lock is released during the 3-second wait so onActivityResumed can run meanwhile, which
     * is why the session is checked again afterwards. The polled event is consumed here: an open
     * event of another activity becomes a switch, while a close event or nothing ends the session.
     */
    public final void processPendingSwitch(Activity activity) throws InterruptedException {
        synchronized (this) {
            // Returns early if the closing activity is not the current one, such as a close
            // arriving after another activity already took over.
            if (null == session || session.activity != activity) {
                return;
            }
        }

        final ActivityEvent nextEvent = queue.poll(3, TimeUnit.SECONDS); // we wait to see if some activity appear

        synchronized (this) {
            if (null == session || session.activity != activity) {
                return;
            }

            // Example: if A closes and B opens within 3 s, a switch from A to B is published and
            // the session continues. If B opens after 3 s, the session has ended and B's open
            // starts a new one.
            if (nextEvent != null && nextEvent.open) {
                // The same activity resuming keeps its session without a switch.
                if (nextEvent.activity != session.activity) {
                    final UserEvent event = new PresetEventBuilder(
                            "session_tracking_switch",
                            session.sessionId.toString(),
                            session.activity.getClass().getName(),
                            nextEvent.activity.getClass().getName()
                    ).build();
                    final AttributionApi listener = this.listener.get();
                    if (listener != null) {
                        listener.publishEvent(event);
                    }
                }

                session.activity = nextEvent.activity;
            } else {
                endSession();
            }
        }
    }

    /**
     * Not synchronized itself; its caller here holds the tracker's lock.
     */
    public final void endSession() {
        if(null == session) {
            return;
        }

        final UUID id = session.sessionId;
        UserEvent event = new PresetEventBuilder("session_tracking_end", id.toString()).build();
        AttributionApi listener = this.listener.get();
        if(listener != null) {
            listener.publishEvent(event);
        }

        final EventBuilder durationBuilder = new PresetEventBuilder("session_tracking_duration", id.toString());
        // Wall-clock time since the session was created. For example, a start at 1000 ms and an
        // end at 4500 ms gives 3500 ms. The total includes the wait of up to 3 seconds after the
        // last close.
        durationBuilder.value = System.currentTimeMillis() - session.startTime;
        durationBuilder.unit = MetricUnit.MILLISECONDS;
        event = durationBuilder.build();
        // The listener is read again because the reference may have been cleared since the first
        // publish.
        listener = this.listener.get();
        if(listener != null) {
            listener.publishEvent(event);
        }

        // Clearing the session makes the next open start a new session with a fresh id.
        session = null;
    }

    public final void startSession(final Activity activity) {
        // The session is assigned first so that the start event carries its new id. This method
        // relies on onActivityResumed holding the lock.
        session = new Session(activity);
        final UserEvent event = new PresetEventBuilder(
                "session_tracking_start",
                session.sessionId.toString(),
                activity.getClass().getName()
        ).build();
        final AttributionApi listener = this.listener.get();
        if(listener != null) {
            listener.publishEvent(event);
        }
    }

    /**
     * Its id and start time are fixed at creation; only the activity changes.
     */
    public static class Session {
        public Activity activity;
        public final UUID sessionId;
        public final long startTime;

        public Session(Activity activity) {
            this.activity = activity;
            sessionId = UUID.randomUUID();
            startTime = System.currentTimeMillis();
        }
    }

    /**
     * open true routes to onActivityResumed, and false routes to processPendingSwitch.
     */
    public static class ActivityEvent {
        public final Activity activity;
        public final boolean open;

        public ActivityEvent(Activity activity, boolean open) {
            this.activity = activity;
            this.open = open;
        }
    }
}
