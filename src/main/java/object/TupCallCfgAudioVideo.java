/*
 * Collects audio and video call settings before they are read back through getters. Int settings
 * start at -1 and TupBool settings at TupBool.TUP_BUT. String settings start null. Most single int
 * and string setters go through TupParser.checkInt or checkString and leave the field unchanged
 * when the check fails. Multi-value setters log and return if any argument is negative; otherwise
 * they build a string, either through TupParser helpers or through local StringBuilder code that
 * wraps XML in a tupCall root. Object-valued settings and a few ints are stored without any check.
 */
package object;

import common.Log;
import common.TupBool;
import common.VideoWndType;

import tupsdk.TupParser;

/**
*TupCallCfgAudioVideo类存储xml配置的数据
*/      
public class TupCallCfgAudioVideo {
	//用-1来标识没有设置
    private int NOT_SET = -1;

    //audio
    private String audioCodec;//编解码列表的顺序
    /**
     * A getter returning -1 for any of these ints means no accepted value has been stored yet. A
     * value rejected by its setter leaves -1 in place.
     */
    private int audioAnr=-1;//是否开启anr技术
    private int audioAec=-1;//是否开启AEC技术
    private int audioAgc=-1;//是否开启agc技术(自动增加麦克风声量)
    private int audioDtmfMode=-1;//dtmf编码方式
    private int audioDtmfPt=-1;//dtmf 时间重传pt值
    private int audioIlbcmode=-1;//ilbc模式
    private int audioPackettime=-1;//audio package time 公用属性
    private int audioNetatelevel=-1;//speex奇异包相关网络质量优化参数
    /**
     * TupBool settings hold TupBool.TUP_BUT until their setter supplies another value.
     */
    private TupBool audioVadflag=TupBool.TUP_BUT;//是否开启VAD音频静音控制
    private int audioClockrate=-1;//audio的采样率
    private int audioChannels=-1;// 1:只有左声道 2:有立体声
    private int audioBits=-1; //音频的精度
    private String audioPortRange; //配置原始的音频端口范围
    private int audioCloseWait=-1;//通话挂断后音频延时关闭等待时长

    //video
    private String videoLevel;// video qoslevel 设置qos优化等级相关
    private String videoDefaultImage;//本地视频是否使用默认图片
    private TupBool videoArq=TupBool.TUP_BUT;//是否开启arq技术
    private int videoTactic=-1;//视频质量调整策略
    private String videoCodec;//编码列表
    private TupBool videoErrorcorrecting=TupBool.TUP_BUT;//是否开启视频纠错功能
    private String videoFramesize;//视频帧大小配置
    private String videoDatarate;//video的参数配置  码率相关
    private HdacceleRate videoHdaccelerate;//video的 硬件编解码
    private String videoFramerate;//帧相关
    private int videoCoderQuality=-1;//video当前场景
    private int videoKeyframeinterval=-1;//关键帧间隔；
    private String videoArs;//和设备性能指征相关
    private TupBool videoEnableCrop=TupBool.TUP_BUT;//是否开启视频裁剪
    private int videoCaptureRotation=-1;//相机采集顺时针旋转的角度
    private String videoPortRange;//配置原始的视频端口范围
    private String videoDisplayRotation;//视频显示顺时针旋转的角度
    private int dscpAudio=-1;//配置音频的dscp优先级
    private int dscpVideo=-1;//配置视频的dscp优先级
    private int forceIdrInfo=-1; // 通话全过程中是否主动发送FIR/PLI主动请求IDR帧
    /**
     * These table and parameter objects start null and are stored by reference through their
     * setters, with no validation.
     */
    private VideoParamTable videoParamTable;
    private VideoAdjTable videoAdjTable;
    private H264QualityLevelTable H264QualityLevelTable;
    private int videoNetLossRate=-1;//web侧设置的网络丢包率
    private AudioBandLimit audioBandLimit;
    private AudioRfc2198 audioRFC2198;
    private TupBool lowBandWidthAbility=TupBool.TUP_BUT;//低带宽使能开关
    private TupBool captureRotateCtrlMode=TupBool.TUP_BUT;//相机采集方向是否支持更改，
    private TupBool videoClarityFluencyEnable=TupBool.TUP_BUT;//设置清晰流畅优先
    private TupBool bVideoBitrateLimited=TupBool.TUP_BUT;//设置cps的视频码率限制
    private int previewType=-1;// 设置是全屏还是3:4 的视频预览
    /**
     * Fields ending in Str hold text derived from a parameter object or from a local XML builder,
     * and stay null until that setter succeeds.
     */
    private String audioNetATEParamsStr=null;
    private String jitBufParamsStr=null;
    private TupBool  mediaRedPTSwitch=TupBool.TUP_BUT;
    private int iAudioOpenSLESMode=-1;
    private TupBool videoForceSingleH264Pt=TupBool.TUP_BUT; 
    private int videoResolutionAdjNum=-1;
    private TupBool videoHarq=TupBool.TUP_BUT;
    private TupBool dataHarq=TupBool.TUP_BUT;
    private String audiopktRedNumInStgStr=null;
    private String tmmbrThreshold=null;
        
    
    /**
     * Does nothing itself; every default comes from the field initializers above.
     */
    public TupCallCfgAudioVideo()
    {
        
    }
    
