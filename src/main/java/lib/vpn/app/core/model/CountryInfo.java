/*
 * Server entry parsed from JSON; toString returns name, so list adapters show it.
 */
package lib.vpn.app.core.model;

public class CountryInfo {
    public int id;
    public String name;
    public String certUrl;

    @Override
    public String toString() {
        return name;
    }
}
