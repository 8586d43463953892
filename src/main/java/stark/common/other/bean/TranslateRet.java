package stark.common.other.bean;

/** A translation: the source and result texts, their languages and the service's error code. */
public class TranslateRet {
    private String origin;
    private String result;
    private String oriLan;
    private String retLan;
    private String errCode;

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getOriLan() {
        return oriLan;
    }

    public void setOriLan(String oriLan) {
        this.oriLan = oriLan;
    }

    public String getRetLan() {
        return retLan;
    }

    public void setRetLan(String retLan) {
        this.retLan = retLan;
    }

    public String getErrCode() {
        return errCode;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }
}
