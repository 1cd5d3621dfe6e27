/*
 * Carries a single public time string, null until assigned.
 */
package galteria.datamodels.main;

public class TimeModel {

    public String time;

}
