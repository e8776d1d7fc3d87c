/*
 * Supplies a DriverNameComparator bound to this provider. The comparator's instanceof check on its
 * provider is what turns name ordering on.
 */
package app.driver.sort;

import com.ixlevio.drivers.model.base.DriverModel;

import java.util.Comparator;

import app.common.sort.ComparatorProvider;

public class DriverNameComparatorProvider extends ComparatorProvider<DriverModel> {

    @Override
    public Comparator<DriverModel> createComparator() {
        return new DriverNameComparator(this);
    }

}
