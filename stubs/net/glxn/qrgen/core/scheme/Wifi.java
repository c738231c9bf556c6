// Stand-in for QRGen core's scheme Wifi (absent from the served core 2.0 jar): the WIFI: network payload.
package net.glxn.qrgen.core.scheme;

public class Wifi extends Schema {
    private String ssid;
    private String psk;
    private String authentication;
    private boolean hidden;

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setPsk(String psk) {
        this.psk = psk;
    }

    public void setAuthentication(String authentication) {
        this.authentication = authentication;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    @Override
    public String generateString() {
        return "WIFI:S:" + escape(ssid) + ";T:" + escape(authentication) + ";P:" + escape(psk) + ";H:" + hidden + ";;";
    }

    // The format's special characters \ ; , : " are backslash-escaped inside values.
    private static String escape(String value) {
        return value.replaceAll("([\\\\;,:\"])", "\\\\$1");
    }
}
