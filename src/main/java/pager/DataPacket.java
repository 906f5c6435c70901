/*
 * Read-only view of a card pager: cards by position, the base elevation and the count.
 */
package pager;

import androidx.cardview.widget.CardView;

/**
 * A pager adapter of cards: what a page transformer needs to lift the card in front.
 */
public interface DataPacket {

    CardView getCardAt(int position);

    float getBaseElevation();

    int getCount();
}
