// Stand-in for rxgalleryfinal's ImageCropBean: the picked image of a radio() pick (the crop goes to cropAfter).
package cn.finalteam.rxgalleryfinal.bean;

public class ImageCropBean extends MediaBean {
}
