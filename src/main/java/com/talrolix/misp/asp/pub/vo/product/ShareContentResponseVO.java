/*
 * Response carrying a single String of share content on AbstractResponseVO, with a plain getter
 * and setter.
 */
package com.talrolix.misp.asp.pub.vo.product;

import com.talrolix.misp.pub.vo.httpservice.AbstractResponseVO;

/*
 * 分享内容
 */
public class ShareContentResponseVO extends AbstractResponseVO {
    private String shareContent;

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }
}
