package com.ixdario.fido.client.core;

import com.bratetia.module.chat.ait.GroupMemberIndexLetter;

import java.util.Comparator;

/**
 * 索引排序："↑"（所有人）在最前，A-Z 居中，"#" 在最后
 */
public final class IndexComparators {

    private static int rank(String letter) {
        return "\u2191".equals(letter) ? 0 : "#".equals(letter) ? 2 : 1;
    }

    public static class LetterComparator implements Comparator<String> {
        @Override
        public int compare(String a, String b) {
            int byRank = Integer.compare(rank(a), rank(b));
            return byRank != 0 ? byRank : String.valueOf(a).compareTo(String.valueOf(b));
        }
    }

    /**
     * 先按索引字母，同字母按昵称拼音
     */
    public static class MemberComparator implements Comparator<GroupMemberIndexLetter> {
        @Override
        public int compare(GroupMemberIndexLetter a, GroupMemberIndexLetter b) {
            int byLetter = new LetterComparator().compare(a.getIndexLetter(), b.getIndexLetter());
            return byLetter != 0 ? byLetter
                    : String.valueOf(a.getNikeNamePinYin()).compareTo(String.valueOf(b.getNikeNamePinYin()));
        }
    }
}
