/*
 * Message payload tagged by type: 0 for a string and 1 for a byte array, whose bytes are not kept.
 */
package app.webmessage;

import java.util.Objects;

public final class WebMessageData {
	public final String string;
	public final int type;

	public final String getString() {
		int type = this.type;
		// Only type 0 passes; calling this on a byte payload throws IllegalStateException.
		if (type != 0) throw new IllegalStateException("Wrong data accessor type detected. " + (type != 0 ? type != 1 ? "Unknown" : "ArrayBuffer" : "String") + " expected, but got " + "String");
		return string;
	}

	public WebMessageData(String string) {
		this.string = string;
		type = 0;
	}

	public WebMessageData(byte[] bytes) {
		Objects.requireNonNull(bytes);
		string = null;
		type = 1;
	}
}
