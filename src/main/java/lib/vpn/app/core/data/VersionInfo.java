/*
 * Plain data holder for a version notice: version number, type, title and message.
 */
package lib.vpn.app.core.data;

public class VersionInfo {
    public int ver;
    public int type;
    public String title;
    public String message;
}
