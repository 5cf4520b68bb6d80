package com.pelberel.lct.bean;

/**
 * An advert of the home banner or the recharge result page (TCSUrl.advGet). advertStatus "1":
 * a tap opens imageLink; the banner shows the heaviest first.
 */
public class Advert {

    private String advertStatus;
    private String imageUrl;
    private String content;
    private String imageLink;
    private int weight;
    private String addTime;
    private String advertType;

    public Advert(String advertStatus, String imageUrl, String content, String imageLink, int weight,
                  String addTime, String advertType) {
        this.advertStatus = advertStatus;
        this.imageUrl = imageUrl;
        this.content = content;
        this.imageLink = imageLink;
        this.weight = weight;
        this.addTime = addTime;
        this.advertType = advertType;
    }

    public String getAdvertStatus() {
        return advertStatus;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getContent() {
        return content;
    }

    public String getImageLink() {
        return imageLink;
    }

    public int getWeight() {
        return weight;
    }
}
