/*
 * Marks whether an abnormal condition arose on the local side (code 0) or the remote side (code
 * 1), with TUP_BUT as -1; toString prints the code.
 */
package evvovex.common;

public enum ReleaseType
{
    SIDE_LOCAL(0), /* 本地异常 */
    SIDE_REMOTE(1), /* 对端异常 */
    TUP_BUT(-1);
    
    private int index;
    
    private ReleaseType(int index)
    {
        this.index = index;
    }
    
    
    /**
     * 根据索引号返回枚举类型
     *
     * @param index 枚举索引号
     * @return ：对应的枚举类型
     */
    public static ReleaseType getByIndex(int index) 
    {
        if(SIDE_LOCAL.getIndex() == index)
        {
            return SIDE_LOCAL;
        } 
        else
        {
            // Any code other than 0 ends here, so 5 or -1 yield SIDE_REMOTE, never TUP_BUT.
            return SIDE_REMOTE;
        } 
    }
    
    
    /**
     * 获取枚举索引号
     * 
     * @return 枚举索引号
     */
    public int getIndex()
    {
        return index;
    }
    
    /**
     * 获取枚举字符串
     * 
     * @return 枚举字符串
     */
    @Override
    public String toString()
    {
        return String.valueOf(index);
    }
}
