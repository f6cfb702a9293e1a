/*
 * Stand-in for the jmolsmobile landscape video capture library (not served by any registry):
 * the predefined recording sizes and qualities that the double-record kit picks from.
 */
package com.jmolsmobile.landscapevideocapture.configuration;

public final class PredefinedCaptureConfigurations {

    private PredefinedCaptureConfigurations() {
    }

    /** A recording size; the kit adjusts width and height to the size its server asks for. */
    public enum CaptureResolution {
        RES_480P(640, 480), RES_720P(1280, 720), RES_1080P(1920, 1080);

        public int width;
        public int height;

        CaptureResolution(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    /** The quality of a recording. */
    public enum CaptureQuality {
        /**
         * Only MEDIUM exists here; the library's CaptureQuality also has HIGH and LOW.
         */
        MEDIUM
    }
}
