/*
 * Wraps an EGLSurface in an immutable value holder whose equality and hash follow the wrapped
 * surface, so wrappers around the same surface can act as one hash key. A null surface is accepted
 * and hashes to 0. toString joins a decoded prefix, the surface and a closing parenthesis.
 */
package egl;

import android.opengl.EGLSurface;

import app.util.Checks;

public final class EglSurfaceWrapper {
  public final EGLSurface surface;

  public EglSurfaceWrapper(EGLSurface eGLSurface) {
    this.surface = eGLSurface;
  }

  /**
   * Returns true only for another EglSurfaceWrapper whose surface matches under Checks.areEqual.
   */
  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof EglSurfaceWrapper)) {
      return false;
    }
    if (!Checks.areEqual(this.surface, ((EglSurfaceWrapper) obj).surface)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    EGLSurface surface = this.surface;
    // A null surface maps to hash 0, so a wrapper holding null still yields a hash without
    // throwing.
    return surface == null ? 0 : surface.hashCode();
  }

  @Override
  public String toString() {
    return androidx.activity.StringBuilderStart.of(EglSurfaceWrapper.decodeString(0, 18, 18742))
        .append(this.surface)
        .append(')')
        .toString();
  }
	
	private static short[] encodedStrings = { 18803, 18769, 18778, 18789, 18755, 18756, 18768, 18775, 18773, 18771, 18718, 18776, 18775, 18754, 18783, 18752, 18771, 18699 };
	
	/**
	 * XORs each short in the range start to end-1 with mask to get one char. toString passes 0 to
	 * 18, so the prefix has 18 characters.
	 */
	private static String decodeString(int start, int end, int mask) {
		char[] decodedChars = new char[end - start];
		for (int i = 0; i < end - start; i++) {
			decodedChars[i] = (char)(encodedStrings[start + i] ^ mask);
		}
		return new String(decodedChars);
	}
}
