/*
 * Mutable record whose fields default to zero, so an actionResult that was never set reads as
 * passed.
 */
package com.zaltevio.face.utilities.datatype;

/**
 * One action of a session: its type, order, result (0 passed) and the server's pair verification of its image.
 */
public class ActionResult {
    public int actionType;
    public int actionResult;
    public int actionOrder;
    public int verifyResult;
    public double verifyScore;
}
