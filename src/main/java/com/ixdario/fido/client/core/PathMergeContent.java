/*
 * Combines path contents taken from earlier siblings into one path according to the merge mode.
 * absorbSiblings moves every earlier path sibling into contents, nearest first, and removes it
 * from the sibling list. MERGE appends all paths as they are, while the other modes apply a
 * Path.op between the nearest content and the union of the rest. getPath rebuilds the result on
 * every call into one reused Path, which stays empty when the merge is hidden.
 */
package com.ixdario.fido.client.core;

import android.annotation.TargetApi;
import android.graphics.Path;
import android.os.Build;

import com.airbnb.lottie.model.content.MergePaths;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

@TargetApi(Build.VERSION_CODES.KITKAT)
public class PathMergeContent implements PathContent, GreedyContent {
    /**
     * firstPath holds the nearest content, opPath the rest, and resultPath the value getPath
     * returns; all three are reused between calls.
     */
    public final Path     firstPath = new Path();
    public final Path     opPath    = new Path();
    public final Path     resultPath = new Path();

    public final String   name;
    public final List<PathContent> contents = new ArrayList<>();
    public final MergePaths mergePaths;

    public PathMergeContent(MergePaths mergePaths) {
        this.name = mergePaths.getName();
        this.mergePaths = mergePaths;
    }

    /**
     * Appends every path without a boolean operation, so overlapping shapes stay separate subpaths
     * in one path.
     */
    public final void mergeContents() {
        for (int i = 0; i < contents.size(); i++) {
            resultPath.addPath(contents.get(i).getPath());
        }
    }

    /**
     * Passes the sibling lists on to each absorbed content; the absorbed list itself does not
     * change.
     */
    @Override
    public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {
        for (int i = 0; i < contents.size(); i++) {
            contents.get(i).setContents(contentsBefore, contentsAfter);
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public final void applyOp(Path.Op op) {
        opPath.reset();
        firstPath.reset();
        // Contents from the last index down to 1 go into opPath; the paths of a group are moved by
        // the group's transform first.
        for (int i = contents.size() - 1; i >= 1; i--) {
            PathContent content = contents.get(i);
            if (content instanceof ContentGroup) {
                ContentGroup contentGroup = (ContentGroup) content;
                List<PathContent> paths = contentGroup.getPathContents();
                for (int j = paths.size() - 1; j >= 0; j--) {
                    Path path = paths.get(j).getPath();
                    path.transform(contentGroup.getTransformMatrix());
                    opPath.addPath(path);
                }
            } else {
                opPath.addPath(content.getPath());
            }
        }

        // Index 0 must exist, so every mode but MERGE needs at least one absorbed content.
        PathContent lastContent = contents.get(0);
        if (lastContent instanceof ContentGroup) {
            ContentGroup contentGroup = (ContentGroup) lastContent;
            List<PathContent> paths = contentGroup.getPathContents();
            for (int j = 0; j < paths.size(); j++) {
                Path path = paths.get(j).getPath();
                path.transform(contentGroup.getTransformMatrix());
                firstPath.addPath(path);
            }
        } else {
            firstPath.set(lastContent.getPath());
        }

        // For SUBTRACT, REVERSE_DIFFERENCE keeps opPath minus firstPath: with siblings A, B, C
        // before this merge, contents is C, B, A, so the result is A and B with C cut out.
        resultPath.op(firstPath, opPath, op);
    }

    @Override
    public void absorbSiblings(ListIterator<Content> iterator) {
        // Move the iterator back to this element.
        while (iterator.hasPrevious() && iterator.previous() != this) {

        }

        // The loop above left the cursor just before this element, so each previous call walks
        // further back, and the nearest sibling lands at index 0.
        while (iterator.hasPrevious()) {
            Content sibling = iterator.previous();
            if (sibling instanceof PathContent) {
                contents.add((PathContent) sibling);
                iterator.remove();
            }
        }
    }

    @Override
    public Path getPath() {
        // Cleared first, so a hidden merge returns an empty path.
        resultPath.reset();

        if (mergePaths.isHidden()) {
            return resultPath;
        }

        switch (mergePaths.getMode()) {
            case MERGE:
                mergeContents();
                break;
            case ADD:
                applyOp(Path.Op.UNION);
                break;
            case SUBTRACT:
                applyOp(Path.Op.REVERSE_DIFFERENCE);
                break;
            case INTERSECT:
                applyOp(Path.Op.INTERSECT);
                break;
            case EXCLUDE_INTERSECTIONS:
                applyOp(Path.Op.XOR);
                break;
        }
        return resultPath;
    }

    @Override
    public String getName() {
        return name;
    }
}
