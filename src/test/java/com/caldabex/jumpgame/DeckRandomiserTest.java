/*
 * Draws twenty passes of five cards from a five-card DeckRandomiser and checks that each pass
 * holds every card.
 */
package com.caldabex.jumpgame;

import static org.junit.Assert.*;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class DeckRandomiserTest {

    @Test
    public void eachCardComesOnceAPass() {
        DeckRandomiser<String> deck = new DeckRandomiser<String>("a", "b", "c", "d", "e");
        for (int pass = 0; pass < 20; pass++) {
            Set<String> seen = new HashSet<String>();
            for (int i = 0; i < 5; i++) seen.add(deck.next());
            // A set drops repeats, so a size of 5 means no card came twice within the pass.
            assertEquals(5, seen.size());
        }
    }
}
