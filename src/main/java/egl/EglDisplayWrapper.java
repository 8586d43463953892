/*
 * Wraps an EGLDisplay in an immutable value holder whose equality and hash follow the wrapped
 * display, so wrappers around the same display can act as one hash key. A null display is accepted
 * and hashes to 0. toString joins a decoded prefix, the display and a closing parenthesis.
 */
package egl;

import android.opengl.EGLDisplay;

import app.util.Checks;

public final class EglDisplayWrapper {
  public final EGLDisplay display;

  public EglDisplayWrapper(EGLDisplay eGLDisplay) {
    this.display = eGLDisplay;
  }

  /**
   * Returns true only for another EglDisplayWrapper whose display matches under Checks.areEqual.
   */
  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof EglDisplayWrapper)) {
      return false;
    }
    if (!Checks.areEqual(this.display, ((EglDisplayWrapper) obj).display)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    EGLDisplay display = this.display;
    // A null display maps to hash 0, so a wrapper holding null still yields a hash without
    // throwing.
    return display == null ? 0 : display.hashCode();
  }

  @Override
  public String toString() {
    return androidx.activity.StringBuilderStart.of(EglDisplayWrapper.decodeString(0, 18, 21255))
        .append(this.display)
        .append(')')
        .toString();
  }
	
	private static short[] encodedStrings = { 21314, 21344, 21355, 21315, 21358, 21364, 21367, 21355, 21350, 21374, 21295, 21353, 21350, 21363, 21358, 21361, 21346, 21306 };
	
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
