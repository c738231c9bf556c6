// Stand-in for QRGen core's scheme GeoInfo (absent from the served core 2.0 jar): a geo: location payload.
package net.glxn.qrgen.core.scheme;

import java.util.List;

public class GeoInfo extends Schema {
    private List<String> points;

    /** Latitude first, then longitude. */
    public void setPoints(List<String> points) {
        this.points = points;
    }

    public List<String> getPoints() {
        return points;
    }

    @Override
    public String generateString() {
        return "geo:" + points.get(0) + "," + points.get(1);
    }
}