    /**
     * Wraps the rotation and window type in a DisplayRotation element inside tupCall. For rotation
     * 90 and window type text W the result is
     * "<tupCall><DisplayRotation><videoDisplayRotation>90</videoDisplayRotation>\r\n<wndType>W</wndType>\r\n</DisplayRotation>\r\n</tupCall>".
     */
    private String getDisplayRotation(int videoDisplayRotation, String wndType)
    {
        StringBuilder xmlbuilder = new StringBuilder();
        xmlbuilder.append("<tupCall>");        
        xmlbuilder.append("<DisplayRotation>");
        xmlbuilder.append("<videoDisplayRotation>").append(videoDisplayRotation).append("</videoDisplayRotation>\r\n");
        xmlbuilder.append("<wndType>").append(wndType).append("</wndType>\r\n");
        xmlbuilder.append("</DisplayRotation>\r\n");
        xmlbuilder.append("</tupCall>");
        return xmlbuilder.toString();
    }
  
	/**
	 * Stores the value only when TupParser.checkInt accepts it, with the method name passed as the
	 * second argument. On rejection the field keeps its previous value, initially -1. The int
	 * setters that follow use the same pattern.
	 */
	public void setAudioAec(int audioAec)
    {
    	if(TupParser.checkInt(audioAec, "setAudioAec"))
        {            
    		this.audioAec =audioAec;
        }
    }
    
    public void setAudioAgc(int audioAgc)
    {
    	if(TupParser.checkInt(audioAgc, "setAudioAgc"))
        {      
    		this.audioAgc = audioAgc;
        }
    }
    
    public void setAudioAnr(int audioAnr)
    {
        if(TupParser.checkInt(audioAnr, "setAudioAnr"))
        {      
            this.audioAnr =audioAnr;
        }
    }
    
    public void setAudioBits(int audioBits)
    {
        if(TupParser.checkInt(audioBits, "setAudioBits"))
        {            
        	this.audioBits =audioBits;
        }
    }
    
    public void setAudioChannels(int audioChannels)
    {
        if(TupParser.checkInt(audioChannels, "setAudioChannels"))
        {            
        	this.audioChannels =audioChannels;
        }
    }
    
    public void setAudioClockrate(int audioClockrate)
    {
        if(TupParser.checkInt(audioClockrate, "setAudioClockrate"))
        {            
        	this.audioClockrate =audioClockrate;
        }
    }
    
    public void setAudioCloseWait(int audioCloseWait)
    {
    	if(TupParser.checkInt(audioCloseWait, "setAudioCloseWait"))
        {            
    		this.audioCloseWait =audioCloseWait;
        }
    }
    
    /**
     * String counterpart of the checkInt pattern: the value is stored only when
     * TupParser.checkString accepts it; otherwise the earlier string, possibly null, remains.
     */
    public void setAudioCodec(String audioCodec)
    {
    	if(TupParser.checkString(audioCodec,"setAudioCodec"))
        {            
    		this.audioCodec =audioCodec;
        }
 
    }
    
