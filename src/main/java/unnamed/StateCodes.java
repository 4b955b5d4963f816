/*
 * Four integer constants, 1000 through 1003, naming the idle, loading, failed and done states.
 */
package unnamed;

public class StateCodes {
    public static final int STATE_IDLE = 1000;
    public static final int STATE_LOADING = 1001;
    public static final int STATE_FAILED = 1002;
    public static final int STATE_DONE = 1003;
}
