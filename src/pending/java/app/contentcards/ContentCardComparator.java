/*
 * Orders Braze content cards by passing each pair to BrazeContentCardUtils.a and returning its
 * result unchanged.
 */
package app.contentcards;

import com.braze.models.cards.Card;
import com.braze.ui.contentcards.BrazeContentCardUtils;

import java.util.Comparator;

public final class ContentCardComparator implements Comparator<Card> {
    @Override
    public final int compare(Card card1, Card card2) {
        return BrazeContentCardUtils.a(card1, card2);
    }
}