    public void setAudioDtmfMode(int audioDtmfMode)
    {
        if(TupParser.checkInt(audioDtmfMode, "setAudioDtmfMode"))
        {            
        	 this.audioDtmfMode=audioDtmfMode;
        }
    }
    
    public void setAudioDtmfPt(int audioDtmfPt)
    {
        if(TupParser.checkInt(audioDtmfPt, "setAudioDtmfPt"))
        {      
        	this.audioDtmfPt =audioDtmfPt;
        }
    }
    
    public void setAudioIlbcmode(int audioIlbcmode)
    {
        if(TupParser.checkInt(audioIlbcmode, "setAudioIlbcmode"))
        {      
        	this.audioIlbcmode =audioIlbcmode;
        }
    }
    
    /**
     * A null argument is logged and ignored. Otherwise only the object's toString text is kept, so
     * later changes to the object do not alter the stored setting, and the getter returns that
     * text rather than the object.
     */
    public void setAudioNetATEParams(AudioNetATEParams netATEParams)
    {
    	if(netATEParams==null)
    	{
    		Log.d("huawei", "setAudioNetATEParams param is null");
    		return;
    	}
    	
    	this.audioNetATEParamsStr=netATEParams.toString();
    }
    
    public void setAudioPackettime(int audioPackettime)
    {
        if(TupParser.checkInt(audioPackettime, "setAudioPackettime"))
        {           
        	this.audioPackettime =audioPackettime;
        }
    }
    
    /**
     * Same handling as setAudioNetATEParams: null is logged and skipped, and otherwise the
     * object's toString text replaces audiopktRedNumInStgStr.
     */
    public void setAudioPktNumInStg(AudioPktNumInStgParam stAudioPktNumInStgParam)
    {
    	if(stAudioPktNumInStgParam==null)
    	{
    		Log.d("huawei","setAudioPktNumInStg param is null");
    		return;
    	}
    	this.audiopktRedNumInStgStr=stAudioPktNumInStgParam.toString();
    }
    
    /**
     * Only negativity is tested; zero and any ordering of the two ports pass. The pair is then
     * turned into the stored range string by TupParser.getPortRangeData.
     */
    public void setAudioPortRange(int startPort, int endPort)
    {
        if (startPort < 0 || endPort < 0)
        {
            Log.d("huawei","setAudioPortRange param is wrong");
    		return;
        }
        
        this.audioPortRange = TupParser.getPortRangeData(startPort, endPort); 
    }
    
    public void setDscpAudio(int dscpAudio)
    {
        if(TupParser.checkInt(dscpAudio, "setDscpAudio"))
        {
            this.dscpAudio =dscpAudio;
        }

    }

    public void setDscpVideo(int dscpVideo)
    {
        if(TupParser.checkInt(dscpVideo, "setDscpVideo"))
        {
           
            this.dscpVideo =dscpVideo;
        }
    }
    
    /**
     * All three values must be non-negative, and zero is allowed. For 20, 200 and 60 the stored
     * text is
     * "<tupCall><AudioJitBuf><uiMinJitterBuf>20</uiMinJitterBuf>\r\n<uiMaxJitterBuf>200</uiMaxJitterBuf>\r\n<uiPeakJitterInter>60</uiPeakJitterInter>\r\n</AudioJitBuf>\r\n</tupCall>".
     */
    public void setJitBufParams(int uiMinJitterBuf,int uiMaxJitterBuf,int uiPeakJitterInter)
    {
    	if(uiMinJitterBuf < 0 || uiMaxJitterBuf < 0 || uiPeakJitterInter < 0)
    	{
    		Log.d("huawei","setJitBufParams is wrong");
    		return;
    	}
    	
    	StringBuilder xmlbuilder = new StringBuilder();
        xmlbuilder.append("<tupCall>");
        xmlbuilder.append("<AudioJitBuf>");
        xmlbuilder.append("<uiMinJitterBuf>").append(uiMinJitterBuf).append("</uiMinJitterBuf>\r\n");
        xmlbuilder.append("<uiMaxJitterBuf>").append(uiMaxJitterBuf).append("</uiMaxJitterBuf>\r\n");
        xmlbuilder.append("<uiPeakJitterInter>").append(uiPeakJitterInter).append("</uiPeakJitterInter>\r\n");
        xmlbuilder.append("</AudioJitBuf>\r\n");
        xmlbuilder.append("</tupCall>");
        this.jitBufParamsStr=xmlbuilder.toString(); 
    }
    
