/*
 * Wraps an EGLConfig in an immutable value holder whose equals and hashCode follow the wrapped
 * config, so two wrappers around the same config compare equal and can serve as one hash key.
 * toString joins a prefix decoded from the local table, the config and a closing parenthesis.
 */
package egl;

import android.opengl.EGLConfig;

import app.util.Checks;

public final class EglConfigWrapper {
  public final EGLConfig config;

  public EglConfigWrapper(EGLConfig eGLConfig) {
    this.config = eGLConfig;
  }

  /**
   * Returns true only for another EglConfigWrapper whose config matches under Checks.areEqual.
   * Because the class is final, the instanceof test cannot admit a subclass.
   */
  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof EglConfigWrapper)) {
      return false;
    }
    if (!Checks.areEqual(this.config, ((EglConfigWrapper) obj).config)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Delegates directly to the wrapped config's own hash.
    return this.config.hashCode();
  }

  @Override
  public String toString() {
    return androidx.activity.StringBuilderStart.of(EglConfigWrapper.decodeString(0, 17, 29684))
        .append(this.config)
        .append(')')
        .toString();
  }
	
	private static short[] encodedStrings = { 29617, 29587, 29592, 29623, 29595, 29594, 29586, 29597, 29587, 29660, 29594, 29589, 29568, 29597, 29570, 29585, 29641 };
	
	/**
	 * Rebuilds characters start to end-1 of encodedStrings by XOR-ing each stored short with mask
	 * and narrowing the result to char. toString asks for the range 0 to 17, so the prefix is 17
	 * characters long.
	 */
	private static String decodeString(int start, int end, int mask) {
		char[] decodedChars = new char[end - start];
		for (int i = 0; i < end - start; i++) {
			decodedChars[i] = (char)(encodedStrings[start + i] ^ mask);
		}
		return new String(decodedChars);
	}
}
