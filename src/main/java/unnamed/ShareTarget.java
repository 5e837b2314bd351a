/*
 * The order of the constants fixes each bit, so reordering them changes what stored masks mean.
 */
package unnamed;

/**
 * An outside account a user can bind; its bit in the user's binding mask is 1 << ordinal().
 */
public enum ShareTarget {
    SinaWeiBo, WEIXIN, TXWeiBo
}
