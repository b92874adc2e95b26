package com.bratetia.module.chat.bean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 输入框中对某个账号的 @ 记录：显示名与每一处 "@名字 " 的起点
 */
public class AitBlockBean {
    /**
     * 名字（含末尾空格），每段文字为 "@" + name
     */
    public final String name;
    public final int aitType;
    public final List<AitSegment> segments = new ArrayList<>();

    public AitBlockBean(String name, int aitType) {
        this.name = name;
        this.aitType = aitType;
    }

    public void addSegment(int start) {
        segments.add(new AitSegment(start, start + name.length() + 1));
    }

    public AitSegment findLastSegmentByEnd(int end) {
        for (int i = segments.size() - 1; i >= 0; i--) {
            if (segments.get(i).end == end) {
                return segments.get(i);
            }
        }
        return null;
    }

    public boolean valid() {
        return !segments.isEmpty();
    }

    /**
     * 删除了 [index - shift, index) 的文字：其后的段左移，被删到的段失效
     */
    public void moveLeft(int index, int shift) {
        int from = index - shift;
        for (Iterator<AitSegment> it = segments.iterator(); it.hasNext(); ) {
            AitSegment segment = it.next();
            if (segment.start >= index) {
                segment.start -= shift;
                segment.end -= shift;
            } else if (segment.end > from) {
                it.remove();
            }
        }
    }

    /**
     * 在 index 处插入了 str：其后的段右移，插在段中间的段失效
     */
    public void moveRight(int index, String str) {
        int shift = str.length();
        for (Iterator<AitSegment> it = segments.iterator(); it.hasNext(); ) {
            AitSegment segment = it.next();
            if (segment.start >= index) {
                segment.start += shift;
                segment.end += shift;
            } else if (segment.end > index) {
                it.remove();
            }
        }
    }

    public static class AitSegment {
        public int start;
        public int end;

        public AitSegment(int start, int end) {
            this.start = start;
            this.end = end;
        }
    }
}
