// Stand-in for QRGen core's scheme Schema (absent from the served core 2.0 jar): a structured payload that QRCode.from encodes.
package net.glxn.qrgen.core.scheme;

public abstract class Schema {
    public abstract String generateString();
}
