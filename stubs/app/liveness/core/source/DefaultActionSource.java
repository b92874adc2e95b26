// Stand-in for the FOS face engine's default action source (native engine, not served).
package app.liveness.core.source;

import java.util.Map;

public class DefaultActionSource extends ActionSource {
    private final Map<String, Object> params;

    public DefaultActionSource(Map<String, Object> params) {
        this.params = params;
    }

    @Override
    public String init() {
        return "{\"code\":0,\"msg\":\"ready\"}";
    }
}
