package com.quavalio.invitation.card;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

public class DrawMoveTest {

    /** A chain on a held move stays on that move after a newer one is made. */
    @Test
    public void settersChainOnTheirOwnMove() {
        DrawMove first = DrawMove.newInstance();
        DrawMove second = DrawMove.newInstance();
        assertSame(first, first.setStartX(1).setText("first"));
        assertEquals("first", first.getText());
        assertNull(second.getText());
    }
}
