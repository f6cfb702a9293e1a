/*
 * Stand-in for the jmolsmobile landscape video capture library (not served by any registry):
 * the settings of one recording, handed to the capture screen in an intent.
 */
package com.jmolsmobile.landscapevideocapture.configuration;

import java.io.Serializable;

public class CaptureConfiguration implements Serializable {

    private final PredefinedCaptureConfigurations.CaptureResolution resolution;
    private final PredefinedCaptureConfigurations.CaptureQuality quality;
    private final int maxDurationSecs;
    private final int maxFileSizeMb;
    private final boolean showTimer;
    private final boolean allowFrontFacingCamera;

    public CaptureConfiguration(PredefinedCaptureConfigurations.CaptureResolution resolution,
                                PredefinedCaptureConfigurations.CaptureQuality quality, int maxDurationSecs,
                                int maxFileSizeMb, boolean showTimer, boolean allowFrontFacingCamera) {
        this.resolution = resolution;
        this.quality = quality;
        this.maxDurationSecs = maxDurationSecs;
        this.maxFileSizeMb = maxFileSizeMb;
        this.showTimer = showTimer;
        this.allowFrontFacingCamera = allowFrontFacingCamera;
    }
}
