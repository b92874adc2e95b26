/*
 * Gives the callbacks of TupCallNotify bodies that take no action, so a listener can extend this
 * class and override only the events it handles, while the rest are dropped. The callbacks cover
 * licensing, registration, conference, call lifecycle, quality statistics, media data-channel and
 * account events. Each receives the notifying object or result codes and returns nothing. No
 * fields are kept, so an instance holds nothing between calls, and the order in which the caller
 * invokes the methods does not matter here.
 */
package common;

import java.util.List;

import object.Conf;
import object.DecodeSuccessInfo;
import object.KickOutInfo;
import object.NetAddress;
import object.OnLineState;
import object.TupAudioQuality;
import object.TupAudioStatistic;
import object.TupCallLocalQos;
import object.TupCallQos;
import object.TupConferenceInfo;
import object.TupMsgWaitInfo;
import object.TupRegisterResult;
import object.TupServiceRightCfg;
import object.TupUnSupportConvene;
import object.TupVideoQuality;
import object.TupVideoStatistic;

import tupsdk.LinkData;
import tupsdk.TupCall;

/**
 * call 回调类，所有回调默认为空实现
 */
public class TupCallBackBaseNotify implements TupCallNotify {
	
	 /**
	    * term企业用户导入许可证
	    *
	    * @param result 导入结果
	    */
	 @Override
	 public void onApplyLicenseResult(int result){};
	
	 /**
	    * 获取许可证类别
	    *
	    * @param result 获取结果
	    * @param licenseType 许可证类别
	    */
	 @Override
	 public void onGetLicenseTypeResult(int result, int licenseType){};
	 
	 /**
	 * 刷新License失败
	 */
	@Override
	public void onRefreshLicenseFailed()
	{
		
	}
	
	 /**
	    * 注册结果回调接口
	    *
	    * @param result 注册结果
	    */
	@Override
	public void onRegisterResult(TupRegisterResult result)
	{
		
	}
	
	 /**
	    * 退证结果回调
	    *
	    * @param result 退证结果
	    */
	 @Override
	 public void onReleaseLicenseResult(int result){};
	 
	 /**
	 * 通知用户设备已经被平台踢出登录
	 */
	@Override
	public void onNotifyLogOut()
	{
		
	}
	 
	 /**
	    * 会议ID通知
      *
	    * @param conferenceId 会议Id
	    */
	 @Override
	 public void onConferenceIdNotify(int result,String conferenceId){};
	 
	 /**
	    * 在线状态结果回调
	    *
	    * @param result 返回结果
	    */
	 @Override
	 public void onOnLineStateResult(int result,int groupNum){};
	
	/**
	 * 设置IPT业务成功
	 */
	@Override
	public void onSetIptServiceSuc(int statusCode){}
	
	/**
	 * 设置IPT业务失败
	 */
	@Override
	public void onSetIptServiceFal(int statusCode){}
	
	/**
	 * 订阅语音留言成功
	 */
	@Override
	public void onVoicemailSubSuc(){}
	/**
	 * 订阅语音留言失败
	 */
	@Override
	public void onVoicemailSubFal(){ }

	
	/**
	 * Receives the message-waiting entries as a list; they are ignored here, so a subclass
	 * overrides this method to use them.
	 */
	@Override
	public void onSipaccountWmi(List<TupMsgWaitInfo> msginfoList){ };
	
	/** 密码修改结果通知回调接口
	 *
	 * @param operRslt 操作结果
	 */
	@Override
	public void onPasswordChangedResult(int operRslt){};

	        
        

	/**
	 * 终端设备状态通知
	 * 
	 * @param deviceStatus 设备状态
	 */
	@Override
	public void onDeviceStatusNotify(DeviceStatus deviceStatus){}
	
	/**
	 * 会场解码成功回调接口
	 * 
	 * @param decodeSuccessInfo 解码成功的回调信息
	 */
    @Override
    public void onDecodeSuccess(DecodeSuccessInfo decodeSuccessInfo){};
    
    
    /**
	 * 会场通知
	 * 
	 * @param notifyType 通知类型
	 * @param conf 会议信息
	 */
     @Override
     public void onConfNotify(int notifyType, Conf conf)
    {
    	new StringBuilder().append("onConfNotify:").append(notifyType);
    }

	
	 /**
      * 订阅会议结果通知
      */
	 @Override
	 public void onSubConferenceResultNotify(int result){}
	

