package com.drasadex.ads;

/** State of a preload collector: the last load error (the first commit's callers also named them errorCode/errorMessage and attempts/lastKey). */
public abstract class BaseState {
    public int status;
    public String message;
}
