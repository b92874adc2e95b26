package com.ixdario.fido.client.core;

/**
 * 按字母索引的一行（成员或字母标题）：indexCategory 是它所在的索引字母
 */
public abstract class IndexLetterItem {
    private String indexPinYin;
    private String indexCategory;

    public String getIndexPinYin() {
        return indexPinYin;
    }

    public void setIndexPinYin(String indexPinYin) {
        this.indexPinYin = indexPinYin;
    }

    public String getIndexCategory() {
        return indexCategory;
    }

    public void setIndexCategory(String indexCategory) {
        this.indexCategory = indexCategory;
    }

    public String getIndexLetter() {
        return indexCategory;
    }
}
