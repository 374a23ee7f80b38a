package rx.observer;

import java.util.Arrays;

import rx.exceptions.Exceptions;

import rx.plugins.RxJavaHooks;

import rx.Subscriber;
import rx.exceptions.CompositeException;
import rx.exceptions.OnErrorFailedException;
import rx.exceptions.OnErrorNotImplementedException;

/**
 * Subscriber wrapper that passes exceptions thrown from the wrapped subscriber's
 * {@code onNext} on to {@link #onError(Throwable)}.
 * <p>
 * {@link #onError(Throwable)} is handled at most once and is followed by unsubscribing.
 *
 * @param <T> the item type
 */
public class SafeObserver<T> extends Subscriber<T> {
    public final Subscriber<? super T> observer;
    /**
     * Set before the wrapped onError runs, so a re-entrant or later onError is ignored and onNext
     * stops delivering.
     */
    public boolean done = false;

    public SafeObserver(Subscriber<? super T> observer) {
        super(observer, true);
        this.observer = observer;
    }

    @Override
    public void onError(Throwable e) {
        // Runs before done is set, so an error rethrown here leaves this observer able to take a
        // later error.
        Exceptions.throwIfFatal(e);

        if (!done) {
            done = true;
            // The hook sees every handled error first, even when the wrapped onError then fails.
            RxJavaHooks.onError(e);
            try {
                observer.onError(e);
            } catch (Throwable onErrorAssumptionViolated) {
                // a missing onError implementation is only followed by unsubscribing, then rethrown
                if (onErrorAssumptionViolated instanceof OnErrorNotImplementedException) {
                    // Unsubscribe failure here is merged with the original error, so neither cause
                    // is lost.
                    try {
                        unsubscribe();
                    } catch (Throwable unsubscribeFailure) {
                        RxJavaHooks.onError(unsubscribeFailure);
                        throw new RuntimeException("Observer.onError not implemented and error while unsubscribing.", 
                                new CompositeException(Arrays.asList(e, unsubscribeFailure)));
                    }
                    throw (OnErrorNotImplementedException)onErrorAssumptionViolated;
                }

                // Any other failure of the wrapped onError is reported, then wrapped together with
                // the original error.
                RxJavaHooks.onError(onErrorAssumptionViolated);
                try {
                    unsubscribe();
                } catch (Throwable unsubscribeFailure) {
                    RxJavaHooks.onError(unsubscribeFailure);
                    throw new OnErrorFailedException("Error occurred when trying to propagate error to Observer.onError and during unsubscription.", 
                            new CompositeException(Arrays.asList(e, onErrorAssumptionViolated, unsubscribeFailure)));
                }
                throw new OnErrorFailedException("Error occurred when trying to propagate error to Observer.onError", 
                        new CompositeException(Arrays.asList(e, onErrorAssumptionViolated)));
            }
            // After a normal onError the subscription is released. A RuntimeException from that
            // step is reported and rethrown as OnErrorFailedException.
            try {
                unsubscribe();
            } catch (RuntimeException e2) {
                RxJavaHooks.onError(e2);
                throw new OnErrorFailedException(e2);
            }
        }
    }

    @Override
    public void onCompleted() {
        // Completion is passed on once, unless an error came first, and the subscription released.
        if (!done) {
            done = true;
            try {
                observer.onCompleted();
            } finally {
                unsubscribe();
            }
        }
    }

    @Override
    public void onNext(T args) {
        try {
            // Items that arrive after an error are dropped.
            if (!done) {
                observer.onNext(args);
            }
        } catch (Throwable e) {
            // handle errors if the onNext implementation fails, not just if the Observable fails
            Exceptions.throwIfFatal(e);
            onError(e);
        }
    }
}
