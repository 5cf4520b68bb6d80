/*
 * Part of the card stand-in (test scope): a contactless card as the host can't have it. Each card
 * the tests and start runs hold answers the APDUs the app sends it from its own state.
 */
package standin.card;

import java.io.IOException;

public interface CardDevice {

    /** The card's UID, as the tag reports it. */
    byte[] id();

    /** The historical bytes of the card's answer to select (IsoDep.getHistoricalBytes). */
    byte[] historicalBytes();

    /** Answers one command APDU with its response data and status word. */
    byte[] transceive(byte[] apdu) throws IOException;
}
