/*
 * Pairs one illumination score with its positive or negative label; both fields are public and
 * mutable.
 */
package com.zaltevio.face.utilities.algorithms;

/** Score and label of one illumination check. */
public class IlluminationResult {
    public enum IllumLabel {
        POSITIVE,
        NEGATIVE
    }

    public double score;
    public IllumLabel label;
}
