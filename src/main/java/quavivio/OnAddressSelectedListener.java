package quavivio;

import quavivio.model.City;
import quavivio.model.County;
import quavivio.model.Province;
import quavivio.model.Street;

/**
 * Receives the address picked in a BottomDialog; a level not picked is null.
 */
public interface OnAddressSelectedListener {

    /**
     * Arguments run from the widest level to the narrowest.
     */
    void onAddressSelected(Province province, City city, County county, Street street);
}
