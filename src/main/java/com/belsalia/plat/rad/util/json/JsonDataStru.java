/*
 * Pairs a page of results with the total record count, serialized by JsonHandler as an object with
 * "totalResults" and "rsp" keys.
 */
package com.belsalia.plat.rad.util.json;

/**
 * 描述 用于处理前台数据的分页..
 */
public class JsonDataStru {
    private int totalResults;
    private Object rsp;

    public int getTotalResults() {
        return totalResults;
    }

    public void setTotalResults(int totalResults) {
        this.totalResults = totalResults;
    }

    public Object getRsp() {
        return rsp;
    }

    public void setRsp(Object rsp) {
        this.rsp = rsp;
    }

}
