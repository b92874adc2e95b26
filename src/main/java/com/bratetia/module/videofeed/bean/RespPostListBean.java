/*
 * Wraps a post list response whose list field holds MediaInfo items; getMediaInfoList returns only
 * the video posts.
 */
package com.bratetia.module.videofeed.bean;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 媒资列表bean的解析实体类
 *
 */
public class RespPostListBean implements Serializable {

  private static final long serialVersionUID = -866667154010310843L;

  @SerializedName("list")
  private ArrayList<MediaInfo> list;

  public ArrayList<MediaInfo> getList() {
    return list;
  }

  public void setList(ArrayList<MediaInfo> list) {
    this.list = list;
  }

  @NonNull
  public ArrayList<MediaInfo> getMediaInfoList() {
    // Builds a new list on each call and never returns null. A null or empty list gives an empty
    // result, and items whose postType is not exactly "vclip" are dropped while the order is kept.
    ArrayList<MediaInfo> mediaInfoList = new ArrayList<>();
    if (this.list != null && !this.list.isEmpty()) {
      for (MediaInfo info : this.list) {
        if (TextUtils.equals(MediaInfo.POST_TYPE_VIDEO, info.getPostType())) {
          mediaInfoList.add(info);
        }
      }
    }
    return mediaInfoList;
  }
}
