package com.dorlabex.yearaudit.net;

/**
 * Envelope of every year-audit server reply: code "00000" means success and data holds the
 * reply; any other code comes with the server's msg.
 */
public class BaseResult<T> {
    public String code;
    public String msg;
    public T data;
}
