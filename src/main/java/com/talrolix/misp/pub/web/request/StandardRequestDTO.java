/*
 * Request envelope that pairs a RequestHeader with a RequestBody. Both start null and are set
 * independently, so a reader must check each one.
 */
package com.talrolix.misp.pub.web.request;

public class StandardRequestDTO {
    
    private RequestHeader header;
    
    private RequestBody body;

    /**
     * 获取body
     * @return RequestBody::body
     */
    public RequestBody getBody() {
        return body;
    }

    /**
     * 获取header
     * @return RequestHeader::header
     */
    public RequestHeader getHeader() {
        return header;
    }
    
    
    /**
     * 设置body
     * @param body body
     */
    public void setBody(RequestBody body) {
        this.body = body;
    }
    
    
    /**
     * 设置header
     * @param header header
     */
    public void setHeader(RequestHeader header) {
        this.header = header;
    }

}
