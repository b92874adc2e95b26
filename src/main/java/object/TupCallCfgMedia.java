/*
 * Collects the media settings for a call. Most are flags and integers stored as given, and a few
 * are built into small XML strings. All TupBool fields start at TupBool.TUP_BUT, the integer
 * fields at NOT_SET (-1), and the string and object fields start null. The validated setters use
 * checkInt, checkString or an inline non-negative test, and on failure they only log and keep the
 * previous value. The XML setters pass their checked arguments to a private builder that wraps
 * them in a <tupCall> element. toString prints part of the state.
 */
package object;

import common.Log;
import common.TupBool;

public class TupCallCfgMedia { 
	/**
	 * Declared ahead of the fields whose initializers read it, because a simple-name forward
	 * reference in an initializer would not compile. No method assigns it.
	 */
	private int NOT_SET = -1; 
	private TupBool mediaSrtpmki = TupBool.TUP_BUT;
	private int mediaSrtpMode = NOT_SET;
	private TupBool mediaMergeSrtpRtp = TupBool.TUP_BUT;
	private int mediaRtpPriority = NOT_SET;
	private String mediaCryptosuite;  
	private String mediaSdpOlineInfo;
	private int mediaMosTime = NOT_SET;
	private int mediaMosThreshold = NOT_SET;
	private TupBool mediaMosSendInfoSwitch = TupBool.TUP_BUT;
	private TupBool mediaSendonlyfree = TupBool.TUP_BUT;
	private TupBool mediaUsepackmode = TupBool.TUP_BUT;
	private TupBool mediaIframeMethod = TupBool.TUP_BUT;  
	private TupBool mediaFluidControl = TupBool.TUP_BUT; 
	private TupBool mediaDelPort0Line = TupBool.TUP_BUT;
	private VideoRenderInfo videoRenderInfo;
	private VideoScrnCapInfo videoScrnCapInfo;        
	private String mediaRecordfileInfo;       	 
	private int ct = NOT_SET;
	private TupBool enableBFCP = TupBool.TUP_BUT;
	
	/**
	 * These flags are reached through getLoosePortNego/getLooseIPNego and
	 * setLoosePortNego/setLooseIPNego, whose names drop the enable prefix.
	 */
	private TupBool enableLoosePortNego = TupBool.TUP_BUT;
	private TupBool enableLooseIPNego = TupBool.TUP_BUT;
	private TupBool enableChanUpdDynamic = TupBool.TUP_BUT;     //设置是否动态多通道
	private int mosNotifyType = NOT_SET;
	private int videoMTU = NOT_SET;
	/**
	 * enableNoStream is set through setVideoEnableNoStreamNotify and noStreamDuringTime through
	 * setVideoEnableNoStreamDuring; both setters store any int.
	 */
	private int enableNoStream = NOT_SET;
	private int noStreamDuringTime = NOT_SET;
	private String mediaBwCalcPolicy;
	private TupBool   enableRtpHdrExt = TupBool.TUP_BUT; // RTP包的扩展头状态使能
	private TupBool   enableSendECPkt = TupBool.TUP_BUT; // 发送EC包链路检测使能状态
	  
	
	/**
	 * Read and written through getSdpRTCPVsrEnable and setSdpRTCPVsrEnable.
	 */
	private TupBool   enableRtcpVsr = TupBool.TUP_BUT;
	private String  mediaSetQosInfo;
	private int linkType = NOT_SET;
	private TupBool supportECDirection = TupBool.TUP_BUT;
		
	
	
	
	/**
	 * Accepts -1 so a caller can reset a field to NOT_SET, and refuses only values below it. For
	 * example, setMediaMosTime(-1) stores -1, while setMediaMosTime(-2) logs and keeps the old
	 * value.
	 */
	private boolean checkInt(int value,String method) { 
     if(value < NOT_SET) {
    	 Log.d("huawei",method + " param is wrong");
    	 return false;
     }
     return true;
	}
	    
