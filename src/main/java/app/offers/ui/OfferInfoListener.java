/*
 * Declares a callback that receives an OfferInfoFragment to bind.
 */
package app.offers.ui;

import com.velnedex.ballybet.casino.offersinfo.presentation.OfferInfoFragment;

public interface OfferInfoListener {
    void bindOfferInfo(OfferInfoFragment offerInfoFragment);
}