    /**
     * Works like setJitBufParams but with a VideoTmmbrThreshold element. One negative argument is
     * enough to log and return, leaving any earlier tmmbrThreshold unchanged.
     */
    public void setTmmbrThreshold(int DataTmmbrLimit,int MinVideoTmmbrBandwidth,int MinDataTmmbrBandwidth)
    {
    	if(DataTmmbrLimit < 0 || MinVideoTmmbrBandwidth < 0 || MinDataTmmbrBandwidth < 0)
    	{
    		Log.d("huawei","setTmmbrThreshold is wrong");
    		return;
    	}
    	StringBuilder xmlbuilder = new StringBuilder();
        xmlbuilder.append("<tupCall>");
        xmlbuilder.append("<VideoTmmbrThreshold>");
        xmlbuilder.append("<DataTmmbrLimit>").append(DataTmmbrLimit).append("</DataTmmbrLimit>\r\n");
        xmlbuilder.append("<MinVideoTmmbrBandwidth>").append(MinVideoTmmbrBandwidth).append("</MinVideoTmmbrBandwidth>\r\n");
        xmlbuilder.append("<MinDataTmmbrBandwidth>").append(MinDataTmmbrBandwidth).append("</MinDataTmmbrBandwidth>\r\n");
        xmlbuilder.append("</VideoTmmbrThreshold>\r\n");
        xmlbuilder.append("</tupCall>");
        tmmbrThreshold = xmlbuilder.toString();
        
    }
    
    
    /**
     * This six-argument overload produces the same string as the seven-argument overload called
     * with a margin of 0, because it passes 0 as the last argument to TupParser.getVideoArsData.
     */
    public void setVideoArs(int arsAppWidthBottom,int arsAppWidthTop,int arsAppHeightBottom,int arsAppHeightTop, int arsSDKWidthBottom,int arsSDKWidthTop)
    {
       if (arsAppWidthBottom < 0 || arsAppWidthTop < 0 || arsAppHeightBottom < 0
    		   || arsAppHeightTop < 0 || arsSDKWidthBottom < 0 || arsSDKWidthTop < 0)
       {
           Log.d("huawei","setVideoArs param is wrong");
    	   return;
       }
       
       this.videoArs = TupParser.getVideoArsData(arsAppWidthBottom, arsAppWidthTop, arsAppHeightBottom, 
       		arsAppHeightTop, arsSDKWidthBottom, arsSDKWidthTop,0); 
    }
    
    /**
     * Stored as a plain int after checkInt; nothing here restricts it to particular angles.
     */
    public void setVideoCaptureRotation(int videoCaptureRotation)
    {
        if(TupParser.checkInt(videoCaptureRotation, "setVideoCaptureRotation"))
        {      
           this.videoCaptureRotation =videoCaptureRotation;
        }	
    }
    
    public void setVideoCodec(String videoCodec)
    {
        if(TupParser.checkString(videoCodec, "setVideoCodec"))
        {            
          this.videoCodec =videoCodec;
        }
    }
    
    public void setVideoCoderQuality(int videoCoderQuality)
    {
        if(TupParser.checkInt(videoCoderQuality, "setVideoCoderQuality"))
        {           
          this.videoCoderQuality =videoCoderQuality;
        }

    }
    
    /**
     * All four values must be non-negative. They are combined in the order bottom, top, step,
     * quality by TupParser.getVideoDatarateData, and the resulting string replaces videoDatarate.
     */
    public void setVideoDatarate(int videoDatarateBottom,int videoDatarateTop,int videoDatarateStep,int videoImpactQuality)
    {
        if(videoDatarateBottom < 0 || videoDatarateTop < 0 || videoDatarateStep < 0
        		|| videoImpactQuality < 0)
        {
            Log.d("huawei","setVideoDatarate param is wrong");
    		return;
        }
        
        this.videoDatarate = TupParser.getVideoDatarateData(videoDatarateBottom, videoDatarateTop,
        		videoDatarateStep, videoImpactQuality);
    }
    
