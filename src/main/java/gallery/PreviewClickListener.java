/*
 * Opens an entry in an outside activity when clicked. It builds an Intent whose action and MIME
 * type are decoded from the local table and whose data is the entity's content URI, then starts it
 * through the owning VideoPreviewAdapter's context. Any exception, including no activity being
 * found to handle the intent, is printed and swallowed, so the click does nothing instead of
 * crashing.
 */
package gallery;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.valtaza.picselect.entity.SelectMediaEntity;

public class PreviewClickListener implements View.OnClickListener {
  public final SelectMediaEntity entity;
  public final VideoPreviewAdapter owner;

  public PreviewClickListener(VideoPreviewAdapter owner, SelectMediaEntity entity) {
    this.owner = owner;
    this.entity = entity;
  }

  @Override
  public void onClick(View view) {
    try {
      // The action comes from table range 0 to 26 and the 7-character type from 26 to 33, each
      // with its own mask.
      Intent intent = new Intent(decodeString(0, 26, -29054));
      intent.setDataAndType(Uri.parse(entity.getUri()), decodeString(26, 33, -17768));
      owner.context.startActivity(intent);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
	
	private static short[] encodedStrings = { -28957, -28948, -28954, -28944, -28947, -28949, -28954, -29012, -28949, -28948, -28938, -28953, -28948, -28938, -29012, -28957, -28959, -28938, -28949, -28947, -28948, -29012, -28972, -28981, -28985, -28971, -17682, -17679, -17668, -17667, -17673, -17737, -17742 };
	/**
	 * XORs each short in the range start to end-1 with the mask passed in to get one char.
	 */
	private static String decodeString(int start, int end, int mask) {
		char[] decodedChars = new char[end - start];
		for (int i = 0; i < end - start; i++) {
			decodedChars[i] = (char)(encodedStrings[start + i] ^ mask);
		}
		return new String(decodedChars);
	}
}
