/*
 * Fields of a server reply; success() treats code 0 as success and any other code as failure.
 */
package com.bp.model;

/**
 * The server's reply envelope: {"code":0,"msg":"...","result":...}.
 */
public class ResponseModel {
    public int code;
    public String message;
    public String result;
    public boolean hastopic;

    public boolean success() {
        return code == 0;
    }
}
