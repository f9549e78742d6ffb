package com.quavalio.invitation.card;

/**
 * Shape kind stored per DrawMove, alongside its start and end points.
 */
public enum DrawingTool {
    /**
     * Allows the user to draw lines on the canvas.
     */
    PEN,

    /**
     * Allows the user to draw lines on the canvas.
     */
    LINE,

    /**
     * Allows the user to draw rectangle on the canvas.
     */
    RECTANGLE,

    /**
     * Allows the user to draw circle on the canvas.
     */
    CIRCLE,
}
