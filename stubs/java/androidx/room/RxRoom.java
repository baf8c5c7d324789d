// Stands in for androidx.room.RxRoom of room-rxjava2, which the package registry does not serve.
// Only what the DAO implementations call: createSingle and createFlowable, built on RxJava 2 and
// room-runtime's InvalidationTracker.
package androidx.room;

import java.util.Set;
import java.util.concurrent.Callable;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.disposables.Disposables;
import io.reactivex.functions.Action;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public final class RxRoom {

    private RxRoom() {
    }

    /**
     * Runs the query on the subscribing thread. Its result, or what it throws (such as
     * EmptyResultSetException), goes to the subscriber; once the subscriber is gone an error is
     * dropped rather than raised globally.
     */
    public static <T> Single<T> createSingle(final Callable<? extends T> callable) {
        return Single.create(new SingleOnSubscribe<T>() {
            @Override
            public void subscribe(SingleEmitter<T> emitter) {
                final T result;
                // Any throwable goes to tryOnError here. room-rxjava2 catches only
                // EmptyResultSetException at this point.
                try {
                    result = callable.call();
                } catch (Throwable e) {
                    emitter.tryOnError(e);
                    return;
                }
                emitter.onSuccess(result);
            }
        });
    }

    /**
     * Runs the query once on subscription and again each time the tracker reports a change to one
     * of tableNames, on the database's query (or transaction) executor. A null result emits
     * nothing for that run. Unsubscribing removes the observer.
     */
    public static <T> Flowable<T> createFlowable(final RoomDatabase db, boolean inTransaction,
                                                 final String[] tableNames, final Callable<T> callable) {
        final Scheduler scheduler = Schedulers.from(
                inTransaction ? db.getTransactionExecutor() : db.getQueryExecutor());
        final Maybe<T> query = Maybe.fromCallable(callable);
        return Flowable.create(new FlowableOnSubscribe<Object>() {
            @Override
            public void subscribe(final FlowableEmitter<Object> emitter) {
                final InvalidationTracker.Observer observer = new InvalidationTracker.Observer(tableNames) {
                    @Override
                    public void onInvalidated(Set<String> tables) {
                        emitter.onNext(tables);
                    }
                };
                db.getInvalidationTracker().addObserver(observer);
                emitter.setDisposable(Disposables.fromAction(new Action() {
                    @Override
                    public void run() {
                        db.getInvalidationTracker().removeObserver(observer);
                    }
                }));
                // The first run, before any change is reported.
                emitter.onNext(tableNames);
            }
        }, BackpressureStrategy.LATEST)
                .subscribeOn(scheduler)
                .unsubscribeOn(scheduler)
                .observeOn(scheduler)
                .flatMapMaybe(new Function<Object, MaybeSource<T>>() {
                    @Override
                    public MaybeSource<T> apply(Object changed) {
                        return query;
                    }
                });
    }
}
