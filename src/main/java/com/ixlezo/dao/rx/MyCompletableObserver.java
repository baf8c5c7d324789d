/*
 * Completable observer that only keeps the subscription's Disposable in a public field so callers
 * can dispose it; completion and errors are ignored.
 */
package com.ixlezo.dao.rx;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;

public class MyCompletableObserver implements CompletableObserver {
    public Disposable mDisposable;

    @Override
    public void onSubscribe(Disposable d) {
        mDisposable = d;
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onError(Throwable e) {

    }
}
