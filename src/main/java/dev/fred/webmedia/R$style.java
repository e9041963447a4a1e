package dev.fred.webmedia;

/**
 * Generated style ids in the 0x7f05 range; only the small rating bar style is defined.
 */
public final class R$style {
    public static final int ratingbar_small=0x7f050000;
}
