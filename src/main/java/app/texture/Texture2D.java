/*
 * Holds one OpenGL ES texture name together with the texture unit and target used to bind it. When
 * no existing name is supplied, the constructor generates one, then binds it, applies
 * TextureInitAction and unbinds. bind and unbind make the texture current on its unit and then
 * restore unit 0. Every GL call here needs a current GL context on the calling thread.
 */
package app.texture;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import app.util.Checks;

import s5.DebugLog;

public final class Texture2D
{
    private static short[] encoded = {1592, 1599, 1572, 1593, 1578, 1580, 1582, 2098, 2105, 2066, 2096, 2107, 2049, 2096,
            2093, 2081, 2080, 2087, 2096, 2086, 2158, 2086, 2106, 2107, 2081, 2156, 6393, 6391, 6388, 6392, 6384, 5389,
            5382, 5377, 5387, 1227, 1232, 1244, 1239, 1232, 1242};

    public final int activeUnit;
    public final int textureId;
    public final int target;

    /**
     * These four fields are set to null in the only assigning constructor, so TextureInitAction
     * never allocates storage for this class and only sets sampling parameters.
     */
    public final Integer width;
    public final Integer height;
    public final Integer format;
    public final Integer type;

    public Texture2D(int activeUnit, int target, Integer textureId)
    {
        this.activeUnit = activeUnit;
        this.target = target;

        this.width = null;
        this.height = null;
        this.format = null;
        this.type = null;

        int id;
        // A null textureId means a new name is created; a given id is adopted as it is and gets no
        // parameter setup.
        if (textureId == null)
        {
            int[] texture = new int[1];
            Checks.checkNotNull(texture, decode(0, 7, 1611));
            int[] _texture = new int[1];
            for (int i = 0; i < 1; i++)
            {
                _texture[i] = texture[i];
            }
            GLES20.glGenTextures(1, _texture, 0);
            texture[0] = _texture[0];
            // The GL error check runs straight after glGenTextures, so a failure is reported
            // before the name is used.
            DebugLog.checkGlError(decode(7, 20, 2133));
            id = texture[0];
        }
        else
        {
            id = textureId;
        }

        this.textureId = id;

        if (textureId == null)
        {
            TextureInitAction initAction = new TextureInitAction(this, null);
            Checks.checkNotNull(this, decode(20, 26, 2130));
            Checks.checkNotNull(initAction, decode(26, 31, 6299));

            // Parameter calls act on the texture bound to the active unit, so the bind must come
            // before invoke, and the unbind must come after it.
            bind();
            initAction.invoke();
            unbind();
        }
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

    // Bit 0 of defaults selects GL_TEXTURE0 as unit, bit 1 the external OES target
    public Texture2D(int activeUnit, int target, Integer textureId, int defaults)
    {
        // The delegated call always passes null, so a new texture is generated whatever textureId
        // holds. For example, defaults = 3 gives GL_TEXTURE0 with GL_TEXTURE_EXTERNAL_OES, and
        // defaults = 0 keeps activeUnit and target.
        this((defaults & 1) != 0 ? GLES20.GL_TEXTURE0 : activeUnit, (defaults & 2) != 0 ? GLES11Ext.GL_TEXTURE_EXTERNAL_OES : target, null);
    }

    public void bind()
    {
        // glBindTexture attaches to the currently active unit, so the unit must be selected first.
        GLES20.glActiveTexture(activeUnit);
        GLES20.glBindTexture(target, textureId);
        DebugLog.checkGlError(decode(31, 35, 5487));
    }

    public void unbind()
    {
        // Binding 0 detaches this texture from the target, and the active unit is then reset to
        // GL_TEXTURE0 for the code that follows.
        GLES20.glBindTexture(target, 0);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        DebugLog.checkGlError(decode(35, 41, 1214));
    }
}
