/*
 * Serializable news item: id, release time, title, a list of image URLs and a link. The empty
 * constructor starts with an empty ArrayList for images, while the five-argument constructor and
 * setImageUrl store whatever list reference is given, including null.
 */
package com.dalvino.entiy;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 资讯实体
 */
public class NewsBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String newsId;
    private String releaseTime;
    private String newsTitle;
    /**
     * Starts empty rather than null, so a default bean's getImageUrl can be iterated at once; this
     * holds only until a constructor or setter replaces the list.
     */
    private List<String> imageUrl = new ArrayList<>();
    private String newsLink;

    public NewsBean() {
    }

    public NewsBean(String newsId, String releaseTime, String newsTitle, List<String> imageUrl, String newsLink) {
        this.newsId = newsId;
        this.releaseTime = releaseTime;
        this.newsTitle = newsTitle;
        this.imageUrl = imageUrl;
        this.newsLink = newsLink;
    }

    public String getNewsId() {
        return newsId;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public String getReleaseTime() {
        return releaseTime;
    }

    public void setReleaseTime(String releaseTime) {
        this.releaseTime = releaseTime;
    }

    public String getNewsTitle() {
        return newsTitle;
    }

    public void setNewsTitle(String newsTitle) {
        this.newsTitle = newsTitle;
    }

    /**
     * Returns the stored list itself, so adding to it changes this bean.
     */
    public List<String> getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(List<String> imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getNewsLink() {
        return newsLink;
    }

    public void setNewsLink(String newsLink) {
        this.newsLink = newsLink;
    }

    @Override
    public String toString() {
        // imageUrl prints through the list's toString, e.g. imageUrl=[] for a default bean.
        return "NewsBean{" +
                "newsId='" + newsId + '\'' +
                ", releaseTime='" + releaseTime + '\'' +
                ", newsTitle='" + newsTitle + '\'' +
                ", imageUrl=" + imageUrl +
                ", newsLink='" + newsLink + '\'' +
                '}';
    }
}
