// Replacement for the unavailable com.jalletia.devring library (no registry serves it), written from the app's calls.
package com.jalletia.devring.other;

/**
 * Whether DevRing.create() installs the crash diary (uncaught exceptions written to files).
 */
public class OtherConfig {

    boolean isUseCrashDiary;

    public OtherConfig setIsUseCrashDiary(boolean isUseCrashDiary) {
        this.isUseCrashDiary = isUseCrashDiary;
        return this;
    }

    public boolean isUseCrashDiary() {
        return isUseCrashDiary;
    }
}
