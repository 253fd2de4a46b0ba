// Stand-in for the base library's GlideUtils.
package com.leo.afbaselibrary.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Stand-in for the base library's GlideUtils: loads a url, File or path through Glide. useCache
 * false skips Glide's caches (a local file that may change under the same name).
 */
public class GlideUtils {

    public static void loadAvatarImage(Context context, Object model, ImageView imageView) {
        request(context, model, true).apply(RequestOptions.circleCropTransform()).into(imageView);
    }

    public static void loadImage(Context context, Object model, boolean useCache, ImageView imageView) {
        request(context, model, useCache).into(imageView);
    }

    public static void loadRoundImage(Context context, Object model, boolean useCache, ImageView imageView, int radiusDp) {
        request(context, model, useCache)
                .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(ScreenUtil.dp2px(radiusDp))))
                .into(imageView);
    }

    public static void loadDrawable(Context context, Object model, boolean useCache, final BitmapReadyCallBack callBack) {
        request(context, model, useCache).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                callBack.onBitmapReady(resource, resource.getIntrinsicWidth(), resource.getIntrinsicHeight());
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                callBack.onExceptoin(new Exception("load failed: " + model));
            }
        });
    }

    private static RequestBuilder<Drawable> request(Context context, Object model, boolean useCache) {
        RequestOptions options = new RequestOptions().skipMemoryCache(!useCache)
                .diskCacheStrategy(useCache ? DiskCacheStrategy.AUTOMATIC : DiskCacheStrategy.NONE);
        return Glide.with(context).load(model).apply(options);
    }

    public interface BitmapReadyCallBack {
        void onBitmapReady(Drawable drawable, int width, int height);

        void onExceptoin(Exception ex);
    }
}
