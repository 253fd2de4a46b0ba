// Stand-in for rxgalleryfinal's ImageRadioResultEvent: the one image picked.
package cn.finalteam.rxgalleryfinal.rxbus.event;

import cn.finalteam.rxgalleryfinal.bean.ImageCropBean;

public class ImageRadioResultEvent extends BaseResultEvent {
    private final ImageCropBean result;

    public ImageRadioResultEvent(ImageCropBean result) {
        this.result = result;
    }

    public ImageCropBean getResult() {
        return result;
    }
}
