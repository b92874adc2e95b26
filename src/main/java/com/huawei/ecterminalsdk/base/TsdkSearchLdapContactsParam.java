/*
 * Carries the inputs of an LDAP contact search as a mutable bean: search keywords, a base DN, a
 * sort attribute, a single-level flag held as an int, a page size, and paging cookie data with its
 * length. Values arrive through the seven-argument constructor or the setters. The getters return
 * them unchanged, with no validation. The list passed in is stored by reference, so getPageCookie
 * returns that same object.
 */
package com.huawei.ecterminalsdk.base;

import java.util.ArrayList;

public class TsdkSearchLdapContactsParam {
  private String keywords;

  private String currentBaseDN;

  private String sortAttribute;

  private int searchSingleLevel;

  private int pageSize;

  private int cookieLength;

  /**
   * Stored as given, and cookieLength is a separate field that is never computed from this list's
   * size, so callers have to keep the two in step themselves.
   */
  private ArrayList<TsdkPageCookieData> pageCookie;

  public TsdkSearchLdapContactsParam() {}

  /**
   * Keywords and base DN pass through TsdkLogHelper.sensitiveInfoFilter before printing, while
   * sortAttribute and the ints are printed as they are; pageCookie is left out of the string.
   */
  public String toString() {
    return "TsdkSearchLdapContactsParam{keywords='"
        + TsdkLogHelper.sensitiveInfoFilter(this.keywords).get()
        + '\''
        + ", currentBaseDN='"
        + TsdkLogHelper.sensitiveInfoFilter(this.currentBaseDN).get()
        + '\''
        + ", sortAttribute='"
        + this.sortAttribute
        + '\''
        + ", searchSingleLevel="
        + this.searchSingleLevel
        + ", pageSize="
        + this.pageSize
        + ", cookieLength="
        + this.cookieLength
        + '}';
  }

  /**
   * Assigns every argument straight to its field with no checks, so nulls and any int values are
   * accepted.
   */
  public TsdkSearchLdapContactsParam(String keywords, String currentBaseDN, String sortAttribute, int searchSingleLevel, int pageSize, int cookieLength, ArrayList<TsdkPageCookieData> pageCookie) {
    this.keywords = keywords;
    this.currentBaseDN = currentBaseDN;
    this.sortAttribute = sortAttribute;
    this.searchSingleLevel = searchSingleLevel;
    this.pageSize = pageSize;
    this.cookieLength = cookieLength;
    this.pageCookie = pageCookie;
  }

  public int getCookieLength() {
    return this.cookieLength;
  }

  public String getCurrentBaseDN() {
    return this.currentBaseDN;
  }

  public String getKeywords() {
    return this.keywords;
  }

  public ArrayList<TsdkPageCookieData> getPageCookie() {
    return this.pageCookie;
  }

  public int getPageSize() {
    return this.pageSize;
  }

  public int getSearchSingleLevel() {
    return this.searchSingleLevel;
  }

  public String getSortAttribute() {
    return this.sortAttribute;
  }

  public void setCookieLength(int cookieLength) {
    this.cookieLength = cookieLength;
  }

  public void setCurrentBaseDN(String currentBaseDN) {
    this.currentBaseDN = currentBaseDN;
  }

  public void setKeywords(String keywords) {
    this.keywords = keywords;
  }

  public void setPageCookie(ArrayList<TsdkPageCookieData> pageCookie) {
    this.pageCookie = pageCookie;
  }

  public void setPageSize(int pageSize) {
    this.pageSize = pageSize;
  }

  public void setSearchSingleLevel(int searchSingleLevel) {
    this.searchSingleLevel = searchSingleLevel;
  }

  public void setSortAttribute(String sortAttribute) {
    this.sortAttribute = sortAttribute;
  }
}
