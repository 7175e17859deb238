// Stand-in for Minecraft's NonNullList: a fixed-size list that holds no null.
package net.minecraft.util;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NonNullList<E> extends AbstractList<E> {
    private final List<E> delegate;
    private final E fill;

    private NonNullList(List<E> delegate, E fill) { this.delegate = delegate; this.fill = fill; }

    /** withSize */
    public static <E> NonNullList<E> func_191197_a(int size, E fill) { return new NonNullList<>(new ArrayList<>(Collections.nCopies(size, fill)), fill); }

    public E get(int i) { return delegate.get(i); }

    public E set(int i, E e) { if (e == null) throw new NullPointerException(); return delegate.set(i, e); }

    /**
     * The size can change here; Minecraft's list from withSize is fixed and throws on add or
     * remove.
     */
    public void add(int i, E e) { if (e == null) throw new NullPointerException(); delegate.add(i, e); }

    public E remove(int i) { return delegate.remove(i); }

    public int size() { return delegate.size(); }

    public void clear() {
        if (fill == null) delegate.clear();
        else for (int i = 0; i < size(); i++) delegate.set(i, fill);
    }
}
