/*
 * Sorts ShohadaItem entries by name using String.compareTo, which is case-sensitive by code unit.
 * FragmentShohadaList sorts items with it, so click positions follow this order.
 */
package syrovo.alireza.shohada.controller.fragment;

import syrovo.alireza.shohada.model.ShohadaItem;

import java.util.Comparator;

final class ListNameComparator implements Comparator {
    final FragmentShohadaList list;

    ListNameComparator(FragmentShohadaList list) {
        this.list = list;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        ShohadaItem a = (ShohadaItem) o1;
        ShohadaItem b = (ShohadaItem) o2;
        return a.name.compareTo(b.name);
    }
}
