/*
 * Wraps another stream and caps how many bytes can be read through it. left holds the remaining
 * allowance and each read reduces it; once it reaches zero, every read returns -1 even if the
 * inner stream still has data.
 */
package com.evdevel.net;

import java.io.IOException;
import java.io.InputStream;

public class LimitInputStream extends InputStream {
	private InputStream inputStream;
	private int left;

	public LimitInputStream(InputStream inputStream, int limit) {
		this.inputStream = inputStream;
		this.left = limit;
	}

	@Override
	public int read() throws IOException {
		if (left < 1)
			return -1;
		left--;
		return inputStream.read();
	}

	@Override
	public int read(byte[] b) throws IOException {
		return read(b, 0, b.length);
	}

	@Override
	public int read(byte[] b, int off, int len) throws IOException {
		if (left < 1)
			return -1;
		// Clamps the request so a bulk read never passes the limit: for example, len 100 with left
		// 30 asks the inner stream for at most 30 bytes.
		int readlen = Math.min(len, left);
		int count = inputStream.read(b, off, readlen);
		if (count > 0)
			left -= count;
		return count;
	}

	@Override
	public int available() throws IOException {
		int avail = inputStream.available();
		return (left > 0) ? (avail > -1 ? Math.min(avail, left) : 0) : -1;
	}
}
