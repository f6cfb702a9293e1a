/*
 * Stand-in for the jmolsmobile landscape video capture library (not served by any registry):
 * the settings of one recording, handed to the capture screen in an intent. The capture screen
 * reads none of them, so none are kept.
 */
package com.jmolsmobile.landscapevideocapture.configuration;

import java.io.Serializable;

public class CaptureConfiguration implements Serializable {

    public CaptureConfiguration(PredefinedCaptureConfigurations.CaptureResolution resolution,
                                PredefinedCaptureConfigurations.CaptureQuality quality, int maxDurationSecs,
                                int maxFileSizeMb, boolean showTimer, boolean allowFrontFacingCamera) {
    }
}
