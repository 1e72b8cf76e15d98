// Replacement for the unavailable com.jalletia.devring library (no registry serves it), written from the app's calls.
package com.jalletia.devring.image;

/**
 * Image settings; the app keeps Glide's defaults, so there is nothing to set.
 */
public class ImageConfig {
}
