/*
 * Holds one page of LDAP contact search output: a list of contact entries plus an int count, set
 * together by the two-argument constructor or separately by the setters.
 */
package com.huawei.ecterminalsdk.base;

import java.util.ArrayList;

public class TsdkSearchLdapContactsResult {
  private ArrayList<TsdkLdapContactsInfo> contactList;

  /**
   * Set independently of contactList; nothing here ties it to the list's size.
   */
  private int currentCount;

  public TsdkSearchLdapContactsResult() {}

  /**
   * The contact list is rendered through TsdkLogHelper.listMakeUp rather than the list's own
   * toString.
   */
  public String toString() {
    return "TsdkSearchLdapContactsResult{contactList="
        + TsdkLogHelper.listMakeUp(this.contactList)
        + ", currentCount="
        + this.currentCount
        + '}';
  }

  public TsdkSearchLdapContactsResult(ArrayList<TsdkLdapContactsInfo> contactList, int currentCount) {
    this.contactList = contactList;
    this.currentCount = currentCount;
  }

  public int getCurrentCount() {
    return this.currentCount;
  }

  public ArrayList<TsdkLdapContactsInfo> getLdapContactList() {
    return this.contactList;
  }

  public void setCurrentCount(int currentCount) {
    this.currentCount = currentCount;
  }

  public void setLdapContactList(ArrayList<TsdkLdapContactsInfo> contactList) {
    this.contactList = contactList;
  }
}
