/*
 * Wraps a sequence and replays it a fixed number of times, scaling its count to match.
 */
package com.ixdario.fido.client.core;

public class RepeatedSequence extends SequenceWrapper {
    public int repetitions;

    public RepeatedSequence(SequenceNode first, int repetitions) {
        super(first);
        // Zero is allowed: visit then does nothing and count returns 0. A negative count throws.
        if (repetitions >= 0) {
            this.repetitions = repetitions;
            return;
        }
        throw new IllegalArgumentException("Repetition count must be >= 0");
    }

    @Override
    public void visit(SequenceVisitor visitor) {
        // shouldStop is checked before each pass, so a stop request ends the passes that remain.
        for (int i = 0; i < this.repetitions && !visitor.shouldStop(); i++) {
            super.visit(visitor);
        }
    }

    @Override
    public int count() {
        // For example, 3 elements repeated 4 times count as 12.
        return super.count() * this.repetitions;
    }

    @Override
    public String toString() {
        return super.toString() + "(repeated)";
    }
}
