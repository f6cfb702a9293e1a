/*
 * Builds success responses: get sets a header with Code.OK (1), the message and the response VO
 * class name, and also attaches an empty ResponseBody.
 */
package com.talrolix.misp.pub.web.response;

import com.talrolix.misp.pub.web.cst.Code;

/**
 * 描述: 成功Response对象
 * 
 */
public class SuccessResponseDTO extends StandardResponseDTO {
    
    /**
     * response处理成功方法
     * @param message message
     * @param responseVOClass responseVOClass
     * @return response
     */
    public static SuccessResponseDTO get(String responseVOClass, String message) {
        SuccessResponseDTO response = new SuccessResponseDTO();
        ResponseHeader header = new ResponseHeader();
        header.setCode(Code.OK);
        header.setMessage(message);
        header.setResponseVOClass(responseVOClass);
        response.setHeader(header);
        
        // Only success responses get a body; its result stays null until set, for example through
        // setResult(IResponseVO, deviceToken).
        ResponseBody body = new ResponseBody();
        response.setBody(body);
        
        return response;
    }
}
