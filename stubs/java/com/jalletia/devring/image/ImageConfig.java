package com.jalletia.devring.image;

/**
 * Replacement for the unavailable com.jalletia.devring library, written from the app's calls:
 * image settings; the app keeps Glide's defaults, so there is nothing to set.
 */
public class ImageConfig {
}
