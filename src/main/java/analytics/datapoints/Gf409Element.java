/*
 * Arithmetic in the binary field of 2^409 elements, each value held as seven 64-bit limbs (448
 * bits, 409 used), with every operation returning a new element. Addition is XOR, and negation
 * returns the element itself because the field has characteristic 2. Products and squares are
 * formed wide in 13 limbs by BinaryFieldOps and then reduced back to 7, so the fused forms add
 * wide results and reduce once. Inversion is a fixed chain of squarings and multiplications,
 * division multiplies by that inverse, and every operand is cast to Gf409Element.
 */
package analytics.datapoints;

import java.math.BigInteger;

/**
 * Element of the binary field GF(2^409), held as seven 64-bit limbs with the
 * least significant limb first.
 */
public final class Gf409Element extends AbstractFieldElement {

  /**
   * Create a field element from a {@link BigInteger} value
   *
   * @param x  the {@link BigInteger} representation of this field
   */
  public Gf409Element(BigInteger x) {
    // Accepts only 0 ≤ x < 2^409; a negative or wider value has no 7-limb form here.
    if (x == null || x.signum() < 0 || x.bitLength() > 409) {
      throw new IllegalArgumentException
          ("x value invalid for SecT409FieldElement");
    }

    limbs = BigIntegerLimbs.toLimbs(409, x);
  }

  /**
   * Create a field element with a predetermined array of limbs
   *
   * @param  limbs  the limbs, encoded in a multi-word long array
   */
  public Gf409Element(long[] limbs) {
    // The array is stored as given, with no copy and no length check, while every method indexes
    // limbs 0 to 6.
    this.limbs = limbs;
  }

  @Override
  public final int getFieldSize() {
    return 409;
  }

  @Override
  public final boolean isBinaryField() {
    return true;
  }

  @Override
  public final boolean testBitZero() {
    return (limbs[0] & 1L) != 0L;
  }

  @Override
  public final int getBitZero() {
    // Casting first keeps only the low 32 bits, which still hold bit 0, so the result matches
    // testBitZero.
    return (int)limbs[0] & 1;
  }

  @Override
  public final BigInteger toBigInteger() {
    // 56 bytes hold the 7 limbs, and limb i goes at offset 8*(6-i), so the highest limb lands at
    // the front. Zero limbs are skipped because the array starts zeroed.
    byte[] bytes = new byte[56];
    for (int i = 0; i < 7; ++i) {
      long x = limbs[i];
      if (x != 0L) {
        BinaryFieldOps.storeLimb(8 * (6 - i), x, bytes);
      }
    }
    return new BigInteger(1, bytes);
  }

  @Override
  public final boolean isZero() {
    long[] x = limbs;
    for (int i = 0; i < 7; ++i) {
      if (x[i] != 0L) {
        return false;
      }
    }
    return true;
  }

  @Override
  public final boolean isOne() {
    long[] x = limbs;
    if (x[0] == 1L) {
      for (int i = 1; i < 7; ++i) {
        if (x[i] != 0L) {
          return false;
        }
      }
      return true;
    }
    return false;
  }

  @Override
  public final FieldElement flipBitZero() {
    long[] x = limbs;
    return new Gf409Element
        (new long[] { (x[0] ^ 1L), x[1], x[2], x[3], x[4], x[5], x[6] });
  }

  @Override
  public final FieldElement negate() {
    return this;
  }

  @Override
  public final FieldElement add(FieldElement other) {
    long[] rhs = ((Gf409Element)other).limbs;
    long[] lhs = limbs;

    // Polynomial addition over GF(2) is XOR limb by limb, with no carry and no reduction.
    long[] out = { lhs[0] ^ rhs[0], lhs[1] ^ rhs[1], lhs[2] ^ rhs[2],
        lhs[3] ^ rhs[3], lhs[4] ^ rhs[4], lhs[5] ^ rhs[5], lhs[6] ^ rhs[6] };
    return new Gf409Element(out);
  }

  @Override
  public final FieldElement multiply(FieldElement other) {
    long[] out = new long[7];
    long[] limbs2 = ((Gf409Element)other).limbs;
    BinaryFieldOps.multiplyReduced(limbs, limbs2, out);
    return new Gf409Element(out);
  }

