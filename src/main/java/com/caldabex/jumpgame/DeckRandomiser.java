/*
 * Hands out the given items in random order, each once per pass, and reshuffles after the last one
 * is dealt.
 */
package com.caldabex.jumpgame;

import java.util.LinkedList;

public class DeckRandomiser<T> {

    private final T[] deck;
    private int pos = 0;

    /**
     * The varargs array is kept and shuffled in place, so an array the caller passes in gets
     * reordered; next fails if it is empty.
     */
    public DeckRandomiser(T... deck) {
        this.deck = deck;
        shuffle();
    }

    private void shuffle() {
        LinkedList<T> oldDeck = new LinkedList<T>();
        for (T card : deck) {
            oldDeck.add(card);
        }
        int i = 0;
        while (!oldDeck.isEmpty()) {
            int index = RandomUtil.randomInt(0, oldDeck.size() - 1);
            deck[i++] = oldDeck.remove(index);
        }
        pos = 0;
    }

    public T next() {
        T out = deck[pos++];
        if (pos >= deck.length) {
            shuffle();
        }
        return out;
    }
}
