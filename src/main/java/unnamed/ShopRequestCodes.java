/*
 * Package-private holder of one int constant, REQUEST_CODE, set to 33.
 */
package unnamed;

class ShopRequestCodes {
    static final int REQUEST_CODE = 33;
}
