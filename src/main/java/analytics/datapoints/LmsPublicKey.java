/*
 * Wraps LMS key parameters as a java.security PublicKey, basing equality, hashing and Java
 * serialization on the parameters' byte encoding. Serialization writes that encoding after the
 * default fields and reads it back by re-parsing it, so the parsed parameters need not be
 * serializable themselves.
 */
package analytics.datapoints;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.security.PublicKey;
import java.util.Arrays;

public class LmsPublicKey implements PublicKey, Encodable {
    private static final long serialVersionUID = -5617456225328969766L;

    /**
     * Transient because writeObject stores the encoded bytes instead and readObject rebuilds this
     * field from them.
     */
    private transient KeyParameters keyParams;

    public LmsPublicKey(KeyParameters keyParams) {
        this.keyParams = keyParams;
    }

    public LmsPublicKey(KeyEncoding keyEnc) throws IOException {
        init(keyEnc);
    }

    private void init(KeyEncoding keyEnc) throws IOException {
        keyParams = (KeyParameters) KeyParser.parse(keyEnc);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();

        // Reads the byte array that writeObject appends after the default fields; the two methods
        // must keep the same order.
        byte[] keyEnc = (byte[])in.readObject();

        init(KeyEncoding.fromBytes(keyEnc));
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();

        out.writeObject(getEncoded());
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }

        if (o instanceof LmsPublicKey) {
            LmsPublicKey other = (LmsPublicKey) o;

            try {
                // Keys compare equal when their encodings match byte for byte; an encoding failure
                // counts as unequal.
                return Arrays.equals(keyParams.getEncoded(), other.keyParams.getEncoded());
            }
            catch (IOException e) {
                return false;
            }
        }

        return false;
    }

    @Override
    public final String getAlgorithm() {
        return "LMS";
    }

    /**
     * Return the encoding of the external public key.
     *
     * @return encoded public key info, or null if encoding fails.
     */
    @Override
    public byte[] getEncoded() {
        try {
            return BigIntegerLimbs.toKeyInfo(keyParams).getEncoded();
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public String getFormat() {
        return "X.509";
    }

    public PublicKeyParams getKeyParams() {
        return keyParams;
    }

    /**
     * Return the number of levels in the LMS public key.
     *
     * @return levels in the public key tree.
     */
    @Override
    public int getLevels() {
        // A single tree has one level; any other parameter type is cast to MultiTreeParams, and a
        // type that is neither throws ClassCastException.
        if (keyParams instanceof SingleTreeParams) {
            return 1;
        }

        return ((MultiTreeParams) keyParams).levels;
    }


    @Override
    public int hashCode() {
        try {
            // Hashes the same encoding that equals compares, keeping the two consistent; -1 is
            // returned if encoding fails.
            return FieldElement.hashBytes(keyParams.getEncoded());
        }
        catch (IOException e) {
            return -1;
        }
    }
}
