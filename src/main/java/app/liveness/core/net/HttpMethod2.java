package app.liveness.core.net;

/**
 * HTTP request methods; only POST, PUT, PATCH and DELETE send a body.
 */
public enum HttpMethod2 {
    GET, POST, PUT, PATCH, DELETE, HEAD;

    public boolean hasBody() {
        return this == POST || this == PUT || this == PATCH || this == DELETE;
    }
}