	/**
	 * Refuses only the empty string. Any other value passes, including null, because
	 * "".equals(null) is false.
	 */
	private boolean checkString(String value,String method) {
		if("".equals(value)) {
		  Log.d("huawei",method + " param is wrong");
		  return false;
		}
		return true;
	}
	
	/**
	 * Each child element is followed by CRLF and the arguments are concatenated as they are. For
	 * ("u", "1", "2"), the result starts "<tupCall><sdpOlineInfo><username>u</username>\r\n".
	 */
	private String getMediaSdpOlineInfoData(String userName,String sessionId,String sessionVersion){      
    return "<tupCall><sdpOlineInfo>" +
  		   "<username>"+ userName +"</username>\r\n" +
  		   "<sessionId>"+ sessionId +"</sessionId>\r\n" +
  		   "<sessionVersion>"+ sessionVersion +"</sessionVersion>\r\n" +
  		   "</sdpOlineInfo>\r\n</tupCall>";
   	}
   	 
	/**
	 * The numbers are written in plain decimal, in parameter order, each in its own element
	 * followed by CRLF.
	 */
	private String getmediaRecordfileInfoData(int captureIndex, int fileSize, int sampleFreq, int rate, String codecName) {     
		   return "<tupCall><recordFileInfo>" +
		  		   "<captureIndex>"+ captureIndex +"</captureIndex>\r\n" +
		  		   "<fileSize>"+ fileSize +"</fileSize>\r\n" +
		  		   "<sampleFreq>"+ sampleFreq +"</sampleFreq>\r\n" +
		  		   "<rate>"+ rate +"</rate>\r\n" +
		  		   "<codecName>"+ codecName +"</codecName>\r\n" +
		  		   "</recordFileInfo>\r\n</tupCall>";
	}
  	
	/**
	 * The element order follows the parameter order, not the order of the range checks in
	 * setMediaBwCalcPolicy.
	 */
	private String getmediaSetBwCalcPolicy(int isVideoBwIncludeAudio, int isVideoBwSubductAux, int isH264HpSameWithBp,int isVideoBwSubductAuxRecv) {
		return "<tupCall><bwCalcPolicy>" +
	  		   "<isVideoBwIncludeAudio>"+ isVideoBwIncludeAudio +"</isVideoBwIncludeAudio>\r\n" +
	  		   "<isVideoBwSubductAux>"+ isVideoBwSubductAux +"</isVideoBwSubductAux>\r\n" +
	  		   "<isH264HpSameWithBp>"+ isH264HpSameWithBp +"</isH264HpSameWithBp>\r\n" +
	  		   "<isVideoBwSubductAuxRecv>"+ isVideoBwSubductAuxRecv +"</isVideoBwSubductAuxRecv>\r\n" +
	  		   "</bwCalcPolicy>\r\n</tupCall>";
	}
  
 
	/**
	 * mosVal is a float and goes through Java's float-to-string conversion, so 4f appears as "4.0"
	 * and 3.5f as "3.5".
	 */
	private String getmediaSetQosInfoData(int notifyQos, int qosTime, float mosVal, int lostVal,int jitterVal,int delayVal) {     
	   return "<tupCall><setqosinfo>" +
	  		   "<notifyqos>"+ notifyQos +"</notifyqos>\r\n" +
	  		   "<qostime>"+ qosTime +"</qostime>\r\n" +
	  		   "<mosval>"+ mosVal +"</mosval>\r\n" +
	  		   "<lostval>"+ lostVal +"</lostval>\r\n" +
	  		   "<jitterval>"+ jitterVal +"</jitterval>\r\n" +
	  		   "<delayval>"+ delayVal +"</delayval>\r\n" +
	  		   "</setqosinfo>\r\n</tupCall>";
	}
  
