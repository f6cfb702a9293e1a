/*
 * Extends MustacheBean with a capture resolution, and turns a stored text value into one of the
 * capture library's predefined resolutions, falling back to 480p.
 */
package com.drarara.kit.bean;

import android.text.TextUtils;

import com.jmolsmobile.landscapevideocapture.configuration.PredefinedCaptureConfigurations;
import com.drarara.kit.widget.mustache.MustacheBean;

public class ResolutionBean extends MustacheBean {

    private PredefinedCaptureConfigurations.CaptureResolution captureResolution;

    public PredefinedCaptureConfigurations.CaptureResolution getCaptureResolution() {
        return captureResolution;
    }

    public void setCaptureResolution(PredefinedCaptureConfigurations.CaptureResolution captureResolution) {
        this.captureResolution = captureResolution;
    }

    /**
     * Maps "480", "720" and "1080" to RES_480P, RES_720P and RES_1080P. Null, empty or any other
     * text, for example "720p", yields RES_480P.
     */
    public static PredefinedCaptureConfigurations.CaptureResolution byValuesToConfig(String values){
        PredefinedCaptureConfigurations.CaptureResolution curVideoResolution = PredefinedCaptureConfigurations.CaptureResolution.RES_480P;

        // Switching on a null String throws NullPointerException, so this check keeps null and ""
        // on the 480p default without reaching the switch.
        if(!TextUtils.isEmpty(values)){
            switch (values){
                case "480":
                    curVideoResolution = PredefinedCaptureConfigurations.CaptureResolution.RES_480P;
                    break;

                case "720":
                    curVideoResolution = PredefinedCaptureConfigurations.CaptureResolution.RES_720P;
                    break;

                case "1080":
                    curVideoResolution = PredefinedCaptureConfigurations.CaptureResolution.RES_1080P;
                    break;
                default:
                    curVideoResolution = PredefinedCaptureConfigurations.CaptureResolution.RES_480P;
            }
        }

        return curVideoResolution;
    }
}
