// Stand-in for the Xiaomi mediation SDK: MMAdError, the error handed to load and interaction listeners.
package com.xiaomi.ad.mediation;

public class MMAdError {
    public int errorCode;
    public String errorMessage;
    public String externalErrorCode;

    public MMAdError(int errorCode) {
        this.errorCode = errorCode;
        this.externalErrorCode = String.valueOf(errorCode);
    }

    @Override
    public String toString() {
        return "MMAdError{errorCode=" + errorCode + ", errorMessage=" + errorMessage
                + ", externalErrorCode=" + externalErrorCode + "}";
    }
}
