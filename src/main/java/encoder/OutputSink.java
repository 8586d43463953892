package encoder;

/** Where an encoder's output buffers go; a buffer it does not keep is handed back through recycle. */
public interface OutputSink {
    void write(BufferInfo buffer);

    void recycle(BufferInfo buffer);
}
