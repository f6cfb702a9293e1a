/*
 * Builds failure responses: get creates a header with Code.ERROR (0) and the given message and
 * sets only the header.
 */
package com.talrolix.misp.pub.web.response;

import com.talrolix.misp.pub.web.cst.Code;

/**
 * 描述: 错误Response对象
 * 
 */
public class ErrorResponseDTO extends StandardResponseDTO {

    /**
     * response处理出错方法
     * @param message message
     * @return response
     */
    public static ErrorResponseDTO get(String message) {
        ErrorResponseDTO response = new ErrorResponseDTO();
        ResponseHeader header = new ResponseHeader();
        header.setCode(Code.ERROR);
        header.setMessage(message);
        response.setHeader(header);
        
        return response;
    }
    
}
