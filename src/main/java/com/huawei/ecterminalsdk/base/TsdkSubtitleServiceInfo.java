/*
 * Holds subtitle settings: an enable flag, a source language code, a language count and a list of
 * Integer language codes. All are plain values with getters and setters and no validation.
 */
package com.huawei.ecterminalsdk.base;

import java.util.ArrayList;

public class TsdkSubtitleServiceInfo {
  private int enableSubtitle;

  private int srcLang;

  /**
   * Not derived from languageList; the two are set separately, so keep them consistent when
   * changing either.
   */
  private int languageNum;

  private ArrayList<Integer> languageList;

  /**
   * Every value is printed directly except the list, which goes through TsdkLogHelper.listMakeUp.
   */
  public String toString() {
    return "TsdkSubtitleServiceInfo{enableSubtitle='"
        + this.enableSubtitle
        + ",srcLang='"
        + this.srcLang
        + ",languageNum='"
        + this.languageNum
        + ",languageList='"
        + TsdkLogHelper.listMakeUp(this.languageList)
        + '}';
  }

  public int getEnableSubtitle() {
    return this.enableSubtitle;
  }

  public ArrayList<Integer> getLanguageList() {
    return this.languageList;
  }

  public int getLanguageNum() {
    return this.languageNum;
  }

  public int getSrcLang() {
    return this.srcLang;
  }

  public void setEnableSubtitle(int enableSubtitle) {
    this.enableSubtitle = enableSubtitle;
  }

  public void setLanguageList(ArrayList<Integer> languageList) {
    this.languageList = languageList;
  }

  public void setLanguageNum(int languageNum) {
    this.languageNum = languageNum;
  }

  public void setSrcLang(int srcLang) {
    this.srcLang = srcLang;
  }
}
