/*
 * Part of the card stand-in (test scope): the host's IsoDep, which hands each command to the card
 * stand-in that was tapped (Cards.tap) instead of a radio. A tag whose card was taken away fails
 * as a lost tag does; a tag of no card stand-in answers as Robolectric's IsoDep does.
 */
package standin.card;

import android.nfc.Tag;
import android.nfc.TagLostException;
import android.nfc.tech.IsoDep;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowIsoDep;

@Implements(IsoDep.class)
public class ShadowCardIsoDep extends ShadowIsoDep {

    private CardDevice card;

    @Implementation
    @Override
    protected void __constructor__(Tag tag) {
        super.__constructor__(tag);
        card = Cards.onTag(tag);
    }

    @Implementation
    @Override
    protected byte[] transceive(byte[] data) throws java.io.IOException {
        if (card == null) {
            return super.transceive(data);
        }
        if (!Cards.present(card)) {
            throw new TagLostException("Tag was lost.");
        }
        return card.transceive(data);
    }

    @Implementation
    protected byte[] getHistoricalBytes() {
        return card == null ? null : card.historicalBytes();
    }
}
