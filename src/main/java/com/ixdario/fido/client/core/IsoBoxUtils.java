/*
 * Searches an mp4parser box tree by four-character type, and closes media resources without
 * throwing.
 */
package com.ixdario.fido.client.core;

import android.media.MediaMetadataRetriever;

import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.mp4parser.Box;
import org.mp4parser.Container;

public class IsoBoxUtils {
    public static Box findFirstBox(Container inputBoxes, String fourCC){
        List<Box> findBoxes=findBoxes(inputBoxes,new String[]{fourCC});
        // Returns null when no box in the tree has the type.
        return findBoxes==null||findBoxes.isEmpty()?null:findBoxes.get(0);
    }
    public static  List<Box> findBoxes(Container inputBoxes,String[] fourCCs){
        return collectBoxes(inputBoxes,fourCCs,new ArrayList<>());
    }

    /**
     * A depth-first walk in document order. Each box is tested before its children, and matching
     * boxes still have their children searched. A box whose type appears twice in fourCCs is added
     * twice. Results accumulate in the caller's list, which is returned.
     */
    public  static List<Box> collectBoxes(Container inputBoxes,String[] fourCCs,List<Box> collected){
        for(Box box:inputBoxes.getBoxes()){
             for(String fourCC:fourCCs){
                 if(box.getType().equals(fourCC)) collected.add(box);
             }
             if(box instanceof Container) collectBoxes((Container)box,fourCCs,collected);
        }
        return collected;
    }

    /**
     * 释放对象
     * @param retriever {@link MediaMetadataRetriever}
     */
    public static void releaseQuietly(MediaMetadataRetriever retriever) {
        try {
            // Any exception, including one from a null retriever, is swallowed.
            retriever.release();
        } catch (Exception ignored) {}
    }

    /**
     * stream对象关闭
     * @param closeable {@link Closeable}
     */
    public static void closeQuietly(Closeable closeable) {
        try {
            // Null is skipped and IOException is ignored; other exceptions still propagate.
            if (closeable != null) closeable.close();
        } catch (IOException e) {

        }
    }
}
