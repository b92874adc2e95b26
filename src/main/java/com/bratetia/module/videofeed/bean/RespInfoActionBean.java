/*
 * Holds the response to a like, favourite or subscribe action: a count plus three state flags
 * under the same JSON keys as the matching MediaInfo fields, so the values map one to one onto
 * that item's setters. Unlike the other beans here it is not Serializable.
 */
package com.bratetia.module.videofeed.bean;

import com.google.gson.annotations.SerializedName;

public class RespInfoActionBean {

    @SerializedName("count")
    private int count;

    @SerializedName("is_fav")
    private int favorite;

    @SerializedName("is_like")
    private int like;

    @SerializedName("is_sub")
    private int subscribe;

    public int getCount() {
        return count;
    }

    public int getFavorite() {
        return favorite;
    }

    public int getLike() {
        return like;
    }

    public int getSubscribe() {
        return subscribe;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setFavorite(int favorite) {
        this.favorite = favorite;
    }

    public void setLike(int like) {
        this.like = like;
    }

    public void setSubscribe(int subscribe) {
        this.subscribe = subscribe;
    }
}
