/*
 * Maps an integer type code to a newly built Spinner on every call. Codes outside 0 to 11 get
 * DefaultSpinner, the same as code 0.
 */
package app.spinner.factory;

import app.spinner.ArcSpinner;
import app.spinner.BarSpinner;
import app.spinner.DefaultSpinner;
import app.spinner.DotCircleSpinner;
import app.spinner.FadingSpinner;
import app.spinner.NoSpinner;
import app.spinner.PulseSpinner;
import app.spinner.RotatingSpinner;
import app.spinner.ScaleSpinner;
import app.spinner.ShapeSpinner;
import app.spinner.Spinner;
import app.spinner.exception.SpinnerException;

public class SpinnerFactory {

    /**
     * Never returns null, because every path ends by returning a new spinner. For codes 3 to 5, a
     * SpinnerException falls into the next case: code 3 tries ShapeSpinner(3), then (4), then (5),
     * and ends at NoSpinner if all three throw.
     */
    public static Spinner createSpinner(int type) {

        // a shape spinner that fails to build falls through to the next case
        switch (type) {
            case 0:
                return new DefaultSpinner();
            case 1:
                return new PulseSpinner();
            case 2:
                return new ScaleSpinner();
            case 3:
                try {
                    return new ShapeSpinner(3);
                } catch (SpinnerException e) {
                    // The exception is only logged; with no return here, execution continues into
                    // case 4.
                    e.printStackTrace();
                }
            case 4:
                try {
                    return new ShapeSpinner(4);
                } catch (SpinnerException e) {
                    e.printStackTrace();
                }
            case 5:
                try {
                    return new ShapeSpinner(5);
                } catch (SpinnerException e) {
                    e.printStackTrace();
                }
            case 6:
                return new NoSpinner();
            case 7:
                return new DotCircleSpinner();
            case 8:
                return new BarSpinner();
            case 9:
                return new ArcSpinner();
            case 10:
                return new FadingSpinner();
            case 11:
                return new RotatingSpinner();

            default:
                return new DefaultSpinner();
        }


    }

}