	/**
	 * Any negative value refuses the call. Otherwise the four values are passed unchanged, so any
	 * non-negative number is accepted, not just 0 and 1.
	 */
	public void setMediaBwCalcPolicy(int isVideoBwIncludeAudio, int isVideoBwSubductAux, int isH264HpSameWithBp,int isVideoBwSubductAuxRecv) {
		if(isH264HpSameWithBp < 0 
		   || isVideoBwIncludeAudio < 0 
		   || isVideoBwSubductAux < 0 
		   || isVideoBwSubductAuxRecv < 0) {
			Log.d("huawei","setMediaBwCalcPolicy param is wrong");
			return;
		}		
	  mediaBwCalcPolicy = getmediaSetBwCalcPolicy(isVideoBwIncludeAudio,isVideoBwSubductAux,isH264HpSameWithBp,isVideoBwSubductAuxRecv);
	}	
	
	public void setMediaCryptosuite(String mediaCryptosuite) {
		if(checkString(mediaCryptosuite,"setMediaCryptosuite")) {
			this.mediaCryptosuite = mediaCryptosuite;
		}  
	} 
	
	public void setMediaMosThreshold(int mediaMosThreshold) {
		if(checkInt(mediaMosThreshold,"setMediaMosThreshold")) {
			this.mediaMosThreshold = mediaMosThreshold;
		}	
	}
   
	public void setMediaMosTime(int mediaMosTime) {
		if(checkInt(mediaMosTime,"setMediaMosTime")) {
			this.mediaMosTime = mediaMosTime;
		}
	}   
  
	/**
	 * Zero is valid for every number, so all zeros with codec name "x" is stored. A null or empty
	 * codec name refuses the call and leaves mediaRecordfileInfo unchanged.
	 */
	public void setMediaRecordfileInfo(int captureIndex, int fileSize, int sampleFreq, int rate, String codecName) {
		if(captureIndex < 0 
		   || fileSize < 0 
		   || sampleFreq < 0 
		   || rate < 0 
		   || codecName == null
		   || "".equals(codecName)) {
			Log.d("huawei","setMediaRecordfileInfo param is wrong");
			return;
		}
		mediaRecordfileInfo = getmediaRecordfileInfoData(captureIndex,fileSize,sampleFreq,rate,codecName);
	}
	
	public void setMediaRtpPriority(int mediaRtpPriority) {
		if(checkInt(mediaRtpPriority,"setMediaRtpPriority")) {
			this.mediaRtpPriority = mediaRtpPriority;
		}			
	} 
	
	/**
	 * All three parts must be non-null and non-empty. Unlike checkString, this test refuses null.
	 */
	public void setMediaSdpOlineInfo(String userName,String sessionId,String sessionVersion) {
		if(userName  == null
		   || "".equals(userName)
		   || sessionId == null 
		   || "".equals(sessionId)
		   || sessionVersion == null
		   || "".equals(sessionVersion)) {
			Log.d("huawei","setMediaSdpOlineInfo param is wrong");
			return;
		}
		mediaSdpOlineInfo = getMediaSdpOlineInfoData(userName,sessionId,sessionVersion);
	}

	/**
	 * mosVal is checked like the integers: 0.0 passes, and any negative value refuses the whole
	 * call and leaves mediaSetQosInfo unchanged.
	 */
	public void setMediaSetQosInfo(int notifyQos, int qosTime, float mosVal, int lostVal,int jitterVal,int delayVal) {
		if(notifyQos < 0 
		   || qosTime < 0 
		   || mosVal < 0 
		   || lostVal < 0 
		   || jitterVal < 0
		   || delayVal < 0) {
			Log.d("huawei","setMediaSetQosInfo param is wrong");
			return;
		}		
		mediaSetQosInfo = getmediaSetQosInfoData(notifyQos,qosTime,mosVal,lostVal,jitterVal,delayVal);
	}
   
	/**
	 * Same rule as the other checkInt setters: -1 resets the field and anything lower is refused.
	 */
	public void setMediaSrtpMode(int mediaSrtpMode) {
		if(checkInt(mediaSrtpMode,"setMediaSrtpMode")) {
			this.mediaSrtpMode = mediaSrtpMode;
		}			
	}	
	
	public void setMosNotifyType(int mosNotifyType) {
		if(checkInt(mosNotifyType,"setMosNotifyType")) {
			this.mosNotifyType = mosNotifyType;
		}				
	} 
		
