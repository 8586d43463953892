/*
 * Configures the texture currently bound for a Texture2D. It allocates storage only when size,
 * format, type and internal format are all known, and it always sets filtering and clamp-to-edge
 * wrapping. Texture2D calls invoke between its own bind and unbind, because every call here acts
 * on whatever texture is bound to the target on the active unit.
 */
package app.texture;

import android.opengl.GLES20;

import e8.ValueSupplier;

import util.iter.ActionBase;

import s5.DebugLog;

import u7.UnitResult;

public final class TextureInitAction extends ActionBase implements ValueSupplier
{
    private static short[] encoded = {22460, 22455, 22415, 22462, 22435, 22411, 22458, 22441, 22458, 22454, 22462, 22447,
            22462, 22441};
    public final Texture2D texture;
    /**
     * Internal format for glTexImage2D; null skips the storage step.
     */
    public final Integer internalFormat;
    
    public TextureInitAction(Texture2D texture, Integer internalFormat)
    {
        super(0);
        this.texture = texture;
        this.internalFormat = internalFormat;
    }
    
    @Override
    public Object invoke()
    {
        Integer width = texture.width;
        Integer height = texture.height;
        Integer format = texture.format;
        Integer type = texture.type;
        // One null value among the five skips allocation entirely, so a texture without a known
        // size gets only parameters.
        if (width != null && height != null && format != null && internalFormat != null && type != null)
        {
            // Level 0, border 0 and a null data pointer reserve uninitialized storage of width by
            // height texels.
            GLES20.glTexImage2D(texture.target, 0, internalFormat, width, height, 0, format, type, null);
        }
        
        // Minified sampling takes the nearest texel, and magnified sampling interpolates linearly.
        GLES20.glTexParameterf(texture.target, GLES20.GL_TEXTURE_MIN_FILTER, (float) GLES20.GL_NEAREST);
        GLES20.glTexParameterf(texture.target, GLES20.GL_TEXTURE_MAG_FILTER, (float) GLES20.GL_LINEAR);
        // Both axes clamp to the edge texel, so coordinates outside 0 to 1 repeat the border
        // instead of wrapping.
        GLES20.glTexParameteri(texture.target, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(texture.target, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        
        DebugLog.checkGlError(decode(0, 14, 22491));
        // Returns the shared unit object because this action produces no value.
        return UnitResult.INSTANCE;
    }
    
    // Decodes an XOR-masked string from the encoded table
    private static String decode(int start, int end, int key)
    {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++)
        {
            chars[index] = (char) (encoded[start + index] ^ key);
        }
        return new String(chars);
    }
}
