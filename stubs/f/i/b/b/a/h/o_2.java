// Stand-in for Play Core's Task (shortened name f.i.b.b.a.h.o_2): success listeners run on the
// given executor once the result is set.
package f.i.b.b.a.h;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class o_2<T> {
    private boolean complete;
    private T result;
    private final List<Runnable> pending = new ArrayList<>();

    /** Adds a success listener. */
    public synchronized o_2<T> c(final Executor executor, final OnSuccessListener<? super T> listener) {
        Runnable call = new Runnable() {
            @Override
            public void run() {
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSuccess(result);
                    }
                });
            }
        };
        if (complete)
            call.run();
        else
            pending.add(call);
        return this;
    }

    /** Sets the result (the store side of the task). */
    public void setResult(T value) {
        List<Runnable> calls;
        synchronized (this) {
            result = value;
            complete = true;
            calls = new ArrayList<>(pending);
            pending.clear();
        }
        for (Runnable call : calls)
            call.run();
    }
}
