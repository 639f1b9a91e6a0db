/*
 * Process-wide event bus keyed by event name. Each name maps lazily to one PublishSubject;
 * subscribers attach to that subject, and posts are delivered on the main thread.
 */
package lib.toolkit.android.bus;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

public class RxBus {
    public static final RxBus instance = new RxBus();
    private final Map<String, Subject<Object>> subjects = new HashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    /**
     * Synchronized so that two threads using a name for the first time share one subject instead
     * of each creating its own.
     */
    private synchronized Subject<Object> subject(String event) {
        Subject<Object> subject = subjects.get(event);
        if (subject == null) {
            subject = PublishSubject.create();
            subjects.put(event, subject);
        }
        return subject;
    }

    public Disposable subscribe(String event, Consumer<Object> consumer) {
        return subject(event).subscribe(consumer);
    }

    public void post(final String event, final Object value) {
        // Posting hops to the main looper, so consumers run there and see a value only once the
        // main queue runs it. PublishSubject drops values sent while nobody is subscribed.
        main.post(new Runnable() {
            @Override
            public void run() {
                subject(event).onNext(value);
            }
        });
    }
}
