/*
 * Builds responses for callers that are not logged in: get sets a header with Code.UNAUTHORIZED
 * (2) and the message, and attaches no body.
 */
package com.talrolix.misp.pub.web.response;

import com.talrolix.misp.pub.web.cst.Code;

/**
 * 描述: 未授权Response对象
 * 
 */
public class UnauthorizedResponseDTO extends StandardResponseDTO {

    /**
     * response未授权方法
     * @param message message
     * @return response
     */
    public static UnauthorizedResponseDTO get(String message) {
        UnauthorizedResponseDTO response = new UnauthorizedResponseDTO();
        ResponseHeader header = new ResponseHeader();
        // Code 2 lets the receiver tell this case apart from a general error (0).
        header.setCode(Code.UNAUTHORIZED);
        header.setMessage(message);
        response.setHeader(header);
        
        return response;
    }
    
}
