package com.quavalio.invitation.card;

/**
 * Text shown in a frame's name slots until the user types a name.
 */
public class Utils {

    public static String name = "Name";
}
