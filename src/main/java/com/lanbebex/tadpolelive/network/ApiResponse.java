/*
 * A generic envelope whose data type is fixed by the caller's type parameter. It has no setters or
 * constructor, so its fields can only be filled by reflection.
 */
package com.lanbebex.tadpolelive.network;

/**
 * 接口返回的统一外层结构：{code, msg, data}，code 为 200 表示成功
 */
public class ApiResponse<T> {

    private int code;
    private String msg;
    private T data;

    /**
     * Any other code, including 0 on an unfilled object, counts as failure; data is not checked
     * here.
     */
    public boolean isSuccess() {
        return code == 200;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