	public int getCt() {
		return ct;
	} 

	public TupBool getEnableBFCP() {
		return enableBFCP;
	} 

	public int getLinkType() {
		return linkType;
	}

	public TupBool getLooseIPNego() {
		return enableLooseIPNego;
	}
   
	public TupBool getLoosePortNego() {
		return enableLoosePortNego;
	}
  
	public String getMediaBwCalcPolicy() { 
		return mediaBwCalcPolicy;
	}
     
	public TupBool getMediaChanUpdDynamic() {
		return enableChanUpdDynamic;
	}   
	 
	public String getMediaCryptosuite() {
		return mediaCryptosuite;
	} 
	 
	public  TupBool getMediaDelPort0Line() {
		return mediaDelPort0Line;
	}    
	
	public TupBool getMediaFluidControl() {
	    return mediaFluidControl;
	}
	    
	public TupBool getMediaIframeMethod() {
		return mediaIframeMethod;
	} 

	public TupBool getMediaMergeSrtpRtp() {
	  return mediaMergeSrtpRtp;
	}    
	
	public TupBool getMediaMosSendInfoSwitch() {
	   return mediaMosSendInfoSwitch;
	} 
	
	public int getMediaMosThreshold() {
		return mediaMosThreshold;
	}
  
	public int getMediaMosTime() { 
	   return mediaMosTime;
	}
	
	public String getMediaRecordfileInfo() {
	   return mediaRecordfileInfo;
	}
	
	public int getMediaRtpPriority() {
	   return mediaRtpPriority;
	}
	  
	public String getMediaSdpOlineInfo() {
		return mediaSdpOlineInfo;
	}

	public TupBool getMediaSendonlyfree() {
	    return mediaSendonlyfree;
	}
	
	public String getMediaSetQosInfo() {
	   return mediaSetQosInfo;
	}
	
	public int getMediaSrtpMode() {
	   return mediaSrtpMode;
	}
	 
	public TupBool getMediaSrtpmki() {
		return mediaSrtpmki;
	}
  
	public TupBool getMediaUsepackmode() {
		return mediaUsepackmode;
	}   
	
	public int getMosNotifyType() {
	   return mosNotifyType;
	}

	public TupBool getRtpHdrExt() {
	  return enableRtpHdrExt;
	}
    

	public TupBool getSdpRTCPVsrEnable() {
	  return enableRtcpVsr;  
	}

	public TupBool getSendECPktInRtpEnable() {
	  return enableSendECPkt;
	}
     
	public TupBool getSupportECDirection() {
		return supportECDirection;
	}

	public int getVideoEnableNoStreamDuring() {
	  return noStreamDuringTime;
	}     
	
	public int getVideoEnableNoStreamNotify() {
	  return enableNoStream;   
	}  
    
   public int getVideoMTU() {
     return videoMTU;
   }  
    
   public VideoRenderInfo getVideoRenderInfo() {
     return videoRenderInfo;
   
	  
   }
 
   public VideoScrnCapInfo getVideoScrnCapInfo() {
     return videoScrnCapInfo;   
	}
	

	/**
	 * From here on, the setters store their argument with no check. Integers below -1 and null
	 * flags are accepted, unlike in the checkInt setters above.
	 */
	public void setCt(int ct) {
      this.ct = ct;      
	}
   
	public void setEnableBFCP(TupBool enableBFCP) {
	  this.enableBFCP = enableBFCP;    
	} 
      
	public void setLinkType(int linkType) {
	  this.linkType = linkType;      
	} 

	public void setLooseIPNego(TupBool enableLooseIPNego) {
	  this.enableLooseIPNego = enableLooseIPNego;
	}
    
	public void setLoosePortNego(TupBool enableLoosePortNego) {
	  this.enableLoosePortNego = enableLoosePortNego;
	}
	      
	public void setMediaChanUpdDynamic(TupBool enableChanUpdDynamic) {
	  this.enableChanUpdDynamic = enableChanUpdDynamic;
	}     
	    
