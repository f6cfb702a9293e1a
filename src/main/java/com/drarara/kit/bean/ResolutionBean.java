package com.drarara.kit.bean;

import android.text.TextUtils;

import com.jmolsmobile.landscapevideocapture.configuration.a_2;
import com.drarara.kit.widget.mustache.MustacheBean;

public class ResolutionBean extends MustacheBean {

    private a_2.b captureResolution;

    public a_2.b getCaptureResolution() {
        return captureResolution;
    }

    public void setCaptureResolution(a_2.b captureResolution) {
        this.captureResolution = captureResolution;
    }

    /**
     * Maps "480", "720" or "1080" to a capture resolution. A null, empty or unknown value falls
     * back to RES_480P, so for example "4K" gives 480P.
     */
    public static a_2.b byValuesToConfig(String values){
        a_2.b curVideoResolution = a_2.b.RES_480P;

        if(!TextUtils.isEmpty(values)){
            switch (values){
                case "480":
                    curVideoResolution = a_2.b.RES_480P;
                    break;

                case "720":
                    curVideoResolution = a_2.b.RES_720P;
                    break;

                case "1080":
                    curVideoResolution = a_2.b.RES_1080P;
                    break;
                default:
                    curVideoResolution = a_2.b.RES_480P;
            }
        }

        return curVideoResolution;
    }
}
