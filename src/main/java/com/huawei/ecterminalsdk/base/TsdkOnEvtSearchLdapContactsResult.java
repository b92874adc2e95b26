package com.huawei.ecterminalsdk.base;

import java.util.ArrayList;

/**
 * LDAP contact search result event built on TsdkNotifyBase. Its public param carries the result
 * data, paging cookies with a separate cookie length, the result and result code, a reason text
 * and a sequence number. Param fields are public and also have accessors, so either path reads and
 * writes the same state.
 */
public class TsdkOnEvtSearchLdapContactsResult extends TsdkNotifyBase {
    public Param param;

    public static class Param {
        public TsdkSearchLdapContactsResult searchResultData;
        /**
         * Kept apart from pageCookie, and nothing here keeps it equal to that list's size, so
         * callers must set both.
         */
        public int cookieLen;
        public ArrayList<TsdkPageCookieData> pageCookie;
        public String reasonDescription;
        public int result;
        public int resultCode;
        public int seqNo;

        /**
         * cookieLen and pageCookie are left out of this output; only the result data, reason,
         * result, result code and sequence number appear.
         */
        @Override
        public String toString() {
            return "{" +
                    "searchResultData=" + (searchResultData == null ? "null" : searchResultData.toString()) +
                    ", reasonDescription='" + reasonDescription + '\'' +
                    ", result=" + result +
                    ", resultCode=" + resultCode +
                    ", seqNo=" + seqNo +
                    '}';
        }

        public int getCookieLen() {
            return cookieLen;
        }

        /**
         * Returns the list itself, so changes made by the caller are seen by this Param.
         */
        public ArrayList<TsdkPageCookieData> getPageCookie() {
            return pageCookie;
        }

        public String getReasonDescription() {
            return reasonDescription;
        }

        public int getResult() {
            return result;
        }

        public int getResultCode() {
            return resultCode;
        }

        public TsdkSearchLdapContactsResult getSearchResultData() {
            return searchResultData;
        }

        public int getSeqNo() {
            return seqNo;
        }

        public void setCookieLen(int cookieLen) {
            this.cookieLen = cookieLen;
        }

        public void setPageCookie(ArrayList<TsdkPageCookieData> pageCookie) {
            this.pageCookie = pageCookie;
        }

        public void setReasonDescription(String reasonDescription) {
            this.reasonDescription = reasonDescription;
        }

        public void setResult(int result) {
            this.result = result;
        }

        public void setResultCode(int resultCode) {
            this.resultCode = resultCode;
        }

        public void setSearchResultData(TsdkSearchLdapContactsResult searchResultData) {
            this.searchResultData = searchResultData;
        }

        public void setSeqNo(int seqNo) {
            this.seqNo = seqNo;
        }
    }
}
