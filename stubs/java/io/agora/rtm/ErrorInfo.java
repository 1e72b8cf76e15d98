package io.agora.rtm;

/**
 * Stand-in for the Agora RTM 2.x SDK's error details, which no registry serves.
 */
public class ErrorInfo {

    private final int errorCode;
    private final String errorReason;

    public ErrorInfo(int errorCode, String errorReason) {
        this.errorCode = errorCode;
        this.errorReason = errorReason;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorReason() {
        return errorReason;
    }
}
