/*
 * Holds the data-channel and BFCP settings for a call in plain fields that callers fill in and
 * later read back through getters. Composite setters take several integers and refuse the whole
 * call if any is negative. Otherwise they let TupParser turn the integers into one formatted
 * string. A refused call only logs and keeps the earlier value. Object and flag setters store
 * their argument with no check. The integer settings start at NOT_SET (-1), the two TupBool flags
 * at TupBool.TUP_BUT, and everything else starts null.
 */
package object;

import common.Log;
import common.TupBool;

import tupsdk.TupParser;

public class  TupCallCfgBFCP {
	/**
	 * Sentinel meaning no value chosen for an integer setting; getNOT_SET exposes it so callers
	 * can compare against it.
	 */
	private final int NOT_SET = -1;
	private String dataFramesize;
	private String dataFramerate;
	private String dataLevel;
	private String dataArs;
	private String dataCodec;
	private String dataDatarate;
	private HdacceleRate dataHdaccelerate;
	private int dataKeyframeinterval;
	private String dataPortRange;
	/**
	 * Only setBFCPDataNetLossRate changes this, and it applies no range check, so any int, even
	 * below -1, is kept.
	 */
	private int BFCPDataNetLossRate = NOT_SET;
	private H264QualityLevelTable  H264QualityLevelTable = null;
	private VideoAdjTable videoAdjTable;
	private BFCPParam bfcpParam = null;
	private BFCPPortRange bfcpPortRange  = null;
	private BFCPTlsParam  bfcpTlsParam = null;
	private TupBool dataArq;
	private int dataTactic ;
	private TupBool dataErrorcorrecting;
	
	/**
	 * Fills only the fields that have no initializer; the string and object fields stay null until
	 * their setters run.
	 */
	public TupCallCfgBFCP(){
		dataArq = TupBool.TUP_BUT;
		dataTactic = NOT_SET;
		dataErrorcorrecting  = TupBool.TUP_BUT;
		dataKeyframeinterval = NOT_SET;
	}    
  
	
	/**
	 * All seven values must be zero or more. For example, (5, 100, 10, 5, 100, 20, 200) is
	 * formatted into dataArs. A single -1 anywhere logs and keeps whatever dataArs held before,
	 * which is null if it was never set.
	 */
	public void setDataArs(int downLossRate, int downPktWindow, int downUnFecPer,
			int upLossRate, int upPktWindow, int minTimer,int maxTimer) {
		if (downLossRate >= 0 
				&& downPktWindow >= 0 
				&& downUnFecPer >= 0 
				&& upLossRate >= 0 
				&& upPktWindow >= 0 
				&& minTimer >= 0 
				&& maxTimer >= 0) {
			dataArs = TupParser.getVideoArsData(downLossRate, downPktWindow, downUnFecPer, upLossRate, upPktWindow, minTimer, maxTimer);
			return;
		}	
		Log.d("huawei","setdataArs param is wrong");
	}
	
	// The last value is passed as 0.
	public void setDataArs(int downLossRate, int downPktWindow, int downUnFecPer,
			int upLossRate, int upPktWindow, int minTimer) {
		if (downLossRate >= 0 
				&& downPktWindow >= 0 
				&& downUnFecPer >= 0 
				&& upLossRate >= 0 
				&& upPktWindow >= 0 
				&& minTimer >= 0) {
			dataArs = TupParser.getVideoArsData(downLossRate, downPktWindow, downUnFecPer, upLossRate, upPktWindow, minTimer, 0);
			return;
		}
		Log.d("huawei","setdataArs param is wrong");
	}

	/**
	 * Acceptance is decided by TupParser.checkString, which also receives the method name for its
	 * message; when it returns false, dataCodec is left unchanged.
	 */
	public void setDataCodec(String datacodec) {
		if (TupParser.checkString(datacodec, "setDataCodec")) {
			dataCodec = datacodec;
		}
	}
	   
	/**
	 * Zero is accepted for every rate, so (0, 0, 0, 0) still produces a formatted string.
	 */
	public void setDataDatarate(int mindatarate, int maxdatarate, int confdatarate, int presdatarate) {
		if(mindatarate >= 0 && maxdatarate >= 0 && confdatarate >= 0 && presdatarate >= 0) {
			dataDatarate = TupParser.getVideoDatarateData(mindatarate, maxdatarate, confdatarate, presdatarate);
			return;
		}	 
		Log.d("huawei","setVideoDatarate param is wrong");      
	}
	
	/**
	 * Minimum and maximum are each only checked for being non-negative, not against each other, so
	 * (30, 15) is formatted just like (15, 30).
	 */
	public void setDataFramerate(int mindataframerate, int maxdataframerate) {
		if(mindataframerate >= 0 && maxdataframerate >= 0) {
			dataFramerate = TupParser.getVideoFramerateData(mindataframerate, maxdataframerate);
			return;			
		}
		Log.d("huawei","setdataFramerate param is wrong");        
	}

