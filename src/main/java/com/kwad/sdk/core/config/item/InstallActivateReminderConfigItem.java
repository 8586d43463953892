package com.kwad.sdk.core.config.item;

import com.calralin.json.annotation.KsJson;

/**
 * Holds the nested model below.
 */
public class InstallActivateReminderConfigItem {
    /**
     * Read and written by InstallActivateReminderConfigParser.
     */
    @KsJson
    public static class InstallActivateReminderConfig extends com.kwad.sdk.core.response.kwai.AdResponseModel {
        public int noticeTotalCount;
        public int perAppNoticeCount;
        public int noticeAppearTime;
        public int noticeContinueTime;
    }
}
