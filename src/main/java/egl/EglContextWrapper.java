/*
 * Wraps an EGLContext in an immutable value holder whose equality and hash follow the wrapped
 * context, so wrappers around the same context can share one hash key. A null context is allowed
 * and hashes to 0. toString joins a decoded prefix, the context and a closing parenthesis.
 */
package egl;

import android.opengl.EGLContext;

import app.util.Checks;

public final class EglContextWrapper {
  public final EGLContext context;

  public EglContextWrapper(EGLContext eGLContext) {
    this.context = eGLContext;
  }

  /**
   * Returns true only for another EglContextWrapper whose context matches under Checks.areEqual.
   */
  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof EglContextWrapper)) {
      return false;
    }
    if (!Checks.areEqual(this.context, ((EglContextWrapper) obj).context)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    EGLContext context = this.context;
    // A null context maps to hash 0, so a wrapper holding null still yields a hash without
    // throwing.
    return context == null ? 0 : context.hashCode();
  }

  @Override
  public String toString() {
    return androidx.activity.StringBuilderStart.of(EglContextWrapper.decodeString(0, 18, 24566))
        .append(this.context)
        .append(')')
        .toString();
  }
	
	private static short[] encodedStrings = { 24499, 24465, 24474, 24501, 24473, 24472, 24450, 24467, 24462, 24450, 24542, 24472, 24471, 24450, 24479, 24448, 24467, 24523 };
	
	/**
	 * XORs each short in the range start to end-1 with mask to get one char. toString uses 0 to
	 * 18, which gives an 18-character prefix.
	 */
	private static String decodeString(int start, int end, int mask) {
		char[] decodedChars = new char[end - start];
		for (int i = 0; i < end - start; i++) {
			decodedChars[i] = (char)(encodedStrings[start + i] ^ mask);
		}
		return new String(decodedChars);
	}
}
