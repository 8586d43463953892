package com.kwad.sdk.core.response.model;

import com.calralin.json.annotation.KsJson;

import java.util.ArrayList;
import java.util.List;

/**
 * Read and written by HttpDnsInfoParser.
 */
@KsJson
public class HttpDnsInfo extends com.kwad.sdk.core.response.kwai.AdResponseModel {
    public List<IpInfo> recommendList = new ArrayList<>();
    public List<IpInfo> backUpList = new ArrayList<>();
    public List<IpInfo> otherList = new ArrayList<>();

    /**
     * Read and written by HttpDnsIpInfoParser.
     */
    @KsJson
    public static class IpInfo extends com.kwad.sdk.core.response.kwai.AdResponseModel {
        public String ip;
        public int weight;
    }
}
