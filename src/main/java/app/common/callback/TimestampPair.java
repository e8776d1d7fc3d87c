/*
 * Holds the pair unchanged; both values are boxed, so either may be null, and no order between
 * them is checked.
 */
package app.common.callback;

/** A start and an end time in epoch milliseconds. */
public class TimestampPair {
    private final Long first;
    private final Long second;

    public TimestampPair(Long first, Long second) {
        this.first = first;
        this.second = second;
    }

    public Long first() {
        return first;
    }

    public Long second() {
        return second;
    }
}
