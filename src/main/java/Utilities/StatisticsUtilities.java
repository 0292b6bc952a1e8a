package Utilities;

import java.util.ArrayList;

/**
 * Mean and standard deviation of the accuracies of one classifier.
 */
public class StatisticsUtilities {

    public static double getMeanValue(ArrayList<Double> values) {
        double sum = 0;
        for (double value : values) {
            sum += value;
        }
        return sum / values.size();
    }

    /**
     * The population standard deviation of the values around the given mean.
     */
    public static double getStandardDeviation(double mean, ArrayList<Double> values) {
        double sum = 0;
        for (double value : values) {
            sum += (value - mean) * (value - mean);
        }
        return Math.sqrt(sum / values.size());
    }
}
