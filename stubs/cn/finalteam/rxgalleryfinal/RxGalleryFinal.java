// Stand-in for rxgalleryfinal's RxGalleryFinal builder: opens MediaActivity and delivers the picked (optionally cropped) images.
package cn.finalteam.rxgalleryfinal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import cn.finalteam.rxgalleryfinal.bean.ImageCropBean;
import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.BaseResultEvent;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent;
import cn.finalteam.rxgalleryfinal.ui.activity.MediaActivity;
import cn.finalteam.rxgalleryfinal.ui.base.IRadioImageCheckedListener;

public class RxGalleryFinal {
    private static RxGalleryFinal pending;

    private final Context context;
    private boolean radio = true;
    private int maxSize = 9;
    private boolean crop;
    private int cropWidth = 800;
    private int cropHeight = 800;
    private IRadioImageCheckedListener listener;
    private RxBusResultDisposable<BaseResultEvent> disposable;

    private RxGalleryFinal(Context context) {
        this.context = context;
    }

    public static RxGalleryFinal with(Context context) {
        return new RxGalleryFinal(context);
    }

    public RxGalleryFinal image() {
        // This call does nothing in this stub, which only ever offers images. The real builder
        // uses it to choose images rather than videos.
        return this;
    }

    public RxGalleryFinal radio() {
        radio = true;
        return this;
    }

    public RxGalleryFinal multiple() {
        radio = false;
        return this;
    }

    public RxGalleryFinal maxSize(int maxSize) {
        this.maxSize = maxSize;
        return this;
    }

    public RxGalleryFinal crop() {
        crop = true;
        return this;
    }

    public RxGalleryFinal cropMaxResultSize(int width, int height) {
        cropWidth = width;
        cropHeight = height;
        return this;
    }

    public RxGalleryFinal radioImageCheckedListener(IRadioImageCheckedListener listener) {
        this.listener = listener;
        return this;
    }

    @SuppressWarnings("unchecked")
    public RxGalleryFinal subscribe(RxBusResultDisposable<? extends BaseResultEvent> disposable) {
        this.disposable = (RxBusResultDisposable<BaseResultEvent>) disposable;
        return this;
    }

    public void openGallery() {
        pending = this;
        Intent intent = new Intent(context, MediaActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The request MediaActivity serves. */
    public static RxGalleryFinal pending() {
        return pending;
    }

    /** Most images the user may pick: 1 for radio(). */
    public int getMaxSize() {
        return radio ? 1 : maxSize;
    }

    /** Called by MediaActivity on "确定" with the picked paths. */
    public void deliver(Activity activity, List<String> paths) {
        boolean finish = true;
        if (radio) {
            ImageCropBean bean = new ImageCropBean();
            bean.setOriginalPath(paths.get(0));
            // In this stub the crop happens automatically, as a centred frame, with no screen for
            // the user. The real library opens its uCrop-based editor so the user frames the
            // image.
            File cropped = crop ? crop(activity, paths.get(0)) : null;
            send(new ImageRadioResultEvent(bean));
            if (crop && listener != null) {
                listener.cropAfter(cropped);
            }
            finish = listener == null || listener.isActivityFinish();
        } else {
            List<MediaBean> beans = new ArrayList<>();
            for (String path : paths) {
                MediaBean bean = new MediaBean();
                bean.setOriginalPath(path);
                beans.add(bean);
            }
            send(new ImageMultipleResultEvent(beans));
        }
        if (finish) {
            activity.finish();
        }
    }

    private void send(BaseResultEvent event) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.onNext(event);
        }
    }

    /** Centre crop to cropWidth:cropHeight, at most cropWidth wide; the original file if it can't be decoded or written. */
    private File crop(Context context, String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (options.outWidth / (options.inSampleSize * 2) >= cropWidth
                && options.outHeight / (options.inSampleSize * 2) >= cropHeight) {
            options.inSampleSize *= 2;
        }
        Bitmap source = BitmapFactory.decodeFile(path, options);
        if (source == null) {
            return new File(path);
        }
        float ratio = (float) cropWidth / cropHeight;
        int width = Math.min(source.getWidth(), Math.round(source.getHeight() * ratio));
        int height = Math.min(source.getHeight(), Math.round(width / ratio));
        Matrix matrix = new Matrix();
        float scale = Math.min(1f, (float) cropWidth / width);
        matrix.setScale(scale, scale);
        Bitmap result = Bitmap.createBitmap(source, (source.getWidth() - width) / 2,
                (source.getHeight() - height) / 2, width, height, matrix, true);
        File file = new File(context.getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            result.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file;
        } catch (IOException e) {
            return new File(path);
        }
    }
}
