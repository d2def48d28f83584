// Stand-in for com.esafirm.imagepicker (not served).
package com.esafirm.imagepicker.features;

public enum ReturnMode {
    NONE, ALL, GALLERY_ONLY, CAMERA_ONLY
}