	/**
	 * posx is checked together with the two sizes, so a negative posx alone rejects the call.
	 */
	public void setDataFramesize(int mindataframesize, int maxdataframesize,int posx) {
		if(mindataframesize >= 0 && maxdataframesize >= 0 && posx >= 0) {
			dataFramesize = TupParser.getVideoFramesizeData(mindataframesize, maxdataframesize,posx);
			return;			
		}
		Log.d("huawei","setDataFramesize param is wrong");      
	}
	
	/**
	 * The check is delegated to TupParser.checkInt; on refusal the field keeps its previous value,
	 * which is NOT_SET at first.
	 */
	public void setDataKeyframeinterval(int dataframeinterval) { 
		if(TupParser.checkInt(dataframeinterval, "setDataKeyframeinterval")) {
			dataKeyframeinterval = dataframeinterval;
		}
	}

	public void setDataLevel(int minlevel, int maxlevel, int prelevel, int conflevel) {
		if(minlevel >= 0 && maxlevel >= 0 && prelevel >= 0 && conflevel >= 0) {
			dataLevel = TupParser.getVideoLevelData(minlevel, maxlevel, prelevel, conflevel);
			return;			
		}	
		Log.d("huawei","setDataLevel param is wrong");        
	}

	/**
	 * The two numbers survive only in formatted form here; this string is separate from the
	 * BFCPPortRange object held in bfcpPortRange.
	 */
	public void setDataPortRange(int postRange, int portRangeNum) {  
		if(postRange >= 0 && portRangeNum >= 0) {
			dataPortRange = TupParser.getPortRangeData(postRange, portRangeNum);
			return;			
		}
		Log.d("huawei","setVideoPortRange param is wrong");     
	}
	  
	public int getBFCPDataNetLossRate() {
		return BFCPDataNetLossRate;
	}
	  
	public BFCPParam getBfcpParam() {
		return bfcpParam;
	}
	  
	public BFCPPortRange getBfcpPortRange() {
		return bfcpPortRange;
	}
	  
	public BFCPTlsParam getBfcpTlsParam() {
		return bfcpTlsParam;
	}
	  
	public TupBool getDataArq() {
		return dataArq;
	}
	  
	public String getDataArs() {
		return dataArs;
	}
	  
	public String getDataCodec() {
		return dataCodec;
	}
	 
	public String getDataDatarate() {
		return dataDatarate;
	}
	 
	public TupBool getDataErrorcorrecting() {
		return dataErrorcorrecting;
	}
	  
	public String getDataFramerate() {
		return dataFramerate;
	}
	 
	public String getDataFramesize() {
		return dataFramesize;
	}
	 
	public HdacceleRate getDataHdaccelerate() {
		return dataHdaccelerate;
	}
	  
	public int getDataKeyframeinterval() {
		return dataKeyframeinterval;
	}
	
	public String getDataLevel() {
		return dataLevel;
	}
	   
	public String getDataPortRange() {
		return dataPortRange;
	}
	   
	public int getDataTactic() {
		return dataTactic;
	}
	
	public H264QualityLevelTable getH264QualityLevelTable() {
		return H264QualityLevelTable;
	}
	  
	public int getNOT_SET() {
		return NOT_SET;
	}
	 
	public VideoAdjTable getVideoAdjTable() {
		return videoAdjTable;
	}
	   
	public void setBFCPDataNetLossRate(int dataNetLossRate) {
		BFCPDataNetLossRate = dataNetLossRate;
	}
	
	public void setBfcpParam(BFCPParam bfcpParam) {
		this.bfcpParam = bfcpParam;
	}
	  
	public void setBfcpPortRange(BFCPPortRange bfcpPortRange) {
		this.bfcpPortRange = bfcpPortRange;
	}
	   
	public void setBfcpTlsParam(BFCPTlsParam bfcpTlsParam) {
		this.bfcpTlsParam = bfcpTlsParam;
	}
	  
	public void setDataArq(TupBool dataArq) {
		this.dataArq = dataArq;
	}
	 
	public void setDataErrorcorrecting(TupBool dataErrorcorrecting) {
		this.dataErrorcorrecting = dataErrorcorrecting;
	}
	
	public void setDataHdaccelerate(HdacceleRate dataHdaccelerate) {
		this.dataHdaccelerate = dataHdaccelerate;
	}
   
	public void setDataTactic(int dataTactic) {
		this.dataTactic = dataTactic;
	}
   
	public void setH264QualityLevelTable(H264QualityLevelTable table) {
		this.H264QualityLevelTable = table;
	}
	
	public void setVideoAdjTable(VideoAdjTable videoAdjTable) {
		this.videoAdjTable = videoAdjTable;
	}     
   
}