  @Override
  public final FieldElement multiplyAdd
      (FieldElement x, FieldElement y, FieldElement z) {
    long[] lx = ((Gf409Element)x).limbs;
    long[] ly = ((Gf409Element)y).limbs;
    long[] lz = ((Gf409Element)z).limbs;

    // Computes this*x + y*z with a single reduction. Two 409-bit factors give a product of degree
    // at most 816, which fits in 13 limbs (832 bits), and p's 14th slot is not summed.
    long[] c = new long[13];
    long[] p = new long[14];
    BinaryFieldOps.multiplyWide(this.limbs, lx, p);
    for (int i = 0; i < 13; ++i) {
      c[i] ^= p[i];
    }
    p = new long[14];
    BinaryFieldOps.multiplyWide(ly, lz, p);
    for (int i = 0; i < 13; ++i) {
      c[i] ^= p[i];
    }
    long[] z1 = new long[7];
    BinaryFieldOps.reduce(c, z1);
    return new Gf409Element(z1);
  }

  @Override
  public final FieldElement divide(FieldElement other) {
    // A zero divisor makes invert throw IllegalStateException.
    return multiply(other.invert());
  }

  @Override
  public final FieldElement fusedMultiplyAdd
      (FieldElement x, FieldElement y, FieldElement z) {
    return multiplyAdd(x, y, z);
  }

  @Override
  public final FieldElement halfTrace() {
    long[] px = limbs;
    long[] c = new long[13];
    long[] w = new long[7];

    w[0] = px[0];
    w[1] = px[1];
    w[2] = px[2];
    w[3] = px[3];
    w[4] = px[4];
    w[5] = px[5];
    w[6] = px[6];
    // The loop makes 204 passes (i = 1, 3, …, 407), and each sets w to w^4 + x. So w ends as x +
    // x^4 + x^16 + … + x^(4^204), the sum of x^(2^(2j)) for j from 0 to 204.
    for (int i = 1; i < 409; i += 2) {
      BinaryFieldOps.squareWide(w, c);
      BinaryFieldOps.reduce(c, w);
      BinaryFieldOps.squareWide(w, c);
      BinaryFieldOps.reduce(c, w);
      w[0] ^= px[0];
      w[1] ^= px[1];
      w[2] ^= px[2];
      w[3] ^= px[3];
      w[4] ^= px[4];
      w[5] ^= px[5];
      w[6] ^= px[6];
    }
    return new Gf409Element(w);
  }

  @Override
  public final FieldElement square() {
    long[] out = new long[7];
    long[] c = new long[13];
    BinaryFieldOps.squareWide(limbs, c);
    BinaryFieldOps.reduce(c, out);
    return new Gf409Element(out);
  }

  @Override
  public final FieldElement sqrt() {
    // Each limb goes through unspread, and the low 32 bits of the result are treated as one half
    // of its bits and the high 32 as the other. The low halves are packed into whole words, and
    // the high halves, gathered in m0 to m3, are shifted and XORed in by the fixed amounts below.
    long x0 = FieldElement.unspread(limbs[0]);
    long m0 = ((x0 & 0xFFFFFFFF00000000L) >>> 32) |
        (FieldElement.unspread(limbs[1]) &
            0xFFFFFFFF00000000L);
    long x1 = FieldElement.unspread(limbs[2]);
    long m1 = ((x1 & 0xFFFFFFFF00000000L) >>> 32) |
        (FieldElement.unspread(limbs[3]) & 
            0xFFFFFFFF00000000L);
    long x2 = FieldElement.unspread(limbs[4]);
    long m2 = ((x2 & 0xFFFFFFFF00000000L) >>> 32) |
        (FieldElement.unspread(limbs[5]) &
            0xFFFFFFFF00000000L);
    long x3 = FieldElement.unspread(limbs[6]);
    long m3 = (x3 & 0xFFFFFFFF00000000L) >>> 32;
    return new Gf409Element(new long[] {
        ((x0 & 0xFFFFFFFFL) | (FieldElement.unspread(limbs[1])
            << 32)) ^ (m0 << 44),
        ((x1 & 0xFFFFFFFFL) | (FieldElement.unspread(limbs[3])
            << 32)) ^ (m1 << 44) ^ (m0 >>> 20),
        ((x2 & 0xFFFFFFFFL) | (FieldElement.unspread(limbs[5])
            << 32)) ^ (m2 << 44) ^ (m1 >>> 20),
        (x3 & 0xFFFFFFFFL) ^ (m3 << 44) ^ (m2 >>> 20) ^ (m0 << 13),
        (x3 >>> 52) ^ (m1 << 13) ^ (m0 >>> 51),
        (m2 << 13) ^ (m1 >>> 51), (m3 << 13) ^ (m2 >>> 51) });
  }