    public void setVideoDefaultImage(String videoDefaultImage)
    {
    	if(TupParser.checkString(videoDefaultImage, "setVideoDefaultImage"))
        {             
            this.videoDefaultImage =videoDefaultImage;
        }
    }
    
    /**
     * The rotation goes through checkInt, and wndType is converted with toString only after that
     * check passes. A null wndType then throws NullPointerException, while a rejected rotation
     * returns before wndType is touched. The stored value is the XML fragment from
     * getDisplayRotation.
     */
    public void setVideoDisplayRotation(int videoDisplayRotation, VideoWndType wndType)
    {
        if(TupParser.checkInt(videoDisplayRotation, "setVideoDisplayRotation"))
        {           
           this.videoDisplayRotation =getDisplayRotation(videoDisplayRotation, wndType.toString());
        }
    }
    
    /**
     * Both bounds must be non-negative; their relative order is not compared here before
     * TupParser.getVideoFramerateData builds the string.
     */
    public void setVideoFramerate(int videoFramerateBottom,int videoFramerateTop)
    {
        if(videoFramerateBottom < 0 || videoFramerateTop < 0)
        {
            Log.d("huawei","setVideoFramerate param is wrong");
    		return;
        }
        
        this.videoFramerate = TupParser.getVideoFramerateData(videoFramerateBottom,videoFramerateTop); 
    }
    
    /**
     * All three sizes must be non-negative. The third argument is passed on as the last parameter
     * of TupParser.getVideoFramesizeData.
     */
    public void setVideoFramesize(int videoFramesizeWidth,int videoFramesizeHeight,int maminumHeight)
    {
        if(videoFramesizeWidth < 0 || videoFramesizeHeight < 0 || maminumHeight < 0)
        {
            Log.d("huawei","setVideoFramesize param is wrong");
    		return;
        }
        
        this.videoFramesize = TupParser.getVideoFramesizeData(videoFramesizeWidth, videoFramesizeHeight,maminumHeight); 
    }
 
    public void setVideoKeyframeinterval(int videoKeyframeinterval)
    {
        if(TupParser.checkInt(videoKeyframeinterval, "setVideoKeyframeinterval"))
        {           
            this.videoKeyframeinterval =videoKeyframeinterval;
        }
    }
    
    /**
     * Follows the same four-value pattern as setVideoDatarate, but builds its string with
     * TupParser.getVideoLevelData and stores it in videoLevel.
     */
    public void setVideoLevel(int videoLevelBottom,int videoLevelTop,int videoLevelStep,int videoImpactQuality)
    {
        if(videoLevelBottom < 0 || videoLevelTop < 0 || videoLevelStep < 0 || videoImpactQuality < 0)
        {
            Log.d("huawei","setVideoLevel param is wrong");
    		return;
        }
        
        this.videoLevel = TupParser.getVideoLevelData(videoLevelBottom, videoLevelTop, videoLevelStep, videoImpactQuality); 
    }
    
    /**
     * Mirrors setAudioPortRange, storing its result in videoPortRange so the audio and video
     * ranges are kept apart.
     */
    public void setVideoPortRange(int startPort, int endPort)
    {
    	if (startPort < 0 || endPort < 0)
    	{
    		Log.d("huawei","setVideoPortRange param is wrong");
    		return;
    	}

    	this.videoPortRange = TupParser.getPortRangeData(startPort, endPort); 
    }
    
    public void setVideoTactic(int videoTactic)
    {
        if(TupParser.checkInt(videoTactic, "setVideoTactic"))
        {           
        this.videoTactic =videoTactic;
        }
    }   
    
