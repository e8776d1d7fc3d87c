/*
 * Orders drivers by name. A leading run of digits is compared as a number before falling back to
 * plain String order.
 */
package app.driver.sort;

import com.ixlevio.drivers.model.base.DriverModel;

import java.util.Comparator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.common.sort.ComparatorProvider;

public class DriverNameComparator implements Comparator<DriverModel> {

    public ComparatorProvider comparatorProvider;

    public DriverNameComparator(ComparatorProvider comparatorProvider) {
        this.comparatorProvider = comparatorProvider;
    }

    @Override
    public int compare(DriverModel driver1, DriverModel driver2) {
        // Name ordering is enabled only by a DriverNameComparatorProvider. With any other provider
        // every pair compares equal, so a stable sort keeps the input order.
        if (comparatorProvider instanceof DriverNameComparatorProvider) {
            String name1 = driver1.getName();
            String name2 = driver2.getName();
            return compareByNumericPrefix(name1, name2);
        }
        return 0;
    }
    /**
     * Names must be non-null. For example, "9 Bob" and "10 Ann" compare 9 against 10, which puts
     * "9 Bob" first, although plain String order would put "10 Ann" first. "007" and "7" tie at 7
     * and fall to String order, where '0' sorts before '7'. If only one name has a digit prefix,
     * plain String order decides.
     */
    public final int compareByNumericPrefix(String name1, String name2) {
        Pattern digitPattern = Pattern.compile("^\\d+");

        Matcher matcher1 = digitPattern.matcher(name1);
        Matcher matcher2 = digitPattern.matcher(name2);

        if (matcher1.find()) {
            // A digit run beyond the long range makes Long.parseLong throw NumberFormatException.
            Long num1 = Long.parseLong(matcher1.group());
            if (matcher2.find()) {
                Long num2 = Long.parseLong(matcher2.group());
                int numCompare = num1.compareTo(num2);
                return (numCompare != 0) ? numCompare : name1.compareTo(name2);
            }
        }
        return name1.compareTo(name2);
    }

}
