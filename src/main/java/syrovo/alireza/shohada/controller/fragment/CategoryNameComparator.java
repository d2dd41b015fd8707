/*
 * Orders Category objects by name using String.compareTo, which compares UTF-16 code units and is
 * therefore case-sensitive. Passing anything that isn't a Category throws ClassCastException.
 */
package syrovo.alireza.shohada.controller.fragment;

import syrovo.alireza.shohada.model.Category;

import java.util.Comparator;

final class CategoryNameComparator implements Comparator {
    final FragmentShohadaCategory category;

    CategoryNameComparator(FragmentShohadaCategory category) {
        this.category = category;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        Category a = (Category) o1;
        Category b = (Category) o2;
        return a.name.compareTo(b.name);
    }
}
