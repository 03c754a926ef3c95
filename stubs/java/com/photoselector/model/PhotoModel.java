/* Replacement for photoselector (com.photoselector), which no registry serves: written from the app's calls. */
package com.photoselector.model;

import java.io.Serializable;

/**
 * A picture chosen in PhotoSelectorActivity: the path of its file.
 */
public class PhotoModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private String originalPath;

    public PhotoModel(String originalPath) {
        this.originalPath = originalPath;
    }

    public String getOriginalPath() {
        return originalPath;
    }
}
