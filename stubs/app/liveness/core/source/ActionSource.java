// Stand-in for the FOS face engine's action source (native engine, not served).
package app.liveness.core.source;

import app.liveness.core.face.FaceProcessor;

public abstract class ActionSource extends FaceProcessor {
    /** Loads the engine; answers JSON with "code" 0 when it is ready. */
    public abstract String init();
}
