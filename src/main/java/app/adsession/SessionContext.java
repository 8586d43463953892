package app.adsession;

import java.util.HashMap;
import java.util.Map;

/** What a session measures: its kind, the measuring script (native) or the page's resources (web). */
public class SessionContext {
    public final AdSessionType sessionType;
    public final String content;
    public final Map<String, String> resourceMap;
    public final String resourceData;

    public SessionContext(AdSessionType sessionType, String content, Map<String, String> resourceMap, String resourceData) {
        this.sessionType = sessionType;
        this.content = content;
        this.resourceMap = resourceMap != null ? resourceMap : new HashMap<>();
        this.resourceData = resourceData;
    }
}
