package com.kwad.components.core.session.kwai;

/**
 * One session event the SDK reports: its type, state, code and value.
 */
public class AdSessionBase {
    public int sessionType;
    public int sessionState;
    public int sessionCode;
    public String sessionValue;
}
