/*
 * Plain holder for one stored stat row, with one field per table column. The four-argument
 * constructor leaves extendOne at 0 and extendTwo at null. The six-argument constructor calls it
 * first and then sets both extension fields.
 */
package com.bratetia.library.stat.dglog.impl;

import androidx.annotation.Keep;

@Keep
class DGStatEntity {

    /**
     * 唯一主键
     */
    public int _id;

    /**
     * data加密后的数据
     */
    public byte[] data;

    /**
     * 优先级
     */
    public int priority;

    /**
     * 写入时间
     */
    public long insertTime;

    /**
     * 扩展字段
     */
    public int extendOne;

    /**
     * 扩展字段
     */
    public String extendTwo;

    public DGStatEntity(int _id, byte[] data, int priority, long insertTime, int extendOne, String extendTwo) {
        this(_id, data, priority, insertTime);
        this.extendOne = extendOne;
        this.extendTwo = extendTwo;
    }

    public DGStatEntity(int _id, byte[] data, int priority, long insertTime) {
        this._id = _id;
        this.data = data;
        this.priority = priority;
        this.insertTime = insertTime;
    }

}