  @Override
  public final FieldElement squareAddProduct
      (FieldElement x, FieldElement y) {
    long[] lx = ((Gf409Element)x).limbs;
    long[] ly = ((Gf409Element)y).limbs;

    // Computes this^2 + x*y, adding the wide square and the wide product before one reduction.
    long[] c = new long[13];
    long[] p = new long[13];
    BinaryFieldOps.squareWide(limbs, p);
    for (int i = 0; i < 13; ++i) {
      c[i] ^= p[i];
    }
    p = new long[14];
    BinaryFieldOps.multiplyWide(lx, ly, p);
    for (int i = 0; i < 13; ++i) {
      c[i] ^= p[i];
    }
    long[] z2 = new long[7];
    BinaryFieldOps.reduce(c, z2);
    return new Gf409Element(z2);
  }

  @Override
  public final FieldElement squareRepeated(int s) {
    // A zero or negative count returns this element unchanged.
    if (s < 1) {
      return this;
    }
    long[] out = new long[7];
    BinaryFieldOps.squareTimes(limbs, s, out);
    return new Gf409Element(out);
  }

  @Override
  public final FieldElement invert() {
    long[] x = new long[7];
    long[] px = limbs;
    // Stops at the first nonzero limb; if all seven are zero there is no inverse and
    // IllegalStateException is thrown.
    int i = 0;
    while (true) {
      if (i >= 7) {
        throw new IllegalStateException();
      } else if (px[i] != 0L) {
        break;
      }
      ++i;
    }
    long[] x2 = new long[7];
    long[] x3 = new long[7];
    long[] t1 = new long[7];
    long[] c = new long[13];
    // Take b = this^2 and let each squareTimes(a, s, …) raise a to 2^s. Then x2 goes b^3, b^7,
    // b^63, b^(2^12-1), and t1 = b^(2^24-1). The later steps give x2 = b^(2^408-2^24), and times
    // t1 that is b^(2^408-1) = this^(2^409-2), the inverse in a field of 2^409 elements.
    BinaryFieldOps.squareWide(px, c);
    BinaryFieldOps.reduce(c, x2);
    BinaryFieldOps.squareTimes(x2, 1, x3);
    BinaryFieldOps.multiplyReduced(x2, x3, x2);
    BinaryFieldOps.squareTimes(x3, 1, x3);
    BinaryFieldOps.multiplyReduced(x2, x3, x2);
    BinaryFieldOps.squareTimes(x2, 3, x3);
    BinaryFieldOps.multiplyReduced(x2, x3, x2);
    BinaryFieldOps.squareTimes(x2, 6, x3);
    BinaryFieldOps.multiplyReduced(x2, x3, x2);
    BinaryFieldOps.squareTimes(x2, 12, x3);
    BinaryFieldOps.multiplyReduced(x2, x3, t1);
    BinaryFieldOps.squareTimes(t1, 24, x2);
    BinaryFieldOps.squareTimes(x2, 24, x3);
    BinaryFieldOps.multiplyReduced(x2, x3, x2);
    BinaryFieldOps.squareTimes(x2, 48, x3);
    BinaryFieldOps.multiplyReduced(x2, x3, x2);
    BinaryFieldOps.squareTimes(x2, 96, x3);
    BinaryFieldOps.multiplyReduced(x2, x3, x2);
    BinaryFieldOps.squareTimes(x2, 192, x3);
    BinaryFieldOps.multiplyReduced(x2, x3, x2);
    BinaryFieldOps.multiplyReduced(x2, t1, x);
    return new Gf409Element(x);
  }

  @Override
  public final boolean equals(Object other) {
    if (other == this) {
      return true;
    } else if (!(other instanceof Gf409Element)) {
      return false;
    }

    long[] olimbs = ((Gf409Element)other).limbs;
    // Compares all seven limbs from the top down, so two elements are equal exactly when their
    // limbs are.
    for (int i = 6; i >= 0; --i) {
      if (this.limbs[i] != olimbs[i]) {
        return false;
      }
    }

    return true;
  }

  @Override
  public final int hashCode() {
    return FieldElement.hashLimbs(limbs, 7) ^ 0x3E68E7;
  }

  /**
   * Limbs for this 409-bit field element
   */
  public final long[] limbs;
}