    /**
     * Adds the margin to the negativity check; a margin of 0 gives the same result as the
     * six-argument overload.
     */
    public void setVideoArs(int arsAppWidthBottom,int arsAppWidthTop,int arsAppHeightBottom,int arsAppHeightTop, int arsSDKWidthBottom,int arsSDKWidthTop,int videoHdardwareArsMargin)
    {
       if (arsAppWidthBottom < 0 || arsAppWidthTop < 0 || arsAppHeightBottom < 0
    		   || arsAppHeightTop < 0 || arsSDKWidthBottom < 0 || arsSDKWidthTop < 0 || videoHdardwareArsMargin < 0)
       {
           Log.d("huawei","setVideoArs param is wrong");
    	   return;
       }
       
       this.videoArs = TupParser.getVideoArsData(arsAppWidthBottom, arsAppWidthTop, arsAppHeightBottom, 
       		arsAppHeightTop, arsSDKWidthBottom, arsSDKWidthTop,videoHdardwareArsMargin); 
    }

	/**
	 * Returns forceIdrInfo, which stays -1 until setForceIdrInfo stores any value, since that
	 * setter has no check.
	 */
	public int GetForceIdrInfo() {
		return forceIdrInfo;
	}

	/**
	 * The getters return fields exactly as stored: ints may be -1, objects and strings may be
	 * null, and several strings are XML text rather than numbers.
	 */
	public int getAudioAec()
	{
		return audioAec;
	}

	public int getAudioAgc()
	{
		return audioAgc;
	}

	public int getAudioAnr()
	{
		return audioAnr;
	}

	public AudioBandLimit getAudioBandLimit()
	{
		return audioBandLimit;
	}

	public int getAudioBits()
	{
		return audioBits;
	}

	public int getAudioChannels()
	{
		return audioChannels;
	}

	public int getAudioClockrate()
	{
		return audioClockrate;
	}

	public int getAudioCloseWait()
	{
		return audioCloseWait;
	}

	public String getAudioCodec()
	{
		return audioCodec;
	}

	public int getAudioDtmfMode()
	{
		return audioDtmfMode;
	}

	public int getAudioDtmfPt()
	{
		return audioDtmfPt;
	}

	public int getAudioIlbcmode()
	{
		return audioIlbcmode;
	}

	/**
	 * Returns the text captured from the parameter object, not an AudioNetATEParams instance.
	 */
	public String getAudioNetATEParams()
	{
		return audioNetATEParamsStr;
	}

	public int getAudioNetatelevel()
	{
		return audioNetatelevel;
	}

	public int getAudioOpenSLESMode()
	{
		return iAudioOpenSLESMode;
	}

	public int getAudioPackettime()
	{
		return audioPackettime;
	}

	public String getAudioPktNumInStg()
	{
		return audiopktRedNumInStgStr;
	}

	public String getAudioPortRange()
	{
		return audioPortRange;
	}

	public AudioRfc2198 getAudioRFC2198()
	{
		return audioRFC2198;
	}

	public TupBool getAudioVadflag()
	{
		return audioVadflag;
	}

	public TupBool getCaptureRotateCtrlMode()
	{
		return captureRotateCtrlMode;
	}

	public TupBool getDataHarq()
	{
		return dataHarq;
	}

	public int getDscpAudio()
	{
		return dscpAudio;
	}

	public int getDscpVideo()
	{
		return dscpVideo;
	}

	public H264QualityLevelTable getH264QualityLevelTable()
	{
		return H264QualityLevelTable;
	}

	/**
	 * Returns the XML text built by setJitBufParams, or null if that call never succeeded.
	 */
	public String getJitBufParams()
	{
		return jitBufParamsStr;
	}

	public TupBool getLowBandWidthAbility()
	{
		return lowBandWidthAbility;
	}

	/**
	 * Reads mediaRedPTSwitch, the field written by setMediaRetPtSwitch.
	 */
	public TupBool getMediaRetPtSwitch()
	{
		return mediaRedPTSwitch;
	}

	public int getPreviewType()
	{
		return previewType;
	}

	public String getTmmbrThreshold()
	{
		return tmmbrThreshold;
	}

	public VideoAdjTable getVideoAdjTable()
	{
		return videoAdjTable;
	}

	public TupBool getVideoArq()
	{
		return videoArq;
	}

	public String getVideoArs()
	{
		return videoArs;
	}

