/*
 * Maps media send-mode codes 0, 1, 2, 4 and 8 to enum constants and back, with
 * CALL_E_MEDIA_SENDMODE_INVALID as the fallback for unknown codes; toString returns the numeric
 * code, not the constant name.
 */
package common;

public enum MediaSendMode {
    CALL_E_MEDIA_SENDMODE_INACTIVE(0), /*< 不可发送，也不可接收 */
    CALL_E_MEDIA_SENDMODE_SENDONLY(1), /*< 可发送，但是不可接收 */
    CALL_E_MEDIA_SENDMODE_RECVONLY(2), /*< 可接收，但是不可发送 */
    CALL_E_MEDIA_SENDMODE_SENDRECV(4), /*< 可发送，也可接收 */
    CALL_E_MEDIA_SENDMODE_INVALID(8); /*< 无效的模式 */

    private int index;

    private MediaSendMode(int index) {
        this.index = index;
    }

    public static MediaSendMode getByIndex(int index) {
        if(CALL_E_MEDIA_SENDMODE_INACTIVE.getIndex() == index) {
            return CALL_E_MEDIA_SENDMODE_INACTIVE;
        } else if(CALL_E_MEDIA_SENDMODE_SENDONLY.getIndex() == index) {
            return CALL_E_MEDIA_SENDMODE_SENDONLY;
        } else if(CALL_E_MEDIA_SENDMODE_RECVONLY.getIndex() == index) {
            return CALL_E_MEDIA_SENDMODE_RECVONLY;
        } else if(CALL_E_MEDIA_SENDMODE_SENDRECV.getIndex() == index) {
            return CALL_E_MEDIA_SENDMODE_SENDRECV;
        }
        // Reached for code 8 and for any other value; for example, 3 does not match SENDRECV and
        // returns INVALID.
        return CALL_E_MEDIA_SENDMODE_INVALID;
    }

    public int getIndex() {
        return index;
    }

    @Override
    public String toString() {
        // Printing CALL_E_MEDIA_SENDMODE_SENDRECV gives "4".
        return String.valueOf(index);
    }
}
