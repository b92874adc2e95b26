/*
 * Holds one curve vertex with an incoming and an outgoing tangent point, and the RestrictTo
 * annotation limits it to its own library. The PointF fields are final but mutable, and the
 * setters change them in place. The three-argument constructor stores the given objects directly,
 * so anyone else holding those objects sees every change.
 */
package com.ixdario.fido.client.core;

import android.graphics.PointF;

import androidx.annotation.RestrictTo;

@RestrictTo({RestrictTo.Scope.LIBRARY})
public class CurveSegment {
    public final PointF inTangent;
    public final PointF outTangent;
    public final PointF vertex;

    public CurveSegment() {
        this.vertex = new PointF();
        this.inTangent = new PointF();
        this.outTangent = new PointF();
    }

    public CurveSegment(PointF vertex, PointF inTangent, PointF outTangent) {
        this.vertex = vertex;
        this.inTangent = inTangent;
        this.outTangent = outTangent;
    }

    public PointF getVertex() {
        return this.vertex;
    }

    public PointF getInTangent() {
        return this.inTangent;
    }

    public PointF getOutTangent() {
        return this.outTangent;
    }

    public void setVertex(float x, float y) {
        this.vertex.set(x, y);
    }

    public void setInTangent(float x, float y) {
        this.inTangent.set(x, y);
    }

    public void setOutTangent(float x, float y) {
        this.outTangent.set(x, y);
    }
}
