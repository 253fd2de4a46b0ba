// Stand-in for rxgalleryfinal's RxBusResultDisposable: the picker hands its result event to onEvent.
package cn.finalteam.rxgalleryfinal.rxbus;

import android.util.Log;

import io.reactivex.observers.DisposableObserver;

public abstract class RxBusResultDisposable<T> extends DisposableObserver<T> {

    @Override
    public void onNext(T t) {
        try {
            onEvent(t);
        } catch (Exception e) {
            onError(e);
        }
    }

    @Override
    public void onError(Throwable e) {
        Log.e("RxGalleryFinal", "onEvent failed", e);
    }

    @Override
    public void onComplete() {
    }

    protected abstract void onEvent(T t) throws Exception;
}
