/*
 * Singleton holding the country list and the selected country id. The id is saved in the app_vpn2
 * preferences under selected_country.
 */
package lib.vpn.app.core.connection;

import java.util.ArrayList;
import java.util.List;

import lib.common.util.AppUtils;
import lib.vpn.app.core.model.CountryInfo;

public class CountryRepository {
    public static final CountryRepository instance = new CountryRepository();
    public List<CountryInfo> countries = new ArrayList<>();

    public CountryInfo getCountry(int id) {
        for (CountryInfo country : countries) {
            if (country.id == id) {
                return country;
            }
        }
        return null;
    }

    /**
     * Falls back to the first country when the stored id is missing or unknown. For example, the
     * default -1 with countries [1, 2] gives country 1. It returns null only when the list is
     * empty.
     */
    public CountryInfo getSelectedCountry() {
        // The id is stored as a long; intValue() narrows it back to match CountryInfo.id.
        CountryInfo country = getCountry(AppUtils.getPreference(AppUtils.context, "selected_country", -1L).intValue());
        return country != null || countries.isEmpty() ? country : countries.get(0);
    }

    public void select(CountryInfo country) {
        AppUtils.putPreference(AppUtils.context, "app_vpn2", "selected_country", country.id);
    }
}
