// Replacement for the unavailable com.jalletia.devring library (no registry serves it), written from the app's calls.
package com.jalletia.devring.base.mvp;

/**
 * Marker for the app's model interfaces.
 */
public interface IBaseModel {
}
