/*
 * Holds one fixed integer constant named rating in a class that cannot be subclassed.
 */
package app.base;

public final class RatingIds {
    public final static int rating = 2131492864;
}
