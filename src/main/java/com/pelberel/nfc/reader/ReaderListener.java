/*
 * Single callback through which a reader reports an event and its arguments.
 */
package com.pelberel.nfc.reader;

import com.pelberel.nfc.SPEC;

public abstract interface ReaderListener
{
	public abstract void onReadEvent(SPEC.EVENT event, Object... msg);
}
