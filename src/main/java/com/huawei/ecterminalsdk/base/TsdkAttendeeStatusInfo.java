/*
 * Tracks one participant's live conference state: presence, data conference membership, broadcast,
 * sharing, audio, mute, hand raise, talk request, camera and anonymity, all as int flags,
 * alongside a participant id, a phone record id and a data user id. Only setState converts its
 * argument, taking a TsdkConfParticipantStatus and keeping its index; every other setter stores
 * the int as given with no range check.
 */
package com.huawei.ecterminalsdk.base;

public class TsdkAttendeeStatusInfo
{
	private int isSelf;
	
	private String participantId;
	
	private int isPresent;
	
	private int isJoinDataconf;
	
	private int isBroadcast;
	
	private int isShareOwner;
	
	private int isOnlyInDataConf;
	
	private int isAudio;
	
	/**
	 * Holds the index of a TsdkConfParticipantStatus value as written by setState; getState
	 * returns this int, not the enum.
	 */
	private int state;
	
	private int isReqTalk;
	
	private int hasCamera;
	
	/**
	 * A numeric id, yet toString sends it through sensitiveInfoFilter like the string identifier
	 * rather than printing it as a plain number.
	 */
	private int phoneRecordId;
	
	private int dataUserId;
	
	private int isAnonymous;
	
	private int isHandup;
	
	private int isMute;
    @Override
    public String toString()
    {
        // participantId, phoneRecordId and dataUserId go through sensitiveInfoFilter, the two
        // numeric ids included, while every flag and the state are printed as raw ints.
        return "TsdkAttendeeStatusInfo{" +
            "isSelf=" + this.isSelf +
            ", participantId='" + TsdkLogHelper.sensitiveInfoFilter(this.participantId).get() + '\'' +
            ", isPresent=" + this.isPresent +
            ", isJoinDataconf=" + this.isJoinDataconf +
            ", isBroadcast=" + this.isBroadcast +
            ", isShareOwner=" + this.isShareOwner +
            ", isOnlyInDataConf=" + this.isOnlyInDataConf +
            ", isAudio=" + this.isAudio +
            ", state=" + this.state +
            ", isReqTalk=" + this.isReqTalk +
            ", hasCamera=" + this.hasCamera +
            ", phoneRecordId=" + TsdkLogHelper.sensitiveInfoFilter(this.phoneRecordId).get() +
            ", dataUserId=" + TsdkLogHelper.sensitiveInfoFilter(this.dataUserId).get() +
            ", isAnonymous=" + this.isAnonymous +
            ", isHandup=" + this.isHandup +
            ", isMute=" + this.isMute +
            '}';
    }

    /**
     * Returns the raw value; sensitiveInfoFilter is applied only inside toString, so a caller that
     * logs this getter's result directly skips that filtering.
     */
    public int getDataUserId()
	{
		return dataUserId;
	}
	
	public int getHasCamera()
	{
		return hasCamera;
	}
	
	public int getIsAnonymous()
	{
		return isAnonymous;
	}
	
	public int getIsAudio()
	{
		return isAudio;
	}
	
	public int getIsBroadcast()
	{
		return isBroadcast;
	}
	
	public int getIsHandup()
	{
		return isHandup;
	}
	
	public int getIsJoinDataconf()
	{
		return isJoinDataconf;
	}
	
	public int getIsMute()
	{
		return isMute;
	}
	
	public int getIsOnlyInDataConf()
	{
		return isOnlyInDataConf;
	}
	
	public int getIsPresent()
	{
		return isPresent;
	}
	
	public int getIsReqTalk()
	{
		return isReqTalk;
	}
	
	public int getIsSelf()
	{
		return isSelf;
	}
	
	public int getIsShareOwner()
	{
		return isShareOwner;
	}
	
	public String getParticipantId()
	{
		return participantId;
	}
	
	public int getPhoneRecordId()
	{
		return phoneRecordId;
	}
	
	public int getState()
	{
		return state;
	}
	
	public void setDataUserId(int dataUserId)
	{
		this.dataUserId = dataUserId;
	}
	
	public void setHasCamera(int hasCamera)
	{
		this.hasCamera = hasCamera;
	}
	
	public void setIsAnonymous(int isAnonymous)
	{
		this.isAnonymous = isAnonymous;
	}
	
	public void setIsAudio(int isAudio)
	{
		this.isAudio = isAudio;
	}
	
	public void setIsBroadcast(int isBroadcast)
	{
		this.isBroadcast = isBroadcast;
	}
	
	public void setIsHandup(int isHandup)
	{
		this.isHandup = isHandup;
	}
	
	public void setIsJoinDataconf(int isJoinDataconf)
	{
		this.isJoinDataconf = isJoinDataconf;
	}
	
	public void setIsMute(int isMute)
	{
		this.isMute = isMute;
	}
	
	public void setIsOnlyInDataConf(int isOnlyInDataConf)
	{
		this.isOnlyInDataConf = isOnlyInDataConf;
	}
	
	public void setIsPresent(int isPresent)
	{
		this.isPresent = isPresent;
	}
	
	public void setIsReqTalk(int isReqTalk)
	{
		this.isReqTalk = isReqTalk;
	}
	
	public void setIsSelf(int isSelf)
	{
		this.isSelf = isSelf;
	}
	
	public void setIsShareOwner(int isShareOwner)
	{
		this.isShareOwner = isShareOwner;
	}
	
	public void setParticipantId(String participantId)
	{
		this.participantId = participantId;
	}
	
	public void setPhoneRecordId(int phoneRecordId)
	{
		this.phoneRecordId = phoneRecordId;
	}
	
	/**
	 * A null state throws NullPointerException at getIndex(), leaving the previous index
	 * unchanged.
	 */
	public void setState(TsdkConfParticipantStatus state)
	{
		this.state = state.getIndex();
	}
}
