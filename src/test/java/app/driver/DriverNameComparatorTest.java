/*
 * Unit tests of the driver-list ordering. When both names start with digits, the numbers are
 * compared as numbers. When the numbers are equal, or a name has no leading digits, plain string
 * order decides. A DriverNameComparator built from a provider that returns no comparator treats
 * every pair as equal.
 */
package app.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixlevio.drivers.model.base.DriverModel;

import java.util.Comparator;

import org.junit.Test;

import app.common.sort.ComparatorProvider;
import app.driver.sort.DriverNameComparator;
import app.driver.sort.DriverNameComparatorProvider;

/** List order: DriverNameComparator's numeric prefix rule and its fallbacks. */
public class DriverNameComparatorTest {

    private static DriverModel driver(String name) {
        DriverModel d = new DriverModel();
        d.setName(name);
        return d;
    }

    /**
     * The comparator under test comes from the provider, not from constructing
     * DriverNameComparator directly.
     */
    private final Comparator<DriverModel> comparator = new DriverNameComparatorProvider().createComparator();

    @Test
    public void leadingNumbersCompareAsNumbers() {
        // Numerically 9 comes before 10, although string order would put "10 Bob" first because
        // '1' sorts before '9'.
        assertTrue(comparator.compare(driver("9 Ann"), driver("10 Bob")) < 0);
        assertTrue(comparator.compare(driver("100"), driver("20 Z")) > 0);
    }

    @Test
    public void equalNumbersOrMissingDigitsFallBackToStringOrder() {
        assertTrue(comparator.compare(driver("7 Bob"), driver("7 Ann")) > 0);
        // "Zed" has no leading digits, so string order decides, and 'Z' sorts after '1'.
        assertTrue(comparator.compare(driver("Zed"), driver("10 Bob")) > 0);
        assertTrue(comparator.compare(driver("10 Bob"), driver("Ann")) < 0);
        assertEquals(0, comparator.compare(driver("Ann"), driver("Ann")));
    }

    @Test
    public void otherProvidersLeaveTheOrderAlone() {
        DriverNameComparator plain = new DriverNameComparator(new ComparatorProvider<DriverModel>() {
            @Override
            public Comparator<DriverModel> createComparator() {
                // A provider that returns null makes compare return 0 for every pair, as the
                // assertion below shows.
                return null;
            }
        });
        assertEquals(0, plain.compare(driver("9 Ann"), driver("10 Bob")));
    }
}
