// Stand-in for the HMS SDK, written from this project's calls.
package com.huawei.hmf.tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;

/**
 * The outcome of an operation that completes once: with a result, an exception or a cancel.
 * Listeners added after completion run at once on the caller's thread; listeners added before
 * run on the thread that completes the task. Made through {@link TaskCompletionSource}.
 */
public class Task<TResult> {

    private final Object lock = new Object();
    private final List<Runnable> pending = new ArrayList<>();
    private boolean complete;
    private boolean canceled;
    private TResult result;
    private Exception exception;

    Task() {
    }

    /** True if the task completed with a result. */
    private boolean isSuccessful() {
        synchronized (lock) {
            return complete && !canceled && exception == null;
        }
    }

    /** True if the task was canceled. */
    private boolean isCanceled() {
        synchronized (lock) {
            return canceled;
        }
    }

    /** The failure, or null if the task has not failed. */
    private Exception getException() {
        synchronized (lock) {
            return exception;
        }
    }

    /**
     * Returns the result. Throws IllegalStateException if the task is not complete,
     * CancellationException if it was canceled and a RuntimeException caused by the failure if
     * it failed.
     */
    public TResult getResult() {
        synchronized (lock) {
            if (!complete) {
                throw new IllegalStateException("Task is not yet complete");
            }
            if (canceled) {
                throw new CancellationException("Task was canceled");
            }
            if (exception != null) {
                throw new RuntimeException(exception);
            }
            return result;
        }
    }

    /** Calls {@code listener} with the result if the task succeeds. */
    public Task<TResult> addOnSuccessListener(final OnSuccessListener<? super TResult> listener) {
        whenComplete(() -> {
            if (isSuccessful()) {
                listener.onSuccess(result);
            }
        });
        return this;
    }

    /** Calls {@code listener} with the exception if the task fails. */
    public Task<TResult> addOnFailureListener(final OnFailureListener listener) {
        whenComplete(() -> {
            Exception failure = getException();
            if (failure != null) {
                listener.onFailure(failure);
            }
        });
        return this;
    }

    /** Calls {@code listener} if the task is canceled. */
    public Task<TResult> addOnCanceledListener(final OnCanceledListener listener) {
        whenComplete(() -> {
            if (isCanceled()) {
                listener.onCanceled();
            }
        });
        return this;
    }

    /**
     * Returns a task completed with what {@code continuation} returns once this task completes.
     * If the continuation throws, the new task fails with that exception (with this task's own
     * failure when it came from {@link #getResult()}), or is canceled on a CancellationException.
     */
    public <TContinuationResult> Task<TContinuationResult> continueWith(
            final Continuation<TResult, TContinuationResult> continuation) {
        final TaskCompletionSource<TContinuationResult> source = new TaskCompletionSource<>();
        whenComplete(() -> {
            TContinuationResult value;
            try {
                value = continuation.then(this);
            } catch (CancellationException e) {
                source.setCanceled();
                return;
            } catch (Exception e) {
                Exception failure = getException();
                source.setException(failure != null && e.getCause() == failure ? failure : e);
                return;
            }
            source.setResult(value);
        });
        return source.getTask();
    }

    /** Completes the task once; used by {@link TaskCompletionSource}. */
    void complete(TResult value, Exception failure, boolean cancel) {
        List<Runnable> toRun;
        synchronized (lock) {
            if (complete) {
                throw new IllegalStateException("Task is already complete");
            }
            complete = true;
            canceled = cancel;
            result = value;
            exception = failure;
            toRun = new ArrayList<>(pending);
            pending.clear();
        }
        for (Runnable action : toRun) {
            action.run();
        }
    }

    private void whenComplete(Runnable action) {
        synchronized (lock) {
            if (!complete) {
                pending.add(action);
                return;
            }
        }
        action.run();
    }
}
