/*
 * News card attachment: parseData reads the inner data JSON into a NewsModel, and packData returns
 * that same object, which CustomAttachment.toJson wraps in the TYPE_NEWS envelope.
 */
package com.valdaren.im.model;

import java.io.Serializable;

/**
 * 资讯卡片
 */
public class NewsAttachment extends CustomAttachment<NewsAttachment.NewsModel> {
    private NewsModel newsModel;

    public NewsAttachment() {
        super(CustomMessageType.TYPE_NEWS);
    }

    /**
     * Null until fromJson has run.
     */
    public NewsModel getNewsModel() {
        return newsModel;
    }

    @Override
    protected void parseData(String data) {
        // Gson leaves keys missing from the JSON at their defaults, so a card without resourceType
        // reads as 0.
        newsModel = gson.fromJson(data, NewsModel.class);
    }

    @Override
    protected NewsModel packData() {
        return newsModel;
    }

    public static class NewsModel implements Serializable {
        private long kid;
        private String title;
        private String coverImg;
        private int resourceType; // 1 article, 2 video

        public long getKid() {
            return kid;
        }

        public String getTitle() {
            return title;
        }

        public String getCoverImg() {
            return coverImg;
        }

        public int getResourceType() {
            return resourceType;
        }
    }
}