	// 通话回调
	
	 @Override
	 public void onCallComing(TupCall call) {

	 }
	
	 /**
	  * Video quality here and audio quality in the next method are both dropped unless overridden.
	  */
	 @Override
	 public void onVideoQuality(TupVideoQuality videoQuality) {

	 }
	
	 @Override
	 public void onNetQualityChange(TupAudioQuality videoQuality) {

	 }
	
	 /**
	  * Address changes are ignored by default; a subclass must override this method to react to
	  * them.
	  */
	 @Override
	 public void onNotifyNetAddress(NetAddress addr) {

	 }
	
	 /**
	  * Both ints arrive as given; this default neither checks nor stores them.
	  */
	 @Override
	 public void onOnSRTPStateChange(int b, int resultCode) {
	
	 }
	
	 @Override
	 public void onMobileRouteChange(TupCall call) {
	
	 }
	
	 /**
	  * Call lifecycle callbacks from here on each receive the TupCall concerned and do nothing by
	  * default.
	  */
	 @Override
	 public void onCallRingBack(TupCall call) {
	
	 }
	
	 @Override
	 public void onCallConnected(TupCall call) {
	
	 }
	
	 @Override
	 public void onCallEnded(TupCall call) {
	
	 }
	
	 @Override
	 public void onCallAddVideo(TupCall call) {
	
	 }
	
	 @Override
	 public void onCallDelVideo(TupCall call) {
	
	 }
	
	 /**
	  * Hold, unhold and transfer outcomes come through separate success and failure methods, so a
	  * subclass must override both methods of a pair to see every result.
	  */
	 @Override
	 public void onCallHoldSuccess(TupCall call) {
	
	 }
	
	 @Override
	 public void onCallHoldFailed(TupCall call) {
	
	 }
	
	 @Override
	 public void onCallUnHoldSuccess(TupCall call) {
	
	 }
	
	 @Override
	 public void onCallUnHoldFailed(TupCall call) {
	
	 }
	
	 @Override
	 public void onCallBldTransferSuccess(TupCall call) {
	
	 }
	
	 @Override
	 public void onCallBldTransferFailed(TupCall call) {
	
	 }
	
	 @Override
	 public void onCallAtdTransferSuccess(TupCall call) {
	
	 }
	
	 @Override
	 public void onCallAtdTransferFailed(TupCall call) {

	 }
	
	 /**
	  * Empty like the other call callbacks; no state is kept here for it to release.
	  */
	 @Override
	 public void onCallDestroy(TupCall call) {
	
	 }
	
	 @Override
	 public void onCallViedoResult(TupCall call) {
	
	 }
	
	 @Override
	 public void onCallUpateRemoteinfo(TupCall call) {
	
	 }
	
	 /**
	  * Receives an error text with its code; both are discarded in this default.
	  */
	 @Override
	 public void onCallHMEInterfaceErrorInfo(String errorInfo, int errorCode) {
	
	 }
	
	 /**
	  * Remote and local QoS reports arrive through separate methods, and both are no-ops here.
	  */
	 @Override
	 public void onNotifyQosinfo(TupCallQos callQos) {
	
	 }
	
	 @Override
	 public void onNotifyLocalQosinfo(TupCallLocalQos callLocalQos) {
	
	 }
	 
     /**
      * The statistics callbacks that follow are empty; override the ones whose figures are needed.
      */
     @Override
	public void onStatisticNetinfo(TupAudioStatistic netinfo) {
		
	}
	
	 @Override
	public void onStatisticMos(int type, int mos) {
		
	}
	
	 @Override
	public void onVideoStatisticNetinfo(TupVideoStatistic netinfo) {
		
	}
	
	 @Override
	 public void onConferenceInfo(TupConferenceInfo conf) {
	
	 }

    /**
     * The two ints arrive unchanged; this default does not interpret them.
     */
    @Override
	public void onVideoTmmbrSwitch(int type, int state) {
		
	}

