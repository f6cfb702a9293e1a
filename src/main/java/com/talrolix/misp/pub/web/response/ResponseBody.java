/*
 * Response body that carries a single result string. The IResponseVO overload makes that string by
 * turning the response into JSON, compressing it and encrypting it with the device token as key.
 * The String overload stores text as given.
 */
package com.talrolix.misp.pub.web.response;

import com.talrolix.misp.pub.util.JacksonUtils;
import com.talrolix.misp.pub.util.ZipUtils;
import com.talrolix.misp.pub.util.encrypt.DESede;

public class ResponseBody {

    /**
     * 返回结果
     */
    private String result;
    
    
    /**
     * 获取返回信息内容
     * @return String::返回信息内容
     */
    public String getResult() {
        return result;
    }

    
    /**
     * 将返回对象转为JSON、压缩并加密后设置为返回信息内容
     * @param result 返回对象
     * @param deviceToken 加密密钥
     */
    public void setResult(IResponseVO result, String deviceToken) {
        // Order: toJson, then ZipUtils.compress, then DESede.encrypt keyed by deviceToken; a
        // reader has to decrypt, decompress and parse in reverse order.
        this.setResult(DESede.encrypt(ZipUtils.compress(JacksonUtils.toJson(
            result)), deviceToken));
    }
    
    /**
     * 设置返回信息内容
     * @param result 返回信息内容
     */
    public void setResult(String result) {
        this.result = result;
    }
    
}
