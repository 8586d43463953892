package com.bytedance.sdk.openadsdk.api.plugin.net;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import javax.security.auth.x500.X500Principal;

/** Job 13: the DN parser behind the hostname check reads a certificate subject's names. */
public class DnParserTest {
    @Test
    public void readsNamesIncludingEscapedCommas() {
        DnParser parser = new DnParser(new X500Principal("CN=download.example.com, O=Example\\, Inc, C=CN"));
        assertEquals("download.example.com", parser.getValueForKey("cn"));
        assertEquals("Example, Inc", parser.getValueForKey("o"));
    }
}