	public TupBool getVideoBitrateLimited()
	{
		return bVideoBitrateLimited;
	}

	public int getVideoCaptureRotation()
	{
		return videoCaptureRotation;
	}

	public TupBool getVideoClarityFluencyEnable()
	{
		return videoClarityFluencyEnable;
	}

	public String getVideoCodec()
	{
		return videoCodec;
	}

	public int getVideoCoderQuality()
	{
		return videoCoderQuality;
	}

	public String getVideoDatarate()
	{
		return videoDatarate;
	}

	public String getVideoDefaultImage()
	{
		return videoDefaultImage;
	}

	/**
	 * Returns the XML fragment from getDisplayRotation, not the raw rotation number.
	 */
	public String getVideoDisplayRotation()
	{
		return videoDisplayRotation;
	}

	public TupBool getVideoEnableCrop()
	{
		return videoEnableCrop;
	}

	public TupBool getVideoErrorcorrecting()
	{
		return videoErrorcorrecting;
	}

	public TupBool getVideoForceSingleH264Pt()
	{
		return videoForceSingleH264Pt;
	}

	public String getVideoFramerate()
	{
		return videoFramerate;
	}

	public String getVideoFramesize()
	{
		return videoFramesize;
	}

	public TupBool getVideoHarq()
	{
		return videoHarq;
	}

	public HdacceleRate getVideoHdaccelerate()
	{
		return videoHdaccelerate;
	}

	public int getVideoKeyframeinterval()
	{
		return videoKeyframeinterval;
	}

	public String getVideoLevel()
	{
		return videoLevel;
	}

	public int getVideoNetLossRate()
	{
		return videoNetLossRate;
	}

	public VideoParamTable getVideoParamTable()
	{
		return videoParamTable;
	}

	public String getVideoPortRange()
	{
		return videoPortRange;
	}

	public int getVideoResolutionAdjNum()
	{
		return videoResolutionAdjNum;
	}

	public int getVideoTactic()
	{
		return videoTactic;
	}
    
    /**
     * From here on the setters assign directly. Null objects and negative ints are accepted, so a
     * value such as -5 can replace the -1 default.
     */
    public void setAudioBandLimit(AudioBandLimit audioBandLimit)
    {
        this.audioBandLimit = audioBandLimit;
    }
    
    /**
     * Unlike most int settings, audioNetatelevel does not go through checkInt.
     */
    public void setAudioNetatelevel(int audioNetatelevel)
    {
        this.audioNetatelevel =audioNetatelevel;
    }
    
	public void setAudioOpenSLESMode(int iAudioOpenSLESMode)
	{
		this.iAudioOpenSLESMode = iAudioOpenSLESMode;
	}
	
    public void setAudioRFC2198(AudioRfc2198 audioRFC2198)
    {
        this.audioRFC2198 = audioRFC2198;
    }
    
    
	public void setAudioVadflag(TupBool audioVadflag)
    {
    	this.audioVadflag = audioVadflag;
    }
    
	public void setCaptureRotateCtrlMode(TupBool captureRotateCtrlMode)
	{
		this.captureRotateCtrlMode = captureRotateCtrlMode;
	}
	

	public void setDataHarq(TupBool dataHarq)
	{
		this.dataHarq = dataHarq;
	}

	/**
	 * forceIdrInfo is assigned as given, with no checkInt call.
	 */
	public void setForceIdrInfo(int forceIdrInfo) {
		this.forceIdrInfo = forceIdrInfo;
	}
	
	public void setH264QualityLevelTable(H264QualityLevelTable H264QualityLevelTable)
	{
		this.H264QualityLevelTable = H264QualityLevelTable;
	}
	
	public void setLowBandWidthAbility(TupBool lowBandWidthAbility)
	{
		this.lowBandWidthAbility = lowBandWidthAbility;
	}
	
	/**
	 * Writes mediaRedPTSwitch, which getMediaRetPtSwitch reads back.
	 */
	public void setMediaRetPtSwitch(TupBool mediaRedPTSwitch)
	{
		this.mediaRedPTSwitch = mediaRedPTSwitch;
	}
	
