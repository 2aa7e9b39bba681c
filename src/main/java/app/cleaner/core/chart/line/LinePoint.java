// One point of a line chart: a value and its x-axis label.
package app.cleaner.core.chart.line;

public class LinePoint {
    /**
     * Plotted on the y axis; a null label leaves that x slot blank.
     */
    public float value;
    public String label;

    public LinePoint(float value, String label) {
        this.value = value;
        this.label = label;
    }
}
