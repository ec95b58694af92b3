/*
 * Small replacement for the image-cropper library's CropImageView, written here since no package
 * registry serves that library. It has only the member the app uses: the Guidelines option passed
 * to CropImage.ActivityBuilder.setGuidelines. It is not a view here; the crop screen is
 * CropImageActivity.
 */
package com.theartofdev.edmodo.cropper;

public final class CropImageView {

    private CropImageView() {
    }

    /** Whether crop guidelines are drawn. Accepted and ignored by this replacement. */
    public enum Guidelines {
        ON
    }
}
