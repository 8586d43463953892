package com.ss.android.socialbase.appdownloader.config.manifest;

import java.io.IOException;
import java.io.InputStream;

/**
 * A pull reader of Android's binary XML (AndroidManifest.xml inside an apk). next() returns
 * 1 at the end of the document, 2 for a start tag, 3 for an end tag and 4 for text; the
 * attributes of the last start tag can then be read.
 */
public class ManifestReader implements EventLogger {
    private static final int CHUNK_XML = 0x00080003;
    private static final int CHUNK_RESOURCE_IDS = 0x00080180;
    private static final int CHUNK_START_NAMESPACE = 0x00100100;
    private static final int CHUNK_END_NAMESPACE = 0x00100101;
    private static final int CHUNK_START_TAG = 0x00100102;
    private static final int CHUNK_END_TAG = 0x00100103;
    private static final int CHUNK_TEXT = 0x00100104;
    private static final int ATTRIBUTE_WORDS = 5;

    private InputReader reader;
    private StringTable strings;
    private int[] attributes = new int[0];
    private int name = -1;
    private int event = -1;
    private boolean finished;

    public void open(InputStream in) throws IOException {
        close();
        reader = new InputReader(in);
        StreamValidator.checkType(reader, CHUNK_XML);
        reader.readInt();
        strings = StringTable.read(reader);
        finished = false;
    }

    public int next() throws IOException {
        if (reader == null || finished) {
            return 1;
        }
        while (true) {
            int type;
            try {
                type = reader.readInt();
            } catch (java.io.EOFException e) {
                finished = true;
                event = 1;
                return event;
            }
            int size = reader.readInt();
            if (type == CHUNK_RESOURCE_IDS) {
                reader.skipInts(size / 4 - 2);
            } else if (type == CHUNK_START_NAMESPACE || type == CHUNK_END_NAMESPACE) {
                reader.skipInts(4);
            } else if (type == CHUNK_START_TAG) {
                reader.readInt();
                reader.readInt();
                reader.readInt();
                name = reader.readInt();
                reader.readInt();
                int count = reader.readInt() & 0xFFFF;
                reader.readInt();
                attributes = reader.readIntArray(count * ATTRIBUTE_WORDS);
                event = 2;
                return event;
            } else if (type == CHUNK_END_TAG) {
                reader.readInt();
                reader.readInt();
                reader.readInt();
                name = reader.readInt();
                attributes = new int[0];
                event = 3;
                return event;
            } else if (type == CHUNK_TEXT) {
                reader.readInt();
                reader.readInt();
                name = reader.readInt();
                reader.skipInts(2);
                event = 4;
                return event;
            } else {
                throw new IOException("Unknown chunk 0x" + Integer.toHexString(type) + ".");
            }
        }
    }

    public String getName() {
        return name < 0 || strings == null ? null : strings.getString(name);
    }

    public int getAttributeCount() {
        return event == 2 ? attributes.length / ATTRIBUTE_WORDS : -1;
    }

    public String getAttributeName(int index) {
        return strings.getString(attributes[index * ATTRIBUTE_WORDS + 1]);
    }

    /** The raw string value, else the string of a string-typed value. */
    public String getAttributeValue(int index) {
        int offset = index * ATTRIBUTE_WORDS;
        int raw = attributes[offset + 2];
        if (raw != -1) {
            return strings.getString(raw);
        }
        return getAttributeValueType(index) == 3 ? strings.getString(attributes[offset + 4]) : null;
    }

    public int getAttributeValueType(int index) {
        return attributes[index * ATTRIBUTE_WORDS + 3] >>> 24;
    }

    public int getAttributeValueData(int index) {
        return attributes[index * ATTRIBUTE_WORDS + 4];
    }

    public void close() {
        if (reader != null) {
            try {
                reader.close();
            } catch (IOException ignored) {
            }
        }
        reader = null;
        strings = null;
        attributes = new int[0];
        event = -1;
    }

    @Override
    public int getCode() {
        return event;
    }

    @Override
    public int getPosition() {
        return reader == null ? -1 : reader.getPosition();
    }

    @Override
    public String getDescription() {
        return "event " + event + " at " + getPosition();
    }
}
