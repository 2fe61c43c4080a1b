package unified.sdk.tasks;

import android.os.CancellationSignal;

import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

/**
 * The outcome of a piece of work, a result or an error, and what runs once it is known.
 */
public class Task<T> {

    /**
     * Runs each job on the calling thread, so a continuation runs where its task completes, or at
     * once if the task is already done.
     */
    public static final Executor DIRECT_EXECUTOR = Runnable::run;

    public interface Continuation<T, R> {
        R then(Task<T> task) throws Exception;
    }

    /**
     * Package-private, so only ResultFuture and this class complete it.
     */
    final CompletableFuture<T> future = new CompletableFuture<>();

    Task() {
    }

    public static <T> Task<T> succeeded(T result) {
        ResultFuture<T> resultFuture = new ResultFuture<>();
        resultFuture.succeed(result);
        return resultFuture.task;
    }

    public static <T> Task<T> failed(Exception error) {
        ResultFuture<T> resultFuture = new ResultFuture<>();
        resultFuture.fail(error);
        return resultFuture.task;
    }

    public static <T> Task<T> supply(Callable<T> callable, Executor executor) {
        // Starts from a completed task so that the callable runs on the executor; whatever it
        // throws fails the returned task.
        return succeeded(null).then(task -> callable.call(), executor, null);
    }

    /**
     * Returns normally whether the task succeeded or failed; only interruption throws.
     */
    public void await() throws InterruptedException {
        try {
            future.get();
        } catch (ExecutionException e) {
            // The error stays on the task for getError.
        }
    }

    public boolean isFailed() {
        return future.isCompletedExceptionally();
    }

    public T getResult() {
        // Null both while the task is still pending and after it failed.
        return isFailed() ? null : future.getNow(null);
    }

    public Exception getError() {
        return isFailed() ? (Exception) future.handle((result, error) -> error).join() : null;
    }

    /**
     * Runs the continuation on the executor once this task is done, failed or not; what it
     * returns or throws completes the returned task.
     */
    public <R> Task<R> then(Continuation<T, R> continuation, Executor executor, CancellationSignal token) {
        ResultFuture<R> next = new ResultFuture<>();
        // Runs on failure too, so the continuation has to check isFailed itself.
        future.whenComplete((result, error) -> executor.execute(() -> {
            try {
                next.succeed(continuation.then(this));
            } catch (Exception e) {
                next.fail(e);
            }
        }));
        return next.task;
    }

    /**
     * Like then, but the continuation returns a task whose outcome becomes the returned one's.
     */
    public <R> Task<R> transform(Continuation<T, Task<R>> continuation, Executor executor, CancellationSignal token) {
        ResultFuture<R> next = new ResultFuture<>();
        then(continuation, executor, token).future.whenComplete((inner, error) -> {
            if (error != null) {
                next.fail((Exception) error);
            } else if (inner == null) {
                next.succeed(null);
            } else {
                inner.future.whenComplete((result, innerError) -> {
                    if (innerError != null) {
                        next.fail((Exception) innerError);
                    } else {
                        next.succeed(result);
                    }
                });
            }
        });
        return next.task;
    }
}
