package efs;

import com.efs.sdk.base.core.config.PublicParams;
import com.efs.sdk.base.protocol.record.AbsRecordLog;

/** A host log record for the tests: a type, a protocol and a text body. */
public final class TestLog extends AbsRecordLog {
    private final byte protocol;
    private final String text;

    public TestLog(String type, int protocol, String text) {
        super(type);
        this.protocol = (byte) protocol;
        this.text = text;
    }

    @Override
    public byte getLogProtocol() {
        return protocol;
    }

    @Override
    public byte[] generate() {
        return text.getBytes();
    }

    @Override
    public String generateString() {
        return text;
    }

    @Override
    public String getLinkId() {
        return "";
    }

    @Override
    public String getLinkKey() {
        return "";
    }

    @Override
    public void insertGlobal(PublicParams publicParams) {
    }
}