	/**
	 * Gets a dialog id and three strings; nothing is done with them here.
	 */
	@Override
	public void onCallDialoginfo(int id, String extpara, String caller, String calling){};
	
	@Override
	public void onLineStateNotify(OnLineState onlineStatus){};
	
	/**
	 * Frame-size changes for video and for data are reported separately, and both are ignored by
	 * default.
	 */
	@Override
	public void onVideoFramesizeChange(TupCall call) {
		
	}

	@Override
	public void onDataFramesizeChange(TupCall call) {
		
	}
	
	@Override
	public void onSessionModified(TupCall call){};

	/**
	 * No-op default for howling reports, which carry a flag and a level.
	 */
	@Override
	public void onAudioHowlStatus(int bHowl, int level){};
	
	/**
	 * 媒体网络连续没有接收数据包
	 * 
	 * @param mediaType:
	 *            媒体流类型
	 * @param ms:
	 *            连续无数据包的时间，单位为毫秒
	 */
	@Override
	public void onNoStream(int mediaType, int ms)
	{}
	
    /**
     * The data-channel callbacks that follow take a type code, plus a port for ready and a reason
     * for start errors; all of them are empty.
     */
    @Override
    public void onDataReceiving(int type)
    {}
    
    @Override
    public void onDataSending(int type)
    {}
    
    @Override
    public void onDataReady(int type, int bindPort)
    {}
    
    @Override
    public void onDataStopped(int type)
    {}
    
    @Override
    public void onDataStartErr(int type, int reason)
    {}
    
    /**
     * Empty, so a call in progress is not acted on unless this method is overridden.
     */
    @Override
    public void onCallGoing(TupCall call)
    {}
    
    /**
     * 支持BFCP协议,回调终端是否支持ido、over BFCP
     */
    @Override
    public void onIdoOverBFCPSupport(int result, int bFCPProtocol){}
    
   
    /**
     * Codec, view refresh, RTP creation and start-result notices for a call are each ignored by
     * default.
     */
    @Override
    public void onSessionCodec(TupCall call)
    {}
    
    @Override
    public void onCallRefreshView(TupCall call)
    {}
    
    @Override
    public void onCallRTPCreated(TupCall call)
    {}
    
    @Override
    public void onCallStartResult(TupCall call)
    {}
    
    /**
     * Receives details of an unsupported convene request; they are dropped here.
     */
    @Override
    public void onUnSupportConvene(TupUnSupportConvene unSupportConvene){}
    
    /**
     * BFCP重新初始化通知
     */
    @Override
    public void onBFCPReinited(int result){};
    
    /**
     * The remaining callbacks also have empty bodies; each receives its data and returns without
     * effect.
     */
    @Override
    public void onCallBldTransferRecvSucRsp(TupCall call){};
    
    @Override
    public void onCtdInfo(TupCall call){};
    
    @Override
    public void onAudioEndFile(int callID){};
    
    @Override
    public void onVideoOperation(TupCall call){};
    
    @Override
    public void onAudioResetRoute(int CallID, int type){};
    
    /**
     * Receives a LinkData object; this default neither logs nor forwards it.
     */
    @Override
    public void onDebugSend(LinkData linkData){};
    
    @Override
    public void onReferNotify(int result){};
    
    @Override
    public void onAuditDir(int result, int mediaDirection){};
	
	/**
	 * Reports an authorisation result and an AuthType; left empty here.
	 */
	@Override
	public void onAuthorizeTypeNotify(int result, AuthType type){};
	
	@Override
	public void onBeTransferToPresenceConf(TupCall call){};

	/**
	 * Because the body is empty, an empty or null forward list causes no error here.
	 */
	@Override
	public void onImsForwardResult(List<String> forwardInfoList){};

	/**
	 * 被踢下线通知
	 * 
	 *@param kickOutInfo 被踢下线信息
	 */
	@Override
	public void onBeKickedOut(KickOutInfo kickOutInfo){};
	
	/**
	 * 服务权限配置下发
	 * @see TupServiceRightCfg
	 */
	@Override
	public void onServiceRightCfg(List<TupServiceRightCfg> list){};
}
