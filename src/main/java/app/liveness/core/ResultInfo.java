/*
 * Serializable holder of a result code and a message.
 */
package app.liveness.core;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ResultInfo implements Serializable {

    public int code;
    public String message;

    public ResultInfo(int code, String message) {
        new ArrayList<>();
        this.code = code;
        this.message = message;
    }

    /**
     * The byte list is ignored and the code is always 0.
     */
    public ResultInfo(String message, List<byte[]> bytes) {
        this(0, message);
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
