package com.albelix.botostar.view.bannerview;

/**
 * One banner from getAd: the picture, what a tap does (type "1" a web page, "4" a goods) and its
 * target (obj: the url or the gid).
 */
public class BannerAd {

    private String image;
    /**
     * Held as text, so types are the strings "1" and "4", not numbers.
     */
    private String type;
    private String obj;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getObj() {
        return obj;
    }

    public void setObj(String obj) {
        this.obj = obj;
    }
}
