/*
 * Carries what a video feed screen is opened with: the base URL, path, headers and parameters for
 * fetching more media, and a flag for whether more can be loaded. It also holds the initial list
 * with the current item, a preview flag and an ActionBean of page paths. ActionBean turns those
 * paths into URLs by joining the base URL and a path with "#" and substituting an id placeholder.
 * getMediaInfoList filters the initial list to video posts the same way RespPostListBean does.
 */
package com.bratetia.module.videofeed.bean;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

/**
 * 视频列表
 *
 */
public class YSSVideoFeed implements Serializable {

  private static final long serialVersionUID = 4531994678628576466L;
  /**
   * 通用请求头
   */
  @SerializedName("headers")
  private Map<String, String> headers;

  /**
   * 请求地址
   */
  @SerializedName("baseUrl")
  private String baseUrl;

  /**
   * listRequestPath 获取媒资列表路径
   */
  @SerializedName("listRequestPath")
  private String listRequestPath;

  /**
   * listRequestParams 获取媒资列表参数
   */
  @SerializedName("listRequestParams")
  private Map<String, Object> listRequestParams;

  /**
   * 是否需要加载更多
   */
  @SerializedName("needLoadmore")
  private boolean needLoadMore;

  /**
   * list 媒资列表
   */
  @SerializedName("list")
  private ArrayList<MediaInfo> feedList;

  /**
   * currentItem 当前播放媒资
   */
  @SerializedName("currentItem")
  private MediaInfo currentItem;

  /**
   * This is null when the JSON has no action object, so callers must check it before building
   * URLs.
   */
  @SerializedName("action")
  private ActionBean action;

  @SerializedName("isPreview")
  private boolean isPreview;

  public Map<String, String> getHeaders() {
    return headers;
  }

  public void setHeaders(Map<String, String> headers) {
    this.headers = headers;
  }

  public String getBaseUrl() {
    return baseUrl;
  }

  public void setBaseUrl(String baseUrl) {
    this.baseUrl = baseUrl;
  }

  public String getListRequestPath() {
    return listRequestPath;
  }

  public void setListRequestPath(String listRequestPath) {
    this.listRequestPath = listRequestPath;
  }

  public Map<String, Object> getListRequestParams() {
    return listRequestParams;
  }

  public void setListRequestParams(Map<String, Object> listRequestParams) {
    this.listRequestParams = listRequestParams;
  }

  public boolean isNeedLoadMore() {
    return needLoadMore;
  }

  public void setNeedLoadMore(boolean needLoadMore) {
    this.needLoadMore = needLoadMore;
  }

  public ArrayList<MediaInfo> getFeedList() {
    return feedList;
  }

  public void setFeedList(ArrayList<MediaInfo> feedList) {
    this.feedList = feedList;
  }

  public MediaInfo getCurrentItem() {
    return currentItem;
  }

  public void setCurrentItem(MediaInfo currentItem) {
    this.currentItem = currentItem;
  }

  public ActionBean getAction() {
    return action;
  }

  public void setAction(ActionBean action) {
    this.action = action;
  }

  public boolean isPreview() {
    return isPreview;
  }

  public void setPreview(boolean preview) {
    isPreview = preview;
  }

  /**
   * Each get*Url method returns null if the base, the path or the given id is empty, and otherwise
   * returns base + "#" + path.
   */
  public static class ActionBean implements Serializable {

    private static final long serialVersionUID = 9024514719129705600L;
    /**
     * 行为基础url
     */
    @SerializedName("actionBaseUrl")
    private String actionBaseUrl;

    /**
     * 登录行为
     */
    @SerializedName("loginPath")
    private String loginPath;

    /**
     * 分享行为
     */
    @SerializedName("sharePath")
    private String sharePath;

    /**
     * 详情行为
     */
    @SerializedName("detailPath")
    private String detailPath;

    /**
     * 服务行为
     */
    @SerializedName("servicePath")
    private String servicePath;

    @Nullable
    public String getServiceUrl(String item_id) {
      if (TextUtils.isEmpty(actionBaseUrl) || TextUtils.isEmpty(servicePath) || TextUtils.isEmpty(item_id)) {
        return null;
      }
      // Only the first "${item_id}" in the path is replaced. For example, base "B" and path
      // "svc?id=${item_id}" with id "42" give "B#svc?id=42", and a path without the placeholder is
      // appended unchanged.
      return actionBaseUrl + "#" + servicePath.replaceFirst("\\$\\{item_id\\}", item_id);
    }

    @Nullable
    public String getLoginUrl() {
      if (TextUtils.isEmpty(actionBaseUrl) || TextUtils.isEmpty(loginPath)) {
        return null;
      }
      // The login path takes no id, so it is appended as it is.
      return actionBaseUrl + "#" + loginPath;
    }

    @Nullable
    public String getShareUrl(String post_id) {
      if (TextUtils.isEmpty(actionBaseUrl) || TextUtils.isEmpty(sharePath) || TextUtils.isEmpty(post_id)) {
        return null;
      }
      // Replaces the first "${post_id}" in the same way.
      return actionBaseUrl + "#" + sharePath.replaceFirst("\\$\\{post_id\\}", post_id);
    }

    @Nullable
    public String getDetailUrl(String groupid) {
      if (TextUtils.isEmpty(actionBaseUrl) || TextUtils.isEmpty(detailPath) || TextUtils.isEmpty(groupid)) {
        return null;
      }
      // Replaces the first "${groupid}" in the same way.
      return actionBaseUrl + "#" + detailPath.replaceFirst("\\$\\{groupid\\}", groupid);
    }

    public String getActionBaseUrl() {
      return actionBaseUrl;
    }

    public void setActionBaseUrl(String actionBaseUrl) {
      this.actionBaseUrl = actionBaseUrl;
    }

    public String getDetailPath() {
      return detailPath;
    }

    public void setDetailPath(String detailPath) {
      this.detailPath = detailPath;
    }

    public String getServicePath() {
      return servicePath;
    }

    public void setServicePath(String servicePath) {
      this.servicePath = servicePath;
    }

    public String getSharePath() {
      return sharePath;
    }

    public void setSharePath(String sharePath) {
      this.sharePath = sharePath;
    }
  }

  /**
   * 获取媒资列表
   *
   * 仅保留视频
   */
  @NonNull
  public ArrayList<MediaInfo> getMediaInfoList() {
    // Builds a new list on each call, keeping in order only the items whose postType is exactly
    // "vclip"; a null or empty feed list gives an empty list.
    ArrayList<MediaInfo> mediaInfoList = new ArrayList<>();
    if (this.feedList != null && !this.feedList.isEmpty()) {
      for (MediaInfo info : this.feedList) {
        if (TextUtils.equals(MediaInfo.POST_TYPE_VIDEO, info.getPostType())) {
          mediaInfoList.add(info);
        }
      }
    }
    return mediaInfoList;
  }
}
