package com.aldetor.util.tcp;

public interface ISocketResponse {
    /**
     * One reply of the server, on the client's reading thread.
     *
     * @param result the reply as UTF-8 text
     * @param b      the reply's bytes
     */
    void onSocketResponse(String result, byte[] b);
}
