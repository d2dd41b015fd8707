/*
 * Holds one category's name in a public, mutable field.
 */
package syrovo.alireza.shohada.model;

public final class Category {

    public String name;

    public Category(String name) {
        this.name = name;
    }
}
