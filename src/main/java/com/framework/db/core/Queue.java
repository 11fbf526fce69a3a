/*
 * Collection extension declaring the add, offer, element, peek, poll and remove operations of a
 * queue.
 */
package com.framework.db.core;

import java.util.Collection;

public interface Queue<E> extends Collection<E> {
    boolean add(E e);

    E element();

    boolean offer(E e);

    E peek();

    E poll();

    E remove();
}
