/*
 * Single observer that only keeps the subscription's Disposable in a public field for disposal;
 * the value and errors are ignored.
 */
package com.ixlezo.dao.rx;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

public class MySingleObserver<T> implements SingleObserver<T> {
    public Disposable mDisposable;

    @Override
    public void onSubscribe(Disposable d) {
        mDisposable = d;
    }

    @Override
    public void onSuccess(T t) {

    }

    @Override
    public void onError(Throwable e) {

    }
}
