package com.elterix.transit.ui.card;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.elterix.transit.model.CardInfo;
import com.elterix.transit.oem.card.Card;
import com.elterix.transit.ui.Utils;

import java.math.BigDecimal;

/**
 * The card in the wallet and its gateway record, shared by the activity's screens. Amounts are
 * given in yuan, read from the fen the card and record hold.
 */
public class CardViewModel extends ViewModel {
    private final MutableLiveData<Card> card = new MutableLiveData<>();
    private final MutableLiveData<CardInfo> cardInfo = new MutableLiveData<>();

    public MutableLiveData<Card> getCard() {
        return card;
    }

    public void setCard(Card card) {
        this.card.setValue(card);
    }

    public MutableLiveData<CardInfo> getCardInfo() {
        return cardInfo;
    }

    public void setCardInfo(CardInfo cardInfo) {
        this.cardInfo.setValue(cardInfo);
    }

    /**
     * Null while no card is known.
     */
    public String getCardNo() {
        Card value = card.getValue();
        return value == null ? null : value.getCardNo();
    }

    /**
     * The card's balance, "0.00" while no card is known.
     */
    public String getBalance() {
        Card value = card.getValue();
        return Utils.formatPointToYuan(value == null ? 0 : value.getBalance());
    }

    /**
     * The refundable service charge, "0.00" when there is none.
     */
    public String getServiceCharge() {
        CardInfo value = cardInfo.getValue();
        return Utils.formatPointToYuan(value != null && value.hasServiceCharge() ? value.getServiceChange() : 0);
    }

    /**
     * What a card return pays back: the balance and the refundable service charge.
     */
    public String getTotalFee() {
        return new BigDecimal(getBalance()).add(new BigDecimal(getServiceCharge())).toString();
    }
}
