/*
 * Holds app-wide constants: an intent extra key, a mutable static type value, and full-size and
 * thumbnail image dimensions.
 */
package com.velberio.organicskincare.utils;

public class Constants {

    public final static String EXTRA_CURRENT_FACE_CARE = "current_face_care";
    public static int EXTRA_CURRENT_FACE_CARE_TYPE;
    public final static int IMAGE_WIDTH = 840;
    public final static int IMAGE_HEIGHT = 638;
    public final static int IMAGE_WIDTH_THUMB = 420;
    public final static int IMAGE_HEIGHT_THUMB = 318;

}
