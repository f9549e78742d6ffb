package com.quavalio.invitation.card;

/**
 * Editing mode stored per DrawMove alongside its DrawingTool.
 */
public enum DrawingMode {
    /**
     * Allows the user to perform free hand drawing
     */
    DRAW,

    /**
     * Allows the user to add text to the canvas.
     */
    TEXT,

    /**
     * Allows the user to erase parts of the canvas.
     */
    ERASER,
}
