/*
 * Holds one shared Generator instance, created when the class loads.
 */
package analytics.datapoints;

/**
 * 全局常量
 *
 */
public abstract class Constants {
	public static final Generator generator = new Generator();
	
}
