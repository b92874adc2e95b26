package com.ixdario.fido.client.core;

/**
 * 列表里一个索引字母的标题行
 */
public class LetterHeaderItem extends IndexLetterItem {
    public LetterHeaderItem(String letter) {
        setIndexPinYin(letter);
        setIndexCategory(letter);
    }
}
