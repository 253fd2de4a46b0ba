// Stand-in for rxgalleryfinal's ImageCropBean: a picked image and the path of its crop (null if not cropped).
package cn.finalteam.rxgalleryfinal.bean;

public class ImageCropBean extends MediaBean {
    private String cropPath;

    public String getCropPath() {
        return cropPath;
    }

    public void setCropPath(String cropPath) {
        this.cropPath = cropPath;
    }
}
