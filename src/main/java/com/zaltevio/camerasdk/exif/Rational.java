/*
 * Holds an EXIF rational as two longs, kept exactly as given without reducing, and prints it in
 * the form numerator/denominator, such as 72/1.
 */
package com.zaltevio.camerasdk.exif;

/** An EXIF rational value, numerator over denominator. */
public class Rational {
    private final long numerator;
    private final long denominator;

    public Rational(long numerator, long denominator) {
        this.numerator = numerator;
        this.denominator = denominator;
    }

    @Override
    public String toString() {
        return numerator + "/" + denominator;
    }
}
