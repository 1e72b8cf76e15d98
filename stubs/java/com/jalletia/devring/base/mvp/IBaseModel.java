package com.jalletia.devring.base.mvp;

/**
 * Replacement for the unavailable com.jalletia.devring library, written from the app's calls:
 * marker for the app's model interfaces.
 */
public interface IBaseModel {
}
