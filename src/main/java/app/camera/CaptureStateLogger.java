/*
 * Logs the camera's auto-exposure and autofocus status from each completed capture, and writes a
 * line only when that status differs from the previous one. onCaptureCompleted builds one text
 * line from six result keys and compares it with lastState, the only state kept between frames.
 * reset hands control back to the base class.
 */
package app.camera;

import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;

import w4.CameraCaptureCallback;

import u4.LogWriter;

public class CaptureStateLogger extends CameraCallbackBase
{
    /**
     * Label text for the status line; decode reads a range from this table.
     */
    private static short[] encoded = {4399, 4395, 4355, 4385, 4394, 4395, 4468, 4462, 8846, 8911, 8907, 8930, 8897, 8909,
            8901, 8852, 8846, 8058, 7995, 7999, 7945, 7982, 7995, 7982, 7999, 8032, 8058, 5356, 5293, 5289, 5272, 5310,
            5285, 5291, 5291, 5289, 5310, 5279, 5304, 5293, 5304, 5289, 5366, 5356, 2449, 2512, 2519, 2530, 2501, 2512,
            2501, 2516, 2443, 2449, 1464, 1529, 1534, 1484, 1514, 1521, 1535, 1535, 1533, 1514, 1483, 1516, 1529, 1516,
            1533, 1442, 1464};
    public static final LogWriter LOGGER = new LogWriter(CameraCaptureCallback.class.getSimpleName());
    /**
     * Last line logged; it starts as null, so the first completed capture is always logged.
     */
    public String lastState;
    
    public CaptureStateLogger()
    {
    }
    
    // Logs the auto-exposure and autofocus state whenever it changes
    @Override
    public void onCaptureCompleted(IpCandidate function, CaptureRequest request, TotalCaptureResult result)
    {
        // Any of these keys may be missing from a result; a missing value is null and appears as
        // "null" in the line.
        Integer mode = result.get(CaptureResult.CONTROL_AE_MODE);
        
        Integer aes = result.get(CaptureResult.CONTROL_AE_STATE);
        Integer afs = result.get(CaptureResult.CONTROL_AF_STATE);
        Boolean lock = result.get(CaptureResult.CONTROL_AE_LOCK);
        Integer tr = result.get(CaptureResult.CONTROL_AE_PRECAPTURE_TRIGGER);
        Integer fr = result.get(CaptureResult.CONTROL_AF_TRIGGER);
        
        // String concatenation never gives null, so the equals check below always has a line to
        // compare.
        String state
                = decode(0, 8, 4430) + mode + decode(8, 17, 8878) + lock + decode(17, 27, 8026) + aes + decode(27, 44, 5324)
                + tr + decode(44, 54, 2481) + afs + decode(54, 71, 1432) + fr;
        
        // Frames with an unchanged status produce no output; only a change in one of the six
        // values adds a line.
        if (!state.equals(lastState))
        {
            lastState = state;
            LOGGER.log(1, state);
        }
    }
    
    // Decodes an XOR-masked string from the encoded table
    private static String decode(int start, int end, int key)
    {
        // The range is half-open: start is inclusive, end is exclusive, so the result has end -
        // start characters.
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++)
        {
            // Each char is the low 16 bits of the table entry XORed with key.
            chars[index] = (char) (encoded[start + index] ^ key);
        }
        return new String(chars);
    }
    
    @Override
    public void reset(IpCandidate function)
    {
        // The base state is set to 0 before start so that start runs from that state.
        super.setState(0);
        super.start(function);
    }
}