	public void setMediaDelPort0Line(TupBool mediaDelPort0Line) {
	  this.mediaDelPort0Line = mediaDelPort0Line;
	}            
	      
	public void setMediaFluidControl(TupBool mediaFluidControl) {
	  this.mediaFluidControl = mediaFluidControl;
	}
	    
	public void setMediaIframeMethod(TupBool mediaIframeMethod) {
	  this.mediaIframeMethod = mediaIframeMethod;
	}    
	     
	public void setMediaMergeSrtpRtp(TupBool mediaMergeSrtpRtp) {
	  this.mediaMergeSrtpRtp = mediaMergeSrtpRtp;
	} 
     
	public void setMediaMosSendInfoSwitch(TupBool mediaMosSendInfoSwitch) {
	  this.mediaMosSendInfoSwitch = mediaMosSendInfoSwitch;
	}    
	   
	public void setMediaSendonlyfree(TupBool mediaSendonlyfree) {
	  this.mediaSendonlyfree = mediaSendonlyfree;
	}
	 
	public void setMediaSrtpmki(TupBool mediaSrtpmki) {
	  this.mediaSrtpmki = mediaSrtpmki;
	}
    
	public void setMediaUsepackmode(TupBool mediaUsepackmode) {
	  this.mediaUsepackmode = mediaUsepackmode;
	} 
	    
	public void setRtpHdrExt(TupBool enableRtpHdrExt) {
	  this.enableRtpHdrExt = enableRtpHdrExt;
	}     
	    
	public void setSdpRTCPVsrEnable(TupBool enableRtcpVsr) {
	  this.enableRtcpVsr = enableRtcpVsr;
	}    

	public void setSendECPktInRtpEnable(TupBool enableSendECPkt) {
	  this.enableSendECPkt = enableSendECPkt;
	}     
		  
	public void setSupportECDirection(TupBool supportECDirection) {
		this.supportECDirection = supportECDirection;
	}


	public void setVideoEnableNoStreamDuring(int noStreamDuringTime) {
	  this.noStreamDuringTime = noStreamDuringTime;  
	} 
		
	public void setVideoEnableNoStreamNotify(int enableNoStream) {
	  this.enableNoStream = enableNoStream;  
	} 
	  
	public void setVideoMTU(int videoMTU) {
	  this.videoMTU = videoMTU;
	}   
	
	public void setVideoRenderInfo(VideoRenderInfo videoRenderInfo) {
	  this.videoRenderInfo = videoRenderInfo;      
	} 
	
	public void setVideoScrnCapInfo(VideoScrnCapInfo videoScrnCapInfo) {
	  this.videoScrnCapInfo = videoScrnCapInfo;   
	}

	/**
	 * Only part of the state is printed. The link, BFCP, loose-negotiation, QoS, bandwidth, render
	 * and screen-capture fields are left out.
	 */
	@Override
	public String toString() {
		return "TupCallCfgMedia [NOT_SET=" + this.NOT_SET + ", mediaSrtpmki=" + this.mediaSrtpmki + ", mediaSrtpMode="
				+ this.mediaSrtpMode + ", mediaMergeSrtpRtp=" + this.mediaMergeSrtpRtp + ", mediaRtpPriority="
				+ this.mediaRtpPriority + ", mediaCryptosuite=" + this.mediaCryptosuite + ", mediaSdpOlineInfo="
				+ this.mediaSdpOlineInfo + ", mediaMosTime=" + this.mediaMosTime + ", mediaMosThreshold="
				+ this.mediaMosThreshold + ", mediaMosSendInfoSwitch=" + this.mediaMosSendInfoSwitch
				+ ", mediaSendonlyfree=" + this.mediaSendonlyfree + ", mediaUsepackmode=" + this.mediaUsepackmode
				+ ", mediaRecordfileInfo=" + this.mediaRecordfileInfo + ", videoMTU" + this.videoMTU + "]";
	}
	  
	
	
	
}
