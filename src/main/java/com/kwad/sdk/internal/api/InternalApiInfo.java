package com.kwad.sdk.internal.api;

import com.calralin.json.annotation.KsJson;

/**
 * Read and written by InternalApiInfoParser.
 */
@KsJson
public class InternalApiInfo extends com.kwad.sdk.core.response.kwai.AdResponseModel {
    public int firstNumber;
    public int secondNumber;
    public String firstText;
    public String secondText;
    public String thirdText;
    public String fourthText;
    public String fifthText;
    public long longNumber;
}