	public void setPreviewType(int previewType)
	{
		this.previewType =previewType;
	}

	public void setVideoAdjTable(VideoAdjTable videoAdjTable)
    {
        this.videoAdjTable = videoAdjTable;
    }
    
	public void setVideoArq(TupBool videoArq)
    {
        this.videoArq =videoArq;
    }
    
	public void setVideoBitrateLimited(TupBool bVideoBitrateLimited)
	{
		this.bVideoBitrateLimited = bVideoBitrateLimited;
	}
	
	public void setVideoClarityFluencyEnable(TupBool videoClarityFluencyEnable)
	{
		this.videoClarityFluencyEnable = videoClarityFluencyEnable;
	}
	
	public void setVideoEnableCrop(TupBool videoEnableCrop)
    {
        this.videoEnableCrop =videoEnableCrop;
    }
    
	public void setVideoErrorcorrecting(TupBool videoErrorcorrecting)
    {
        this.videoErrorcorrecting =videoErrorcorrecting;
    }
    
	public void setVideoForceSingleH264Pt(TupBool videoForceSingleH264Pt)
	{
		this.videoForceSingleH264Pt = videoForceSingleH264Pt;
	}
	
	public void setVideoHarq(TupBool videoHarq)
	{
		this.videoHarq = videoHarq;
	}
	
	public void setVideoHdaccelerate(HdacceleRate videoHdaccelerate)
    {
        this.videoHdaccelerate =videoHdaccelerate;
    }
    
	/**
	 * Stored without any check, so a negative loss rate is kept as is.
	 */
	public void setVideoNetLossRate(int videoNetLossRate)
    {
		this.videoNetLossRate =videoNetLossRate;
    }
    
	public void setVideoParamTable(VideoParamTable videoParamTable)
    {
        this.videoParamTable = videoParamTable;
    }
    
	public void setVideoResolutionAdjNum(int videoResolutionAdjNum)
	{
		this.videoResolutionAdjNum = videoResolutionAdjNum;
	}

    /**
     * Prints only a subset of the settings. For example, audioCloseWait, videoDisplayRotation,
     * jitBufParamsStr, tmmbrThreshold and the table objects are left out, so this output does not
     * show every stored value.
     */
    @Override
    public String toString()
    {
        return "TupCallCfgAudioVideo [NOT_SET=" + NOT_SET + ", audioCodec="
                + audioCodec + ", audioAnr=" + audioAnr + ", audioAec="
                + audioAec + ", audioAgc=" + audioAgc + ", audioDtmfMode="
                + audioDtmfMode + ", audioDtmfPt=" + audioDtmfPt
                + ", audioIlbcmode=" + audioIlbcmode + ", audioPackettime="
                + audioPackettime + ", audioNetatelevel=" + audioNetatelevel
                + ", audioVadflag=" + audioVadflag + ", audioClockrate="
                + audioClockrate + ", audioChannels=" + audioChannels
                + ", audioBits=" + audioBits + ", audioPortRange="
                + audioPortRange + ", videoLevel=" + videoLevel
                + ", videoDefaultImage=" + videoDefaultImage + ", videoArq="
                + videoArq + ", videoTactic=" + videoTactic + ", videoCodec="
                + videoCodec + ", videoErrorcorrecting="
                + videoErrorcorrecting + ", videoFramesize=" + videoFramesize
                + ", videoDatarate=" + videoDatarate + ", videoHdaccelerate="
                + videoHdaccelerate + ", videoFramerate=" + videoFramerate
                + ", videoCoderQuality=" + videoCoderQuality
                + ", videoKeyframeinterval=" + videoKeyframeinterval
                + ", videoArs=" + videoArs + ", videoCaptureRotation="
                + videoCaptureRotation + ", videoPortRange=" + videoPortRange
                + ", dscpAudio=" + dscpAudio + ", dscpVideo=" + dscpVideo
                + ", videoForceSingleH264Pt=" + videoForceSingleH264Pt
                + ", videoResolutionAdjNum=" + videoResolutionAdjNum
                + ", iAudioOpenSLESMode=" + iAudioOpenSLESMode + "]";
    }
    
    
}
