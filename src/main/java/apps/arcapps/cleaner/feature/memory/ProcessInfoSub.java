/*
 * Plain holder with public mutable fields and no methods or validation.
 */
package apps.arcapps.cleaner.feature.memory;

/**
 * A running_app row: process (package) name, pid and whether it is whitelisted.
 */
public class ProcessInfoSub {
    public String processName;
    public int pid;
    public boolean whiteList;
}
