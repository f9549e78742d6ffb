package com.quavalio.invitation.card;

/**
 * Output form for a captured drawing: Bitmap or byte array.
 */
public enum DrawingCapture {
    /**
     * Capture to read as a Bitmap.
     */
    BITMAP,

    /**
     * Capture to read as a byte array.
     */
    BYTES,
}
