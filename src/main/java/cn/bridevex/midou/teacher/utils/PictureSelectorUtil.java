/*
 * Builds RxGalleryFinal picker requests from one shared starting point and opens them, with each
 * result delivered to the RxBus disposable the caller passes in. Every show method starts from
 * gallery(), adds radio or multiple selection, then optional crop and size limits, and chains
 * subscribe before openGallery. convertMultipleResultToPath turns a multiple-pick event into plain
 * file paths for callers such as the record screen.
 */
package cn.bridevex.midou.teacher.utils;

import android.app.Activity;

import cn.finalteam.rxgalleryfinal.RxGalleryFinal;
import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent;
import cn.finalteam.rxgalleryfinal.ui.base.IRadioImageCheckedListener;

import java.util.ArrayList;

/**
 * Opens the image picker. A single pick reaches the disposable, and with crop the cropped File also
 * reaches listener.cropAfter; a multiple pick reaches the disposable with the files in tick order.
 */
public class PictureSelectorUtil {

    /**
     * With image false no media type is chosen here, so whatever the library defaults to applies.
     */
    private static RxGalleryFinal gallery(Activity activity, boolean image) {
        RxGalleryFinal gallery = RxGalleryFinal.with(activity);
        return image ? gallery.image() : gallery;
    }

    public static void showPictureSelectorSingle(Activity activity, boolean image, boolean crop,
                                                 RxBusResultDisposable<ImageRadioResultEvent> disposable,
                                                 IRadioImageCheckedListener listener) {
        RxGalleryFinal gallery = gallery(activity, image).radio();
        // Crop is only an add-on to the radio request; with crop false the picked file comes back
        // uncropped.
        if (crop) {
            gallery.crop();
        }
        gallery.radioImageCheckedListener(listener).subscribe(disposable).openGallery();
    }

    /**
     * Always crops; cropMaxResultSize bounds the cropped output to width by height pixels, for
     * example 300 by 300.
     */
    public static void showPictureSelectorSingleXY(Activity activity, boolean image, int width, int height,
                                                   RxBusResultDisposable<ImageRadioResultEvent> disposable,
                                                   IRadioImageCheckedListener listener) {
        gallery(activity, image).radio().crop().cropMaxResultSize(width, height)
                .radioImageCheckedListener(listener).subscribe(disposable).openGallery();
    }

    /**
     * maxSize caps how many items can be ticked; TCVideoRecordActivity passes 9.
     */
    public static void showPictureSelectorMultiple(Activity activity, int maxSize, boolean image,
                                                   RxBusResultDisposable<ImageMultipleResultEvent> disposable) {
        gallery(activity, image).multiple().maxSize(maxSize).subscribe(disposable).openGallery();
    }

    /**
     * Keeps the result's order, gives an empty list for an empty result, and each entry is
     * getOriginalPath rather than any cropped path.
     */
    public static ArrayList<String> convertMultipleResultToPath(ImageMultipleResultEvent event) {
        ArrayList<String> paths = new ArrayList<>();
        for (MediaBean bean : event.getResult()) {
            paths.add(bean.getOriginalPath());
        }
        return paths;
    }
}
