/*
 * Holds a list of H264QualityLevelSet entries together with a count, set through the constructor
 * or setters; toString renders the object with TupParser.parseToString.
 */
package object;

import java.util.List;

import tupsdk.TupParser;

public class H264QualityLevelTable extends BaseObject
{

	private List<H264QualityLevelSet> H264QualityLevelParamSet;
	/**
	 * Stored apart from the list and never checked against its size.
	 */
	private int paramSetNumber;
	
	

	/**
	 * The list reference is kept as passed, so later changes to that list show through the getter.
	 */
	public H264QualityLevelTable(int paramSetNumber,List<H264QualityLevelSet> H264QualityLevelParamSet)
	{
		super();
		this.paramSetNumber = paramSetNumber;
		this.H264QualityLevelParamSet = H264QualityLevelParamSet;
	}

	public H264QualityLevelTable() {
		super();
	}

	public List<H264QualityLevelSet> getH264QualityLevelParamSet()
	{
		return H264QualityLevelParamSet;
	}

	public int getParamSetNumber()
	{
		return paramSetNumber;
	}

	public void setH264QualityLevelParamSet(
			List<H264QualityLevelSet> h264QualityLevelParamSet)
	{
		H264QualityLevelParamSet = h264QualityLevelParamSet;
	}

	public void setParamSetNumber(int paramSetNumber)
	{
		this.paramSetNumber = paramSetNumber;
	}

	@Override
	public String toString()
	{
		return TupParser.parseToString(this);
	}
	
	
}
