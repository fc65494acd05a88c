package com.lorvelia.design.netsdk.basenet;

/**
 * 接口返回的统一结构(TBaseResult)
 * <p>
 * The envelope of every answer: {"errorCode":0,"errorMsg":"","allRow":N,"data":...}. errorCode 0
 * means success; allRow is the total row count of a paged list.
 */
public class TBaseResult<T> {

    private int errorCode;
    private String errorMsg;
    private int allRow;
    private T data;

    public TBaseResult() {
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public int getAllRow() {
        return allRow;
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        return "TBaseResult{" +
                "errorCode=" + errorCode +
                ", errorMsg='" + errorMsg + '\'' +
                ", allRow=" + allRow +
                ", data=" + data +
                '}';
    }
}
