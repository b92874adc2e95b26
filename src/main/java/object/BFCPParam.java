/*
 * Holds the BFCP transfer type, floor control and setup choice as three enum fields, each starting
 * at its BUT value until the three-argument constructor or a setter replaces it.
 */
package object;

import common.BFCPSetupType;
import common.FloorCtrl;
import common.TransferType;

public class BFCPParam extends BaseObject
{
    private TransferType transType = TransferType.BUT;
    private FloorCtrl floorCtrl = FloorCtrl.BUT;
    //网络策略值为UDP ,UI可以选择Active(副流协议为active，正常发起副流)
    //  Passive(正常接收副流)
    //网络策略值为TCP，UI可以选择Active(副流协议为active正常发起副流)
    //  Passive(正常接收副流)
    //网络策略值为UDP/TCP UI选择Active(副流协议为active正常发起副流)
    //  Passive(正常接收副流)
    //  ActPass(副流协议为actpass,正常交换副流)
    BFCPSetupType uiSetup = BFCPSetupType.BUT;

    public BFCPParam()
    {

    }

    /**
     * Arguments are stored as given; a null argument replaces the BUT default with null.
     */
    public BFCPParam(
            TransferType t,
            FloorCtrl f, BFCPSetupType s)
    {
        transType = t;
        floorCtrl = f;
        uiSetup = s;
    }

    public FloorCtrl getFloorCtrl()
    {
        return floorCtrl;
    }

    public TransferType getTransType()
    {
        return transType;
    }

    public BFCPSetupType getUiSetup()
    {
        return uiSetup;
    }

    public void setFloorCtrl(FloorCtrl floorCtrl)
    {
        this.floorCtrl = floorCtrl;
    }

    public void setTransType(TransferType transType)
    {
        this.transType = transType;
    }

    public void setUiSetup(BFCPSetupType uiSetup)
    {
        this.uiSetup = uiSetup;
    }


}
