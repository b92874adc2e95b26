/*
 * Keeps page-level state keyed by currentIndex: one NavigationPageInfo per index, built on demand
 * by getPageModel, and one map of extras per index. A new page model starts from a fresh PageInfo
 * seeded from the stored pageInfo. Only currentIndex and pageInfo go through the Parcel, so both
 * caches come back empty after a restore until setPageModelCache supplies models.
 */
package com.bratetia.auth.core;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

import java.util.HashMap;
import java.util.Map;

public class PageStack implements Parcelable {
    // 页面级变量
    private int currentIndex;// 页面序号

    // 页面级变量缓存池
    // 页面序号对应的页面级变量值
    private SparseArray<NavigationPageInfo> pageModelCache = new SparseArray<NavigationPageInfo>();
    private SparseArray<Map<String, Object>> extrasByIndex = new SparseArray<Map<String, Object>>();

    private PageInfo pageInfo;

    public NavigationPageInfo getPageModel() {
        // The model is created and cached on first access for the current index, so later calls
        // return the same instance.
        NavigationPageInfo navigationPageInfo = pageModelCache.get(currentIndex);
        if (navigationPageInfo == null) {
            // Only firstPageUrl, showStatusBar and navBarHidden are copied; everything else starts
            // at PageInfo defaults.
            PageInfo pageInfo = new PageInfo();
            if (this.pageInfo != null) {
                pageInfo.setFirstPageUrl(this.pageInfo.getFirstPageUrl());
                pageInfo.setShowStatusBar(this.pageInfo.isShowStatusBar());
                pageInfo.setNavBarHidden(this.pageInfo.isNavBarHidden());
            }
            navigationPageInfo = new NavigationPageInfo(pageInfo);
            pageModelCache.put(currentIndex, navigationPageInfo);
        }
        return navigationPageInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(currentIndex);
        dest.writeParcelable(pageInfo, flags);
    }

    public static final Creator<PageStack> CREATOR = new Creator<PageStack>() {
        @Override
        public PageStack createFromParcel(Parcel source) {
            return new PageStack(source);
        }

        @Override
        public PageStack[] newArray(int size) {
            return new PageStack[size];
        }
    };

    public PageStack() {

    }

    /**
     * Reads in the order writeToParcel writes: the index first, then the PageInfo, which may be
     * null.
     */
    public PageStack(Parcel parcel) {
        currentIndex = parcel.readInt();
        pageInfo = parcel.readParcelable(PageInfo.class.getClassLoader());
    }

    // 页面级变量操作
    public Object getExtra(String key) {
        Map<String, Object> extras = extrasByIndex.get(currentIndex);
        return extras == null ? null : extras.get(key);
    }

    public <T> T getExtraAs(String key, Class<T> type) {
        Map<String, Object> extras = extrasByIndex.get(currentIndex);
        if (extras == null) {
            return null;
        }
        Object value = extras.get(key);
        // Returns null for a null type, a missing key or a value of another class; for example, a
        // stored Integer requested as String gives null.
        return (type != null && type.isInstance(value)) ? type.cast(value) : null;
    }

    public void setPageModelCache(SparseArray<NavigationPageInfo> pageModelCache) {
        // A null or empty cache is ignored and the current one kept; otherwise the given array is
        // stored by reference.
        if (pageModelCache == null || pageModelCache.size()==0){
            return;
        }
        this.pageModelCache = pageModelCache;
    }

    //==========================
    // 页面级状态池操作
    //==========================
    public void setPageModel(NavigationPageInfo pageModel) {
        pageModelCache.put(currentIndex, pageModel);
    }

    /**
     * The map for an index is created on the first put.
     */
    public void putExtra(String key, Object value) {
        Map<String, Object> extras = extrasByIndex.get(currentIndex);
        if (extras == null) {
            extras = new HashMap<String, Object>();
            extrasByIndex.put(currentIndex, extras);
        }
        extras.put(key, value);
    }

    public SparseArray<NavigationPageInfo> getPageModelCache() {
        return pageModelCache;
    }
}
