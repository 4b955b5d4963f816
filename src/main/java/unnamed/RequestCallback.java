package unnamed;

/**
 * Callback that receives a string value tagged with a task id and an index.
 */
public interface RequestCallback {
    void onEvent(long taskID, int index, String value);
}
