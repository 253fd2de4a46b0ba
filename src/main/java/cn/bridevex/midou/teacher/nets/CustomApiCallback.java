package cn.bridevex.midou.teacher.nets;

import com.leo.afbaselibrary.nets.callbacks.AbsAPICallback;

/**
 * The app's request callback: onNext gets the unwrapped content; any failure (server status,
 * network, parsing, or an exception thrown in onNext) reaches onResultError with a message to show.
 */
public abstract class CustomApiCallback<T> extends AbsAPICallback<T> {
}
