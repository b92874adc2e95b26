/*
 * Maps conference topology codes 0 to 3 to enum constants and back; getByIndex falls back to
 * CALL_E_CONF_TOPOLOGY_BUTT, and toString yields the code, not the constant name.
 */
package common;

public enum ConfTopologyType {
    CALL_E_CONF_TOPOLOGY_UC(0), /*< 独立会议 */
    CALL_E_CONF_TOPOLOGY_SMC(1), /*< 级联会议 */
    CALL_E_CONF_TOPOLOGY_MEDIAX(2), /*< 独立桥带混合会议 */
    CALL_E_CONF_TOPOLOGY_BUTT(3); /*< 无效的网络类型 */

    private int index;

    private ConfTopologyType(int index) {
        this.index = index;
    }

    public static ConfTopologyType getByIndex(int index) {
        if(CALL_E_CONF_TOPOLOGY_UC.getIndex() == index) {
            return CALL_E_CONF_TOPOLOGY_UC;
        } else if(CALL_E_CONF_TOPOLOGY_SMC.getIndex() == index) {
            return CALL_E_CONF_TOPOLOGY_SMC;
        } else if(CALL_E_CONF_TOPOLOGY_MEDIAX.getIndex() == index) {
            return CALL_E_CONF_TOPOLOGY_MEDIAX;
        }
        // Any unmatched code ends here, such as 5 or -1; code 3 also lands here.
        return CALL_E_CONF_TOPOLOGY_BUTT;
    }

    public int getIndex() {
        return index;
    }

    @Override
    public String toString() {
        // Printing CALL_E_CONF_TOPOLOGY_SMC therefore gives "1".
        return String.valueOf(index);
    }
}
