/*
 * Owns a fresh task and settles it once: the first succeed or fail call wins, and later calls
 * leave the outcome unchanged.
 */
package unified.sdk.tasks;

/**
 * Completes its task by hand.
 */
public class ResultFuture<T> {
    public final Task<T> task = new Task<>();

    public void succeed(T result) {
        task.future.complete(result);
    }

    public void fail(Exception error) {
        task.future.completeExceptionally(error);
    }
}
