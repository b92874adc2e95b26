/*
 * Describes one media item of the feed as parsed by Gson, and its post type tells video,
 * livestream and image posts apart. Like, favourite and subscribe states arrive as ints, and the
 * is* accessors treat only 1 as true. Two values are computed lazily and cached in transient
 * fields: getUuid derives an id from contentUrl, and getMediaExtra turns the raw ext map into a
 * typed MediaExtra through ConverterRegistry. Being transient, both caches are skipped by Java
 * serialization and by Gson's default exclusion, so a copy rebuilds them on first use. Equality
 * and hashing use id, groupId and postType only.
 */
package com.bratetia.module.videofeed.bean;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixdario.fido.client.core.Converter;
import com.ixdario.fido.client.core.ConverterRegistry;
import com.ixdario.fido.client.core.CryptoUtil;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import org.json.JSONObject;

public class MediaInfo implements Serializable {

    /**
     * This is the post type of videos; RespPostListBean and YSSVideoFeed keep only items with this
     * value.
     */
    public static final String POST_TYPE_VIDEO = "vclip";

    public static final String POST_TYPE_LIVE = "livestream";

    public static final String POST_TYPE_IMAGE = "post";

    /**
     * These are the flag values for the int action fields; the is* methods compare against the
     * literal 1, which equals ACTION_TRUE.
     */
    public static final int ACTION_TRUE = 1;
    public static final int ACTION_FALSE = 0;

    private static final long serialVersionUID = -7862888286452965391L;


    /**
     * Caches the result of the first successful ext conversion. It is never reset, so later
     * changes made through setExtra do not show up here.
     */
    private transient MediaExtra mediaExtra;

    @SerializedName("content_url")
    private String contentUrl;


    private transient String uuid;

    /**
     * 封面
     */
    @SerializedName("cover")
    private String cover;

    /**
     * 摘要
     */
    @SerializedName("excerpt")
    private String excerpt;

    /**
     * 扩展信息
     */
    @SerializedName("ext")
    private Map<String, Object> extra;


    @SerializedName("is_fav")
    private int favorite;

    /**
     * 头像
     */
    @SerializedName("groupavater")
    private String groupAvatar;

    /**
     * 用户id
     */
    @SerializedName("groupid")
    private String groupId;

    /**
     * 用户昵称
     */
    @SerializedName("groupname")
    private String groupName;

    /**
     * 媒资ID
     */
    @SerializedName("id")
    private String id;


    @SerializedName("is_like")
    private int like;


    @SerializedName("like_cnt")
    private int likeCount;

    @SerializedName("post_type")
    private String postType;

    @SerializedName("pv")
    private String pv;

    @SerializedName("is_sub")
    private int subscribe;

    @SerializedName("post_title")
    private String title;

    public String getContentUrl() {
        return contentUrl;
    }

    /**
     * 获取UUID
     */
    public String getUuid() {
        // The id is computed once, so changing contentUrl afterwards does not change the value
        // returned.
        if (uuid == null) {
            if (TextUtils.isEmpty(contentUrl)) {
                // Without a URL a random UUID is used, so two copies of an item without
                // contentUrl, or the same item after deserialization, get different ids.
                uuid = UUID.randomUUID().toString();
            } else {
                // With a URL the id is whatever CryptoUtil.hash returns for it, so items sharing a
                // contentUrl share an id.
                uuid = CryptoUtil.hash(contentUrl);
            }
        }
        return uuid;
    }

    /**
     * 是否被点过赞
     *
     * @return true: 点过；false: 没点过
     */
    public boolean isLiked() {
        // Any value other than 1, including a field that was missing from the JSON and so read as
        // 0, counts as not liked.
        return like == 1;
    }

    /**
     * 是否被收藏，true: 收藏
     */
    public boolean isFavorite() {
        return favorite == 1;
    }

    /**
     * 是否被关注
     */
    public boolean isSubscribe() {
        return subscribe == 1;
    }

    @Nullable
    public MediaExtra getMediaExtra() {
        // Asks for the base type, which matches any subclass instance already cached.
        return getMediaExtra(MediaExtra.class);
    }

    @Nullable
    public <T extends MediaExtra> T getMediaExtra(Class<T> clazz) {
        // Conversion runs only while nothing is cached. The ext map is written back to JSON text
        // and handed to the converter registered for clazz. Any failure is swallowed and leaves
        // the cache empty, so the next call tries again.
        if (mediaExtra == null && extra != null) {
            try {
                Converter<T> converter = ConverterRegistry.getInstance().getConverter(clazz);
                if (converter != null) {
                    mediaExtra = (MediaExtra) converter.convert(new JSONObject(extra).toString());
                }
            } catch (Exception ignore) {
            }

        }
        // The first successful conversion fixes the cached type. If it was converted as
        // MediaExtra, a later request for MediaLiveExtra finds that the cached object is not an
        // instance of it and gets null.
        if (mediaExtra != null && clazz.isInstance(mediaExtra)) {
            return clazz.cast(mediaExtra);
        }
        return null;
    }


    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getExcerpt() {
        return excerpt;
    }

    public void setExcerpt(String excerpt) {
        this.excerpt = excerpt;
    }

    public Map<String, Object> getExtra() {
        return extra;
    }

    public void setExtra(Map<String, Object> extra) {
        this.extra = extra;
    }

    public int getFavorite() {
        return favorite;
    }

    public void setFavorite(int favorite) {
        this.favorite = favorite;
    }

    public String getGroupAvatar() {
        return groupAvatar;
    }

    public void setGroupAvatar(String groupAvatar) {
        this.groupAvatar = groupAvatar;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getLike() {
        return like;
    }

    public void setLike(int like) {
        this.like = like;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public String getPostType() {
        return postType;
    }

    public void setPostType(String postType) {
        this.postType = postType;
    }

    public String getPv() {
        return pv;
    }

    public void setPv(String pv) {
        this.pv = pv;
    }

    public int getSubscribe() {
        return subscribe;
    }

    public void setSubscribe(int subscribe) {
        this.subscribe = subscribe;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals, so equal items hash alike; null fields are allowed
        // in both.
        return Objects.hash(id, groupId, postType);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MediaInfo)) {
            return false;
        }
        MediaInfo that = (MediaInfo) obj;
        return Objects.equals(id, that.id) && Objects.equals(groupId, that.groupId) && Objects.equals(postType, that.postType);
    }

    @NonNull
    @Override
    public String toString() {
        // Includes only id, groupName and groupId.
        return "MediaInfo{" +
                "id='" + id + '\'' +
                ", groupName='" + groupName + '\'' +
                ", groupId='" + groupId + '\'' +
                '}';
    }
}
