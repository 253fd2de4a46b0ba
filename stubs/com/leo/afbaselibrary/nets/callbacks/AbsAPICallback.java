// Stand-in for the base library's AbsAPICallback.
package com.leo.afbaselibrary.nets.callbacks;

import android.util.Log;

import com.google.gson.JsonParseException;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.nets.exceptions.ResultException;

import java.io.IOException;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import retrofit2.HttpException;

/**
 * Stand-in for the base library's AbsAPICallback: an Observer whose errors, of any kind, reach
 * onResultError as an ApiException with a message fit to show.
 */
public abstract class AbsAPICallback<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onError(Throwable e) {
        Log.w("AbsAPICallback", e);
        onResultError(toApiException(e));
    }

    @Override
    public void onComplete() {
    }

    protected abstract void onResultError(ApiException ex);

    private static ApiException toApiException(Throwable e) {
        if (e instanceof ApiException) {
            return (ApiException) e;
        }
        if (e instanceof ResultException) {
            return new ApiException(e, ((ResultException) e).getErrCode(), e.getMessage());
        }
        if (e instanceof HttpException) {
            int code = ((HttpException) e).code();
            return new ApiException(e, code, "网络错误(" + code + ")");
        }
        if (e instanceof IOException) {
            return new ApiException(e, 1002, "网络连接失败，请检查网络");
        }
        if (e instanceof JsonParseException) {
            return new ApiException(e, 1001, "数据解析错误");
        }
        return new ApiException(e, 1000, e.getMessage() == null ? e.toString() : e.getMessage());
    }

    /**
     * Ends the stream when stop emits, and turns an exception thrown by the subscriber's onNext
     * into its onError, so that it reaches onResultError too.
     */
    public static <T> ObservableTransformer<T, T> bindUntil(final Observable<?> stop) {
        return upstream -> upstream.takeUntil(stop).lift(downstream -> new Observer<T>() {
            private Disposable upstreamDisposable;
            private boolean done;

            @Override
            public void onSubscribe(Disposable d) {
                upstreamDisposable = d;
                downstream.onSubscribe(d);
            }

            @Override
            public void onNext(T t) {
                if (done) {
                    return;
                }
                try {
                    downstream.onNext(t);
                } catch (Throwable e) {
                    upstreamDisposable.dispose();
                    onError(e);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (!done) {
                    done = true;
                    downstream.onError(e);
                }
            }

            @Override
            public void onComplete() {
                if (!done) {
                    done = true;
                    downstream.onComplete();
                }
            }
        });
    }
}
