package com.kwad.sdk.core.report;

import com.calralin.json.annotation.KsJson;

/**
 * Holds the nested models below.
 */
public class ReportDuration {
    /**
     * Read and written by ReportTemplateSerializer.
     */
    @KsJson
    public static class ReportExtra extends com.kwad.sdk.core.response.kwai.AdResponseModel {
        public String templateId;
        public String templateName;
        public int templateVersion;
        public long duration;
    }

    /**
     * Read and written by ReportJsonConverter.
     */
    @KsJson
    public static class ReportInfo extends com.kwad.sdk.core.response.kwai.AdResponseModel {
        public int ahw;
        public int ahx;
        public int jj;
        public int ahy;
        public int ahz;
        public long ahA;
        public int ahB;
        public long ahC;
        public int adnType;
        public String adnName;
        public int ahD;
        public int ahE;
        public String Rd;
        public int ahF;
        public String ahG;
        public int ahH;
        public int downloadSource;
        public int ahI;
        public String ahJ;
        public String ahK;
        public int ahL;
        public int agm;
        public String ahM;
        public String ahN;
        public int ahO;
        public int ahP;
        public long ahQ;
        public long Il;
        public long ahR;
        public int ahS;
        public int ahT;
        public int mW;
        public int ahU;
        public ReportExtra ahV;
        public int JJ;
        public long ug;
        public int ahW;
        public int ahX;
        public int ahY;
        public double jm;
        public int ahZ;
        public String aia;
        public int aib;
        public int aic;
        public int adxResult;
        public int aid;
        public int aie;
        public int aif;
        public int aig;
        public String aih;
        public int reportType;
        public int elementType;
        public int totalTime;
        public int curPlayTime;
    }
}
