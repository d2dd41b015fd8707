package syrovo.alireza.shohada.model;

public final class DrawerItem {

    public int id;
    public String title;
    /**
     * 0 marks a header-style row with no icon.
     */
    public int iconRes;

    public DrawerItem(int id, String title, int iconRes) {
        this.id = id;
        this.title = title;
        this.iconRes = iconRes;
    }
}
