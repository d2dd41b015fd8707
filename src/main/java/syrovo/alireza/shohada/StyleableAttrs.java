package syrovo.alireza.shohada;

public final class StyleableAttrs {

    /**
     * Indices 0..4 are start padding, end padding, start margin, end margin and bottom offset, in
     * the order of res/values/attrs_avatar.xml.
     */
    public static final int[] AvatarImageBehavior = R.styleable.AvatarImageBehavior;
}
