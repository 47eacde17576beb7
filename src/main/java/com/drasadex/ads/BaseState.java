package com.drasadex.ads;

/** State of a preload collector: the last load error (callers also write errorCode/errorMessage, attempts/lastKey). */
public abstract class BaseState {
    public int status;
    public String message;
}
